/*
 * Turns each Stock emitted by a flow into two ten-level order-book lists and shows them on the
 * fragment. StockHandicapCollector receives values through emit and hands them to handleStock.
 * handleStock turns every price, quantity and order count into text, stores the bid list (levels 1
 * to 10) and the ask list (levels 10 down to 1) on the fragment, and then schedules a
 * HandicapRefreshAction. The fragment's buyList and sellList are the shared state: they must be
 * assigned before the refresh runs, because HandicapRefreshAction reads them from the fragment
 * instead of receiving them. The collector's own scope is used only for the debug log.
 */
package app.quote.handicap

import androidx.lifecycle.lifecycleScope
import app.util.logDebug
import com.braritor.litecommonlib.data.HandicapItemBean
import com.braritor.quotes.detail.fragment.EthTradeFileRightFragment
import com.braritor.server.data.Stock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理行情数据更新的收集者。
 * 该类负责从 Flow 中收集股票的最新数据，并更新买入和卖出列表的显示。
 *
 * @param fragment 当前的 Fragment，用于更新 UI。
 * @param scope 协程作用域，用于日志输出。
 */
class StockHandicapCollector(
    private val fragment: EthTradeFileRightFragment,
    private val scope: CoroutineScope
) : FlowCollector<Stock?> {
    /**
     * 处理股票数据更新的函数。
     * 该函数根据获取到的股票信息更新买入和卖出列表，并触发相应的后续操作。
     *
     * @param stock 股票的最新数据，如果为 null 则不处理。
     */
    private suspend fun handleStock(stock: Stock?) {
        // 如果股票数据为空，直接返回
        if (stock == null) return
        
        // 获取可见数量
        val visibleCount = fragment.computeVisibleCount()

        // 获取当前选中的股票信息
        val stockInfoBean = fragment.getSelectedStock()
        // 输出日志，标记数据处理的开始
        logDebug(scope, "EthTradeFileFragment", "数据处理 ${stockInfoBean?.stkName}")

        // 处理买入列表的更新
        val buyList: MutableList<HandicapItemBean> = ArrayList()

        // 逐档添加买入数据，无效值（null、空、--）按 0 处理
        var bid1 = java.lang.String.valueOf(stock.bid1)
        // String.valueOf renders a null field as the four-letter text "null", so a missing value
        // is caught below by comparing against that literal instead of by a null check.
        var bidqty1 = java.lang.String.valueOf(stock.bidqty1)
        var b1ordercount = java.lang.String.valueOf(stock.b1ordercount)
        // Only the exact texts "null", "" and "--" become "0". Anything else, such as "12.50",
        // passes through unchanged, and nothing is parsed, so every value reaches the adapters as
        // text.
        if (bid1 == "null" || bid1 == "" || bid1 == "--") {
            bid1 = "0"
        }
        if (bidqty1 == "null" || bidqty1 == "" || bidqty1 == "--") {
            bidqty1 = "0"
        }
        // The order count follows the same rule as price and quantity, so a level with no data
        // shows "0" in all three columns.
        if (b1ordercount == "null" || b1ordercount == "" || b1ordercount == "--") {
            b1ordercount = "0"
        }
        // The first argument is the level number. Bids are appended from level 1 upward, so
        // buyList index 0 is level 1, which HandicapRefreshAction relies on for take and for
        // buyList[0].
        buyList.add(HandicapItemBean(1, bid1, bidqty1, b1ordercount))
        // Levels 2 to 10 repeat the same three reads and the same replacement rule. A change to
        // the rule has to be made in every block on both sides, or some levels would treat the
        // same input differently.
        var bid2 = java.lang.String.valueOf(stock.bid2)
        var bidqty2 = java.lang.String.valueOf(stock.bidqty2)
        var b2ordercount = java.lang.String.valueOf(stock.b2ordercount)
        if (bid2 == "null" || bid2 == "" || bid2 == "--") {
            bid2 = "0"
        }
        if (bidqty2 == "null" || bidqty2 == "" || bidqty2 == "--") {
            bidqty2 = "0"
        }
        if (b2ordercount == "null" || b2ordercount == "" || b2ordercount == "--") {
            b2ordercount = "0"
        }
        // On the bid side a level's index is always its number minus one, so level 2 lands at
        // index 1.
        buyList.add(HandicapItemBean(2, bid2, bidqty2, b2ordercount))
        var bid3 = java.lang.String.valueOf(stock.bid3)
        var bidqty3 = java.lang.String.valueOf(stock.bidqty3)
        var b3ordercount = java.lang.String.valueOf(stock.b3ordercount)
        if (bid3 == "null" || bid3 == "" || bid3 == "--") {
            bid3 = "0"
        }
        if (bidqty3 == "null" || bidqty3 == "" || bidqty3 == "--") {
            bidqty3 = "0"
        }
        if (b3ordercount == "null" || b3ordercount == "" || b3ordercount == "--") {
            b3ordercount = "0"
        }
        buyList.add(HandicapItemBean(3, bid3, bidqty3, b3ordercount))
        var bid4 = java.lang.String.valueOf(stock.bid4)
        var bidqty4 = java.lang.String.valueOf(stock.bidqty4)
        var b4ordercount = java.lang.String.valueOf(stock.b4ordercount)
        if (bid4 == "null" || bid4 == "" || bid4 == "--") {
            bid4 = "0"
        }
        if (bidqty4 == "null" || bidqty4 == "" || bidqty4 == "--") {
            bidqty4 = "0"
        }
        if (b4ordercount == "null" || b4ordercount == "" || b4ordercount == "--") {
            b4ordercount = "0"
        }
        buyList.add(HandicapItemBean(4, bid4, bidqty4, b4ordercount))
        var bid5 = java.lang.String.valueOf(stock.bid5)
        var bidqty5 = java.lang.String.valueOf(stock.bidqty5)
        var b5ordercount = java.lang.String.valueOf(stock.b5ordercount)
        if (bid5 == "null" || bid5 == "" || bid5 == "--") {
            bid5 = "0"
        }
        if (bidqty5 == "null" || bidqty5 == "" || bidqty5 == "--") {
            bidqty5 = "0"
        }
        if (b5ordercount == "null" || b5ordercount == "" || b5ordercount == "--") {
            b5ordercount = "0"
        }
        buyList.add(HandicapItemBean(5, bid5, bidqty5, b5ordercount))
        var bid6 = java.lang.String.valueOf(stock.bid6)
        var bidqty6 = java.lang.String.valueOf(stock.bidqty6)
        var b6ordercount = java.lang.String.valueOf(stock.b6ordercount)
        if (bid6 == "null" || bid6 == "" || bid6 == "--") {
            bid6 = "0"
        }
        if (bidqty6 == "null" || bidqty6 == "" || bidqty6 == "--") {
            bidqty6 = "0"
        }
        if (b6ordercount == "null" || b6ordercount == "" || b6ordercount == "--") {
            b6ordercount = "0"
        }
        buyList.add(HandicapItemBean(6, bid6, bidqty6, b6ordercount))
        var bid7 = java.lang.String.valueOf(stock.bid7)
        var bidqty7 = java.lang.String.valueOf(stock.bidqty7)
        var b7ordercount = java.lang.String.valueOf(stock.b7ordercount)
        if (bid7 == "null" || bid7 == "" || bid7 == "--") {
            bid7 = "0"
        }
        if (bidqty7 == "null" || bidqty7 == "" || bidqty7 == "--") {
            bidqty7 = "0"
        }
        if (b7ordercount == "null" || b7ordercount == "" || b7ordercount == "--") {
            b7ordercount = "0"
        }
        buyList.add(HandicapItemBean(7, bid7, bidqty7, b7ordercount))
        var bid8 = java.lang.String.valueOf(stock.bid8)
        var bidqty8 = java.lang.String.valueOf(stock.bidqty8)
        var b8ordercount = java.lang.String.valueOf(stock.b8ordercount)
        if (bid8 == "null" || bid8 == "" || bid8 == "--") {
            bid8 = "0"
        }
        if (bidqty8 == "null" || bidqty8 == "" || bidqty8 == "--") {
            bidqty8 = "0"
        }
        if (b8ordercount == "null" || b8ordercount == "" || b8ordercount == "--") {
            b8ordercount = "0"
        }
        buyList.add(HandicapItemBean(8, bid8, bidqty8, b8ordercount))
        var bid9 = java.lang.String.valueOf(stock.bid9)
        var bidqty9 = java.lang.String.valueOf(stock.bidqty9)
        var b9ordercount = java.lang.String.valueOf(stock.b9ordercount)
        if (bid9 == "null" || bid9 == "" || bid9 == "--") {
            bid9 = "0"
        }
        if (bidqty9 == "null" || bidqty9 == "" || bidqty9 == "--") {
            bidqty9 = "0"
        }
        if (b9ordercount == "null" || b9ordercount == "" || b9ordercount == "--") {
            b9ordercount = "0"
        }
        buyList.add(HandicapItemBean(9, bid9, bidqty9, b9ordercount))
        var bid10 = java.lang.String.valueOf(stock.bid10)
        var bidqty10 = java.lang.String.valueOf(stock.bidqty10)
        var b10ordercount = java.lang.String.valueOf(stock.b10ordercount)
        if (bid10 == "null" || bid10 == "" || bid10 == "--") {
            bid10 = "0"
        }
        if (bidqty10 == "null" || bidqty10 == "" || bidqty10 == "--") {
            bidqty10 = "0"
        }
        if (b10ordercount == "null" || b10ordercount == "" || b10ordercount == "--") {
            b10ordercount = "0"
        }
        // After this line buyList holds exactly ten entries, levels 1 through 10 in that order,
        // whatever the stock contained.
        buyList.add(HandicapItemBean(10, bid10, bidqty10, b10ordercount))

        // 更新买入列表
        fragment.buyList = buyList

        // 处理卖出列表的更新
        val sellList: MutableList<HandicapItemBean> = ArrayList()

        // 从第 10 档到第 1 档逐档添加卖出数据，无效值（null、空、--）按 0 处理
        var ask10 = java.lang.String.valueOf(stock.ask10)
        // Asks are read in reverse, starting at level 10, so the list runs from level 10 down to
        // level 1 and its last element is level 1.
        var askqty10 = java.lang.String.valueOf(stock.askqty10)
        var s10ordercount = java.lang.String.valueOf(stock.s10ordercount)
        if (ask10 == "null" || ask10 == "" || ask10 == "--") {
            ask10 = "0"
        }
        if (askqty10 == "null" || askqty10 == "" || askqty10 == "--") {
            askqty10 = "0"
        }
        if (s10ordercount == "null" || s10ordercount == "" || s10ordercount == "--") {
            s10ordercount = "0"
        }
        // Appended first, so level 10 sits at sellList index 0, the opposite end from the bid
        // list's level 10.
        sellList.add(HandicapItemBean(10, ask10, askqty10, s10ordercount))

        var ask9 = java.lang.String.valueOf(stock.ask9)
        var askqty9 = java.lang.String.valueOf(stock.askqty9)
        var s9ordercount = java.lang.String.valueOf(stock.s9ordercount)
        if (ask9 == "null" || ask9 == "" || ask9 == "--") {
            ask9 = "0"
        }
        if (askqty9 == "null" || askqty9 == "" || askqty9 == "--") {
            askqty9 = "0"
        }
        if (s9ordercount == "null" || s9ordercount == "" || s9ordercount == "--") {
            s9ordercount = "0"
        }
        sellList.add(HandicapItemBean(9, ask9, askqty9, s9ordercount))

        var ask8 = java.lang.String.valueOf(stock.ask8)
        var askqty8 = java.lang.String.valueOf(stock.askqty8)
        var s8ordercount = java.lang.String.valueOf(stock.s8ordercount)
        if (ask8 == "null" || ask8 == "" || ask8 == "--") {
            ask8 = "0"
        }
        if (askqty8 == "null" || askqty8 == "" || askqty8 == "--") {
            askqty8 = "0"
        }
        if (s8ordercount == "null" || s8ordercount == "" || s8ordercount == "--") {
            s8ordercount = "0"
        }
        sellList.add(HandicapItemBean(8, ask8, askqty8, s8ordercount))
        var ask7 = java.lang.String.valueOf(stock.ask7)
        var askqty7 = java.lang.String.valueOf(stock.askqty7)
        var s7ordercount = java.lang.String.valueOf(stock.s7ordercount)
        if (ask7 == "null" || ask7 == "" || ask7 == "--") {
            ask7 = "0"
        }
        if (askqty7 == "null" || askqty7 == "" || askqty7 == "--") {
            askqty7 = "0"
        }
        if (s7ordercount == "null" || s7ordercount == "" || s7ordercount == "--") {
            s7ordercount = "0"
        }
        sellList.add(HandicapItemBean(7, ask7, askqty7, s7ordercount))
        var ask6 = java.lang.String.valueOf(stock.ask6)
        var askqty6 = java.lang.String.valueOf(stock.askqty6)
        var s6ordercount = java.lang.String.valueOf(stock.s6ordercount)
        if (ask6 == "null" || ask6 == "" || ask6 == "--") {
            ask6 = "0"
        }
        if (askqty6 == "null" || askqty6 == "" || askqty6 == "--") {
            askqty6 = "0"
        }
        if (s6ordercount == "null" || s6ordercount == "" || s6ordercount == "--") {
            s6ordercount = "0"
        }
        sellList.add(HandicapItemBean(6, ask6, askqty6, s6ordercount))
        var ask5 = java.lang.String.valueOf(stock.ask5)
        var askqty5 = java.lang.String.valueOf(stock.askqty5)
        var s5ordercount = java.lang.String.valueOf(stock.s5ordercount)
        if (ask5 == "null" || ask5 == "" || ask5 == "--") {
            ask5 = "0"
        }
        if (askqty5 == "null" || askqty5 == "" || askqty5 == "--") {
            askqty5 = "0"
        }
        if (s5ordercount == "null" || s5ordercount == "" || s5ordercount == "--") {
            s5ordercount = "0"
        }
        sellList.add(HandicapItemBean(5, ask5, askqty5, s5ordercount))
        var ask4 = java.lang.String.valueOf(stock.ask4)
        var askqty4 = java.lang.String.valueOf(stock.askqty4)
        var s4ordercount = java.lang.String.valueOf(stock.s4ordercount)
        if (ask4 == "null" || ask4 == "" || ask4 == "--") {
            ask4 = "0"
        }
        if (askqty4 == "null" || askqty4 == "" || askqty4 == "--") {
            askqty4 = "0"
        }
        if (s4ordercount == "null" || s4ordercount == "" || s4ordercount == "--") {
            s4ordercount = "0"
        }
        sellList.add(HandicapItemBean(4, ask4, askqty4, s4ordercount))
        var ask3 = java.lang.String.valueOf(stock.ask3)
        var askqty3 = java.lang.String.valueOf(stock.askqty3)
        var s3ordercount = java.lang.String.valueOf(stock.s3ordercount)
        if (ask3 == "null" || ask3 == "" || ask3 == "--") {
            ask3 = "0"
        }
        if (askqty3 == "null" || askqty3 == "" || askqty3 == "--") {
            askqty3 = "0"
        }
        if (s3ordercount == "null" || s3ordercount == "" || s3ordercount == "--") {
            s3ordercount = "0"
        }
        sellList.add(HandicapItemBean(3, ask3, askqty3, s3ordercount))
        var ask2 = java.lang.String.valueOf(stock.ask2)
        var askqty2 = java.lang.String.valueOf(stock.askqty2)
        var s2ordercount = java.lang.String.valueOf(stock.s2ordercount)
        if (ask2 == "null" || ask2 == "" || ask2 == "--") {
            ask2 = "0"
        }
        if (askqty2 == "null" || askqty2 == "" || askqty2 == "--") {
            askqty2 = "0"
        }
        if (s2ordercount == "null" || s2ordercount == "" || s2ordercount == "--") {
            s2ordercount = "0"
        }
        sellList.add(HandicapItemBean(2, ask2, askqty2, s2ordercount))
        var ask1 = java.lang.String.valueOf(stock.ask1)
        var askqty1 = java.lang.String.valueOf(stock.askqty1)
        var s1ordercount = java.lang.String.valueOf(stock.s1ordercount)
        if (ask1 == "null" || ask1 == "" || ask1 == "--") {
            ask1 = "0"
        }
        if (askqty1 == "null" || askqty1 == "" || askqty1 == "--") {
            askqty1 = "0"
        }
        if (s1ordercount == "null" || s1ordercount == "" || s1ordercount == "--") {
            s1ordercount = "0"
        }
        // Level 1 is appended last. HandicapRefreshAction's takeLast and sellList.last() depend on
        // this descending order. For example, with visibleCount 5, takeLast yields levels 5, 4, 3,
        // 2, 1.
        sellList.add(HandicapItemBean(1, ask1, askqty1, s1ordercount))

        // 更新卖出列表
        fragment.sellList = sellList
        // 页面处于 resumed 状态时启动后续任务
        fragment.lifecycleScope.launchWhenResumed {
            // launchWhenResumed suspends this block until the fragment is resumed, so each update
            // that arrives while it is paused leaves one waiting coroutine. Each waiting refresh
            // reads fragment.buyList and sellList only when it finally runs, so it shows the
            // latest lists, but with the visibleCount captured at its own emission.
            HandicapRefreshAction(fragment, visibleCount).refresh()
        }
    }

    /**
     * 实现收集方法，接收股票数据并处理。
     * 该函数是 FlowCollector 接口的实现，负责将传入的股票数据转交给 handleStock 处理。
     *
     * @param value 当前的股票数据。
     */
    override suspend fun emit(value: Stock?) {
        // A null value reaches handleStock and returns at once. The stored lists keep their
        // previous content and no refresh is scheduled.
        handleStock(value)
    }
}

/**
 * Shows the levels that StockHandicapCollector last handed to the fragment: the first
 * visibleCount bids and the last visibleCount asks, and the bid/ask contrast bar of level 1.
 */
class HandicapRefreshAction(
    private val fragment: EthTradeFileRightFragment,
    private val visibleCount: Int
) {

    /**
     * Runs only after both lists are assigned. It indexes buyList[0] and sellList.last(), which
     * exist after handleStock because each list then has ten entries.
     */
    fun refresh() {
        // take returns levels 1 to visibleCount. A count above ten gives all ten, zero gives an
        // empty list, and a negative count makes take throw IllegalArgumentException.
        fragment.rightAdapter.setNewData(fragment.buyList.take(visibleCount))
        // takeLast keeps the list's descending order, so the ask adapter receives level
        // visibleCount first and level 1 last. For visibleCount 3 it gets levels 3, 2, 1, while
        // the bid adapter gets levels 1, 2, 3.
        fragment.leftAdapter.setNewData(fragment.sellList.takeLast(visibleCount))
        // Both lists hold ten levels; level 1 is the first bid and the last ask.
        fragment.updateContrastBar(fragment.buyList[0].commission, fragment.sellList.last().commission)
    }
}
