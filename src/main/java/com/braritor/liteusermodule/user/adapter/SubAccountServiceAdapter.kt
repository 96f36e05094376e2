/*
 * Binds one pre-inflated service panel as the only row of a RecyclerView and turns its five text
 * entries into navigation. Each tap goes through a private handler: ARouter routes for trade info,
 * stock trading and the order list, web pages built by UrlBuilder.buildPort9003Url for commission,
 * and a trade-unlock dialog in front of the fund-flow page. The activity is read only for the
 * toast and the dialog, and the outer unlock listener hears every dialog callback.
 */
package com.braritor.liteusermodule.user.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dialog.TradeUnlockDialogs
import app.quote.support.UrlBuilder
import app.ui.ToastHelper
import app.user.UserSession
import app.data.WebViewNavigator
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.data.NavConfigEnum
import com.braritor.liteusermodule.R

/**
 * The same itemView is handed to every holder and bound directly, so the adapter relies on its
 * count of 1 to keep only one holder over it.
 */
class SubAccountServiceAdapter(var itemView: View, var activity: FragmentActivity?, val onTradeUnlockListener: TradeUnlockDialogs.TradeUnlockListener) :
    RecyclerView.Adapter<SubAccountServiceAdapter.SingleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleViewHolder {
        return SingleViewHolder(itemView)
    }

    override fun getItemCount(): Int = 1

    /**
     * Listeners are looked up on itemView rather than through holder, which works because both
     * refer to the same view; each rebind just replaces them.
     */
    override fun onBindViewHolder(holder: SingleViewHolder, position: Int) {

        itemView.findViewById<AppCompatTextView>(R.id.item_deal_security_title).setOnClickListener {
            openTradeInfo(it)
        }

        itemView.findViewById<AppCompatTextView>(R.id.item_deal_security_indent).setOnClickListener {
            onIndentClick(it)
       }

        itemView.findViewById<AppCompatTextView>(R.id.item_deal_security_commission).setOnClickListener {
            openCommission(it)
        }

        itemView.findViewById<AppCompatTextView>(R.id.item_deal_security_trade).setOnClickListener { openOrderList(it) }

        itemView.findViewById<AppCompatTextView>(R.id.item_deal_fund_note).setOnClickListener { onFundNoteClick(it) }
    }

    inner class SingleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /** 打开贸易资讯 */
    private fun openTradeInfo(view: View?) {
        ARouter.getInstance()
            .build("/quo/TradInfoActivity")
            .withString("PAGE", "JFServiceFragment")
            .navigation()
    }

    /** 打开股票交易，UserSession.isVerified() 时只弹出提示 */
    private fun onIndentClick(view: View?) {
        if (UserSession.isVerified()) {
            ToastHelper.showToast(activity, R.string.free_tip)
        } else {
            ARouter.getInstance().build("/ethMain/stockTrade").navigation()
        }
    }

    /** 打开我的佣金 */
    private fun openCommission(view: View?) {
        WebViewNavigator.openWebView(UrlBuilder.buildPort9003Url("/northwind/follow-up/#/MyCommission"))
    }

    /** 访问委托列表 */
    private fun openOrderList(view: View?) {
        ARouter.getInstance()
            .build("/common/navAct")
            .withString("fragment_type", NavConfigEnum.ORDERLIST_FRAGMENT.name)
            .navigation()
    }

    /** 交易解锁，解锁成功后打开资金流水 */
    private fun onFundNoteClick(view: View?) {
        // Captures the nullable property once so the dialog gets a non-null activity; with no
        // activity the tap does nothing.
        val activity = activity ?: return
        TradeUnlockDialogs.showTradeUnlock(
            activity,
            object : TradeUnlockDialogs.TradeUnlockListener {
                override fun onUnlockFinished() {
                    onTradeUnlockListener?.onUnlockFinished()
                }

                override fun onVerifyStart() {
                    onTradeUnlockListener?.onVerifyStart()
                }

                override fun onUnlockSuccess() {
                    onTradeUnlockListener?.onUnlockSuccess()
                    WebViewNavigator.openWebView(UrlBuilder.buildPort9003Url("/northwind/security-service/index.html#/capital-flow"))
                }
            }

        )
    }
}
