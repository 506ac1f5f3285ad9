/*
 * Stand-in for Flutter's StringCodec (Flutter is an engine no registry serves): string messages.
 * Messages are Java objects here, so a string travels as itself.
 */
package io.flutter.plugin.common;

public final class StringCodec implements MessageCodec<String> {

    public static final StringCodec INSTANCE = new StringCodec();

    private StringCodec() {
    }

    @Override
    public Object encodeMessage(String message) {
        return message;
    }

    @Override
    public String decodeMessage(Object message) {
        return (String) message;
    }
}
