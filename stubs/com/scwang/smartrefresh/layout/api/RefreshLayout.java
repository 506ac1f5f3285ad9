/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (no registry serves the library):
 * what listeners and the default header/footer creators are handed.
 */
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.ColorRes;

public interface RefreshLayout {
    /**
     * 第一个颜色是头尾的背景，第二个是文字
     */
    void setPrimaryColorsId(@ColorRes int... primaryColorId);
}
