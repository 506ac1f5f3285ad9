/*
 * Resolves string and color resources through the application context, without needing a caller's
 * context.
 */
package com.obrinia.shengao.tool;

import androidx.core.content.ContextCompat;

public class WithContextTool {

    public static String getText(int id){
        return AppTool.getApp().getString(id);
    }

    public static int getColor(int color){
        return ContextCompat.getColor(AppTool.getApp(),color);
    }
}
