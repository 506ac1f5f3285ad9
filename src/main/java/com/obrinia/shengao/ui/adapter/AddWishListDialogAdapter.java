/*
 * Binds wish entries into selectable rows that show a cover image, the wish name and the number of
 * items it contains.
 */
package com.obrinia.shengao.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.zenvifen.httpclient.network.model.WishIndexResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrinia.shengao.R;
import com.obrinia.shengao.tool.Glide4Engine;

import java.util.List;

public class AddWishListDialogAdapter extends BaseQuickAdapter<WishIndexResponse.DataBeanX.DataBean, BaseViewHolder> {
    public AddWishListDialogAdapter(@Nullable List<WishIndexResponse.DataBeanX.DataBean> data) {
        super(R.layout.item_select_wish_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WishIndexResponse.DataBeanX.DataBean data) {
        ImageView mImgSelectBg = helper.getView(R.id.img_select_wish_bg);
        // The first image serves as the cover. For a null or empty list the loader is still called
        // with an empty path, so a recycled row's view always gets a new load call.
        if (data.getImgs() != null && data.getImgs().size() > 0) {
            Glide4Engine.loadBannerImage(mContext, data.getImgs().get(0), mImgSelectBg, 0);
        } else {
            Glide4Engine.loadBannerImage(mContext, "", mImgSelectBg, 0);

        }

        helper.setText(R.id.tv_select_tittle, data.getName());
        // The count is followed by a fixed suffix; for example, 3 is shown as the count 3 plus
        // that suffix.
        helper.setText(R.id.tv_content_num, data.getWishProductCount() + "个内容");


    }


}
