/*
 * Builds two bottom-sheet pickers that each offer five fixed rows and report the tapped row back
 * through a listener. Each call inflates a fresh layout and shows a check image on the row whose
 * code equals the passed-in string. It wires every row to send its code and label to the listener,
 * then dismisses the sheet. The codes are the empty string and "0" to "3"; the top row's label
 * comes from a string resource, the others from TextViews in the layout. Nothing is kept between
 * calls.
 */
package app.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.UiUtils
import com.braritor.litecommonlib.R
import com.google.android.material.bottomsheet.BottomSheetDialog

object MarginPriceDialogs {

    //设置滑点
    fun showMarginPriceDialog(
        activity: Activity?,
        price: String,
        marginPriceListener: OnTextInputListener,
    ) {
        // A null activity shows nothing and never calls the listener, since the dialog needs it as
        // its context.
        if (activity == null) return
        val dialog = BottomSheetDialog(activity)
        val popView = LayoutInflater.from(activity).inflate(R.layout.dialog_margin_price, null)

        // Every lookup uses !!, so a layout missing any of these ids throws a NullPointerException
        // before the sheet appears.
        val unlimitedRL = popView.findViewById<RelativeLayout>(R.id.unlimited_rl)!!
        val margin_1RL = popView.findViewById<RelativeLayout>(R.id.margin_1_rl)!!
        val margin_1_10RL = popView.findViewById<RelativeLayout>(R.id.margin_1_10_rl)!!
        val margin_10_100RL = popView.findViewById<RelativeLayout>(R.id.margin_10_100_rl)!!
        val margin_100RL = popView.findViewById<RelativeLayout>(R.id.margin_100_rl)!!

        val limitOrderIV = popView.findViewById<ImageView>(R.id.limit_order_iv)!!
        val marketIV = popView.findViewById<ImageView>(R.id.margin_1_iv)!!
        val limitOrderIV_1_10 = popView.findViewById<ImageView>(R.id.margin_1_10_iv)!!
        val limitOrderIV_10_100 = popView.findViewById<ImageView>(R.id.margin_10_100_iv)!!
        val limitOrderIV_100 = popView.findViewById<ImageView>(R.id.margin_100_iv)!!

        // At most one check image shows: one for each of "", "0", "1", "2" and "3". For any other
        // value, e.g. "5", all five stay gone and no row is marked.
        limitOrderIV.visibility =
            if (price == "") View.VISIBLE else View.GONE
        marketIV.visibility =
            if (price == "0") View.VISIBLE else View.GONE
        limitOrderIV_1_10.visibility =
            if (price == "1") View.VISIBLE else View.GONE
        limitOrderIV_10_100.visibility =
            if (price == "2") View.VISIBLE else View.GONE
        limitOrderIV_100.visibility =
            if (price == "3") View.VISIBLE else View.GONE


        //---限价单
        unlimitedRL.setOnClickListener { view: View? ->
            marginPriceListener.onTextInput(
                "", UiUtils.getStringRes(
                    R.string.tra_price
                )
            )
            // The listener is called before dismiss, so the code and label are delivered even
            // though the sheet closes right after.
            dialog.dismiss()
        }
        // Rows after the top one read their label from the on-screen TextView at tap time, so the
        // listener gets whatever text the layout holds. A view under that id that is not a
        // TextView throws ClassCastException.
        margin_1RL.setOnClickListener { view: View? ->
            marginPriceListener.onTextInput(
                "0",
                (popView.findViewById<View>(R.id.margin_1) as TextView).text.toString()
            )
            dialog.dismiss()
        }
        margin_1_10RL.setOnClickListener { view: View? ->
            marginPriceListener.onTextInput(
                "1",
                (popView.findViewById<View>(R.id.margin_1_10) as TextView).text.toString()
            )
            dialog.dismiss()
        }
        margin_10_100RL.setOnClickListener { view: View? ->
            marginPriceListener.onTextInput(
                "2",
                (popView.findViewById<View>(R.id.margin_10_100) as TextView).text.toString()
            )
            dialog.dismiss()
        }
        margin_100RL.setOnClickListener { view: View? ->
            marginPriceListener.onTextInput(
                "3",
                (popView.findViewById<View>(R.id.margin_100) as TextView).text.toString()
            )
            dialog.dismiss()
        }

        // This must come before the lookup below: BottomSheetDialog wraps the content in its own
        // container, and design_bottom_sheet is part of that container.
        dialog.setContentView(popView)
        val window = dialog.window!!
        // Making the sheet container transparent lets only the inflated layout's own background
        // show.
        window.findViewById<View>(
            R.id.design_bottom_sheet
        )!!.setBackgroundResource(R.color.transparent)
        dialog.show()
    }

    //设置成交价格
    fun showMarketValueDialog(
        activity: Activity?,
        marketPrice: String,
        marginPriceListener: OnTextConfirmListener,
    ) {
        // This follows the same flow as showMarginPriceDialog, but uses a different layout and an
        // OnTextConfirmListener. It reuses the empty-string and "0" to "3" codes.
        if (activity == null) return
        val dialog = BottomSheetDialog(activity)
        val popView = LayoutInflater.from(activity).inflate(R.layout.dialog_margin_market_value, null)

        val unlimitedRL = popView.findViewById<RelativeLayout>(R.id.unlimited_rl)!!
        val margin_marketRL = popView.findViewById<RelativeLayout>(R.id.margin_market_rl)!!
        val margin_market_2RL = popView.findViewById<RelativeLayout>(R.id.margin_market2_rl)!!
        val margin_market_3RL = popView.findViewById<RelativeLayout>(R.id.margin_market3_rl)!!
        val margin_market_4RL = popView.findViewById<RelativeLayout>(R.id.margin_market4_rl)!!

        val marketIV = popView.findViewById<ImageView>(R.id.margin_market_iv)!!
        val marketIV_2 = popView.findViewById<ImageView>(R.id.margin_market2_iv)!!
        val marketIV_3 = popView.findViewById<ImageView>(R.id.margin_market3_iv)!!
        val marketIV_4 = popView.findViewById<ImageView>(R.id.margin_market4_iv)!!
        val limitOrderIV = popView.findViewById<ImageView>(R.id.limit_order_iv)!!

        // This is written as != "" but works the same as the first dialog's test: the top row is
        // checked only for an empty marketPrice.
        limitOrderIV.visibility = if (marketPrice != "") View.GONE else View.VISIBLE
        marketIV.visibility = if (marketPrice == "0") View.VISIBLE else View.GONE
        marketIV_2.visibility = if (marketPrice == "1") View.VISIBLE else View.GONE
        marketIV_3.visibility = if (marketPrice == "2") View.VISIBLE else View.GONE
        marketIV_4.visibility = if (marketPrice == "3") View.VISIBLE else View.GONE


        //---限价单
        unlimitedRL.setOnClickListener { view: View? ->
            marginPriceListener.onTextConfirm("", UiUtils.getStringRes(
                R.string.acc_market_value
            ))
            // The top row sends an empty code with the acc_market_value string resource as its
            // label instead of reading a TextView.
            dialog.dismiss()
        }
        margin_marketRL.setOnClickListener { view: View? ->
            marginPriceListener.onTextConfirm(
                "0",
                (popView.findViewById<View>(R.id.margin_market_1) as TextView).text.toString()
            )
            dialog.dismiss()
        }
        margin_market_2RL.setOnClickListener { view: View? ->
            marginPriceListener.onTextConfirm(
                "1",
                (popView.findViewById<View>(R.id.margin_market2) as TextView).text.toString()
            )
            dialog.dismiss()
        }
        margin_market_3RL.setOnClickListener { view: View? ->
            marginPriceListener.onTextConfirm(
                "2",
                (popView.findViewById<View>(R.id.margin_market3) as TextView).text.toString()
            )
            dialog.dismiss()
        }
        margin_market_4RL.setOnClickListener { view: View? ->
            marginPriceListener.onTextConfirm(
                "3",
                (popView.findViewById<View>(R.id.margin_market4) as TextView).text.toString()
            )
            dialog.dismiss()
        }

        // The same ordering applies as in the first dialog: the container lookup below depends on
        // setContentView having run.
        dialog.setContentView(popView)
        val window = dialog.window!!
        window.findViewById<View>(
            R.id.design_bottom_sheet
        )!!.setBackgroundResource(R.color.transparent)
        dialog.show()
    }
}
