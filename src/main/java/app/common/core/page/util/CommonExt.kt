package app.common.core.page.util

import app.callback2.ResultCallback

/*
 * The app-wide helpers of app.util under this package's name, in the forms its callers use.
 */

/** Shows the trade unlock dialog on the top page; see app.util.requestWithListener. */
fun <T> requestWithListener(reqListener: ResultCallback<T>?) {
    app.util.requestWithListener(reqListener!!)
}
