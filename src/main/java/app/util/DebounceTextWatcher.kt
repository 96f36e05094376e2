/*
 * Calls back with the text of an edited field once a delay has passed after the first edit of a
 * burst, on the main thread. A pending flag is set when a Runnable is posted and cleared when it
 * runs. It lives in Ref holders that the creator passes in.
 */
package app.util

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import kotlin.jvm.internal.Ref

class DebounceTextWatcher(
    private val pendingFlag: Ref.BooleanRef,
    private val pendingRunnable: Ref.ObjectRef<Runnable?>,
    private val delayMillis: Long,
    private val callback: (String) -> Unit
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // Changes made while a callback is still pending are ignored
        if (!pendingFlag.element) {
            pendingFlag.element = true
            pendingRunnable.element?.let { Handler(Looper.getMainLooper()).removeCallbacks(it) }
            // Text is read when this runs, not when it is posted. With a 300 ms delay and edits at
            // 0, 100 and 250 ms, one callback at 300 ms gets the text as it is then.
            pendingRunnable.element = Runnable {
                pendingFlag.element = false
                s?.toString()?.let { callback(it) }
            }
            postDelayed(pendingRunnable.element!!, delayMillis)
        }
    }
}
