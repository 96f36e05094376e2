package app.core.quote.dialog.notes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.valbetor.quolib.R;

/**
 * The notes of the bull/bear (CBBC) list: what its direction, issuer, expiry and release columns
 * mean. The turbo list's notes header opens it.
 */
public class DeviceCheckCallback extends AlertDialog {

    public DeviceCheckCallback(Context context) {
        super(context);
        setTitle(R.string.quo_turbo_notes_title);
        setMessage(context.getText(R.string.quo_turbo_notes_message));
        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(android.R.string.ok), (dialog, which) -> dialog.dismiss());
    }
}
