package com.braritor.litecommonlib.room.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Type, name, chart type and line type are plain columns, so no type converters are needed.
 */
@Keep
@Entity(tableName = "no_params_graph_indicator")
data class NoParamsGraphIndicator(
  @PrimaryKey(autoGenerate = true)
  var id: Int = 0,
  @ColumnInfo(name = "user_id")
  var mUserId: Long = 0,
  @ColumnInfo(name = "no_params_graph_type")
  var noParamsGraphType: String = "",
  @ColumnInfo(name = "no_params_graph_name")
  var noParamsGraphName: String = "",
  @ColumnInfo(name = "time_graph_chat_type")
  var chatType: Int = 0,
  @ColumnInfo(name = "time_graph_line_type")
  var mLineType: Int = 0,
)
