/*
 * Immutable record of a downloadable package, with its name, version, download URL and a local-use
 * flag.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class Package(
    val createAt: String,
    val downloadUrl: String,
    val name: String,
    val useLocal: Boolean,
    val version: String
)
