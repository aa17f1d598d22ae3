package app.pdfreport;

import android.app.Activity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plays the Flutter side: registers the plugin as the host app does, then sends one method call,
 * its arguments read from a JSON file, on the "pdfview" channel.
 * Run: mvn -q test -Dtest=PdfViewExample -Dcall=example/payment.json [-Dmethod=NAME]
 */
@RunWith(RobolectricTestRunner.class)
public class PdfViewExample {

    /** The host's part: a Registrar over an Activity, whose messenger keeps each channel's handler. */
    static class Host implements PluginRegistry.Registrar, BinaryMessenger, MethodChannel.Result {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
        Object reply;
        boolean notImplemented;

        Host() {
            PdfReportPlugin.registerWith(this);
        }

        @Override
        public BinaryMessenger messenger() {
            return this;
        }

        @Override
        public Activity activity() {
            return activity;
        }

        @Override
        public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
            handlers.put(channel, handler);
        }

        @Override
        public void success(Object result) {
            reply = result;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }

        /** Sends the call to the "pdfview" channel's handler. */
        void send(String method, Map<Object, Object> arguments) {
            handlers.get("pdfview").onMethodCall(new MethodCall(method, arguments), this);
        }

        /** The PDF that the latest Toast names, or null without a Toast. */
        static File pdf() {
            String toast = ShadowToast.getTextOfLatestToast();
            return toast == null ? null : new File(toast.substring(toast.indexOf('\n') + 1));
        }
    }

    /** JSON as Flutter's codec gives Dart values: objects become Maps, all-digit keys Integers. */
    static Map<Object, Object> arguments(String json) throws Exception {
        return arguments(new JSONObject(json));
    }

    private static Map<Object, Object> arguments(JSONObject object) throws Exception {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = object.get(key);
            map.put(key.matches("\\d+") ? (Object) Integer.valueOf(key) : key,
                    value instanceof JSONObject ? arguments((JSONObject) value) : value);
        }
        return map;
    }

    @Test
    public void play() throws Exception {
        Host host = new Host();
        String call = System.getProperty("call", "example/payment.json");
        host.send(System.getProperty("method", "pdfview"),
                arguments(new String(Files.readAllBytes(Paths.get(call)), "UTF-8")));
        System.out.println(host.notImplemented ? "reply: notImplemented" : "reply: success(" + host.reply + ")");
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        File pdf = Host.pdf();
        if (pdf != null) {
            Path copy = Paths.get("target", "pdfview", pdf.getName());
            Files.createDirectories(copy.getParent());
            Files.copy(pdf.toPath(), copy, StandardCopyOption.REPLACE_EXISTING);
            System.out.println("pdf: " + copy.toAbsolutePath());
        }
    }
}
