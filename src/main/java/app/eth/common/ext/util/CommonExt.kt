package app.eth.common.ext.util

import androidx.annotation.ArrayRes

/*
 * The app-wide helpers of app.util under this package's name, in the forms its callers use.
 */

fun getStringArray2(@ArrayRes id: Int): Array<String> = app.util.getStringArray2(id)
