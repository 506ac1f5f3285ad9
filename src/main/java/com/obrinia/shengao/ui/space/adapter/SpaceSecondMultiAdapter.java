/*
 * Shows SpaceMultipleResponse rows in two layouts, picked per row by getViewType: type 1 goes to
 * SingleItemProvider and type 2 to DoubleItemProvider, and each provider inflates, fills and
 * handles taps for its own rows. registerItemProvider hands both providers to the delegate, and
 * finishInitialize in the constructor sets that up before the adapter is used.
 */
package com.obrinia.shengao.ui.space.adapter;

import androidx.annotation.Nullable;

import cn.com.zenvifen.httpclient.network.model.SpaceMultipleResponse;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.obrinia.shengao.ui.space.adapter.provider.DoubleItemProvider;
import com.obrinia.shengao.ui.space.adapter.provider.SingleItemProvider;

import java.util.List;

public class SpaceSecondMultiAdapter extends MultipleItemRvAdapter<SpaceMultipleResponse,BaseViewHolder> {
    /**
     * SingleItemProvider and DoubleItemProvider return these from viewType(), so each row finds its
     * provider.
     */
    public static final int TYPE_SINGLE = 100;
    public static final int TYPE_DOUBLE = 200;

    private String openNum;

    public SpaceSecondMultiAdapter(@Nullable List<SpaceMultipleResponse> data,String openNum) {
        super(data);
        // Must come right after super(data) so the providers are in place before any row is bound.
        finishInitialize();
        this.openNum = openNum;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new SingleItemProvider());
        mProviderDelegate.registerProvider(new DoubleItemProvider());
    }

    @Override
    protected int getViewType(SpaceMultipleResponse spaceMultipleResponse) {
        if(spaceMultipleResponse.getType()==1){
            return TYPE_SINGLE;
        }else if(spaceMultipleResponse.getType()==2){
            return TYPE_DOUBLE;
        }else {
            // Any other type maps to 0, a value that neither registered provider returns from
            // viewType().
            return 0;
        }
    }
}
