/*
 * Click handler for an error dialog's positive button. It forwards the click to the confirm
 * listener stored in the builder, if one is set, and then always dismisses the dialog.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.valbetor.common.widget.dialog.ErrorDialog;

public class AlertButtonListener implements View.OnClickListener {

    public final ErrorDialog.Builder builder ;
    public final AlertDialog dialog ;

    public AlertButtonListener(ErrorDialog.Builder builder , AlertDialog dialog ){
        this.builder = builder ;
        this.dialog = dialog ;
    }

    @Override
    public void onClick(View view) {
        if(ErrorDialog.Builder.getConfirmListener(builder)!=null)
            ErrorDialog.Builder.getConfirmListener(builder).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        // Dismissal comes after the callback, so the callback still runs while the dialog is open.
        dialog.dismiss();
    }
}
