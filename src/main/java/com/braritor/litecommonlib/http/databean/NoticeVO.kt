/*
 * Wraps a list of PosCode entries, and posCodes can be reassigned after construction.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class NoticeVO(
    var posCodes: List<PosCode>
)
