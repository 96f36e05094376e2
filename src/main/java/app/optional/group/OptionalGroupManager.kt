package app.optional.group

import android.content.Context
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.quotes.optional.model.OptionalGroupInfo
import com.braritor.quotes.optional.model.OptionalInfo
import com.braritor.quotes.optional.model.StockInGroup
import com.braritor.quotes.optional.model.isDefaultGroup
import com.valbetor.quolib.utils.MarketUtils
import app.optional.dialog.OptionalModifyGroupDialog
import app.quotes.optional.group.api.OptionalApi
import app.util.getString2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Requests run in this singleton's MainScope, so they are not tied to any screen's lifecycle.
 */
object OptionalGroupManager : CoroutineScope by MainScope(){

    /** This object itself, as the handlers in this package name it. */
    @JvmStatic
    val instance: OptionalGroupManager
        get() = this
/*object: 修饰单例对象
    兼具有：  静态（不用实例化）  + 非静态 （自己自身）      以及支持实现接口
 */

    /**
     * 自选股增加保存到分组
     *
     * @param groupId 分组id
     * @param assetId 需要添加的自选股assetId
     * @param callback 返回数据 true 保存成功 false 保存失败
     */
    fun addStockToGroup(
        groupId: String,
        assetId: String,
        callback: ((Boolean) -> Unit)?
    ) {
        val list = arrayListOf(assetId)// arrayListOf表示集合
        addStocksToGroup(groupId, list, callback)
    }

    /**
     * 自选股添加到分组
     *
     * @param groupId 自选股组id
     * @param assetIdList 添加的自选股assetId
     * @param callback 返回数据 true 保存成功 false 保存失败
     */
    fun addStocksToGroup(
        groupId: String,
        assetIdList: List<String>,
        callback: ((Boolean) -> Unit)?
    ) {

        // The local DB is written only after the server accepts the add, in LaunchSaveTask. On
        // session-expiry codes the callback is not invoked.
        requestBaseInScope(this,
            requestBlock = {

                EthHttpUtils.get(OptionalApi::class.java).addOtherGroup(
                    JSONObject().apply {
                        // The default group is sent as the number -1; other groups send their
                        // string id.
                        this["groupId"] =
                            if (groupId.isDefaultGroup()) -1 else groupId
                        this["assetVoList"] = JSONArray().apply {
                            assetIdList.forEach {
                                this.add(JSONObject().apply {
                                    this["assetId"] = it
                                    // Code and market are both derived from the assetId, so each
                                    // entry needs only the id as input.
                                    this["stockCode"] = MarketUtils.getCode(it)
                                    this["stockType"] = MarketUtils.getMarket(it)
                                })
                            }
                        }
                    }
                )
            },
            successBlock = LaunchSaveTask(groupId,assetIdList,callback)
            ,
            errorBlock = SessionErrorHandler(callback)
        )
    }

    /**
     * 分组中删除自选股
     * @param groupId 删除自选股所属的分组id
     * @param assetId 删除的自选股assetId
     * @param callback 删除结果回调
     */
    fun removeStockFromGroup(
        groupId: String,
        assetId: String,
        callback: ((Boolean) -> Unit)?
    ) {
        val idList = arrayListOf<String>().apply {
            this.add(assetId)
        }
        removeStocksFromGroup(groupId, idList, callback)
    }

    /**
     * 分组中批量删除自选股
     *
     * @param groupId 删除自选股所属的分组id
     * @param assetIdList 需要删除的自选股id列表
     * @param callback 删除结果回调 true 删除成功  false 删除失败
     */
    fun removeStocksFromGroup(
        groupId: String,
        assetIdList: List<String>,
        callback: ((Boolean) -> Unit)?
    ) {
        // Only the server call is made here; DeleteStocksFromGroup receives the ids for the
        // follow-up.
        requestBaseInScope(this,{
            EthHttpUtils.get(OptionalApi::class.java).deleteStocks(
                JSONObject().apply {
                    // The default group is sent with delAll 1 and groupId 1, unlike the -1 used
                    // when adding.
                    this["delAll"] = if (groupId.isDefaultGroup()) 1 else 0
                    this["groupId"] = if (groupId.isDefaultGroup()) 1 else groupId
                    this["assetIds"] = JSONArray().apply {
                        // Ids go as plain strings here, whereas adding sends an object per stock.
                        addAll(assetIdList)
                    }
                }
            )
        },DeleteStocksFromGroup(groupId,assetIdList,callback),SessionErrorBoolHandler(callback))
    }

    /**
     * 获取分组信息
     * @param assetIdList 要查找的自选股列表
     * @param callback 查找结果回调
     */
    fun loadGroupsContainingStocks(
        assetIdList: List<String>,
        callback: ((StockInGroup?) -> Unit)?
    ){
        requestBaseInScope(this,
            FetchStocksInGroupRequest(assetIdList),
            StockGroupCallback(callback),
            StockGroupErrorHandler(callback))
        }

    /**
     * 分组名称修改弹窗显示
     *
     * @param context 上下文，传Activity
     * @param callback 点击弹窗ok回调
     */
    fun showGroupPicker(context: Context,
                        callback: ((OptionalGroupInfo?) -> Unit)?){
        OptionalModifyGroupDialog(
            context = context,
            title = getString2(com.braritor.quotes.R.string.trade151),
            savingAction = GroupNameConfirmHandler(callback,context)
        ).show()
    }

    /**
     *自选分组排序请求接口
     * @param list 排序后的分组列表
     * @param result 排序结果回调
     */
    fun deleteGroupStocks(list: List<OptionalGroupInfo>,result: (Boolean) -> Unit) {
        // The order of list is the order sent to the server; the same list is handed to the
        // success handler.
        requestBaseInScope(OptionalGroupManager,
            SortGroupsRequest(list),
            ReorderGroupsHandler(result,list)
             ,
            ErrorToastBoolHandler(result))
    }

    /**
     * 排序之后 自选股排序接口实现，
     * @param groupId 传需要排序的自选分组 id 。ui页面逻辑需要根据此id过滤出需要排序的自选股集合
     * @param stocks    需要排序的自选股lsit
     * @param callback 回调方法，返回排序或置顶操作结果，操作成功的自选股列表
     */
    fun saveStockOrder(groupId: String,
                       stocks: List<OptionalInfo>,
                       callback: ((Boolean, List<OptionalInfo>) -> Unit)?) {
        // The stocks order is the order saved. The failure handler also gets stocks so the caller
        // can restore the previous order.
        requestBaseInScope(this,
            UpdateGroupSortRequest(groupId, stocks),
            SaveSortedOptionalsAction(groupId,stocks, callback),
            SyncFailureHandler(callback,stocks))
    }

    /**
     * 刷新自选股分组
     * @param callback 获取数据回调 true 获取数据成功；false 获取数据失败
     */
    fun refreshGroupSizes(callback: ((Boolean) -> Unit)? = null) {
        requestBaseInScope(this,
            FetchOptionalsRequest(),
            OptionalsLoadedHandler(callback),
            ErrorCallback(callback))
    }

    /**
     * 修改 DB 中分组中自选股数量统计
     *
     * @param callback 回调方法，返回执行更新结果
     */
    fun syncStockCounts(callback: ((Boolean) -> Unit)? = null) {
        requestBaseInScope(this,
            FetchGroupSizeRequest(),
            StockCountUpdater(callback),
            ErrorReportHandler(callback))
    }

    /**
     * 自选置顶 或 自选股排序，注意当为默认分组时会直接返回失败
     *
     * @param groupId 自选股分组 id ，过滤出需要置顶的自选股集合
     * @param stocks 需要置顶排序的自选股列表List
     * @param target 需要置顶的自选股
     * @param callback 回调方法，返回操作结果，排序或置顶结果，操作成功的自选股列表
     */
    fun pinStockToTop(groupId: String,
                      stocks: List<OptionalInfo>,
                      target: OptionalInfo,
                      callback: ((Boolean, List<OptionalInfo>) -> Unit)?){
        // An empty list returns without invoking the callback, so the caller gets no result.
        if (stocks.isEmpty()) return
        // The default group cannot be reordered: false is reported with the unchanged list, and no
        // request is sent.
        if (groupId.isDefaultGroup()) {
            callback?.invoke(false,stocks)
            return
        }
        // Copying leaves the caller's list untouched.
        val temp = arrayListOf<OptionalInfo>()
        temp.addAll(stocks)
        // Removing before inserting moves the target to the front, e.g. [A, B, C] with target C
        // becomes [C, A, B]. If target is absent, the list grows by one.
        temp.remove(target)
        temp.add(0, target)
        saveStockOrder(groupId, temp, callback)
    }
}
