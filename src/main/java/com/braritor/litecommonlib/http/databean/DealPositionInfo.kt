package com.braritor.litecommonlib.http.databean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * One position of the trade account, as the position list returns it. Amounts and prices come
 * as the server formats them (text); exchangeType is the market ("K" Hong Kong, "P" US, ...),
 * secSType the security type ("140" has no quote). status and selected are the list's own
 * state: status whether the row's action bar is open, selected whether it is picked for sharing.
 */
@Keep
@Parcelize
data class DealPositionInfo(
        var assetId: String? = null,
        var stockName: String? = null,
        var exchangeType: String? = null,
        var secSType: String? = null,
        var lastPrice: String? = null,
        var costPrice: String? = null,
        var currentAmount: String? = null,
        var marketValue: String? = null,
        var incomeBalance: String? = null,
        var incomeBalanceStr: String? = null,
        var incomeRatioStr: String? = null,
        var status: Boolean? = false,
        var selected: Boolean = false
) : Parcelable, Serializable
