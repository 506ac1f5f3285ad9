/*
 * Page of labels read through data.data. Each label also carries a selected flag that can be
 * flipped without a new request.
 */
package cn.com.zenvifen.httpclient.network.model;

import java.util.List;

/**
 * 心愿单的空间标签分页列表 (POST wish/labelList)。selected 只在客户端记录选中状态。
 */
public class LabelListResponse extends BaseResponse {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int id;
            private String name;
            /**
             * False on each freshly parsed page unless the reply supplies it, so selections do not
             * survive a reload.
             */
            private boolean selected;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
