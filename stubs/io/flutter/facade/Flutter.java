/*
 * Stand-in for Flutter's add-to-app facade (Flutter is an engine no registry serves): createView
 * gives a FlutterView with no Dart runtime (see io.flutter.view.FlutterView). The initial route
 * names a page of the Dart module, which does not run here.
 */
package io.flutter.facade;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import io.flutter.view.FlutterView;

public final class Flutter {

    public static FlutterView createView(Activity activity, Lifecycle lifecycle, String initialRoute) {
        return new FlutterView(activity);
    }
}
