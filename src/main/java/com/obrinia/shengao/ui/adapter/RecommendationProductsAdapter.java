/*
 * Binds recommended products on the home page. Each row shows an image rounded at the top corners,
 * the item's title and a tag chosen from its content type. A separate view is shown only on the
 * first row.
 */
package com.obrinia.shengao.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.com.zenvifen.httpclient.network.model.response.HomeDataResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrinia.shengao.R;
import com.obrinia.shengao.tool.Glide4Engine;

import java.util.List;

public class RecommendationProductsAdapter extends BaseQuickAdapter<HomeDataResponse.DataBeanX.DataBean, BaseViewHolder> {
    public RecommendationProductsAdapter(@Nullable List<HomeDataResponse.DataBeanX.DataBean> data) {
        super(R.layout.item_index_recommendation_products, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataResponse.DataBeanX.DataBean data) {
        ImageView mImgRecommendationProducts = helper.getView(R.id.img_recommendation_products);

        Glide4Engine.loadTopConnerRectImage(mContext, data.getImgUrl(), mImgRecommendationProducts);

        helper.setText(R.id.tv_title_recommendation_products, data.getTitle());

        LinearLayout view = helper.getView(R.id.view);
        // Both branches set visibility because rows are recycled. getLayoutPosition includes any
        // header rows BaseQuickAdapter adds, so with a header present no item row is at position
        // 0.
        if (helper.getLayoutPosition() == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        // Types 0 to 5 map to fixed labels. Every other value, including -1, falls to default and
        // clears the tag, so recycled rows never keep stale tag text.
        switch (data.getContentType()) {
            case 0:
                helper.setText(R.id.tv_title_recommendation_tag, "空间");
                break;
            case 1:
                helper.setText(R.id.tv_title_recommendation_tag, "品类");
                break;
            case 2:
                helper.setText(R.id.tv_title_recommendation_tag, "设计");
                break;
            case 3:
                helper.setText(R.id.tv_title_recommendation_tag, "系列");
                break;
            case 4:
                helper.setText(R.id.tv_title_recommendation_tag, "产品");
                break;
            case 5:
                helper.setText(R.id.tv_title_recommendation_tag, "资讯");
                break;
            default:
                helper.setText(R.id.tv_title_recommendation_tag, "");
                break;

        }


    }

}
