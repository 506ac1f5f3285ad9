/*
 * Opens a Flutter event channel and keeps the sink Flutter passes in when the Dart side starts
 * listening, so native code can push events through it.
 */
package com.obrinia.shengao.flutter;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.PluginRegistry;

class MyFlutterEventPlugin implements EventChannel.StreamHandler {
    /**
     * Stays null until onListen runs, and onCancel leaves it set, so senders must check it first.
     */
    public EventChannel.EventSink eventSink;

    /**
     * Plugin registration.
     */
    public static MyFlutterEventPlugin registerWith(PluginRegistry registry) {
        PluginRegistry.Registrar registrar = registry.registrarFor("com.example.flutter_app/event_plugin");
        // The same string is both the registrar key and the channel name, and Dart must listen on
        // exactly this name.
        final EventChannel channel = new EventChannel(registrar.messenger(), "com.example.flutter_app/event_plugin");

        MyFlutterEventPlugin instance = new MyFlutterEventPlugin();
        channel.setStreamHandler(instance);

        return instance;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {

    }

}
