/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshFooter (no registry serves the library): a view
 * shown at the bottom while loading more.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
