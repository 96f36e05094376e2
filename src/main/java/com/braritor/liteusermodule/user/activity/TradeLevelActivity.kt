/*
 * Shows the user's trading permissions as a two-column grid of tiles and sends a tap on a tile to
 * the matching web page, dialog or screen. In initView, the router first injects the optional
 * permission bean. Then initData builds the rows from that bean and from the session's financing
 * info, and hands the list to the adapter. A tap gives back an adapter position, which is looked
 * up in levels. onLevelClick then branches on that row's type string, compared against
 * TradeLevelStyle names.
 */
package com.braritor.liteusermodule.user.activity

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.braritor.litecommonlib.base.EthBaseActivity
import com.braritor.litecommonlib.base.ext.setGridLayoutManager
import com.braritor.litecommonlib.data.TradePermissionBean
import com.braritor.liteusermodule.R
import com.braritor.liteusermodule.databinding.ActivityTradeLevelBinding
import com.braritor.liteusermodule.user.adapter.TradeLevelListAdapter
import com.braritor.liteusermodule.user.vo.TradeLevelBean
import com.braritor.liteusermodule.user.vo.TradeLevelStyle
import app.dialog.TradeUnlockDialogs
import app.api.UrlBuilder
import app.data.WebViewNavigator
import app.quote.support.WebViewHelper
import app.user.UserSession
import app.ui.UiUtils
import app.util.getString2

@Route(path = "/ethUer/TradeLevelActivity")
class TradeLevelActivity : EthBaseActivity<ActivityTradeLevelBinding>() {
    /**
     * Filled by ARouter.inject in initView from the extra named TRADE_PERMISSION. It stays null
     * when the caller passes none, and then every row flag built in initData falls back to false.
     */
    @JvmField
    @Autowired(name = "TRADE_PERMISSION")
    var tradePermission: TradePermissionBean? = null
    /**
     * The same list instance is handed to the adapter in initData, so an adapter position indexes
     * straight into it in onLevelClick.
     */
    var levels: MutableList<TradeLevelBean> = mutableListOf()
    var adapter: TradeLevelListAdapter = TradeLevelListAdapter()
    override fun getBindingVariable(): Int = -1
    override fun getViewBinding(): ActivityTradeLevelBinding = ActivityTradeLevelBinding.inflate(layoutInflater)

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * The adapter and view arguments are not used; only the tapped position is passed on.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        onLevelClick(position)
    }

    fun navigateToStockTrade() {
        ARouter.getInstance().build("/ethMain/stockTrade").navigation()
    }

    /**
     * Branches on the row's type string, not its position, so reordering rows in initData keeps
     * each tile's action. A type that matches no branch makes the tap do nothing.
     */
    fun onLevelClick(position: Int) {
        var bean: TradeLevelBean? = levels[position]
        var type = bean?.type
        if (type == TradeLevelStyle.Member.name) {
            // The current time in milliseconds is added as a query value, so each open produces a
            // different URL.
            WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/valbetor/thumbs-up-mng/index.html?time=" + System.currentTimeMillis()))
        } else if (type == TradeLevelStyle.Follow.name) {
            // bean cannot be null here because it was read straight from levels. The flag is the
            // last argument given in initData, which is openFlowUp for this row. When it is set
            // the follow page opens; otherwise the same member page as above opens.
            if (bean!!.open) {
                WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/valbetor/follow-up/index.html#/"))
            } else {
                WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/valbetor/thumbs-up-mng/index.html?time=" + System.currentTimeMillis()))
            }
        } else if (type == TradeLevelStyle.Sub.name) {
            WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/valbetor/professional-promotion/"))
        } else if (type == TradeLevelStyle.Simulation.name) {
            WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/valbetor/simulated-trading/#/"))
        } else if (type == TradeLevelStyle.FUTURES.name) {
            // A known permission without a margin account only gets the notice dialog
            if (tradePermission != null && !tradePermission!!.openMarginAccount) {
                TradeUnlockDialogs.createMessageDialog(this, UiUtils.getStringRes(R.string.tip), UiUtils.getStringRes(R.string.futures_trading_opened_tip), UiUtils.getStringRes(R.string.acc_know_it))
                return
            }
            if (tradePermission == null || !tradePermission!!.openFutures) {
                WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/valbetor/open-account/#/futures-confirm"))
            }
        } else if (type == TradeLevelStyle.HK.name
            || type == TradeLevelStyle.Turbine.name
            || type == TradeLevelStyle.Turbine.name
            || type == TradeLevelStyle.US.name) {
            navigateToStockTrade()
        } else if (type == TradeLevelStyle.A.name) {
            // With any Bcan account the shared stock trade screen opens. Otherwise
            // DealTradeActivity opens with TARGET_MARKET set to the localized A-stock label.
            if (UserSession.hasAnyBcan()) navigateToStockTrade()
            else ARouter.getInstance().build("/ethUer/DealTradeActivity").withString("TARGET_MARKET", getString2(R.string.acc_A_stock)).navigation()
        } else if (type == TradeLevelStyle.Margin.name) {
            // The screen opens only when financing info exists and its fund account type is set
            // and is not M. For example, type C navigates, while M, a null type or missing info
            // leaves the tap without effect.
            val vo = UserSession.getFinancingInfo()
            var go2marginAccount = false
            if (vo != null && (vo.fundAccountType != null && vo.fundAccountType != "M")) {
                go2marginAccount = true
            }
            if (go2marginAccount) {
                ARouter.getInstance().build("/ethUer/DealTradeActivity").navigation()
            }
        } else if (type == TradeLevelStyle.Credit.name) {
            // The loading indicator shows from the start of verification until the unlock
            // finishes. The credit page opens only from the success callback.
            TradeUnlockDialogs.showTradeUnlock(this, object : TradeUnlockDialogs.TradeUnlockListener {

                override fun onVerifyStart() {
                    showLoading()
                }

                override fun onUnlockFinished() {
                    hideLoading()
                }

                override fun onUnlockSuccess() {
                    WebViewHelper.openWebView(UrlBuilder.buildWebUrl("/valbetor/edit-information/index.html#/credit"))
                }
            })
        } else if (type == TradeLevelStyle.PI.name) {
            WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/valbetor/individual-investor-authentication/index.html"))
        }
    }

    /**
     * Must run after ARouter.inject so the flags are read from the injected bean. Rows are
     * appended in a fixed order, not replaced. The Credit row is added only when the session's
     * fund account type is exactly M, which is the same case where a Margin tap does nothing.
     */
    fun initData() {
        levels.add(TradeLevelBean(R.mipmap.ic_deal_account_member, R.string.deal_account_member, TradeLevelStyle.Member.name, tradePermission?.openLikeLevel ?: false))
        levels.add(TradeLevelBean(R.mipmap.ic_deal_account_follow, R.string.deal_account_follow, TradeLevelStyle.Follow.name, tradePermission?.openFlowUp ?: false))
        levels.add(TradeLevelBean(R.mipmap.ic_deal_account_sub, R.string.deal_account_sub, TradeLevelStyle.Sub.name, tradePermission?.openStoreHouse ?: false))
        levels.add(TradeLevelBean(R.mipmap.ic_deal_account_simulation, R.string.simulated_trading, TradeLevelStyle.Simulation.name, tradePermission?.openSimulation ?: false))
        levels.add(TradeLevelBean(R.mipmap.ic_deal_account_hk, R.string.deal_account_hk, TradeLevelStyle.HK.name, tradePermission?.openHkMarket ?: false))
        levels.add(TradeLevelBean(R.mipmap.ic_deal_account_turbine, R.string.deal_account_turbine, TradeLevelStyle.Turbine.name, tradePermission?.openCBBC ?: false))
        levels.add(TradeLevelBean(R.mipmap.ic_deal_account_us, R.string.deal_account_us, TradeLevelStyle.US.name, tradePermission?.openUsMarket ?: false))
        levels.add(TradeLevelBean(R.mipmap.ic_deal_account_margin, R.string.acc_margin_account, TradeLevelStyle.Margin.name, tradePermission?.openMarginAccount ?: false))
        val vo = UserSession.getFinancingInfo()
        val fundAccountType = vo?.fundAccountType
        if (fundAccountType == "M") {
            // Credit takes the margin account flag rather than a flag of its own.
            levels.add(TradeLevelBean(R.mipmap.ic_deal_account_credit, R.string.deal_account_credit, TradeLevelStyle.Credit.name, tradePermission?.openMarginAccount ?: false))
        }
        levels.add(TradeLevelBean(R.mipmap.ic_deal_account_pi, R.string.acc014, TradeLevelStyle.PI.name, tradePermission?.openProfessionalInvestor ?: false))
        adapter.setNewData(levels)
    }

    override fun initView() {
        // Injection has to come first because initData, called at the end, reads tradePermission.
        ARouter.getInstance().inject(this)
        binding.titleBar.setLeftImageResource(R.mipmap.lite_back)
        binding.titleBar.setLeftImgClickListen { onBackClick(it) }
        binding.titleBar.setTitle(R.string.trading_permissions)
        var levelList = binding.levelList
        // Two tiles per row.
        levelList.setGridLayoutManager(this, 2)
        adapter.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }
        binding.levelList.adapter =  adapter
        initData()
    }

    companion object
}
