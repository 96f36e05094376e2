package app.core.common.ext.util

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.util.logVerbose as utilLogVerbose
import app.util.toJsonBody as utilToJsonBody
import okhttp3.RequestBody

/*
 * The app-wide helpers of app.util under this package's name, in the forms its callers use.
 */

fun getColor3(@ColorRes id: Int): Int = app.util.getColor3(id)

@JvmName("getColor3OfId")
fun Int.getColor3(): Int = app.util.getColor3(this)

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

fun String.toJsonBody(): RequestBody = utilToJsonBody()
