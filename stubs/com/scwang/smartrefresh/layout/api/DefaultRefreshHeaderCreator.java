/*
 * Stand-in for SmartRefreshLayout 1.x's DefaultRefreshHeaderCreator (no registry serves the
 * library): makes the header of a layout that declares none.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import androidx.annotation.NonNull;

public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
