package cn.com.zenvifen.httpclient.network.model.request;

/**
 * This is the body of getSpaceList (space/query). type 0 lists spaces, 1 space products and 2
 * private custom ones. keyWord stays null until a search sets it.
 */
public class SpaceRequest {

    private int type; // 列表类型
    private int pageNum; // 页码,从1开始
    private int pageSize; // 每页条数
    private String keyWord; // 搜索关键字

    public void setType(int type) {
        this.type = type;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
