/*
 * Shows a service panel that the caller has already built as the single item of a RecyclerView,
 * and wires each of its entries to a web page or an app screen. onCreateViewHolder wraps that same
 * view instead of inflating a new one, and onBindViewHolder finds the entries on it and attaches
 * click handlers. Web pages are built with the port 9003 URL builder. The order entry first goes
 * through a trade unlock dialog, and that dialog's callbacks are passed on to the listener given
 * to the constructor.
 */
package com.braritor.liteusermodule.user.adapter

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.data.NavConfigEnum
import com.braritor.liteusermodule.R
import com.valbetor.trade.activity.TradInfoActivity
import app.dialog.TradeUnlockDialogs
import app.ui.SkinUrlUtils
import app.quote.support.UrlBuilder
import app.data.WebViewNavigator

/**
 * activity may be null; in that case taps on the order entry are ignored.
 */
class MainAccountServiceAdapter(
    var itemView: View,
    var activity: FragmentActivity?,
    val tradeUnlockListener: TradeUnlockDialogs.TradeUnlockListener
) : RecyclerView.Adapter<MainAccountServiceAdapter.SingleViewHolder>() {

    private fun onSecurityDetailClick(view: View) {
        WebViewNavigator.openWebView(UrlBuilder.buildPort9003Url("/valbetor/security-service/index.html#/capital-flow"))
    }

    private fun onSimulatedTradingClick(view: View) {
        WebViewNavigator.openWebView(UrlBuilder.buildPort9003Url("/valbetor/simulated-trading/#/"))
    }

    private fun onConditionClick(view: View) {
        TradInfoActivity.start(activity, null, 0)
    }

    private fun onNewStockClick(view: View) {
        ARouter.getInstance().build("/ipo/IpoInfoCenterActivity").navigation()
    }

    /**
     * Nothing happens without an activity, since the unlock dialog is shown on it. Each dialog
     * callback is passed on to the caller's listener. Only a successful unlock continues to the
     * order list fragment hosted by the common nav activity.
     */
    private fun onIndentClick(view: View) {
        if (activity != null) {
            TradeUnlockDialogs.showTradeUnlock(activity!!, object : TradeUnlockDialogs.TradeUnlockListener {
                override fun onVerifyStart() {
                    tradeUnlockListener?.onVerifyStart()
                }

                override fun onUnlockFinished() {
                    tradeUnlockListener?.onUnlockFinished()
                }

                override fun onUnlockSuccess() {
                    tradeUnlockListener?.onUnlockSuccess()
                    ARouter.getInstance().build("/common/navAct")
                        .withString("fragment_type", NavConfigEnum.ORDERLIST_FRAGMENT.name)
                        .navigation()
                }
            })
        }
    }

    private fun onTitleClick(view: View) {
        ARouter.getInstance().build("/quo/TradInfoActivity").withString("PAGE", "JFServiceFragment").navigation()
    }

    private fun onTradeClick(view: View) {
        ARouter.getInstance().build("/ethMain/stockTrade").navigation()
    }

    private fun onCommissionClick(view: View) {
        WebViewNavigator.openWebView(UrlBuilder.buildPort9003Url("/valbetor/follow-up/#/MyCommission"))
    }

    private fun onOrdersClick(view: View) {
        // The path goes through ensureSkinParam before the URL is built.
        WebViewNavigator.openWebView(UrlBuilder.buildPort9003Url(SkinUrlUtils.ensureSkinParam("/valbetor/others/security/index.html")))
    }

    /**
     * Listeners are set on the constructor's itemView, which is also the holder's view, so binding
     * again just replaces them.
     */
    override fun onBindViewHolder(holder: SingleViewHolder, position: Int) {
        itemView.findViewById<View>(R.id.item_deal_security_detail)
            .setOnClickListener { onSecurityDetailClick(it) }
        itemView.findViewById<View>(R.id.item_deal_simulated_trading)
            .setOnClickListener { onSimulatedTradingClick(it) }
        itemView.findViewById<View>(R.id.item_deal_condition).setOnClickListener { onConditionClick(it) }
        itemView.findViewById<View>(R.id.item_deal_security_new_stock)
            .setOnClickListener { onNewStockClick(it) }
        itemView.findViewById<View>(R.id.item_deal_security_indent).setOnClickListener { onIndentClick(it) }
        itemView.findViewById<View>(R.id.item_deal_security_title).setOnClickListener { onTitleClick(it) }
        itemView.findViewById<View>(R.id.item_deal_security_trade).setOnClickListener { onTradeClick(it) }
        itemView.findViewById<View>(R.id.item_deal_commission).setOnClickListener { onCommissionClick(it) }
        itemView.findViewById<View>(R.id.item_deal_orders).setOnClickListener { onOrdersClick(it) }
    }

    /**
     * Returns a holder around the one shared view instead of inflating from parent, which is why
     * the item count is fixed at one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleViewHolder {
        return SingleViewHolder(itemView)
    }

    override fun getItemCount(): Int = 1

    inner class SingleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
