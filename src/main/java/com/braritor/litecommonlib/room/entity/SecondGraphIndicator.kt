/*
 * Stores one user's second-graph indicator setting as a Room row, shaped like the main-graph row
 * but in its own table and name column.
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
 * The lists go through the listed converters into one column each, and an id of 0 lets Room
 * generate the key.
 */
@Keep
@Entity(tableName = "second_graph_indicator")
@TypeConverters(StringListToGsonConverter::class, IntegerListToGsonConverter::class)
data class SecondGraphIndicator(
  @PrimaryKey(autoGenerate = true)
  var id: Int = 0,
  @ColumnInfo(name = "user_id")
  var mUserId: Long = 0,
  @ColumnInfo(name = "second_graph_name")
  var secondGraphName: String = "",
  @ColumnInfo(name = "param")
  var paramsList: List<Int>? = null,
  @ColumnInfo(name = "color")
  var colorList: List<String>? = null
)
