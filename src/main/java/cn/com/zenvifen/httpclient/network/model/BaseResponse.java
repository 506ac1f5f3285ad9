/*
 * Read-only envelope: it has no setters, so code and msg are set only by deserialization.
 */
package cn.com.zenvifen.httpclient.network.model;

/**
 * 所有接口返回的公共部分：{"code":"200","msg":"..."}
 */
public class BaseResponse {

    private String code;

    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
