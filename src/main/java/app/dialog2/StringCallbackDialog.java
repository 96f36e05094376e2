/*
 * Input dialog that passes the confirmed text to a StringCallback; cancelling does nothing.
 */
package app.dialog2;

import android.content.Context;

public class StringCallbackDialog extends InputDialog {
    
    public final AppDialogs.StringCallback callback;

    public StringCallbackDialog(Context context, AppDialogs.StringCallback callback) {

        super(context);
        this.callback = callback;
    }

    @Override
    public void onConfirm(String text) {
        // With a null callback, confirm has no effect here.
        if (callback != null) {
            callback.onSelected(text);
        }
    }

    @Override
    public void onCancel() {

    }
}
