/*
 * Write-only paging body. pageNum, pageSize and type all start at 0, and 0 is not a listed type,
 * so set each one before sending.
 */
package cn.com.zenvifen.httpclient.network.model.request;

/**
 * 首页列表请求体 (home/query)。type 2 为推荐产品，3 为信息热点。
 */
public class HomeDataRequest {

    private int pageNum;
    private int pageSize;
    private int type;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(int type) {
        this.type = type;
    }
}
