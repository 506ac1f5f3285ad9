/*
 * Write-only rename body. wishId names the wish list the label belongs to, and any unset int stays
 * 0.
 */
package cn.com.zenvifen.httpclient.network.model.request;

/**
 * 修改空间标签名称请求体 (PATCH wish/wishLabel)，id 为标签 id。
 */
public class ModWishLabelRequest {

    private int wishId;
    private int id;
    private String name;

    public void setWishId(int wishId) {
        this.wishId = wishId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
