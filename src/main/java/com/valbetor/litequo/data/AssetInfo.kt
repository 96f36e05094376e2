/*
 * Holds one asset's fields as immutable values, with prices and percentages as strings and times
 * as Long; as a data class it gets value-based equals, hashCode, toString and copy, and has no
 * other logic.
 */
package com.valbetor.litequo.data

import androidx.annotation.Keep

/**
 * Stops code shrinking from removing or renaming the class and its members, so their names stay as
 * declared.
 */
@Keep
data class AssetInfo(
    val addVersion: Int, val assetId: String, val ccyType: String,
    val changePct: String, val createTime: Long, val engName: String, val extTime: Long,
    val isConfirm: Boolean, val isInvest: Boolean, val isRevise: Boolean,
    val isSimuInvest: Boolean, val isStatus: Boolean, val issuePrice: String,
    val listingDate: Long, val lotSize: Int, val mktCode: String,
    val price: String, val secStype: Int, val secType: Int,
    val spelling: String, val spellingAbbr: String, val spellingShort: String,
    val spreadTableCode: String, val stkCode: String, val stkName: String,
    val stkNameIscover: Boolean, val stkNameLong: String, val stkTraditionalName: String,
    val stkTraditionalNameLong: String, val updateTime: Long, val version: Int
)
