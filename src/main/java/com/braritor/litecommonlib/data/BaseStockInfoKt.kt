/*
 * Returns the part of assetId before the first dot, so "700.HK" gives "700"; with no dot,
 * substring throws and "" is returned.
 */
package com.braritor.litecommonlib.data

fun BaseStockInfo.getStockCode(): String {
    return try {
        val index = assetId.indexOf(".")
        assetId.substring(0, index)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}
