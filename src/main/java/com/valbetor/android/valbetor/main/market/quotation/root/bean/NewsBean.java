package com.valbetor.android.valbetor.main.market.quotation.root.bean;

/**
 * A news item of a stock: its article id, title, source and date.
 */
public class NewsBean implements java.io.Serializable {
    // 文章 id
    private String artid;
    private String title;
    // 来源
    private String media;
    // 发布日期（已格式化）
    private String dateF;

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
}
