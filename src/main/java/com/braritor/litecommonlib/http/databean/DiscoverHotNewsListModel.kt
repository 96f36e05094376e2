package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One hot news item of the discover page: its id (also the paging key of the next load), title,
 * source, picture and publish time (ms).
 */
@Keep
data class DiscoverHotNewsListModel(
        var labelNewsId: String? = null,
        var title: String? = null,
        var dataSource: String? = null,
        var imgUrl: String? = null,
        var issueTime: Long? = null
) : Serializable
