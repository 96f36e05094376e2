/*
 * Describes one progress step, with separate light and dark icons and an integer state.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class NoviceProgress(
    val desc: String,
    val icon: String,
    val iconDark: String,
    val name: String,
    val state: Int
)
