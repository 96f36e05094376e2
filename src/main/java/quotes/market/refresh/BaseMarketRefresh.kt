/*
 * Pushes one market snapshot into the view model. The whole snapshot, the index list, the up and
 * down stock lists, the surplus data and the industry rows each go to their own LiveData. Any part
 * that is null is skipped, and refresh() is called last.
 */
package quotes.market.refresh

import com.braritor.quotes.market.bean.IndustryInfo
import com.braritor.quotes.market.bean.IndustryInfos
import com.braritor.quotes.market.bean.MarketInfos
import com.braritor.quotes.market.bean.Stk
import com.braritor.quotes.market.model.BaseMarketViewModel

class BaseMarketRefresh(private val viewModel: BaseMarketViewModel, private val infos: MarketInfos?) {

    fun invokeSuspend() {
        // This is posted even when infos is null, so observers then receive null.
        viewModel.indexInfosLive.postValue(infos)
        infos?.idxs?.let {
            viewModel.updateStocks(it)
        }
        infos?.stks?.let {
            viewModel.upStocksLive.postValue(viewModel.parseMarketStocks(it))
        }
        infos?.downStks?.let {
            viewModel.downStocksLive.postValue(viewModel.parseMarketStocks(it))
        }
        infos?.surplus?.let {
            viewModel.surplusLive.postValue(viewModel.parseSurplus(it))
        }
        infos?.indus?.let {
            val buk = ArrayList<IndustryInfo>(it.size)
            it.forEach {
                // Each industry row is read by position: 0 code, 1 abb, 2 name, 3 stkBuk, 4 nam, 5
                // upDown, 6 latestNew and 7 ratio. Null text cells become empty strings.
                val name = it[2] ?: ""
                val code = it[0] ?: ""
                val abb = it[1] ?: ""
                val nam = it[4] ?: ""
                val stkBuk = it[3] ?: ""
                val ratio = it[7]?.toIntOrNull() ?: 0
                val latestNew = it[6]
                val upDown = it[5]
                val stk = Stk(nam, stkBuk, ratio, latestNew, upDown)
                buk.add(IndustryInfo(name, code, abb, stk))
            }
            // Row order is kept. An empty indus list still posts an empty IndustryInfos.
            viewModel.industryLive.postValue(IndustryInfos(buk))
        }
        viewModel.refresh()
    }
}
