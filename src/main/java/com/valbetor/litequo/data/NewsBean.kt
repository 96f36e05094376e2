/*
 * Holds one news item as an immutable value with its text, source, links, several Long time
 * fields, status flags and a list of AssetInfo entries.
 */
package com.valbetor.litequo.data

import androidx.annotation.Keep

/**
 * Tells code shrinking not to remove or rename this class, so anything that reads its property
 * names by reflection still finds them.
 */
@Keep
data class NewsBean(
        val assetInfoList: List<AssetInfo>,
        val content: String,
        val createTime: Long,
        val dataSource: String,
        val errorTimes: Int,
        val extTime: Long,
        val gp: String,
        val imgUrl: String,
        val infotreeid: Int,
        val isConfirm: Boolean,
        val isImportant: Boolean,
        val isLive: Boolean,
        val isRevise: Boolean,
        val isStatus: Boolean,
        val isWiki: Boolean,
        val issueTime: Long,
        val labelNewsId: String,
        val newsSource: String,
        val summary: String,
        val title: String,
        val url: String
)
