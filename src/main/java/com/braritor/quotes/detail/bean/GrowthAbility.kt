/*
 * Holds operating income and parent net profit totals, each with an optional list of Operating
 * entries, plus a currency.
 */
package com.braritor.quotes.detail.bean

import androidx.annotation.Keep

@Keep
data class GrowthAbility(
    val operatingIncome: Double,
    val operatingList: List<Operating>?,
    val parentCompanyNetPro: Double,
    val parentNetProList: List<Operating>?,
    val currency: String
)
