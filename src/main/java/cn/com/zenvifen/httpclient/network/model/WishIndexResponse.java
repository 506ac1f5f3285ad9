/*
 * Unlike the home and search replies, DataBeanX here has no pages field, so this reply does not
 * carry a page count.
 */
package cn.com.zenvifen.httpclient.network.model;

import java.util.List;

/**
 * 我的心愿单分页列表 (POST wish/wishList)，data.data 为本页心愿单。
 */
public class WishIndexResponse extends BaseResponse {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * 一个心愿单：imgs 为封面图地址，wishProductCount 为单品数 (数字文本)。
         */
        public static class DataBean {

            private int id;
            private String name;
            private String description;
            /**
             * Can hold several cover URLs; this class places no limit on how many.
             */
            private List<String> imgs;
            /**
             * The count arrives as text, so a value such as "3" must be parsed before any
             * arithmetic; Integer.parseInt throws on null or empty text.
             */
            private String wishProductCount;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public String getWishProductCount() {
                return wishProductCount;
            }
        }
    }
}
