/*
 * Body for addNewWishList, sent as a POST to wish/wish, carrying the new list's name and its label
 * as a plain string.
 */
package cn.com.zenvifen.httpclient.network.model.request;

public class AddWishListRequest {

    private String wishLabel; // 	愿望类别
    private String wishName; // 愿望清单名称

    public String getWishLabel() {
        return wishLabel;
    }

    public void setWishLabel(String wishLabel) {
        this.wishLabel = wishLabel;
    }

    public String getWishName() {
        return wishName;
    }

    public void setWishName(String wishName) {
        this.wishName = wishName;
    }
}
