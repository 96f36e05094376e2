package com.valbetor.android.valbetor.dbGenerator;

/**
 * 首页资讯缓存
 */
public class NewsIndexInfo {

    private String newsId;
    private String title;
    private String date;
    private String imgUrl;
    private Integer imgNum;
    private String label;
    private String media;
    private String tag;

    public NewsIndexInfo() {
    }

    public NewsIndexInfo(String newsId) {
        this.newsId = newsId;
    }

    public NewsIndexInfo(String newsId, String title, String date, String imgUrl, Integer imgNum, String label, String media, String tag) {
        this.newsId = newsId;
        this.title = title;
        this.date = date;
        this.imgUrl = imgUrl;
        this.imgNum = imgNum;
        this.label = label;
        this.media = media;
        this.tag = tag;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Integer getImgNum() {
        return imgNum;
    }

    public void setImgNum(Integer imgNum) {
        this.imgNum = imgNum;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
