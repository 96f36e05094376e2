package com.valbetor.android.valbetor.main.news.entity;

import java.util.ArrayList;

/**
 * One row of the 7x24 rolling news list: the news item with its summary split into the text
 * without img tags and the image urls taken out of it. childSummary holds the part of the summary
 * past the third line, shown when the row is expanded.
 */
public class NewsInfo7x24Vo {
    private long newsId;
    private String date;
    private String title;
    private String summary;
    private String childSummary;
    private ArrayList<String> imgs = new ArrayList<>();
    private int imgNum;

    public long getNewsId() {
        return newsId;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getChildSummary() {
        return childSummary;
    }

    public void setChildSummary(String childSummary) {
        this.childSummary = childSummary;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public int getImgNum() {
        return imgNum;
    }

    public void setImgNum(int imgNum) {
        this.imgNum = imgNum;
    }
}
