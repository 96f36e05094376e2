/*
 * Forwards a click on the statement dialog's right button to its right method and does nothing
 * else.
 */
package app.ui.dialog;

import android.view.View;

public class RightClickListener implements View.OnClickListener {

    public final InvestorStatementDialog dialog;

    public RightClickListener(InvestorStatementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.right();
    }
}
