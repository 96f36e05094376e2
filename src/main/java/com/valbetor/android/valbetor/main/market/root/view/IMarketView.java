/*
 * Single callback that switches the market screen's refreshing state on or off.
 */
package com.valbetor.android.valbetor.main.market.root.view;

public interface IMarketView {

    void setRefreshing(boolean refreshing);
}
