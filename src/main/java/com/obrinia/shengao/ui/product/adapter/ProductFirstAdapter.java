/*
 * Binds each space item to an item_space row: the cover URL is loaded into the image view and the
 * name is set on the text view. No click handling is set up here.
 */
package com.obrinia.shengao.ui.product.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.zenvifen.httpclient.network.model.SpaceResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrinia.shengao.R;
import com.obrinia.shengao.tool.Glide4Engine;

import java.util.List;

/**
 * Single-layout adapter for the product tab; each row shows the cover and name from item_space.
 */
public class ProductFirstAdapter extends BaseQuickAdapter<SpaceResponse.DataBeanX.DataBean, BaseViewHolder> {

    public ProductFirstAdapter(@Nullable List<SpaceResponse.DataBeanX.DataBean> data) {
        super(R.layout.item_space, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpaceResponse.DataBeanX.DataBean item) {
        ImageView img = helper.getView(R.id.img_item_search_history);
        // mContext comes from BaseQuickAdapter. The 8 is passed through unchanged, and its effect
        // is decided inside Glide4Engine.loadBannerImage.
        Glide4Engine.loadBannerImage(mContext, item.getCoverUrl(), img, 8);
        helper.setText(R.id.tv_item_search_history, item.getName());
    }
}
