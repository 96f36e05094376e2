/*
 * Keeps the watchlist of one stock group in memory, in a local database and on screen. switchGroup
 * first shows the cached rows from the database, then asks the server for the group's list and
 * hands the reply to a task in app.optional.task. saveGroup is reached from loadGroup and through
 * applyGroup; it replaces the in-memory list and the group's rows, registers the stocks with
 * OptionalStockManager and may request quotes. Every such update ends in sortList, which hands
 * either the stored order or a sorted copy to the Main thread. saveGroup and quote requests act
 * only while the attached lifecycle is RESUMED.
 */
package com.braritor.quotes.optional.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import app.optional.task.batchRemoveAction
import app.optional.task.refreshOptionalAction
import app.optional.task.setStocksAction
import app.optional.task.sortAsscetsAction
import app.pager.status.Result2
import app.quotes.optional.group.api.OptionalApi
import app.core.common.ui.toast.ToastHelper
import app.core.common.base.util.logVerbose
import app.core.common.base.util.requestBaseToLiveData
import app.core.common.base.util.requestBaseWithCallbacks
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.OptionSearchModel
import com.braritor.quotes.optional.db.EthOptionalDBManagaer
import com.braritor.quotes.optional.model.OptionStockComparator
import com.braritor.quotes.optional.model.OptionalInfo
import com.braritor.quotes.optional.model.SortField
import com.braritor.quotes.optional.model.getDefaultGroupId
import com.braritor.quotes.optional.model.isAllGroup
import com.braritor.quotes.optional.model.isDefaultGroup
import com.valbetor.common.base.BaseApplication
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OptionalViewModel : EthBaseViewModel() {
    /**
     * Field name given to OptionStockComparator; it starts as the price field and is replaced on
     * each sortList call, so later reloads reuse the last chosen sort.
     */
    var sortGroup = SortField.price.name
    // 2:不排序
    var sortStatus = 2
    /**
     * In-memory list of the current group, written by saveGroup from IO coroutines and copied by
     * sortList; the copy-on-write list lets those reads iterate while a write replaces it.
     */
    private var optionals = CopyOnWriteArrayList<OptionalInfo>()

    var optionalInfos = MutableLiveData<List<OptionalInfo>>()
    var searchResult = MutableLiveData<Result2<OptionSearchModel>>()

    /**
     * Must be set from outside; while it is null no state counts as RESUMED, so saveGroup and
     * refreshStockQuotes do nothing.
     */
    @SuppressLint("StaticFieldLeak")
    var lifecycle: Lifecycle? = null

    fun switchGroup(groupId: String, refreshQuotes: Boolean = true) {
        //先加载本地数据库中的分组数据，不刷新行情
        loadGroup(groupId, false)
        requestBaseWithCallbacks({
            val param = JSONObject()
            // 如果是自定义分组，传递自定义groupId；如果是默认分组，groupId传-1
           if(groupId.isDefaultGroup()){
               param.put("groupId", -1)
               //需要过滤全品种
               if(!groupId.isAllGroup())
               param.put("tagType", groupId.getDefaultGroupId())
           }else{
               param.put("groupId", groupId)
           }
            (EthHttpUtils.get(OptionalApi::class.java)).getUserStockList(param)
        }, {
            // The server reply goes to sortAsscetsAction on IO with the original groupId and
            // refreshQuotes.
            launch(Dispatchers.IO){
                sortAsscetsAction(it, this@OptionalViewModel,groupId, refreshQuotes).invoke(this)
            }
        }, {
            val throwable = it.throwable
            // Failures that are not AppException show nothing. For the listed codes a
            // session-invalid dialog comes first; every AppException then shows a toast with
            // errorMsg, or with the failure's message when errorMsg is null.
            if (throwable is AppException) {
                if(throwable?.errorCode == "000005" || throwable.errorCode == "-9999" || throwable.errorCode == "1006"){
                    BaseApplication.getInstance().showSessionInvalidDialog(throwable.errorMsg)
                }
                ToastHelper.getInstance(BaseApplication.getInstance()).showError(throwable?.errorMsg?: it.message)
            }
        })
    }

    fun fetchSearchOptions() {
        // The reply or failure is wrapped into searchResult for observers.
        requestBaseToLiveData({
            EthHttpUtils.httpService.getHotRecommendedStocks("")
        }, searchResult)
    }

    private fun refreshStockQuotes(items: List<OptionalInfo>) {

        if (lifecycle?.currentState == Lifecycle.State.RESUMED) {
            requestBaseWithCallbacks({
                val param = JSONObject()
                val array = JSONArray()
                // Sends only the asset ids of the given items, as one JSON array under
                // assetIdList.
                array.addAll(items.map {
                    return@map it.assetId
                })
                param.put("assetIdList", array)
                (EthHttpUtils.get(OptionalApi::class.java)).getStockQuotData(param)
            }, {

                launch(Dispatchers.IO){
                    // The quote reply is handed to batchRemoveAction on IO together with this view
                    // model.
                    batchRemoveAction(it, this@OptionalViewModel).invoke(this)
                }
            }, {
                val throwable = it.throwable
                if (throwable is AppException) {
                    if(throwable?.errorCode == "000005" || throwable.errorCode == "-9999" || throwable.errorCode == "1006"){
                        BaseApplication.getInstance().showSessionInvalidDialog(throwable.errorMsg)
                    }
                    ToastHelper.getInstance(BaseApplication.getInstance()).showError(throwable?.errorMsg?: it.message)
                }
            })

        }
    }

    private fun saveGroup(groupId: String,items: List<OptionalInfo>?,refreshQuotes:Boolean) {
        if (lifecycle?.currentState == Lifecycle.State.RESUMED) {
            // The old list is dropped even when items is empty, so an empty server list leaves the
            // screen empty.
            optionals.clear()
            if (items.isNullOrEmpty()) {
                //服务器自选股清空时：也清空本地数据库当前分组数据
                logVerbose(this, "clearDb deletOptionalList groupId$groupId")
                EthOptionalDBManagaer.instance?.optionalDao?.deleteByGroupId(groupId)
            } else {
                //设置自选股分组id
                items.forEach {
                    // Each row gets the group id so that getByGroupId in loadGroup finds it again.
                    it.groupId = groupId
                }
                optionals.addAll(items)
                //清空数据库当前分组数据
                try {
                    EthOptionalDBManagaer.instance?.optionalDao?.deleteByGroupId(groupId)
                    //写入数据库当前分组数据
                    EthOptionalDBManagaer.instance?.optionalDao?.insertAll(items)
                }catch (e:Throwable){

                }
                logVerbose(this, "clearDb deletOptionalList groupId$groupId ")
                //刷新实时行情订阅列表
                OptionalStockManager.addOptionals(items, refreshQuotes)
                if(refreshQuotes){
                    refreshStockQuotes(items)
                }
            }
            // Runs on both branches with the last sort settings, so the screen is refreshed even
            // after a clear.
            sortList(sortGroup, sortStatus)
        }

    }

    /**
     * 从数据库加载自选资产列表
     */
    internal fun loadGroup(groupId: String, refreshQuotes: Boolean = true) {
        launch(Dispatchers.IO){
            val items = EthOptionalDBManagaer.instance?.optionalDao?.getByGroupId(groupId)
            logVerbose(this, "自选股数据库 $groupId 自选股 数量 ${items?.size}")
            // An empty or missing cache does not call saveGroup, so the previous list stays until
            // the server reply arrives.
            if (!items.isNullOrEmpty()) {
                saveGroup(groupId, items, refreshQuotes)
            }
        }
    }

    val sortCodes = arrayOf("0", "1", "9", "10", "159", "42", "2", "6", "1005", "1003", "1004")
    /**
     * 根据分组和排序逻辑调整自选列表
     * @param sortLeibie:排序字段
     * @param sortStatus: 2: 不排序，其余按 OptionStockComparator 排序
     */
    internal fun sortList(sortLeibie: String, sortStatus: Int) {
        this.sortGroup = sortLeibie
        this.sortStatus = sortStatus
        launch {
            // Example: sortStatus 2 with five stocks, or any status with no stocks, skips the
            // comparator and refreshOptionalAction publishes the stored order.
            if (sortStatus == 2 || optionals.isEmpty()) {
                launch(Dispatchers.Main){ //设置值时在主线程
                    refreshOptionalAction(this@OptionalViewModel).invoke(this)
                }
            } else {
                // Sorting a copy keeps optionals in stored order, so a later switch back to status
                // 2 can show that order again.
                val sortedStockList = ArrayList<OptionalInfo>(optionals)
                Collections.sort(sortedStockList, OptionStockComparator(sortLeibie, sortStatus))
                launch(Dispatchers.Main){ //设置值时在主线程
                    setStocksAction(this@OptionalViewModel, sortedStockList).invoke(this)
                }
            }
        }

    }

    /**
     * Reloads a group after one of its stocks was removed from it or moved to other groups. The
     * server list is fetched too, so a group left empty is cleared as well.
     */
    fun removeGroup(groupId: String) {
        // refreshQuotes keeps its default of true, so the server reply is handed on with quotes
        // wanted.
        switchGroup(groupId)
    }

    /**
     * Reloads a group after its stocks were reordered, e.g. one pinned to the top.
     */
    fun refreshGroup(groupId: String) {
        switchGroup(groupId)
    }

    override fun onCleared() {
        super.onCleared()
        // With the reference gone, later saveGroup and quote calls from pending coroutines do
        // nothing.
        lifecycle = null
    }

    /** The view model's saveGroup and stock list, for the coroutine blocks in app.optional.task. */
    companion object {
        fun applyGroup(viewModel: OptionalViewModel, groupId: String, items: List<OptionalInfo>?, refreshQuotes: Boolean) {
            viewModel.saveGroup(groupId, items, refreshQuotes)
        }

        /**
         * Returns the backing list itself rather than a copy, so callers see later saveGroup
         * changes.
         */
        fun getStocks(viewModel: OptionalViewModel): List<OptionalInfo> = viewModel.optionals
    }
}
