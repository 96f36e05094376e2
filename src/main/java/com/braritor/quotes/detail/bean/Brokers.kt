/*
 * Holds one side's broker list for an asset, along with its date interval and update date as
 * strings.
 */
package com.braritor.quotes.detail.bean

import androidx.annotation.Keep

@Keep
data class Brokers(
    //HK01883AXXX-600000.SS
    val assetId: String,
    //买or卖
    val buyOrSaleStatus: String,
    val data: List<Data>,
    val dateInterval: String,
    val updateDate: String
)
