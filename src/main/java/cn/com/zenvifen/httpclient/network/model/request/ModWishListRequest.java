/*
 * Write-only edit body for one wish list, identified by id. Set only the name or only the note to
 * change just that value.
 */
package cn.com.zenvifen.httpclient.network.model.request;

/**
 * 修改心愿单请求体 (PATCH wish/wish)：名称或备注，未设置的字段不发送。
 */
public class ModWishListRequest {

    private int id;
    private String wishName;
    private String description;

    public void setId(int id) {
        this.id = id;
    }

    public void setWishName(String wishName) {
        this.wishName = wishName;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
