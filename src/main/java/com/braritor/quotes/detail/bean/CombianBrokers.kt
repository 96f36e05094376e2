/*
 * Pairs the buy-side and sell-side Brokers of one response.
 */
package com.braritor.quotes.detail.bean

import androidx.annotation.Keep

@Keep
data class CombianBrokers(
    //买的数据
    val buy: Brokers,
    //卖的数据
    val sell: Brokers
)
