package com.braritor.quotes.detail.adapter

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.braritor.quotes.detail.bean.Handicap

/**
 * Diff of the handicap rows: a row is the same item while its field key is, and is redrawn when
 * its title or value changed.
 */
class HandicapDiffCallBack(newList: List<Handicap>?) : BaseQuickDiffCallback<Handicap>(newList) {
    override fun areContentsTheSame(oldItem: Handicap, newItem: Handicap): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: Handicap, newItem: Handicap): Boolean {
        return oldItem.key == newItem.key
    }
}
