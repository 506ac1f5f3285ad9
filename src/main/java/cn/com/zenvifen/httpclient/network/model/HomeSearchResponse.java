/*
 * Search result page nested twice: the outer data holds the page count, and the list inside it
 * holds the hits. It has only getters, so instances come from deserializing the reply.
 */
package cn.com.zenvifen.httpclient.network.model;

import java.util.List;

/**
 * 搜索结果的分页数据 (POST home/hot)。linkId 是所指内容的id。
 */
public class HomeSearchResponse extends BaseResponse {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private int pages; // 总页数
        private List<DataBean> data;

        public int getPages() {
            return pages;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int linkId;
            private String title;
            private String imgUrl;
            /**
             * As an int, this stays 0 when the reply omits it, so a missing value cannot be told
             * apart from 0; the same holds for linkId.
             */
            private int contentType;

            public int getLinkId() {
                return linkId;
            }

            public String getTitle() {
                return title;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getContentType() {
                return contentType;
            }
        }
    }
}
