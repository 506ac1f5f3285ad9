/*
 * Adapter over TicketEntry key/value items; the caller supplies the row layout instead of the
 * class fixing it.
 */
package com.obrinia.shengao.ui.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrinia.shengao.ui.model.TicketEntry;

import java.util.List;

public class LeftKeyRightValueAdapter extends BaseQuickAdapter<TicketEntry, BaseViewHolder> {

    /**
     * Passes the layout id and the list, which may be null, straight to BaseQuickAdapter.
     */
    public LeftKeyRightValueAdapter(Context context, int layout, @Nullable List<TicketEntry> data) {
        super(layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketEntry item) {
    }

}
