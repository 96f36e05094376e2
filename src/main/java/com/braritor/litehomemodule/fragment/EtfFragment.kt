/*
 * Shows an ETF or REITs home page in three layered groups: a horizontal top tab strip over a
 * 4-column asset grid, a middle recommend list, and a bottom ViewPager of EtfListFragment pages.
 * Resuming the fragment and the refresh-layout callback both call loadData, which asks the view
 * model for the page data using the type argument and the ranking tab name. The fontResult
 * observer then fills all three groups and their visibility flags. Tapping a top tab with no
 * assets requests that tab's list. The etfListResult observer caches the reply into tabList at
 * selectedIndex, so later taps on that tab reuse it.
 */
package com.braritor.litehomemodule.fragment

import com.braritor.litehomemodule.BR

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.base.ext.setGridLayoutManager
import com.braritor.litecommonlib.base.ext.setHorizontalLinearLayoutManager
import com.braritor.litecommonlib.base.ext.setLinearLayoutManager
import com.braritor.litecommonlib.data.EtfDetailsBean
import com.braritor.litecommonlib.data.EtfFontBean
import com.braritor.litecommonlib.data.EtfTabBean
import com.braritor.litecommonlib.data.GroupBottomVo
import com.braritor.litecommonlib.message.SettingEvent
import com.braritor.litecommonlib.widget.GridSpacingItemDecoration
import com.braritor.litehomemodule.R
import com.braritor.litehomemodule.adapter.EtfDetailsAdapter
import com.braritor.litehomemodule.adapter.EtfPageAdapter
import com.braritor.litehomemodule.adapter.EtfRecommendAdapter
import com.braritor.litehomemodule.adapter.EthTabAdapter
import com.braritor.litehomemodule.databinding.FragmentEtfBinding
import com.braritor.litehomemodule.view.EtfTabDialog
import com.braritor.litehomemodule.viewmodel.EtfViewModel
import com.valbetor.common.base.BaseApplication
import app.util.ScreenUtils
import app.callback2.ApiCallback
import app.quote.format.StockNavigator
import app.etf.popup.EtfTabPopupHelper
import app.etf.popup.TabSelectCallback
import app.ui.ToastHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EtfFragment : EthBaseFragment2<FragmentEtfBinding, EtfViewModel>() {
    /**
     * Index of the top tab whose asset list was last requested; the etfListResult observer writes
     * its reply into tabList at this index, so it is set before loadEtfList is called.
     */
    private var selectedIndex = 0
    private var tabAdapter: EthTabAdapter?=null
    private var detailsAdapter: EtfDetailsAdapter?=null
    private var recommendAdapter: EtfRecommendAdapter?=null
    /**
     * Holds the QuoType name from the "type" argument, defaulting to ETF; it drives
     * updateRankVisibility and loadData, and loadData does nothing while it is null.
     */
    private var type:String?=null
    private var fontBean: EtfFontBean?=null
    /**
     * Top-level labels from the last page response; each entry's assetList doubles as a per-tab
     * cache filled on demand.
     */
    private var tabList: List<EtfTabBean>?=null
    private var pageAdapter: EtfPageAdapter?=null
    private var layoutManager: LinearLayoutManager?=null
    /**
     * Kept so bindBottomGroups can detach the previous listener before adding a new one; otherwise
     * every reload would stack another page listener.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener?=null
    /**
     * 排行Tab类型
     */
    private var tabType: EtfTabDialog.EtfTab = EtfTabDialog.EtfTab.LATEST

    /**
     * 首层分组：段落是否展示
     */
    val topVisible: ObservableField<Boolean> = ObservableField(true)
    /**
     * 中层分组：列表是否展示
     */
    val recommendVisible: ObservableField<Boolean> = ObservableField(true)
    /**
     * 底层分组：段落是否展示
     */
    val detailVisible: ObservableField<Boolean> = ObservableField(true)

    override fun getBindingVariableId(): Int = BR.fragment

    override fun initView() {
        setEventEnabled(true)
        // Enum toString returns the constant name, so the default is the string "ETF".
        type=arguments?.getString("type", QuoType.ETF.toString())
        this.activity?.let {
            // Kept so a fresh page response can scroll the tab strip back to its first item.
            layoutManager = mBinding.etfTab.setHorizontalLinearLayoutManager(it)
            mBinding.refreshLayout.g(false)
            //首层横向Tab
            tabAdapter= EthTabAdapter()
            mBinding.etfTab.adapter=tabAdapter
            //首层Tab点击监听
            tabAdapter?.setOnItemClickListener { adapter, view, position ->
                tabAdapter?.selectTab(position)
                // Before the first response tabList is null, so a tap only changes the tab
                // highlight.
                tabList?.let {dataList->
                    val itemData = dataList.get(position)
                    val secondData = itemData.assetList
                    // A null or empty assetList counts as not loaded; the request uses the tab's
                    // labelId and the current ranking tab, and a tab whose reply was empty is
                    // requested again on every tap.
                    if (secondData==null ||secondData.size<=0){
                        //数据没有，请求数据
                        selectedIndex= position
                        viewModel.loadEtfList(itemData.labelId.toString(),tabType.name)
                    }else{
                        //数据有，直接展示
                        mBinding.etfDetails.visibility = View.VISIBLE
                        mBinding.statusText.visibility=View.GONE
                        detailsAdapter?.setNewData(itemData.assetList)
                    }
                }
            }
            //详情列表RecycleView
            mBinding.etfDetails.setGridLayoutManager(it,4)
            // Spacing decoration sized for the same 4-column grid set just above.
            mBinding.etfDetails.addItemDecoration(GridSpacingItemDecoration(4,10,false))
            detailsAdapter=EtfDetailsAdapter()
            mBinding.etfDetails.adapter=detailsAdapter
            detailsAdapter?.setOnItemClickListener { adapter, view, position ->
                detailsAdapter?.getItem(position).let {item->
                    item?.let{
                        // Opens the tapped asset by its assetId, secSType and stkName.
                        StockNavigator.openStockIfValid(item.assetId,item.secSType,item.stkName,null)
                    }
                }
            }
            //列表RecycleView
            mBinding.etfRecommend.setLinearLayoutManager(it)
            recommendAdapter= EtfRecommendAdapter()
            mBinding.etfRecommend.adapter=recommendAdapter
            // A child view tap routes to the ETF list screen, passing the row's name and its
            // labelId as an Int.
            recommendAdapter?.setOnItemChildClickListener { adapter, view, position ->
                ARouter.getInstance().build("/ethHome/etfList")
                    .withString("name",recommendAdapter?.getItem(position)?.name)
                    .withInt("labelId",recommendAdapter?.getItem(position)?.labelId!!.toInt())
                    .navigation()
            }
            mBinding.refreshLayout.V {
                loadData()
            }
        }
    }

    /**
     * 创建推荐排行视图
     */
    fun createTabFragment(etfTabBean: EtfTabBean): EtfListFragment{
        // Each page receives its tab bean and the ranking tab name in effect when the pages are
        // built.
        val fragment= EtfListFragment()
        val bundle = Bundle()
        bundle.putSerializable("etfTab", etfTabBean)
        bundle.putString("tabType", tabType.name)
        fragment.arguments = bundle
        return fragment
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEtfBinding {
        return FragmentEtfBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): EtfViewModel {
        return ViewModelProvider(this).get(EtfViewModel::class.java)
    }

    /**
     * 设置推广列表
     * @param groupBottomVo
     */
    fun bindBottomGroups(groupBottomVo: GroupBottomVo) {
        // Old pages are dropped first; if labelList is null nothing is rebuilt, so the bottom
        // pager loses its old pages.
        pageAdapter?.removeAllFragments()
        groupBottomVo.labelList?.let{
            val titles = arrayListOf<String>()
            val fragments= arrayListOf<EtfListFragment>()
            it.forEach{tabBean->
                titles.add(tabBean.name?:"")
                fragments.add(createTabFragment(tabBean))
            }
            // With an empty label list the header visibility and page listener are left as they
            // were.
            if(titles.size>0) {
                pageAdapter =EtfPageAdapter(fragments, titles, childFragmentManager)
                // Disabling view state saving keeps the pager from restoring an old saved position
                // onto the freshly built adapter.
                mBinding.viewPager.setSaveEnabled(false)
                mBinding.viewPager.adapter = pageAdapter
                mBinding.slidingTabs.setViewPager(mBinding.viewPager)
                mBinding.headerLayout.visibility=View.VISIBLE
                val tabCount = mBinding.slidingTabs.tabCount
                // Only the first title gets the main text color; with three tabs, index 0 is main
                // and indexes 1 and 2 are grey.
                for (i in 0..tabCount-1) {
                    val title = mBinding.slidingTabs.getTitleView(i)
                    val color = if (i == 0) activity?.resources?.getColor(R.color.app_main_txt) else activity?.resources?.getColor(R.color.color_7F7F7F)
                    color?.let{
                        title.setTextColor(it)
                    }
                }

                // 默认按第一页更新排行视图显示
                updateRankVisibility(0)

                // Removing the listener from the previous bind keeps a single listener attached to
                // the pager.
                pageChangeListener?.let { mBinding.viewPager.removeOnPageChangeListener(it) }
                val listener = object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    // Only page selection matters here; scroll callbacks are left empty.
                    override fun onPageSelected(position: Int) {
                        // 切换页面时更新排行视图显示
                        updateRankVisibility(position)
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }
                }
                pageChangeListener = listener
                mBinding.viewPager.addOnPageChangeListener(listener)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Data is reloaded every time the fragment resumes, not just on first creation.
        loadData()
    }

    fun showTimeDialog() {
        // The popup opens only when both the activity and the container exist, anchored to the
        // time label and preselecting the current ranking tab.
        activity?.let { act ->
            getContainer()?.let {
                EtfTabPopupHelper().createPopup(act, it, mBinding.etfTimeTv, tabType, object : TabSelectCallback {
                    override fun onTabSelected(selectTabType: EtfTabDialog.EtfTab, tabName: String) {

                    }
                })
            }
        }
    }

    /**
     * 更新右侧排行视图显示
     */
    fun updateRankVisibility(position: Int) {
        // 处理ETF和REITs的不同逻辑
        if (type==EtfFragment.QuoType.ETF.toString()&&position==1
            ||type==EtfFragment.QuoType.REITs.toString()&&position==0) {
            // && binds tighter than ||, so the frame shows for ETF on page 1 or REITs on page 0;
            // for example ETF at page 0 hides it, REITs at page 0 shows it.
            mBinding.contentFrame.visibility= View.VISIBLE
        }else {
            mBinding.contentFrame.visibility= View.GONE
        }
    }

    /**
     * 列表数据加载
     */
    fun loadData(){
        type?.let {type->
            viewModel.loadFont(type,tabType.name)
        }
    }

    /**
     * 数据加载结果回调
     */
    override fun addObserver() {
        super.addObserver()
        //首页数据加载结果
        viewModel.fontResult.vmObserverDefault(object :
            ApiCallback<EtfFontBean>() {
            override fun onSuccess(bean: EtfFontBean?) {
                mBinding.refreshLayout.d()
                fontBean= bean
                // The top and middle flags follow whether their label lists are non-empty;
                // detailVisible is not changed by this response.
                topVisible.set(!fontBean?.groupTopVo?.labelList.isNullOrEmpty())
                recommendVisible.set(!fontBean?.groupListVo?.labelList.isNullOrEmpty())
                //首层标签显示
                if (fontBean?.groupTopVo?.labelList.isNullOrEmpty().not()){
                    tabList = fontBean?.groupTopVo?.labelList
                    // The first label is marked selected, and its assets fill the grid as the
                    // default view.
                    fontBean?.groupTopVo?.labelList?.get(0)?.status=true
                    tabAdapter?.setNewData(fontBean?.groupTopVo?.labelList)
                    detailsAdapter?.setNewData(fontBean?.groupTopVo?.labelList?.get(0)?.assetList)
                    //首个数据板块
                    mBinding.etfDetails.visibility = View.VISIBLE
                    mBinding.statusText.visibility=View.GONE
                    // Returns the tab strip to its start so the preselected first tab is on
                    // screen.
                    layoutManager?.scrollToPosition(0)
                }
                //中层推荐列表
                fontBean?.groupListVo?.let {
                    recommendAdapter?.setNewData(it.labelList)
                }
                //底层分组板块
                fontBean?.groupBottomVo?.let{
                   mBinding.refreshLayout.S(true)
                    // Pages are rebuilt on every successful response, not only the first.
                    bindBottomGroups(it)
                }
                //数据展示完成，检验是否执行折叠
                if(fontBean?.groupBottomVo==null){
                    Handler(Looper.getMainLooper()).postDelayed({ adjustMinHeight() }, 1500)
                }
            }

            override fun onError(code: String, errorMsg: String?) {
                super.onError(code, errorMsg)
                // Error code "1006" shows the app-wide session dialog; any other error stops the
                // refresh state and shows the message as a toast.
                if (code == "1006") {
                    BaseApplication.getInstance().showSessionInvalidDialog("")
                }else{
                    mBinding.refreshLayout.S(true)
                    mBinding.refreshLayout.d()
                    ToastHelper.showToastText(this@EtfFragment.activity,errorMsg)
                }
            }
        })

        //列表数据加载结果
        viewModel.etfListResult.vmObserverLoading(object :
            ApiCallback<List<EtfDetailsBean>>() {
            override fun onSuccess(bean:List<EtfDetailsBean>?) {
                // A non-empty reply is stored into the selected tab's cache before being shown.
                if(bean.isNullOrEmpty().not()){
                    tabList?.let {
                        mBinding.etfDetails.visibility = View.VISIBLE
                        mBinding.statusText.visibility=View.GONE
                        it[selectedIndex].assetList= bean
                        detailsAdapter?.setNewData(it[selectedIndex]?.assetList)
                    }
                }else{
                    // INVISIBLE keeps the grid's layout space while the status text explains the
                    // empty result.
                    mBinding.etfDetails.visibility = View.INVISIBLE
                    mBinding.statusText.visibility=View.VISIBLE
                }
            }

            override fun onError(code: String, errorMsg: String?) {
                super.onError(code, errorMsg)
                // List errors only show a toast; the grid keeps whatever it showed before.
                ToastHelper.showToastText(this@EtfFragment.activity,errorMsg)
            }
        })

    }

    /**
     * 执行折叠判断
     */
    private fun adjustMinHeight() {
        mBinding.refreshLayout.S(true)
        // Worked example at density 3 (30 dp = 90 px, 180 dp = 540 px) on a 1920 px screen:
        // toolbar 2000 gives target 2090 > 1920, so min = 1920 - 540 = 1380; toolbar 1000 gives
        // target 1090, so min = 1000 - 540 = 460.
        val collapsingToolbarHeight = mBinding.collapsingToolbar.measuredHeight
        val targetHeight = ScreenUtils.dpToPx(30.0f) + collapsingToolbarHeight
        if (targetHeight > ScreenUtils.getScreenHeight()) {
            mBinding.collapsingToolbar.minimumHeight=ScreenUtils.getScreenHeight()-ScreenUtils.dpToPx(180.0f)
        } else {
            mBinding.collapsingToolbar.setMinimumHeight(collapsingToolbarHeight - ScreenUtils.dpToPx(180.0f))
        }
    }


    /**
     * EventBus delivers SettingEvent on the main thread; only code 1000 redraws the grid and
     * recommend list, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTheme(settingEvent: SettingEvent) {
        when (settingEvent.code) {
            1000 -> {
                detailsAdapter?.notifyDataSetChanged()
                recommendAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Constants are compared by name against the type argument string, so the argument must match
     * "ETF" or "REITs" exactly.
     */
    enum class QuoType {
        ETF,REITs
    }
}
