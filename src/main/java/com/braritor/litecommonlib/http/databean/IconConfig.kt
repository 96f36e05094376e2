package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

/**
 * 图标分组信息
 */
@Keep
data class IconConfig(
    var groupId: Int,
    var groupName: String,
    var iconList: List<Icon>
)
