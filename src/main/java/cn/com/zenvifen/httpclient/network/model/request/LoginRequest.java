/*
 * Write-only body pairing an account with its verification code; any unset field stays null.
 */
package cn.com.zenvifen.httpclient.network.model.request;

/**
 * 验证码登录
 */
public class LoginRequest {
    private String account;

    private String code;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
