/*
 * Confirms deleting several groups, with an optional check box; the right button closes the dialog
 * and passes the box's checked state to onConfirm, and the left one only closes it.
 */
package app.optional.dialog

import android.content.Context
import android.view.View
import android.widget.CheckBox
import app.dialog.BaseDialog
import com.braritor.quotes.R

class OptionalMultiDeleteGroupDialog(
    context: Context,
    private val hideCheckBox: Boolean,
    private val onConfirm: (Boolean) -> Unit
) :
    BaseDialog(context) {

    init {
        if (hideCheckBox) {
            findViewById<View>(R.id.check_box).visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.optional_multi_delete_group_dialog
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.braritor.litecommonlib.R.id.left_btn -> {
                dismiss()
            }

            com.braritor.litecommonlib.R.id.right_btn -> {
                dismiss()
                // The state is read even when the box is hidden.
                onConfirm.invoke(findViewById<CheckBox>(R.id.check_box).isChecked)
            }
        }
    }
}
