package app.core.base.common.util

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.callback2.ResultCallback
import app.util.logError as utilLogError
import app.util.logVerbose as utilLogVerbose
import app.util.setStockText as utilSetStockText

/*
 * The app-wide helpers of app.util under this package's name, in the forms its callers use.
 */

fun getColor3(@ColorRes id: Int): Int = app.util.getColor3(id)

@JvmName("getColor3OfId")
fun Int.getColor3(): Int = app.util.getColor3(this)

fun getDrawable2(@DrawableRes id: Int): Drawable? = app.util.getDrawable2(id)

fun getFormattedString(@StringRes id: Int, vararg formatArgs: Any?): String =
    app.util.getFormattedString(id, *formatArgs)

fun getString2(@StringRes id: Int): String = app.util.getString2(id)

@JvmName("getString2OfId")
fun Int.getString2(): String = app.util.getString2(this)

fun getStringArray2(@ArrayRes id: Int): Array<String> = app.util.getStringArray2(id)

fun getStringRes(@StringRes id: Int): String = app.util.getStringRes(id)

fun Any.logError(tag: String?, msg: String?, tr: Throwable) {
    utilLogError(tag, msg.toString(), tr)
}

@JvmName("logErrorFor")
fun logError(owner: Any, tag: String?, msg: String?, tr: Throwable) {
    owner.utilLogError(tag, msg.toString(), tr)
}

fun Any.logVerbose(msg: String) {
    utilLogVerbose(msg)
}

@JvmName("logVerboseFor")
fun logVerbose(owner: Any, msg: String) {
    owner.utilLogVerbose(msg)
}

/** Shows the trade unlock dialog on the top page; see app.util.requestWithListener. */
fun <T> requestWithListener(reqListener: ResultCallback<T>?) {
    app.util.requestWithListener(reqListener!!)
}

fun TextView.setStockText(stockType: String?) {
    utilSetStockText(stockType)
}

fun stringArrayOf(@ArrayRes id: Int): Array<String> = app.util.getResources2().getStringArray(id)

fun stringOf(@StringRes id: Int): String = app.util.getString2(id)
