/*
 * Stand-in for Flutter's EventChannel (Flutter is an engine no registry serves): a stream of
 * events from the app to the (here absent) Dart module over a BinaryMessenger. The Dart end starts
 * listening by sending new MethodCall("listen", arguments) on the channel and stops with
 * "cancel" (no reply to either); the app's StreamHandler gets onListen with a new EventSink /
 * onCancel. Each event the
 * sink sends arrives at the Dart end's handler for the channel as the event object itself. A sink
 * stops sending once its stream is cancelled or listened to again, as in the engine.
 * A test listens with: dart = view.getDartMessenger(); dart.setMessageHandler(name, (event, reply)
 * -> events.add(event)); dart.send(name, new MethodCall("listen", null), null).
 */
package io.flutter.plugin.common;

public class EventChannel {

    private final BinaryMessenger messenger;
    private final String name;
    private EventSink activeSink;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        messenger.setMessageHandler(name, (message, reply) -> {
            MethodCall call = (MethodCall) message;
            if ("listen".equals(call.method)) {
                activeSink = new EventSink() {
                    @Override
                    public void success(Object event) {
                        if (activeSink == this) {
                            messenger.send(name, event, null);
                        }
                    }
                };
                handler.onListen(call.arguments, activeSink);
            } else {
                activeSink = null;
                handler.onCancel(call.arguments);
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);
    }
}
