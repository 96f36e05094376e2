package lib.app.common.core.utils

import androidx.annotation.StringRes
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
