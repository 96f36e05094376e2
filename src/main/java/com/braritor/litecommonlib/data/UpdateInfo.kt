/*
 * Holds update-check result fields, all nullable, kept under shrinking by @Keep.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep

@Keep
data class UpdateInfo(
    val checkCode: Int?,
    val checkMsg: String?,
    val note: String?,
    val lastVer: String?,
    val url: String?,
    val size: String?,
    val md5: String?
)
