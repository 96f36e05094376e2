package app.shared.common.res.util

import androidx.annotation.StringRes

/*
 * The app-wide helpers of app.util under this package's name, in the forms its callers use.
 */

fun getString2(@StringRes id: Int): String = app.util.getString2(id)

@JvmName("getString2OfId")
fun Int.getString2(): String = app.util.getString2(this)
