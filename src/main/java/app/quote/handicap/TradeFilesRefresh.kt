/*
 * Refreshes the fragment's two order lists, with buy entries in the right adapter and sell entries
 * in the left. It then updates the contrast bar from the commission of the first buy and first
 * sell entry.
 */
package app.quote.handicap

import com.braritor.quotes.detail.adapter.TradeFilesDiffCallBack
import com.braritor.quotes.detail.fragment.EthTradeFileRightFragment

/**
 * 委比刷新
 * @param fragment 当前Fragment
 * @param limit 限制个数
 * */
fun TradeFilesRefresh(fragment: EthTradeFileRightFragment, limit: Int) {
    // When both adapters already hold data, a diff update is applied; otherwise the data is fully
    // replaced. Buy entries use the first limit items and sell entries the last limit items.
    if (fragment.rightAdapter.data.isNotEmpty() && fragment.leftAdapter.data.isNotEmpty()) {
        fragment.rightAdapter.setNewDiffData(
            TradeFilesDiffCallBack(
                fragment.buyList.take(
                    limit
                )
            ), false
        )
        fragment.leftAdapter.setNewDiffData(
            TradeFilesDiffCallBack(
                fragment.sellList.takeLast(
                    limit
                )
            ), false
        )
    } else {
        fragment.rightAdapter.setNewData(fragment.buyList.take(limit))
        fragment.leftAdapter.setNewData(fragment.sellList.takeLast(limit))
    }
    // Both buyList and sellList must be non-empty here, or indexing [0] throws.
    fragment.updateContrastBar(
        fragment.buyList[0].commission,
        fragment.sellList[0].commission
    )
}
