package com.obrinia.shengao.event;

import java.io.Serializable;

/**
 * Push message payload, parsed from the push JSON; type picks the screen that link, linkH5 and
 * linkId open.
 */
public class NotifyMessageEvent implements Serializable {
    private int type;
    private String link;
    private String linkH5;
    private int linkId;
    private String title;
    private String subTitle;

    public int getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getLinkH5() {
        return linkH5;
    }

    public int getLinkId() {
        return linkId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
