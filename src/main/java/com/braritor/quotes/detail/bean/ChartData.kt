/*
 * Holds chart rows as string lists with max, min and previous-close prices; every field is
 * nullable.
 */
package com.braritor.quotes.detail.bean

import androidx.annotation.Keep

@Keep
data class ChartData(
        val data: List<List<String>>?,
        val maxPrice: String?,
        val minPrice: String?,
        val preClose: String?
)
