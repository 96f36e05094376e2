/*
 * Builds the quotes home screen: a ViewPager of tab fragments, a MagicIndicator tab strip kept in
 * step with the pager, and a flipper of notice views loaded from the server. initView fixes the
 * tab titles once through buildTabTitles and creates each page lazily by matching its title text.
 * It then binds the indicator and records the selected page in currentPosition.
 * dispatchMarginTouch and selectMarginTab both rely on where the margin title sits in that title
 * list. Notice data is posted for as JSON, and each returned code becomes one
 * HomeNotificationView. scheduleRefresh ignores its first call, and each later call runs a silent
 * update check two seconds afterwards.
 */
package com.braritor.litehomemodule.fragment

import com.braritor.litehomemodule.BR

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.base.LazyViewPagerAdapterV1
import com.braritor.litecommonlib.base.NewJFWebViewFragment
import com.braritor.litecommonlib.customview.indicator.JYLinePagerIndicator
import com.braritor.litecommonlib.customview.indicator.MagicIndicatorScaleTextViewPro
import com.braritor.litecommonlib.http.databean.NoticeVO
import com.braritor.litehomemodule.R
import com.braritor.litehomemodule.customview.HomeNotificationView
import com.braritor.litehomemodule.databinding.FragmentEthFrontBinding
import com.braritor.litehomemodule.viewmodel.EthFrontViewModel
import com.valbetor.common.base.BaseApplication
import com.valbetor.common.http.HttpServer
import com.valbetor.http.callback.HttpResponseListener
import com.valbetor.http.exception.ApiException
import lib.app.common.event.home.HomeNoticeCloseEvent
import app.ui.ChannelUtils
import app.ui.NightModeUtil
import app.user.UserSession
import app.data.JsonRequestUtil
import app.api.UrlBuilder
import app.pager.attachLazyAdapter
import app.util.ScreenUtils
import app.core.common.base.util.getColor3
import app.core.common.base.util.getString2
import app.util.isCollectionEmpty
import app.web.statusbar.StatusBarHelper
import kotlin.math.max
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * 行情首页
 */
class EthFrontFragment : EthBaseFragment2<FragmentEthFrontBinding, EthFrontViewModel>() {

    /**
     * Created in initView by attachLazyAdapter and null before that, which dispatchMarginTouch
     * checks before asking it for a page.
     */
    private var pagerAdapter: LazyViewPagerAdapterV1? = null
    /**
     * Lets scheduleRefresh skip its first call, so only later calls schedule the silent update
     * check.
     */
    private var isFirstResume = true

    /**
     * Read from the test-environment flag in initView; when true the market tab is left out, which
     * moves every later tab down by one index.
     */
    private var marketSignHidden = false

    /**
     * Index of the selected page, changed only by setCurrentPosition from the pager listener; it
     * starts at 0, matching the first tab marked in initView.
     */
    private var currentPosition = 0

    override fun getBindingVariableId(): Int {
        return BR.fragment
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEthFrontBinding {
        return FragmentEthFrontBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): EthFrontViewModel {
        return ViewModelProvider(this).get(EthFrontViewModel::class.java)
    }

    override fun initView() {
        eventEnabled = true
        // The titles built here feed both the adapter and the indicator, so pages and tabs line
        // up; later changes in session or account state are not reflected until initView runs
        // again.
        marketSignHidden = UserSession.isTestEnv()
        val tabTitles = buildTabTitles(marketSignHidden)
        // Keeps five pages on each side alive, so with at most six tabs no created page is
        // destroyed while swiping.
        binding.homePager.offscreenPageLimit = 5
        // Pages are chosen by matching the title string at each position, not by index, so one
        // mapping serves every title array; a title with no match falls back to the watchlist
        // fragment.
        pagerAdapter = binding.homePager.attachLazyAdapter(tabTitles.size,
                this, itemFragment = { position ->
            when (tabTitles[position]) {
                R.string.quo_watchlist.getString2() -> {
                    ARouter.getInstance().build("/ethQuotes/fragment/OptionalFragment")
                            .navigation() as Fragment
                }
                R.string.quo_private_placement.getString2() -> {
                    NewJFWebViewFragment().apply {
                        arguments = Bundle().apply {
                            putString("url", UrlBuilder.buildWebUrl("/vendor/private-placement-competition/index.html?time="))
                            putBoolean("IS_NEED_REFRESH_RESUME", true)
                        }
                    }
                }
                R.string.quo_market_title.getString2() -> {
                    ARouter.getInstance().build("/ethQuotes/fragment/EthMarketFragment").navigation() as Fragment
                }
                R.string.etf.getString2() -> {
                    newEtfFragmentOf(EtfFragment.QuoType.ETF.toString())
                }
                R.string.reits.getString2() -> {
                    newEtfFragmentOf(EtfFragment.QuoType.REITs.toString())
                }
                R.string.margin.getString2() -> {
                    MarginMainFragment()
                }
                else -> {
                    ARouter.getInstance().build("/ethQuotes/fragment/OptionalFragment")
                            .navigation() as Fragment
                }
            }
        })

        val tabList: ArrayList<String> = ArrayList()
        tabList.addAll(tabTitles.toList())
        bindIndicator(tabList, binding.homePager, binding.magicIndicator)
        // Marks the first tab by hand, because the pager does not report its starting page to a
        // listener added afterwards.
        binding.magicIndicator.onPageSelected(0)
        // The three pager callbacks are forwarded to the indicator so the tab strip follows
        // swipes; onPageSelected also stores the index that dispatchMarginTouch reads.
        binding.homePager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                binding.magicIndicator.onPageScrollStateChanged(state)

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)

            }

            override fun onPageSelected(position: Int) {
                binding.magicIndicator.onPageSelected(position)
                setCurrentPosition(position)
            }
        })
        viewModel.checkAppUpdate(activity)
        // Loads notices right after setup; the flipper is filled later from the response callback.
        requestNoticeInfo(1001)
    }

    /**
     * Gives the EtfFragment a "type" argument holding the string form of the QuoType passed in.
     */
    fun newEtfFragmentOf(etfType: String): EtfFragment = EtfFragment().also {
        it.arguments = Bundle().apply {
            putString("type", etfType)
        }
    }

    /**
     * Returns four to six titles: watchlist and private placement, market unless hideMarketSign,
     * then ETF and REITs, and margin only outside the test environment with a trade account on a
     * channel other than "huawei". Example: market shown plus margin gives six titles with margin
     * at index 5; with market hidden it would be index 4.
     */
    fun buildTabTitles(hideMarketSign: Boolean): Array<String> {
        return if (hideMarketSign) {
            val channel = ChannelUtils.getChannelId(BaseApplication.getInstance())
            if (UserSession.isTestEnv() || !UserSession.hasTradeAccount(context) ||
                    channel == "huawei"
            ) {
                arrayOf(
                        R.string.quo_watchlist.getString2(),
                        R.string.quo_private_placement.getString2(),
                        R.string.etf.getString2(),
                        R.string.reits.getString2()
                )
            } else {
                arrayOf(
                        R.string.quo_watchlist.getString2(),
                        R.string.quo_private_placement.getString2(),
                        R.string.etf.getString2(),
                        R.string.reits.getString2(),
                        R.string.margin.getString2()
                )
            }
        } else {
            val channel = ChannelUtils.getChannelId(BaseApplication.getInstance())
            if (UserSession.isTestEnv() || !UserSession.hasTradeAccount(context) ||
                    channel == "huawei"
            ) {
                arrayOf(
                        R.string.quo_watchlist.getString2(),
                        R.string.quo_private_placement.getString2(),
                        R.string.quo_market_title.getString2(),
                        R.string.etf.getString2(),
                        R.string.reits.getString2()
                )
            } else {
                arrayOf(
                        R.string.quo_watchlist.getString2(),
                        R.string.quo_private_placement.getString2(),
                        R.string.quo_market_title.getString2(),
                        R.string.etf.getString2(),
                        R.string.reits.getString2(),
                        R.string.margin.getString2()
                )
            }
        }
    }

    /**
     * Supplies one line indicator and one scaling title per entry of list; getCount comes from the
     * same list the pager was sized from.
     */
    private class TabNavigatorAdapter(private val list: ArrayList<String>, private val pager: ViewPager) : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return list.size
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = JYLinePagerIndicator(context)
            // Every size is given in dp and converted to pixels, so the line looks the same across
            // screen densities.
            indicator.setYOffset(ScreenUtils.dpToPx(2.5f).toFloat())
            indicator.setMode(2)
            indicator.setLineWidth(ScreenUtils.dpToPx(30f).toFloat())
            indicator.setLineHeight(ScreenUtils.dpToPx(5f).toFloat())
            indicator.setRoundRadius(ScreenUtils.dpToPx(2.5f).toFloat())
            indicator.setGradientColors(
                    R.color.front_tab_color_start.getColor3(),
                    R.color.front_tab_color_center.getColor3(),
                    R.color.front_tab_color_end.getColor3())
            return indicator
        }

        override fun getTitleView(context: Context, i: Int): IPagerTitleView {
            val pagerTitleView = MagicIndicatorScaleTextViewPro(context, 20f, 16f)
            pagerTitleView.setSelectedColor(R.color.app_main_txt.getColor3())
            pagerTitleView.setNormalColor(R.color.w_brand_3_fill2_grey2.getColor3())
            pagerTitleView.text = list[i]
            pagerTitleView.gravity = Gravity.CENTER
            // Jumps without animation; the pager's onPageSelected then updates the indicator and
            // currentPosition.
            pagerTitleView.setOnClickListener { view: View? -> pager.setCurrentItem(i, false) }
            return pagerTitleView
        }

    }

    fun bindIndicator(tabs: ArrayList<String>, viewPager: ViewPager, magicIndicator: MagicIndicator) {
        val commonNavigator = CommonNavigator(viewPager.context)
        // With adjust mode off, titles keep their own width and the strip can scroll instead of
        // splitting the width evenly.
        commonNavigator.isAdjustMode = false
        commonNavigator.adapter = TabNavigatorAdapter(tabs, viewPager)
        magicIndicator.navigator = commonNavigator
    }

    /**
     * Adds one view per returned code to the flipper, then starts flipping and shows it.
     */
    fun addNoticeViews(noticeVO: NoticeVO) {
        for (code in noticeVO.posCodes) {
            // The forced unwrap throws if the fragment has no host activity by the time the
            // response arrives; the try block in requestNoticeInfo's onSuccess swallows that.
            val noticeView = HomeNotificationView(hostActivity!!, code)
            binding.tipsFlipper.addView(noticeView)
        }
        binding.tipsFlipper.startFlipping()
        binding.tipsFlipper.visibility = View.VISIBLE
    }

    fun isMarketSignHidden() = marketSignHidden

    /**
     * Forwards a touch only while the margin page is selected; marginIndex matches margin's place
     * in buildTabTitles. Example: market shown and currentPosition 5 forwards the event, and the
     * type check skips any page that is not a MarginMainFragment.
     */
    fun dispatchMarginTouch(ev: MotionEvent) {
        val index = currentPosition
        val marginIndex = if (marketSignHidden) 4 else 5
        if (index == marginIndex && pagerAdapter != null) {
            val item = pagerAdapter!!.getItem(index)
            if (item is MarginMainFragment) {
                item.forwardTouchEvent(ev)
            }
        }
    }

    /**
     * Sends the session id and a one-element posCodes array, wrapped by JsonRequestUtil, to the
     * board-info endpoint. Error codes are ignored, and any exception while adding views is
     * swallowed.
     */
    fun requestNoticeInfo(posCodes: Int) {
        val json = JSONObject()
        val ids = JSONArray()
        ids.put(posCodes)
        JsonRequestUtil.putString(json, "sessionId", UserSession.getSessionId(context))
        JsonRequestUtil.putJsonArray(json, "posCodes", ids)

        val params = JsonRequestUtil.wrapParams(json)
        HttpServer.getInstance().postJson(UrlBuilder.buildBaseHost9000Url("/common_api/find_board_info"), params, object : HttpResponseListener<NoticeVO>() {
            override fun onSuccess(noticeVO: NoticeVO) {
                try {
                    // An empty or missing code list adds no views, so the flipper's visibility is
                    // left as it was.
                    if (isCollectionEmpty(noticeVO.posCodes)) {
                    } else {
                        addNoticeViews(noticeVO)
                    }
                } catch (ignored: Exception) {
                }
            }

            override fun onErrorCode(e: ApiException) {

            }
        })
    }

    /**
     * Does nothing until the view model is ready, and in that case the first-call flag is not used
     * up; the first ready call only clears the flag.
     */
    fun scheduleRefresh() {
        if (isViewModelReady()) {
            if (isFirstResume) {
                isFirstResume = false
            } else {
                // 延迟 2 秒后在主线程执行静默检查
                Handler(Looper.getMainLooper()).postDelayed({
                    viewModel.checkAppUpdateSilently(activity)
                }, 2000)
            }

        }
    }

    fun setCurrentPosition(position: Int) {
        currentPosition = position
    }

    fun selectMarginTab() {
        // Waits until the fragment is resumed and then rechecks the binding, so the view change
        // never runs on a destroyed view.
        lifecycleScope.launchWhenResumed {
            if (hasBinding()) {
                if (!UserSession.isTestEnv()) {
                    // The titles are rebuilt with the same flag as in initView, so the index found
                    // here matches the pager's pages as long as session state is unchanged.
                    val tabTitles = buildTabTitles(isMarketSignHidden())
                    // indexOf returns -1 when no margin tab was built, and max turns that into 0,
                    // the first tab. Example: six titles give 5, four titles without margin give
                    // 0.
                    val margin = max(tabTitles.indexOf(R.string.margin.getString2()), 0)
                    // The indicator is updated directly as well, because setting the pager to its
                    // current item does not fire onPageSelected.
                    binding.magicIndicator.onPageSelected(margin)
                    binding.homePager.currentItem = margin
                } else {
                    // In the test environment the margin tab is never built, so the indicator and
                    // the pager are reset to the first tab.
                    binding.magicIndicator.onPageSelected(0)
                    binding.homePager.currentItem = 0
                }
            }
        }
    }

    fun openDetailSearch() {
        ARouter.getInstance().build("/quo/detailSearch").navigation()
    }

    /**
     * Runs on the main thread; the flipper is hidden only when hideTips is true, and a false value
     * leaves it as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeNoticeCloseEvent(event: HomeNoticeCloseEvent) {
        if (event.hideTips) {
            binding.tipsFlipper.visibility = View.GONE
        }
    }

    /**
     * Reapplies the status and navigation bar colours on every resume; navigation bar icons are
     * dark only outside night mode.
     */
    override fun onResume() {
        super.onResume()
        activity?.let {
            StatusBarHelper.with(it).darkStatusBar(true).statusBarColor(R.color.app_window_bg)
                    .darkNavigationBar(!NightModeUtil.isNightMode(BaseApplication.getInstance()))
                    .navigationBarColor(R.color.app_main_txt).apply()
        }
    }
}
