/*
 * Serializable quote record whose fields are all nullable, so absent values come through as null.
 * The trailing comments show sample values and describe the period and status codes.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class EtfDetailsBean(
    val assetId:String?,//":"700.HK",
    val changePct:Double?,//":-0.2814981,
    val periodChangePct:Double?,// 是周期内涨跌幅（休市展示）：当前处于盘后时间段时：展示休市的涨跌幅当前处于盘前或午休时：展示上一个交易时段的涨跌幅，其中上一个交易时段如果是美股的收盘的涨跌幅那么需要根据夏令时冬令时换算成北京时间
    val price:Double?,//":304.0,
    val secSType: Int?,
    val status: Int?, ///":1,
    val stkCode:String?,//":"700",
    val stkName:String?, //":"腾讯控股",
    val currUsPeriod: Int?,//":1| 美股用户当前期间。 0盘前；1开盘；2收盘后盘；20日间交易
): Serializable
