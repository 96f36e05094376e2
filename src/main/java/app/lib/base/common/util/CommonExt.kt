package app.lib.base.common.util

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes

/*
 * The app-wide helpers of app.util under this package's name, in the forms its callers use.
 */

fun getIntArray2(@ArrayRes id: Int): IntArray = app.util.getIntArray2(id)

fun getString2(@StringRes id: Int): String = app.util.getString2(id)

@JvmName("getString2OfId")
fun Int.getString2(): String = app.util.getString2(this)

/** "--" stands in for a missing or empty value. */
fun String?.orDashes(): String = if (this.isNullOrEmpty()) "--" else this
