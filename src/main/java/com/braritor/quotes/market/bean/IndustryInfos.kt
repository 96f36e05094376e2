package com.braritor.quotes.market.bean

/**
 * 板块行情
 */
data class IndustryInfos(
    val data: List<IndustryInfo>
)
