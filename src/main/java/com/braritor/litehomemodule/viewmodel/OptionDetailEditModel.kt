/*
 * Sends add-or-delete requests for a stock in an option group and publishes the server's answer
 * through LiveData. updateOption is the only method. It hands a request lambda and searchResult to
 * requestBaseToLiveData, so screens observing searchResult receive the outcome. The other holders
 * are declared here but not written by this class.
 */
package com.braritor.litehomemodule.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.pager.status.Result2
import app.common.base.core.request.requestBaseToLiveData
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.OptionDetailEditInfo
import com.braritor.litecommonlib.http.databean.OptionSearchListModel
import com.braritor.litecommonlib.http.databean.OptionSearchModel

class OptionDetailEditModel : ViewModel() {
    var detailResult      = MutableLiveData<Result2<OptionDetailEditInfo>>()
    var searchResult       = MutableLiveData<Result2<OptionSearchModel>>()
    var editResult         = MutableLiveData<Result2<OptionDetailEditInfo>>()
    var searchListResult   = MutableLiveData<Result2<List<OptionSearchListModel>>>()
    var relatedListResult = MutableLiveData<Result2<List<OptionSearchListModel>>>()

    /**
     * 更新编辑或新增Option, 结果写入 searchResult
     *@param assetId  资产ID
     *@param groupDetailId  组成员ID
     *@param groupId  组ID
     *@param isDelAction  是否删除
     *@param stockCode
     *@param stockType
     */
    fun updateOption(assetId: String,
                     groupDetailId: String,
                     groupId: String,
                     isDelAction: Boolean,
                     stockCode: String,
                     stockType: String) {
        // One addOrDelStock call covers both adding and deleting, with isDelAction passed through
        // unchanged. The response lands in searchResult, not editResult or detailResult.
        requestBaseToLiveData(this,
            { EthHttpUtils.httpService.addOrDelStock(assetId, groupDetailId,
            groupId, isDelAction, stockCode, stockType) },
            searchResult)
    }
}
