/*
 * Wraps a nullable list of rows, where each row is a list of strings.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep

@Keep
data class EtfListBean(
    val data: List<List<String>>?
)
