/*
 * Hosts Flutter in a FlutterActivity and, on creation, registers the generated plugins and then
 * two custom channel plugins. Each custom plugin gets a registrar keyed by its own CHANNEL
 * constant.
 */
package com.obrinia.shengao.flutter;

import android.os.Bundle;

import com.obrinia.shengao.flutter.plugin.FlutterPluginCounter;
import com.obrinia.shengao.flutter.plugin.FlutterPluginJumpToAct;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MyFlutterTestActivity extends FlutterActivity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        // Runs after super.onCreate, which sets up the Flutter view that the registrars attach to.
        GeneratedPluginRegistrant.registerWith(this);


        /**
         *  注册自定义的通道
         */
        registerCustomPlugin(this);

    }

    /**
     * 注册plugins
     */

    private static void registerCustomPlugin(PluginRegistry registry) {

        //跳转页面
        FlutterPluginJumpToAct.registerWith(registry.registrarFor(FlutterPluginJumpToAct.CHANNEL));
        // Each plugin needs a distinct CHANNEL key, because registrarFor is called once per
        // plugin.
        FlutterPluginCounter.registerWith(registry.registrarFor(FlutterPluginCounter.CHANNEL));
    }
    
}
