/*
 * Callback that is given one non-null string, named password, on submit.
 */
package app.dialog;

import org.jetbrains.annotations.NotNull;

public interface OnTextSubmitListener {
    void onTextSubmit(@NotNull String password);
}
