/*
 * Holds one stock's holding figures: total and available balance, market value, bought-today
 * amount, weight and profit ratio, with cost and price kept as text. Doubles start at -999999.99
 * to mark unset values, except weight, which starts at 0; isSupport reads the support text flag.
 */
package com.valbetor.find.vo;

public class JFStkBalRstVo extends JFBaseStkVo {
	/**
	 * Cost price and price are kept as strings and stay null until set.
	 */
	private String costPrc;
    private double tBal = -999999.99; /*总持仓*/
    private double aBal = -999999.99; /* 可用持仓*/
    private double mktVal = -999999.99; /*市值*/
    private double incBal = -999999.99; /*全天买入*/
    /**
     * Weight starts at 0 rather than the -999999.99 marker used by the other doubles.
     */
    private double weight = 0.0d; /*持仓权重*/
    private double hldYld = -999999.99; /*盈亏比例*/
    private int secStype; /*证券子类型*/
    private String price;
    private String support = "Y";

    public String getCostPrc() {
        return costPrc;
    }

    public void setCostPrc(String costPrc) {
        this.costPrc = costPrc;
    }

    /**
     * True only when support is exactly "Y"; null, lower case or any other text gives false, and a
     * new instance starts true.
     */
    public boolean isSupport() {
        return "Y".equals(support);
    }

    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public int getSecStype() {
        return secStype;
    }

    public void setSecStype(int secStype) {
        this.secStype = secStype;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double gettBal() {
        return tBal;
    }

    public void settBal(double tBal) {
        this.tBal = tBal;
    }

    public double getaBal() {
        return aBal;
    }

    public void setaBal(double aBal) {
        this.aBal = aBal;
    }

    public double getMktVal() {
        return mktVal;
    }

    public void setMktVal(double mktVal) {
        this.mktVal = mktVal;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
