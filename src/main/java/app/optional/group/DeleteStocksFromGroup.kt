/*
 * Runs after the server accepts removing stocks from a group. It applies the same removal to the
 * local database, lowers the stored stock count, then asks OptionalGroupManager to resync counts.
 * The result string is ignored.
 */
package app.optional.group

import app.util.logVerbose
import com.braritor.quotes.optional.db.EthOptionalDBManagaer
import com.braritor.quotes.optional.model.isDefaultGroup
import kotlin.math.max

/**
 * 从指定分组删除批量自选股
 */
internal class DeleteStocksFromGroup(
    private val groupName: String,
    private val stockIds: List<String>,
    private val callback: ((Boolean) -> Unit)?
) : (String?) -> Unit {
    override fun invoke(result: String?) {
        // For the default group, rows are deleted by asset id alone, with no group filter.
        if (groupName.isDefaultGroup()) {
            logVerbose(OptionalGroupManager.instance, "clearDb deletAllOptionalList 本地删除部分自选股")
            EthOptionalDBManagaer.getInstance()?.optionalDao?.deleteByAssetIds(stockIds)
        } else {
            EthOptionalDBManagaer.getInstance()?.optionalDao?.deleteByGroupIdAndAssetIds(groupName, stockIds)
        }
        val groupDao = EthOptionalDBManagaer.getInstance()?.groupDao
        val groupInfo = groupDao?.findByGroupId(groupName)
        groupInfo?.apply {
            // The count is clamped at zero: a stored count of 2 with 3 ids gives 0, not -1.
            stockCount = max(stockCount - stockIds.size, 0)
            groupDao?.insert(groupInfo)
        }
        OptionalGroupManager.instance.syncStockCounts(ReportSuccessCallback(callback))
    }

}
