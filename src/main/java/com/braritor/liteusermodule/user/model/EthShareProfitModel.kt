/*
 * View model that holds handicap data in one LiveData field, which observers can watch and callers
 * can replace.
 */
package com.braritor.liteusermodule.user.model

import androidx.lifecycle.MutableLiveData

import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.data.HandicapDataBean

class EthShareProfitModel : EthBaseViewModel() {

    var handicapDataList = MutableLiveData<HandicapDataBean>()

}
