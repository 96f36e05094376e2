/*
 * Holds one entry of a stock list: user id, stock name, code, market, type, status, price, change,
 * change percent, market value, order index, and extra text such as ADR, after-hours and risk
 * data. Identity is the assetId alone: equals, hashCode and toString all use only that field. Two
 * entries with the same assetId but different prices therefore count as equal in collections. Most
 * fields start at -1 or an empty string rather than null. mStockStatus, isSaveCloud and the three
 * extra text fields start at 0, false or null.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * 自选股信息实体
 */
public class OptionalStockVO implements Serializable {
    /**
     * A new instance reports -1 here and for mStockType until a setter runs, so checks for -1
     * depend on these initial values.
     */
    private Long mUserId = -1L;
    private String mStockName = "";
    private String mStockCode = "";
    private String mStockMarket = "";
    private int mStockType = -1;
    private int mStockStatus;
    private String mPrice = "";
    private String mChange = "";
    private String mChangePercent = "";
    private String mMarketValue = "";
    private int mOrderIndex = -1; // 排序序号
    private boolean isSaveCloud;
    private String assetId = "";
    private long ts = -1;

    /**
     * Public, so it can be written directly as well as through setAdrDatas.
     */
    public String adrDatas; // ADR数据

    private String afterHours; // 盘前盘后价

    private String riskStks; // 风险标识
    /**
     * Public and also reachable through isFlash and setFlash; both paths change the same field.
     */
    public boolean isFlash = false; // 是否闪烁

    public String getmChangeOld() {
        return mChangeOld;
    }

    public void setmChangeOld(String mChangeOld) {
        this.mChangeOld = mChangeOld;
    }

    /**
     * Declared after its accessors, which Java allows. It starts empty and is separate from
     * mChange, so setting one leaves the other unchanged.
     */
    private String mChangeOld = "";


    public String getAdrDatas() {
        return adrDatas;
    }

    public void setAdrDatas(String adrDatas) {
        this.adrDatas = adrDatas;
    }

    public String getAfterHours() {
        return afterHours;
    }

    public void setAfterHours(String afterHours) {
        this.afterHours = afterHours;
    }

    public String getRiskStks() {
        return riskStks;
    }

    public void setRiskStks(String riskStks) {
        this.riskStks = riskStks;
    }

    public boolean isFlash() {
        return isFlash;
    }

    public void setFlash(boolean flash) {
        isFlash = flash;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public boolean isSaveCloud() {
        return isSaveCloud;
    }

    public void setIsSaveCloud(boolean isSaveCloud) {
        this.isSaveCloud = isSaveCloud;
    }

    public Long getUserId() {
        return mUserId;
    }

    public void setUserId(Long userId) {
        mUserId = userId;
    }

    public String getStockName() {
        return mStockName;
    }

    public void setStockName(String stockName) {
        mStockName = stockName;
    }

    public String getStockCode() {
        return mStockCode;
    }

    public void setStockCode(String stockCode) {
        mStockCode = stockCode;
    }

    public String getStockMarket() {
        return mStockMarket;
    }

    public void setStockMarket(String stockMarket) {
        mStockMarket = stockMarket;
    }

    public int getStockType() {
        return mStockType;
    }

    public void setStockType(int stockType) {
        mStockType = stockType;
    }

    public int getStockStatus() {
        return mStockStatus;
    }

    public void setStockStatus(int stockStatus) {
        mStockStatus = stockStatus;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public String getChange() {
        return mChange;
    }

    public void setChange(String change) {
        mChange = change;
    }

    public String getChangePercent() {
        return mChangePercent;
    }

    public void setChangePercent(String changePercent) {
        mChangePercent = changePercent;
    }

    public String getMarketValue() {
        return mMarketValue;
    }

    public void setMarketValue(String marketValue) {
        mMarketValue = marketValue;
    }

    public int getOrderIndex() {
        return mOrderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        mOrderIndex = orderIndex;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    @Override
    public String toString() {
        return assetId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OptionalStockVO that = (OptionalStockVO) o;
        // Compares assetId only and treats two null ids as equal; getClass rules out subclass
        // instances as matches.
        return assetId != null ? assetId.equals(that.assetId) : that.assetId == null;
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, with 0 for null, so equal objects share a hash
        // code. Changing assetId while the object sits in a HashSet or serves as a HashMap key
        // leaves it filed under its old hash.
        return assetId != null ? assetId.hashCode() : 0;
    }
}
