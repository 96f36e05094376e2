package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

/**
 * The latest topic news entry of the message center; a news item of the same shape as IpoNews.
 * Every field is nullable, including the Boolean flags, so each read needs a null check.
 */
@Keep
data class TopicNews(
    val dataSource: String?,
    val gp: String?,
    val imgUrl: String?,
    val infotreeid: Int?,
    val isImportant: Boolean?,
    val isLive: Boolean?,
    val issueTime: Long?,
    val label: String?,
    val labelNewsId: Int?,
    val newsSource: String?,
    val title: String?
)
