// Stand-in for the Flutter host's method call, whose artifacts no registry serves.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The argument of the given key, from a Map of arguments. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return (T) ((Map<?, ?>) arguments).get(key);
    }
}
