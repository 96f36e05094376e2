/*
 * Delivers the non-null EthTradeFilterbean state when a trade filter option is selected.
 */
package app.trade.filter;

import com.braritor.litemainmodule.bean.EthTradeFilterbean;

import org.jetbrains.annotations.NotNull;

public interface TradeFilterSelectCallback {
    void onFilterSelect(@NotNull EthTradeFilterbean state);
}
