/*
 * Two-state result flag with constants Success and Fail, carrying no data.
 */
package com.braritor.litecommonlib.quotes.tcp

enum class StockStatus {
    Success,
    Fail
}
