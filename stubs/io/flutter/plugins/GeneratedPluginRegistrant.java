/*
 * Stand-in for the GeneratedPluginRegistrant that Flutter's tool generates from the Dart module's
 * plugin list (neither the module nor the engine is served here): no plugins of the module are
 * known, so it registers none.
 */
package io.flutter.plugins;

import io.flutter.plugin.common.PluginRegistry;

public final class GeneratedPluginRegistrant {

    public static void registerWith(PluginRegistry registry) {
    }
}
