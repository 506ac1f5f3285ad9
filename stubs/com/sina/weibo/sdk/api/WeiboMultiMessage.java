/*
 * Stand-in for the Weibo SDK 4.x's WeiboMultiMessage (no registry serves the SDK): the parts of a
 * Weibo share.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
