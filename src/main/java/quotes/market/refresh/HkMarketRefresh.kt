/*
 * Follows the same flow as the base refresh, but handles only the snapshot, the index list and the
 * industry rows. The industry rows are mapped into Stk and IndustryInfo objects before refresh()
 * is called.
 */
package quotes.market.refresh

import com.braritor.quotes.market.bean.IndustryInfo
import com.braritor.quotes.market.bean.IndustryInfos
import com.braritor.quotes.market.bean.MarketInfos
import com.braritor.quotes.market.bean.Stk
import com.braritor.quotes.market.model.EthHKMarketViewModel

class HkMarketRefresh(private val viewModel: EthHKMarketViewModel, private val infos: MarketInfos?) {

    fun invokeSuspend() {
        viewModel.indexInfosLive.postValue(infos)

        infos?.idxs?.let {
            viewModel.updateStocks(it)
        }
        infos?.indus?.let {
            val buk = ArrayList<IndustryInfo>(it.size)
            it.forEach {
                val name = it[2] ?: ""
                val code = it[0] ?: ""
                val abb = it[1] ?: ""
                val nam = it[4] ?: ""
                val stkBuk = it[3] ?: ""
                // ratio must parse as a whole number. "12" gives 12, while "1.5", a blank cell or
                // a null cell gives 0.
                val ratio = it[7]?.toIntOrNull() ?: 0
                // latestNew and upDown stay nullable, unlike the text cells above, which default
                // to empty strings.
                val latestNew = it[6]
                val upDown = it[5]
                val stk = Stk(nam, stkBuk, ratio, latestNew, upDown)
                buk.add(IndustryInfo(name, code, abb, stk))
            }
            viewModel.industryLive.postValue(IndustryInfos(buk))
        }
        viewModel.refresh()
    }
}
