/*
 * Applies the app's red, yellow and accent colors to a refresh spinner, ignoring a null view.
 */
package com.obrinia.shengao.tool;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obrinia.shengao.R;

public class SwipeViewTool {
    public static void setColorsArray(SwipeRefreshLayout swipeRefreshLayout) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(
                    R.color.red,
                    R.color.yellow,
                    R.color.colorAccent
            );
        }
    }
}
