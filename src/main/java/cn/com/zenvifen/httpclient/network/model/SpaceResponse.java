/*
 * Paged list nested as data.data, with pages beside the list. Each entry gives the id, name and
 * cover image URL for one grid cell.
 */
package cn.com.zenvifen.httpclient.network.model;

import java.util.List;

/**
 * Reply of space/query: one page of spaces or products plus the page count.
 */
public class SpaceResponse extends BaseResponse {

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
            /**
             * An int, unlike the String id of SpaceMultipleResponse, so mapping an entry into a
             * row needs a conversion.
             */
            private int id;
            private String name;
            private String coverUrl; // 封面图

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCoverUrl() {
                return coverUrl;
            }
        }
    }
}
