/*
 * Posts the snapshot and the index list. It then turns the concept rows, rather than industry
 * rows, into IndustryInfo objects, posts them on industryLive and calls refresh() last.
 */
package quotes.market.refresh

import com.braritor.quotes.market.bean.IndustryInfo
import com.braritor.quotes.market.bean.IndustryInfos
import com.braritor.quotes.market.bean.MarketInfos
import com.braritor.quotes.market.bean.Stk
import com.braritor.quotes.market.model.EthUSMarketViewModel

class UsConceptRefresh(private val viewModel: EthUSMarketViewModel, private val infos: MarketInfos?) {


    fun invokeSuspend() {
        viewModel.indexInfosLive.postValue(infos)
        infos?.idxs?.let {
            viewModel.updateStocks(it)
        }
        infos?.concepts?.let {
            val buk = ArrayList<IndustryInfo>(it.size)
            it.forEach {
                // Concept rows use the same positions as industry rows: 0 code, 1 abb, 2 name, 3
                // stkBuk, 4 nam, 5 upDown, 6 latestNew and 7 ratio.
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
            // Row order is kept. An empty concepts list still posts an empty IndustryInfos.
            viewModel.industryLive.postValue(IndustryInfos(buk))
        }
        viewModel.refresh()
    }
}
