/*
 * Created through its constructor with all three values. id and title are exposed read-only, so a
 * changed title needs a new instance.
 */
package cn.com.zenvifen.httpclient.network.model;

/**
 * 标签条目 (id + 标题)，用于搜索历史和心愿标签历史。select 为选中状态。
 */
public class TopTalentApartResponse {

    private String id;
    private String title;
    private boolean select;

    public TopTalentApartResponse(String id, String title, boolean select) {
        this.id = id;
        this.title = title;
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
