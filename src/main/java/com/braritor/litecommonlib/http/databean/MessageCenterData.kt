/*
 * Pairs each of three nullable items with its own nullable Boolean flag, all read-only.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class MessageCenterData(
    val ipoNews: IpoNews?,
    val ipoNewsFlag: Boolean?,
    val sysMsg: SysMsg?,
    val sysMsgFlag: Boolean?,
    val topicNews: TopicNews?,
    val topicNewsFlag: Boolean?
)
