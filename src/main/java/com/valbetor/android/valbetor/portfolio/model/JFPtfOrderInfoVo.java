package com.valbetor.android.valbetor.portfolio.model;

import com.valbetor.android.valbetor.utils.NoProguard;

import java.io.Serializable;

/**
 * The order a buyer is about to pay for, as /ptf_api/get_order_generate_info returns it. It is
 * passed to the confirm screen as an intent extra and sent back under the same keys with
 * /ptf_api/apply_subscribe_order. priceType is "N" (list price), "S" (sales price) or "V" (VIP
 * price); the dates are in milliseconds.
 */
@NoProguard
public class JFPtfOrderInfoVo implements Serializable {
    private String ptfName;
    private String targetTimeDesc;
    private String saleDesc;
    /**
     * Starts as "", which matches none of "N", "S" or "V".
     */
    private String priceType = "";
    private double price;
    private double salePrice;
    private double vipPrice;
    private double targetYield;
    private long beginDate;
    private long endDate;

    public String getPtfName() {
        return ptfName;
    }

    public void setPtfName(String ptfName) {
        this.ptfName = ptfName;
    }

    public String getTargetTimeDesc() {
        return targetTimeDesc;
    }

    public void setTargetTimeDesc(String targetTimeDesc) {
        this.targetTimeDesc = targetTimeDesc;
    }

    public String getSaleDesc() {
        return saleDesc;
    }

    public void setSaleDesc(String saleDesc) {
        this.saleDesc = saleDesc;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public double getTargetYield() {
        return targetYield;
    }

    public void setTargetYield(double targetYield) {
        this.targetYield = targetYield;
    }

    public long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }
}
