package com.braritor.litememodule.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.RedPointUtil
import com.braritor.litecommonlib.base.EthBaseViewModel

/**
 * The unread count behind the lite message page's notice tab: the reminder red points (price
 * alerts and pushes, new-stock, trade and dark-pool reminders, comments and likes) that the app's
 * update check keeps in RedPointUtil. The service and subscribe red points are counted with the
 * system messages by EthMessageFragment itself.
 */
class ETHMessageViewModel : EthBaseViewModel() {

    private val unreadCount = MutableLiveData<Int>()

    fun getUnreadCount(): LiveData<Int> = unreadCount

    fun loadUnreadCount() {
        val vo = RedPointUtil.getRedPointNumVo()
        unreadCount.postValue(
            vo.stkPriceReminderRpHolder.rpNum
                    + vo.stockPushRpHolder.rpNum
                    + vo.newStockRemindRpHolder.rpNum
                    + vo.tradeRemindRpHolder.rpNum
                    + vo.ipoDarkRemindRpHolder.rpNum
                    + vo.commentRpHolder.rpNum
                    + vo.likeRpHolder.rpNum
        )
    }
}
