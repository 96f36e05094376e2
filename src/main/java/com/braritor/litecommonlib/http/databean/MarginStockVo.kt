/*
 * Pairs an Int isHave value with a margin ratio held as a String.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class MarginStockVo(
    val isHave: Int,
    val marginRatioStr: String
)
