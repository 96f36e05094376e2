/*
 * Hosts a four-tab message screen. A ViewPager holds the pages and a MagicIndicator draws the
 * tabs. initView builds the tab titles, attaches a lazy adapter that makes each page's fragment,
 * connects the indicator through TabAdapter, and then refreshes the red-dot badges. Badge
 * visibility always goes through onSelectedChanged. refreshBadges sets tab 3 from local counts and
 * asks the view model to reload. The observer registered in observeUiChangeEvents then sets tab 2
 * from the view model's unread count. Every badge update reads the navigator that setupTabs
 * installs, so initView must run before any badge call.
 */
package com.braritor.litememodule.fragment

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.base.NewJFWebViewFragment
import com.braritor.litecommonlib.customview.indicator.JYLinePagerIndicator
import com.braritor.litecommonlib.customview.indicator.MagicIndicatorScaleTextViewPro
import com.braritor.litememodule.viewmodel.ETHMessageViewModel
import com.braritor.litemessagemodule.R
import com.braritor.litemessagemodule.databinding.FragmentMessageBinding
import com.valbetor.common.base.BaseApplication
import app.api.UrlBuilder
import app.constants.DefaultValues
import app.data.RedPointUtil
import app.data.message.MessageDbHelper
import app.pager.attachLazyAdapter
import app.ui.NightModeUtil
import app.user.UserSession
import app.util.ScreenUtils
import app.core.common.ext.util.getColor3
import app.core.common.ext.util.getString2
import router.panel.ItemStateListener
import app.widget.bar.core.status.StatusBarHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule

class EthMessageFragment : EthBaseFragment2<FragmentMessageBinding, ETHMessageViewModel>(), ItemStateListener {
    fun setupTabs(tabs: List<String>, viewPager: ViewPager, magicIndicator: MagicIndicator) {
        val commonNavigator = CommonNavigator(viewPager.context)
        // With adjust mode off, tabs are not stretched to share the full width.
        commonNavigator.isAdjustMode = false
        commonNavigator.adapter = TabAdapter(tabs, viewPager)
        magicIndicator.navigator = commonNavigator
    }

    fun refreshBadges() {
        // Tab 3's badge combines the locally stored unread messages with two red-point counters.
        // For example, 0 unread, 2 service and 0 subscribe gives 2 > 0, so the dot shows.
        val unreadCount = MessageDbHelper.countUnreadMessages(activity)
        val vo = RedPointUtil.getRedPointNumVo()
        onSelectedChanged(3, unreadCount + vo.serviceRpHolder.rpNum + vo.subscribeRemindRpHolder.rpNum > 0)
        // The reload reaches the observer set in observeUiChangeEvents, which updates tab 2's
        // badge separately.
        viewModel.loadUnreadCount()
    }

    fun navigateToUserMain() {
        ARouter.getInstance().build("/user/UserMainActivity").navigation()
    }

    /**
     * 打开客服页面
     */
    fun openCustomerService() {
        // Individual users are routed to the user main page. All other users open the customer
        // service web page.
        if (UserSession.isIndividualUser(activity)) { //个人用户都先进入个人中心页面
            navigateToUserMain()
        } else { //非个人用户都进入人工客服
            // The test environment adds a type query parameter to the same path.
            val customServiceUrl: String = if (UserSession.isTestEnv()) {
                "/acme/kf/index.html?type=2"
            } else {
                "/acme/kf/index.html"
            }
            ARouter.getInstance().build("/oa/JFWebViewActivity").withString("webUrl", UrlBuilder.buildWebUrl(customServiceUrl)).withBoolean("isNeedHeader", true).withBoolean("isCloseBtn", true).withBoolean("backHeader", true).withBoolean("isGoback", true).navigation()
        }
    }

    override fun onResume() {
        super.onResume()
        // A detached fragment has no activity to style, so the status bar setup is skipped.
        if (activity != null) {
            val app = BaseApplication.getInstance();
            // Uses dark status bar text. The navigation bar is light only when night mode is off.
            StatusBarHelper.with(activity).setDarkFont(true).setStatusBarColor(R.color.app_window_bg).setLightNavigationBar(!NightModeUtil.isNightMode(app)).setTitleColor(R.color.app_main_txt).apply()
        }
    }

    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
        // The fragment is the lifecycle owner, so updates stop once its lifecycle ends.
        viewModel.getUnreadCount().observe(this, object : Observer<Int> {
            override fun onChanged(unreadCount: Int) {
                onSelectedChanged(2, unreadCount > 0)
            }
        })
    }

    override fun onSelectedChanged(index: Int, show: Boolean) {
        // The casts assume setupTabs has installed a CommonNavigator and that TabAdapter built
        // BadgePagerTitleView titles. If the navigator has not been set yet, the cast fails.
        val commonNavigator = mBinding.magicIndicator.getNavigator() as CommonNavigator
        val titleView = commonNavigator.getPagerTitleView(index) as BadgePagerTitleView
        if (show) {
            // The badge view is null-checked before use, and only its visibility changes, so the
            // title view itself is left in place.
            if (titleView.getBadgeView() != null) {
                titleView.getBadgeView().visibility = View.VISIBLE
            }
        } else {
            if (titleView.getBadgeView() != null) {
                titleView.getBadgeView().visibility = View.GONE
            }
        }
        // Redraws the title so the change in badge visibility shows at once.
        titleView.invalidate()
    }

    override fun getBindingVariableId(): Int {
        return DefaultValues.DEFAULT_PAGE_COUNT
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMessageBinding {
        return FragmentMessageBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): ETHMessageViewModel {
        return ViewModelProvider(this).get(ETHMessageViewModel::class.java)
    }

    override fun initView() {
        val tabs = mutableListOf(
            getString2(com.braritor.litemessagemodule.R.string.home_topic),
            getString2(com.braritor.litemessagemodule.R.string.sto_info),
            getString2(com.braritor.litemessagemodule.R.string.info_information),
            getString2(com.braritor.litemessagemodule.R.string.trade123)
        )
        // With four tabs, a limit of 4 keeps every created page alive when the user switches tabs.
        mBinding.msgPager.setOffscreenPageLimit(4)
        mBinding.msgPager.let {
            // The lambda maps a position to a fragment by comparing that tab's title with the same
            // string resources used to build the list. Each page therefore follows its title if
            // the list is reordered.
            it.attachLazyAdapter(tabs.size, this) {
                var fragment: Fragment?
                val title = tabs[it]
                if (title == getString2(com.braritor.litemessagemodule.R.string.home_topic)) {
                    // The first two tabs are web pages built from the same path. The second adds a
                    // hash route, and both pages are flagged to refresh on resume.
                    fragment = NewJFWebViewFragment()
                    val bundle = Bundle()
                    bundle.putString("url", UrlBuilder.buildWebUrl("/acme/hot-topic/index.html?time="))
                    bundle.putBoolean("IS_NEED_REFRESH_RESUME", true)
                    fragment.setArguments(bundle)
                } else if (title == getString2(com.braritor.litemessagemodule.R.string.sto_info)) {
                    fragment = NewJFWebViewFragment()
                    val bundle = Bundle()
                    bundle.putString("url", UrlBuilder.buildWebUrl("/acme/hot-topic/index.html?time=#/meta-news"))
                    bundle.putBoolean("IS_NEED_REFRESH_RESUME", true)
                    fragment.setArguments(bundle)
                } else if (title == getString2(com.braritor.litemessagemodule.R.string.info_information)) {
                    // The notice tabs are created through the router by path and cast to Fragment.
                    // Any title that matches none of these branches falls back to the notice
                    // message fragment.
                    fragment = ARouter.getInstance().build("/ethMsg/fragment/NoticeMessageFragment").navigation() as Fragment;
                } else if (title == getString2(com.braritor.litemessagemodule.R.string.trade123)) {
                    fragment = ARouter.getInstance().build("/ethMsg/fragment/NoticeListMsgFragment").navigation() as Fragment;
                } else {
                    fragment = ARouter.getInstance().build("/ethMsg/fragment/NoticeMessageFragment").navigation() as Fragment;
                }
                fragment
            }
            setupTabs(tabs, it, mBinding.magicIndicator)
            // The page listener below is added only after this point, so the indicator is put on
            // the first page by hand.
            mBinding.magicIndicator.onPageSelected(0)
            // Every pager callback is forwarded so the indicator follows both swipes and taps.
            mBinding.msgPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    mBinding.magicIndicator.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    mBinding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    mBinding.magicIndicator.onPageSelected(position)
                }
            })
        }
        // Runs last, because onSelectedChanged needs the navigator that setupTabs created.
        refreshBadges()
    }

    /**
     * Supplies the navigator with one badge-capable title per tab and a single gradient line
     * indicator. A tap on a title switches the pager.
     */
    internal class TabAdapter(private val tabs: List<String>, private val viewPager: ViewPager) : CommonNavigatorAdapter() {

        override fun getCount(): Int {
            return tabs.size
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = JYLinePagerIndicator(context)
            // The line is 30dp wide and 5dp tall, with a 2.5dp radius (half its height), which
            // fully rounds its ends. It sits 2.5dp from the bottom.
            indicator.setYOffset(ScreenUtils.dpToPx(2.5f).toFloat())
            indicator.setMode(2)
            indicator.setLineWidth(ScreenUtils.dpToPx(30f).toFloat())
            indicator.setLineHeight(ScreenUtils.dpToPx(5f).toFloat())
            indicator.setRoundRadius(ScreenUtils.dpToPx(2.5f).toFloat())
            indicator.setGradientColors(
                getColor3(R.color.front_tab_color_start),
                getColor3(R.color.front_tab_color_center),
                getColor3(R.color.front_tab_color_end)
            )
            return indicator
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val titleBadgeView = BadgePagerTitleView(context)
            val titleScaleView = MagicIndicatorScaleTextViewPro(context, 20F, 16F)

            titleScaleView.setSelectedColor(getColor3(R.color.app_main_txt))
            titleScaleView.setNormalColor(getColor3(R.color.w_brand_3_fill2_grey2))
            titleScaleView.setText(tabs[index])
            titleScaleView.setGravity(Gravity.CENTER)
            titleScaleView.setOnClickListener { view -> selectTab(viewPager, index, view) }
            titleBadgeView.setInnerPagerTitleView(titleScaleView)
            // The badge is inflated without a parent, so it has no layout params until
            // setBadgeView attaches it. That is why its 5dp size is set only after that call.
            val badgeView = LayoutInflater.from(context).inflate(R.layout.simple_red_dot_badge_layout, null)
            titleBadgeView.setBadgeView(badgeView)
            titleBadgeView.setXBadgeRule(BadgeRule(BadgeAnchor.CONTENT_RIGHT, ScreenUtils.dpToPx(1f)))
            titleBadgeView.setYBadgeRule(BadgeRule(BadgeAnchor.CONTENT_TOP, 0))
            badgeView.layoutParams.width = ScreenUtils.dpToPx(5f)
            badgeView.layoutParams.height = ScreenUtils.dpToPx(5f)
            // Every badge starts hidden and only onSelectedChanged shows it.
            badgeView.visibility = View.GONE
            // Auto-cancel is off, so selecting a tab does not remove its badge. The dot stays
            // under the control of the unread counts.
            titleBadgeView.setAutoCancelBadge(false)
            return titleBadgeView
        }

        companion object {
            private fun selectTab(viewPager: ViewPager, index: Int, view: View) {
                // Passing false jumps to the page without the scroll animation.
                viewPager.setCurrentItem(index, false)
            }
        }
    }
}
