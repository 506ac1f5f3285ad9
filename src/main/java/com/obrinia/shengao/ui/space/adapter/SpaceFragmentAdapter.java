/*
 * Binds each space entry to an item_space row: the cover URL is loaded into the image view through
 * Glide4Engine and the entry's name is shown in the text view.
 */
package com.obrinia.shengao.ui.space.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.zenvifen.httpclient.network.model.SpaceResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrinia.shengao.R;
import com.obrinia.shengao.tool.Glide4Engine;

import java.util.List;

public class SpaceFragmentAdapter extends BaseQuickAdapter<SpaceResponse.DataBeanX.DataBean,BaseViewHolder> {

    public SpaceFragmentAdapter(@Nullable List<SpaceResponse.DataBeanX.DataBean> data) {
        super(R.layout.item_space, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpaceResponse.DataBeanX.DataBean item) {

        ImageView img = helper.getView(R.id.img_item_search_history);
        Glide4Engine.loadBannerImage(mContext,item.getCoverUrl(),img,8);
        helper.setText(R.id.tv_item_search_history,item.getName());
    }
}
