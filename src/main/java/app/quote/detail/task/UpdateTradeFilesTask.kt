/*
 * Parses raw quote rows into Stock objects. For the row that matches the view model's current
 * stock, it stores the row as currentStock and posts it on the fourth stock live data. When the
 * stock type passes MarketUtils.isCode120To140 and the trade mode is not 2, the first bid and ask
 * level is replaced from a pipe-separated extended-session field. Any Throwable is caught and
 * dropped, so a failure stops the loop without a signal.
 */
package app.quote.detail.task

import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.http.databean.QuoDetailsBean
import com.braritor.quotes.detail.model.EthTradeFilesViewModel
import com.braritor.quotes.optional.viewmodel.OptionalStockManager
import com.braritor.server.data.Stock
import com.valbetor.quolib.utils.MarketUtils
import app.module.common.core.util.logVerbose

import kotlinx.coroutines.CoroutineScope

class UpdateTradeFilesTask(
    private val scope: CoroutineScope,
    private val quoDetails: QuoDetailsBean?,
    private val fieldNames: Array<String>,
    private val viewModel: EthTradeFilesViewModel,
    private val stockInfo: BaseStockInfo
) {

    fun update() {
        try {
            val details = quoDetails?.data ?: return
            details.forEach { list ->
                val stock: Stock =
                    OptionalStockManager.stockProxy.newInstance()
                // 仅遍历，数据需要更新那些字段
                for (i in 0 until Math.min(list.size, fieldNames.size)) {
                    // The template turns any value into text, so non-string values are accepted
                    // and null becomes "null".
                    OptionalStockManager.stockProxy.inject(
                        stock,
                        fieldNames[i],
                        "${list[i]}"
                    )
                }
                if (stock.assetid == viewModel.getStockLiveData().getValue()?.assetId) {
                    viewModel.currentStock = stock
                    //计算美股的盘前盘后数据
                    if (MarketUtils.isCode120To140(
                            stockInfo.stkType
                        ) && viewModel.getTradeMode() != 2
                    ) {
                        // Mode 0 reads field_us_before, and any other mode that reaches this point
                        // reads field_us_after.
                        val usPeriod = if (viewModel.getTradeMode() == 0) {
                            logVerbose(scope, "field_us_before ${stock.field_curr_us_period} ${stock.field_us_before}")
                            stock.field_us_before
                        } else {
                            logVerbose(scope, "field_us_after ${stock.field_curr_us_period} ${stock.field_us_after}")
                            stock.field_us_after
                        }
                        // A null field gives the text "null", which maps to an empty string.
                        // Splitting that yields one part, so the quotes stay as injected.
                        val str = if ("$usPeriod" == "null") "" else "$usPeriod"
                        val ss = str.split("|")
                        // For example, a 12-part string "p0|...|p11" sets bid1=p7, bidqty1=p8,
                        // ask1=p9 and askqty1=p10.
                        if (ss.size > 11) {
                            stock.bid1 = ss[7]
                            stock.bidqty1 = ss[8]
                            stock.ask1 = ss[9]
                            stock.askqty1 = ss[10]
                        }
                    }
                    viewModel.getStockLiveData4().postValue(stock)
                }
            }
        } catch (_: Throwable) {
        }

    }

}
