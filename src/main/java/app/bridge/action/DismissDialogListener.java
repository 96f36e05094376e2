/*
 * Listener for the left button of the phone-call alert. On click it closes the dialog that
 * NativeActionHandler holds for the owning PhoneCallHandler, reading that dialog at click time.
 */
package app.bridge.action;

import android.view.View;

import app.dialog.OnLeftClickListener;

public class DismissDialogListener implements OnLeftClickListener {
    public final PhoneCallHandler phoneCallHandler;

    public DismissDialogListener(PhoneCallHandler phoneCallHandler) {
        this.phoneCallHandler = phoneCallHandler;
    }

    @Override
    public void onLeftClick(View v) {
        NativeActionHandler.getDialog(phoneCallHandler.nativeActionHandler).dismiss();
    }
}
