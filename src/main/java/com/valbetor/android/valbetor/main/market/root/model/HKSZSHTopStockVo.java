package com.valbetor.android.valbetor.main.market.root.model;

import java.io.Serializable;

public class HKSZSHTopStockVo implements Serializable {

    private String stockCode;
    private String stockName;
    private String buyValue;
    private String sellValue;
    private String turnoverTotal;
    private String stockType;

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

    public String getBuyValue() {
        return buyValue;
    }

    public void setBuyValue(String buyValue) {
        this.buyValue = buyValue;
    }

    public String getSellValue() {
        return sellValue;
    }

    public void setSellValue(String sellValue) {
        this.sellValue = sellValue;
    }

    public String getTurnoverTotal() {
        return turnoverTotal;
    }

    public void setTurnoverTotal(String turnoverTotal) {
        this.turnoverTotal = turnoverTotal;
    }

    public String getStockType() {
        return stockType;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

}
