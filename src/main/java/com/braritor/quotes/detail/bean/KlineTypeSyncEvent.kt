package com.braritor.quotes.detail.bean

import androidx.annotation.Keep

/**
 * K线周期同步
 */
@Keep
data class KlineTypeSyncEvent(val assetId: String?)
