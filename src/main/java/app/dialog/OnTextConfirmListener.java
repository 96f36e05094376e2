/*
 * Callback that is given two non-null strings, a tip and content.
 */
package app.dialog;

import org.jetbrains.annotations.NotNull;

public interface OnTextConfirmListener {

    void onTextConfirm(@NotNull String tip, @NotNull String content);
}
