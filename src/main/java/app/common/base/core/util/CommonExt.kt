package app.common.base.core.util

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import app.callback2.ResultCallback
import app.util.inflateView as utilInflateView

/*
 * The app-wide helpers of app.util under this package's name, in the forms its callers use.
 */

fun getFormattedString(@StringRes id: Int, vararg formatArgs: Any?): String =
    app.util.getFormattedString(id, *formatArgs)

fun ViewGroup.inflateView(@LayoutRes childId: Int, isAttach: Boolean = false): View =
    utilInflateView(childId, isAttach)

@JvmName("inflateViewInto")
fun inflateView(parent: ViewGroup, @LayoutRes childId: Int, isAttach: Boolean = false): View =
    parent.utilInflateView(childId, isAttach)

/** Shows the trade unlock dialog on the top page; see app.util.requestWithListener. */
fun <T> requestWithListener(reqListener: ResultCallback<T>?) {
    app.util.requestWithListener(reqListener!!)
}
