/*
 * Copies each group count reported by the server onto its stored group record, then reports true.
 */
package app.optional.group

import com.braritor.quotes.optional.db.EthOptionalDBManagaer
import com.braritor.quotes.optional.model.SycnOptionalGroupSize

/**
 * 根据接口返回的分组数量，更新 DB 中各分组的自选股数量
 */
class StockCountUpdater(private val callback: ((Boolean) -> Unit)?) : (SycnOptionalGroupSize?) -> Unit {

    fun updateStockCounts(sycnOptionalGroupSize: SycnOptionalGroupSize?) {
        if (sycnOptionalGroupSize != null){
            for (optionalgroup in sycnOptionalGroupSize){
                // A missing database, DAO or stored group only skips that entry. The callback
                // still receives true afterwards, even when the input is null.
                val db = EthOptionalDBManagaer.getInstance()?:continue
                val dao = db.groupDao()?:continue
                val groupInfo = dao.findByGroupId(optionalgroup.groupId)?:continue
                groupInfo.stockCount = optionalgroup.stockCount
                dao.insert(groupInfo)
            }
        }
        callback?.invoke(true)
    }

    override fun invoke(result: SycnOptionalGroupSize?) {
        updateStockCounts(result)
    }
}
