/*
 * Flat list of series entries, each with an id, name, cover and designer. The reply has no page
 * count, so an empty data list is the only sign in these fields that nothing follows.
 */
package cn.com.zenvifen.httpclient.network.model;

import java.util.List;

/**
 * Reply of series/querySeries: the series after the previousSeriesId cursor.
 */
public class SpaceSecondResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String coverUrl; // 封面图
        private String designer; // 设计师

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getDesigner() {
            return designer;
        }
    }
}
