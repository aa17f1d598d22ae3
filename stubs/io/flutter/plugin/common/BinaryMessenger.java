// Stand-in for the Flutter host's messenger, whose artifacts no registry serves: the host keeps each channel's handler through it.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Keeps the handler of the named channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
