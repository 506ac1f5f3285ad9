/*
 * Shows wish lists in a multi-type list whose layout depends on each entity's item type. Types 1,
 * 2 and 3 show one, two or three cover images, and type 0 uses the add-a-wish-list layout. Each
 * cover type also shows the list's name and a product count shortened to 1k+ above 1000, and it
 * forwards taps on tv_edit to the item-child click listener.
 */
package com.obrinia.shengao.ui.wish.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrinia.shengao.R;
import com.obrinia.shengao.tool.Glide4Engine;

import java.util.List;

/**
 * 描    述：我的心愿adapter
 */

public class WishListAdapter extends BaseMultiItemQuickAdapter<WishListEntity, BaseViewHolder> {

    public WishListAdapter(List<WishListEntity> data) {
        super(data);
        // Type codes come from each WishListEntity's item type. Type 0 has a layout but no case in
        // convert, so nothing is bound on it here.
        addItemType(1, R.layout.item_wish_list_img_one);
        addItemType(2, R.layout.item_wish_list_img_two);
        addItemType(3, R.layout.item_wish_list_type_two);
        addItemType(0, R.layout.item_add_wish_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, WishListEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                ImageView iv_one = helper.getView(R.id.iv_one);
                // Only exactly one image is loaded into the view; zero images show the placeholder
                // banner instead.
                if (item.getImgs().size() == 1) {
                    Glide4Engine.loadBannerImage(mContext, item.getImgs().get(0), iv_one, 0);
                } else if (item.getImgs().size() == 0) {
                    iv_one.setImageResource(R.drawable.img_home_banner_ph);
                }

                helper.setText(R.id.tv_title, item.getName());
                // The count is turned into an Integer before the comparison: 1001 shows 1k+, while
                // 1000 and below show the count as given.
                if (Integer.valueOf(item.getWishProductCount()) > 1000) {
                    helper.setText(R.id.tv_num, "1k+");
                } else {
                    helper.setText(R.id.tv_num, item.getWishProductCount());
                }

                helper.addOnClickListener(R.id.tv_edit);
                break;
            case 2:
                ImageView iv_one2 = helper.getView(R.id.iv_one);
                ImageView iv_two = helper.getView(R.id.iv_two);
                // Both images load only when exactly two are present.
                if (item.getImgs().size() == 2) {
                    Glide4Engine.loadBannerImage(mContext, item.getImgs().get(0), iv_one2, 0);
                    Glide4Engine.loadBannerImage(mContext, item.getImgs().get(1), iv_two, 0);
                }

                helper.setText(R.id.tv_title, item.getName());
                if (Integer.valueOf(item.getWishProductCount()) > 1000) {
                    helper.setText(R.id.tv_num, "1k+");
                } else {
                    helper.setText(R.id.tv_num, item.getWishProductCount());
                }
                helper.addOnClickListener(R.id.tv_edit);
                break;
            case 3:
                // The three views load only when exactly three images are present; otherwise none
                // of them is touched.
                if (item.getImgs().size() == 3) {
                    Glide4Engine.loadBannerImage(mContext, item.getImgs().get(0), helper.getView(R.id.iv_one), 0);
                    Glide4Engine.loadBannerImage(mContext, item.getImgs().get(1), helper.getView(R.id.iv_two), 0);
                    Glide4Engine.loadBannerImage(mContext, item.getImgs().get(2), helper.getView(R.id.iv_three), 0);
                }

                helper.setText(R.id.tv_title, item.getName());
                if (Integer.valueOf(item.getWishProductCount()) > 1000) {
                    helper.setText(R.id.tv_num, "1k+");
                } else {
                    helper.setText(R.id.tv_num, item.getWishProductCount());
                }
                helper.addOnClickListener(R.id.tv_edit);
                break;
        }
    }
}
