package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The fees of a planned order (query_trade_cost): one row per fee calculation; bfareBalance is
 * the total fee as text.
 */
@Keep
data class TradeCostResult(
        var data: List<TradeCostItem>? = null
) : Serializable

@Keep
data class TradeCostItem(
        var bfareBalance: String? = null
) : Serializable
