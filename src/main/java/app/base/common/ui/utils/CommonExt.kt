package app.base.common.ui.utils

import androidx.annotation.ColorRes

/*
 * The app-wide helpers of app.util under this package's name, in the forms its callers use.
 */

fun getColor3(@ColorRes id: Int): Int = app.util.getColor3(id)

@JvmName("getColor3OfId")
fun Int.getColor3(): Int = app.util.getColor3(this)
