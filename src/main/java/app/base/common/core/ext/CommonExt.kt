package app.base.common.core.ext

import app.util.logDebug as utilLogDebug
import app.util.logVerbose as utilLogVerbose

/*
 * The app-wide helpers of app.util under this package's name, in the forms its callers use.
 */

fun Any.logDebug(tag: String?, msg: String) {
    utilLogDebug(tag, msg)
}

@JvmName("logDebugFor")
fun logDebug(owner: Any, tag: String?, msg: String) {
    owner.utilLogDebug(tag, msg)
}

fun Any.logVerbose(msg: String) {
    utilLogVerbose(msg)
}

@JvmName("logVerboseFor")
fun logVerbose(owner: Any, msg: String) {
    owner.utilLogVerbose(msg)
}
