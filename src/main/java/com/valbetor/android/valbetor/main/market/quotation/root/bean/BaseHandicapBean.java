/*
 * Holds one quote snapshot on top of StockBaseBean's identity fields: prices, volume, turnover,
 * change, time zone and timestamp, plus share counts and ratio fields, all kept as strings. The
 * first group of strings starts as empty strings and the later group as null, so readers must
 * handle both. StockAHandicapBean and StockHkBbcHandicapBean extend it with further fields.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.bean;

public class BaseHandicapBean extends StockBaseBean {

    private String nowPrice = "";      //现价
    private String hightPrice = "";     //最高
    private String lowPrice = "";       //最低
    private String openPrice = "";      //开盘
    private String closePrice = "";     //昨收

    private String totalAmount = "";  //成交额
    private String totalVolume = "";    //成交量
    private String change = "";         //涨跌
    private String changePct = "";     //涨跌幅
    private String timeZone = "";         //时区
    /**
     * Boxed Long defaulting to 0L; setTs accepts null, and a caller that unboxes getTs() then gets
     * a NullPointerException.
     */
    private Long ts = 0L;                  //时间戳

    /**
     * Stays -1 until setLotSize is called.
     */
    private int lotSize = -1;
    /**
     * Shadows StockBaseBean's isHalfDay; both accessors are overridden below, so the flag lives
     * here and the parent's own field stays false for instances of this class.
     */
    private boolean isHalfDay;

    /**
     * From here on the string fields have no initializer and are null until set.
     */
    private String totalStks;//总股本
    private String flshrStks;//流通股本
    private String riskStks;//风险股本
    private String avgprice;//均价
    private String committee;//委比
    private String volrate;//量比
    private String moneyType;//所占用的币种
    private String hkszsh;//恒生指数的最新指数
    private String afterHours; // 是否是盘前盘后标志

    @Override
    public boolean isHalfDay() {
        return isHalfDay;
    }

    @Override
    public void setHalfDay(boolean halfDay) {
        isHalfDay = halfDay;
    }

    public String getTotalStks() {
        return totalStks;
    }

    public void setTotalStks(String totalStks) {
        this.totalStks = totalStks;
    }

    public String getFlshrStks() {
        return flshrStks;
    }

    public void setFlshrStks(String flshrStks) {
        this.flshrStks = flshrStks;
    }

    public String getRiskStks() {
        return riskStks;
    }

    public void setRiskStks(String riskStks) {
        this.riskStks = riskStks;
    }

    public String getAvgprice() {
        return avgprice;
    }

    public void setAvgprice(String avgprice) {
        this.avgprice = avgprice;
    }

    /**
     * StockAHandicapBean overrides this and the volrate and avgprice accessors with its own
     * fields, so on its instances the fields here stay null.
     */
    public String getCommittee() {
        return committee;
    }

    public void setCommittee(String committee) {
        this.committee = committee;
    }

    public String getVolrate() {
        return volrate;
    }

    public void setVolrate(String volrate) {
        this.volrate = volrate;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    /**
     * An int, separate from the String lotsize that StockAHandicapBean adds; setting one does not
     * change the other.
     */
    public int getLotSize() {
        return lotSize;
    }

    public void setLotSize(int lotSize) {
        this.lotSize = lotSize;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getHightPrice() {
        return hightPrice;
    }

    public void setHightPrice(String hightPrice) {
        this.hightPrice = hightPrice;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public String getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(String closePrice) {
        this.closePrice = closePrice;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalVolume() {
        return totalVolume;
    }

    public void setTotalVolume(String totalVolume) {
        this.totalVolume = totalVolume;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getChangePct() {
        return changePct;
    }

    public void setChangePct(String changePct) {
        this.changePct = changePct;
    }

    public Long getTs() {
        return ts;
    }

    public void setTs(Long ts) {
        this.ts = ts;
    }

    public void setHkszsh(String hkszsh) {
        this.hkszsh = hkszsh;
    }

    public String getHkszsh() {
        return hkszsh;
    }

    public String getAfterHours() {
        return afterHours;
    }

    public void setAfterHours(String afterHours) {
        this.afterHours = afterHours;
    }

}
