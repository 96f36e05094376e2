package app.module.common.core.util

import app.util.logInfo as utilLogInfo
import app.util.logVerbose as utilLogVerbose

/*
 * The app-wide helpers of app.util under this package's name, in the forms its callers use.
 */

fun Any.logInfo(msg: String) {
    utilLogInfo(msg)
}

@JvmName("logInfoFor")
fun logInfo(owner: Any, msg: String) {
    owner.utilLogInfo(msg)
}

fun Any.logVerbose(msg: String) {
    utilLogVerbose(msg)
}

@JvmName("logVerboseFor")
fun logVerbose(owner: Any, msg: String) {
    owner.utilLogVerbose(msg)
}
