package app.base.lib.common.util

import android.view.View
import android.view.ViewGroup
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import app.callback2.ResultCallback
import app.util.inflateView as utilInflateView

/*
 * The app-wide helpers of app.util under this package's name, in the forms its callers use.
 */

fun getColor3(@ColorRes id: Int): Int = app.util.getColor3(id)

@JvmName("getColor3OfId")
fun Int.getColor3(): Int = app.util.getColor3(this)

fun getStringArray2(@ArrayRes id: Int): Array<String> = app.util.getStringArray2(id)

/** The string resource with its surrounding blanks cut off. */
fun getStringTrim(@StringRes id: Int): String = app.util.getString2(id).trim()

fun ViewGroup.inflateView(@LayoutRes childId: Int, isAttach: Boolean = false): View =
    utilInflateView(childId, isAttach)

@JvmName("inflateViewInto")
fun inflateView(parent: ViewGroup, @LayoutRes childId: Int, isAttach: Boolean = false): View =
    parent.utilInflateView(childId, isAttach)

/** Shows the trade unlock dialog on the top page; see app.util.requestWithListener. */
fun <T> requestWithListener(reqListener: ResultCallback<T>?) {
    app.util.requestWithListener(reqListener!!)
}
