/*
 * Holding-change row implementing F10ListVo. Setters fill raw strings, and each getData call
 * derives the date, shortened holder name and formatted share-count columns from them.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.vo;

import android.text.TextUtils;

import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;

/**
 * 股东减持变化
 */
public class ShareHoldingChangeVo implements F10ListVo {

    private String shareholder;
    /** 交易日期 */
    private String tradeDate;
    private String tradeNumber;
    /** 类型 */
    private String types;

    public String getShareholder() {
        return shareholder;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public String getTypes() {
        return types;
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
    public String getData1() {
        return tradeDate;
    }

    @Override
    public String getData2() {
        // Names longer than six characters are cut to six plus an ellipsis: an eight-character
        // name shows its first six and "...", while a six-character name is unchanged.
        return shareholder.length() > 6 ? shareholder.substring(0, 6) + "..." : shareholder;
    }

    @Override
    public String getData3() {
        // A null or empty tradeNumber shows --. Otherwise NumberUtils formats it and a 股 suffix is
        // added, with a bracketed label when types is L, S or P.
        String data = "";
        try {
            if (!TextUtils.isEmpty(tradeNumber)) {
                data = NumberUtils.formatChineseUnitsString(tradeNumber, 2, true);
                if ("L".equals(types)) {
                    data += "股(好仓)";
                } else if ("S".equals(types)) {
                    data += "股(淡仓)";
                } else if ("P".equals(types)) {
                    data += "股(借出)";
                } else {
                    data += "股";
                }
            } else {
                data = "--";
            }
        } catch (Exception e) {
            // If formatting throws, the raw number is shown with the plain suffix and any types
            // label is dropped.
            data = tradeNumber + "股";
        }
        return data;
    }
}
