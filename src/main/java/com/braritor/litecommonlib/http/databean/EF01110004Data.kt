/*
 * Wraps a list of EF01110004 items under a single data field.
 */
package com.braritor.litecommonlib.http.databean

data class EF01110004Data(
    val data: List<EF01110004>
)
