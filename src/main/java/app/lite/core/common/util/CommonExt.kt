package app.lite.core.common.util

/*
 * The app-wide helpers of app.util under this package's name, in the forms its callers use.
 */

fun getErrorMessage(e: Throwable?): String = app.util.getErrorMessage(e)
