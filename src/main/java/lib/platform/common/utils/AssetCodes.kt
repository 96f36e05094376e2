@file:JvmName("AssetCodes")

package lib.platform.common.utils

/**
 * The two parts of an asset id such as "00700.HK": the stock code before the first dot and the
 * market after it. An id without a dot gives itself as the code and "" as the market; null gives "".
 */
fun String?.getStockCode(): String {
    if (this == null) return ""
    val index = indexOf('.')
    return if (index < 0) this else substring(0, index)
}

fun String?.getMarketCode(): String {
    if (this == null) return ""
    val index = indexOf('.')
    return if (index < 0) "" else substring(index + 1)
}
