/*
 * Holds one banner entry filled in by setters. Title, image URL, id and content type can be read
 * back. Content and link have only setters, so nothing shown here can read them once they are set.
 */
package com.obrinia.shengao.ui.model;

/**
 * 首页Banner的一页。contentType 决定点击后打开的页面。
 */
public class CustomViewsInfo {

    private String content;
    private int id;
    private String imgUrl;
    private String link;
    private String title;
    private int contentType;

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
