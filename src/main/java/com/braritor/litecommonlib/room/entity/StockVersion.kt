package com.braritor.litecommonlib.room.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The version up to which a module's local data (the stock list) has been updated.
 */
@Keep
@Entity(tableName = "VERSION_TAG")
data class StockVersion(
    @PrimaryKey
    @ColumnInfo(name = "MODULE")
    var module: String = "",
    @ColumnInfo(name = "VERSION")
    var version: Long = 0
)
