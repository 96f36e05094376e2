package com.valbetor.android.valbetor.trade.vo;

import java.io.Serializable;

/**
 * What the order page needs to trade one stock: code, type, lot size, state and price.
 * stockState 11 and 12 are the suspended states the order page checks.
 */
public class StockTradeVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String assetId;
    private String code;
    private String stockName;
    private int type;
    private int lotSize;
    private int stockState;
    private String exchangeType;
    private String price;
    private String changePrice;
    private String changePrc;
    private String moneyType;
    private String riskStk;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLotSize() {
        return lotSize;
    }

    public void setLotSize(int lotSize) {
        this.lotSize = lotSize;
    }

    public int getStockState() {
        return stockState;
    }

    public void setStockState(int stockState) {
        this.stockState = stockState;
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

    public String getChangePrice() {
        return changePrice;
    }

    public void setChangePrice(String changePrice) {
        this.changePrice = changePrice;
    }

    public String getChangePrc() {
        return changePrc;
    }

    public void setChangePrc(String changePrc) {
        this.changePrc = changePrc;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public String getRiskStk() {
        return riskStk;
    }

    public void setRiskStk(String riskStk) {
        this.riskStk = riskStk;
    }

    private Boolean halfDay;

    public boolean isHalfDay() {
        return halfDay != null && halfDay;
    }

    public void setHalfDay(Boolean halfDay) {
        this.halfDay = halfDay;
    }

}
