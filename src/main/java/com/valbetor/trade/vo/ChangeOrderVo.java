/*
 * Serializable holder for one entrust order's values: entrust number, asset id, stock name,
 * buy/sell flag, price, amount, dealt amount, entrust style and session type. Every field is a
 * String with a plain getter and setter, and none is checked or converted.
 */
package com.valbetor.trade.vo;

import java.io.Serializable;

public class ChangeOrderVo implements Serializable{

    private String entrustNo; // 委托序号
    private String assetId; // 资产编码
    private String stockName; // 证券名称
    private String bsFlag; // 买卖标志
    /**
     * Price and amounts are kept as the text given to the setters, so any parsing or number
     * formatting happens wherever they are read.
     */
    private String entrustPrice; // 委托价格
    private String entrustAmount; // 委托数量
    private String dealAmount; // 成交数量
    private String entrustStyle; // 委托方式
    /**
     * sessionType has no inline note and is the only field not printed by toString.
     */
    private String sessionType;


    public String getAssetId() {
        return assetId;
    }

    public String getBsFlag() {
        return bsFlag;
    }

    public String getDealAmount() {
        return dealAmount;
    }

    public String getEntrustAmount() {
        return entrustAmount;
    }

    public String getEntrustNo() {
        return entrustNo;
    }

    public String getEntrustPrice() {
        return entrustPrice;
    }

    public String getEntrustStyle() {
        return entrustStyle;
    }

    public String getSessionType() {
        return sessionType;
    }

    public String getStockName() {
        return stockName;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setBsFlag(String bsFlag) {
        this.bsFlag = bsFlag;
    }

    public void setDealAmount(String dealAmount) {
        this.dealAmount = dealAmount;
    }

    public void setEntrustAmount(String entrustAmount) {
        this.entrustAmount = entrustAmount;
    }

    public void setEntrustNo(String entrustNo) {
        this.entrustNo = entrustNo;
    }

    public void setEntrustPrice(String entrustPrice) {
        this.entrustPrice = entrustPrice;
    }

    public void setEntrustStyle(String entrustStyle) {
        this.entrustStyle = entrustStyle;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    /**
     * Prints the eight fields declared before sessionType, in declaration order, with each value
     * in single quotes; a field never set prints as null.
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
