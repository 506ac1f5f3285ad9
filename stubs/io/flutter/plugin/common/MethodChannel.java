/*
 * Stand-in for Flutter's MethodChannel (Flutter is an engine no registry serves): method calls
 * between the app and the (here absent) Dart module over a BinaryMessenger. A call travels as a
 * MethodCall; its reply as null (not implemented) or Object[]{result} (success). Either end may
 * use it (see io.flutter.view.FlutterView).
 */
package io.flutter.plugin.common;

import androidx.annotation.Nullable;

public class MethodChannel {

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, @Nullable Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, @Nullable Object arguments, @Nullable final Result callback) {
        messenger.send(name, new MethodCall(method, arguments), callback == null ? null : reply -> {
            if (reply == null) {
                callback.notImplemented();
            } else {
                callback.success(((Object[]) reply)[0]);
            }
        });
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, (message, reply) -> handler.onMethodCall((MethodCall) message, new Result() {
            @Override
            public void success(Object value) {
                reply.reply(new Object[]{value});
            }

            @Override
            public void notImplemented() {
                reply.reply(null);
            }
        }));
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(@Nullable Object result);

        void notImplemented();
    }
}
