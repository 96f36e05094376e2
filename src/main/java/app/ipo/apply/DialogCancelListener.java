/*
 * Click listener that dismisses the dialog given at construction, whichever view was clicked.
 */
package app.ipo.apply;

import android.app.Dialog;
import android.view.View;

public class DialogCancelListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
