/*
 * Diffs trade volume rows against the new list passed in: rows are matched by pos and redrawn only
 * when equals reports a difference, so new data at the same pos is a change, not a move.
 */
package com.braritor.quotes.detail.adapter

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.braritor.server.data.TradeVolume

class TradeDetailVolumeDiffCallBack(newList: List<TradeVolume>?) : BaseQuickDiffCallback<TradeVolume>(newList) {
    override fun areContentsTheSame(oldItem: TradeVolume, newItem: TradeVolume): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: TradeVolume, newItem: TradeVolume): Boolean {
        return oldItem.pos == newItem.pos
    }
}
