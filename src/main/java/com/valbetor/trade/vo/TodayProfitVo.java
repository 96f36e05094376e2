package com.valbetor.trade.vo;

import java.io.Serializable;

/**
 * Today's stock profit total (today_stock_profit_total).
 */
public class TodayProfitVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String isDisplay;
    private String stkProfitAmount;
    private String stkProfitRatio;

    public String getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(String isDisplay) {
        this.isDisplay = isDisplay;
    }

    public String getStkProfitAmount() {
        return stkProfitAmount;
    }

    public void setStkProfitAmount(String stkProfitAmount) {
        this.stkProfitAmount = stkProfitAmount;
    }

    public String getStkProfitRatio() {
        return stkProfitRatio;
    }

    public void setStkProfitRatio(String stkProfitRatio) {
        this.stkProfitRatio = stkProfitRatio;
    }

}
