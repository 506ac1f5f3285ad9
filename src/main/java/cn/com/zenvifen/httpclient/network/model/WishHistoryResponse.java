/*
 * Flat list with no paging. Each entry pairs a wish list's id and name with a space label's id and
 * name.
 */
package cn.com.zenvifen.httpclient.network.model;

import java.util.List;

/**
 * 最近加入心愿时用过的标签 (POST single/queryRecord)：每条为心愿单和它的空间标签 (rebel)。
 */
public class WishHistoryResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * These ids arrive as Strings, but WishForProductRequest takes int rebelId and wishId, so
         * reusing them needs Integer.parseInt, which throws on non-numeric text.
         */
        private String rebelId;
        private String rebelName;
        private String wishId;
        private String wishName;

        public String getRebelId() {
            return rebelId;
        }

        public String getRebelName() {
            return rebelName;
        }

        public String getWishId() {
            return wishId;
        }

        public String getWishName() {
            return wishName;
        }
    }
}
