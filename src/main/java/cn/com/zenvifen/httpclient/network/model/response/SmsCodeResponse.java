package cn.com.zenvifen.httpclient.network.model.response;

import cn.com.zenvifen.httpclient.network.model.BaseResponse;

/**
 * 验证码及推送绑定的应答，只读 code 和 msg。DataBean 为 NormalResponse 的 data。
 */
public class SmsCodeResponse extends BaseResponse {

    public static class DataBean {
    }
}
