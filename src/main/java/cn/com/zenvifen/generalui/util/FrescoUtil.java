/*
 * Wraps Fresco initialization, which must run once before any Fresco view is inflated.
 */
package cn.com.zenvifen.generalui.util;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

public class FrescoUtil {

    public static void initFresco(Context context) {
        Fresco.initialize(context);
    }
}
