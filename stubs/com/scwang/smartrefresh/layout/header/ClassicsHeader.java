/*
 * Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (no registry serves the library): a line of
 * text shown above the content while refreshing.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context, "正在刷新...");
    }
}
