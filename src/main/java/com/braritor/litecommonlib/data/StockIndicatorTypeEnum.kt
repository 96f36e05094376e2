/*
 * Lists four indicator kinds, each paired with a lowercase text key.
 */
package com.braritor.litecommonlib.data

/**
 * The type key is a plain constructor parameter, not a property, so no code can read it after
 * construction.
 */
enum class StockIndicatorTypeEnum(type:String) {
    //次低图-成交金额
    INDICATOR_SECOND_GRAPH_DEAL_AMOUNT("indicator_second_graph_deal_amount"),
    //历史价位
    INDICATOR_PRICE_LINE("indicator_price_line"),
    //时间周期
    INDICATOR_TIME_CYCLE("indicator_time_cycle"),
    //委买委卖
    INDICATOR_DECLARE_PRICE("indicator_declare_price"),
}
