package com.braritor.quotes.optional.model

/**
 * 排序字段
 */
enum class SortField {
    /**
     * Constant names are lowercase; renaming one changes its name().
     */
    totalVolume,// 成交总量
    turnOver,// 成交总额
    changePct,// 涨跌幅
    change,// 涨跌点
    pe,// 市盈率
    marginRatio,// 融资比例
    price,// 当前价
    totalVal,// 总市值
    maxMarginLever,// 最大融资倍数
    stockName// 股票名称
}
