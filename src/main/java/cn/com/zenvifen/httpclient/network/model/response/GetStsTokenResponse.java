/*
 * Reply of uploadToken. On top of BaseResponse it holds one DataBean of upload credentials: access
 * key id, key secret, security token, an expiration value and a status code, all kept as strings.
 */
package cn.com.zenvifen.httpclient.network.model.response;

import cn.com.zenvifen.httpclient.network.model.BaseResponse;

public class GetStsTokenResponse extends BaseResponse {

    /**
     * Stays null when the reply has no data object, so callers must check it before reading
     * credentials.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * With a field-name-based JSON converter such as Gson, these capitalised names must match the
     * reply's keys exactly. Renaming a field or changing its case would leave it unfilled.
     */
    public static class DataBean {

        /**
         * Separate from the outer code that MagicBoxObservableCallHelper compares with "200"; an
         * accepted reply can still carry any value here.
         */
        private String StatusCode;
        private String AccessKeyId;
        private String AccessKeySecret;
        private String SecurityToken;
        /**
         * Kept as a raw string that nothing here parses, so callers must interpret it themselves.
         */
        private String Expiration;

        public String getStatusCode() {
            return StatusCode;
        }

        public void setStatusCode(String StatusCode) {
            this.StatusCode = StatusCode;
        }

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public void setAccessKeyId(String AccessKeyId) {
            this.AccessKeyId = AccessKeyId;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public void setAccessKeySecret(String AccessKeySecret) {
            this.AccessKeySecret = AccessKeySecret;
        }

        public String getSecurityToken() {
            return SecurityToken;
        }

        public void setSecurityToken(String SecurityToken) {
            this.SecurityToken = SecurityToken;
        }

        public String getExpiration() {
            return Expiration;
        }

        public void setExpiration(String Expiration) {
            this.Expiration = Expiration;
        }
    }
}
