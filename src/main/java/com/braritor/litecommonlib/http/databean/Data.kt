/*
 * Carries a single nullable enableAmount, stored as a string rather than a number.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class Data(
    val enableAmount: String?
)
