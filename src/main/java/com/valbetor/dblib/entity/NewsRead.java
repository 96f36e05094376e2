/*
 * Holds a single nullable Long news id, set through the constructor or later through the setter.
 */
package com.valbetor.dblib.entity;

public class NewsRead {
    private Long newsID;

    public NewsRead(Long newsID) {
        this.newsID = newsID;
    }

    public Long getNewsID() {
        return newsID;
    }

    public void setNewsID(Long newsID) {
        this.newsID = newsID;
    }

    public NewsRead(){}
}
