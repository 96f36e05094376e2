/*
 * Cancel listener for an InputDialog. It first runs the dialog's own onCancel hook, then passes
 * the event on to the dialog's cancelListener when one is set.
 */
package app.dialog2;

import android.content.DialogInterface;

public class CancelForwarder implements DialogInterface.OnCancelListener {

    public final InputDialog dialog ;

    public CancelForwarder(InputDialog dialog ){
        this.dialog = dialog ;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.onCancel();
        if(dialog.cancelListener!=null)
            dialog.cancelListener.onCancel(dialogInterface);
    }
}
