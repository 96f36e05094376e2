/*
 * Holds a financing plan's number, rate text and white flag, all non-null.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep

@Keep
data class MarginSemeal(
    val white: Boolean,
    val setmealNumber: String,
    val setmealRate: String
)
