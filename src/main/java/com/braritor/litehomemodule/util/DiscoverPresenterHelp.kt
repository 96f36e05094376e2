/*
 * Loads five discover-page sources through a DiscoverViewModel and merges their results into one
 * list of DiscoverModel rows for a DiscoverListCallback. The constructor registers one observer
 * callback per source, each holding this helper. A caller picks a load type with changeLoadType,
 * which resets loaded flags and fires requests. dispatchResult builds the list and notifies the
 * listener only once isAllLoaded sees all five flags set.
 */
package com.braritor.litehomemodule.util

import android.content.Context
import app.discover.BannerCallback
import app.discover.DiscoverListCallback
import app.discover.HotNewsCallback
import app.discover.HotStockCallback
import app.discover.IpoCountCallback
import app.discover.NewStockCallback
import app.util.vmObserverDefault
import com.braritor.litecommonlib.base.EthBaseActivity
import com.braritor.litecommonlib.http.databean.DiscoverHotNewsListModel
import com.braritor.litecommonlib.http.databean.DiscoverHotNewsModel
import com.braritor.litecommonlib.http.databean.DiscoverModel
import com.braritor.litehomemodule.viewmodel.DiscoverViewModel
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The Context must be an EthBaseActivity, because initRequest casts it when registering observers;
 * a null or other Context makes that cast fail during construction.
 */
class DiscoverPresenterHelp(c: Context?) {

    private var context: Context? = null
    private var completeListener: DiscoverListCallback? = null
    var firstModel: DiscoverModel? = null
    var secondModel: DiscoverModel? = null
    var stockModel: DiscoverModel? = null
    private var headerModel: DiscoverModel? = null
    var hotNews: DiscoverHotNewsModel? = null
    var firstLoaded = AtomicBoolean(false)
    var secondLoaded = AtomicBoolean(false)
    var thirdLoaded = AtomicBoolean(false)
    var fourthLoaded = AtomicBoolean(false)
    var fifthLoaded = AtomicBoolean(false)
    /**
     * Stays -1 until changeLoadType runs. Types 0 and 1 reload every source, and type 2 fetches
     * only further hot news.
     */
    private var loadType:Int? = -1
    /**
     * Rows accumulate across buildList calls and are cleared only by load types 1 and 2.
     */
    private val items = ArrayList<DiscoverModel>()
    private var defaultModel: DiscoverModel? = null
    /**
     * Paging cursor passed to loadHotNews. buildList sets it to the last news item's id, and full
     * reloads reset it to an empty string.
     */
    private var labelNewsId: String? = null
    private var viewModel: DiscoverViewModel? = null

    init {
        this.context = c
        viewModel = DiscoverViewModel()
        // This type-1 row is put at the head of the list on full reloads.
        if (defaultModel == null) {
            defaultModel = DiscoverModel()
            defaultModel!!.type = 1
        }
        initRequest()
    }

    fun initRequest() {
        // Observers are registered once, in init, so repeated loads reuse them.
        viewModel?.banners?.vmObserverDefault(context as EthBaseActivity<*>, BannerCallback(this@DiscoverPresenterHelp))
        viewModel?.hotStocks?.vmObserverDefault(context as EthBaseActivity<*>, HotStockCallback(this@DiscoverPresenterHelp))
        viewModel?.newStock?.vmObserverDefault(context as EthBaseActivity<*>, NewStockCallback(this@DiscoverPresenterHelp))
        viewModel?.hotNews?.vmObserverDefault(context as EthBaseActivity<*>, HotNewsCallback(this@DiscoverPresenterHelp))
        viewModel?.ipoCountry?.vmObserverDefault(context as EthBaseActivity<*>, IpoCountCallback(this@DiscoverPresenterHelp))
    }

    /**
     * One flag per source; a single unset flag holds back dispatchResult.
     */
    val isAllLoaded: Boolean
        get() = firstLoaded.get() && secondLoaded.get() && thirdLoaded.get() && fourthLoaded.get() && fifthLoaded.get()

    fun resetLoaded() {
        firstLoaded.set(false)
        secondLoaded.set(false)
        thirdLoaded.set(false)
        fourthLoaded.set(false)
        fifthLoaded.set(false)
    }

    fun buildList() {
        // When loadType is 2, the section rows and the type-5 header are skipped, so only type-6
        // news rows are appended.
        if (loadType == null || loadType != 2) {
            if (firstModel != null) {
                items.add(firstModel!!)
            }
            if (secondModel != null) {
                items.add(secondModel!!)
            }
            // The new-stock section is shown only when its apply list has at least one entry.
            if (stockModel != null && stockModel?.newStockModel?.applyList != null && stockModel?.newStockModel?.applyList?.isEmpty() == false) {
                items.add(stockModel!!)
            }
        }
        var list: List<DiscoverHotNewsListModel>? = null
        if (hotNews != null) {
            list = hotNews!!.data
        }
        if (list != null && list.isNotEmpty()) { // 构建热门资讯数据
            if (loadType == null || loadType != 2) {
                headerModel = DiscoverModel()
                headerModel!!.type = 5
                items.add(headerModel!!)
            }
            // The last item's id is kept so that the next type-2 request continues after it.
            labelNewsId = list[list.size - 1].labelNewsId
            for (s in list) {
                val discoverModel = DiscoverModel()
                discoverModel.type = 6
                discoverModel.hotNewsModel = s
                items.add(discoverModel)
            }
        }
    }

    fun setCompleteListener(completeListener: DiscoverListCallback) {
        this.completeListener = completeListener
    }

    /**
     * With four flags set this does nothing; when the fifth is set, the list is built and
     * delivered.
     */
    fun dispatchResult() {
        if (isAllLoaded) {
            buildList()
            if (completeListener != null) {
                completeListener!!.onDiscoverLoaded(loadType, items)
            }
        }
    }

    fun requestAll() {
        viewModel?.loadBanners(context)
        viewModel?.loadHotStocks(context)
        viewModel?.loadNewStock(context)
        viewModel?.loadHotNews(context, labelNewsId)
        viewModel?.loadIpoCountry()
    }

    /**
     * Type 0 keeps the current items and models and appends the default row. Type 1 clears both
     * first. Type 2 clears items so the listener receives only the new news rows.
     */
    fun changeLoadType(type: Int?) {
        loadType = type
        when (type) {
            0 -> {
                labelNewsId = ""
                items.add(defaultModel ?: DiscoverModel())
                resetLoaded()
                requestAll()
            }
            // clearModels runs before the also block resets the list and requests.
            1 -> clearModels()
                .also {
                    labelNewsId = ""
                    items.clear()
                    items.add(defaultModel ?: DiscoverModel())
                    resetLoaded()
                    requestAll()
                }
            2 -> {
                items.clear()
                // Only the news flag is reset, so the other four keep their earlier values and
                // dispatch still depends on them being true.
                fourthLoaded.set(false)
                viewModel?.loadHotNews(context, labelNewsId)
            }
        }
    }

    fun clearModels() {
        firstModel = null
        secondModel = null
        stockModel = null
        hotNews = null
    }

}
