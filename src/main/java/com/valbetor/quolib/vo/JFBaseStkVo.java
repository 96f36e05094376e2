/*
 * Serializable snapshot of one security's quote and static data: prices, volume and amount as
 * strings, change figures as doubles, identity fields, and a linked MasterStock. Most fields are
 * public and also have accessors, so callers can write either way, but only setMaster keeps master
 * and masterStock in step. Several fields start at markers (-1, -999999.99, empty string, "0")
 * rather than Java defaults, so readers can tell an unset value from a real zero.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

public class JFBaseStkVo implements Serializable {

    /**
     * Price and size figures below are kept as text exactly as given. No accessor parses or
     * formats them, so callers must handle null or non-numeric strings.
     */
    public String lowPrice;
    public String price;
    public String openPrice;
    public String oldPrice;
    public String totalVolume;
    public String totalAmount;
    public String hightPrice;
    public String closePrice;
    public String moneyType;
    /**
     * Boxed, so it stays null until set, and unboxing getTs() into a long before then throws
     * NullPointerException.
     */
    public Long ts;
    public boolean isHalfDay;
    public String volrate;
    /**
     * Normally derived from master by setMaster; a direct write to the public master field leaves
     * this reference untouched.
     */
    public MasterStock masterStock;
    public String totalStks;
    public String flshrStks;
    public String riskStks;
    public String committee;
    public String avgprice;
    public double turnoverRate;
    public String adrDatas;

    /**
     * Private double, reachable only through getMarginRatioStr and setMarginRatioStr; it starts at
     * 0.0 with no marker value.
     */
    private double marginRatioStr;
    /**
     * Starts as the string "0" rather than null, so getYesterdayClose returns a non-null value
     * until something sets null.
     */
    private String yesterdayClose = "0";//昨收
    /**
     * Empty-string defaults here and on assetId, stkCode, stkMarket and timeZone keep these
     * getters non-null for a fresh object.
     */
    public String stkName = "";
    public String assetId = "";
    /**
     * Starts at -1 rather than 0, so a status that was never set can be told apart from a real 0.
     */
    public int status = -1;
    public int stkType = 0;//证券类型分类

    /**
     * Both change fields start at -999999.99, so an untouched instance is distinguishable from a
     * genuine zero change; compare against that value before displaying.
     */
    public double stkChgPct = -999999.99;
    public double stkChange = -999999.99;
    /**
     * Starts at -1, so a lot size that was never set is not mistaken for 0.
     */
    public int lotSize = -1;
    public String stkCode = "";
    public String stkMarket = "";
    public String master;
    public String timeZone = "";//区域
    private int isHave;//是否拥有股权
    public int isZHT;//是否支持港股通
    /** 证券细分类型(行情接口原样给出) */
    private int stype;

    public int getStype() {
        return stype;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    public String getAdrDatas() {
        return adrDatas;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getAvgprice() {
        return avgprice;
    }

    public String getClosePrice() {
        return closePrice;
    }

    public String getCommittee() {
        return committee;
    }

    public String getFlshrStks() {
        return flshrStks;
    }

    public String getHightPrice() {
        return hightPrice;
    }

    public int getIsHave() {
        return isHave;
    }

    public int getIsZHT() {
        return isZHT;
    }

    public int getLotSize() {
        return lotSize;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public double getMarginRatioStr() {
        return marginRatioStr;
    }

    public String getMaster() {
        return master;
    }

    public MasterStock getMasterStock() {
        return masterStock;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getOpenPrice() {
        return openPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getRiskStks() {
        return riskStks;
    }

    public int getStatus() {
        return status;
    }

    public double getStkChange() {
        return stkChange;
    }

    public double getStkChgPct() {
        return stkChgPct;
    }

    public String getStkCode() {
        return stkCode;
    }

    public String getStkMarket() {
        return stkMarket;
    }

    public String getStkName() {
        return stkName;
    }

    public int getStkType() {
        return stkType;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTotalStks() {
        return totalStks;
    }

    public String getTotalVolume() {
        return totalVolume;
    }

    public Long getTs() {
        return ts;
    }

    public double getTurnoverRate() {
        return turnoverRate;
    }

    public String getVolrate() {
        return volrate;
    }

    public String getYesterdayClose() {
        return yesterdayClose;
    }

    public boolean isHalfDay() {
        return isHalfDay;
    }

    public void setAdrDatas(String adrDatas) {
        this.adrDatas = adrDatas;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setAvgprice(String avgprice) {
        this.avgprice = avgprice;
    }

    public void setClosePrice(String closePrice) {
        this.closePrice = closePrice;
    }

    public void setCommittee(String committee) {
        this.committee = committee;
    }

    public void setFlshrStks(String flshrStks) {
        this.flshrStks = flshrStks;
    }

    /**
     * Setter for isHalfDay; the is/set naming makes the bean property halfDay.
     */
    public void setHalfDay(boolean halfDay) {
        isHalfDay = halfDay;
    }

    public void setHightPrice(String hightPrice) {
        this.hightPrice = hightPrice;
    }

    public void setIsHave(int isHave) {
        this.isHave = isHave;
    }

    public void setIsZHT(int isZHT) {
        this.isZHT = isZHT;
    }

    public void setLotSize(int lotSize) {
        this.lotSize = lotSize;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public void setMarginRatioStr(double marginRatioStr) {
        this.marginRatioStr = marginRatioStr;
    }

    /**
     * Stores the raw value and then replaces masterStock with MasterStock.getMaster(master), so
     * the two stay consistent. Calling setMasterStock afterwards overrides the derived object
     * without changing master, so the order of the two calls decides the final state.
     */
    public void setMaster(String master) {
        this.master = master;
        masterStock = MasterStock.getMaster(master);
    }

    public void setMasterStock(MasterStock masterStock) {
        this.masterStock = masterStock;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRiskStks(String riskStks) {
        this.riskStks = riskStks;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStkChange(double stkChange) {
        this.stkChange = stkChange;
    }

    public void setStkChgPct(double stkChgPct) {
        this.stkChgPct = stkChgPct;
    }

    public void setStkCode(String stkCode) {
        this.stkCode = stkCode;
    }

    public void setStkMarket(String stkMarket) {
        this.stkMarket = stkMarket;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public void setStkType(int stkType) {
        this.stkType = stkType;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalStks(String totalStks) {
        this.totalStks = totalStks;
    }

    public void setTotalVolume(String totalVolume) {
        this.totalVolume = totalVolume;
    }

    public void setTs(Long ts) {
        this.ts = ts;
    }

    public void setTurnoverRate(double turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    public void setVolrate(String volrate) {
        this.volrate = volrate;
    }

    public void setYesterdayClose(String yesterdayClose) {
        this.yesterdayClose = yesterdayClose;
    }
}
