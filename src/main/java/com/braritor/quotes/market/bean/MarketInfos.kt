package com.braritor.quotes.market.bean

import androidx.annotation.Keep

/**
 * 市场行情
 */
@Keep
data class MarketInfos(
    val argumentCenter: ArgumentCenter,
    val cbbcStks: List<List<String>>,
    val cbbcUpDowns: CbbcUpDowns,
    val companyName: String,
    val concepts: List<List<String>>,
    val etfStks: List<List<String>>,
    val downStks: List<List<String>>?,
    val gemStks: List<List<String>>,
    val idxs: List<List<String>>?,
    val indus: List<List<String>>,
    val jfFintechTitles: List<String>,
    val mainBoardStks: List<List<String>>,
    val riskStks: List<List<String>>,
    val stks: List<List<String>>?,
    val stokUpDowns: StokUpDowns,
    val warrantStks: List<List<String>>,
    val surplus: List<List<String>>?,
    val warrantUpDowns: WarrantUpDowns
)
