/*
 * On each finger-down touch, turns off the EditText's insertion and selection handles through
 * EditTextUtils before the view handles the touch.
 */
package app.account.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class DisableSelectionTouchListener implements View.OnTouchListener {
    public final EditText editText;

    public DisableSelectionTouchListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            EditTextUtils.disableSelection(editText);
        }
        // Returning false leaves the touch unconsumed, so the field still focuses and places its
        // cursor.
        return false;
    }
}
