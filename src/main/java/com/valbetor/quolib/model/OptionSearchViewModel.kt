/*
 * Holds search results as LiveData for observers to read. searchOptions asks EthHttpUtils for hot
 * recommended stocks of a group id and passes searchResult as the target.
 */
package com.valbetor.quolib.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.pager.status.Result2
import app.core.lib.common.util.requestBaseToLiveData
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.OptionSearchGroupModel
import com.braritor.litecommonlib.http.databean.OptionSearchListModel
import com.braritor.litecommonlib.http.databean.OptionSearchModel

class OptionSearchViewModel : ViewModel() {

    //股票搜索
    val searchResult = MutableLiveData<Result2<OptionSearchModel>>()

    val searchList = MutableLiveData<Result2<List<OptionSearchListModel>>>()

    //分组集合
    val groupResult = MutableLiveData<Result2<OptionSearchGroupModel>>()

    /**
     * The lambda is passed rather than called here, so requestBaseToLiveData controls when the
     * request runs, with this view model as its owner.
     */
    fun searchOptions(groupId: String) {
        requestBaseToLiveData(
            this,
            {
                EthHttpUtils.getHttpService().getHotRecommendedStocks(groupId)
            },
            searchResult
        )
    }
}
