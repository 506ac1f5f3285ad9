/*
 * Fills a vertical RecyclerView with one TicketEntry for each map entry, using
 * LeftKeyRightValueAdapter with the item_left_key_right_value row layout.
 */
package com.obrinia.shengao.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrinia.shengao.R;
import com.obrinia.shengao.ui.model.TicketEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主要是为了方便化Map，对Map进行处理，转换为方便化展示和管理的数据
 */
public class ProcessorMapToListAdapterUtil {

    /**
     * Rows follow the map's own iteration order: a LinkedHashMap keeps insertion order, while a
     * HashMap guarantees none. An empty map gives an empty list, and a null map throws
     * NullPointerException at entrySet.
     */
    public static void convertPrivilegeTicket(Context context, RecyclerView recyclerView, Map<String, String> privilegeTicketListMap) {
        List<TicketEntry> ticketEntries = new ArrayList<>();
        LeftKeyRightValueAdapter adapter = new LeftKeyRightValueAdapter(context, R.layout.item_left_key_right_value, ticketEntries);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Tells RecyclerView that its own size does not change with adapter content, so changes to
        // the items do not trigger a new layout of the list itself.
        recyclerView.setHasFixedSize(true);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        recyclerView.setAdapter(adapter);
        ticketEntries.clear();
        for (Map.Entry<String, String> privilegeTicketEntry : privilegeTicketListMap.entrySet()) {
            TicketEntry ticketEntry = new TicketEntry();
            ticketEntry.setKey(privilegeTicketEntry.getKey());
            ticketEntry.setValue(privilegeTicketEntry.getValue());
            ticketEntries.add(ticketEntry);
        }
        // Hands the filled list, the same object given to the constructor, to the adapter and
        // refreshes the rows.
        adapter.setNewData(ticketEntries);
    }

}
