/*
 * Mutable holder for an optional LabelList list and an optional saved flag; either may be null.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class Result(
    var list: ArrayList<LabelList>?,
    var saved: Boolean?
)
