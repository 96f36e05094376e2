/*
 * Carries the quote data for one stock as received from a service. @Keep stops code shrinking from
 * removing or renaming the class and its fields. Every field is nullable. Price and change default
 * to "0", and the rest default to null. equals and hashCode both cover all thirteen fields, so two
 * quotes match only when every value is the same.
 */
package com.braritor.quotes.optional.model

import androidx.annotation.Keep

/**
 * 接口中获取到的股票信息
 */
@Keep
class OptionalStock {
    var assetId: String? = null
    var changePct: String? = "0"
    var currUsPeriod: String? = null
    var currentPrice: String? = "0"
    var delayedFlag: Boolean? = null
    var lotSize: String? = null
    var positionFlag: String? = null
    var stockMktSubType: String? = null
    var stockName: String? = null
    var stockStatus: String? = null
    var subType: Int? = null
    var usStockAfterHours: String? = null
    var usStockDiscfront: String? = null
    /**
     * A single changed value, such as a new currentPrice, makes two quotes for the same asset
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as OptionalStock
        if (assetId != other.assetId) return false
        if (changePct != other.changePct) return false
        if (currUsPeriod != other.currUsPeriod) return false
        if (currentPrice != other.currentPrice) return false
        if (delayedFlag != other.delayedFlag) return false
        if (lotSize != other.lotSize) return false
        if (positionFlag != other.positionFlag) return false
        if (stockMktSubType != other.stockMktSubType) return false
        if (stockName != other.stockName) return false
        if (stockStatus != other.stockStatus) return false
        if (subType != other.subType) return false
        if (usStockAfterHours != other.usStockAfterHours) return false
        if (usStockDiscfront != other.usStockDiscfront) return false
        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value returns 0 for null, so a missing assetId seeds the
        // hash with 0 instead of failing.
        var result = assetId.hashCode()
        // Each step multiplies by 31 and adds the next field's hash, using 0 for null. With every
        // field null, the result stays 0 throughout.
        result = 31 * result + (changePct?.hashCode() ?: 0)
        result = 31 * result + (currUsPeriod?.hashCode() ?: 0)
        result = 31 * result + (currentPrice?.hashCode() ?: 0)
        result = 31 * result + (delayedFlag?.hashCode() ?: 0)
        result = 31 * result + (lotSize?.hashCode() ?: 0)
        result = 31 * result + (positionFlag?.hashCode() ?: 0)
        result = 31 * result + (stockMktSubType?.hashCode() ?: 0)
        result = 31 * result + (stockName?.hashCode() ?: 0)
        result = 31 * result + (stockStatus?.hashCode() ?: 0)
        result = 31 * result + (subType?.hashCode() ?: 0)
        result = 31 * result + (usStockAfterHours?.hashCode() ?: 0)
        result = 31 * result + (usStockDiscfront?.hashCode() ?: 0)
        return result
    }
}
