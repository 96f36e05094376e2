/*
 * Turns rows of raw quote values into Stock objects. For any row that matches the stock currently
 * in live data, it stores that row on the view model and posts it to two live data. Each row is
 * read by position against fieldNames.
 */
package app.quote.detail.task

import com.braritor.litecommonlib.http.databean.BaseResult
import com.braritor.litecommonlib.http.databean.QuoDetailsBean
import com.braritor.quotes.detail.model.EthStockDetailViewModel
import com.braritor.server.data.Stock
import app.module.common.core.util.LiveDataUtils

class UpdateQuoteDetailTask(private val quoDetails: QuoDetailsBean?, private val viewModel: EthStockDetailViewModel, private val fieldNames: Array<String>) {

    fun update() {
        val details = quoDetails?.data?: return
        run parse@{
            details.forEach { list ->
                val stockInfo: Stock = EthStockDetailViewModel.getStockProxy(viewModel).newInstance()
                // 仅遍历，数据需要更新那些字段
                run rangeFields@{
                    // Only the first min(row size, fieldNames size) values are injected, so a
                    // 5-value row with 3 names sets 3 fields. Each value is cast to String, so a
                    // non-string value throws.
                    for (i in 0 until Math.min(list.size, fieldNames.size)) {
                        EthStockDetailViewModel.getStockProxy(viewModel).inject(stockInfo, fieldNames[i], list[i] as String)
                    }
                }
                // If several rows match, each one is posted and the last one stays set. When the
                // live data holds no stock, only a row with a null assetid can match.
                if (stockInfo.assetid == viewModel.getStockLiveData().getValue()?.assetId) {
                    viewModel.setStock(stockInfo)
                    val resultStock =
                        BaseResult("000000", "", stockInfo)
                    viewModel.getStockLiveData3().postValue(stockInfo)
                    LiveDataUtils.postBaseResult(viewModel.getStockResultLiveData(), resultStock)
                }
            }

        }
    }

}
