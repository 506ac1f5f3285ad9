/*
 * Write-only page number and page size; both stay 0 when their setters are not called.
 */
package cn.com.zenvifen.httpclient.network.model.request;

/**
 * 分页请求体 (wish/wishList)。
 */
public class PageRequest {

    private int pageNum;
    private int pageSize;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
