package com.braritor.litecommonlib.room.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the local stock list, kept in the stock database and brought up to date from the
 * quote server's update_stock_list (added and updated rows). The short names are the server's:
 * id asset id ("00700.HK"), c code, mid market id, zh name, kws keywords (English name and other
 * search words), i industry, e exchange, l listing state (0 delisted, 2 not yet listed), lts
 * listing time, s suspension (1 suspended), t stock type, ss short spellings ("#TX#TXKG#").
 */
@Keep
@Entity(tableName = "STOCK_INFO")
data class StockInfo(
    @PrimaryKey
    @ColumnInfo(name = "ID")
    var id: String = "",
    @ColumnInfo(name = "C")
    var c: String? = null,
    @ColumnInfo(name = "MID")
    var mid: Int? = null,
    @ColumnInfo(name = "ZH")
    var zh: String? = null,
    @ColumnInfo(name = "KWS")
    var kws: String? = null,
    @ColumnInfo(name = "I")
    var i: Int? = null,
    @ColumnInfo(name = "E")
    var e: Int? = null,
    @ColumnInfo(name = "L")
    var l: Int? = null,
    @ColumnInfo(name = "LTS")
    var lts: Long? = null,
    @ColumnInfo(name = "S")
    var s: Int? = null,
    @ColumnInfo(name = "T")
    var t: Int? = null,
    @ColumnInfo(name = "SS")
    var ss: String? = null
)

/**
 * The name to show for the stock: its name, or its code when it has none; null for no stock.
 */
fun StockInfo?.name(): String? {
    if (this == null) return null
    return if (zh.isNullOrEmpty()) c else zh
}
