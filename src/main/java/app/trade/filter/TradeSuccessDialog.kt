/*
 * Shows a top-anchored dialog confirming a submitted stock order and reports the user's next step
 * through TradeInputCallback. The title and the amount and price fields come from the
 * TradeParamBean. "Check order" routes to the order list and calls onClear, while "complete" calls
 * onInput with the default sort name; both then close the dialog.
 */
package app.trade.filter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.data.NavConfigEnum
import com.braritor.litecommonlib.data.TradeParamBean
import com.braritor.litehomemodule.SortType
import com.braritor.litemainmodule.R
import entrust.text.OrderTypeMapper
import ui.dialog.DialogFactory

object TradeSuccessDialog {
    fun showTradeSuccess(context: Context, bean: TradeParamBean?,listener: TradeInputCallback) {
        // This is the enum constant's name, DEFAULT, and it is the value that the complete button
        // hands to onInput.
        val trade_dir = SortType.DEFAULT.name
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_trade_success_layout, null)
        val dialog = DialogFactory.createViewDialog(context, view, Gravity.TOP, R.color.app_page_bg, true, R.style.dialogAnimBottom, false)

        val completeView: TextView = view.findViewById(R.id.completeTv)
        val titleView: TextView = view.findViewById(R.id.trade_commit_title)

        // An entrustBs of "1" selects the buy title, and any other value, null included, selects
        // the sell one. Both titles are formatted with the amount, stock name and order type text,
        // so entrustProp must not be null here.
        if (bean?.entrustBs == "1") {
            titleView.text = String.format(context.getString(R.string.order_commit_success_title_buy), bean?.entrustAmount, bean?.stockName,
                OrderTypeMapper.getOrderTypeText(bean?.entrustProp!!))
        } else {
            titleView.text = String.format(context.getString(R.string.order_commit_success_title_sell), bean?.entrustAmount, bean?.stockName,
                OrderTypeMapper.getOrderTypeText(bean?.entrustProp!!))
        }

        // For the order types "d" and "w", the price row and its divider are hidden, so the dialog
        // shows no price line.
        if (bean?.entrustProp == "d" || bean?.entrustProp == "w") {
            val priceLayout: RelativeLayout = view.findViewById(R.id.price_rl)
            priceLayout.visibility = View.GONE
            val priceDivider: View = view.findViewById(R.id.price_divider)
            priceDivider.visibility = View.GONE
        }

        val stockNumView: TextView = view.findViewById(R.id.stock_num)
        stockNumView.text = bean?.entrustAmount
        val stockPriceView: TextView = view.findViewById(R.id.stock_price)
        stockPriceView.text = bean?.entrustPrice
        val orderPriceView: TextView = view.findViewById(R.id.order_price)
        orderPriceView.text = bean?.orderPrice

        // The route and fragment_type extra open the order list screen; onClear then runs before
        // the dialog closes.
        view.findViewById<TextView>(R.id.tv_check_order).setOnClickListener { view ->
            ARouter.getInstance()
                    .build("/common/navAct")
                    .withString("fragment_type", NavConfigEnum.ORDERLIST_FRAGMENT.name)
                    .navigation()
            listener.onClear()
            dialog.dismiss()
        }

        completeView.setOnClickListener {
            listener.onInput(trade_dir)
            dialog.dismiss()
        }
        dialog.show()
    }
}
