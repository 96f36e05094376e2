package app.base.common.util.log

import app.util.logVerbose as utilLogVerbose

/*
 * The app-wide helpers of app.util under this package's name, in the forms its callers use.
 */

fun Any.logVerbose(msg: String) {
    utilLogVerbose(msg)
}

@JvmName("logVerboseFor")
fun logVerbose(owner: Any, msg: String) {
    owner.utilLogVerbose(msg)
}
