/*
 * Stand-in for SmartRefreshLayout 1.x's MaterialHeader (no registry serves the library): a
 * spinning progress circle shown above the content while refreshing.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends ProgressBar implements RefreshHeader {

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    /**
     * 本应用只在默认头部的构建器里设颜色，布局里写明的这个头部不会被着色
     */
    @Override
    public void setPrimaryColors(int... colors) {
    }
}
