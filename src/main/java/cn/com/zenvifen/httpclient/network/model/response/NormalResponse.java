/*
 * Shared reply for label, wish-list, product and binding calls. Its data getter and setter use
 * SmsCodeResponse.DataBean, not the nested DataBean declared here.
 */
package cn.com.zenvifen.httpclient.network.model.response;

import cn.com.zenvifen.httpclient.network.model.BaseResponse;

public class NormalResponse extends BaseResponse
{

    private SmsCodeResponse.DataBean data;

    public SmsCodeResponse.DataBean getData()
    {
        return data;
    }

    public void setData(SmsCodeResponse.DataBean data)
    {
        this.data = data;
    }

    public static class DataBean
    {
    }
}
