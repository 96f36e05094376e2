/*
 * Serializable holder for a ParamBean list plus a page index and current group id and name, which
 * default to 0 and empty strings.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class ETHStockDetailParamBean (var dataList:List<ParamBean>, var pageIndex:Int = 0, var currentGroupId: String = "", var currentGroupName: String = ""):Serializable
