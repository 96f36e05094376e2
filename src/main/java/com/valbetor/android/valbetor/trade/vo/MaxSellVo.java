/*
 * Single-field holder whose amount stays a string. Unlike ChangeOrderVo, it does not implement
 * Serializable.
 */
package com.valbetor.android.valbetor.trade.vo;

public class MaxSellVo {
    private String enableAmount;  //最大可卖

    public String getEnableAmount() {
        return enableAmount;
    }

    public void setEnableAmount(String enableAmount) {
        this.enableAmount = enableAmount;
    }

    @Override
    public String toString() {
        return "MaxSellVo{" +
                "enableAmount='" + enableAmount + '\'' +
                '}';
    }
}
