/*
 * Describes one icon by URL and group name; iconId defaults to 0.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class Icon(
    var iconId: Long? = 0,
    var iconUrl: String,
    var groupName: String
)
