/*
 * Holds profit display values as nullable strings that all default to null, so a partly filled
 * response still builds an instance.
 */
package com.braritor.litecommonlib.http.databean

import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import kotlin.jvm.JvmOverloads
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable and Serializable let the same object be written to a Parcel or a Java object stream.
 */
@Keep
@Parcelize
data class DealGainModel @JvmOverloads constructor(
        var isDisplay: String? = null ,// 是否展示收益信息
        var stkProfitAmount: String? = null ,// 持仓收益
        var stkProfitRatio: String? = null ,// 收益率
        var tradeDate: String? = null ,// 统计日期
        var stkProfitRatioNum: String? = null ,// 原始收益率
        var stkProfitAmountNum: String? = null ,// 原始收益金额
) : Parcelable, Serializable
