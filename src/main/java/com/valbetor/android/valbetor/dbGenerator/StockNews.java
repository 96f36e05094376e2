package com.valbetor.android.valbetor.dbGenerator;

/**
 * 个股新闻已读记录, stockCode 为用户ID与股票代码的拼接
 */
public class StockNews {

    private String stockCode;
    private String newsId;
    private Long time;
    private Integer delTag;
    private Long userId;

    public StockNews() {
    }

    public StockNews(String stockCode) {
        this.stockCode = stockCode;
    }

    public StockNews(String stockCode, String newsId, Long time, Integer delTag, Long userId) {
        this.stockCode = stockCode;
        this.newsId = newsId;
        this.time = time;
        this.delTag = delTag;
        this.userId = userId;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getDelTag() {
        return delTag;
    }

    public void setDelTag(Integer delTag) {
        this.delTag = delTag;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
