/*
 * Stand-in for the Getui push SDK's GTNotificationMessage (no registry serves the SDK): a
 * notification message's title and content. This stand-in shows no SDK notifications, so nothing
 * creates one here.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
