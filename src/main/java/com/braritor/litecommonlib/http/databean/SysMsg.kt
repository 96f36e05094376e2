/*
 * Immutable record of twenty nullable fields describing a message: text, grouping, sender,
 * delivery status, retry count and Long time values.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class SysMsg(
    val clientType: Int?,
    val content: String?,
    val createTime: Long?,
    val id: Int?,
    val msgGroup: String?,
    val msgLevel: String?,
    val msgType: String?,
    val oprId: Int?,
    val oprName: String?,
    val retryCnt: Int?,
    val sendStatus: Int?,
    val sendTime: Long?,
    val sendType: Int?,
    val sendWay: Int?,
    val targetId: Int?,
    val tempCode: Int?,
    val title: String?,
    val updVersion: Int?,
    val updateTime: Long?,
    val url: String?
)
