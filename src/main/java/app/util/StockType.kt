/*
 * Shows a stock-type label and colors it: HK and US get their own colors, and anything else,
 * including null, gets the other color.
 */
package app.util

import android.widget.TextView
import com.braritor.litecommonlib.R

fun TextView.setStockText(stockType: String?) {
    text = stockType
    when (stockType ?: "") {
        "HK" -> {
            setTextColor(getColor2(R.color.app_stock_type_hk))
        }
        "US" -> {
            setTextColor(getColor2(R.color.app_stock_type_us))
        }
        else -> {
            setTextColor(getColor2(R.color.app_stock_type_other))
        }
    }
}
