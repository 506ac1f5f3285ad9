/*
 * Stand-in for Flutter's MethodCall (Flutter is an engine no registry serves): a method name and
 * its arguments, as the other side sent them (a Map for named arguments).
 */
package io.flutter.plugin.common;

import java.util.Map;

public class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return (T) ((Map<?, ?>) arguments).get(key);
    }
}
