/*
 * Only isMargin may be null; the three string fields are always required.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep

@Keep
class IsMarginBean(
    val isMargin: Int?,
    val maxMarginLever: String,
    val marginRatioStr: String,
    val financingSetmealRateStr: String
)
