/*
 * Lets a coroutine context report uncaught exceptions: each one is logged against the view model,
 * then the brokers live data receives a result with code "404" and null data, so its observers
 * still get a value.
 */
package app.quote.detail.task

import com.braritor.litecommonlib.http.databean.BaseResult
import com.braritor.quotes.detail.model.EthStockClientHoldersViewModel
import app.module.common.core.util.LiveDataUtils
import app.module.common.core.util.logInfo

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class BrokersExceptionHandler(key: CoroutineExceptionHandler.Key, private val viewModel: EthStockClientHoldersViewModel) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, e: Throwable) {
        logInfo(viewModel, "exceptionHandler:$e")
        LiveDataUtils.postBaseResult(viewModel.getBrokersLiveData(), BaseResult("404", "", null))
    }
}
