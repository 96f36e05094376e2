/*
 * Stores one user's main-graph indicator setting as a Room row, with parameter and color lists
 * each packed into one column by the listed type converters.
 */
package com.braritor.litecommonlib.room.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.braritor.litecommonlib.room.typeConverter.IntegerListToGsonConverter
import com.braritor.litecommonlib.room.typeConverter.StringListToGsonConverter

/**
 * An id of 0 lets Room generate the key on insert.
 */
@Keep
@Entity(tableName = "main_graph_indicator")
@TypeConverters(StringListToGsonConverter::class, IntegerListToGsonConverter::class)
data class MainGraphIndicator(
  @PrimaryKey(autoGenerate = true)
  var id: Int = 0,
  @ColumnInfo(name = "user_id")
  var mUserId: Long = 0,
  @ColumnInfo(name = "main_graph_name")
  var mMainGraphName: String = "",
  @ColumnInfo(name = "param")
  var paramsList: List<Int>? = null,
  @ColumnInfo(name = "color")
  var colorList: List<String>? = null
)
