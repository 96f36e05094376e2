package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One business line of a company's turnover (main business composition): its description, its
 * turnover and its share of the total, as text as the server sends them.
 */
@Keep
data class TurnOverInfo(
        var busiDesc: String? = null,
        var turnover: String? = null,
        var turnoverPercent: String? = null
) : Serializable
