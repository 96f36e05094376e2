/*
 * Repurchase row implementing F10ListVo: the trading date, the formatted total paid and the raw
 * average paid become the three columns.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.vo;

import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;

/**
 * 股东回购
 */
public class ShareRepurchaseVo implements F10ListVo {

    private String avgPaid;
    /** 合计支付总额 */
    private String totalPaid;
    private String tradingDate;

    public String getAvgPaid() {
        return avgPaid;
    }

    public void setAvgPaid(String avgPaid) {
        this.avgPaid = avgPaid;
    }

    public String getTotalPaid() {
        return totalPaid;
    }

    public String getTradingDate() {
        return tradingDate;
    }

    public void setTotalPaid(String totalPaid) {
        this.totalPaid = totalPaid;
    }

    public void setTradingDate(String tradingDate) {
        this.tradingDate = tradingDate;
    }

    @Override
    public String getData1() {
        return tradingDate;
    }

    @Override
    public String getData2() {
        // A null total shows as an empty string; otherwise it goes through NumberUtils with 2 and
        // true, as ShareHoldingChangeVo does for share counts.
        return totalPaid != null ? NumberUtils.formatChineseUnitsString(totalPaid, 2, true) : "";
    }

    @Override
    public String getData3() {
        // Returned unformatted, unlike the total.
        return avgPaid;
    }
}
