/*
 * Immutable Serializable set of permission flags, each defaulting to false, so any flag a caller
 * omits reads as false.
 */
package com.braritor.litecommonlib.data

import java.io.Serializable

/**
 * A plain class rather than a data class, so equals compares identity and two instances with equal
 * flags are unequal.
 */
class TradePermissionBean(
    val openAMarket: Boolean = false, // 开通A股交易
    val openCBBC: Boolean = false, // 开通牛熊证
    val openFlowUp: Boolean = false,
    val openHkMarket: Boolean = false, // 开通港股
    val openLikeLevel: Boolean = false,
    val openMarginAccount: Boolean = false, // 开通融资融券
    val openProfessionalInvestor: Boolean = false, // 专业投资者
    val openSimulation: Boolean = false, // 有模拟投资权限
    val openStoreHouse: Boolean = false,
    val openUsMarket: Boolean = false, // 开通美股交易
    val openFutures: Boolean = false, // 有期货交易权限
    val hKBcanNo: Boolean = false
) : Serializable
