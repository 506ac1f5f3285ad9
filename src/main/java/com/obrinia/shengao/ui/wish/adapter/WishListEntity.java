/*
 * Carries one row of a multi-type wish list. getItemType returns type, and that value selects the
 * row layout. The other fields are plain data for binding: id, name, description, the cover image
 * list, and the product count, which is kept as text.
 */
package com.obrinia.shengao.ui.wish.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 我的心愿列表条目。type 0 为新建入口，1/2/3 为封面图数量。
 */
public class WishListEntity implements MultiItemEntity {

    private int type;
    private int id;
    private List<String> imgs;
    private String wishProductCount;
    private String name;
    private String description;

    @Override
    public int getItemType() {
        // type defaults to 0 until setType is called, so an entity that is never set is shown as a
        // type-0 row.
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getWishProductCount() {
        return wishProductCount;
    }

    public void setWishProductCount(String wishProductCount) {
        this.wishProductCount = wishProductCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
