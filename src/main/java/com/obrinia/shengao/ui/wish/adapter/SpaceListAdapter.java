/*
 * Binds one row per wish label, and each row holds its own nested product list that can be folded
 * open and shut. Each bind builds a fresh ProductAdapter over a copy of the label's products and
 * wires the fold controls, which only flip view visibility. The nested RecyclerView's visibility
 * is the one piece of state that decides whether the underlined total or the list shows. A
 * product's remove tap is forwarded through OnSpaceRemoveListener with both the product position
 * and the label position.
 */
package com.obrinia.shengao.ui.wish.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zenvifen.httpclient.network.model.response.WishListDetailResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrinia.shengao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：空间列表adapter
 */

public class SpaceListAdapter extends BaseQuickAdapter<WishListDetailResponse.DataBean.WishLabelListBean, BaseViewHolder> {

    /**
     * Null until set; remove taps are dropped while it is null.
     */
    private OnSpaceRemoveListener onSpaceRemoveListener;

    public void setOnSpaceRemoveListener(OnSpaceRemoveListener onSpaceRemoveListener) {
        this.onSpaceRemoveListener = onSpaceRemoveListener;
    }

    public SpaceListAdapter(@Nullable List<WishListDetailResponse.DataBean.WishLabelListBean> data) {
        super(R.layout.item_space_list_in_wish, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WishListDetailResponse.DataBean.WishLabelListBean item) {
        // A new list on every bind, so the nested adapter never holds the bean's own list object.
        List<WishListDetailResponse.DataBean.WishLabelListBean.WishProductListBean> mSpaceProductList = new ArrayList<>();
        helper.setText(R.id.tv_label_name, item.getName());
        TextView tv_expand_total = helper.getView(R.id.tv_expand_total);
        // ORing in the underline flag keeps the paint's other flags set.
        tv_expand_total.getPaint().setFlags(tv_expand_total.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);// 下划线
        RecyclerView rvProduct = helper.getView(R.id.rv_product);
        LinearLayout llNoData = helper.getView(R.id.ll_nodata);
        ImageView iv_expand = helper.getView(R.id.iv_expand);
        if (item.getWishProductList() != null && item.getWishProductList().size() > 0) {
            mSpaceProductList.clear();
            mSpaceProductList.addAll(item.getWishProductList());
            // A row bound again keeps its list open or closed; the total shows only while closed.
            tv_expand_total.setVisibility(rvProduct.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            iv_expand.setVisibility(View.VISIBLE);

            llNoData.setVisibility(View.GONE);
        } else {
            mSpaceProductList.clear();
            // An empty or null product list hides the nested list. If the same row is later bound
            // with products, the RecyclerView is still GONE, so the total shows and the list stays
            // closed until it is opened.
            rvProduct.setVisibility(View.GONE);
            tv_expand_total.setVisibility(View.GONE);
            iv_expand.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);

        }

        // A new adapter and layout manager on every bind replace whatever the recycled row held,
        // including the old child click listener.
        ProductAdapter productAdapter = new ProductAdapter(mSpaceProductList);
        rvProduct.setAdapter(productAdapter);
        rvProduct.setLayoutManager(new LinearLayoutManager(mContext));

        // The arrow toggles both ways: opening hides the total, and closing shows it again.
        helper.getView(R.id.iv_expand).setOnClickListener(view -> {
            if (rvProduct.getVisibility() == View.VISIBLE) {
                rvProduct.setVisibility(View.GONE);
                tv_expand_total.setVisibility(View.VISIBLE);
            } else {
                rvProduct.setVisibility(View.VISIBLE);
                tv_expand_total.setVisibility(View.GONE);
            }
        });

        // Tapping the total only opens the list; closing is left to the arrow.
        tv_expand_total.setOnClickListener(view -> {
            rvProduct.setVisibility(View.VISIBLE);
            tv_expand_total.setVisibility(View.GONE);
        });

        // The edit-label tap goes to this outer adapter's own item-child click listener, which is
        // set by its user.
        helper.addOnClickListener(R.id.iv_edit_label);
        productAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getLayoutPosition is read at click time, so it gives the label's current row
                // even if rows above it have moved since binding.
                if (onSpaceRemoveListener != null) {
                    onSpaceRemoveListener.onSpaceRemoveProduct(position, productAdapter, helper.getLayoutPosition());
                }
            }
        });
    }

    /**
     * 空间删除单品接口
     */
    public interface OnSpaceRemoveListener {
        /**
         * productPostion is the row inside productAdapter, and spacePostion is the label's row in
         * this adapter; the nested adapter is passed along so the listener can reach that list.
         */
        void onSpaceRemoveProduct(int productPostion, ProductAdapter productAdapter, int spacePostion);
    }
}
