/*
 * Runs the wrapped click listener, if any, and then always dismisses the given NoticeDialog.
 */
package app.alert;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final View.OnClickListener listener;
    public final NoticeDialog dialog;

    public DismissClickListener(NoticeDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        dialog.dismiss();
    }
}
