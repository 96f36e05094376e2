/*
 * Shows the trading account screen: the user avatar, a total-asset figure in a chosen currency (or
 * masked), a RecyclerView of service and level cards, a pager of per-account pages and a pager of
 * four order lists. On each resume, refreshTradeData asks the view model for the trade permission
 * and all assets. The first account-details result builds the account pages. Selecting an account
 * page sets fundAccount and assetProp and requests that account's positions, which fill
 * positionList for sharing. The currency choice and asset visibility live in the "sp_config"
 * preferences and are re-read when needed, and EventBus events refresh the currency and the
 * avatar.
 */
package com.braritor.liteusermodule.user.fragment

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.base.ext.setOnPageSelectedListener
import com.braritor.litecommonlib.data.TradeAccountDetailsBean
import com.braritor.litecommonlib.http.databean.DealPositionInfo
import com.braritor.litecommonlib.http.databean.DealPositionModel
import com.braritor.liteusermodule.R
import com.braritor.liteusermodule.databinding.FragmentTradeUserDetailBinding
import com.braritor.liteusermodule.user.adapter.MainAccountServiceAdapter
import com.braritor.liteusermodule.user.adapter.OverseaAccountServiceAdapter
import com.braritor.liteusermodule.user.adapter.SubAccountServiceAdapter
import com.braritor.liteusermodule.user.adapter.TradeHoldPageAdapter
import com.braritor.liteusermodule.user.adapter.TradeLevelAdapter
import com.braritor.liteusermodule.user.adapter.TradeUserPageAdapter
import com.braritor.liteusermodule.user.event.StockTypeEvent
import com.braritor.liteusermodule.user.model.TradeUserDetailViewModle
import com.valbetor.common.base.BaseApplication
import app.model.EmptyModel
import app.model.PageIndex
import app.ui.UiUtils
import app.util.ScreenUtils
import app.main.common.support.util.inflateView
import app.main.common.support.util.getString2
import app.dialog.TradeUnlockDialogs.TradeUnlockListener
import app.callback2.ApiCallback
import app.callback2.PageSelectedListener
import app.main.user.BR
import app.account.ui.TradePermissionChecker
import app.callback4.DealStockPopup
import app.callback4.IntCallback
import app.ui.ActivityStack
import app.ui.SpHelper
import app.ui.EventBusUtils
import app.user.UserSession
import com.alibaba.android.arouter.launcher.ARouter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

/**
 * Acts as the unlock listener: onVerifyStart shows the loading dialog and onUnlockFinished hides
 * it.
 */
class TradeUserDetailFragment : EthBaseFragment2<FragmentTradeUserDetailBinding, TradeUserDetailViewModle>(),
    TradeUnlockListener {
    /**
     * The single adapter behind recyclerList; its child adapters appear in the order they are
     * added, so the service card comes before the level card.
     */
    val concatAdapter = ConcatAdapter()
    /**
     * Null until the first successful account-details result; that null check decides whether the
     * account pages are built (first result) or only the asset text is refreshed (later results).
     */
    var accountDetails: TradeAccountDetailsBean? = null
    var levelAdapter: TradeLevelAdapter? = null
    /**
     * Index of the selected account page, written only by the account pager's page listener.
     */
    var currentAccountPageIndex: Int = 0
    var currentOrderPageIndex: Int = 0
    /**
     * Fund account of the selected account page, passed to getPositionData; it stays empty until
     * showAccountPages runs, so an earlier refresh requests positions with "".
     */
    var fundAccount = ""
    /**
     * Asset property of the selected account, published through viewModel.currentAssetProp.
     */
    var assetProp: String = ""

    /**
     * Null until setupOrderPages runs on the first resume; the position observer only toggles
     * moreButton once it is set.
     */
    var orderFragments: MutableList<TradeListOrderFragment>? = null
    /**
     * Ensures the order pages are created once, on the first onResume.
     */
    var firstLoad: Boolean = true
    /**
     * Created lazily on the first tap of the currency label and reused afterwards.
     */
    var stockTypePopup: DealStockPopup? = null
    /**
     * In-memory copy of the visibility preference, loaded in initView and flipped by
     * toggleAccountVisibility.
     */
    var showAccount: Boolean = true

    //获取持仓列表用于分享
    var positionList: ArrayList<DealPositionInfo> = ArrayList()

    override fun onVerifyStart() {
        showLoadingDialog()
    }

    override fun initView() {
        setEventEnabled(true)
        // Defaults to true, so assets are shown unless the user has hidden them.
        showAccount = SpHelper.getBoolOrDefault(
            context,
            "sp_config",
            "key_deal_show_account",
            true
        )
        binding.backButton.setImageResource(if (showAccount) R.mipmap.ic_home_money_see else R.mipmap.ic_home_money_no_see)
        // The mask stays in place because updateTotalAssetText writes a figure only while the
        // preference says visible.
        if (!showAccount) {
            binding.assetNum.text = "*****"
        }

        app.util.loadImageWithPlaceholder(
            binding.userAvatar, UserSession.getUserInfo(activity).userIcon, R.mipmap.img_login_header_default
        )

        binding.recyclerList.adapter = concatAdapter

        // The service adapter must be added before the level adapter to keep the card order.
        addServiceAdapters()
        addLevelAdapter()
        setupClickListeners()
    }

    /**
     * Adds exactly one service card. The test-environment check comes first, so a main account in
     * the test environment still gets the overseas card.
     */
    private fun addServiceAdapters() {
        if (UserSession.isTestEnv()) {
            concatAdapter.addAdapter(
                OverseaAccountServiceAdapter(
                    inflateView(binding.recyclerList, R.layout.item_over_deal_security), activity
                )
            )
        } else if (UserSession.isMainAccount()) {
            concatAdapter.addAdapter(
                MainAccountServiceAdapter(
                    inflateView(binding.recyclerList, R.layout.item_deal_security), activity, this@TradeUserDetailFragment
                )
            )
        } else {
            concatAdapter.addAdapter(
                SubAccountServiceAdapter(
                    inflateView(binding.recyclerList, R.layout.item_over_deal_sub), activity, this@TradeUserDetailFragment
                )
            )
        }
    }

    /**
     * Only a main account outside the test environment gets a level card; otherwise levelAdapter
     * stays null and permission results skip it.
     */
    private fun addLevelAdapter() {
        if (!UserSession.isTestEnv() && UserSession.isMainAccount()) {
            levelAdapter = TradeLevelAdapter(inflateView(binding.recyclerList, R.layout.item_trade_level))
            concatAdapter.addAdapter(levelAdapter!!)
        }
    }

    override fun addObserver() {
        super.addObserver()
        // The lambda repeats the full data load: permission, all assets, and positions for the
        // currently selected fundAccount.
        binding.refreshLayout.V { refreshLayout ->
            viewModel.getTradePermission()
            viewModel.getDealAllAsset()
            viewModel.getPositionData(fundAccount)
        }
        viewModel.mDealPositionModel.observe(
            this,
            VmObserverDefault1(false, this, object : ApiCallback<DealPositionModel?>() {
                override fun onSuccess(model: DealPositionModel?) {
                    model?.let {
                        // The list is cleared and refilled, so each result replaces the previous
                        // positions rather than adding to them.
                        positionList.clear()
                        for (positionInfo in model.data!!) {
                            positionList.add(positionInfo)
                        }

                        if (orderFragments != null) {
                            // The more button is shown only when there is at least one position to
                            // share.
                            binding.moreButton.visibility = if (positionList.size > 0) View.VISIBLE else View.GONE
                        }
                    }
                }
            })
        )
        // Each permission result updates the level card (if any) and passes hKBcanNo to the
        // investor-tips check on the top activity.
        viewModel.mTradePermissionBean.observe(this, Observer { permissionBean ->
            permissionBean?.let {
                levelAdapter?.setTradePermission(permissionBean)
                TradePermissionChecker.showInvestorTips(
                    ActivityStack.getInstance().topActivity, permissionBean.hKBcanNo
                )
            }
        })
        viewModel.mTradeAccountDetailsBean.observe(
            this@TradeUserDetailFragment,
            VmObserverDefault2(false, this@TradeUserDetailFragment, object : ApiCallback<TradeAccountDetailsBean?>() {
                override fun onSuccess(tradeAccountDetailsBean: TradeAccountDetailsBean?) {
                    binding.refreshLayout.d();
                    // Only the first result builds the account pages; later results replace
                    // accountDetails without rebuilding, so the selected page and its fragments
                    // persist.
                    if (accountDetails == null) {
                        accountDetails = tradeAccountDetailsBean
                        showAccountPages()
                    } else {
                        accountDetails = tradeAccountDetailsBean
                    }
                    updateTotalAssetText()
                }

                override fun onCancel() {
                    EventBusUtils.postSticky(PageIndex())
                }

                // Asks for all assets again whenever the callback's finish hook runs.
                override fun onFinish() {
                    viewModel.getDealAllAsset()
                }

                // Tells the observer machinery that this request requires a trade login.
                override fun needTradeLogin(): Boolean {
                    return true
                }
            })
        )
    }

    /**
     * Builds one TradeAccountFragment per queryTotalAssetsResp entry, passing its index. If the
     * list is null or empty, nothing is built and fundAccount keeps its previous value. Example:
     * three entries create fragments 0, 1 and 2, keep all three off-screen pages alive, and select
     * entry 0.
     */
    private fun showAccountPages() {
        accountDetails?.queryTotalAssetsResp?.let {

            accountFragments.clear()
            for (i in accountDetails?.queryTotalAssetsResp!!.indices) {
                accountFragments.add(
                    TradeAccountFragment.newInstance(
                        accountDetails!!.queryTotalAssetsResp!![i], i
                    )
                )
            }
            if (accountFragments.size > 0) {
                val adapter = TradeUserPageAdapter(
                    accountFragments, accountDetails!!.queryTotalAssetsResp, childFragmentManager
                )
                binding.tradeAccountPage.adapter = adapter
                // The limit equals the page count, so no account page is destroyed while swiping
                // between them.
                binding.tradeAccountPage.offscreenPageLimit = accountFragments.size
                binding.tradeAccountTabs.setViewPager(binding.tradeAccountPage)
                binding.tradeAccountPage.setOnPageSelectedListener(object : PageSelectedListener {
                    override fun onPageSelected(position: Int) {
                        currentAccountPageIndex = position
                        fundAccount = accountDetails!!.queryTotalAssetsResp!![currentAccountPageIndex].fundAccount.toString()
                            .toString()
                        assetProp = accountDetails!!.queryTotalAssetsResp!![currentAccountPageIndex].assetProp ?: ""

                        // Selecting a page publishes its asset property and reloads positions and
                        // assets for that account.
                        viewModel.currentAssetProp.postValue(assetProp)

                        viewModel.getPositionData(fundAccount)
                        viewModel.getDealAllAsset()
                        // Resets the first order tab's title to the holding label on every account
                        // switch.
                        binding.tradeOrderTabs.getTitleView(0)?.setText(
                            getString2(R.string.tra_holding)
                        )
                    }
                })
                binding.tradeAccountTabs.setCurrentTab(currentAccountPageIndex, false)

                // The first entry's values are set directly here as the initial selection, instead
                // of coming from the page listener.
                fundAccount = accountDetails!!.queryTotalAssetsResp!![0].fundAccount.toString().toString()
                assetProp = accountDetails!!.queryTotalAssetsResp!![0].assetProp ?: ""

                viewModel.currentAssetProp.postValue(assetProp)
                viewModel.getPositionData(fundAccount)
            }
        }
    }

    /**
     * Rebuilt from scratch each time showAccountPages runs.
     */
    var accountFragments: MutableList<TradeAccountFragment> = ArrayList<TradeAccountFragment>()

    /**
     * Receives StockTypeEvent on the main thread and applies the same refresh as a choice made in
     * the popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateStockType(stockTypeEvent: StockTypeEvent) {
        onStockTypeChanged()
    }

    /**
     * Relabels the currency, rewrites the total, and republishes the stored stock type (default 2)
     * through mCurrencyChange.
     */
    private fun onStockTypeChanged() {
        updateCurrencyLabel()
        updateTotalAssetText()
        viewModel.mCurrencyChange.postValue(
            SpHelper.getIntOrDefault(
                BaseApplication.getInstance(),
                "sp_config",
                "key_deal_select_stock_type",
                2
            )
        )
    }

    /**
     * Reads visibility from the preference, not from showAccount, and leaves the text untouched
     * when it is hidden. Example: type 1 shows usTotalAccountAssets, while the default 2 or any
     * value other than 0 or 1 shows hkTotalAccountAssets.
     */
    fun updateTotalAssetText() {
        accountDetails?.let {
            if (isAccountVisible()) {
                binding.assetNum.text = when (getSelectedStockType()) {
                    0 -> {
                        accountDetails!!.cnTotalAccountAssets
                    }

                    1 -> {
                        accountDetails!!.usTotalAccountAssets
                    }

                    else -> {
                        accountDetails!!.hkTotalAccountAssets
                    }
                }
            }
        }
    }

    /**
     * Creates four order list fragments for indexes 0 to 3, and the off-screen limit of 4 keeps
     * all of them alive.
     */
    private fun setupOrderPages() {
        orderFragments = mutableListOf(
            TradeListOrderFragment.newInstance(0),
            TradeListOrderFragment.newInstance(1),
            TradeListOrderFragment.newInstance(2),
            TradeListOrderFragment.newInstance(3)
        )
        var adapter = TradeHoldPageAdapter(orderFragments!!, childFragmentManager)
        binding.orderPage.adapter = adapter
        binding.tradeOrderTabs.setViewPager(binding.orderPage)
        binding.orderPage.offscreenPageLimit = 4
        binding.orderPage.setOnPageSelectedListener(object : PageSelectedListener {
            override fun onPageSelected(position: Int) {
                currentOrderPageIndex = position

                // Passes the new order index and the current positions to the view model, which
                // decides whether sharing is shown on that page.
                viewModel.showPositionShared(binding, currentOrderPageIndex, positionList)

                postAssetProp()
                binding.orderPage.requestLayout()
            }
        })
    }

    /**
     * Opens the share screen with the positions the view model selects for the current order page.
     */
    fun openShareProfit() {
        ARouter.getInstance().build("/ethUer/EthShareProfitActivity")
            .withSerializable("stock_list", viewModel.getPositionShareList(currentOrderPageIndex, positionList))
            .navigation()
    }

    fun postAssetProp() {
        // Posts only when assetProp is neither empty nor "G"; otherwise currentAssetProp keeps its
        // last value.
        if (assetProp != "" && assetProp != "G") {
            viewModel.currentAssetProp.postValue(assetProp)
        }
    }

    private fun setupClickListeners() {
        updateCurrencyLabel()
        binding.defaultStockType.setOnClickListener { v -> showStockTypeMenu(v) }
    }

    private fun updateCurrencyLabel() {
        // Uses the same mapping as updateTotalAssetText: 0 → CNY, 1 → USD, anything else → HKD.
        binding.defaultStockType.text = when (getSelectedStockType()) {
            0 -> "CNY"
            1 -> "USD"
            else -> "HKD"
        }

    }

    public override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentTradeUserDetailBinding {
        return FragmentTradeUserDetailBinding.inflate(inflater, container, false)
    }

    public override fun createViewModel(): TradeUserDetailViewModle {
        // Scoped to this fragment, so the view model lives as long as the fragment.
        return ViewModelProvider(this).get(TradeUserDetailViewModle::class.java)
    }

    override fun getBindingVariableId(): Int {
        return BR.viewModel
    }

    override fun onResume() {
        super.onResume()
        // Permission and assets are re-fetched on every resume, not only on the first.
        refreshTradeData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserHeadChange(baseEvent: EmptyModel) {
        val userInfo = UserSession.getUserInfo(requireContext())
        if (userInfo == null || TextUtils.isEmpty(userInfo.userIcon)) {
            return
        }
        if (hasBinding()) {
            app.util.loadImageWithPlaceholder(
                binding.userAvatar, userInfo.userIcon, R.mipmap.img_login_header_default
            )
        }
    }

    private fun refreshTradeData() {
        // Order pages are built here on the first resume rather than in initView.
        if (firstLoad) {
            firstLoad = false
            setupOrderPages()
        }
        viewModel.getTradePermission()
        viewModel.getDealAllAsset()
    }

    /**
     * 币种选择弹窗
     */
    private fun showStockTypeMenu(anchor: View?) {
        if (stockTypePopup == null) {
            stockTypePopup = DealStockPopup(context)
            stockTypePopup!!.setListener(object : IntCallback {
                // The returned code is not used; onStockTypeChanged re-reads the stored type from
                // preferences.
                override fun onResult(code: Int) {
                    onStockTypeChanged()
                }
            })
        }
        if (stockTypePopup != null) {
            // Anchors under the currency label, shifted 16dp to the left (converted to pixels).
            stockTypePopup!!.showAsDropDown(binding.defaultStockType, -ScreenUtils.dpToPx(16f), 0)
        }
    }

    /**
     * Uses the same key and default (true) as initView.
     */
    fun isAccountVisible(): Boolean {
        return SpHelper.getBoolOrDefault(
            context, "sp_config", "key_deal_show_account", true
        )
    }

    // 0: CNY, 1: USD, 其他: HKD
    fun getSelectedStockType(): Int {
        return SpHelper.getIntOrDefault(
            context, "sp_config", "key_deal_select_stock_type", 2
        )
    }

    /**
     * Flips and saves the visibility, swaps the eye icon, and rewrites the text. Example: when
     * turning visibility off, it stores false and shows "*****". When turning it on before any
     * account details have arrived, the text is set to null. It then republishes the currency
     * type.
     */
    fun toggleAccountVisibility() {
        showAccount = !showAccount
        SpHelper.putBool(context, "sp_config", "key_deal_show_account", showAccount)
        binding.backButton.setImageResource(if (showAccount) R.mipmap.ic_home_money_see else R.mipmap.ic_home_money_no_see)
        binding.assetNum.text = if (showAccount) when (getSelectedStockType()) {
            0 -> accountDetails?.cnTotalAccountAssets
            1 -> accountDetails?.usTotalAccountAssets
            else -> accountDetails?.hkTotalAccountAssets
        } else "*****"

        viewModel.mCurrencyChange.postValue(
            SpHelper.getIntOrDefault(
                BaseApplication.getInstance(),
                "sp_config",
                "key_deal_select_stock_type",
                2
            )
        )
    }

    override fun onUnlockSuccess() {

    }

    /**
     * Hides the loading dialog that onVerifyStart showed.
     */
    override fun onUnlockFinished() {
        hideLoadingDialog()
    }
}
