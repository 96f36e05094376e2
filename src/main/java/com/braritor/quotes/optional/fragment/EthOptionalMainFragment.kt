/*
 * Shows the user's watchlist groups as ViewPager pages with a tab indicator, a fold-out group bar
 * for picking and reordering groups, and an optional ad banner. A successful groupData response
 * replaces every group row in the database and posts the visible groups to groupInfos, whose
 * observer rebuilds the pager, restores the selection, rebuilds the tabs and refills the bar. The
 * fields groups, selectedGroup, expanded and sortMode are shared by the click handlers, the bar
 * callbacks and that observer. The chosen group's id is written under GROUP_INDEX_SETTING_NAME and
 * read back in initView, so a restart reopens the same page.
 */
package com.braritor.quotes.optional.fragment

import com.braritor.quotes.BR

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.ObservableField
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.common.callback.ApiLiveDataObserver
import com.valbetor.android.utils.CollectionUtils
import app.util.ScreenUtils
import app.util.getString2
import app.util.logVerbose
import app.quote.format.RoundedCornersTransformation
import app.util.ToastHelper
import app.tabindicator.TabIndicatorHelper
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.base.LazyViewPagerAdapterV1
import app.optional.group.OptionalGroupManager
import optional.fragment.callback.GroupListHeightCallback
import com.braritor.quotes.R
import com.braritor.quotes.databinding.FragmentEthOptionalMainBinding
import com.braritor.quotes.optional.db.EthOptionalDBManagaer
import com.braritor.quotes.optional.model.OptionalGroup
import com.braritor.quotes.optional.model.OptionalGroupInfo
import com.braritor.quotes.optional.model.format
import com.braritor.quotes.optional.model.getGroupIdLong
import com.braritor.quotes.optional.view.FYRadioButtonGroup
import com.braritor.quotes.optional.viewmodel.OptionalMainViewModel
import com.braritor.quotes.optional.viewmodel.OptionalStockManager
import com.braritor.server.UserService
import com.braritor.server.function.IButtomBarCoverChange
import app.ui.SpHelper
import app.ui.UiUtils
import app.ui.ViewAnimations
import com.valbetor.common.base.BaseApplication
import com.valbetor.common.vo.EthAdTradeTabVo
import com.valbetor.common.widget.RatioImageView
import com.youth.banner.loader.ImageLoader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered with ARouter under this path, so other screens reach the fragment through the router
 * instead of a direct reference.
 */
@Route(path = "/ethQuotes/fragment/OptionalFragment")
class EthOptionalMainFragment : EthBaseFragment2<FragmentEthOptionalMainBinding, OptionalMainViewModel>(),
    View.OnClickListener {


    /**
     * Exposes this fragment to the layout's `fragment` binding variable, through which the layout
     * can read adVisible and call public methods such as hideAd.
     */
    override fun getBindingVariableId(): Int = BR.fragment

    /**
     * Pages currently in the pager, in page order. This is a private copy of the last groupInfos
     * value that differed from it, and it stays null until the first value arrives.
     */
    private var groups: List<OptionalGroupInfo>? = null
    /**
     * Found with indexOf and `in`, so matching depends on OptionalGroupInfo equality, not on
     * object identity.
     */
    private var selectedGroup: OptionalGroupInfo? = null


    override fun initView() {
        eventEnabled = true
        lifecycle.addObserver(OptionalStockManager)
        binding.setFragment(this)
        // Ads show unless HOME_HIDE_AD was stored as true, which only hideAd does.
        adVisible.set(!SpHelper.getBoolOrDefault(context, "sp_data", "HOME_HIDE_AD", false))
        binding.bannerContainer.setOnClickListener(this)

        binding.radioButtonGroup.setOnSelectedCallBack(object : FYRadioButtonGroup.SelectCallback {
            override fun onItemStateChanged(viewHolder: BaseViewHolder, isSelect: Boolean) {
                // Any item state change from the bar switches to sort mode, without the title tap.
                sortMode = true
                enterSortMode()
            }

            override fun onItemSelected(i: Int, info: OptionalGroupInfo?) {
                // the entry after the last group is the "+" placeholder
                if (info?.groupId == "+") {
                    context?.let { context ->
                        val items = binding.radioButtonGroup.radioAdapter?.getItemCount() ?: 0
                        // Two entries per row, so spans is the row count rounded up: 5 items give
                        // 5/2 + 1 = 3 rows.
                        val spans = items / 2 + if (items % 2 > 0) 1 else 0
                        binding.radioButtonGroup.layoutParams.let {
                            // For the picker the bar shows between 1 and 3 rows. With 0 items
                            // spans is 0, so the height is still 16dp + 1 × 44dp.
                            it.height =
                                ScreenUtils.dpToPx(16f) + 1.coerceAtLeast(spans.coerceAtMost(3)) * ScreenUtils.dpToPx(44f)
                        }
                        OptionalGroupManager.
                            showGroupPicker(context, GroupListHeightCallback(this@EthOptionalMainFragment, spans))

                    }
                    return
                }
                // The bar may list hidden groups, so the tapped entry is looked up among the pages.
                val index = groups?.indexOf(info) ?: -1
                if (index < 0) {
                    return
                }
                // Flips the panel state, which closes the panel when it was open at the time of
                // the tap.
                toggleGroupPanel()
                binding.magicIndicator.c(index)
                // Jumps to the page without animation; selectGroupAt also stores the tapped
                // group's id.
                selectGroupAt(index, false)
            }
        })
        binding.detailContainer.setOnClickListener(this)
        (activity as? IButtomBarCoverChange)?.panelView?.setOnClickListener {
            toggleGroupPanel()
        }

        binding.changeView.setOnClickListener(this)
        // Swipes go through selectGroupAt as well, so the stored group id follows every page
        // change.
        binding.viewPager.addOnPageChangeListener(mPageChangeCallback)

        // The saved group id, defaulting to "ALL", is matched against the first groups that arrive
        // to pick the opening page.
        selectedGroupName = SpHelper.getStringOrDefault(
            context,
            "sp_data",
            "GROUP_INDEX_SETTING_NAME", "ALL"
        )
        // Ad tabs are only requested while ads are visible, so a hidden header triggers no banner
        // load.
        if (adVisible.get() == true) {
            viewModel.loadAdTabs()
        }

        binding.titleView.setOnClickListener(this)
        UserService.getInstance()?.refresh()
    }

    /**
     * Any OptionalGroupInfo event delivered on the main thread reloads the visible groups; the
     * event's content is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun fetchFromDb(info: OptionalGroupInfo) {
        viewModel.loadShowingGroups()
    }

    /**
     * Compared with groupId, not groupName, when the observer restores a selection.
     */
    private var selectedGroupName = "ALL"

    private val mPageChangeCallback = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(p0: Int, p1: Float, p2: Int) = Unit
        // Swipes scroll smoothly, because selectGroupAt's default is used here.
        override fun onPageSelected(p0: Int) = selectGroupAt(p0)
        override fun onPageScrollStateChanged(p0: Int) = Unit
    }

    val adVisible = ObservableField<Boolean>(true)
    /**
     * Stores the choice first so later launches start with ads hidden. It then waits 300 ms, which
     * lets the collapse animation run before the header is set to GONE.
     */
    fun hideAd() {
        SpHelper.putBool(context, "sp_data", "HOME_HIDE_AD", true)
        ViewAnimations.collapseHeight(binding.headerContainer)
        UiUtils.postDelayed({ hideBannerLater() }, 300L)
    }

    private fun hideBannerLater() {
        binding.headerContainer.visibility = View.GONE
    }

    /**
     * When save is true and the bar's order differs from the stored one, the new order is handed
     * to OptionalGroupManager, and the groups reload once its callback reports back. When save is
     * false, or the order is unchanged, only the bar is refilled. Sorting is switched off in every
     * case.
     */
    fun finishSorting(save: Boolean = true) {
        binding.priceView.visibility = View.GONE
        binding.titleView.text = getString2(R.string.quo_sort)

        binding.radioButtonGroup.radioAdapter?.data?.let {
            // A bar with one entry or fewer has nothing to reorder, so only setCanSort(false)
            // runs.
            if (it.size > 1) {
                val tempList = ArrayList<OptionalGroupInfo>()
                // Is -1 when no group is selected or the selected group is not in the bar.
                val selectIndex = selectedGroup?.let { selected ->
                    it.indexOf(selected)
                } ?: -1
                binding.radioButtonGroup.setDefaultSelected(selectIndex)
                tempList.addAll(it as MutableList<OptionalGroupInfo>)

                // leave out the "+" placeholder before comparing with the stored order
                val infoList = ArrayList<OptionalGroupInfo>()
                for (dd in tempList) {
                    if (dd.groupId != "+") {
                        infoList.add(dd)
                    }
                }

                // Reads every stored row, hidden ones included, which matches what
                // refreshSortBarItems put in the bar during sort mode.
                val oldList = EthOptionalDBManagaer.getInstance()?.groupDao()?.all

                val old = oldList.toString()
                // Order is compared through the lists' toString output, so any change in a group's
                // text form also counts as a change.
                val new = infoList.toString()
                if (save) {
                    if (old != new) {
                        // The toast and the reload run in the callback, after OptionalGroupManager
                        // reports success or failure.
                        OptionalGroupManager.deleteGroupStocks(infoList) { success ->
                            if (success) {
                                ToastHelper
                                    .getInstance(BaseApplication.getInstance())
                                    .show(R.string.optional_sort)
                            } else {
                                ToastHelper
                                    .getInstance(BaseApplication.getInstance())
                                    .show(R.string.optional_sort_fault)
                            }
                            viewModel.loadShowingGroups()
                        }
                    } else {
                        refreshGroupBarItems()
                    }
                } else {
                    refreshGroupBarItems()
                }
            }
        }
        binding.radioButtonGroup.setCanSort(false)
    }


    private fun enterSortMode() {
        binding.priceView.visibility = View.VISIBLE
        binding.radioButtonGroup.setCanSort(true)
        binding.titleView.text = getString2(R.string.tra_complete)
        // Sort mode lists all stored groups, hidden ones included, and has no "+" entry.
        refreshSortBarItems()


    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentEthOptionalMainBinding.inflate(inflater, container, false)


    override fun createViewModel() = ViewModelProvider(this).get(OptionalMainViewModel::class.java)

    override fun onClick(v: View?) {
        if (v == binding.bannerContainer) {
            toggleGroupPanel()
        } else if (v == binding.detailContainer) {
            toggleGroupPanel()

        } else if (v == binding.changeView) {
            // Opens the group edit screen by route path. Changes made there come back through
            // onResume's refresh.
            ARouter.getInstance().build("/ethQuotes/activity/optionalGroupEdit").navigation()
        } else if (v == binding.titleView) {

            // The title flips between quo_sort and tra_complete, so each tap either starts sorting
            // or saves the new order.
            sortMode = !sortMode

            if (sortMode) {
                enterSortMode()
            } else {
                finishSorting()
            }
        }
    }


    /**
     * Opening sizes the bar, shows it and refills it with the visible groups plus "+". Closing
     * hides it and leaves sort mode without saving.
     */
    private fun toggleGroupPanel() {
        expanded = !expanded
        (activity as? IButtomBarCoverChange)?.setPanelVisible(expanded)
        if (expanded) {
            binding.radioButtonGroup.layoutParams.let {
                val items = binding.radioButtonGroup.radioAdapter?.getItemCount() ?: 0
                val spans = items / 2 + if (items % 2 > 0) 1 else 0
                // The expanded bar allows up to 7 rows: 15 items give 8 rows, capped to 7, which
                // is 16dp + 7 × 44dp.
                it.height = ScreenUtils.dpToPx(16f) + 1.coerceAtLeast(spans.coerceAtMost(7)) * ScreenUtils.dpToPx(44f)
            }
            binding.radioButtonGroup.visibility = View.VISIBLE
            binding.detailContainer.visibility = View.VISIBLE
            // Passes -1 when nothing is selected.
            binding.radioButtonGroup.setDefaultSelected(selectedIndex)
            refreshGroupBarItems()

        } else {
            binding.radioButtonGroup.visibility = View.GONE
            binding.detailContainer.visibility = View.GONE
            // sortMode must be cleared here. Otherwise the next title tap would call finishSorting
            // with saving enabled, when it should enter sort mode again.
            sortMode = false
            finishSorting(false)

        }
    }

    /**
     * True while the group bar and detail container are shown.
     */
    private var expanded = false
    /**
     * True while the bar allows drag reordering. The title tap and the bar's state callback set
     * it.
     */
    private var sortMode = false

    override fun onPause() {
        super.onPause()
        // forces the panel closed through the toggle
        expanded = true
        toggleGroupPanel()
    }

    override fun onResume() {
        super.onResume()
        logVerbose(this, "optionGroupInfos EthOptionalMainFragment $this")
        // Reloads on every resume. If the data has not changed, the groupInfos observer skips
        // rebuilding the pager.
        viewModel.refresh()
    }

    private val selectedIndex: Int
        get() {
            groups?.let { groups ->
                selectedGroup?.let { selected ->
                    if (groups.isEmpty()) {
                        return -1
                    }
                    return groups.indexOf(selected)
                }
            }
            return -1
        }

    /**
     * The banner setup calls run every time. The banner receives the list only while adVisible is
     * true, and bannerShown is set in that case alone.
     */
    fun showBanners(bannerList: List<EthAdTradeTabVo.TradTabVo>) {
        binding.banner.u(BannerImageLoader())
        binding.banner.r(1)
        binding.banner.v(6)
        if (adVisible.get() == true) {
            bannerShown = true
            binding.banner.y()
            binding.banner.C(bannerList)
        }
    }

    /**
     * Becomes true the first time banners are handed over while ads are visible, and is never
     * reset here.
     */
    var bannerShown = false

    fun showTabs(names: List<String>) {
        // Tabs are built from the group names in page order and tied to the pager. The indicator
        // is then moved to the selected group's index.
        TabIndicatorHelper.getInstance().bindViewPagerTabs(
            ArrayList(names),
            binding.viewPager,
            binding.magicIndicator
        )
        binding.magicIndicator.c(selectedIndex)
    }

    fun selectGroupAt(position: Int, scrollSmoothly: Boolean = true) {
        // position must be a valid page index, because get throws otherwise. While groups is null,
        // the selection becomes null and "ALL" is stored.
        selectedGroup = groups?.get(position)
        binding.viewPager.setCurrentItem(position, scrollSmoothly)
        SpHelper.putString2(
            context,
            "sp_data",
            "GROUP_INDEX_SETTING_NAME",
            selectedGroup?.groupId ?: "ALL"
        )
    }

    /**
     * Fills the bar with every stored group. The height uses the same 1-to-7 row rule as the
     * panel, and the selection is -1 when the selected group is absent or null.
     */
    fun refreshSortBarItems() {
        val tempList = ArrayList<OptionalGroupInfo>()

        EthOptionalDBManagaer.getInstance()?.groupDao()?.all?.let {
            tempList.addAll(it)
        }
        binding.radioButtonGroup.layoutParams.let {
            val items = tempList.size
            val spans = items / 2 + if (items % 2 > 0) 1 else 0
            it.height = ScreenUtils.dpToPx(16f) + 1.coerceAtLeast(spans.coerceAtMost(7)) * ScreenUtils.dpToPx(44f)
        }
        selectedGroup?.let { selected ->
            val selectedIndex = tempList.indexOf(selected)
            binding.radioButtonGroup.updateList(
                tempList, selectedIndex
            )
        } ?: binding.radioButtonGroup.updateList(tempList, -1)
    }

    fun refreshGroupBarItems() {
        val tempList = ArrayList<OptionalGroupInfo>()
        EthOptionalDBManagaer.getInstance()?.groupDao()?.all?.let {
            // Only groups with isShowing set are listed, so hidden groups never appear in this
            // bar.
            tempList.addAll(it.filter {info->info.isShowing })
        }
        // "+" placeholder entry after the visible groups
        val info = OptionalGroupInfo()
        info.groupId = "+"
        tempList.add(info)
        binding.radioButtonGroup.layoutParams.let {
            val items = tempList.size
            val spans = items / 2 + if (items % 2 > 0) 1 else 0
            it.height = ScreenUtils.dpToPx(16f) + 1.coerceAtLeast(spans.coerceAtMost(7)) * ScreenUtils.dpToPx(44f)
        }
        selectedGroup?.let { selected ->
            val selectedIndex = tempList.indexOf(selected)
            binding.radioButtonGroup.updateList(
                tempList, selectedIndex
            )
        } ?: binding.radioButtonGroup.updateList(tempList, -1)
    }

    override fun addObserver() {
        super.addObserver()
        viewModel.groupData.vmObserverDefault(false, object : ApiLiveDataObserver<OptionalGroup>() {
            override fun onSuccess(group: OptionalGroup?) {
                // The response is turned into a list of OptionalGroupInfo before being stored.
                val optionGroupInfos = group?.format()
                OptionalGroupManager.syncStockCounts()
                EthOptionalDBManagaer.getInstance()?.groupDao()?.let { groupDao ->
                    groupDao.deleteAllRows()
                    if (optionGroupInfos != null) {
                        for (index in optionGroupInfos.indices) {
                            optionGroupInfos[index].sort = optionGroupInfos.size - index
                        }
                        groupDao.insertAll(optionGroupInfos)
                    }

                }
                // Only visible groups are posted. postValue delivers them to the groupInfos
                // observer later on the main thread.
                viewModel.groupInfos.postValue(optionGroupInfos?.filter { it.isShowing })
            }
        })

        viewModel.groupInfos.observe(this, object : Observer<List<OptionalGroupInfo>> {
            override fun onChanged(value: List<OptionalGroupInfo>) {
                logVerbose(
                    this@EthOptionalMainFragment,
                    "EthOptionalMainFragment mOptionGroups.toString() != it.toString() : ${groups.toString() != value.toString()}"
                )
                logVerbose(this@EthOptionalMainFragment, "optionGroupInfos $value")
                // Lists are compared by their toString output. An unchanged list keeps the current
                // pager and only refreshes the bar when the panel is open.
                if (groups.toString() == value.toString() && binding.viewPager.adapter != null) {
                    if (expanded) {
                        refreshGroupBarItems()
                    }
                    return
                }
                // A copy is kept, so later changes to the posted list do not change the pages.
                groups = ArrayList<OptionalGroupInfo>().apply {
                    addAll(value)
                }
                // keep the current selection if it is still present, else restore the saved group
                groups?.let groupsLet@{ groups ->
                    selectedGroup?.let { selected ->
                        if (selected in groups) {
                            return@groupsLet
                        }
                    }

                    selectedGroup = groups.find {
                        val tempGroupId = it.groupId
                        tempGroupId == selectedGroupName
                    }
                    if (selectedGroup == null && value.isNotEmpty()) {
                        selectedGroup = value[0]
                    }
                }

                // A new adapter is built for every changed list, and each page is created from
                // value at its index.
                binding.viewPager.adapter = object :
                    LazyViewPagerAdapterV1(
                        binding.viewPager,
                        value.size,
                        this@EthOptionalMainFragment,
                        itemFragment = { EthOptionalFragment.newInstance(value[it]) }
                    ) {
                    // The item id comes from the group id, so each page is identified by its group
                    // and not by its position.
                    override fun getItemId(position: Int) = getGroupIdLong(groups!![position].groupId)
                }
                selectedIndex.let {
                    if (it != -1) {
                        // The pager jumps to the selection without animation. When the index is -1
                        // it is left where the new adapter put it.
                        binding.viewPager.setCurrentItem(it, false)
                    }
                }
                showTabs(ArrayList<String>().apply {
                    groups?.forEach {
                        add(it.groupName)
                    }
                })

                // The bar is refilled on every changed list: with all groups when sorting with the
                // panel closed, otherwise with the visible groups plus "+".
                if (!expanded) {
                    if (sortMode) {
                        refreshSortBarItems()
                    } else {
                        refreshGroupBarItems()
                    }

                }
                if (expanded) {
                    refreshGroupBarItems()
                }
            }

        })

        viewModel.adTabs.vmObserverDefault(false, object : ApiLiveDataObserver<EthAdTradeTabVo>() {
            override fun onSuccess(vo: EthAdTradeTabVo?) {
                // The trade tab is bound whenever posCodes is not null, but banners start only
                // when that list has entries.
                if (vo != null && vo.posCodes != null) {
                    binding.setTradeTab(vo)
                    if (!CollectionUtils.isEmpty(vo.posCodes)) {
                        showBanners(vo.posCodes!!)
                    }
                }
            }
        })

    }

    /**
     * Each banner item passed in must be a TradTabVo, because the cast fails for any other type.
     */
    class BannerImageLoader : ImageLoader() {
        override fun displayImage(context: Context, path: Any, imageView: ImageView) {
            val info = path as EthAdTradeTabVo.TradTabVo
            Glide.with(imageView)
                .load(info.img)
                .apply(
                    RequestOptions().centerCrop()
                        .optionalTransform(RoundedCornersTransformation())
                )
                .into(imageView)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            // Tapping a banner opens its url in the web view route, with a header and a close
            // button.
            imageView.setOnClickListener {
                ARouter.getInstance().build("/oa/JFWebViewActivity")
                    .withString("webUrl", info.url)
                    .withBoolean("isNeedHeader", true)
                    .withBoolean("isCloseBtn", true)
                    .withBoolean("backHeader", true)
                    .withBoolean("isGoback", false)
                    .navigation()
            }
        }

        override fun createImageView(context: Context?): ImageView? {
            return RatioImageView(context).apply {
                setRatio(0.198f)
            }
        }
    }

    companion object {
    }

}
