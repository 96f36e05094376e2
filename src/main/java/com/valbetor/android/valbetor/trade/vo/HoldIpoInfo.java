/*
 * Serializable pair of IPO purchase totals: a money sum held as a double and a count held as an
 * int, both zero until set.
 */
package com.valbetor.android.valbetor.trade.vo;

import java.io.Serializable;

public class HoldIpoInfo implements Serializable{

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
