/*
 * Page shape matching HomeSearchResponse: data holds pages and a list of items, each with an id,
 * title, image and contentType. It is read only through getters.
 */
package cn.com.zenvifen.httpclient.network.model.response;

import cn.com.zenvifen.httpclient.network.model.BaseResponse;

import java.util.List;

/**
 * 首页推荐产品 / 信息热点的分页结果 (POST home/query)。
 */
public class HomeDataResponse extends BaseResponse {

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
             * This is the item's own id, whereas the search reply carries linkId for its target.
             */
            private int id;
            private String title;
            private String imgUrl;
            private int contentType;

            public int getId() {
                return id;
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
