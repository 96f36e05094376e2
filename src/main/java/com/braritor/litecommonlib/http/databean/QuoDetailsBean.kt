/*
 * Immutable record with a company name, a table of string rows, and margin-stock details.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class QuoDetailsBean(
    val companyName: String,
    val data: List<List<String>>,
    val isHalfDay: String,
    val marginStockVo: MarginStockVo
)
