package app.eth.common.base.ext

import androidx.annotation.StringRes

/*
 * The app-wide helpers of app.util under this package's name, in the forms its callers use.
 */

fun stringOf(@StringRes id: Int): String = app.util.getString2(id)
