package com.valbetor.android.valbetor.main.market.root.model;

import java.io.Serializable;

public class JFNewsVo implements Serializable {

    private long newsId;
    private String title;
    private String media;
    private String strDate;
    private String newType;
    private long date;
    private int tag;

    public long getNewsId() {
        return newsId;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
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

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public String getNewType() {
        return newType;
    }

    public void setNewType(String newType) {
        this.newType = newType;
    }

    /** 发布时间(毫秒) */
    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /** 标记：1为头条 */
    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
