/*
 * Stand-in for Flutter's v1 io.flutter.app.FlutterActivity (Flutter is an engine no registry
 * serves): an activity showing a FlutterView (no Dart runtime, see io.flutter.view.FlutterView)
 * and the PluginRegistry of its plugins; each key gets a Registrar whose messenger() is that
 * view. A test reaches the Dart end through getFlutterView().getDartMessenger().
 */
package io.flutter.app;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterView;

import java.util.HashSet;
import java.util.Set;

public class FlutterActivity extends Activity implements PluginRegistry {

    private final Set<String> pluginKeys = new HashSet<>();
    private FlutterView flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterView = new FlutterView(this);
        setContentView(flutterView);
    }

    public FlutterView getFlutterView() {
        return flutterView;
    }

    @Override
    public boolean hasPlugin(String pluginKey) {
        return pluginKeys.contains(pluginKey);
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        pluginKeys.add(pluginKey);
        return new Registrar() {
            @Override
            public BinaryMessenger messenger() {
                return flutterView;
            }

            @Override
            public Activity activity() {
                return FlutterActivity.this;
            }
        };
    }

    /**
     * 这里没有插件发布值
     */
    @Override
    public <T> T valuePublishedByPlugin(String pluginKey) {
        return null;
    }
}
