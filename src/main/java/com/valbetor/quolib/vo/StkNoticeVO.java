package com.valbetor.quolib.vo;

import java.io.Serializable;

public class StkNoticeVO implements Serializable {
    private String title;
    private String strDate;


    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getTitle() {
        return title;
    }

    public String getStrDate() {
        return strDate;
    }
}
