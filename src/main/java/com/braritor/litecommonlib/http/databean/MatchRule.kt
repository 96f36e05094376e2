/*
 * Wraps a single host string; @Keep stops code shrinking from removing or renaming it.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class MatchRule(
    val host: String
)
