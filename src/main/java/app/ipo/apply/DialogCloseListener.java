/*
 * Click listener that dismisses the dialog given at construction, whichever view was clicked.
 */
package app.ipo.apply;

import android.app.Dialog;
import android.view.View;

public class DialogCloseListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
