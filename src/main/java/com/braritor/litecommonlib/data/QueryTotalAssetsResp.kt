/*
 * Holds one account's total asset figures split into cn, hk and us groups, with every amount and
 * ratio kept as text; it is Serializable, so an instance can be written by Java serialization.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
 data class QueryTotalAssetsResp(
    val assetProp: String?,
    val cnAssets: String?,
    val cnAssetsRatio: String?,
    val cnEnableBalance: String?,
    val cnTotalAssets: String?,
    val assetPropName: String?,
    val cnTotalIncomeBalance: String?,
    val fundAccount: String?,
    val hkAssets: String?,
    val hkAssetsRatio: String?,
    val hkEnableBalance: String?,
    val hkTotalAssets: String?,
    val hkTotalEnableBalance: String?,
    val hkTotalIncomeBalance: String?,
    val usAssets: String?,
    val usAssetsRatio: String?,
    val usEnableBalance: String?,
    val usTotalAssets: String?,
    val usTotalEnableBalance: String?,
    val usTotalIncomeBalance: String?,
    val hkTotalIncomeBalanceRatio: String?,
    val usTotalIncomeBalanceRatio: String?,
    val cnTotalIncomeBalanceRatio:String,
     val jumpAddress:String?
) : Serializable
