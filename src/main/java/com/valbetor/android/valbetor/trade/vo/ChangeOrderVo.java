/*
 * Holder for the fields of one existing order, with plain getters and setters and a readable
 * toString. Every field is a String stored exactly as set and is null until set. Nothing here
 * parses or checks values, so price and amount stay text and must be converted before any
 * arithmetic. Being Serializable, an instance can be written out whole, and all of its fields
 * travel with it.
 */
package com.valbetor.android.valbetor.trade.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields can stop copies serialized before the
 * change from being read back.
 */
public class ChangeOrderVo implements Serializable {
    private String entrustNo;     //委托号
    private String assetId;       //股票代码
    private String stockName;     //股票名称
    private String bsFlag;       //定单类型
    private String entrustPrice;   //委托价格
    private String entrustAmount;  //委托数量
    private String dealAmount;      //成交数量
    private String entrustStyle;     //委托方式

    public String getEntrustNo() {
        return entrustNo;
    }

    public void setEntrustNo(String entrustNo) {
        this.entrustNo = entrustNo;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getBsFlag() {
        return bsFlag;
    }

    public void setBsFlag(String bsFlag) {
        this.bsFlag = bsFlag;
    }

    public String getEntrustPrice() {
        return entrustPrice;
    }

    public void setEntrustPrice(String entrustPrice) {
        this.entrustPrice = entrustPrice;
    }

    public String getEntrustAmount() {
        return entrustAmount;
    }

    public void setEntrustAmount(String entrustAmount) {
        this.entrustAmount = entrustAmount;
    }

    public String getDealAmount() {
        return dealAmount;
    }

    public void setDealAmount(String dealAmount) {
        this.dealAmount = dealAmount;
    }

    public String getEntrustStyle() {
        return entrustStyle;
    }

    public void setEntrustStyle(String entrustStyle) {
        this.entrustStyle = entrustStyle;
    }

    /**
     * Every value is wrapped in single quotes, so a field that was never set prints as 'null'.
     */
    @Override
    public String toString() {
        return "ChangeOrderVo{" +
                "entrustNo='" + entrustNo + '\'' +
                ", assetId='" + assetId + '\'' +
                ", stockName='" + stockName + '\'' +
                ", bsFlag='" + bsFlag + '\'' +
                ", entrustPrice='" + entrustPrice + '\'' +
                ", entrustAmount='" + entrustAmount + '\'' +
                ", dealAmount='" + dealAmount + '\'' +
                ", entrustStyle='" + entrustStyle + '\'' +
                '}';
    }
}
