/*
 * Stand-in for SmartRefreshLayout 1.x's DefaultRefreshFooterCreator (no registry serves the
 * library): makes the footer of a layout that declares none.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import androidx.annotation.NonNull;

public interface DefaultRefreshFooterCreator {
    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
