package com.valbetor.android.valbetor.main.market.quotation.root.bean;

/**
 * A notice (announcement) of a stock: its id, title, source, date and the address of the document.
 */
public class NoticeBean implements java.io.Serializable {
    // 公告 id
    private String artid;
    private String title;
    // 来源
    private String media;
    // 发布日期（已格式化）
    private String dateF;
    // 公告文件地址
    private String url;

    public String getArtid() {
        return artid;
    }

    public void setArtid(String artid) {
        this.artid = artid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getDateF() {
        return dateF;
    }

    public void setDateF(String dateF) {
        this.dateF = dateF;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
