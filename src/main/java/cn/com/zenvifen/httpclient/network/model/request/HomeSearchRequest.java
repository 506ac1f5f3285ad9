/*
 * Write-only body combining a result type, a keyword and paging. The ints default to 0, which is
 * not one of the listed types, so type must be set explicitly.
 */
package cn.com.zenvifen.httpclient.network.model.request;

/**
 * 搜索请求体 (POST home/hot)。type -1 综合，3 系列，4 产品，5 资讯。
 */
public class HomeSearchRequest {

    private int type;
    private String keyWord; // 搜索关键字
    private int pageNum;
    private int pageSize;

    public void setType(int type) {
        this.type = type;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
