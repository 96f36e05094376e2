/*
 * Holds a fund account's risk level and status, both optional strings.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep

@Keep
data class FundAccountBean(
    //风险等级
    val riskLevel: String?,
    val status: String?
)
