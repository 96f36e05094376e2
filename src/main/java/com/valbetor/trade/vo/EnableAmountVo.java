/*
 * Pairs a cash amount held as a double with an enable amount held as a long; both stay zero until
 * set.
 */
package com.valbetor.trade.vo;

public class EnableAmountVo {
    private double cashAmount;
    private long enableAmount;

    public double getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(double cashAmount) {
        this.cashAmount = cashAmount;
    }

    public long getEnableAmount() {
        return enableAmount;
    }

    public void setEnableAmount(long enableAmount) {
        this.enableAmount = enableAmount;
    }

}
