/*
 * Carries one stock's identity (name, code, market, numeric type, asset id) together with status,
 * holding price, holding yield, weight and a half-day flag, as a serializable value object. The
 * five-argument constructor takes code and market as given, while the three-argument one derives
 * both from the asset id through MarketUtils. Every field can be changed later by its setter, so
 * nothing keeps code and market in step with a later setAssetId call.
 */
package com.valbetor.chat.vo;

import com.valbetor.quolib.utils.MarketUtils;

import java.io.Serializable;

public class StockBaseBean implements Serializable {
    /**
     * String fields start as empty strings, but constructors and setters store whatever they
     * receive, so null can still appear.
     */
    private String stkName = "";
    private String stkCode = "";
    private String stkMarket = "";
    /**
     * Stays -1 unless a constructor or setStkType assigns a type.
     */
    private int stkType = -1;
    private String assetId = "";

    private String assetStatus = "";
    private String hldPrc = "";
    /**
     * Starts at -999999.99 rather than 0, so an unset yield differs from a real zero yield.
     */
    private double hldYld = -999999.99;

    private double weight = 0D;
    private boolean isHalfDay;//是否有半日交易

    public StockBaseBean() {
    }

    public StockBaseBean(String stkName, String stkCode, String stkMarket, int stkType, String assetId) {
        this.stkName = stkName;
        this.stkCode = stkCode;
        this.stkMarket = stkMarket;
        this.stkType = stkType;
        this.assetId = assetId;
    }

    public StockBaseBean(String stkName, int stkType, String assetId) {
        this.stkName = stkName;
        this.stkCode = MarketUtils.getCode(assetId);
        this.stkMarket = MarketUtils.getMarket(assetId);
        this.stkType = stkType;
        this.assetId = assetId;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getAssetStatus() {
        return assetStatus;
    }

    public String getHldPrc() {
        return hldPrc;
    }

    public double getHldYld() {
        return hldYld;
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

    public double getWeight() {
        return weight;
    }

    public boolean isHalfDay() {
        return isHalfDay;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setAssetStatus(String assetStatus) {
        this.assetStatus = assetStatus;
    }

    public void setHalfDay(boolean halfDay) {
        isHalfDay = halfDay;
    }

    public void setHldPrc(String hldPrc) {
        this.hldPrc = hldPrc;
    }

    public void setHldYld(double hldYld) {
        this.hldYld = hldYld;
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

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
