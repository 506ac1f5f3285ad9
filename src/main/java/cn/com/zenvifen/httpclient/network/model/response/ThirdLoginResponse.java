/*
 * Parsed login envelope whose data holds the token, user id and phone. LoginResponse reuses it
 * unchanged, so both login paths are read through these same getters.
 */
package cn.com.zenvifen.httpclient.network.model.response;

import cn.com.zenvifen.httpclient.network.model.BaseResponse;

/**
 * 登录结果：token、用户 id 与绑定的手机号（未绑定时为空）
 */
public class ThirdLoginResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        private int id;

        private String phone;

        public String getToken() {
            return token;
        }

        public int getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }
    }
}
