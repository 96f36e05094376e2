package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep
import com.braritor.litecommonlib.data.HandicapDataBeanSubList
import java.io.Serializable

/**
 * One stock of a watchlist group with its latest quote and its time-sharing points, as the
 * stock list and time-data list return it. Prices and percents are text as the server formats
 * them; oldPrice and oldChangePct keep the values before the last push, so the list can flash
 * the change. stockType is the market ("HK", "US", ...), currUsPeriod the US session ("0" pre,
 * "1" after, "2" regular), stockStatus "3" suspended and "4" delisted.
 */
@Keep
data class OptionListMainData(
        var assetId: String? = null,
        var stockCode: String? = null,
        var stockName: String? = null,
        var stockType: String? = null,
        var subType: Int = -1,
        var stockMktSubType: String? = null,
        var stockStatus: String? = null,
        var groupDetailId: String? = null,
        var currentPrice: String? = null,
        var changePct: String? = null,
        var oldPrice: String? = null,
        var oldChangePct: String? = null,
        var lotSize: String? = null,
        var currUsPeriod: String? = null,
        var delayedFlag: Boolean = false,
        var positionFlag: Boolean = false,
        var timeData: OptionTimeData? = null,
        var addData: Boolean? = null
) : Serializable

/**
 * A stock's time-sharing points: preClose, and one row per minute as
 * [time in ms, price, average price, turnover, open].
 */
@Keep
data class OptionTimeData(
        var preClose: String? = null,
        var data: MutableList<HandicapDataBeanSubList>? = null
) : Serializable
