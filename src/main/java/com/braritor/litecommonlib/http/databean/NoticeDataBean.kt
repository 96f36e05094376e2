/*
 * Holds one notice record, with createTime kept as a String and updateTime kept as a Long.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class NoticeDataBean(
    val assetId: String,
    val createTime: String,
    val fileType: String,
    val id: Int,
    val media: String,
    val status: Boolean,
    val title: String,
    val updateTime: Long,
    val url: String
)
