/*
 * Forwards a click on the statement dialog's left button to its left method and does nothing else.
 */
package app.ui.dialog;

import android.view.View;

public class LeftClickListener implements View.OnClickListener {

    public final InvestorStatementDialog dialog;

    public LeftClickListener(InvestorStatementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.left();

    }
}
