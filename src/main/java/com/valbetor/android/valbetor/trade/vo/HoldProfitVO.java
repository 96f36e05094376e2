/*
 * Gathers three HoldProfitInfo records and one HoldIpoInfo under a single Serializable object. The
 * nested types must stay Serializable, or writing the whole object fails. Each getter returns null
 * until its matching setter has been called.
 */
package com.valbetor.android.valbetor.trade.vo;

import java.io.Serializable;

/**
 *  todayIncBalInfoAll  今日盈亏所有
 *  todayIncBalInfoHK  今日盈亏港股
 *  todayIncBalInfoUS  今日盈亏美股
 *  ipoBuyMoney  今日股票中签金额
 */
public class HoldProfitVO implements Serializable{
    private HoldProfitInfo todayIncBalInfoAll;
    private HoldProfitInfo todayIncBalInfoHK;
    private HoldProfitInfo todayIncBalInfoUS;
    /**
     * Despite its name, this holds a HoldIpoInfo, which carries both a total amount and a count.
     */
    private HoldIpoInfo ipoBuyMoney;

    public HoldProfitInfo getTodayIncBalInfoUS() {
        return todayIncBalInfoUS;
    }

    public void setTodayIncBalInfoUS(HoldProfitInfo todayIncBalInfoUS) {
        this.todayIncBalInfoUS = todayIncBalInfoUS;
    }

    public HoldProfitInfo getTodayIncBalInfoHK() {
        return todayIncBalInfoHK;
    }

    public void setTodayIncBalInfoHK(HoldProfitInfo todayIncBalInfoHK) {
        this.todayIncBalInfoHK = todayIncBalInfoHK;
    }

    public HoldProfitInfo getTodayIncBalInfoAll() {
        return todayIncBalInfoAll;
    }

    public void setTodayIncBalInfoAll(HoldProfitInfo todayIncBalInfoAll) {
        this.todayIncBalInfoAll = todayIncBalInfoAll;
    }

    public HoldIpoInfo getIpoBuyMoney() {
        return ipoBuyMoney;
    }

    public void setIpoBuyMoney(HoldIpoInfo ipoBuyMoney) {
        this.ipoBuyMoney = ipoBuyMoney;
    }

}
