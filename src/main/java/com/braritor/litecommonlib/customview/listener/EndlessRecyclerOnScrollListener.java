/*
 * Decides when a RecyclerView list should fetch its next page. Each scroll reads the laid-out
 * child count, the adapter item count and the first visible position. `loading` stays true until
 * the item count grows past `previousTotal`, which marks the last page as delivered. The listener
 * then calls `onLoadMore` with the next page number once the list nears its end.
 */
package com.braritor.litecommonlib.customview.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public int previousTotal = 0;
    public boolean        loading   = true;
    public int            visibleThreshold = 10;
    public int firstVisibleItem, visibleItemCount, totalItemCount;

    public int 		current_page = 1;

    public LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        // Before any data arrives, both counts are 0, so `loading` stays true and nothing fires.
        // If a load adds no items, the count never exceeds `previousTotal` and no further page is
        // requested.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Fires when at most `visibleThreshold` items lie beyond the visible window. Example:
        // total 30, visible 8, first 12 gives 22 <= 22, so `onLoadMore(2)` runs and `loading`
        // blocks repeats.
        if (!loading && (totalItemCount - visibleItemCount)<=(firstVisibleItem + visibleThreshold)) {
           onLoadMore(++current_page);
            loading = true;
        }
    }

    public abstract void onLoadMore(int current_page);

}
