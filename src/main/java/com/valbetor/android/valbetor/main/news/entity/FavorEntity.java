package com.valbetor.android.valbetor.main.news.entity;

/**
 * One favourite news item of the user, as returned by /mktinfo_api/fetch_favor_news. date is the
 * paging cursor sent back as newsDate; check is the local edit-mode selection and is not sent.
 */
public class FavorEntity {
    private long newsId;
    private String title;
    private String date;
    private String showDate;
    private String media;
    private String imgUrl;
    private transient boolean check;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The date as the list shows it; falls back to date when the server sends no showDate.
     */
    public String getShowDate() {
        return showDate != null ? showDate : date;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
