/*
 * Binds each product row of a wish label: image, name and an amount stepper. When the stepper
 * changes, the new amount is written back into the row's bean and posted as an AmountEvent on the
 * default EventBus. Taps on the row's ll_right child go to this adapter's item-child click
 * listener, which SpaceListAdapter sets to forward removal requests.
 */
package com.obrinia.shengao.ui.wish.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.zenvifen.httpclient.network.model.response.WishListDetailResponse;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrinia.shengao.R;
import com.obrinia.shengao.event.AmountEvent;
import com.obrinia.shengao.tool.Glide4Engine;
import com.obrinia.shengao.widget.AmountView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描    述：展开产品adapter
 */

public class ProductAdapter extends BaseItemDraggableAdapter<WishListDetailResponse.DataBean.WishLabelListBean.WishProductListBean, BaseViewHolder> {

    public ProductAdapter(@Nullable List<WishListDetailResponse.DataBean.WishLabelListBean.WishProductListBean> data) {
        // Every row inflates item_product_list_in_space.
        super(R.layout.item_product_list_in_space, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WishListDetailResponse.DataBean.WishLabelListBean.WishProductListBean item) {
        ImageView iv_product = helper.getView(R.id.iv_product);
        Glide4Engine.loadBannerImage(mContext, item.getProductImgUrl(), iv_product, 5);
        AmountView amountView = helper.getView(R.id.amountView);
        amountView.setGoods_storage(1000);
        amountView.setAmount(item.getProductNum());
        // Writing the amount back into the item keeps it if the row is bound again, since
        // setAmount reads getProductNum on each bind.
        amountView.setOnAmountChangeListener((view, amount) -> {
            item.setProductNum(amount);
            AmountEvent event = new AmountEvent();
            event.setProductNum(amount);
            event.setId(item.getId());
            EventBus.getDefault().post(event);
        });
        helper.setText(R.id.tv_product_name, item.getProductName());
        helper.addOnClickListener(R.id.ll_right);

    }
}
