/*
 * Holds three LiveData lists of indicator entities for observers, split by main chart, secondary
 * chart and indicators without parameters. The class is open, so it can be subclassed.
 */
package com.valbetor.quolib.viewModule

import androidx.lifecycle.MutableLiveData
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.room.entity.MainGraphIndicator
import com.braritor.litecommonlib.room.entity.NoParamsGraphIndicator
import com.braritor.litecommonlib.room.entity.SecondGraphIndicator

open class KlineIndicatorViewModel : EthBaseViewModel() {

    //  存放主图指标
    val mainIndicators = MutableLiveData<List<MainGraphIndicator>>()

    //  存放副图指标
    val secondIndicators = MutableLiveData<List<SecondGraphIndicator>>()


    /**
     * Holds indicators of the NoParamsGraphIndicator type, kept apart from the main and secondary
     * lists.
     */
    val noParamsIndicators = MutableLiveData<List<NoParamsGraphIndicator>>()


}
