/*
 * Mutable record tying a posCode string to board id and type, priority, tag and two links.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class PosCode(
    var boardId: Int,
    var boardType: Int,
    var desc: String,
    var pcLink: String,
    var posCode: String,
    var priority: Int,
    var tag: String,
    var url: String
)
