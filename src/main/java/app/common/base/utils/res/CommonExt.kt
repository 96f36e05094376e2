package app.common.base.utils.res

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/*
 * The app-wide helpers of app.util under this package's name, in the forms its callers use.
 */

fun getResColor(@ColorRes id: Int): Int = app.util.getColor2(id)

fun getResString(@StringRes id: Int): String = app.util.getString2(id)
