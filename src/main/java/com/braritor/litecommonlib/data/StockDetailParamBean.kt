/*
 * Mutable holder of a string list, a page index (default 0) and a group id (default empty).
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep

@Keep
class StockDetailParamBean(var dataList: List<String>, var pageIndex: Int = 0, var currentGroupId:String = "")
