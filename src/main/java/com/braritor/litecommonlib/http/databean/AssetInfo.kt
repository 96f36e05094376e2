/*
 * Pairs an asset id with a group detail id, both declared as non-null strings.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class AssetInfo(val assetId: String, val groupDetailId: String)
