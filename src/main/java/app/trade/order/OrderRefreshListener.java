/*
 * Pull-to-refresh handler that reloads the page's entrust list on each refresh.
 */
package app.trade.order;

import app.trade.view.RefreshListener;

public class OrderRefreshListener implements RefreshListener {
    public final OrderFragment page;

    public OrderRefreshListener(OrderFragment page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        page.loadEntrustList();
    }
}
