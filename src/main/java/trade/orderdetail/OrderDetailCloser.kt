/*
 * Closes the order detail activity when the trade input callback reports an input of any type or a
 * clear.
 */
package trade.orderdetail

import app.trade.filter.TradeInputCallback
import com.braritor.litemainmodule.activity.TradeOrderDetailActivity

class OrderDetailCloser(private val activity: TradeOrderDetailActivity) : TradeInputCallback {
    override fun onInput(type: String) = activity.finish()
    override fun onClear() = activity.finish()
}
