/*
 * Keeps Timed items in a copy-on-write list, and after each append, replace or reset calls a
 * registry method with the added count or changed index.
 */
package app.chart.model

import app.chart.paint.ObserverRegistry
import java.util.concurrent.CopyOnWriteArrayList

abstract class AbstractItemList<T : Timed> : ObserverRegistry() {
    var items = CopyOnWriteArrayList<T>()
        protected set

    open fun appendItems(news: List<T>) {
        items.addAll(news)
        setBorderColor(news.size)
    }

    open fun replaceItem(index: Int, item: T) {
        items[index] = item
        setFillColor(index)
    }

    fun getItem(index: Int) = items[index]

    val count: Int
        get() = items.size

    /**
     * Clear and addAll are separate steps, so a concurrent reader can briefly see an empty list.
     */
    open fun resetItems(news: List<T>) {
        items.clear()
        items.addAll(news)
        setTextColor(news.size)
    }
}
