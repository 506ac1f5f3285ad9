/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshInternal (no registry serves the library): the view
 * of a header or footer and its colours.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public interface RefreshInternal {
    @NonNull
    View getView();

    void setPrimaryColors(@ColorInt int... colors);
}
