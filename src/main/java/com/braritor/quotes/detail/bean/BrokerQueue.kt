/*
 * Holds one asset's buy and sell broker queues, each with its own update timestamp.
 */
package com.braritor.quotes.detail.bean

import androidx.annotation.Keep

@Keep
data class BrokerQueue(
    val assetId: String,
    val buyQueue: List<BrokerQueueData>,
    val buyUpdateTime: Long,
    val sellQueue: List<BrokerQueueData>,
    val sellUpdateTime: Long
)
