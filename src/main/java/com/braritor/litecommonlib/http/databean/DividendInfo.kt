/*
 * Carries one dividend record as five non-null strings: the symbol, the dividend details and
 * several dates.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class DividendInfo(
    //股息详情
    val details: String,
    //除息日
    val exDate: String,
    //目标收益日
    val paymentdate: String,
    //代号
    val symbol: String,
    //财政年度最后一天
    val yearend: String
)
