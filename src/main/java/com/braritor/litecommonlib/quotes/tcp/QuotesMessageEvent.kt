/*
 * Event bundling a quote body, optional protocol code and mkt string.
 */
package com.braritor.litecommonlib.quotes.tcp

import androidx.annotation.Keep

@Keep
data class QuotesMessageEvent(val body: String, val protocolCode: Int?, val mkt: String)
