// Stand-in for the Flutter host's plugin registry, whose artifacts no registry serves.
package io.flutter.plugin.common;

import android.app.Activity;

public interface PluginRegistry {

    /** What the host hands a plugin on registration. */
    interface Registrar {
        BinaryMessenger messenger();

        Activity activity();
    }
}
