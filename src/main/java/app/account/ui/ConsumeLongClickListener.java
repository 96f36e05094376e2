/*
 * Returns true so that each long click counts as handled and the view's default long-press
 * handling is skipped.
 */
package app.account.ui;

import android.view.View;

public class ConsumeLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
