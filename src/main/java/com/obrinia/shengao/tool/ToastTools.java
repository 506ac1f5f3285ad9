/*
 * Shows short toasts through one shared Toast, so each new message replaces the text being shown.
 */
package com.obrinia.shengao.tool;

import android.widget.Toast;

public class ToastTools {

    private static Toast toast = Toast.makeText(AppTool.getApp(), "", Toast.LENGTH_SHORT);

    private ToastTools(){}

    public static void showToast(String msg){
        // A null message shows nothing.
        if(msg == null)
            return;
        toast.setText(msg);
        toast.show();
    }
}
