/*
 * Carries a trade quote: company name, handicap rows, half-day flag and margin info, all nullable.
 */
package com.braritor.litemainmodule.bean

import androidx.annotation.Keep

import com.braritor.litecommonlib.data.HandicapDataBeanSubList

@Keep
data class TradeBuySellBean(val companyName: String?,val data: List<HandicapDataBeanSubList>?, val isHalfDay: String?,val marginStockVo: MarginStockVo?)
