/*
 * Flat banner list with no paging. Each banner has an id, title, image, link, content text and
 * contentType, and all are read-only.
 */
package cn.com.zenvifen.httpclient.network.model.response;

import cn.com.zenvifen.httpclient.network.model.BaseResponse;

import java.util.List;

/**
 * 首页Banner (GET home/banner)。contentType 决定点击后打开的页面 (0..5)。
 */
public class HomeBannerResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String title;
        private String imgUrl;
        private String link;
        private String content;
        /**
         * As an int, this reads 0 when the reply omits it, which cannot be told apart from a real
         * type 0.
         */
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

        public String getLink() {
            return link;
        }

        public String getContent() {
            return content;
        }

        public int getContentType() {
            return contentType;
        }
    }
}
