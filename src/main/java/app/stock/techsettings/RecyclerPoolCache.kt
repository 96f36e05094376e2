/*
 * Keeps one pool per string key in a map for the life of the process. clearAll empties each pool
 * but keeps it in the map, so later attachments with the same key get the same instance.
 */
package app.stock.techsettings

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.HashMap

// Shares one RecycledViewPool per key between RecyclerViews.
object RecyclerPoolCache {
    private var viewPools: HashMap<String, RecyclerView.RecycledViewPool> = HashMap()

    fun clearAll() {
        for ((_, value) in viewPools) {
            value.clear()
        }
    }

    /**
     * Every call resets the cap for viewType on the shared pool. Attaching with 5 and then with 10
     * under one key leaves a cap of 10 for both lists.
     */
    fun attachRecycledPool(
        key: String,
        recyclerView: RecyclerView,
        maxRecycledViews: Int,
        viewType: Int = 0
    ) {
        // Makes a LinearLayoutManager return its children to the shared pool when the list
        // detaches from its window. Other layout managers are left unchanged.
        if (recyclerView.layoutManager is LinearLayoutManager) {
            (recyclerView.layoutManager as LinearLayoutManager).setRecycleChildrenOnDetach(true)
        }

        var viewPool = viewPools[key]

        if (viewPool == null) {
            viewPool = RecyclerView.RecycledViewPool()
            viewPools[key] = viewPool
        }

        viewPool.setMaxRecycledViews(viewType, maxRecycledViews)

        recyclerView.setRecycledViewPool(viewPool)
    }
}
