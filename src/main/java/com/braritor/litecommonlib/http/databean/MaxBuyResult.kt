/*
 * Pairs a read-only list of Data entries with a reassignable integer type.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class MaxBuyResult(
    val `data`: List<Data>,
    var type: Int
)
