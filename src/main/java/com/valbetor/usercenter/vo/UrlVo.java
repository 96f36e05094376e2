package com.valbetor.usercenter.vo;

/**
 * An uploaded file's url (result of the feedback image upload).
 */
public class UrlVo {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
