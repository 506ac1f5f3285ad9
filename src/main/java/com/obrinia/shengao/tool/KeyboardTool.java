/*
 * Hides the soft keyboard when the user touches screen space that no child view handles.
 */
package com.obrinia.shengao.tool;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class KeyboardTool {

    /**
     * 点击空白区域隐藏键盘：未被子控件消费的触摸落到内容根布局上
     */
    public static void hideClickBlankArea(final Activity activity) {
        // The listener sits on the content root, so it sees only touches that the children do not
        // consume.
        activity.findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View focus = activity.getCurrentFocus();
                // Acts only on ACTION_DOWN and only when some view has focus, using that view's
                // window token.
                if (event.getAction() == MotionEvent.ACTION_DOWN && focus != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                // Returning false leaves the touch unconsumed, so normal dispatch goes on.
                return false;
            }
        });
    }
}
