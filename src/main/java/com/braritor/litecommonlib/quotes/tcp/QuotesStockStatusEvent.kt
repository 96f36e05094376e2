/*
 * Event wrapping one status string whose values nothing here restricts.
 */
package com.braritor.litecommonlib.quotes.tcp

import androidx.annotation.Keep

@Keep
data class QuotesStockStatusEvent(val status: String)
