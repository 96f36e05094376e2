package com.valbetor.android.valbetor.portfolio.model;

import com.valbetor.android.valbetor.utils.NoProguard;

import java.io.Serializable;

/**
 * Sale settings of a portfolio, read by Gson from the "saleInfo" object of a portfolio and sent
 * back under the same keys when a portfolio is created or edited. saleFlag is "Y" when the
 * portfolio is sold and "N" when it is not. priceType tells which price a buyer pays: "N" the
 * list price, "S" the sales price, "V" the VIP price.
 */
@NoProguard
public class JFPtfSaleInfo implements Serializable {
    private String saleFlag;
    private String price;
    private String salesPrice;
    private String vipPrice;
    /**
     * A fraction: 0.15 is 15%. Only a value above 0 is sent.
     */
    private double targetYield;
    private String targetTimeDesc;
    /**
     * Starts as "", which matches none of "N", "S" or "V".
     */
    private String priceType = "";

    public String getSaleFlag() {
        return saleFlag;
    }

    public void setSaleFlag(String saleFlag) {
        this.saleFlag = saleFlag;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(String salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public double getTargetYield() {
        return targetYield;
    }

    public void setTargetYield(double targetYield) {
        this.targetYield = targetYield;
    }

    public String getTargetTimeDesc() {
        return targetTimeDesc;
    }

    public void setTargetTimeDesc(String targetTimeDesc) {
        this.targetTimeDesc = targetTimeDesc;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }
}
