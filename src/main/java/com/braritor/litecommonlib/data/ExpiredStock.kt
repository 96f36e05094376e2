package com.braritor.litecommonlib.data

import androidx.annotation.Keep

/**
 * @Description 交易数据过时的股票
 */
@Keep
data class ExpiredStock(
        val assetId: String?,
        val delLocal: String? //1 ，本地没有该股，跳过
)
