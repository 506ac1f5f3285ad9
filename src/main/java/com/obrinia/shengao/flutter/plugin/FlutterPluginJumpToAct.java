/*
 * Lets Flutter open the native main screen: the method channel answers JUMP_TO_NATIVE by starting
 * MainActivity with an empty Bundle and replying null, and answers any other method as not
 * implemented.
 */
package com.obrinia.shengao.flutter.plugin;

import android.app.Activity;
import android.os.Bundle;

import com.obrinia.shengao.MainActivity;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * 跳转页面：Flutter 调用 JUMP_TO_NATIVE 打开原生首页
 */
public class FlutterPluginJumpToAct {
    public static final String CHANNEL = "com.obrinia.shengao/jump_to_act";

    public static void registerWith(PluginRegistry.Registrar registrar) {
        // The activity is captured once at registration and used for every later call.
        Activity activity = registrar.activity();
        new MethodChannel(registrar.messenger(), CHANNEL).setMethodCallHandler((methodCall, result) -> {
            if ("JUMP_TO_NATIVE".equals(methodCall.method)) {
                MainActivity.openActivity(activity, new Bundle());
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }
}
