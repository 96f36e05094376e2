/*
 * Success step for adding stocks to a group. On the IO dispatcher of OptionalGroupManager's scope,
 * it rewrites the group's rows in the local database and stores the new count on the group record.
 * It then asks the manager to re-sync the counts from the server, and the callback gets that
 * result.
 */
package app.optional.group

import com.braritor.quotes.optional.db.EthOptionalDBManagaer
import com.braritor.quotes.optional.model.OptionalInfo
import com.valbetor.quolib.utils.MarketUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LaunchSaveTask(private val groupId: String,
                     private val assetIds: List<String>,
                     private val callback: ((Boolean) -> Unit)?)
    : (String?) -> Unit{

    override fun invoke(result: String?) {
        OptionalGroupManager.launch(Dispatchers.IO) {
            // Starts as the number of rows left after the delete and grows by one for each
            // inserted stock. For example, 3 remaining rows plus 2 added stocks give sortIndex 3
            // and 4 and a final size of 5.
            var size = 0
            EthOptionalDBManagaer.getInstance()?.optionalDao()?.let { dao ->
                // 先删除分组中已有的同一批自选股，再按当前数量顺延排序写入
                try {
                    dao.deleteByGroupIdAndAssetIds(groupId, assetIds)
                    size = dao.getByGroupId(groupId)?.size ?: 0
                    val list = arrayListOf<OptionalInfo>()
                    assetIds.forEach {
                        val groupInfo = OptionalInfo().apply {
                            this.groupId = this@LaunchSaveTask.groupId
                            assetId = it
                            stockCode = MarketUtils.getCode(it)
                            stockType = MarketUtils.getMarket(it)
                            sortIndex = size
                            size++
                        }
                        list.add(groupInfo)
                    }
                    dao.insertAll(list)
                } catch (e: Throwable) {
                    // On any database failure the count becomes 0, and that 0 is what gets written
                    // to the group record.
                    size = 0
                }
            }
            EthOptionalDBManagaer.getInstance()?.groupDao()?.let { dao ->
                dao.findByGroupId(groupId)?.let { da ->
                    da.stockCount = Math.max(size, 0)
                    dao.insert(da)
                }
            }
            OptionalGroupManager.syncStockCounts(SuccessCallback(callback))
        }
    }
}
