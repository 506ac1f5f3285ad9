/*
 * Write-only body with the same three fields as LoginBindRequest. codeType starts at 0, so set it
 * together with the account and code.
 */
package cn.com.zenvifen.httpclient.network.model.request;

/**
 * 手动绑定手机号或邮箱，codeType 同 GetSmsCodeRequest（1 手机，2 邮箱）
 */
public class ThridLoginBindRequest {
    private String account;

    private String code;

    private int codeType;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }
}
