package com.valbetor.dblib.entity;

/**
 * greenDAO entity stored by OptionalDao; the field order is the column order.
 */
public class Optional {

    private Long id;
    private Long userId;
    private String assetId;
    private String stockCode;
    private String stockName;
    private String stockMarket;
    private Integer stockType;
    private String stockStatus;
    private String price;
    private String change;
    private String changePercent;
    private String marketValue;
    private Integer orderIndex;
    private Boolean isSaveCloud;

    public Optional() {
    }

    public Optional(Long id, Long userId, String assetId, String stockCode, String stockName, String stockMarket, Integer stockType, String stockStatus, String price, String change, String changePercent, String marketValue, Integer orderIndex, Boolean isSaveCloud) {
        this.id = id;
        this.userId = userId;
        this.assetId = assetId;
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.stockMarket = stockMarket;
        this.stockType = stockType;
        this.stockStatus = stockStatus;
        this.price = price;
        this.change = change;
        this.changePercent = changePercent;
        this.marketValue = marketValue;
        this.orderIndex = orderIndex;
        this.isSaveCloud = isSaveCloud;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockMarket() {
        return stockMarket;
    }

    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }

    public Integer getStockType() {
        return stockType;
    }

    public void setStockType(Integer stockType) {
        this.stockType = stockType;
    }

    public String getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(String changePercent) {
        this.changePercent = changePercent;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public Integer getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
    }

    public Boolean getIsSaveCloud() {
        return isSaveCloud;
    }

    public void setIsSaveCloud(Boolean isSaveCloud) {
        this.isSaveCloud = isSaveCloud;
    }

}
