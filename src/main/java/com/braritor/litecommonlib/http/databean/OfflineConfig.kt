/*
 * Pairs a list of MatchRule entries with a list of Package entries in read-only properties.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class OfflineConfig(
    val matchRules: List<MatchRule>,
    val packages: List<Package>
)
