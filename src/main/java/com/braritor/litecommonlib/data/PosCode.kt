/*
 * Holds one entry identified by posCode and adId, with description, image, URLs, popup button and
 * flags; every field is nullable.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep

@Keep
data class PosCode(
    val adDesc: String?,
    val adId: Int?,
    val bottomTab: Boolean?,
    val img: String?,
    val isRefresh: Boolean?,
    val popupButton: String?,
    val popupUrl: String?,
    val posCode: Int?,
    val url: String?
)
