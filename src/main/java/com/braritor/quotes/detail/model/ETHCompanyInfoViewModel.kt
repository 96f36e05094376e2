/*
 * Loads a company profile for a stock and publishes it through LiveData. Each updateStock call
 * runs the parent's update, then starts a request keyed by the stock's assetId. A successful
 * result is posted to companyInfo for observers. A failure is only logged. The stock-data hooks do
 * nothing here, and getFunIds returns an empty array.
 */
package com.braritor.quotes.detail.model

import androidx.lifecycle.MutableLiveData
import app.core.base.common.util.requestWithCallbacks
import app.ui.LogUtil
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.F10CompanyInfoVo
import com.braritor.quotes.common.StockCommonViewModel
import com.braritor.server.data.Stock

open class ETHCompanyInfoViewModel: StockCommonViewModel() {
    /**
     * getCompanyInfo returns this same instance, and loadCompanyInfo writes to it.
     */
    @JvmField
    var companyInfo = MutableLiveData<F10CompanyInfoVo>()

    /**
     * The parent update runs before the request starts, so every stock change triggers a new
     * company-info load.
     */
    override fun updateStock(stock: BaseStockInfo) {
        super.updateStock(stock)
        loadCompanyInfo(stock.assetId)
    }

    fun getCompanyInfo(): MutableLiveData<F10CompanyInfoVo> {
        return companyInfo
    }

    fun loadCompanyInfo(assetId: String){
        requestWithCallbacks(this,{
            EthHttpUtils.httpService.getStockCompanyInfo(assetId)
        },{
            // postValue hands the value to the main thread, so this callback may run on any
            // thread.
            getCompanyInfo().postValue(it)
        },ErrorToast)
    }

    /**
     * Despite its name, this only logs the error message; companyInfo keeps its previous value.
     */
    private object ErrorToast : (AppException) -> Unit {
        override fun invoke(e: AppException) {
            LogUtil.logInfo(e.errorMsg)
        }
    }

    override fun getStockData(): Stock? {
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun getFunIds(assetId: String): Array<Any> {
        // An Array<String> is an Object[] on the JVM, so this cast succeeds and yields an empty
        // array of function ids.
        return arrayOf<String>() as Array<Any>
    }

    override fun updateStockData(stockData: Stock) {
    }
}
