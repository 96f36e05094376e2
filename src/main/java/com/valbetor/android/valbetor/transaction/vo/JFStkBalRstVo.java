package com.valbetor.android.valbetor.transaction.vo;

import java.io.Serializable;

/**
 * One stock balance (holding): quantity (tBal), market value, cost, price, profit (incBal), yield and weight.
 * costPrc and price are null when unknown; incBal -999999.99 means no value.
 */
public class JFStkBalRstVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String assetId;
    private String stkName;
    private int secStype;
    private double tBal;
    private double mktVal;
    private Double price;
    private Double costPrc;
    private double incBal;
    private double hldYld;
    private double weight;
    private boolean support;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public int getSecStype() {
        return secStype;
    }

    public void setSecStype(int secStype) {
        this.secStype = secStype;
    }

    public double gettBal() {
        return tBal;
    }

    public void settBal(double tBal) {
        this.tBal = tBal;
    }

    public double getMktVal() {
        return mktVal;
    }

    public void setMktVal(double mktVal) {
        this.mktVal = mktVal;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getCostPrc() {
        return costPrc;
    }

    public void setCostPrc(Double costPrc) {
        this.costPrc = costPrc;
    }

    public double getIncBal() {
        return incBal;
    }

    public void setIncBal(double incBal) {
        this.incBal = incBal;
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

    public boolean isSupport() {
        return support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

}
