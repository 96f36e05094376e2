/*
 * Mutable holder of rows of untyped values plus three prices kept as strings.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class TimeData(
    var data: ArrayList<ArrayList<Any>>,
    var maxPrice: String?,
    var minPrice: String?,
    var preClose: String?
)
