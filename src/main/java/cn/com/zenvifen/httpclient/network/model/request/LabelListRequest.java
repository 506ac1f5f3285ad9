/*
 * Write-only body selecting one wish list's labels by id and page; all three ints stay 0 if left
 * unset.
 */
package cn.com.zenvifen.httpclient.network.model.request;

/**
 * 心愿单标签分页请求体 (wish/labelList)，id 为心愿单 id。
 */
public class LabelListRequest {

    private int id;
    private int pageNum;
    private int pageSize;

    public void setId(int id) {
        this.id = id;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
