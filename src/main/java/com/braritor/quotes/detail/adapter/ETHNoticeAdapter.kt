/*
 * Binds a notice's title and creation time into a row, and swallows any exception while binding.
 */
package com.braritor.quotes.detail.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.http.databean.NoticeDataBean
import com.braritor.quotes.R

class ETHNoticeAdapter(@JvmField var context: Context?) : BaseQuickAdapter<NoticeDataBean, BaseViewHolder>
    (R.layout.item_eth_notice) {
    override fun convert(helper: BaseViewHolder, item: NoticeDataBean) {
        try {
            helper.setText(R.id.tv_title, item.title)
            // createTime is shown exactly as received, with no formatting.
            helper.setText(R.id.tv_time, item.createTime)
        } catch (ignored: Exception) {
        }
    }
}
