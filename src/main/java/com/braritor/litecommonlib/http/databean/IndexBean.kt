/*
 * Wraps a nullable table held as a list of string-list rows.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class IndexBean(val data: List<List<String>>?)
