package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One watchlist group of the user: id, name, icon, how many stocks it holds, and (when the list
 * is asked for one stock) whether that stock is in it.
 */
@Keep
data class OptionGroupData(
        var groupId: Long = 0,
        var groupName: String = "",
        var groupIconUrl: String? = null,
        var stockCount: Int = 0,
        var isInGroup: Boolean? = null
) : Serializable
