/*
 * Asks the input method to show the soft keyboard for the given view 200 ms later through
 * MdiMinusPaint.postDelayed, with SHOW_FORCED so it stays open until explicitly closed.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class KeyboardHelper {

    public static void showKeyboard(View currentFocus, Context context) {
        MdiMinusPaint.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(currentFocus, InputMethodManager.SHOW_FORCED);

        }, 200L);
    }
}
