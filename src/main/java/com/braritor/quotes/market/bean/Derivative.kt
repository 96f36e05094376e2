/*
 * Immutable record for one derivative quote, holding its identifying strings, prices, ratios,
 * expiry and volume as read-only values.
 */
package com.braritor.quotes.market.bean

/**
 * Equality and hashCode cover all twenty-three fields, so quotes differing only in lastPrice are
 * unequal, and copy() changes a value.
 */
data class Derivative(
    val change: Double,
    val changePct: Double,
    val circulateQt: Double,
    val circulateVol: Double,
    val delta: Double,
    val dogfallSpot: Double,
    val dvtCode: String,
    val dvtName: String,
    val exercisePce: Double,
    val expireDate: String,
    val expireNum: Int,
    val fluctuateRatio: Double,
    val holdCargo: Double,
    val lastPrice: Double,
    val leverRatio: Double,
    val overflowPce: Double,
    val recyclePce: Double,
    val secType: Int,
    val strikeLevelMax: Double,
    val strikeLevelMin: Double,
    val turnover: Double,
    val validLever: Double,
    val volume: Double
)
