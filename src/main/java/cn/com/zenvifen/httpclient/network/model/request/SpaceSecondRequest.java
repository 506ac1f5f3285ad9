/*
 * Body for getSpaceSecondList, sent as a POST to series/querySeries. It combines the space id, the
 * id of the series level above and a search keyword.
 */
package cn.com.zenvifen.httpclient.network.model.request;

public class SpaceSecondRequest {

    private int id; // 所属空间
    /**
     * Both ids are primitive ints, so an unset one reads 0, while keyWord stays null until set.
     */
    private int previousSeriesId; // 上一层id
    private String keyWord; // 搜索关键字


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPreviousSeriesId() {
        return previousSeriesId;
    }

    public void setPreviousSeriesId(int previousSeriesId) {
        this.previousSeriesId = previousSeriesId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
