/*
 * Mutable subscription flag and id pair, kept by @Keep.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep

@Keep
data class WindSubscribeEvent(var hasSubscribe: Boolean, var id: String)
