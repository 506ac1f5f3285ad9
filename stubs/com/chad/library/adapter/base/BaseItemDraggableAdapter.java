/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseItemDraggableAdapter (no registry serves
 * the library). This app never turns dragging or swiping on, so it binds rows like BaseQuickAdapter.
 */
package com.chad.library.adapter.base;

import androidx.annotation.Nullable;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}
