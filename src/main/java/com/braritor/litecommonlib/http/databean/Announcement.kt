/*
 * Announcement bean with id, title and content; @Keep keeps its field names for JSON mapping.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class Announcement(
    val content: String,
    val id: Long,
    val title: String)
