/*
 * Diffs trade price rows: two rows are the same item when their price matches, and are unchanged
 * only when equals reports the whole objects equal, so a changed field at an existing price
 * updates that row in place.
 */
package com.braritor.quotes.detail.adapter

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.braritor.litecommonlib.data.TradePrice

class TradeDetailPriceDiffCallBack protected constructor() : BaseQuickDiffCallback<TradePrice>(null) {
    override fun areContentsTheSame(oldItem: TradePrice, newItem: TradePrice): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: TradePrice, newItem: TradePrice): Boolean {
        return oldItem.price == newItem.price
    }
}
