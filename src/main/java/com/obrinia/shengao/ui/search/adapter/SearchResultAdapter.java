/*
 * Shows home-search results as a list, one row per result, inflated from item_search_result. The
 * adapter base reuses row views and calls convert with each position's data item, so a row only
 * needs its image and title filled in.
 */
package com.obrinia.shengao.ui.search.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.zenvifen.httpclient.network.model.HomeSearchResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrinia.shengao.R;
import com.obrinia.shengao.tool.Glide4Engine;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<HomeSearchResponse.DataBeanX.DataBean, BaseViewHolder> {

    public SearchResultAdapter(@Nullable List<HomeSearchResponse.DataBeanX.DataBean> data) {
        super(R.layout.item_search_result, data);
    }

    /**
     * Loads the item's image URL into the row's image view through Glide4Engine, then sets the
     * title text; both views come from the reused holder on every bind.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeSearchResponse.DataBeanX.DataBean item) {

        ImageView imgHistory = helper.getView(R.id.img_item_search_history);
        Glide4Engine.loadBannerImage(mContext, item.getImgUrl(), imgHistory,8);
        helper.setText(R.id.tv_item_search_history, item.getTitle());

    }
}
