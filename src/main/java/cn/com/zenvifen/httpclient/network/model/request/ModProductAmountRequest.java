/*
 * Write-only body with a record id and the new quantity; both stay 0 if left unset.
 */
package cn.com.zenvifen.httpclient.network.model.request;

/**
 * 修改心愿单品数量请求体 (PATCH wishForProduct)，id 为心愿单品记录 id。
 */
public class ModProductAmountRequest {

    private int id;
    private int productNum;

    public void setId(int id) {
        this.id = id;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }
}
