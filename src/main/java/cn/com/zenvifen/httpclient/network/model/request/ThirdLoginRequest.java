/*
 * Write-only body for signing in with a third-party account. Which fields matter depends on type.
 * Unset Strings stay null, and type defaults to 0, which is not a listed platform.
 */
package cn.com.zenvifen.httpclient.network.model.request;

/**
 * 第三方登录：微信传 code，QQ、微博传 name、url、uid；type 1 微信，2 QQ，3 微博
 */
public class ThirdLoginRequest {
    private String code;

    private int type;

    private String name;

    private String url;

    private String uid;

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
