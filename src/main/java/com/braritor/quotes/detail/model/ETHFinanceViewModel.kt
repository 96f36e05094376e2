/*
 * Loads financial chart data for one Hong Kong or US stock and publishes it through LiveData. Each
 * load method returns early on an empty code, builds a JSON parameter object, and uses the boolean
 * flag to pick the Hong Kong or the US endpoint. It hands the request and two callbacks to
 * requestWithCallbacks. One callback posts the returned list; the other posts an empty list. Every
 * dataset has its own LiveData, so the calls are independent and need no set order.
 */
package com.braritor.quotes.detail.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.F10AssetsDebtVO
import com.braritor.litecommonlib.http.databean.F10CashFlowVO
import com.braritor.litecommonlib.http.databean.F10CoreIndexVO
import com.braritor.litecommonlib.http.databean.F10ProfitVO
import com.braritor.litecommonlib.http.databean.TurnOverInfo
import app.util.requestWithCallbacks

class ETHFinanceViewModel : ETHCompanyInfoViewModel(){
    /**
     * Each of these five LiveData holders is written only by its matching load method, using
     * postValue, which may be called off the main thread. If several posts happen before the main
     * thread runs, observers receive only the last value.
     */
    val profitLiveData = MutableLiveData<List<F10ProfitVO>>()
    val coreIndexLiveData = MutableLiveData<List<F10CoreIndexVO>>()
    val cashFlowLiveData = MutableLiveData<List<F10CashFlowVO>>()
    val assetsDebtLiveData = MutableLiveData<List<F10AssetsDebtVO>>()
    val turnOverLiveData = MutableLiveData<List<TurnOverInfo>>()


    /**港股 美股 资产负债柱形图数据  **/
    fun loadAssetsDebt(stkCode: String?, reportType:String,isHK:Boolean) {
        // TextUtils.isEmpty is true for both null and "", so no request is sent and nothing is
        // posted. Observers keep whatever value they already had.
        if (TextUtils.isEmpty(stkCode)) {
            return
        }
        // The first block builds and issues the request, the second receives its list, and the
        // third is the fallback.
        requestWithCallbacks({
            val findParams = JSONObject()
            findParams["symbol"] = stkCode
            findParams["reportType"] = reportType
            // The same parameter object is sent whichever way the flag goes; only the service
            // method changes.
            if(isHK){
                EthHttpUtils.getHttpService().getHkAssetsDebtBarGraph(findParams)
            }else{
                EthHttpUtils.getHttpService().getUsAssetsDebtBarGraph(findParams)
            }
        }, {
            assetsDebtLiveData.postValue(it)
        }, {
            // The fallback posts a new empty list rather than null, so observers always receive a
            // list.
            assetsDebtLiveData.postValue(arrayListOf())
        })
    }

    /**港股 美股现金流柱形图 **/
    fun loadCashFlow(stkCode: String?, reportType:String, fieldEnum:String,isHK:Boolean) {
        if (TextUtils.isEmpty(stkCode)) {
            return
        }
        requestWithCallbacks({
            val findParams = JSONObject()
            findParams["symbol"] = stkCode
            findParams["reportType"] = reportType
            // Unlike loadAssetsDebt and loadProfit, this request also carries fieldEnum.
            findParams["fieldEnum"] = fieldEnum
            if(isHK){
                EthHttpUtils.getHttpService().getHkCashFlowBarGraph(findParams)
            }else{
                EthHttpUtils.getHttpService().getUsCashFlowBarGraph(findParams)
            }
        }, {
            cashFlowLiveData.postValue(it)
        }, {
            cashFlowLiveData.postValue(arrayListOf())
        })
    }

    /**港股 美股周转率 **/
    fun loadTurnOver(stkCode: String?, yearEnd:String,isHK:Boolean) {
        if (TextUtils.isEmpty(stkCode)) {
            return
        }
        requestWithCallbacks({
            val findParams = JSONObject()
            findParams["symbol"] = stkCode
            // The turnover request is keyed by yearEnd instead of reportType.
            findParams["yearEnd"] = yearEnd
            if(isHK){
                EthHttpUtils.getHttpService().getHkTurnoverInfoList(findParams)
            }else{
                EthHttpUtils.getHttpService().getUsTurnoverInfoList(findParams)
            }
        }, {
            turnOverLiveData.postValue(it)
        }, {
            turnOverLiveData.postValue(arrayListOf())
        })
    }

    /**港股 美股核心指标 **/
    fun loadCoreIndex(stkCode: String?, reportType: String, fieldEnum:String,isHK : Boolean) {
        if (TextUtils.isEmpty(stkCode)) {
            return
        }
        requestWithCallbacks({
            val findParams = JSONObject()
            findParams["symbol"] = stkCode
            findParams["reportType"] = reportType
            findParams["fieldEnum"] = fieldEnum
            if(isHK){
                EthHttpUtils.getHttpService().getHkCoreIndex(findParams)
            }else{
                EthHttpUtils.getHttpService().getUsCoreIndex(findParams)
            }
        }, {
            coreIndexLiveData.postValue(it)
        }, {
            // As with the other holders, a fallback leaves coreIndexLiveData empty rather than
            // keeping the previous series.
            coreIndexLiveData.postValue(arrayListOf())
        })
    }

    /**港股 美股利润柱形图 **/
    fun loadProfit(stkCode: String?, reportType: String,isHK : Boolean) {
        if (TextUtils.isEmpty(stkCode)) {
            return
        }
        requestWithCallbacks({
            val findParams = JSONObject()
            findParams["symbol"] = stkCode
            findParams["reportType"] = reportType

            // The request is built the same way as in loadAssetsDebt: symbol and reportType only,
            // with no fieldEnum.
            if(isHK){
                EthHttpUtils.getHttpService().getHkProfitBarGraph(findParams)
            }else{
                EthHttpUtils.getHttpService().getUsProfitBarGraph(findParams)
            }
        }, {
            profitLiveData.postValue(it)
        }, {
            profitLiveData.postValue(arrayListOf())
        })
    }



}
