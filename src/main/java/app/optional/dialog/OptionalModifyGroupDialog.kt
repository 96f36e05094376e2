/*
 * Dialog with a title and one text field for entering a group name, capped at 10 characters. The
 * field is filled with initialText and checked before the watcher is attached, and each later edit
 * is checked again in onTextChanged. The left button reports null to savingAction and closes; the
 * right one passes the non-empty text and the dialog itself, leaving the dialog open for
 * savingAction to close.
 */
package app.optional.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.dialog.BaseDialog
import app.market.common.ui.toast.ToastHelper
import app.ui.AppUtils
import com.braritor.quotes.R

class OptionalModifyGroupDialog(
    context: Context,
    private val title: String,
    private val initialText: String? = "",
    private val savingAction: (String?, Dialog) -> Unit
) :
    BaseDialog(context), TextWatcher {

    var editText: AppCompatEditText? = null
        private set

    init {
        setWidth(AppUtils.getDisplayWidth(context) * 0)
        findViewById<TextView>(R.id.title).text = title

        editText = findViewById(R.id.edit)

        // A null initialText leaves the field empty; calling onTextChanged here trims an overlong
        // initial value, since the listener is not attached yet.
        initialText?.let {
            editText?.setText(it)
            onTextChanged(it, 0, it.length, it.length)
        }
        editText?.addTextChangedListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.optional_modify_group_dialog
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.braritor.litecommonlib.R.id.left_btn -> {
                // savingAction runs before dismiss, with null in place of a name.
                savingAction.invoke(null, this)
                dismiss()
            }

            com.braritor.litecommonlib.R.id.right_btn -> {
                editText?.let {
                    if (it.editableText.isEmpty()) {
                        ToastHelper.getInstance(context).showToast(R.string.optional_group_name_noempty)
                    } else {
                        savingAction.invoke(it.editableText.toString(), this)
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        val tempChar = s.toString().toCharArray()
        val size = tempChar.size - 1
        var len = 0
        for (i in tempChar.indices) {
            val temp = tempChar[i] + 0
            val sss = tempChar[i].toByte().toChar()
            len++
            // Names are limited to 10 characters; trim and stop at the first excess one
            if (len > 10) {
                // The watcher is removed so that setText does not re-enter this method.
                editText?.removeTextChangedListener(this@OptionalModifyGroupDialog)
                // Example: a 12-character paste reaches len 11 at i = 10, so the first 10
                // characters are kept and the cursor goes to 10.
                val newName: String = s!!.subSequence(0, i).toString()
                editText?.setText(newName)
                editText?.setSelection(i)
                editText?.addTextChangedListener(this@OptionalModifyGroupDialog)
                return
            }
            if (i + 1 > size) {
                break
            }
        }
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
