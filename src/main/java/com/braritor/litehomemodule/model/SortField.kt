package com.braritor.litehomemodule.model

/**
 * 排序字段
 */
enum class SortField {
    /**
     * Renaming a constant changes its name() and valueOf() string.
     */
    stockCode, // 股票代码
    totalVolume, // 成交额
    turnOver, // 换手率
    changePct, // 涨跌幅度
    change, // 涨跌值
    pe, // 市盈率
    marginRatio, // 费率（融券套餐）
    price, // 实时价格
    totalVal, // 总市值
    maxMarginLever, // 最大杠杆
    stockName, // 股票名称
    financingSetmealRate, // 费率（融资套餐）
}
