/*
 * Holds one news item as a read-only record of its text, image, PDF and source links, labels,
 * timestamps and counters; equality covers all 25 fields.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class News(
    val content: String,
    val createTime: String,
    val imgUrl: String,
    val isLike: Boolean,
    val issueTime: Long,
    val label: String,
    val labelNewsId: Int,
    val laudNum: String,
    val modifyLaudNum: String,
    val modifyReadNum: String,
    val pdfName: String,
    val pdfUrl: String,
    val readNum: String,
    val sourceImg: String,
    val sourceName: String,
    val summary: String,
    val tag: String,
    val takeId: String,
    val title: String,
    val topicId: String,
    val topicType: String,
    val updateOpr: String,
    val updateTime: String,
    val url: String,
    val vipLevel: Int
)
