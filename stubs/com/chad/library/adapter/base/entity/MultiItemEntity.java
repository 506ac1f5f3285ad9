/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (no registry serves the
 * library): the item's view type for BaseMultiItemQuickAdapter.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
