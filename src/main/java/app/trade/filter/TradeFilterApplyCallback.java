/*
 * Delivers the non-null EthTradeFilterbean state when a trade filter is applied.
 */
package app.trade.filter;

import com.braritor.litemainmodule.bean.EthTradeFilterbean;

import org.jetbrains.annotations.NotNull;

public interface TradeFilterApplyCallback {
    void onFilterApply(@NotNull EthTradeFilterbean state);
}
