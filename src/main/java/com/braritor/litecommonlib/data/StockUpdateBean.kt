/*
 * Keep-annotated data class for one stock list update: added, updated and expired entries, plus
 * version and row count, all nullable.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep
import com.braritor.litecommonlib.room.entity.StockInfo
import java.util.ArrayList

@Keep
data class StockUpdateBean(
    val added: ArrayList<StockInfo>?,
    val updated: ArrayList<StockInfo>?,
    val expired: ArrayList<ExpiredStock>?,
    val lastVersion: Long?,
    val totalRows: Int?
)
