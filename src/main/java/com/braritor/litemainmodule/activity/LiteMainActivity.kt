/*
 * Hosts the main screen: a ViewPager2 of four fragments (home, messages, trade or account opening,
 * me) driven only by a bottom TabLayout whose tabs carry custom icon-and-title views. initView
 * fills the tab data, then the fragment list, then the pager, then the tabs, because the tab views
 * are looked up by the positions the pager adapter produces and must match tabIcons and tabTitles
 * index for index. currentPage is moved by tab clicks, new intents, PageIndex events and color
 * callbacks, and updateTabColors restyles the tab titles after most of these moves. EventBus
 * subscribers react to network, push, user and empty events, and the back key needs two presses
 * within 1500 ms to close every activity and socket.
 */
package com.braritor.litemainmodule.activity

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.base.BasePageAdapter
import com.braritor.litecommonlib.base.EthBaseActivity
import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.litecommonlib.bridge.utility.StatusBarUtils
import com.braritor.litecommonlib.service.ShareUserInfoViewModel
import com.braritor.litehomemodule.fragment.EthFrontFragment
import com.braritor.litemainmodule.R
import com.braritor.litemainmodule.databinding.ActivityMainLiteBinding
import com.braritor.litememodule.fragment.EthMeFragment
import com.braritor.litememodule.fragment.EthMessageFragment
import com.braritor.liteusermodule.user.fragment.LikeFragment
import com.braritor.liteusermodule.user.fragment.TradeMainFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valbetor.common.base.BaseApplication
import com.valbetor.userlib.event.PushMsgEvent
import com.valbetor.userlib.event.UserEvent
import app.model.PageIndex
import app.h5.bridge.ColorChangeCallback
import app.common.base.utils.res.getResColor
import app.common.base.utils.res.getResString
import app.trade.data.IntHolder
import app.model3.TextHolder
import app.ui.ActivityStack
import app.ui.EventBusUtils
import app.ui.SpHelper
import app.ui.ToastHelper
import app.broker.SocketManager
import app.user.UserSession
import app.account.callback.UserLoginController
import router.panel.PanelHost
import app.core.lib.event.bus.EmptyEvent
import app.core.lib.event.bus.NetworkChangeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/ethMain/liteMain")
class LiteMainActivity : EthBaseActivity<ActivityMainLiteBinding>(), ColorChangeCallback, PanelHost {
    /**
     * Starts at 0, so the first back press is always more than 1500 ms after it and only shows the
     * exit toast.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Index into fragments of the visible page; dispatchTouchEvent treats 0 as the home page and
     * onColorsChanged indexes fragments with it.
     */
    private var currentPage = 0
    /**
     * Written by TabClickListener with the page being left, just before currentPage changes.
     */
    private var previousPage = 0
    var tradeFragment: TradeMainFragment? = null //交易

    var messageFragment: EthMessageFragment? = null //消息
    var frontFragment: EthFrontFragment? = null
    var meFragment: EthMeFragment? = null //我的

    /**
     * Scoped to this activity through ViewModelProvider(this), so fragments asking for the
     * activity-scoped model get this same instance; onColorsChanged posts the background color
     * into its count LiveData.
     */
    var shareUserInfoViewModel: ShareUserInfoViewModel? = null
        private set

    //评论界面的背景颜色
    var themeColor: Int? = null
    /**
     * Parallel lists rebuilt by initTabData in the order home, messages, trade/open, me; each
     * index must match the fragment at the same index in fragments.
     */
    private val tabIcons = ArrayList<Int>() // 每个子页的图标
    private val tabTitles = ArrayList<String>() // 每个子页的名字
    /**
     * Page order is fixed by the order initView adds to this list, and the adapter, tabs and
     * currentPage all index into it.
     */
    private val fragments = ArrayList<Fragment>()
    override fun getPanelView(): View {
        return mBinding.cover
    }

    override fun getBindingVariable(): Int {
        return -1
    }

    override fun getViewBinding(): ActivityMainLiteBinding {
        return ActivityMainLiteBinding.inflate(layoutInflater)
    }

    /**
     * 初始化ViewPager
     */
    fun initViewPager() {
        // Swiping is disabled, so pages change only through setCurrentItem calls in this class; an
        // offscreenPageLimit equal to the fragment count (4) lets every page stay created once
        // loaded.
        val adapter = BasePageAdapter(this)
        mBinding.vpContent.isUserInputEnabled = false
        mBinding.vpContent.adapter = adapter
        mBinding.vpContent.offscreenPageLimit = fragments.size
        mBinding.vpContent.setCurrentItem(currentPage, false)
        adapter.addFragments(fragments)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Home gets every touch while page 0 is shown, before normal dispatch, so it sees events
        // even when a child view consumes them.
        if (currentPage == 0 && ev != null) {
            frontFragment?.dispatchMarginTouch(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 此处tablayout 的title和logo需要根据是否有交易账户区分
     */
    fun initTabData() {
        // Clearing first lets onUserEvent call this again without appending a second set of
        // entries.
        tabIcons.clear()
        tabTitles.clear()
        tabIcons.add(R.drawable.lite_tab_home_select)
        tabIcons.add(R.drawable.lite_tab_msg_select)
        // Example: with a trade account, index 2 gets lite_tab_deal_select and trade024; without
        // one, it gets lite_tab_open_select and acc_open_account.
        if (UserSession.hasTradeAccount(this)) {
            tabIcons.add(R.drawable.lite_tab_deal_select)
        } else {
            tabIcons.add(R.drawable.lite_tab_open_select)
        }
        tabIcons.add(R.drawable.lite_tab_me_select)
        tabTitles.add(getResString(R.string.option_home))
        tabTitles.add(getResString(R.string.info_information))
        if (UserSession.hasTradeAccount(this))
            tabTitles.add(getResString(R.string.trade024))
        else tabTitles.add(getResString(R.string.acc_open_account))
        tabTitles.add(getResString(R.string.mine))

    }

    /**
     * GONE rather than INVISIBLE, so the hidden cover takes no layout space.
     */
    override fun setPanelVisible(isVisiable: Boolean) {
        if (isVisiable) {
            mBinding.cover.visibility = View.VISIBLE
        } else {
            mBinding.cover.visibility = View.GONE
        }
    }


    fun checkUserType() {
        // User type 0 is routed to /user/UserMainActivity and this activity is finished; finish()
        // only schedules the close, so initView goes on with its remaining steps after this call.
        if (UserSession.getUserInfo(this).getuType() == 0) {
            ARouter.getInstance().build("/user/UserMainActivity").navigation()
            finish()
            return
        }

    }

    fun initTabLayout() {
        // The configure callback is left empty because icons and titles come from the custom views
        // set in the loop below; attach() creates one tab per adapter page.
        val mediator = TabLayoutMediator(
            mBinding.tlTab, mBinding.vpContent, true
        ) { _, _ ->
        }

        mediator.attach()
        val tab: TabLayout.Tab? = mBinding.tlTab.getTabAt(0)
        tab?.select()
        val tabCount: Int = mBinding.tlTab.getTabCount()
        var customView: View?
        if (tabCount > 0) {
            for (i in 0 until tabCount) {
                val tab1 = mBinding.tlTab.getTabAt(i)
                if (tab1 != null) {
                    val tabIcon: Int = tabIcons.get(i)
                    val tabTitle: String = tabTitles.get(i)
                    val customTab: View = createTabView(i, tabIcon, tabTitle)
                    tab1.customView = customTab
                    customView = tab1.customView!!
                    // The listener goes on the custom view's parent, the tab's own item view, so
                    // taps anywhere in the tab area reach TabClickListener with that tab's index.
                    val tabLayoutItem = customView.parent as View
                    tabLayoutItem.setOnClickListener(TabClickListener(i))
                }
            }
        }
    }

    override fun initView() {
        shareUserInfoViewModel =
            ViewModelProvider(this).get(ShareUserInfoViewModel::class.java)


        checkUserType()

        // A MAIN/LAUNCHER intent arriving while this is not the task root is closed before any
        // receiver, EventBus subscription or fragment is set up.
        if (!this.isTaskRoot) {
            val action = intent.action
            if (intent.hasCategory("android.intent.category.LAUNCHER") &&
                action != null &&
                action == "android.intent.action.MAIN"
            ) {
                finish()
                return
            }
        }

        registerNetworkReceiver() //注册网络状态广播
        registerEventBus() //注册EventBus

        initTabData() //初始化Tab数据

        UserSession.setContractSigned(false) //每次启动重置电签状态
        UserSession.fetchStrategyOrder(this) //查询是否是策略用户
        UserSession.fetchWhiteList(this) //查询是否是白名单

        // Refreshes the cached user info with a fixed numeric argument only when a user is stored.
        if (UserSession.getUserInfo(this) != null) {
            UserLoginController(null).fetchUserInfoDefault(this, 412351430655L) //更新用户缓存和ResId
        }
        //初始化首页Fragment

        frontFragment = EthFrontFragment()
        // Adding in this order makes home 0, messages 1, trade 2 and me 3, matching initTabData.
        fragments.add(frontFragment!!)

        //消息fragment
        messageFragment = EthMessageFragment()
        messageFragment?.let { fragments.add(it) }

        //开户/交易fragment
        tradeFragment = TradeMainFragment()
        fragments.add(tradeFragment ?: TradeMainFragment())

        //我的fragment
        meFragment = EthMeFragment()
        fragments.add(meFragment ?: EthMeFragment())

        // Writes true under is_not_open_guide in the sp_version_open_guide store on every launch.
        SpHelper.putBool(
            this,
            "sp_version_open_guide",
            "is_not_open_guide",
            true
        )
        //初始化ViewPager
        initViewPager()

        //初始化TabLayout
        initTabLayout()

        // 初始化tab颜色
        updateTabColors(currentPage)
        val nextPageData = intent.getStringExtra("nextPageData")
        // Posted sticky, so a subscriber that registers later still receives the TextHolder; empty
        // or missing extras post nothing.
        if (!TextUtils.isEmpty(nextPageData)) {
            EventBusUtils.postSticky(TextHolder(nextPageData))
        }
    }


    /**
     * 创建Tab
     */
    fun createTabView(idx: Int, iconID: Int, iconTitle: String?): View {
        val v: View =
            LayoutInflater.from(this).inflate(R.layout.tab_layout, null)
        val ivIcon = v.findViewById<LottieAnimationView>(R.id.ivIcon)
        val tvTitle = v.findViewById<TextView>(R.id.tvTitle)
        ivIcon.setImageResource(iconID)
        tvTitle.setText(iconTitle)
        return v
    }

    /**
     * 底部Tab的点击事件，用点击的idx位置来设置选中显示的fragment
     */
    inner class TabClickListener(private val idx: Int) :
        View.OnClickListener {
        /**
         * Each tab has its own flag, so a quick tap on a different tab still switches pages.
         */
        var isToggling = false //是否正在切换页面

        override fun onClick(v: View) {
            // Example: tapping tab 1 at 0 ms switches to it; another tap at 200 ms only calls
            // onLazyLoad on fragments[1]; at 400 ms the flag is clear and the switch runs again.
            // The cast expects every page fragment to extend EthBaseFragment.
            if (isToggling) {
                (fragments.get(idx) as EthBaseFragment<*>).onLazyLoad()
                return
            }
            isToggling = true
            // Uses the main looper so the reset runs on the UI thread.
            Handler(mainLooper).postDelayed(
                { isToggling = false }, 300
            ) //300ms后重置点击状态，期间再次点击则刷新当前页
            updateTabColors(idx)
            mBinding.vpContent.setCurrentItem(idx, false)
            previousPage = currentPage
            currentPage = idx
        }

    }

    /**
     * 更新Tab颜色
     */
    fun updateTabColors(curSelIdx: Int) {
        // Every icon is reset to its tabIcons entry, so only the title color tells the selected
        // tab apart; an index outside 0..count-1, such as -1, leaves every title in the unselected
        // color.
        val count: Int = mBinding.tlTab.getTabCount()
        if (count > 0) {
            for (i in 0 until count) {
                val titleText =
                    mBinding.tlTab.getTabAt(i)?.customView?.findViewById<TextView>(R.id.tvTitle)
                val iconImage =
                    mBinding.tlTab.getTabAt(i)?.customView?.findViewById<LottieAnimationView>(R.id.ivIcon)
                if (iconImage != null) {
                    val id: Int = tabIcons.get(i)
                    iconImage.setImageResource(id)
                }
                if (curSelIdx == i) {
                    if (titleText != null) {
                        titleText.setTextColor(getResColor(R.color.color_327FFF))
                    }
                } else {
                    if (titleText != null) {
                        titleText.setTextColor(getResColor(R.color.eth_stock_btn_color_no_select))
                    }
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 10001 reloads the home page, fragments[0], through onLazyLoad.
        if (requestCode == 10001) {
            val fragment: EthBaseFragment<*> = fragments[0] as EthBaseFragment<*>
            fragment.onLazyLoad()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the network receiver is unregistered here.
        unregisterNetworkReceiver() //反注册网络状态广播
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmptyEvent(emptyEvent: EmptyEvent?) {
        // Trade-account users skip the refresh; otherwise it runs only when a user is stored.
        if (UserSession.hasTradeAccount(this)) {
            return
        }
        if (UserSession.getUserInfo(this) != null) {
            UserLoginController(null).fetchUserInfoDefault(this, 412351430655L) //更新用户缓存和ResId
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //按下的如果是BACK
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val curTimeMillis = System.currentTimeMillis()
            // Example: a first press at t records t and toasts; a second at t+1200 exits; one at
            // t+2000 instead starts a new 1500 ms window.
            if (curTimeMillis - lastBackPressTime <= 1500L) {
                ActivityStack.getInstance().safelyFinishAll()
                SocketManager.closeAll()
                ToastHelper.cancelToast()
                finish()
            } else {
                lastBackPressTime = curTimeMillis
                ToastHelper.showToastText(
                    this,
                    getString(R.string.exit_app_tips)
                )
            }
            // The back key is always consumed, so the default back behavior never runs.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 网络变化事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetWorkChangeEvent(event: NetworkChangeEvent) {
        if (!event.isConnected) {
            mBinding.netWorkTips.visibility = View.VISIBLE
        } else {
            mBinding.netWorkTips.visibility = View.GONE
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A missing page extra keeps the current page; -100 maps to page 0 and also asks home to
        // select its margin tab.
        val c: Int = intent?.getIntExtra("page", currentPage) ?: currentPage
        currentPage = if (c == -100) 0 else c

        // Deferred until the activity is resumed and the binding exists, so an intent delivered
        // while stopped is applied on return.
        lifecycleScope.launchWhenResumed {
            if (isBindingInitialized()) {
                mBinding.vpContent.setCurrentItem(currentPage, false)
                updateTabColors(currentPage)
                if (c == -100 && fragments[0] is EthFrontFragment) {
                    (fragments[0] as EthFrontFragment).selectMarginTab()
                }
            }
        }
    }

    /**
     * @param previousTabEvent 页面跳转索引
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPreviousTabEvent(previousTabEvent: PageIndex) {
        // The index is used as given and previousPage is left unchanged.
        currentPage = previousTabEvent.index
        updateTabColors(previousTabEvent.index)
        mBinding.vpContent.setCurrentItem(previousTabEvent.index, false)
    }

    /**
     * 推送消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushMsgEventEvent(event: PushMsgEvent) {
        when (event.method) {
            // Method 289 shows the session-invalid dialog when a message is present and otherwise
            // logs out and restarts; other methods are ignored.
            289 -> {
                if (!TextUtils.isEmpty(event.msg)) {
                    BaseApplication.getInstance().showSessionInvalidDialog(event.msg)
                } else {
                    UserSession.logoutAndRestart(BaseApplication.getInstance())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the activity returns to the foreground, not only on first start.
        frontFragment?.apply {
            scheduleRefresh()
        }
    }

    /**
     * 刷新tab图标和标题
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEvent(event: UserEvent) {
        // Only code 3 rebuilds the tab data (the trade account state may have changed) and
        // rewrites the existing tab views in place, without recreating tabs or fragments, then
        // posts an IntHolder with value 1.
        if (event.code == 3) {
            initTabData()
            for (i in tabTitles.indices) {
                val tabAt: TabLayout.Tab? = mBinding.tlTab.getTabAt(i)
                if (tabAt != null) {
                    val customView = tabAt.customView
                    if (customView != null) {
                        val ivIcon = customView.findViewById<LottieAnimationView>(R.id.ivIcon)
                        val tvTitle = customView.findViewById<TextView>(R.id.tvTitle)
                        val icon = tabIcons[i]
                        ivIcon.setImageResource(icon)
                        tvTitle.text = tabTitles[i]
                    }
                }
            }
            EventBus.getDefault().post(IntHolder().apply {
                this.value = 1
            })
        }
    }

    override fun onColorsChanged(elecbgColor: Int, navbgColor: Int) {
        // Wrapped in runOnUiThread so the callback can arrive from any thread; currentPage is
        // first resynced from the pager because it may have been changed elsewhere.
        runOnUiThread {
            currentPage = mBinding.vpContent.currentItem
            themeColor = elecbgColor

            if (shareUserInfoViewModel != null) {
                shareUserInfoViewModel?.getCountLiveData()?.postValue(elecbgColor)
            }

            // Only when the visible page is a LikeFragment does the window background take
            // elecbgColor and the status bar switch to dark mode.
            when (fragments[currentPage]) {
                is LikeFragment -> {
                    window.setBackgroundDrawable(ColorDrawable(elecbgColor))
                    StatusBarUtils.setStatusBarDarkMode(
                        this,
                        true
                    )
                }
                else -> {
                }
            }
        }

    }

    companion object

}
