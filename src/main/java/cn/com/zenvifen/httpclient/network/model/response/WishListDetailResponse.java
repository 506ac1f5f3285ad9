/*
 * Detail of one wish list as a two-level tree: the list's name and note, then its labels, each
 * holding the product records filed under it. Only productNum has a setter, so a quantity can be
 * updated in place while every other value comes from the reply.
 */
package cn.com.zenvifen.httpclient.network.model.response;

import cn.com.zenvifen.httpclient.network.model.BaseResponse;

import java.util.List;

/**
 * 心愿单详情 (GET wishForProduct/{id})：名称、备注、空间标签及各标签下的单品。
 */
public class WishListDetailResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String wishName;
        private String wishDescription;
        private List<WishLabelListBean> wishLabelList;

        public String getWishName() {
            return wishName;
        }

        public String getWishDescription() {
            return wishDescription;
        }

        public List<WishLabelListBean> getWishLabelList() {
            return wishLabelList;
        }

        public static class WishLabelListBean {

            /**
             * Label id, the value ModWishLabelRequest takes as its id when a label is renamed.
             */
            private int id;
            private String name;
            private List<WishProductListBean> wishProductList;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<WishProductListBean> getWishProductList() {
                return wishProductList;
            }

            /**
             * 心愿单品记录：id 用于修改数量和删除。
             */
            public static class WishProductListBean {

                /**
                 * Record id, sent as the id in ModProductAmountRequest; it identifies the record,
                 * not the product.
                 */
                private int id;
                private String productName;
                private String productImgUrl;
                private int productNum;

                public int getId() {
                    return id;
                }

                public String getProductName() {
                    return productName;
                }

                public String getProductImgUrl() {
                    return productImgUrl;
                }

                public int getProductNum() {
                    return productNum;
                }

                /**
                 * Changes only this object; nothing here sends the new number to the server.
                 */
                public void setProductNum(int productNum) {
                    this.productNum = productNum;
                }
            }
        }
    }
}
