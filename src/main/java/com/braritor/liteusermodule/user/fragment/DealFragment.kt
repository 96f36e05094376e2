/*
 * Drives the trading screen. Without a trade account it shows only a web page for opening an
 * account; with one, it shows the total assets, the account title with an upgrade banner, a
 * currency selector and three market tabs in a ViewPager. initData2 does the setup and then calls
 * initData, whose work runs only once because of firstLoad. DealViewModel LiveData reaches the
 * views through InitViewObserver and MonitorFundAccountObserver callbacks. EventBus events for
 * logout, financing info and asset refresh trigger reloads. The SpHelper key
 * "key_deal_select_stock_type" (default 2) chooses both the asset field shown and the currency
 * label.
 */
package com.braritor.liteusermodule.user.fragment

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.model3.FinancingHolder
import app.base.common.util.DisplayUtils
import app.ui.EventBusUtils
import app.ui.SpHelper
import app.dialog2.AppDialogs
import app.dialog2.CustomDialog
import app.model.event.NoOpEvent
import app.user.UserSession
import app.api.UrlBuilder
import app.trade.callback.LockCallback
import app.data.WebViewNavigator
import app.callback2.ApiCallback
import app.model.PageIndex
import app.ui.UiUtils
import app.account.ui.AccountRelationPresenter
import app.account.ui.AccountRelationView
import app.account.ui.FingerprintLockHelper
import app.account.ui.TradePasswordGuard
import app.account.ui.WebViewHelper
import app.user.deal.DealFragmentCallback
import deal.event.DealAllAssetEvent
import app.callback4.DealStockPopup
import app.callback4.IntCallback
import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.litecommonlib.data.FundAccountBean
import com.braritor.litecommonlib.http.databean.DealAllAssetModel
import com.braritor.litecommonlib.widget.viewpager.MyPagerSlidingTabStrip
import com.braritor.liteusermodule.R
import com.braritor.litecommonlib.R as CommonR
import com.braritor.liteusermodule.databinding.FragmentDealBinding
import com.braritor.liteusermodule.user.event.StockTypeEvent
import com.braritor.liteusermodule.user.model.DealViewModel
import com.valbetor.common.widget.JFWebView
import com.valbetor.common.widget.dialog.CommonDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * AccountRelationPresenter is built with this fragment as its view. The showLoading and
 * hideLoading overrides are empty, so startAccountUpdate uses showLoadingDialog and
 * hideLoadingDialog around the relation query instead.
 */
class DealFragment : EthBaseFragment<FragmentDealBinding>(), AccountRelationView {
    /**
     * Created only on the trade-account branch of initData2. Its IntCallback refetches the totals
     * and relabels the currency.
     */
    var stockTypePopup : DealStockPopup? = null
    /**
     * Stays null when the user has no trade account. Every use goes through ?., so asset and
     * fund-account requests are skipped in that case.
     */
    private var viewModel : DealViewModel? = null
    private var accountManager: FingerprintLockHelper? = null
    var accountChecker : AccountRelationPresenter? = null
    var updateDialog : CustomDialog? = null
    /**
     * Holds one DealItemFragment per tab title and is filled in initTabStrip. Entries are appended
     * and never cleared, so firstLoad keeps the filling to a single pass.
     */
    private val itemFragments: MutableList<DealItemFragment> = mutableListOf()
    /**
     * Compared against the localized tab titles in initTabStrip to pick the starting page.
     */
    var targetMarket : String? = null

    companion object {
        private const val TARGET_MARKET = "TARGET_MARKET"
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) : FragmentDealBinding {
        return FragmentDealBinding.inflate(inflater, container, false)
    }

    /**
     * The back button and the financing-info fetch are set up before the branch, so they apply
     * with or without a trade account.
     */
    override fun initData2() {
        // The run block also yields null, so the result is simply the argument string or null.
        targetMarket = arguments?.getString(TARGET_MARKET, null) ?: kotlin.run {
            null
        }
        setEventEnabled(true)
        binding.dealBack.setOnClickListener { activity?.finish() }
        // refreshAccountTitle reads the cached financing info, so a request is started when
        // nothing is cached yet.
        if(UserSession.getFinancingInfo() == null){
            UserSession.getFinancingInfo(context)
        }
        if (!UserSession.hasTradeAccount(activity)) {
            showWebAccountPage()
        } else {
            accountManager = FingerprintLockHelper(activity)
            accountChecker = AccountRelationPresenter(this)

            // onPageSelected checks this group's visibility to decide whether to reload the web
            // page. Making it visible here selects the native path.
            requireView().findViewById<Group>(R.id.deal_group).visibility = View.VISIBLE
            requireView().findViewById<JFWebView>(R.id.deal_web).visibility = View.GONE
            refreshAccountTitle()
            viewModel = DealViewModel(context)
            stockTypePopup = DealStockPopup(context)
            // The fragment is the lifecycle owner. Passing false means no view status is
            // dispatched, and the callback alone updates the total.
            viewModel?.mDealAllAssetModel?.observe(this,
                InitViewObserver(false, this, object : ApiCallback<DealAllAssetModel?>() {
                    override fun onSuccess(data: DealAllAssetModel?) {
                        super.onSuccess(data)
                        // Example: a stored 1 shows usTotalAssets. A missing preference falls back
                        // to 2 and shows hkTotalAssets. Any value other than 0 or 1 also shows HK.
                        val totalCash =
                            when (SpHelper.getIntOrDefault(context, "sp_config", "key_deal_select_stock_type", 2)) {
                                0 -> data?.cnTotalAssets
                                1 -> data?.usTotalAssets
                                else -> data?.hkTotalAssets
                            }
                        requireView().findViewById<AppCompatTextView>(R.id.deal_all_asset_num).text = totalCash
                    }

                    override fun isCancelled(): Boolean {
                        return true
                    }

                    // Posted sticky, so a subscriber that registers later still receives the
                    // PageIndex.
                    override fun onCancel() {
                        EventBusUtils.postSticky(PageIndex())
                    }

                    // Requests the totals again and runs onPageSelected(true). Once initData has
                    // cleared firstLoad, that call either reloads the account web page or
                    // refreshes the financing info.
                    override fun onFinish() {
                        viewModel?.getDealAllAsset(context)
                        onPageSelected(true)
                    }
                }))
            updateStockTypeText()
            // The popup opens anchored below the same label it updates.
            requireView().findViewById<AppCompatTextView>(R.id.deal_default_stock_type).setOnClickListener {
                stockTypePopup?.showAsDropDown(requireView().findViewById<AppCompatTextView>(R.id.deal_default_stock_type))
            }
            stockTypePopup?.setListener(object : IntCallback {
                // After a choice in the popup, both the total and the label reread the same
                // preference, so they stay in step.
                override fun onResult(type: Int) {
                    viewModel?.getDealAllAsset(context)
                    updateStockTypeText()
                }
            })
        }

        // Runs on both branches. Without a trade account it still clears firstLoad but builds no
        // tabs.
        initData()
    }

    /**
     * firstLoad is cleared before any work, so a later call does nothing even if the account state
     * has changed since.
     */
    fun initData() {
        if (firstLoad) {
            firstLoad = false
            if (UserSession.hasTradeAccount(activity)) {
                viewModel?.getDealAllAsset(context)
                initTabStrip()

                monitorFundAccount()
            }
        }
    }

    /**
     * Set by the pager adapter's setPrimaryItem. It stays null until the tabs are built and a page
     * becomes primary.
     */
    private var currentItemFragment: DealItemFragment? = null
    /**
     * Does nothing before initData has run. When the page becomes visible, it reloads the
     * open-account URL if the user logged out or the native group is hidden, and otherwise
     * refreshes the financing info. Visibility is passed on to the current tab in every case where
     * the binding exists.
     */
    fun onPageSelected(isVisibleToUser: Boolean) {
        if (firstLoad) return

        if (hasBinding()) {
            if (isVisibleToUser) {
                if (loggedOut || requireView().findViewById<Group>(R.id.deal_group).visibility != View.VISIBLE) {
                    val url = UrlBuilder.buildOpenAccountUrl(true, getString(CommonR.string.acc_io_hk_stock_account))
                    requireView().findViewById<JFWebView>(R.id.deal_web).loadUrl(url)
                } else {
                    UserSession.getFinancingInfo(context)
                }
            }

            currentItemFragment?.onCurrentChanged(isVisibleToUser)
        }
    }
    var firstLoad = true
    var loggedOut = false
    /**
     * Returns quietly when the view is gone. Otherwise it builds three tabs, wires the adapter and
     * optionally jumps to targetMarket.
     */
    fun initTabStrip() {
        val tabStrip: MyPagerSlidingTabStrip = view?.findViewById(R.id.deal_tab_strip) ?: return
        tabStrip.setDefaultTextColor(UiUtils.getColor2(CommonR.color.app_sub_txt))
        tabStrip.setDefaultSelectTextColor(UiUtils.getColor2(CommonR.color.app_main_txt))
        tabStrip.setLeftRightPadding(DisplayUtils.dpToPx(14f))
        tabStrip.setTabBackground(0)
        val tabTitles: MutableList<String> = mutableListOf(
            UiUtils.getStringRes(CommonR.string.pub_HK_stock),
            UiUtils.getStringRes(CommonR.string.pub_US_stock),
            UiUtils.getStringRes(CommonR.string.acc_A_stock)
        )
        // Indices 0, 1 and 2 follow the title order HK, US and A. Both newInstance and the
        // targetMarket mapping below rely on that order.
        tabTitles.forEachIndexed { index, _ -> itemFragments.add(DealItemFragment.newInstance(index)) }

        requireView().findViewById<ViewPager>(R.id.deal_pager).adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return itemFragments.size
            }

            override fun getItem(position: Int): Fragment {
                return itemFragments[position]
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return tabTitles[position]
            }

            // Records the primary page before delegating, so onPageSelected can notify the tab
            // actually on screen.
            override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
                currentItemFragment = obj as? DealItemFragment
                super.setPrimaryItem(container, position, obj)
            }
        }
        requireView().findViewById<ViewPager>(R.id.deal_pager).run {
            // A limit of 3 with three pages keeps every tab fragment alive when switching.
            offscreenPageLimit = 3
        }
        tabStrip.setViewPager(requireView().findViewById(R.id.deal_pager))
        // Example: if targetMarket equals the US stock string, page 1 is selected; an unmatched
        // string selects 0. When targetMarket is null, setCurrentItem is not called at all.
        targetMarket?.let {
            requireView().findViewById<ViewPager>(R.id.deal_pager).setCurrentItem(
                when (it) {
                    UiUtils.getStringRes(CommonR.string.pub_HK_stock) -> 0
                    UiUtils.getStringRes(CommonR.string.pub_US_stock) -> 1
                    UiUtils.getStringRes(CommonR.string.acc_A_stock) -> 2
                    else -> 0
                }
            )
        }
    }


    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    /**
     * Setting loggedOut makes every later visible onPageSelected reload the account web page
     * instead of refreshing the data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginOut(loginOut: NoOpEvent) {
        loggedOut = true
        showWebAccountPage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinancingStatus(financingEvent: FinancingHolder) {
        refreshAccountTitle()
    }

    /**
     * The fund account is refetched only for non-main accounts, the same condition
     * monitorFundAccount uses. The totals are refetched for every account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateAllAsset(dealAllAssetEvent: DealAllAssetEvent) {
        if (!UserSession.isMainAccount()) {
            viewModel?.getFundAccount(activity)
        }
        viewModel?.getDealAllAsset(context)
    }

    /**
     * Does nothing without a binding. Otherwise it swaps the native group for the web view and
     * configures the view before loading the URL.
     */
    fun showWebAccountPage() {
        if (hasBinding()) {
            requireView().findViewById<Group>(R.id.deal_group).visibility = View.GONE
            requireView().findViewById<JFWebView>(R.id.deal_web).visibility = View.VISIBLE
            WebViewHelper.INSTANCE.setupWebView(requireView().findViewById<JFWebView>(R.id.deal_web), activity)
            requireView().findViewById<JFWebView>(R.id.deal_web).loadUrl(UrlBuilder.buildOpenAccountUrl(true, getString(CommonR.string.acc_io_hk_stock_account)))
        }
    }

    /**
     * The observer is registered first, then the first fetch is started for non-main accounts
     * only. A main account therefore gets no fund-account update until another trigger arrives.
     */
    fun monitorFundAccount() {
        viewModel?.mFundAccount?.observe(this,
            MonitorFundAccountObserver(false, this, object : ApiCallback<FundAccountBean?>() {
                // A status of "2" shows the first label and marks the user verified. A riskLevel
                // of "2" or "3" shows the second or third label. A null bean hides all three and
                // stores verified as false.
                override fun onSuccess(bean: FundAccountBean?) {
                    requireView().findViewById<TextView>(R.id.sub_account_status1).visibility =
                        if ("2" == bean?.status) View.VISIBLE else View.GONE
                    requireView().findViewById<TextView>(R.id.sub_account_status2).visibility =
                        if ("2" == bean?.riskLevel) View.VISIBLE else View.GONE
                    requireView().findViewById<TextView>(R.id.sub_account_status3).visibility =
                        if ("3" == bean?.riskLevel) View.VISIBLE else View.GONE
                    UserSession.setVerified("2" == bean?.status)
                }
            }))
        if (!UserSession.isMainAccount()) {
            viewModel?.getFundAccount(activity)
        }
    }

    /**
     * The title is chosen by fundAccountType "M". The upgrade banner appears only when
     * openAccountType is "1", accSts is non-blank, trading is enabled, the account is main and the
     * environment is not test. Every other path hides it.
     */
    fun refreshAccountTitle() {
        val title : AppCompatTextView = requireView().findViewById(R.id.deal_title)
        val accountTitle = if (UserSession.getFinancingInfo()?.fundAccountType == "M") {
            context?.resources?.getString(CommonR.string.deal_account_assure)
        } else {
            context?.resources?.getString(CommonR.string.deal_account_cash)
        }
        title.text = accountTitle
        // Account state summary; the result is not used.
        "" + UserSession.getFinancingInfo()?.fundAccountType + "--" +
                UserSession.getFinancingInfo()?.openAccountType + "--" +
                UserSession.getFinancingInfo()?.organFlag + "--" +
                UserSession.getFinancingInfo()?.accSts + "--" +
                UserSession.isTradeEnabled()
        if(UserSession.getFinancingInfo()?.fundAccountType == "M"){//融资账号
            requireView().findViewById<AppCompatTextView>(R.id.deal_title_upgrade_account).visibility = View.GONE
        }else if (UserSession.getFinancingInfo()?.openAccountType == "1"
            && !UserSession.getFinancingInfo()?.accSts.isNullOrBlank()) {
            if ( UserSession.isTradeEnabled()
                && UserSession.isMainAccount() && !UserSession.isTestEnv()) {
                requireView().findViewById<AppCompatTextView>(R.id.deal_title_upgrade_account).visibility = View.VISIBLE
                // accSts "1", "2" and "4" each set a different text, and "3" hides the banner. Any
                // other non-blank value leaves it visible with whatever text it had before.
                when(UserSession.getFinancingInfo()?.accSts){
                    "1" -> {
                        var message = context?.resources?.getString(CommonR.string.deal_upgrade_account)
                        requireView().findViewById<TextView>(R.id.deal_title_upgrade_account).text = message
                    }
                    "2" -> {
                        var message = context?.resources?.getString(CommonR.string.trade311)
                        requireView().findViewById<TextView>(R.id.deal_title_upgrade_account).text = message
                    }
                    "3" -> {
                        requireView().findViewById<AppCompatTextView>(R.id.deal_title_upgrade_account).visibility = View.GONE
                    }
                    "4" -> {
                        var message = context?.resources?.getString(CommonR.string.deal_account_update_status_3)
                        requireView().findViewById<TextView>(R.id.deal_title_upgrade_account).text = message
                    }
                }
                // The listener is set again on each refresh. If the trade password is not valid, a
                // fingerprint login runs first: an error leads to checkTradeLock, and success
                // leads to checkFingerprintLock with a DealFragmentCallback. Otherwise the update
                // starts directly.
                requireView().findViewById<AppCompatTextView>(R.id.deal_title_upgrade_account).setOnClickListener {
                    if (!TradePasswordGuard.isTradePwdValid(context)) {
                        accountManager?.startFingerprintLogin(context, getString(CommonR.string.acc_up_open_account), object : LockCallback {
                            override fun onLockErrer(errorId: String) {
                                accountManager?.checkTradeLock(requireActivity(), "152011")
                            }

                            override fun onSuccess() {
                                accountManager?.checkFingerprintLock(activity, DealFragmentCallback(this@DealFragment))
                            }

                            override fun onLockNum(lockNum: String?) {

                            }
                        })
                    } else {
                        startAccountUpdate()
                    }
                }
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.deal_title_upgrade_account).visibility = View.GONE
            }
        }else{
            requireView().findViewById<AppCompatTextView>(R.id.deal_title_upgrade_account).visibility = View.GONE
        }
        // The fund account code is read from the user info on every refresh, whichever banner
        // branch ran.
        requireView().findViewById<AppCompatTextView>(R.id.deal_code).text = UserSession.getUserInfo(context).fundAccount
    }

    /**
     * Requires cached financing info because of !!. The opening-account flag is set before either
     * path. Only accSts "1" goes through the confirmation dialog and the relation query; any other
     * value opens the update page at once.
     */
    fun startAccountUpdate() {
        UserSession.setOpeningAccount(true)
        if ("1" == UserSession.getFinancingInfo()!!.accSts) {
            updateDialog = AppDialogs.showUpdateAccDialog(context) {
                showLoadingDialog()
                //查询开户关系
                accountChecker?.queryAccountRelation(context) { type, info ->
                    hideLoadingDialog()
                    // Type 2 shows a dialog with the returned info; its confirm goes through a
                    // trade login to the edit page and closes the update dialog. Type 3 only shows
                    // a notice. Any other type opens the update page.
                    when (type) {
                        2 ->
                            CommonDialog.Builder(context)
                                .setMessage(getString(R.string.open_update_check_msg, info))
                                .setShowCancel(false)
                                .setCancelableOnTouchOutside(true)
                                .setOnConfirmListener { dialog, which ->
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        TradePasswordGuard.checkTradeLogin(context, getString(CommonR.string.change_user_info)) {
                                            openEditInformation()
                                        }
                                        updateDialog?.dismiss()
                                    }
                                }
                                .setConfirmText(getString(R.string.open_update_check_btn))
                                .show()

                        3 ->
                            CommonDialog.Builder(activity)
                                .setMessage(getString(R.string.open_update_check_msg2))
                                .setShowCancel(false)
                                .setCancelableOnTouchOutside(true)
                                .setConfirmText(getString(CommonR.string.acc_know_it))
                                .show()

                        else -> {
                            WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/valbetor/update-account/index.html"))
                            updateDialog?.dismiss()
                        }
                    }
                }
            }
        } else {
            WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/valbetor/update-account/index.html"))
        }
    }

    /**
     * Posts a sticky StockTypeEvent so subscribers that register later still get the current type.
     * It also labels 0 as CNY, 1 as USD and anything else as HKD.
     */
    private fun updateStockTypeText() {
        val type = SpHelper.getIntOrDefault(context, "sp_config", "key_deal_select_stock_type", 2)
        EventBusUtils.postSticky(StockTypeEvent(type))
        requireView().findViewById<AppCompatTextView>(R.id.deal_default_stock_type).text = when (type) {
            0 -> "CNY"
            1 -> "USD"
            else -> "HKD"
        }
    }

    private fun openEditInformation() {
        // The margin=1 query parameter is appended after the built URL.
        WebViewNavigator.openWebView(
            UrlBuilder.buildWebUrl("/valbetor/edit-information/index.html") + "?margin=1"
        )
    }
}
