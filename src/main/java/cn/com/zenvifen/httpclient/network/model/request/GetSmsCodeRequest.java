/*
 * Body for getSmsCode, sent as a POST to login/code, naming the account and an int code type.
 */
package cn.com.zenvifen.httpclient.network.model.request;

public class GetSmsCodeRequest {
    private String account;

    /**
     * Primitive int, so it reads 0 unless setCodeType is called.
     */
    private int codeType;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }
}
