/*
 * Binds label items into item_fragment_wish_tag rows, showing each name and a selection mark that
 * follows the item's selected flag.
 */
package com.obrinia.shengao.ui.adapter;

import androidx.annotation.Nullable;

import cn.com.zenvifen.httpclient.network.model.LabelListResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrinia.shengao.R;

import java.util.List;

public class AddWishLabelListAdapter extends BaseQuickAdapter<LabelListResponse.DataBeanX.DataBean, BaseViewHolder> {
    public AddWishLabelListAdapter(@Nullable List<LabelListResponse.DataBeanX.DataBean> data) {
        super(R.layout.item_fragment_wish_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelListResponse.DataBeanX.DataBean data) {

        // Both branches set visibility because rows are recycled; a reused row would otherwise
        // keep the previous item's mark.
        if (data.isSelected()) {
            helper.setVisible(R.id.img_select, true);
        } else {
            helper.setVisible(R.id.img_select, false);

        }

        helper.setText(R.id.tv_wish_tag_title_item, data.getName());
    }

}
