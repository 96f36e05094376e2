/*
 * Holds one entrance entry with light and dark icons, two titles, a url, a route, and login and
 * highlight flags.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class Entrance(
    val icon: String,
    val iconDark: String,
    val mainTitle: String,
    val subTitle: String,
    val url: String,
    val type: Int,
    val jumpCode: String,
    val schedule: Int,
    val route: String,
    val loginRequired: Boolean,
    val highlight: Boolean
)
