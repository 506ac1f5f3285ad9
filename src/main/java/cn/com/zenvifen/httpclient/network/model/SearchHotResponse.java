package cn.com.zenvifen.httpclient.network.model;

import java.util.List;

/**
 * 热门搜索词 (GET home/hot)，data 即搜索词列表 (id + title)。
 */
public class SearchHotResponse extends BaseResponse {

    private List<TopTalentApartResponse> data;

    public List<TopTalentApartResponse> getData() {
        return data;
    }
}
