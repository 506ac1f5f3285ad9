/*
 * Stand-in for Flutter's BasicMessageChannel (Flutter is an engine no registry serves): plain
 * messages both ways between the app and the (here absent) Dart module over a BinaryMessenger;
 * the codec converts each message to and from what the messenger carries. Either end may use it
 * (see io.flutter.view.FlutterView).
 */
package io.flutter.plugin.common;

import androidx.annotation.Nullable;

public class BasicMessageChannel<T> {

    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec<T> codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(T message, final Reply<T> callback) {
        messenger.send(name, codec.encodeMessage(message), reply -> callback.reply(codec.decodeMessage(reply)));
    }

    public void setMessageHandler(final MessageHandler<T> handler) {
        messenger.setMessageHandler(name, (message, reply) -> handler.onMessage(codec.decodeMessage(message),
                answer -> reply.reply(codec.encodeMessage(answer))));
    }

    public interface MessageHandler<T> {
        void onMessage(@Nullable T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(@Nullable T reply);
    }
}
