/*
 * Immutable record of a client's level status: open and change flags, names, dates and assets, all
 * non-null, mostly as strings.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class LikeLevelInfo(
    val allowOpen: Boolean,
    val change: Boolean,
    val changeId: String,
    val changeType: String,
    val clientName: String,
    val enClientName: String,
    val enFamilyName: String,
    val expireDate: String,
    val familyName: String,
    val isRead: String,
    val level: String,
    val levelName: String,
    val open: Boolean,
    val openDate: String,
    val totalAssets: String
)
