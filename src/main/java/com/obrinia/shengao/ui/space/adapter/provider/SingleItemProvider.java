/*
 * Fills and handles taps for the single-layout rows of SpaceSecondMultiAdapter. convert shows the
 * row's picture URL and name in item_space_second_single. On a tap, the row's id and name go into
 * a Bundle with the CommonConstant ids and fixed flags, the same extras DoubleItemProvider sends,
 * and SpaceDetailWebActivity is opened.
 */
package com.obrinia.shengao.ui.space.adapter.provider;

import android.os.Bundle;
import android.widget.ImageView;

import cn.com.zenvifen.common.util.CommonConstant;
import cn.com.zenvifen.httpclient.network.model.SpaceMultipleResponse;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obrinia.shengao.R;
import com.obrinia.shengao.tool.Glide4Engine;
import com.obrinia.shengao.ui.space.SpaceDetailWebActivity;
import com.obrinia.shengao.ui.space.adapter.SpaceSecondMultiAdapter;

/**
 * Draws rows of view type SpaceSecondMultiAdapter.TYPE_SINGLE with item_space_second_single.
 */
public class SingleItemProvider extends BaseItemProvider<SpaceMultipleResponse, BaseViewHolder> {
    @Override
    public int viewType() {
        return SpaceSecondMultiAdapter.TYPE_SINGLE;
    }

    @Override
    public int layout() {
        return R.layout.item_space_second_single;
    }

    @Override
    public void convert(BaseViewHolder helper, SpaceMultipleResponse data, int position) {
        // The layout must hold both view ids, because the holder looks them up to show the picture
        // and the name.
        ImageView img = helper.getView(R.id.img_item_search_history);
        Glide4Engine.loadBannerImage(mContext,data.getPicUrl(),img,8);
        helper.setText(R.id.tv_item_search_history,data.getName());
    }

    @Override
    public void onClick(BaseViewHolder helper, SpaceMultipleResponse data, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "0");
        bundle.putInt("flag", 0);
        bundle.putString("previousSeriesId", CommonConstant.PREVIOUSSERIESID);
        bundle.putString("id", CommonConstant.ID);
        // seriesId and title are taken from the tapped row; type, flag and open_num are fixed, and
        // the two ids are read from CommonConstant when tapped.
        bundle.putString("seriesId", data.getId());
        bundle.putString("title", data.getName());
        bundle.putString("open_num", "2");
        SpaceDetailWebActivity.open(mContext, bundle);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, SpaceMultipleResponse data, int position) {
        // Consumes the long press by returning true, so nothing else reacts to it.
        return true;
    }
}
