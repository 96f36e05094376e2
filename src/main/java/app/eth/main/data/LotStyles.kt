package app.eth.main.data

import android.content.Context
import android.widget.TextView
import com.braritor.litemainmodule.R

/*
 * The lot label beside the trade quantity: it names the kind of order the quantity is for.
 */

/** Odd-lot order (no order type chosen): quantities below a board lot. */
fun setOddLotStyle(lotTv: TextView, context: Context) {
    lotTv.text = context.getString(R.string.tra_odd_lot_order)
}

/** Grey-market (anpan) order. */
fun setDarkLotStyle(lotTv: TextView, context: Context) {
    lotTv.text = context.getString(R.string.quotation_stock_status_anpan)
}
