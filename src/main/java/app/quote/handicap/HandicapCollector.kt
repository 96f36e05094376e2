/*
 * Turns each quote snapshot received from a flow into a trade fragment's two ten-level order book
 * lists, then schedules the fragment's redraw. HandicapCollector is handed to a flow's collect
 * call, and each emitted value goes through emit into updateHandicap. That method reads twenty
 * groups of price, quantity and order-count fields, replaces placeholder text with "0", and writes
 * the results to the fragment's bidItems and askItems. The fragment is shared state: its fileCount
 * is read at the start of each update, both lists are replaced whole, and only then is a
 * HandicapRefreshTask launched on the fragment's lifecycle scope.
 */
package app.quote.handicap

import androidx.lifecycle.lifecycleScope
import app.util.logDebug
import com.braritor.litecommonlib.data.HandicapItemBean
import com.braritor.quotes.detail.fragment.EthTradeFileFragment
import com.braritor.server.data.Stock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * The type parameter has no bound, yet emit treats every value as a nullable Stock, so this
 * collector only works on flows whose elements are Stock or null. The fragment supplies fileCount
 * and the selected stock, and it also receives the built lists; scope is passed only to the debug
 * log call.
 */
class HandicapCollector<T>(
    val fragment: EthTradeFileFragment,
    val scope: CoroutineScope
) : FlowCollector<T> {

    /**
     * Passes each flow element to updateHandicap after the cast. A null element passes the cast
     * and is dropped by the early return there, while a non-null element of another type makes the
     * cast throw ClassCastException from inside collect.
     */
    override suspend fun emit(value: T) {
        updateHandicap(value as Stock?)
    }

    /**
     * Builds both sides in a fixed order: ten bid levels from bid1..bid10 with bidqty<n> and
     * b<n>ordercount, then ten ask levels from ask1..ask10 with askqty<n> and s<n>ordercount. Each
     * HandicapItemBean gets the level number 1 to 10, then price, quantity and order count as
     * strings. Each list therefore always has exactly ten entries, with list index i holding level
     * i + 1.
     */
    suspend fun updateHandicap(handicap: Stock?) {
        // A null snapshot leaves the fragment's current bidItems and askItems untouched and
        // schedules no refresh.
        handicap ?: return
        // Read once, before any list is built, and handed to HandicapRefreshTask at the end. The
        // refresh therefore receives the count as it stood when this snapshot arrived, even if
        // fileCount changes while the task waits for the resumed state.
        val size = fragment.fileCount
        // Used only to name the selected stock in the log line; a null selection logs the text
        // null and does not stop the update.
        val bean = fragment.getSelectedStock()
        // Runs on every non-null snapshot before any list is built, with a fixed tag and the
        // selected stock's name appended to the message.
        logDebug(scope, "EthTradeFileFragment", "数据处理 ${bean?.stkName}")

        // Missing, empty or "--" values are shown as "0"
        val items = mutableListOf<HandicapItemBean>()
        // The string template turns a null field into the literal text "null", so each check below
        // compares against the text "null" rather than null. Example: bid1 = null gives "null" and
        // is stored as "0", while a field that renders as "12.5" is kept as "12.5". The checks are
        // exact matches, so text such as " -- " or "0.00" passes through unchanged.
        var price = "${handicap.bid1}"
        var amount = "${handicap.bidqty1}"
        var completeness = "${handicap.b1ordercount}"
        items.add(
            HandicapItemBean(
                1,
                if (price == "null" || price == "" || price == "--") "0" else price,
                if (amount == "null" || amount == "" || amount == "--") "0" else amount,
                if (completeness == "null" || completeness == "" || completeness == "--") "0" else completeness
            )
        )



        // The same three variables are reused for every level. Each group overwrites all three
        // before its item is added, so no value from the previous level carries into the next.
        price = "${handicap.bid2}"
        amount = "${handicap.bidqty2}"
        completeness = "${handicap.b2ordercount}"
        items.add(
            HandicapItemBean(
                2,
                if (price == "null" || price == "" || price == "--") "0" else price,
                if (amount == "null" || amount == "" || amount == "--") "0" else amount,
                if (completeness == "null" || completeness == "" || completeness == "--") "0" else completeness
            )
        )

        price = "${handicap.bid3}"
        amount = "${handicap.bidqty3}"
        completeness = "${handicap.b3ordercount}"
        items.add(
            HandicapItemBean(
                3,
                if (price == "null" || price == "" || price == "--") "0" else price,
                if (amount == "null" || amount == "" || amount == "--") "0" else amount,
                if (completeness == "null" || completeness == "" || completeness == "--") "0" else completeness
            )
        )

        price = "${handicap.bid4}"
        amount = "${handicap.bidqty4}"
        completeness = "${handicap.b4ordercount}"
        items.add(
            HandicapItemBean(
                4,
                if (price == "null" || price == "" || price == "--") "0" else price,
                if (amount == "null" || amount == "" || amount == "--") "0" else amount,
                if (completeness == "null" || completeness == "" || completeness == "--") "0" else completeness
            )
        )

        price = "${handicap.bid5}"
        amount = "${handicap.bidqty5}"
        completeness = "${handicap.b5ordercount}"
        items.add(
            HandicapItemBean(
                5,
                if (price == "null" || price == "" || price == "--") "0" else price,
                if (amount == "null" || amount == "" || amount == "--") "0" else amount,
                if (completeness == "null" || completeness == "" || completeness == "--") "0" else completeness
            )
        )
        price = "${handicap.bid6}"
        amount = "${handicap.bidqty6}"
        completeness = "${handicap.b6ordercount}"
        items.add(
            HandicapItemBean(
                6,
                if (price == "null" || price == "" || price == "--") "0" else price,
                if (amount == "null" || amount == "" || amount == "--") "0" else amount,
                if (completeness == "null" || completeness == "" || completeness == "--") "0" else completeness
            )
        )

        price = "${handicap.bid7}"
        amount = "${handicap.bidqty7}"
        completeness = "${handicap.b7ordercount}"
        items.add(
            HandicapItemBean(
                7,
                if (price == "null" || price == "" || price == "--") "0" else price,
                if (amount == "null" || amount == "" || amount == "--") "0" else amount,
                if (completeness == "null" || completeness == "" || completeness == "--") "0" else completeness
            )
        )

        price = "${handicap.bid8}"
        amount = "${handicap.bidqty8}"
        completeness = "${handicap.b8ordercount}"
        items.add(
            HandicapItemBean(
                8,
                if (price == "null" || price == "" || price == "--") "0" else price,
                if (amount == "null" || amount == "" || amount == "--") "0" else amount,
                if (completeness == "null" || completeness == "" || completeness == "--") "0" else completeness
            )
        )

        price = "${handicap.bid9}"
        amount = "${handicap.bidqty9}"
        completeness = "${handicap.b9ordercount}"
        items.add(
            HandicapItemBean(
                9,
                if (price == "null" || price == "" || price == "--") "0" else price,
                if (amount == "null" || amount == "" || amount == "--") "0" else amount,
                if (completeness == "null" || completeness == "" || completeness == "--") "0" else completeness
            )
        )

        // Level 10 closes the bid side. The two sides are built by separate copies of the same
        // block, so adding a level means adding a field group here and a matching one on the ask
        // side.
        price = "${handicap.bid10}"
        amount = "${handicap.bidqty10}"
        completeness = "${handicap.b10ordercount}"
        items.add(
            HandicapItemBean(
                10,
                if (price == "null" || price == "" || price == "--") "0" else price,
                if (amount == "null" || amount == "" || amount == "--") "0" else amount,
                if (completeness == "null" || completeness == "" || completeness == "--") "0" else completeness
            )
        )

        // The fragment's list is replaced by a new list on every update rather than changed in
        // place, so any reference to the previous list held elsewhere keeps the old rows.
        fragment.bidItems = items
        // The ask side is built exactly like the bid side but uses its own variables. Its level
        // numbers again run from 1 to 10, so ask level 1 and bid level 1 both carry index 1 and
        // differ only in which fragment list holds them.
        val askItems = mutableListOf<HandicapItemBean>()

        var saleHandicap = "${handicap.ask1}"
        var saleAmount = "${handicap.askqty1}"
        // Ask order counts come from the s<n>ordercount fields, paired with ask<n> and askqty<n>
        // of the same n.
        var aleCompleteness = "${handicap.s1ordercount}"
        askItems.add(
            HandicapItemBean(
                1,
                if (saleHandicap == "null" || saleHandicap == "" || saleHandicap == "--") "0" else saleHandicap,
                if (saleAmount == "null" || saleAmount == "" || saleAmount == "--") "0" else saleAmount,
                if (aleCompleteness == "null" || aleCompleteness == "" || aleCompleteness == "--") "0" else aleCompleteness
            )
        )
        saleHandicap = "${handicap.ask2}"
        saleAmount = "${handicap.askqty2}"
        aleCompleteness = "${handicap.s2ordercount}"
        askItems.add(
            HandicapItemBean(
                2,
                if (saleHandicap == "null" || saleHandicap == "" || saleHandicap == "--") "0" else saleHandicap,
                if (saleAmount == "null" || saleAmount == "" || saleAmount == "--") "0" else saleAmount,
                if (aleCompleteness == "null" || aleCompleteness == "" || aleCompleteness == "--") "0" else aleCompleteness
            )
        )

        saleHandicap = "${handicap.ask3}"
        saleAmount = "${handicap.askqty3}"
        aleCompleteness = "${handicap.s3ordercount}"
        askItems.add(
            HandicapItemBean(
                3,
                if (saleHandicap == "null" || saleHandicap == "" || saleHandicap == "--") "0" else saleHandicap,
                if (saleAmount == "null" || saleAmount == "" || saleAmount == "--") "0" else saleAmount,
                if (aleCompleteness == "null" || aleCompleteness == "" || aleCompleteness == "--") "0" else aleCompleteness
            )
        )

        saleHandicap = "${handicap.ask4}"
        saleAmount = "${handicap.askqty4}"
        aleCompleteness = "${handicap.s4ordercount}"
        askItems.add(
            HandicapItemBean(
                4,
                if (saleHandicap == "null" || saleHandicap == "" || saleHandicap == "--") "0" else saleHandicap,
                if (saleAmount == "null" || saleAmount == "" || saleAmount == "--") "0" else saleAmount,
                if (aleCompleteness == "null" || aleCompleteness == "" || aleCompleteness == "--") "0" else aleCompleteness
            )
        )

        saleHandicap = "${handicap.ask5}"
        saleAmount = "${handicap.askqty5}"
        aleCompleteness = "${handicap.s5ordercount}"
        askItems.add(
            HandicapItemBean(
                5,
                if (saleHandicap == "null" || saleHandicap == "" || saleHandicap == "--") "0" else saleHandicap,
                if (saleAmount == "null" || saleAmount == "" || saleAmount == "--") "0" else saleAmount,
                if (aleCompleteness == "null" || aleCompleteness == "" || aleCompleteness == "--") "0" else aleCompleteness
            )
        )
        saleHandicap = "${handicap.ask6}"
        saleAmount = "${handicap.askqty6}"
        aleCompleteness = "${handicap.s6ordercount}"
        askItems.add(
            HandicapItemBean(
                6,
                if (saleHandicap == "null" || saleHandicap == "" || saleHandicap == "--") "0" else saleHandicap,
                if (saleAmount == "null" || saleAmount == "" || saleAmount == "--") "0" else saleAmount,
                if (aleCompleteness == "null" || aleCompleteness == "" || aleCompleteness == "--") "0" else aleCompleteness
            )
        )

        saleHandicap = "${handicap.ask7}"
        saleAmount = "${handicap.askqty7}"
        aleCompleteness = "${handicap.s7ordercount}"
        askItems.add(
            HandicapItemBean(
                7,
                if (saleHandicap == "null" || saleHandicap == "" || saleHandicap == "--") "0" else saleHandicap,
                if (saleAmount == "null" || saleAmount == "" || saleAmount == "--") "0" else saleAmount,
                if (aleCompleteness == "null" || aleCompleteness == "" || aleCompleteness == "--") "0" else aleCompleteness
            )
        )

        saleHandicap = "${handicap.ask8}"
        saleAmount = "${handicap.askqty8}"
        aleCompleteness = "${handicap.s8ordercount}"
        askItems.add(
            HandicapItemBean(
                8,
                if (saleHandicap == "null" || saleHandicap == "" || saleHandicap == "--") "0" else saleHandicap,
                if (saleAmount == "null" || saleAmount == "" || saleAmount == "--") "0" else saleAmount,
                if (aleCompleteness == "null" || aleCompleteness == "" || aleCompleteness == "--") "0" else aleCompleteness
            )
        )

        saleHandicap = "${handicap.ask9}"
        saleAmount = "${handicap.askqty9}"
        aleCompleteness = "${handicap.s9ordercount}"
        askItems.add(
            HandicapItemBean(
                9,
                if (saleHandicap == "null" || saleHandicap == "" || saleHandicap == "--") "0" else saleHandicap,
                if (saleAmount == "null" || saleAmount == "" || saleAmount == "--") "0" else saleAmount,
                if (aleCompleteness == "null" || aleCompleteness == "" || aleCompleteness == "--") "0" else aleCompleteness
            )
        )
        // Last ask level; the block matches the nine above, with the placeholder rule applied to
        // price, quantity and order count alike.
        saleHandicap = "${handicap.ask10}"
        saleAmount = "${handicap.askqty10}"
        aleCompleteness = "${handicap.s10ordercount}"
        askItems.add(
            HandicapItemBean(
                10,
                if (saleHandicap == "null" || saleHandicap == "" || saleHandicap == "--") "0" else saleHandicap,
                if (saleAmount == "null" || saleAmount == "" || saleAmount == "--") "0" else saleAmount,
                if (aleCompleteness == "null" || aleCompleteness == "" || aleCompleteness == "--") "0" else aleCompleteness
            )
        )

        // Both lists are stored before the refresh is scheduled, so when the task runs they
        // already hold this snapshot's rows.
        fragment.askItems = askItems

        // launchWhenResumed holds the block until the fragment's lifecycle is at least RESUMED and
        // cancels it when that lifecycle is destroyed. A snapshot that arrives while the fragment
        // is paused therefore leaves a refresh waiting until resume. Each snapshot launches its
        // own coroutine, so several snapshots received while paused produce several refreshes once
        // the fragment resumes.
        fragment.lifecycleScope.launchWhenResumed {
            // A new HandicapRefreshTask is made for each update, given the fragment and the
            // fileCount read at the start, and refresh is called on it inside the coroutine.
            HandicapRefreshTask(fragment, size).refresh()
        }

    }
}
