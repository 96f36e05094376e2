package app.common.core.library.ui.widget.dialog;

import android.content.Context;
import android.view.Window;

/**
 * The name these dialogs use for {@link app.alert.BaseAlertDialog} (a themed dialog whose content
 * view the subclass builds), with the window's gravity settable.
 */
public abstract class BaseDialog extends app.alert.BaseAlertDialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Places the dialog's window, e.g. Gravity.BOTTOM for a sheet. */
    public void setGravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }
}
