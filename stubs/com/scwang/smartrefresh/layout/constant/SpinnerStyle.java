/*
 * Stand-in for SmartRefreshLayout 1.x's SpinnerStyle (no registry serves the library). Translate:
 * the header/footer takes its own row above/below the content, which is how this stand-in always
 * lays them out.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
