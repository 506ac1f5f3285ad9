/*
 * Stand-in for Flutter's v1 FlutterView (Flutter is an engine no registry serves): a plain view
 * with NO Dart runtime. It is the app's BinaryMessenger, and it has a second end,
 * getDartMessenger(), that stands where the Dart module would: a message sent on one end goes to
 * the handler registered for that channel on the other end, at once and on the caller's thread
 * (a reply of null when there is none). Messages travel as Java objects, not encoded bytes.
 * A test plays the Dart side with the same channel classes built on getDartMessenger(), e.g.
 * new MethodChannel(view.getDartMessenger(), name).invokeMethod(method, argsMap, result) to call the
 * app's handler, new BasicMessageChannel<>(view.getDartMessenger(), name, StringCodec.INSTANCE)
 * .setMessageHandler(...) to read what the app sends, and for an EventChannel see EventChannel.
 * popRoute() sends "popRoute" on the MethodChannel "flutter/navigation" to the Dart end.
 */
package io.flutter.view;

import android.content.Context;
import android.view.View;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class FlutterView extends View implements BinaryMessenger {

    private final Map<String, BinaryMessageHandler> nativeHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();
    private final BinaryMessenger nativeEnd = new End(nativeHandlers, dartHandlers);
    private final BinaryMessenger dartEnd = new End(dartHandlers, nativeHandlers);

    public FlutterView(Context context) {
        super(context);
    }

    /**
     * Dart 一端（测试用它扮演 Dart 模块）
     */
    public BinaryMessenger getDartMessenger() {
        return dartEnd;
    }

    public void popRoute() {
        new MethodChannel(this, "flutter/navigation").invokeMethod("popRoute", null);
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        nativeEnd.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        nativeEnd.setMessageHandler(channel, handler);
    }

    /**
     * 一端：在自己这边登记处理者，消息发给另一端登记的处理者
     */
    private static class End implements BinaryMessenger {
        private final Map<String, BinaryMessageHandler> own;
        private final Map<String, BinaryMessageHandler> other;

        End(Map<String, BinaryMessageHandler> own, Map<String, BinaryMessageHandler> other) {
            this.own = own;
            this.other = other;
        }

        @Override
        public void send(String channel, Object message, BinaryReply callback) {
            BinaryMessageHandler handler = other.get(channel);
            BinaryReply reply = callback != null ? callback : r -> {
            };
            if (handler == null) {
                reply.reply(null);
            } else {
                handler.onMessage(message, reply);
            }
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            own.put(channel, handler);
        }
    }
}
