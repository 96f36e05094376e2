/*
 * Wraps a non-null list of IconConfig entries that can be reassigned.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class GroupIconData(
    var iconConfigList: List<IconConfig>
)
