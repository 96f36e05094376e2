package app.common.base.ext.util

import androidx.annotation.ColorRes
import app.util.logDebug as utilLogDebug

/*
 * The app-wide helpers of app.util under this package's name, in the forms its callers use.
 */

fun getResColor(@ColorRes id: Int): Int = app.util.getColor2(id)

fun Any.logDebug(tag: String?, msg: String) {
    utilLogDebug(tag, msg)
}

@JvmName("logDebugFor")
fun logDebug(owner: Any, tag: String?, msg: String) {
    owner.utilLogDebug(tag, msg)
}
