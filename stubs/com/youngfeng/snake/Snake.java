/*
 * Stand-in for Snake (com.youngfeng.android:snake), which no registry serves: a plain stand-in.
 * The library lets the user drag an @EnableDragToClose activity away to close it; this stand-in has
 * no drag gesture, so init has nothing to set up and such activities close by back as usual.
 */
package com.youngfeng.snake;

import android.app.Application;

public class Snake {

    public static void init(Application application) {
    }
}
