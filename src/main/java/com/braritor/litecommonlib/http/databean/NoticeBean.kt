/*
 * Wraps a list of NoticeDataBean entries under a single data property.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class NoticeBean(
    val data: List<NoticeDataBean>
)
