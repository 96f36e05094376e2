package lib.app.quotes.detail.view

import android.app.Activity
import android.view.Gravity
import app.dialog.TradeUnlockDialogs
import app.util.getString2
import com.braritor.quotes.R

/**
 * The one-time guide of the stock detail screen: the trade and trade-detail buttons sit in the
 * bar at the bottom. Closed by its single button.
 */
class AlertDialog2(private val activity: Activity) {

    fun show() {
        TradeUnlockDialogs.createMessageDialog(
            activity,
            "",
            getString2(R.string.qo_trade_detail_guide_tips),
            getString2(R.string.acc_know_it),
            "",
            null,
            Gravity.CENTER
        )
    }
}
