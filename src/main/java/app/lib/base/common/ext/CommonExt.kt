package app.lib.base.common.ext

import android.widget.TextView
import app.util.setStockText as utilSetStockText

/*
 * The app-wide helpers of app.util under this package's name, in the forms its callers use.
 */

/** "--" stands in for a missing or empty value. */
fun String?.orDashes(): String = if (this.isNullOrEmpty()) "--" else this

fun TextView.setStockText(stockType: String?) {
    utilSetStockText(stockType)
}
