package app.base.lib.kit.util

import android.content.res.Resources
import app.util.ScreenUtils
import app.util.logVerbose as utilLogVerbose

/*
 * The app-wide helpers of app.util under this package's name, in the forms its callers use.
 */

fun Float.dpToPx(): Int = ScreenUtils.dpToPx(this)

@JvmName("dpToPxOf")
fun dpToPx(dp: Float): Int = ScreenUtils.dpToPx(dp)

fun Any.logVerbose(msg: String) {
    utilLogVerbose(msg)
}

@JvmName("logVerboseFor")
fun logVerbose(owner: Any, msg: String) {
    owner.utilLogVerbose(msg)
}

fun resource(): Resources = app.util.getResources2()
