/*
 * Loads drawables and colors from resources, choosing the Resources overload by SDK level.
 */
package com.obrinia.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

public class RescourceHelper {
    public static Drawable getDrawableFromResource(Context context, @DrawableRes int rid) {
        Drawable drawable = null;
        // From Lollipop on, the two-argument overload is used with a null theme; older devices
        // only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = context.getResources().getDrawable(rid, null);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = context.getResources().getDrawable(rid);
        }
        return drawable;
    }

    @ColorInt
    public static int getColorFromResource(Context context, @ColorRes int rid) {
        // Same split at Marshmallow: the newer overload takes a theme, passed here as null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getResources().getColor(rid, null);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.getResources().getColor(rid);
        }
        return 0;
    }
}
