/*
 * Adds the success flag to the envelope. Compare it as text such as "true", not as a boolean.
 */
package cn.com.zenvifen.httpclient.network.model;

/**
 * success 为字符串 "true" / "false"
 */
public class ChangePasswordResponse extends BaseResponse {
    private String success;

    public String getSuccess() {
        return success;
    }
}
