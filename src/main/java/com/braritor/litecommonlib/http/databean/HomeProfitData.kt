/*
 * Groups three ProfitEntity lists (aStocks, hkStocks, usStocks), each nullable and null by
 * default.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class HomeProfitData(
    val aStocks: MutableList<ProfitEntity>? = null,
    val hkStocks: MutableList<ProfitEntity>? = null,
    val usStocks: MutableList<ProfitEntity>? = null
)
