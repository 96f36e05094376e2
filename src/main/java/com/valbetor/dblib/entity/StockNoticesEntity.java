package com.valbetor.dblib.entity;

/**
 * greenDAO entity stored by StockNoticesEntityDao; the field order is the column order.
 */
public class StockNoticesEntity {

    private Long id;
    private String userId;
    private String stkCode;
    private String newsId;
    private String time;
    private Integer delTag;

    public StockNoticesEntity() {
    }

    public StockNoticesEntity(Long id, String userId, String stkCode, String newsId, String time, Integer delTag) {
        this.id = id;
        this.userId = userId;
        this.stkCode = stkCode;
        this.newsId = newsId;
        this.time = time;
        this.delTag = delTag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStkCode() {
        return stkCode;
    }

    public void setStkCode(String stkCode) {
        this.stkCode = stkCode;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getDelTag() {
        return delTag;
    }

    public void setDelTag(Integer delTag) {
        this.delTag = delTag;
    }

}
