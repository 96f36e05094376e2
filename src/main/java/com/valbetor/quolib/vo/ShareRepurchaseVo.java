/*
 * Holds one share repurchase row and maps it to three display columns: the trading date and
 * average price as stored, and the total formatted as an amount.
 */
package com.valbetor.quolib.vo;

import android.content.Context;

import app.ui.NumberFormats;

/**
 * 回购股份
 */
public class ShareRepurchaseVo implements F10ListVo {
    private String avgPaid;     // 平均价
    private String totalPaid;   // 已付总额
    private String tradingDate; // 交易日期

    public String getAvgPaid() {
        return avgPaid;
    }

    public String getTotalPaid() {
        return totalPaid;
    }

    public String getTradingDate() {
        return tradingDate;
    }

    public void setAvgPaid(String avgPaid) {
        this.avgPaid = avgPaid;
    }

    public void setTotalPaid(String totalPaid) {
        this.totalPaid = totalPaid;
    }

    public void setTradingDate(String tradingDate) {
        this.tradingDate = tradingDate;
    }


    @Override
    public String getData1(Context context) {
        return tradingDate;
    }

    @Override
    public String getData2(Context context) {
        // A null total yields an empty string without calling the formatter; an empty but non-null
        // string is still passed to it.
        return totalPaid != null ? NumberFormats.formatChineseAmountString(context, totalPaid, 2, true) : "";
    }

    @Override
    public String getData3(Context context) {
        return avgPaid;
    }
}
