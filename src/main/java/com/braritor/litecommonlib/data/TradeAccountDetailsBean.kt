/*
 * Keep-annotated account asset totals per market as strings, with an optional list of
 * QueryTotalAssetsResp entries.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep

@Keep
data class TradeAccountDetailsBean(
    val cnTotalAccountAssets: String?,
    val hkTotalAccountAssets: String?,
    val usTotalAccountAssets: String?,
    val queryTotalAssetsResp: List<QueryTotalAssetsResp>?
)
