/*
 * A named option whose hasCheck flag starts false and can be changed later.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep

@Keep
data class KLineTimeCycleBean(
    var hasCheck : Boolean = false,
    var name: String
)
