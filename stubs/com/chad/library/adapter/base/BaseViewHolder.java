/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder (no registry serves the
 * library): finds the row's views and wires child clicks to the adapter's
 * OnItemChildClickListener. Only the members this app calls.
 */
package com.chad.library.adapter.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    public <T extends View> T getView(@IdRes int viewId) {
        return itemView.findViewById(viewId);
    }

    public void setText(@IdRes int viewId, CharSequence value) {
        ((TextView) getView(viewId)).setText(value);
    }

    /**
     * 不可见时仍占位（INVISIBLE）
     */
    public void setVisible(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 点击该子控件时回调适配器的 OnItemChildClickListener
     */
    public void addOnClickListener(@IdRes int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, getLayoutPosition());
            }
        });
    }
}
