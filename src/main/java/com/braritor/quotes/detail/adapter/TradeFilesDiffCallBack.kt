/*
 * Diffs order book rows, matching them by position and treating a row as unchanged only when
 * price, commission and order count all agree. While comparing, it also sets each new row's isUp
 * from how its commission moved.
 */
package com.braritor.quotes.detail.adapter

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.braritor.litecommonlib.data.HandicapItemBean

/**
 * 类描述：盘口DiffCallBack
 */
class TradeFilesDiffCallBack(newList: List<HandicapItemBean>?) : BaseQuickDiffCallback<HandicapItemBean>(newList) {
    override fun areItemsTheSame(oldItem: HandicapItemBean, newItem: HandicapItemBean): Boolean {
        return oldItem.position == newItem.position
    }

    override fun areContentsTheSame(oldItem: HandicapItemBean, newItem: HandicapItemBean): Boolean {
        // For example, an old commission of 100 and a new one of 120 set isUp to true, 120 to 100
        // sets false, and equal values set null.
        val oldCommission = oldItem.commission.toFloat()
        val newCommission = newItem.commission.toFloat()
        if (oldCommission > newCommission) {
            newItem.isUp = false
        } else if (oldCommission < newCommission) {
            newItem.isUp = true
        } else {
            newItem.isUp = null
        }
        // DiffUtil calls this only for rows whose position matched, so inserted rows keep whatever
        // isUp they already had.
        return oldItem.price == newItem.price
                && oldItem.commission == newItem.commission
                && oldItem.orderNum == newItem.orderNum
    }
}
