/*
 * Stand-in for Flutter's BinaryMessenger (Flutter is an engine no registry serves): sends messages
 * to, and takes them from, the other side by channel name. Messages are Java objects here, not
 * encoded bytes (see io.flutter.view.FlutterView).
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {

    void send(String channel, Object message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
