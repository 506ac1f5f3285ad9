/*
 * Reuses the space section's single and double item providers for product rows. It overrides only
 * their click handlers, so both row kinds open WebsiteActivity through openDetail. getViewType
 * maps the server's type 1 and 2 to the space adapter's view-type constants, which select the
 * registered provider. openDetail combines fields of the tapped item with ids held in
 * CommonConstant.
 */
package com.obrinia.shengao.ui.product.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.com.zenvifen.common.util.CommonConstant;
import cn.com.zenvifen.httpclient.network.model.SpaceMultipleResponse;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.obrinia.shengao.WebsiteActivity;
import com.obrinia.shengao.ui.space.adapter.SpaceSecondMultiAdapter;
import com.obrinia.shengao.ui.space.adapter.provider.DoubleItemProvider;
import com.obrinia.shengao.ui.space.adapter.provider.SingleItemProvider;

import java.util.List;

/**
 * Product grid: full-width (type 1) and half-width (type 2) rows drawn like the space providers,
 * but a tap opens the product's web page.
 */
public class ProductSecondMultiAdapter extends MultipleItemRvAdapter<SpaceMultipleResponse, BaseViewHolder> {

    public ProductSecondMultiAdapter(@Nullable List<SpaceMultipleResponse> data) {
        super(data);
        // Must run after the super constructor; in this library it sets up the provider delegate
        // and calls registerItemProvider.
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {
        // Both anonymous providers keep their parent's row binding and replace only onClick.
        mProviderDelegate.registerProvider(new SingleItemProvider() {
            @Override
            public void onClick(BaseViewHolder helper, SpaceMultipleResponse data, int position) {
                openDetail(mContext, data);
            }
        });
        mProviderDelegate.registerProvider(new DoubleItemProvider() {
            @Override
            public void onClick(BaseViewHolder helper, SpaceMultipleResponse data, int position) {
                openDetail(mContext, data);
            }
        });
    }

    @Override
    protected int getViewType(SpaceMultipleResponse spaceMultipleResponse) {
        if (spaceMultipleResponse.getType() == 1) {
            return SpaceSecondMultiAdapter.TYPE_SINGLE;
        } else if (spaceMultipleResponse.getType() == 2) {
            return SpaceSecondMultiAdapter.TYPE_DOUBLE;
        } else {
            // Any other server type returns 0; which provider, if any, draws such a row depends on
            // the values of the two constants.
            return 0;
        }
    }

    /**
     * 产品详情: isDesign 为 "1" 表示私人定制; id 和 previousSeriesId 取自当前二级页面
     */
    private static void openDetail(Context context, SpaceMultipleResponse data) {
        Bundle bundle = new Bundle();
        // isDesigner true gives "1" and false gives "0"; flag is always 0 on this path.
        bundle.putString("type", data.isDesigner() ? "1" : "0");
        bundle.putInt("flag", 0);
        // Both values are read from static CommonConstant fields at tap time, so they reflect
        // whatever page last set them. Only seriesId and title come from the tapped row.
        bundle.putString("previousSeriesId", CommonConstant.PREVIOUSSERIESID);
        bundle.putString("id", CommonConstant.ID);
        bundle.putString("seriesId", data.getId());
        bundle.putString("title", data.getName());
        WebsiteActivity.open(context, bundle);
    }
}
