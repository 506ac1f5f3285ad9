/*
 * Immutable pair of a channel name and type, set only by the constructor and exposed by no getter.
 */
package cn.com.zenvifen.httpclient.network.model.response;

/**
 * 分享渠道: 名称与类型.
 */
public class ShareChanels
{
    private String name;
    private int type;

    public ShareChanels(String name, int type)
    {
        this.name = name;
        this.type = type;
    }
}
