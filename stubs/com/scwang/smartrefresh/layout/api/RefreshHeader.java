/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshHeader (no registry serves the library): a view
 * shown at the top while refreshing.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
