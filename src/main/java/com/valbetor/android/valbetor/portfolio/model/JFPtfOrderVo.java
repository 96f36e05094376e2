package com.valbetor.android.valbetor.portfolio.model;

import com.valbetor.android.valbetor.utils.NoProguard;

/**
 * One sold subscription of a portfolio, as the seller's order list shows it. orderStatus is "P"
 * (processing), "S" (target achieved) or "F" (failed); times are in milliseconds and yields are
 * fractions.
 */
@NoProguard
public class JFPtfOrderVo {
    private long orderId;
    private long buyerId;
    private String buyerName;
    private String buyerIcon;
    private int buyerUType;
    /**
     * Starts as "", which matches none of "P", "S" or "F".
     */
    private String orderStatus = "";
    private double currentYield;
    private double targetYield;
    private long achieveDay;
    private long endTime;
    private double soldPrice;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(long buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerIcon() {
        return buyerIcon;
    }

    public void setBuyerIcon(String buyerIcon) {
        this.buyerIcon = buyerIcon;
    }

    public int getBuyerUType() {
        return buyerUType;
    }

    public void setBuyerUType(int buyerUType) {
        this.buyerUType = buyerUType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getCurrentYield() {
        return currentYield;
    }

    public void setCurrentYield(double currentYield) {
        this.currentYield = currentYield;
    }

    public double getTargetYield() {
        return targetYield;
    }

    public void setTargetYield(double targetYield) {
        this.targetYield = targetYield;
    }

    public long getAchieveDay() {
        return achieveDay;
    }

    public void setAchieveDay(long achieveDay) {
        this.achieveDay = achieveDay;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public double getSoldPrice() {
        return soldPrice;
    }

    public void setSoldPrice(double soldPrice) {
        this.soldPrice = soldPrice;
    }
}
