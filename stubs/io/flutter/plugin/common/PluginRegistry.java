/*
 * Stand-in for Flutter's v1 PluginRegistry (Flutter is an engine no registry serves): hands each
 * plugin a Registrar, through which it reaches the messenger and the activity.
 */
package io.flutter.plugin.common;

import android.app.Activity;

public interface PluginRegistry {

    boolean hasPlugin(String pluginKey);

    Registrar registrarFor(String pluginKey);

    <T> T valuePublishedByPlugin(String pluginKey);

    interface Registrar {
        BinaryMessenger messenger();

        Activity activity();
    }
}
