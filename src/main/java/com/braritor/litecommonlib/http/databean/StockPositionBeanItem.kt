/*
 * Holds one stock position record; every field is nullable, and prices, amounts and ratios are
 * kept as strings rather than numbers.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing this class.
 */
@Keep
data class StockPositionBeanItem(
    val assetId: String?,
    val avBuyPrice: String?,
    val costPrice: String?,
    val currentAmount: String?,
    val enableAmount: String?,
    val exchangeType: String?,
    val incomeBalance: String?,
    val incomeRatio: String?,
    val keepCostPrice: String?,
    val lastPrice: String?,
    val lotSize: Int?,
    val marketValue: String?,
    val moneyType: String?,
    val secSType: Int?,
    val stockCode: String?,
    val stockName: String?
)
