/*
 * Builds a pull-to-refresh account page showing the user's header and IDs, a customer-service
 * contact, trading-service cards, two ad slots and a grid of menu entries. A fragment-scoped
 * MeHomeInfoViewModel supplies bank type, ad tabs, combinations and home data, and an
 * activity-scoped ShareUserInfoViewModel supplies the me-home and account-manager responses.
 * addObserver wires each LiveData to the views, while onResume, onRefresh and the login events
 * start the loads. Which cards show and which menu items appear depend on UserSession flags, and
 * the menu list is edited both by buildMenuItems and by the combinations observer.
 */
package com.braritor.litememodule.fragment

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.braritor.litecommonlib.base.EthBaseActivity
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.base.ext.setSingleClickListener
import com.braritor.litecommonlib.data.NavConfigEnum
import com.braritor.litecommonlib.http.databean.AccountManagerData
import com.braritor.litecommonlib.http.databean.CombinationResult
import com.braritor.litecommonlib.http.databean.MeHomeData
import com.braritor.litecommonlib.service.ShareUserInfoViewModel
import com.braritor.litememodule.R
import com.braritor.litememodule.databinding.FragmentMeNewBinding
import com.braritor.litememodule.viewmodel.MeHomeInfoViewModel
import com.valbetor.common.base.BaseApplication
import com.valbetor.common.vo.EthAdTradeTabVo
import com.valbetor.common.widget.RatioImageView
import com.yl.lib.privacy_proxy.PrivacyProxyCall
import app.user.UserSession
import app.api.UrlBuilder
import app.data.WebViewNavigator
import app.model3.TitleHolder
import app.base.common.event.network.NetworkChangeEvent
import app.ui.ImageLoader2
import app.ui.NightModeUtil
import app.ui.SkinUrlUtils

import app.ui.ToastHelper
import app.model.event.LoginSuccessEvent
import app.model.event.NoOpEvent
import app.callback2.ApiCallback
import app.model.EmptyModel
import app.util.ScreenUtils
import app.ui.UiUtils
import app.lite.common.core.util.getString2
import app.lite.common.core.util.logVerbose
import app.util.json.JsonUtils
import app.quote.format.RegexUtils
import app.quote.format.RoundedCornersTransformation
import app.ui.view.CircleBitmapDrawable
import app.ui.view.KingKongItem
import app.lite.me.BindingIds
import app.url.WebUrls
import app.me.actions.TradeTabOpenUrlCallback
import app.me.actions.CopyUserIdAction
import app.me.actions.TradeTabOpenUrlAction
import app.me.manager.AccountManagerDialogs
import app.status.bar.ui.util.StatusBarHelper
import com.scwang.smartrefresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lite版本的“我”页面
 */
class EthMeFragment : EthBaseFragment2<FragmentMeNewBinding, MeHomeInfoViewModel>() {
    /**
     * Written only by the combinations observer and read by buildMenuItems, so a menu rebuild
     * after a positive combinations response keeps the combination entry in the grid.
     */
    private var showCombination = false
    private var officialInviteUrl = "/examplefin/active/2019/official-friends-invite"
    /**
     * Starts empty and is replaced with the server value in the me-home success callback; the
     * open-account card click reads it through openAccountUrl().
     */
    private var openAccountUrl = ""
    /**
     * Cached from the account-manager response, including a null response, so openManagerProfile
     * can show the dialog without another request.
     */
    private var accountManagerData: AccountManagerData? = null
    /**
     * The list handed to the grid. buildMenuItems replaces it wholesale, and the combinations
     * observer inserts or removes combinationItem in place before redrawing.
     */
    private var menuItems: MutableList<KingKongItem> = ArrayList()
    /**
     * Scoped to the host activity, so the fetches and LiveData here are the same instance any
     * other fragment of that activity obtains with activityViewModels().
     */
    private val shareUserInfoViewModel: ShareUserInfoViewModel by activityViewModels()


    /**
     * Load-more is switched off, so the refresh layout only sends pull-to-refresh callbacks to
     * onRefresh. binding.fragment exposes this fragment to the layout's binding variable, where
     * the public open methods below can be referenced.
     */
    override fun initView() {
        this.setEventEnabled(true)
        binding.fragment = this
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setOnRefreshListener(this)
        bindClickListeners()
    }


    /**
     * Re-requests both the shared me-home data and the fragment's home data. The spinner is
     * stopped by finishRefresh in the me-home and combinations observers, on success and on
     * completion.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        shareUserInfoViewModel.fetchMeHome()
        viewModel.loadHomeData()
    }


    override fun getBindingVariableId(): Int {
        return BindingIds.viewModel
    }

    /**
     * managerId is only checked for emptiness. The dialog content comes from accountManagerData,
     * so nothing opens until the account-manager response has arrived with data, and hostActivity
     * must be non-null here.
     */
    fun openManagerProfile(managerId: String?) {
        if (RegexUtils.isEmptyString(managerId)) return
        if (accountManagerData != null) {
            AccountManagerDialogs.showAccountManagerDialog(hostActivity!!, accountManagerData!!)
        }
    }


    fun openThemeChange() {
        ARouter.getInstance().build("/userCenter/PersonalityThemeChangeActivity").navigation()
    }

    fun openWhyChooseUs() {
        WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/examplefin/lite-h5/index.html#/why-choose-us"))
    }

    fun openHelpCenter() {
        WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/webstatic/helpCenter1/help.html"))
    }

    fun openIntroduction() {
        WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/examplefin/lite-h5/index.html#/introduction-stock"))
    }

    fun openSettings() {
        ARouter.getInstance().build("/userCenter/SettingActivity").navigation()
    }


    fun openPersonalInfo() {
        ARouter.getInstance().build("/userCenter/PersonalInfoActivity").navigation()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMeNewBinding {
        return FragmentMeNewBinding.inflate(inflater, container, false)
    }

    /**
     * Built with this fragment as owner, so unlike shareUserInfoViewModel it lives and dies with
     * this fragment.
     */
    override fun createViewModel(): MeHomeInfoViewModel {
        return ViewModelProvider(this).get(MeHomeInfoViewModel::class.java)
    }

    /**
     * Chooses the menu set from the session: two items in the test environment, nine with a trade
     * account and six without one. When an earlier combinations response set showCombination,
     * combinationItem goes in at index 2. For example, in the nine-item list it lands between
     * simulatedTradeItem and stoQuoteItem. The grid is then redrawn.
     */
    private fun buildMenuItems() {
        menuItems = if (UserSession.isTestEnv()) {
            mutableListOf(couponItem, messageItem)
        } else {
            if (UserSession.hasTradeAccount(context)) {
                mutableListOf(
                    memberItem,
                    simulatedTradeItem,
                    stoQuoteItem,
                    couponItem,
                    commissionItem,
                    messageItem,
                    newsItem,
                    scoreItem,
                    investmentItem
                )
            } else {
                mutableListOf(
                    memberItem,
                    stoQuoteItem,
                    couponItem,
                    newsItem,
                    scoreItem,
                    investmentItem
                )
            }
        }
        // The contains check keeps the shared item from being added twice.
        if (showCombination && !menuItems.isEmpty() && !menuItems.contains(combinationItem)) {
            menuItems.add(2, combinationItem)
        }
        updateKingKongGrid()
    }


    /**
     * Several sections have a main row and a "Sub" row, and each pair shares one listener, so both
     * rows act the same. The Sub rows are the ones shown for non-main accounts by
     * updateCardVisibility.
     */
    private fun bindClickListeners() {
        // 交易服务 - 安全服务
        binding.itemDealSecurityDeposit.setSingleClickListener {
            // Bank type 0 or 1 opens the bank page, and the test environment uses a different page
            // path than the production constant. Any other loaded value opens the service
            // fragment. The same rule is repeated in the bank-type observer in addObserver.
            val bankType = viewModel.getBankType().value
            if (null != bankType && (bankType == 0 || bankType == 1)) {
                WebViewNavigator.openWebView(
                    UrlBuilder.buildWebUrl(
                        if (UserSession.isTestEnv()) "/examplefin/security-service-oversea/index.html#/deposit/bank-area" else WebUrls.BANK_AREA_URL
                    )
                )
            } else if (bankType == null) {
                // Bank type not loaded yet: load it, the observer opens the page afterwards
                (activity as EthBaseActivity<*>).showLoading()
                viewModel.loadBankType()
            } else {
                ARouter.getInstance().build("/quo/TradInfoActivity").withString("PAGE", "JFServiceFragment")
                    .navigation()
            }
        }

        binding.itemServiceCommission.setSingleClickListener {
            WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/examplefin/follow-up/#/MyCommission"))
        }

        binding.itemDealCondition.setSingleClickListener {
            ARouter.getInstance().build("/quo/TradInfoActivity").withString("PAGE", "ConditionMainFragment")
                .withInt("PAGEINDEX", 1).navigation()
        }

        binding.itemDealSecurityNewStock.setSingleClickListener {
            ARouter.getInstance().build("/ipo/IpoInfoCenterActivity").navigation()
        }

        // Both rows open the capital-flow page only when the contract is signed and capital flow
        // is enabled. Otherwise they open the general security-service page, and nothing happens
        // if the fragment is detached.
        val fundNoteListener = View.OnClickListener {
            if (activity != null) {
                if (UserSession.isContractSigned() && UserSession.isCapitalFlowEnabled()) {
                    WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/examplefin/security-service/index.html#/capital-flow"))
                } else {
                    WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/examplefin/main/index.html#/security-service/"))
                }
            }
        }
        binding.itemDealFundNote.setOnClickListener(fundNoteListener)
        binding.itemDealFundNoteSub.setOnClickListener(fundNoteListener)


        // Opens the common navigation activity and selects the order list through the enum
        // constant's name.
        val orderListener = View.OnClickListener {
            ARouter.getInstance().build("/common/navAct")
                .withString("fragment_type", NavConfigEnum.ORDERLIST_FRAGMENT.name).navigation()
        }
        binding.itemDealSecurityIndent.setOnClickListener(orderListener)
        binding.itemDealSecurityIndentSub.setOnClickListener(orderListener)

        val securityTitleListener = View.OnClickListener {
            ARouter.getInstance().build("/quo/TradInfoActivity").withString("PAGE", "JFServiceFragment")
                .navigation()
        }
        binding.itemDealSecurityTitle.setOnClickListener(securityTitleListener)
        binding.itemDealSecurityTitleSub.setOnClickListener(securityTitleListener)

        // Verified users get the string-resource toast and stay on this page. Only unverified
        // users are routed to the stock-trade screen.
        val securityTradeListener = View.OnClickListener {
            if (UserSession.isVerified()) {
                ToastHelper.showToast(activity, R.string.free_tip)
            } else {
                ARouter.getInstance().build("/ethMain/stockTrade").navigation()
            }
        }
        binding.itemDealSecurityTradeSub.setOnClickListener(securityTradeListener)
        binding.itemDealSecurityTrade.setOnClickListener(securityTradeListener)

        // Users without a trade account are sent to the open-account page instead of the quotes
        // page.
        binding.itemDealQuoBuy.setSingleClickListener {
            if (UserSession.hasTradeAccount(activity)) {
                WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/examplefin/others/quotes/index.html"))
            } else {
                WebViewNavigator.openWebView(UrlBuilder.buildOpenAccountUrl(false, "首页"))
            }
        }

        binding.itemDealOrders.setSingleClickListener {
            // ensureSkinParam is applied to the relative path before the base URL is added.
            WebViewNavigator.openWebView(
                UrlBuilder.buildWebUrl(
                    SkinUrlUtils.ensureSkinParam("/examplefin/others/security/index.html")
                )
            )
        }
    }


    /**
     * Both session events reload the home data on the main thread, so the page reflects the new
     * login state without waiting for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOutStatus(event: NoOpEvent) {
        viewModel.loadHomeData()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatus(event: LoginSuccessEvent) {
        viewModel.loadHomeData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //修改头像
    fun onUserHeadChange(event: EmptyModel) {
        // Reloads the header only when the stored user has a non-empty icon and the view binding
        // still exists, so an event arriving after the view is destroyed is ignored.
        val userInfo = UserSession.getUserInfo(requireContext())
        userInfo?.let {
            if (!TextUtils.isEmpty(it.userIcon) && hasBinding()) {
                app.util.loadCircleImage(
                    binding.headerIcon,
                    it.userIcon,
                    R.mipmap.img_login_header_default
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNickNameEvent(nickNameEvent: TitleHolder) {
        // Shows the title carried by the event as the nickname text.
        binding.nicknameText.setText(nickNameEvent.title)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetWorkChangeEvent(event: NetworkChangeEvent) {
        // Acts only while the fragment is resumed. When the network is disconnected the status bar
        // is light and the content has no top padding. When it is connected, the content is pushed
        // down by the status-bar height.
        if (isResumed) {
            StatusBarHelper.with(activity)
                .setLightStatusBar(!event.connected)
                .setStatusBarFlag(0)
                .setDarkFont(!NightModeUtil.isNightMode(BaseApplication.getInstance()))
                .setBackgroundColor(R.color.app_main_txt)
                .apply()
            if (!event.connected) {
                binding.userContentRoot.setPadding(0, 0, 0, 0)
            } else {
                binding.userContentRoot.setPadding(
                    0,
                    StatusBarHelper.getStatusBarHeight(),
                    0,
                    0
                )
            }
        }
    }

    /**
     * Runs on every resume, including the first. It sets the status bar, refreshes the
     * trading-account row and card visibility, and then starts both data loads, so returning to
     * the page always refetches.
     */
    override fun onResume() {
        super.onResume()
        val isNightMode = NightModeUtil.isNightMode(context)
        if (activity != null) {
            StatusBarHelper.with(activity)
                .setLightStatusBar(!isNightMode)
                .setStatusBarFlag(0)
                .setDarkFont(!NightModeUtil.isNightMode(BaseApplication.getInstance()))
                .setBackgroundColor(R.color.app_main_txt)
                .apply()
        }
        // In night mode the content gets a top padding equal to the status-bar height, and in day
        // mode it has none.
        if (NightModeUtil.isNightMode(context)) {
            binding.userContentRoot.setPadding(
                0,
                StatusBarHelper.getStatusBarHeight(),
                0,
                0
            )
        } else {
            binding.userContentRoot.setPadding(0, 0, 0, 0)
        }
        // Without a trading account the row is hidden. Otherwise it shows the account after a
        // localized label with a trailing space, and a click copies only the bare account number.
        val trdAccount: String? = UserSession.getUserInfo(context).trdAccount
        if (TextUtils.isEmpty(trdAccount)) {
            binding.tradeUserIdText.visibility = View.GONE
        } else {
            binding.tradeUserIdText.visibility = View.VISIBLE
            binding.tradeUserIdText.text =
                getString2(R.string.show_trading_account) + trdAccount + " "
            binding.tradeUserIdText.setSingleClickListener {
                val cm =
                    binding.userIdText.context
                        .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip is written through the privacy proxy call rather than directly on the
                // ClipboardManager.
                PrivacyProxyCall.Proxy.setPrimaryClip(
                    cm,
                    ClipData.newPlainText(
                        null,
                        trdAccount
                    )
                )
                ToastHelper.showToastText(
                    binding.userIdText.context,
                    getString2(R.string.copy_succeeded)
                )
            }
        }
        // Called before the loads below, because a main or no-trade-account user gets
        // buildMenuItems and an ad-tab request from it.
        updateCardVisibility()
        shareUserInfoViewModel.fetchMeHome()
        viewModel.loadHomeData()
    }

    /**
     * With a trade account and a main account, the full cards and menu show. With a trade account
     * and a sub account, only the Sub service card shows. Without a trade account, the
     * open-account card and menu show. For example, a non-test main-account holder gets
     * stockTradeServicesRoot visible and cardOpen gone. The customer-service card is hidden in the
     * test environment in every branch.
     */
    private fun updateCardVisibility() {
        if (UserSession.hasTradeAccount(context) && !UserSession.isTestEnv()) {
            binding.stockTradeServicesRoot.visibility = View.VISIBLE
        } else {
            binding.stockTradeServicesRoot.visibility = View.GONE
            if (UserSession.isTestEnv()) {
                binding.customerServiceRoot.visibility = View.GONE
            }
        }
        if (UserSession.hasTradeAccount(context)) {
            binding.cardOpen.visibility = View.GONE
            // Sub accounts lose the customer-service, menu, more-info and main trade cards, and
            // get the Sub service card instead. They skip buildMenuItems and the ad-tab request.
            if (!UserSession.isMainAccount()) {
                binding.customerServiceRoot.visibility = View.GONE
                binding.kingKongRoot.visibility = View.GONE
                binding.moreInfoRoot.visibility = View.GONE
                binding.stockTradeServicesRoot.visibility = View.GONE

                binding.stockTradeServicesRootSub.visibility = View.VISIBLE

            } else {
                binding.moreInfoRoot.visibility = View.VISIBLE
                buildMenuItems()
                viewModel.loadAdTradeTabs()
            }
            if (UserSession.isTestEnv()) {
                binding.customerServiceRoot.visibility = View.GONE
            }
        } else {
            binding.cardOpen.visibility = View.VISIBLE
            // The card calls openAccountUrl(), which reads the field as it stands at click time,
            // so a click after the me-home response uses the server URL.
            binding.cardOpen.setSingleClickListener { openAccountUrl() }
            binding.moreInfoRoot.visibility = View.VISIBLE
            buildMenuItems()
            viewModel.loadAdTradeTabs()
            if (UserSession.isTestEnv()) {
                binding.customerServiceRoot.visibility = View.GONE
            }
        }
    }

    /**
     * Skips the request when the view's tag already equals img. The tag is set inside setResource,
     * which ties it to the image this target has put on the view. Images are center-cropped with
     * an optional rounded-corner transform.
     */
    private fun loadAvatar(view: RatioImageView, img: String?) {
        if (view.tag != img) {
            Glide.with(view).load(img).apply(
                RequestOptions()
                    .centerCrop()
                    .optionalTransform(RoundedCornersTransformation())
            ).into(object : DrawableImageViewTarget(view) {
                override fun setResource(resource: Drawable?) {
                    super.setResource(resource)
                    view.tag = img
                }
            })
        }
    }

    /**
     * Opens the URL built from the openAccountUrl field.
     */
    fun openAccountUrl() {
        WebViewNavigator.openWebView(UrlBuilder.buildWebUrl(openAccountUrl))
    }


    override fun addObserver() {
        super.addObserver()

        // Hides the loading shown by the bank-type click handler, then routes with the same rule.
        // A null value falls into the else branch and opens the service fragment.
        viewModel.getBankType().observe(viewLifecycleOwner) {
            (activity as EthBaseActivity<*>).hideLoading()
            if (null != it && (it == 0 || it == 1)) {
                WebViewNavigator.openWebView(
                    UrlBuilder.buildWebUrl(
                        if (UserSession.isTestEnv()) "/examplefin/security-service-oversea/index.html#/deposit/bank-area" else WebUrls.BANK_AREA_URL
                    )
                )
            } else {
                ARouter.getInstance().build("/quo/TradInfoActivity").withString("PAGE", "JFServiceFragment")
                    .navigation()
            }
        }

        // Stops the refresh spinner on success and again on completion, so the spinner ends
        // whether or not data came back.
        shareUserInfoViewModel.getMeHomeLiveData()
            .vmObserverDefault(object : ApiCallback<MeHomeData>() {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(data: MeHomeData?) {
                    super.onSuccess(data)
                    binding.refreshLayout.finishRefresh()
                    data?.let { data ->
                        binding.homeData = data
                        val liteBaseUserInfoVO = data.liteBaseUserInfoVO
                        // Only userType 1 gets the user's own icon, with the default as
                        // placeholder. Every other case, including a missing user block, shows the
                        // generic header image.
                        if (liteBaseUserInfoVO != null && liteBaseUserInfoVO.userType == 1) {
                            app.util.loadImageWithPlaceholder(
                                binding.headerIcon,
                                liteBaseUserInfoVO.userIcon,
                                R.mipmap.img_login_header_default
                            )
                        } else {
                            binding.headerIcon.setImageResource(R.mipmap.img_header_default)
                        }
                        // The account-manager observer also writes this text from its own manager
                        // entry, so whichever response arrives later decides the shown name.
                        val customerServiceName = getString2(R.string.customer_service_name_text)
                        binding.customerServiceName.text = String.format(
                            customerServiceName, liteBaseUserInfoVO?.customerManagerName
                        )
                        binding.userIdText.text = "UID: ${data.liteBaseUserInfoVO?.userId} "
                        binding.userIdText.setSingleClickListener(
                            CopyUserIdAction(
                                this@EthMeFragment,
                                data
                            )
                        )
                        // Keeps the server open-account URL for the open-account card, and copies
                        // the fund account onto the user-info object returned by UserSession.
                        openAccountUrl = data.openAccountUrl
                        if (data.liteUserAccountInfoVO != null) {
                            val userinfo = UserSession.getUserInfo(hostActivity)
                            userinfo.fundAccount = data.liteUserAccountInfoVO!!.fundAccount
                        }
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    binding.refreshLayout.finishRefresh()
                }
            })

        // A null or empty posCodes hides the whole ad area. The first entry fills slot 1. Slot 2
        // is filled only when there are at least two entries, and with exactly one entry slot 2 is
        // set INVISIBLE, so it keeps its layout space. A null entry leaves that slot's previous
        // content in place.
        viewModel.getAdTradeTabs().vmObserverDefault(object : ApiCallback<EthAdTradeTabVo?>() {
            override fun onSuccess(data: EthAdTradeTabVo?) {
                super.onSuccess(data)
                val posCodes = data?.posCodes
                if (posCodes == null || posCodes.isEmpty()) {
                    binding.adRoot.visibility = View.GONE
                } else {
                    binding.adRoot.visibility = View.VISIBLE
                    val vo1 = posCodes[0]
                    if (vo1 != null) {
                        loadAvatar(binding.ad1Image, vo1.img)
                        binding.ad1Root.setSingleClickListener(TradeTabOpenUrlAction(vo1))
                        binding.titleAd1.text = vo1.adDesc
                        binding.subTitleAd1.text = vo1.adDescExtend
                    }
                    if (posCodes.size > 1) {
                        binding.ad2Root.visibility = View.VISIBLE
                        val vo2 = posCodes[1]
                        if (vo2 != null) {
                            loadAvatar(binding.ad2Image, vo2.img)
                            binding.ad2Root.setSingleClickListener(TradeTabOpenUrlCallback(vo2))
                            binding.titleAd2.text = vo2.adDesc
                            binding.subTitleAd2.text = vo2.adDescExtend
                        }
                    } else {
                        binding.ad2Root.visibility = View.INVISIBLE
                    }
                }
            }
        })
        // Only the first manager in info is used. Its portrait loads asynchronously and is set as
        // a circular background, and its name is put into the customer-service text.
        shareUserInfoViewModel.getAccountManagerLiveData()
            .vmObserverDefault(object : ApiCallback<AccountManagerData>() {
                override fun onSuccess(data: AccountManagerData?) {
                    super.onSuccess(data)
                    accountManagerData = data
                    data?.let {
                        it.info?.let { info ->
                            info.firstOrNull()?.let { managerInfo ->
                                ImageLoader2.loadBitmapAsync(
                                    binding.customerServiceIcon.context,
                                    managerInfo.portraitUrl
                                ) { bitmap ->
                                    binding.customerServiceIcon.background =
                                        CircleBitmapDrawable(bitmap)
                                }
                                val customerServiceName =
                                    getString2(R.string.customer_service_name_text)
                                binding.customerServiceName.text = String.format(
                                    customerServiceName, managerInfo.name
                                )
                            }
                        }
                    }
                }
            })

        // The return at the empty-list check sits inside an inline let, so it leaves onSuccess
        // before showCombination is touched. A null inFlag also leaves the flag unchanged.
        // Otherwise the flag is true if inFlag, isOpenLikeLevel or a non-zero followAssets holds.
        // The result is logged as JSON on every call.
        viewModel.getCombinations().vmObserverDefault(object : ApiCallback<CombinationResult?>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(result: CombinationResult?) {
                binding.refreshLayout.finishRefresh()
                logVerbose(this, "mCombinationResult : ${JsonUtils.toJson(result)}")
                result?.let {
                    if (menuItems.isEmpty()) return
                    it.inFlag?.let { inFlag ->
                        showCombination =
                            (inFlag || it.isOpenLikeLevel || it.followAssets != 0.toFloat())
                    }
                    if (showCombination) {
                        if (!menuItems.contains(combinationItem)) {
                            // The index is capped at the list size. A nine-item list gets the
                            // entry at index 3, and the two-item test list gets it at index 2,
                            // which is the end.
                            menuItems.add(minOf(3, menuItems.size), combinationItem)
                            updateKingKongGrid()
                        }
                    } else {
                        // Removal only redraws when the item was present, so repeated negative
                        // responses cost nothing.
                        if (menuItems.contains(combinationItem)) {
                            menuItems.remove(combinationItem)
                            updateKingKongGrid()
                        }
                    }
                }
            }

            override fun onComplete() {
                super.onComplete()
                binding.refreshLayout.finishRefresh()
            }
        })
    }

    /**
     * Redraws the grid from menuItems with the item layout, a height of 109 dp converted to pixels
     * and the value 4. Only messageItem and investmentItem have a branch in this click lambda.
     * Other items, built with a path as their third argument, get no action from it.
     */
    private fun updateKingKongGrid() {
        binding.kingKongView.setData(
            menuItems,
            R.layout.kingkong_item,
            ScreenUtils.dpToPx(109f),
            4
        ) { item ->
            when (item) {
                // Opens the message screen with tab list index 2 and tab tag 0.
                messageItem -> {
                    ARouter.getInstance()
                        .build("/find/MessageActivity")
                        .withInt("tab_msg_list_index", 2)
                        .withInt("tab_tag", 0)
                        .navigation()
                }

                investmentItem -> {
                    ARouter.getInstance().build("/ethUer/LikeActivity").navigation()
                }
            }
        }
    }

    /**
     * Single shared instances, so the contains, remove and when checks against menuItems match the
     * same objects across rebuilds and fragment instances. Items with a third argument carry a web
     * path or URL constant, while messageItem and investmentItem carry none and are handled in
     * updateKingKongGrid.
     */
    companion object {

        private val memberItem =
            KingKongItem(
                R.string.deal_account_member,
                R.drawable.ic_my_like_member,
                "/examplefin/thumbs-up-mng/index.html?time="
            )
        private val simulatedTradeItem = KingKongItem(
            R.string.simulated_trading,
            R.drawable.ic_simulate_trade,
            "/examplefin/simulated-trading/#/"
        )
        private val stoQuoteItem = KingKongItem(
            R.string.sto_my_quote,
            R.drawable.ic_my_trade_market,
            "/examplefin/lite-h5/index.html#/my-market"
        )
        private val couponItem =
            KingKongItem(R.string.my_coupon, R.drawable.ic_my_card, WebUrls.ACTIVE_CENTER_URL)
        /**
         * Public like messageItem and investmentItem. It is the only item inserted or removed
         * after the list has been built.
         */
        val combinationItem = KingKongItem(
            R.string.lite_my_combination,
            R.drawable.ic_follow_up,
            WebUrls.FOLLOW_UP_URL
        )
        private val newsItem =
            KingKongItem(
                R.string.like_news,
                R.drawable.ic_my_collected,
                "/examplefin/thumbs-up-mng/index.html#/my-collect-news"
            )
        private val commissionItem =
            KingKongItem(
                R.string.lite_jf_service_other_type_commission,
                R.drawable.ic_my_commision,
                "/examplefin/follow-up/#/MyCommission"
            )
        val messageItem =
            KingKongItem(R.string.user_info_my_msg_lite, R.drawable.ic_my_news)
        private val scoreItem =
            KingKongItem(R.string.my_score, R.drawable.ic_integral, WebUrls.INTEGRAL_URL)

        val investmentItem =
            KingKongItem(R.string.my_follow_the_investment, R.drawable.ic_follow_the_investment)

    }
}
