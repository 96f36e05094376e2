/*
 * Adds EditText extensions for reading values, turning touches into clicks, setting text and
 * getting delayed text callbacks. The last one wraps a DebounceTextWatcher around its own new
 * state holders.
 */
package app.util

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import kotlin.jvm.internal.Ref

fun EditText.getValueOrZero(): String {
    // An empty field and "--" both read as "0"; anything else, even spaces, is returned unchanged.
    return if (text.toString().length == 0 || text.toString() == "--") {
        "0"
    } else text.toString()
}

fun EditText.setTouchClickListener(clickListener: View.OnClickListener) {
    setOnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            clickListener.onClick(v)
        }
        // Returning false lets the EditText still handle the touch itself, so focus and cursor
        // placement keep working.
        false
    }
}

fun EditText.setTextAndMoveCursor(text: String) {
    setText(text)
    setSelection(this.text.toString().length)
}

fun EditText.addDebouncedTextListener(
    delayMillis: Long,
    callback: (String) -> Unit
) {
    val pendingFlag = Ref.BooleanRef()
    val pendingRunnable = Ref.ObjectRef<Runnable?>()
    addTextChangedListener(
        DebounceTextWatcher(
            pendingFlag,
            pendingRunnable,
            delayMillis,
            callback
        )
    )
}
