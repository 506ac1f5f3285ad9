/*
 * Envelope whose data object exposes only the Weibo address, through getWEIBO.
 */
package cn.com.zenvifen.httpclient.network.model;

/**
 * 各第三方回调地址
 */
public class UrlResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String WEIBO;

        public String getWEIBO() {
            return WEIBO;
        }
    }
}
