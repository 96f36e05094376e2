/*
 * Wraps a nullable list of PosCode entries, so callers must handle null.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep

@Keep
class HomeBannerBean(
    val posCodes: List<PosCode>?
)
