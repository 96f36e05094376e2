package app.common.lib.core.util

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import app.callback2.ResultCallback
import app.pager.status.Result2
import app.util.postBaseResult as utilPostBaseResult
import com.braritor.litecommonlib.http.databean.BaseResult

/*
 * The app-wide helpers of app.util under this package's name, in the forms its callers use.
 */

fun getColor3(@ColorRes id: Int): Int = app.util.getColor3(id)

@JvmName("getColor3OfId")
fun Int.getColor3(): Int = app.util.getColor3(this)

fun getFormattedString(@StringRes id: Int, vararg formatArgs: Any?): String =
    app.util.getFormattedString(id, *formatArgs)

fun getString2(@StringRes id: Int): String = app.util.getString2(id)

@JvmName("getString2OfId")
fun Int.getString2(): String = app.util.getString2(this)

fun <T : Any?> MutableLiveData<Result2<T>>.postBaseResult(result: BaseResult<T>) {
    utilPostBaseResult(result)
}

/** Shows the trade unlock dialog on the top page; see app.util.requestWithListener. */
fun <T> requestWithListener(reqListener: ResultCallback<T>?) {
    app.util.requestWithListener(reqListener!!)
}
