/*
 * Shows an overseas account panel that the caller has already built as the single item of a
 * RecyclerView, and wires its deposit, order, trade and fund history entries. The holder wraps the
 * constructor's view, and onBindViewHolder attaches the click handlers to it. Deposit and fund
 * history each choose between an overseas page and a regular page, depending on whether the
 * session is in the test environment.
 */
package com.braritor.liteusermodule.user.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.data.NavConfigEnum
import com.braritor.liteusermodule.R
import app.api.UrlBuilder
import app.data.WebViewNavigator
import app.quote.support.UrlBuilder as QuoteUrlBuilder
import app.user.UserSession

class OverseaAccountServiceAdapter(
    var itemView: View,
    var activity: FragmentActivity?) : RecyclerView.Adapter<OverseaAccountServiceAdapter.SingleViewHolder>() {

    /**
     * In the test environment the overseas deposit page opens; otherwise the regular page opens
     * with fromPage=trade. Both are built with the web URL builder, unlike fund history, which
     * uses the port 9003 builder imported from the quote package as QuoteUrlBuilder.
     */
    private fun onDepositClick(view: View) {
        WebViewNavigator.openWebView(UrlBuilder.buildWebUrl(if (UserSession.isTestEnv()) "/valbetor/security-service-oversea/index.html#/deposit/bank-area" else "/valbetor/security-service/index.html#/deposit/bank-area?fromPage=trade"))
    }

    /**
     * Goes straight to the order list with no unlock dialog.
     */
    private fun onIndentClick(view: View) {
        ARouter.getInstance().build("/common/navAct")
            .withString("fragment_type", NavConfigEnum.ORDERLIST_FRAGMENT.name)
            .navigation()
    }

    private fun onTradeClick(view: View) {
        ARouter.getInstance().build("/ethMain/stockTrade").navigation()
    }

    private fun onFundApplicationNoteClick(view: View) {
        if (UserSession.isTestEnv()) WebViewNavigator.openWebView(QuoteUrlBuilder.buildPort9003Url("/valbetor/security-service-oversea/index.html#/history-funds"))
        else WebViewNavigator.openWebView(QuoteUrlBuilder.buildPort9003Url("/valbetor/security-service/index.html#/history-funds"))
    }

    override fun onBindViewHolder(holder: SingleViewHolder, position: Int) {
        // The arrow icon is hidden on every bind.
        itemView.findViewById<AppCompatImageView>(R.id.item_deal_security_arrows).visibility = View.GONE
        itemView.findViewById<AppCompatTextView>(R.id.item_deal_security_deposit)
            .setOnClickListener { onDepositClick(it) }
        itemView.findViewById<AppCompatTextView>(R.id.item_deal_security_indent).setOnClickListener { onIndentClick(it) }
        itemView.findViewById<AppCompatTextView>(R.id.item_deal_security_trade).setOnClickListener { onTradeClick(it) }
        itemView.findViewById<AppCompatTextView>(R.id.item_deal_fund_application_note)
            .setOnClickListener { onFundApplicationNoteClick(it) }
    }

    /**
     * Reuses the constructor's view, so exactly one item is ever shown.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleViewHolder {
        return SingleViewHolder(itemView)
    }

    override fun getItemCount(): Int = 1

    inner class SingleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
