package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

/**
 *isAgree 是否已同意交易协议
 *
 *isTradeTime 是否在交易时间内
  */
@Keep
data class AnpanTimeResult(val isAgree: Boolean?,
    val isTradeTime: Boolean?)
