/*
 * Wraps a single nullable UpdateInfo, kept from shrinking by @Keep.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep

@Keep
class EthUpdateInfo(
        val updateInfo: UpdateInfo?
)
