/*
 * Delivers the non-null EthTradeFilterbean state when the trade filter is reset.
 */
package app.trade.filter;

import com.braritor.litemainmodule.bean.EthTradeFilterbean;

import org.jetbrains.annotations.NotNull;

public interface TradeFilterResetCallback {
    void onFilterReset(@NotNull EthTradeFilterbean state);
}
