/*
 * Runs CombineBrokersTask on an IO coroutine for an asset and date interval, with failures routed
 * to BrokersExceptionHandler.
 */
package com.braritor.quotes.detail.model

import androidx.lifecycle.MutableLiveData
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.quotes.detail.bean.CombianBrokers
import app.pager.status.Result2
import app.quote.detail.task.BrokersExceptionHandler
import app.quote.detail.task.CombineBrokersTask
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//机构持仓
class EthStockClientHoldersViewModel :EthBaseViewModel(){

    private val exceptionHandler: CoroutineExceptionHandler = BrokersExceptionHandler(CoroutineExceptionHandler.Key, this)
    @JvmField
    val brokersLiveData = MutableLiveData<Result2<CombianBrokers>>()

    fun getBrokersLiveData(): MutableLiveData<Result2<CombianBrokers>> = brokersLiveData

    fun loadHolders(assetId: String?,dateInterval:String?) {
        // A CoroutineExceptionHandler only acts on a root coroutine, so it sits on the outer
        // launch, and failures in the IO child propagate up to it.
        launch(exceptionHandler) {
            launch(Dispatchers.IO) {
                // A null dateInterval or assetId throws inside the coroutine and reaches the
                // handler.
                CombineBrokersTask(this, this@EthStockClientHoldersViewModel, dateInterval!!, assetId!!).combine()
            }
        }
    }
}
