/*
 * These helpers write to android.util.Log under the one shared tag "AppLog", and only while
 * logEnabled is true; with it false, each call does nothing.
 */
package app.util

import android.util.Log

private val logEnabled = false

/** 默认日志标签 */
private val logger = lazy { "AppLog" }

val Any.TAG: String get() = logger.value

fun Any.logVerbose(msg: String) {
    if (logEnabled)
        Log.v(TAG, msg)
}

fun Any.logDebug(tag: String? = TAG, msg: String) {
    if (logEnabled)
        Log.d(tag, msg)
}

/**
 * The JVM name is needed because this function and the extension logVerbose both compile to a
 * static method taking (Object, String).
 */
@JvmName("logVerboseFor")
fun logVerbose(owner: Any, msg: String) {
    owner.logVerbose(msg)
}

@JvmName("logDebugFor")
fun logDebug(owner: Any, tag: String?, msg: String) {
    owner.logDebug(tag, msg)
}

fun Any.logInfo(msg: String) {
    if (logEnabled)
        Log.i(TAG, msg)
}

fun Any.logError(tag: String? = TAG, msg: String, tr: Throwable) {
    if (logEnabled)
        Log.e(tag, msg, tr)
}

fun Any.logWarn(msg: String) {
    if (logEnabled)
        Log.w(TAG, msg)
}
