package app.lite.common.core.util

import androidx.annotation.StringRes
import app.callback2.ResultCallback
import app.util.logVerbose as utilLogVerbose

/*
 * The app-wide helpers of app.util under this package's name, in the forms its callers use.
 */

fun getString2(@StringRes id: Int): String = app.util.getString2(id)

@JvmName("getString2OfId")
fun Int.getString2(): String = app.util.getString2(this)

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
