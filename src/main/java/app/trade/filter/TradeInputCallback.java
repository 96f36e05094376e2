/*
 * Receives a non-null input string, or a signal that the input was cleared.
 */
package app.trade.filter;

import org.jetbrains.annotations.NotNull;

public interface TradeInputCallback {
    void onInput(@NotNull String value);
    void onClear();
}
