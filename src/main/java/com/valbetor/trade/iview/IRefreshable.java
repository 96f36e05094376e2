package com.valbetor.trade.iview;

/**
 * Something that can reload its data, e.g. a list after an order was cancelled or changed.
 */
public interface IRefreshable extends app.trade.view.RefreshListener {

    void onRefresh();
}
