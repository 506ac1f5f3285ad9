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
 * Engine channels it serves: popRoute() sends "popRoute" on the MethodChannel "flutter/navigation"
 * to the Dart end, and "SystemNavigator.pop" from the Dart end on "flutter/platform" finishes the
 * activity, as a Dart navigator with nothing left to pop does.
 */
package io.flutter.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class FlutterView extends View implements BinaryMessenger {

    private final Map<String, BinaryMessageHandler> nativeHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();
    private final BinaryMessenger dartMessenger = new End(dartHandlers, nativeHandlers);

    public FlutterView(final Context context) {
        super(context);
        new MethodChannel(this, "flutter/platform").setMethodCallHandler((call, result) -> {
            if ("SystemNavigator.pop".equals(call.method) && context instanceof Activity) {
                ((Activity) context).finish();
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }

    /**
     * Dart 一端（测试用它扮演 Dart 模块）
     */
    public BinaryMessenger getDartMessenger() {
        return dartMessenger;
    }

    public void popRoute() {
        new MethodChannel(this, "flutter/navigation").invokeMethod("popRoute", null);
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        deliver(dartHandlers, channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        register(nativeHandlers, channel, handler);
    }

    private static void deliver(Map<String, BinaryMessageHandler> handlers, String channel, Object message, BinaryReply callback) {
        BinaryMessageHandler handler = handlers.get(channel);
        BinaryReply reply = callback != null ? callback : r -> {
        };
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    private static void register(Map<String, BinaryMessageHandler> handlers, String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * 一端：registers its own handlers, sends to the other end's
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
            deliver(other, channel, message, callback);
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            register(own, channel, handler);
        }
    }
}
