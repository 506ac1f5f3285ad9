/*
 * Write-only body that gives the product being added and its quantity, plus the target wish list
 * and space label, each as an id and a name. Any int left unset stays 0.
 */
package cn.com.zenvifen.httpclient.network.model.request;

/**
 * 把产品加入心愿单的请求体 (POST wishForProduct)。rebelId/rebelName 为空间标签。
 */
public class WishForProductRequest {

    private int consumerId;
    /**
     * productId is a String, while consumerId, rebelId and wishId are ints, so ids taken from
     * WishHistoryResponse must be parsed before calling setRebelId or setWishId.
     */
    private String productId;
    private String productImgUrl;
    private String productName;
    private String productPro;
    /**
     * Quantity of the product; it stays 0 if setNum is never called.
     */
    private int num;
    private int rebelId;
    private String rebelName;
    private int wishId;
    private String wishName;

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPro(String productPro) {
        this.productPro = productPro;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRebelId(int rebelId) {
        this.rebelId = rebelId;
    }

    public void setRebelName(String rebelName) {
        this.rebelName = rebelName;
    }

    public void setWishId(int wishId) {
        this.wishId = wishId;
    }

    public void setWishName(String wishName) {
        this.wishName = wishName;
    }
}
