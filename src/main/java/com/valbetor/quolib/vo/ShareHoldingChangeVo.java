/*
 * Holds one shareholding change row and turns it into three display columns through the F10ListVo
 * methods: the date as stored, a shortened holder name, and a formatted quantity with a suffix
 * picked by the trade type.
 */
package com.valbetor.quolib.vo;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.quolib.R;

import app.ui.NumberFormats;

/**
 * 股权变动
 */
public class ShareHoldingChangeVo implements F10ListVo {

    private String types; // 交易类别
    private String shareholder; // 股东名称
    private String tradeDate; // 交易日期
    private String tradeNumber; // 交易数量

    public String getTypes() {
        return types;
    }

    public String getShareholder() {
        return shareholder;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public void setShareholder(String shareholder) {
        this.shareholder = shareholder;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    @Override
    public String getData1(Context context) {
        return tradeDate;
    }

    @Override
    public String getData2(Context context) {
        // Names longer than six characters are cut, so "ABCDEFGHIJ" is shown as "ABCDEF...", while
        // names of six or fewer characters pass through unchanged.
        if (shareholder.length() > 6){
            return shareholder.substring(0, 6) + "...";
        }
        return shareholder;
    }

    @Override
    public String getData3(Context context) {
        try {
            if(TextUtils.isEmpty(tradeNumber)) {
                return "--";
            }
            String trade = NumberFormats.formatChineseAmountString(context, tradeNumber, 2, true);
            // The type codes L, S and P each choose a different suffix string; any other value,
            // including null, falls through to the default suffix.
            if("L".equals(types)) {
                return trade + context.getString(R.string.quo_base_side_stk_like);
            }
            if("S".equals(types)) {
                return trade + context.getString(R.string.quo_base_side_stk_light);
            }
            if("P".equals(types)) {
                return trade + context.getString(R.string.quo_base_side_stk_lend);
            }
            return trade + context.getString(R.string.quo_base_side_stk);
        } catch (Exception e) {
            // If formatting or the resource lookup throws, the raw quantity text is shown with the
            // default suffix instead.
            return tradeNumber + context.getString(R.string.quo_base_side_stk);
        }
    }
}
