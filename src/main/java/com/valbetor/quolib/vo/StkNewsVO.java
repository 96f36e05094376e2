package com.valbetor.quolib.vo;

import java.io.Serializable;

public class StkNewsVO implements Serializable {

    private String newsId;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

}
