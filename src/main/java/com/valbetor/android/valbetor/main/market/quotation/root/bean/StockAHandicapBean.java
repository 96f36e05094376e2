/*
 * Extends the quote snapshot with valuation and range fields such as amplitude, P/E, P/B, market
 * values, turnover, 52-week and historic range, dividend yield and per-share figures, plus an
 * AH-stock flag. It redeclares committee, volrate and avgprice and overrides their accessors, so
 * for this class those values live in its own fields rather than in BaseHandicapBean's.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.bean;

public class StockAHandicapBean extends BaseHandicapBean {
    /**
     * amplitude has no initializer and starts null, while pe through totalMarketValue start as
     * empty strings.
     */
    private String amplitude; // 振幅
    private String pe = ""; // 市盈率
    private String pb = ""; // 市净率
    private String cmv = ""; // 流通市值
    private String hsl = ""; // 换手
    private String totalMarketValue = ""; // 总市值

    private String week52high;//52周最高
    private String week52low;//52周最低
    private String divyld;//股息收益
    /**
     * These three shadow BaseHandicapBean's private fields of the same names; values set through
     * this class are read back only through the overriding accessors.
     */
    private String committee;//委比
    private String volrate;//量比
    /**
     * A string, distinct from the int lotSize inherited from BaseHandicapBean; getLotsize and
     * getLotSize return different fields.
     */
    private String lotsize;//每手股数
    private String avgprice;//均价
    private String hishigh;//最高
    private String hislow;//最低
    private String epsp;//每股收益
    private String bps;//每股净资产
    /**
     * False until setAHStock(true) is called.
     */
    private boolean isAHStock;

    public String getHsl() {
        return hsl;
    }

    public void setHsl(String hsl) {
        this.hsl = hsl;
    }

    public String getTotalMarketValue() {
        return totalMarketValue;
    }

    public void setTotalMarketValue(String totalMarketValue) {
        this.totalMarketValue = totalMarketValue;
    }

    public String getWeek52high() {
        return week52high;
    }

    public void setWeek52high(String week52high) {
        this.week52high = week52high;
    }

    public String getWeek52low() {
        return week52low;
    }

    public void setWeek52low(String week52low) {
        this.week52low = week52low;
    }

    public String getDivyld() {
        return divyld;
    }

    public void setDivyld(String divyld) {
        this.divyld = divyld;
    }

    public String getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }

    public String getPe() {
        return pe;
    }

    public void setPe(String pe) {
        this.pe = pe;
    }

    public String getPb() {
        return pb;
    }

    public void setPb(String pb) {
        this.pb = pb;
    }

    public String getCmv() {
        return cmv;
    }

    public void setCmv(String cmv) {
        this.cmv = cmv;
    }

    @Override
    public String getCommittee() {
        return committee;
    }


    @Override
    public String getVolrate() {
        return volrate;
    }

    public String getLotsize() {
        return lotsize;
    }

    @Override
    public String getAvgprice() {
        return avgprice;
    }

    public String getHishigh() {
        return hishigh;
    }

    public String getHislow() {
        return hislow;
    }

    @Override
    public void setCommittee(String committee) {
        this.committee = committee;
    }

    @Override
    public void setVolrate(String volrate) {
        this.volrate = volrate;
    }

    public void setLotsize(String lotsize) {
        this.lotsize = lotsize;
    }

    @Override
    public void setAvgprice(String avgprice) {
        this.avgprice = avgprice;
    }

    public void setHishigh(String hishigh) {
        this.hishigh = hishigh;
    }

    public void setHislow(String hislow) {
        this.hislow = hislow;
    }

    public String getEpsp() {
        return epsp;
    }

    public void setEpsp(String epsp) {
        this.epsp = epsp;
    }

    public String getBps() {
        return bps;
    }

    public void setBps(String bps) {
        this.bps = bps;
    }

    public boolean isAHStock() {
        return isAHStock;
    }

    public void setAHStock(boolean AHStock) {
        this.isAHStock = AHStock;
    }

}
