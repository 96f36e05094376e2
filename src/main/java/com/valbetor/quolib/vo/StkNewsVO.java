package com.valbetor.quolib.vo;

import java.io.Serializable;

public class StkNewsVO implements Serializable {
    private String title;
    private String media;
    private String strDate;


    private String newsId;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }


    public String getTitle() {
        return title;
    }

    public String getMedia() {
        return media;
    }

    public String getStrDate() {
        return strDate;
    }
}
