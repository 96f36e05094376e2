/*
 * Holds one stock's display data: holding price and profit, weights, daily change, market value,
 * valuation ratios, turnover and status codes. Doubles start at -999999.99 to mark values not
 * filled in, and string fields start empty rather than null. Two instances are equal when their
 * asset ids match, and clone gives a field-by-field copy.
 */
package com.valbetor.find.vo;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Cloneable lets super.clone in clone run rather than throw.
 */
public class JFStockVo extends JFBaseStkVo implements Serializable, Cloneable {
    private String pro = "";
    /*保证金类型 3 A股 4 融资融券*/
    private String relateCct = "";
    private String price = "";
    private String hldPrc = "";
    private double hldYld = -999999.99;
    private double weight = 0.0d;
    /**
     * srcWeight starts at the unset marker while weight starts at 0, so a weight of 0 does not by
     * itself show whether a source weight was set.
     */
    private double srcWeight = -999999.99;
    private double changePct = -999999.99;
    /*市值(万)*/
    private double mktV = -999999.99;
    private double pe = -999999.99;
    private double pb = -999999.99;
    /*基金市值(万)*/
    private double fMktV = -999999.99;
    /**
     * Starts at -1.
     */
    private int relative = -1;
    //换手率
    private double turnoverRate = -999999.99;
    //股票状态 详情页用 1涨停  2跌停 3停牌 4退市 5未上市 0正常
    public static final int DETAIL_STATUS_NORMAL = 0;
    /**
     * Status codes for the detail page, one per state: 0 normal, 1 limit up, 2 limit down, 3
     * suspended, 4 delisted, 5 unlisted.
     */
    public static final int DETAIL_STATUS_LIMIT_UP = 1;
    public static final int DETAIL_STATUS_LIMIT_DOWN = 2;
    public static final int DETAIL_STATUS_SUSPENED = 3;
    public static final int DETAIL_STATUS_DELISTED = 4;
    public static final int DETAIL_STATUS_UNLISTED = 5;
    /**
     * Starts at 0 until set.
     */
    private int stockPerNum;

    /**
     * Two small scales share numbers: listing uses 0, 1 and 2, and suspension uses 0 and 1, so
     * STATUS_SUSPENED and STATUS_LISTED are both 1 and only make sense next to their own field.
     */
    public static final int STATUS_SUSPENED = 1;//停牌
    public static final int STATUS_LISTED = 1;//上市
    public static final int STATUS_UNLISTED = 0;//"未上市";
    public static final int STATUS_DELISTED = 2;//"退市";
    public static final int STATUS_UNSUSPENED = 0;//不停牌

    public int getStockPerNum() {
        return stockPerNum;
    }

    public void setStockPerNum(int stockPerNum) {
        this.stockPerNum = stockPerNum;
    }

    public double getfMktV() {
        return fMktV;
    }

    public void setfMktV(double fMktV) {
        this.fMktV = fMktV;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public String getRelateCct() {
        return relateCct;
    }

    public void setRelateCct(String relateCct) {
        this.relateCct = relateCct;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getHldPrc() {
        return hldPrc;
    }

    public void setHldPrc(String hldPrc) {
        this.hldPrc = hldPrc;
    }

    public double getHldYld() {
        return hldYld;
    }

    public void setHldYld(double hldYld) {
        this.hldYld = hldYld;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getSrcWeight() {
        return srcWeight;
    }

    public void setSrcWeight(double srcWeight) {
        this.srcWeight = srcWeight;
    }

    public double getChangePct() {
        return changePct;
    }

    public void setChangePct(double changePct) {
        this.changePct = changePct;
    }

    public double getMktV() {
        return mktV;
    }

    public void setMktV(double mktV) {
        this.mktV = mktV;
    }

    public double getPe() {
        return pe;
    }

    public void setPe(double pe) {
        this.pe = pe;
    }

    public double getPb() {
        return pb;
    }

    public void setPb(double pb) {
        this.pb = pb;
    }

    public int getRelative() {
        return relative;
    }

    public void setRelative(int relative) {
        this.relative = relative;
    }

    public double getTurnoverRate() {
        return turnoverRate;
    }

    public void setTurnoverRate(double turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JFStockVo stockVo = (JFStockVo) o;
        // Equal when getAssetId matches; TextUtils.equals is null-safe, so two instances whose ids
        // are both null are equal.
        return TextUtils.equals(stockVo.getAssetId(), getAssetId());
    }

    @Override
    public JFStockVo clone() {
        try {
            // Object.clone copies every field as is; the fields declared here are strings and
            // primitives, so the copy shares no mutable state from this class.
            return (JFStockVo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Fallback when cloning is refused: returns a fresh default instance, not a copy of
            // this one.
            return new JFStockVo();
        }
    }
}
