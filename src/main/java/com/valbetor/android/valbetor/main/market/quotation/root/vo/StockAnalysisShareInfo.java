/*
 * Extends ShareStockInfo with four extra string fields carried alongside a shared stock, each with
 * a getter and setter.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.vo;

import com.valbetor.android.valbetor.main.im.vo.ShareStockInfo;

public class StockAnalysisShareInfo extends ShareStockInfo {

    private String stockShortSelling;//沽空量：上证，深证候补
    private String holdRatio;//北上持股比例:港股通
    /**
     * The show flags are strings rather than booleans, so callers must compare their text values.
     */
    private String isShowBrokerHold;

    public String getStockShortSelling() {
        return stockShortSelling;
    }

    public void setStockShortSelling(String stockShortSelling) {
        this.stockShortSelling = stockShortSelling;
    }

    public String getHoldRatio() {
        return holdRatio;
    }

    public void setHoldRatio(String holdRatio) {
        this.holdRatio = holdRatio;
    }

    public String getIsShowBrokerHold() {
        return isShowBrokerHold;
    }

    public void setIsShowBrokerHold(String isShowBrokerHold) {
        this.isShowBrokerHold = isShowBrokerHold;
    }

    public String getIsShowBeforeTenBroker() {
        return isShowBeforeTenBroker;
    }

    public void setIsShowBeforeTenBroker(String isShowBeforeTenBroker) {
        this.isShowBeforeTenBroker = isShowBeforeTenBroker;
    }

    /**
     * Declared after its accessors; where a field sits in the source has no effect on behavior.
     */
    private String isShowBeforeTenBroker;

}
