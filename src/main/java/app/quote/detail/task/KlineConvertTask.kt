/*
 * Converts raw chart rows into KlineModel objects. It posts the whole list when no candles are
 * loaded yet, and otherwise only the newest model as an incremental update.
 */
package app.quote.detail.task

import com.braritor.quotes.detail.bean.ChartData
import com.braritor.quotes.detail.bean.KlineModel
import com.braritor.quotes.detail.model.EthKlineViewModel
import app.chart.model.CandleData

/**
 *k线转化
 */
fun KlineConvertTask(
    chartData: ChartData?,
    items: List<CandleData>?,
    viewModel: EthKlineViewModel
) {
    //转化k线数据
    val list = chartData?.data
        ?.map {
            KlineModel().apply {
                // Cells are read by position: 0 time, 1 open, 2 high, 3 low, 4 close, 5 volume, 6
                // turnover, 7 last. A null cell stringifies to "null", which is mapped to "" so
                // the field parses to null.
                time = it[0].toString().let { if (it == "null") "" else it }.toLongOrNull()
                open = it[1].toString().let { if (it == "null") "" else it }.toFloatOrNull()
                high = it[2].toString().let { if (it == "null") "" else it }.toFloatOrNull()
                low = it[3].toString().let { if (it == "null") "" else it }.toFloatOrNull()
                close = it[4].toString().let { if (it == "null") "" else it }.toFloatOrNull()
                volume = it[5].toString().let { if (it == "null") "" else it }.toDoubleOrNull()
                turnover = it[6].toString().let { if (it == "null") "" else it }.toDoubleOrNull()
                last = it[7].toString().let { if (it == "null") "" else it }.toFloatOrNull()
            }
        }

    // A null or empty items list means the chart holds nothing yet, so the full list replaces it;
    // otherwise the chart gets only the last entry.
    if (items == null || items.isEmpty()) {
        viewModel.klineList.postValue(list)
    } else {
        viewModel.latestKline.postValue(list?.lastOrNull())
    }
}
