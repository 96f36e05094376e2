/*
 * Serializable holder built either from a bare stock code or from a TradeParamBean plus stock
 * name; each constructor records a source page string, which defaults to FormPage.OTHER's name.
 */
package com.braritor.litecommonlib.data

import java.io.Serializable

class StockTradeParamBean : Serializable {

    constructor(type: Int, stockCode: String, from: String = FormPage.OTHER.name) {
        this.type = type
        this.stockCode = stockCode
        tradeType = TRADE
        this.from = from
    }

    constructor(
        type: Int,
        tradeParamBean: TradeParamBean,
        stockName: String,
        from: String = FormPage.OTHER.name
    ) {
        this.type = type
        this.tradeParamBean = tradeParamBean
        this.stockName = stockName
        this.from = from
    }

    companion object {
        /**
         * TRADE and BUY share 1, and CHANGE and SELL share 2, so these pairs cannot be told apart
         * by value alone.
         */
        const val TRADE = 1
        const val BUY = 1
        const val CHANGE = 2
        const val SELL = 2
    }

    /**
     * Form page
     */
    enum class FormPage {
        DETAILS,
        OTHER,
        ORDER,
        ACCOUNT
    }

    var type: Int = 0
    var tradeType: Int = TRADE
    var stockCode: String = ""
    var stockName: String = ""
    var tradeParamBean: TradeParamBean? = null
    var from: String = ""    // page
}
