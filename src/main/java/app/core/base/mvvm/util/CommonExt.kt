package app.core.base.mvvm.util

import app.util.logError as utilLogError

/*
 * The app-wide helpers of app.util under this package's name, in the forms its callers use.
 */

fun Any.logError(tag: String?, msg: String?, tr: Throwable) {
    utilLogError(tag, msg.toString(), tr)
}

@JvmName("logErrorFor")
fun logError(owner: Any, tag: String?, msg: String?, tr: Throwable) {
    owner.utilLogError(tag, msg.toString(), tr)
}
