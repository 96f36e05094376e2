/*
 * Launches network requests in coroutines and sends each EthBaseResult or BaseResult outcome
 * either into a MutableLiveData<Result2> or into success and error callbacks. The ViewModel
 * variants run in viewModelScope on Dispatchers.IO; the CoroutineScope variants run in the
 * caller's scope, also on IO. A failed Eth result takes its error text from notifyMsg, message or
 * msg, in that priority. getErrorMessage maps network exception types to localized strings.
 * requestWithListener resets the trade-unlock time and shows the unlock dialog on the top
 * activity.
 */
package app.util

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braritor.litecommonlib.R
import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.databean.BaseResult
import com.braritor.litecommonlib.http.databean.EthBaseResult
import com.google.gson.JsonSyntaxException
import com.valbetor.common.base.BaseApplication
import app.callback2.ResultCallback
import app.dialog.TradeUnlockDialogs
import app.pager.status.Result2
import app.ui.ActivityStack
import app.user.UserSession
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/*
 * 快捷 请求  扩展
 * */


/**
 * 重置交易解锁时间，并在当前页面弹出交易解锁对话框
 * @param reqListener 解锁结果回调
 */
fun <T> requestWithListener(reqListener: ResultCallback<T>) {
    UserSession.setLastTradeUnlockTime(-1L)
    // The !! throws NullPointerException when no activity is on the stack, so this must be called
    // while one is shown.
    val activity = ActivityStack.getInstance().topActivity!!
    val cb = LoginCallback(reqListener)
    // Whatever the listener's isCancelled() returns decides whether the dialog can be dismissed.
    val cancelable = reqListener.isCancelled()
    TradeUnlockDialogs.showTradeUnlockWithOptions(activity, cb, cancelable, CancelListenerAdapter(reqListener))
}

/**
 * 处理 [EthBaseResult]：成功时回调数据，失败时整理错误信息并回调 [AppException]
 */
suspend fun <T : Any> EthBaseResult<T>.handleResult(
    success: suspend CoroutineScope.(T) -> Unit,
    fail: (AppException) -> Unit
) = coroutineScope {
    // On success a non-null data replaces result, which is then cast unchecked to T and passed to
    // success inside this coroutineScope.
    if (dataRight()) {
        data?.let { result = it }
        success(this, result as T)
    } else {
        // Each later non-empty field overwrites errorMsg, so notifyMsg wins over message, which
        // wins over msg; errorId takes code only when code is non-empty.
        if (!msg.isNullOrEmpty()) {
            errorMsg = msg
        }
        if (!message.isNullOrEmpty()) {
            errorMsg = message
        }
        if (!notifyMsg.isNullOrEmpty()) {
            errorMsg = notifyMsg
        }
        if (!code.isNullOrEmpty()) {
            errorId = code
        }
        fail(AppException(errorId, errorMsg))
    }
}

/**
 * 处理基本请求结果
 * @receiver ViewModel [ViewModel]  VM
 * * @param request [request]
 * 需要运行的协程
 *
 * @param viewState [T]  用于观察请求数据的变化 ,
 */
fun <T : Any> ViewModel.requestToLiveData(
    request: suspend () -> EthBaseResult<T>,
    viewState: MutableLiveData<Result2<T>>,
) {
    // setResult posts the value, so observers get it on the main thread even though the request
    // runs on IO.
    viewModelScope.launch(Dispatchers.IO) {
        viewState.setResult(request())
    }
}

/**
 * 封装请求及错误处理的拓展函数
 * @receiver ViewModel     VM
 * @param request [EthBaseResult]<T>   请求
 * @param error Function1<AppException, Unit>  返回异常数据
 * @param success Function1<T, Unit>   成功数据
 */
fun <T : Any> ViewModel.requestWithCallbacks(
    request: suspend () -> EthBaseResult<T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit,
) {
    // The request runs on Dispatchers.IO inside viewModelScope, so it stops with the ViewModel.
    // What the request throws reaches error as an AppException.
    viewModelScope.launch(Dispatchers.IO) {
        runCatching { request() }
            .onSuccess {
                it.fetchResult(
                    { success(it) },
                    { error(it) }
                )
            }
            .onFailure { notifyError(error, it) }
    }

}


/**
 * 在指定协程作用域中发起 [EthBaseResult] 请求
 */
fun <T : Any> CoroutineScope.requestInScope(
    request: suspend () -> EthBaseResult<T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit
) {
    // There is no runCatching here, so an exception thrown by request does not become an error
    // callback and reaches the launching scope instead.
    launch(Dispatchers.IO) {
        request()
            .fetchResult(
                { success(it) },
                { error(it) }
            )
    }

}


/**
 * 封装请求并自动处理返回值
 * @receiver ViewModel    VM
 * @param request [BaseResult]<T>  请求体
 * @param viewState [T] 需要改变的UI 数据
 */
fun <T : Any> ViewModel.requestBaseToLiveData(
    request: suspend () -> BaseResult<T>,
    viewState: MutableLiveData<Result2<T>>,
) {
    viewModelScope.launch(Dispatchers.IO) {
        request().executeRequest(viewState)
    }

}


/**
 * 封装请求、统一处理Base请求体异常
 * @receiver ViewModel   VM
 * @param request [BaseResult]<T>     请求
 * @param error Function1<AppException, Unit> 异常回调
 * @param success Function1<T, Unit>  成功回调
 */
fun <T : Any> ViewModel.requestBaseWithCallbacks(
    request: suspend () -> BaseResult<T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit,
) {
    viewModelScope.launch(Dispatchers.IO) {
        request().fetchRequest(
            { success(it) },
            { error(it) }
        )
    }

}

fun getErrorMessage(e: Throwable?): String {
    // Branches are checked in order. A null or unlisted exception falls to ElseNetException, and
    // TimeoutException reuses the socket-timeout text; for example, an UnknownHostException
    // returns the UnknownHostException string.
    val errorMsg = when (e) {
        is SocketException -> BaseApplication.getInstance().getString(R.string.SocketException)
        is ConnectException -> BaseApplication.getInstance().getString(R.string.ConnectException)
        is UnknownHostException -> BaseApplication.getInstance().getString(R.string.UnknownHostException)
        is JsonSyntaxException -> BaseApplication.getInstance().getString(R.string.JsonSyntaxException)
        is SocketTimeoutException -> BaseApplication.getInstance().getString(R.string.SocketTimeoutException)
        is TimeoutException -> BaseApplication.getInstance().getString(R.string.SocketTimeoutException)
        else -> BaseApplication.getInstance().getString(R.string.ElseNetException)
    }
    return errorMsg
}


/**
 * 在指定协程作用域中发起 [BaseResult] 请求
 */
fun <T : Any> CoroutineScope.requestBaseInScope(
    request: suspend () -> BaseResult<T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit
) {
    // As in requestInScope, exceptions from request are not caught here and pass to the scope.
    launch(Dispatchers.IO) {
        request().fetchRequest(
            { success(it) },
            { error(it) }
        )
    }

}
