/*
 * Asks the user to confirm deleting a group; the left button only closes the dialog, and the right
 * one closes it and then runs onConfirm.
 */
package app.optional.dialog

import android.content.Context
import android.view.View
import app.dialog.BaseDialog
import com.braritor.quotes.R

class OptionalDeleteGroupDialog(context: Context, private val onConfirm: () -> Unit) :
    BaseDialog(context) {

    override fun getLayoutId(): Int {
        return R.layout.optional_delete_group_dialog
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.braritor.litecommonlib.R.id.left_btn -> {
                dismiss()
            }

            com.braritor.litecommonlib.R.id.right_btn -> {
                dismiss()
                onConfirm.invoke()
            }
        }
    }
}
