/*
 * Holds one margin-list row: stock code, name, exchange type, price, margin ratio and change
 * percent as strings, with updateTime as a long. Setters store values as given, with no parsing or
 * validation.
 */
package com.valbetor.trade.vo;

public class MarginListVo {

    private String stockCode;
    private String stockName;
    private String exchangeType;
    private String price;
    private String marginRatio;
    private String changePct;
    /**
     * A primitive long, so it reads as 0 rather than null when never set.
     */
    private long updateTime;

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

    public String getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarginRatio() {
        return marginRatio;
    }

    public void setMarginRatio(String marginRatio) {
        this.marginRatio = marginRatio;
    }

    public String getChangePct() {
        return changePct;
    }

    public void setChangePct(String changePct) {
        this.changePct = changePct;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
