package com.valbetor.android.valbetor.main.optional.model;

/**
 * Holds one stock entry of a watch list: identity, quote figures kept as display strings, status
 * flags and ordering. Equality and hashing use only the asset id, so two entries with the same
 * asset id count as the same stock even if their code or market differ, and a list lookup can
 * match an entry by asset id alone.
 */
public class OptionalStockBean {
    /**
     * Defaults to -1, meaning no owning user has been set.
     */
    private Long mUserId = -1l;

    // 股票名字
    private String mStockName = "";
    // 股票代码
    private String mStockCode = "";
    private String mStockMarket = "";
    // 股票类型 0: 股票 1:权证 3:债券
    private int mStockType = 0;
    // 股票价格
    private String mPrice = "";
    /**盘前盘后价格*/
    private String afterHours;
    private String mChange = "";
    private String mChangePercent = "";
    private String mMarketValue = "";
    //止盈止损实体
    private String riskStks;
    // 股票状态 0:正常 1:停牌 2:退市
    private String mStockStatus = "0";

    /**
     * -1 until an order position is assigned.
     */
    private int mOrderIndex = -1;
    //是否保存到了云端
    private boolean isSaveCloud = false;

    /**
     * Sole key for equals and hashCode; it defaults to empty, so entries that never get an asset
     * id all equal one another.
     */
    private String assetId = "";

    /**
     * -1 until a timestamp is set; nothing in this class reads it.
     */
    private long ts=-1;

    public String getRiskStks() {
        return riskStks;
    }

    public void setRiskStks(String riskStks) {
        this.riskStks = riskStks;
    }

    public Long getUserId() {
        return mUserId;
    }

    public void setUserId(Long mUserId) {
        this.mUserId = mUserId;
    }

    public String getStockName() {
        return mStockName;
    }

    public void setStockName(String mStockName) {
        this.mStockName = mStockName;
    }

    public String getStockCode() {
        return mStockCode;
    }

    public void setStockCode(String mStockCode) {
        this.mStockCode = mStockCode;
    }

    public String getStockMarket() {
        return mStockMarket;
    }

    public void setStockMarket(String mStockMarket) {
        this.mStockMarket = mStockMarket;
    }

    public int getStockType() {
        return mStockType;
    }

    public void setStockType(int mStockType) {
        this.mStockType = mStockType;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public String getChange() {
        return mChange;
    }

    public void setChange(String mChange) {
        this.mChange = mChange;
    }

    public String getChangePercent() {
        return mChangePercent;
    }

    public void setChangePercent(String mChangePercent) {
        this.mChangePercent = mChangePercent;
    }

    public String getMarketValue() {
        return mMarketValue;
    }

    public void setMarketValue(String mMarketValue) {
        this.mMarketValue = mMarketValue;
    }

    public String getStockStatus() {
        return mStockStatus;
    }

    public void setStockStatus(String mStockStatus) {
        this.mStockStatus = mStockStatus;
    }

    public int getOrderIndex() {
        return mOrderIndex;
    }

    public void setOrderIndex(int mOrderIndex) {
        this.mOrderIndex = mOrderIndex;
    }

    public boolean isSaveCloud() {
        return isSaveCloud;
    }

    public void setIsSaveCloud(boolean saveCloud) {
        isSaveCloud = saveCloud;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    /**
     * Requires exactly the same class, not a subclass, then compares asset ids, treating two null
     * ids as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OptionalStockBean stock = (OptionalStockBean) o;

        if (assetId != null ? !assetId.equals(stock.assetId) : stock.assetId != null) return false;

        return true;
    }

    /**
     * A null asset id hashes to 0, which stays consistent with equals treating two null ids as
     * equal.
     */
    @Override
    public int hashCode() {
        int result = assetId != null ? assetId.hashCode() : 0;
        return result;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public String getAfterHours() {
        return afterHours;
    }

    public void setAfterHours(String afterHours) {
        this.afterHours = afterHours;
    }
}
