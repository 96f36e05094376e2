package com.braritor.liteusermodule.user.event

import androidx.annotation.Keep

/**
 * 股票类型事件
 */
@Keep
data class StockTypeEvent(val type: Int)
