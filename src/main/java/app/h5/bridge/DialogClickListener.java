/*
 * Handles the buttons of the device-unbind dialog. Only the positive button opens the
 * /userCenter/JfETokenActivity route through ARouter and then dismisses the dialog; other buttons
 * are left to the dialog.
 */
package app.h5.bridge;

import android.content.DialogInterface;

import com.alibaba.android.arouter.launcher.ARouter;

public class DialogClickListener implements DialogInterface.OnClickListener {
    public final BindDeviceCheckTask task;

    public DialogClickListener(BindDeviceCheckTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        if (position == DialogInterface.BUTTON_POSITIVE) {
            ARouter.getInstance()
                    .build("/userCenter/JfETokenActivity")
                    .navigation();
            dialog.dismiss();
        }
    }
}
