package com.valbetor.trade.vo;

import java.io.Serializable;

/**
 * IPO subscriptions held: how many and for how much.
 */
public class HoldIpoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private double totalBuyMoney;
    private int totalBuyCount;

    public double getTotalBuyMoney() {
        return totalBuyMoney;
    }

    public void setTotalBuyMoney(double totalBuyMoney) {
        this.totalBuyMoney = totalBuyMoney;
    }

    public int getTotalBuyCount() {
        return totalBuyCount;
    }

    public void setTotalBuyCount(int totalBuyCount) {
        this.totalBuyCount = totalBuyCount;
    }

}
