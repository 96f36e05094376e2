/*
 * Holds a stock's company profile, with every field and list nullable so absent values stay null,
 * plus an extension that chooses a StockHoldInfo name by the app's language type.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep
import com.valbetor.common.base.BaseApplication

@Keep
data class F10CompanyInfoVo(
        val address: String?,
        val chairman: String?,
        var companyDesc: String? = "",
        val createDate: String?,
        val dividendInfo: List<DividendInfo>?,
        val peopleCount: String?,
        val stockHoldInfo: List<StockHoldInfo>?,
        val symbol: String?,
        val listingdate: String?,
        val turnOverInfo: List<TurnOverInfo>?,
        val turnOverYearEnd: List<String>?
)

// Picks the holder name for the current language type, falling back to holdName
fun StockHoldInfo.name() =
        when (BaseApplication.languageType) {
            /**
             * If the chosen name is null, the chain falls to holdName and then to an empty string,
             * so the result is never null.
             */
            1 -> usHoldName
            3 -> hkHoldName
            else -> holdName
        }?: holdName ?: ""
