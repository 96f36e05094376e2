package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * @Description: 股票列表数据
 */
@Keep
data class StockItemData(
    val moneyType: String,//币种类型
    val enableBalance: String, //可用
    val marketValue: String, //市值
    val incomeBalance: String, //总盈亏
    val incomeRatio: String,//总盈亏百分比
    val userId: Long,//uid
) : Serializable
