/*
 * Streams an increasing count to Flutter over an event channel. When Flutter starts listening, a
 * Runnable fires one second later, sends the next count and reposts itself; cancelling removes
 * every pending post on the handler.
 */
package com.obrinia.shengao.flutter.plugin;

import android.os.Handler;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * 计数：Flutter 监听后每秒推送一次递增的计数，取消监听即停止
 */
public class FlutterPluginCounter {
    public static final String CHANNEL = "com.obrinia.shengao/counter";

    public static void registerWith(PluginRegistry.Registrar registrar) {
        // Created on the registering thread, so the ticks run on that thread's Looper.
        Handler handler = new Handler();
        new EventChannel(registrar.messenger(), CHANNEL).setStreamHandler(new EventChannel.StreamHandler() {
            // Belongs to the stream handler, so a new listen resumes from the last value: 1, 2, 3,
            // cancel, then 4.
            private int count;

            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        events.success(++count);
                        // Reposting itself gives one event per second until onCancel.
                        handler.postDelayed(this, 1000);
                    }
                }, 1000);
            }

            @Override
            public void onCancel(Object arguments) {
                // A null token removes all callbacks and messages on this handler, which stops the
                // loop.
                handler.removeCallbacksAndMessages(null);
            }
        });
    }
}
