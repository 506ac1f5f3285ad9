/*
 * Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (no registry serves the library): a line of
 * text shown below the content while loading more.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context, "正在加载...");
    }
}
