/*
 * Notification-permission dialog that reports the user's choice to savingAction. The left button
 * sends false and the right sends true, then the dialog dismisses.
 */
package app.etf.popup

import android.content.Context
import android.view.View
import app.dialog.BaseDialog
import app.ui.AppUtils
import com.braritor.litehomemodule.R

class NotificationPermissionDialog constructor(
    context: Context,
    val savingAction: (Boolean) -> Unit,
) : BaseDialog(context) {

    init {
        setWidth(AppUtils.getScreenWidth(context) * 0)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_notification_permission
    }

    /**
     * Clicks on any other view are ignored, so the dialog stays open.
     */
    override fun onClick(v: View) {
        if (v.id == com.braritor.litecommonlib.R.id.left_btn) {
            savingAction.invoke(false)
            dismiss()
        } else if (v.id == com.braritor.litecommonlib.R.id.right_btn) {
            savingAction.invoke(true)
            dismiss()
        }
    }
}
