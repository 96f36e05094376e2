package com.valbetor.android.valbetor.main.market.quotation.root.bean;

/**
 * 基金盘口数据
 */
public class StockFundHandicapBean extends BaseHandicapBean {

    /**单位净值*/
    private String netValue = "";
    /**累计净值*/
    private String totalNetValue = "";
    /**溢价率*/
    private String premiumRate = "";

    public String getNetValue() {
        return netValue;
    }

    public void setNetValue(String netValue) {
        this.netValue = netValue;
    }

    public String getTotalNetValue() {
        return totalNetValue;
    }

    public void setTotalNetValue(String totalNetValue) {
        this.totalNetValue = totalNetValue;
    }

    public String getPremiumRate() {
        return premiumRate;
    }

    public void setPremiumRate(String premiumRate) {
        this.premiumRate = premiumRate;
    }
}
