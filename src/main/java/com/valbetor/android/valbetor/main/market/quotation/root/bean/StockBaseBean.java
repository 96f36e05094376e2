/*
 * Identity of one listed asset shared by the quote and chart beans: name, code, market, type and
 * asset id, plus holding price, holding yield, weight, status and a half-day flag. It implements
 * Serializable, which its subclasses inherit. One constructor derives code and market from the
 * asset id; the other takes all five identity values as given.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.bean;

import com.valbetor.android.valbetor.utils.JFDataManager;

import java.io.Serializable;

public class StockBaseBean implements Serializable {

    private String stkName = "";    //股票名称
    private String stkCode = "";    //股票代码
    private String stkMarket = "";  //股票市场
    private int stkType = -1;    //股票类型
    private String assetId = "";    //股票资产ID
    private String assetStatus = "";    //资产状态
    private String hldPrc = "";    //持仓均价
    /**
     * Starts at -999999.99 rather than 0 until setHldYld is called.
     */
    private double hldYld = -999999.99;    //持仓收益率
    private double weight = 0;    //权重
    private boolean isHalfDay;


    public StockBaseBean() {
    }

    /**
     * Derives stkCode and stkMarket from assetId through JFDataManager's prefix-before-dot and
     * suffix-after-dot helpers; assetStatus, hldPrc, hldYld, weight and isHalfDay keep their
     * defaults.
     */
    public StockBaseBean(String stkName, int stype, String assetId) {
        this.stkName = stkName;
        this.stkCode = JFDataManager.getPrefixBeforeDot(assetId);
        this.stkMarket = JFDataManager.getSuffixAfterDot(assetId);
        this.stkType = stype;
        this.assetId = assetId;
    }

    /**
     * Stores every value as passed, without checking stkCode or stkMarket against assetId.
     */
    public StockBaseBean(String stkName, String stkCode, String stkMarket, int stkType, String assetId) {
        this.stkName = stkName;
        this.stkCode = stkCode;
        this.stkMarket = stkMarket;
        this.stkType = stkType;
        this.assetId = assetId;
    }

    public boolean isHalfDay() {
        return isHalfDay;
    }

    public void setHalfDay(boolean halfDay) {
        isHalfDay = halfDay;
    }

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public String getStkCode() {
        return stkCode;
    }

    public void setStkCode(String stkCode) {
        this.stkCode = stkCode;
    }

    public String getStkMarket() {
        return stkMarket;
    }

    public void setStkMarket(String stkMarket) {
        this.stkMarket = stkMarket;
    }

    public int getStkType() {
        return stkType;
    }

    public void setStkType(int stkType) {
        this.stkType = stkType;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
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

    public String getAssetStatus() {
        return assetStatus;
    }

    public void setAssetStatus(String assetStatus) {
        this.assetStatus = assetStatus;
    }

}
