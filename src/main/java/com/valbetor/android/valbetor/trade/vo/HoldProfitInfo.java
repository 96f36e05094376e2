/*
 * Serializable record of one profit summary. It holds today's profit, its ratio and the start time
 * of the period, all as strings exactly as received.
 */
package com.valbetor.android.valbetor.trade.vo;

import java.io.Serializable;

public class HoldProfitInfo implements Serializable {

    //todayIncomeBalance       String  今日盈亏
    //todayIncomeBalanceRatio  String  今日收益率
    //initDate                 String   统计开始时间
    private String todayIncomeBalance;
    /**
     * Both this ratio and the profit stay as text, so any calculation must parse them first; an
     * unset value reads as null.
     */
    private String todayIncomeBalanceRatio;
    private String initDate;

    public String getTodayIncomeBalanceRatio() {
        return todayIncomeBalanceRatio;
    }

    public void setTodayIncomeBalanceRatio(String todayIncomeBalanceRatio) {
        this.todayIncomeBalanceRatio = todayIncomeBalanceRatio;
    }

    public String getInitDate() {
        return initDate;
    }

    public void setInitDate(String initDate) {
        this.initDate = initDate;
    }

    public String getTodayIncomeBalance() {
        return todayIncomeBalance;
    }

    public void setTodayIncomeBalance(String todayIncomeBalance) {
        this.todayIncomeBalance = todayIncomeBalance;
    }
}
