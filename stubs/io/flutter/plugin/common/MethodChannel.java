/*
 * Stand-in for Flutter's MethodChannel (Flutter is an engine no registry serves): method calls
 * between the app and the (here absent) Dart module over a BinaryMessenger. A call travels as a
 * MethodCall; its reply as null (not implemented), Object[]{result} (success) or
 * Object[]{code, message, details} (error). A handler that throws answers with an error, as the
 * engine does. Either end may use it (see io.flutter.view.FlutterView).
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
            Object[] envelope = (Object[]) reply;
            if (envelope == null) {
                callback.notImplemented();
            } else if (envelope.length == 1) {
                callback.success(envelope[0]);
            } else {
                callback.error((String) envelope[0], (String) envelope[1], envelope[2]);
            }
        });
    }

    public void setMethodCallHandler(@Nullable final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            Result result = new Result() {
                @Override
                public void success(Object value) {
                    reply.reply(new Object[]{value});
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    reply.reply(new Object[]{errorCode, errorMessage, errorDetails});
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            };
            try {
                handler.onMethodCall((MethodCall) message, result);
            } catch (RuntimeException e) {
                result.error("error", e.getMessage(), null);
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(@Nullable Object result);

        void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails);

        void notImplemented();
    }
}
