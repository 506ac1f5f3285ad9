/*
 * Binds home page hotspot items into rows. Each row gets an image loaded with corner value 8, the
 * item's title, a fixed tag text, and a tip label chosen from the item's content type.
 */
package com.obrinia.shengao.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.zenvifen.httpclient.network.model.response.HomeDataResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrinia.shengao.R;
import com.obrinia.shengao.tool.Glide4Engine;

import java.util.List;

public class InformationHotspotsAdapter extends BaseQuickAdapter<HomeDataResponse.DataBeanX.DataBean, BaseViewHolder> {
    public InformationHotspotsAdapter(@Nullable List<HomeDataResponse.DataBeanX.DataBean> data) {
        super(R.layout.item_index_information_hotspots, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataResponse.DataBeanX.DataBean data) {

        ImageView mImgInformationHotspotsBg = helper.getView(R.id.img_information_hotspots_bg);
        Glide4Engine.loadBannerImage(mContext, data.getImgUrl(), mImgInformationHotspotsBg, 8);
        helper.setText(R.id.tv_information_hotspots_title, data.getTitle());
        // The tag text is the same literal for every row and does not come from the item.
        helper.setText(R.id.tv_information_hotspots_tag, "#风景");

        // Types -1 to 5 each set the tip, with -1 clearing it. Any other value sets nothing, so a
        // recycled row keeps the previous item's tip text.
        switch (data.getContentType()) {
            case -1:
                helper.setText(R.id.tv_information_hotspots_tip, "");
                break;
            case 0:
                helper.setText(R.id.tv_information_hotspots_tip, "空间");
                break;
            case 1:
                helper.setText(R.id.tv_information_hotspots_tip, "品类");
                break;
            case 2:
                helper.setText(R.id.tv_information_hotspots_tip, "设计");

                break;
            case 3:
                helper.setText(R.id.tv_information_hotspots_tip, "系列");

                break;
            case 4:
                helper.setText(R.id.tv_information_hotspots_tip, "产品");

                break;
            case 5:
                helper.setText(R.id.tv_information_hotspots_tip, "资讯");

                break;

        }


    }

}
