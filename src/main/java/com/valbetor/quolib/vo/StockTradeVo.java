/*
 * Holds one quote snapshot for a stock as plain fields with getters and setters, plus a toString
 * for logging. Prices and changes are kept as text, so no rounding or parsing happens here. The
 * class is Serializable, so Java serialization writes every non-transient field, including the
 * public isZHT.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * 股票交易行情
 * time 行情交易时间
 * assetId 资产ID
 * price 最新价
 * type 涨跌类型
 * changePrice 涨跌价
 * changePrc 涨跌幅
 * lotSize 每手股数
 * code 交易环节
 * moneyType 货币
 * afterHours 盘前盘后数据
 * riskStk 风险标识
 */
public class StockTradeVo implements Serializable {

    /**
     * Public, so it can be set directly or through setIsZHT; both reach the same field, which
     * defaults to 0.
     */
    public int isZHT; // 繁体名称标识

    private long time;
    private String assetId;
    private String price;
    /**
     * Starts at -1 rather than Java's default of 0, so a fresh instance reports -1 until setType
     * runs; every other int field here starts at 0.
     */
    private int type = -1;
    private String changePrice;
    private String changePrc;
    /**
     * Defaults to 0 when unset, so any caller that divides by it must handle that case.
     */
    private int lotSize;
    private String code; // 交易环节

    /**
     * stockState and periodType default to 0, and nothing here restricts their values.
     */
    private int stockState;
    private String exchangeType;
    private String priceStepType;
    private String moneyType;
    private String afterHours; //盘后盘前数据
    private String riskStk;//风险股
    private int periodType;
    private String stockName;
    private boolean isHalfDay;	// 是否半日交易

    public String getAfterHours() {
        return afterHours;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getChangePrc() {
        return changePrc;
    }

    public String getChangePrice() {
        return changePrice;
    }

    public String getCode() {
        return code;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public int getIsZHT() {
        return isZHT;
    }

    public int getLotSize() {
        return lotSize;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public int getPeriodType() {
        return periodType;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceStepType() {
        return priceStepType;
    }

    public String getRiskStk() {
        return riskStk;
    }

    public String getStockName() {
        return stockName;
    }

    public int getStockState() {
        return stockState;
    }

    /**
     * Returns the raw long as stored; no unit conversion happens here.
     */
    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public boolean isHalfDay() {
        return isHalfDay;
    }

    public void setAfterHours(String afterHours) {
        this.afterHours = afterHours;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setChangePrc(String changePrc) {
        this.changePrc = changePrc;
    }

    public void setChangePrice(String changePrice) {
        this.changePrice = changePrice;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public void setHalfDay(boolean halfDay) {
        isHalfDay = halfDay;
    }

    public void setIsZHT(int isZHT) {
        this.isZHT = isZHT;
    }

    public void setLotSize(int lotSize) {
        this.lotSize = lotSize;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceStepType(String priceStepType) {
        this.priceStepType = priceStepType;
    }

    public void setRiskStk(String riskStk) {
        this.riskStk = riskStk;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setStockState(int stockState) {
        this.stockState = stockState;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Lists only some fields: time, code, stockState, exchangeType, priceStepType, riskStk,
        // isZHT and isHalfDay are left out, so log lines built from it do not show them.
        // periodType, though an int, is printed in single quotes, for example periodType='2'.
        return "StockTradeVo{" +
                "assetId='" + assetId + '\'' +
                ", price='" + price + '\'' +
                ", type=" + type +
                ", changePrice='" + changePrice + '\'' +
                ", changePrc='" + changePrc + '\'' +
                ", lotSize=" + lotSize +
                ", moneyType='" + moneyType + '\'' +
                ", stockName='" + stockName + '\'' +
                ", afterHours='" + afterHours + '\'' +
                ", periodType='" + periodType + '\'' +
                '}';
    }
}
