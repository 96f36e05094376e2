/*
 * Delivers a card number and a bank number, both declared non-null.
 */
package app.account.ui;

import org.jetbrains.annotations.NotNull;

public interface StringPairCallback {
    void onResult(@NotNull String cardNo, @NotNull String bankNo);
}
