/*
 * Defines a Dialog that passes touch events it did not handle on to the FragmentActivity beneath
 * it, as long as that activity is not finishing.
 */
package ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity

class TouchPassThroughDialog(context: Context) : Dialog(context) {
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val ret = super.dispatchTouchEvent(ev)
        // Only one wrapper layer is removed, so an activity wrapped more than once fails the
        // FragmentActivity check and gets no events.
        var activity: Context = context
        if (context is ContextWrapper) {
            activity = (context as ContextWrapper).getBaseContext()
        }
        // Events are forwarded only when the dialog's own dispatch returned false.
        if (!ret && activity is FragmentActivity) {
            if (!activity.isFinishing) {
                activity.dispatchTouchEvent(ev)
            }
        }
        // Always reports the event as handled, whether or not the dialog or the activity used it.
        return true
    }
}
