/*
 * Forwards a loaded stock-in-group result, possibly null, unchanged to an optional callback.
 */
package app.optional.group

import com.braritor.quotes.optional.model.StockInGroup

internal class StockGroupCallback(
    private val callback: ((StockInGroup?) -> Unit)?
) : (StockInGroup?) -> Unit {
    override fun invoke(group: StockInGroup?) {
        onGroupLoaded(group)
    }

    /**
     * Both invoke and this method lead to the same forward.
     */
    fun onGroupLoaded(group: StockInGroup?) {
        callback?.invoke(group)
    }
}
