/*
 * Lists K-line indicator entries, each with an on/off switch, a shortcut to its settings screen
 * and a drag handle. Toggling a switch writes the new state into the bound item and then passes it
 * to the listener set through setMCheckListener. Pressing the handle starts a drag on the supplied
 * ItemTouchHelper. moveItem reorders the backing list to match a move and sends a single move
 * notification.
 */
package com.braritor.quotes.detail.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.base.ext.setSingleClickListener
import com.braritor.quotes.R
import com.braritor.quotes.detail.bean.KTechChecked
import com.braritor.quotes.detail.view.FYSwitchCompat

import app.chart.indicator.IndicatorNameResolver
import com.alibaba.android.arouter.launcher.ARouter

import java.util.Collections

class EthStockKlineSettingAdpater(val itemTouchHelper: ItemTouchHelper) : BaseQuickAdapter<KTechChecked, BaseViewHolder>(R.layout.stock_kline_setting_item) {
    /**
     * The setter is private, so callers change this only through setMCheckListener.
     */
    var checkListener: FYSwitchCompat.OnSwitchCompatCheckStateListener? = null
        private set

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(holder: BaseViewHolder, item: KTechChecked) {
        holder.setText(R.id.tech_name, IndicatorNameResolver.INSTANCE.getNameResId(item.type))
        holder.getView<FYSwitchCompat>(R.id.tech_open).setChecked(item.isChecked)
        // A new listener is attached on every bind, so a recycled switch updates the item it now
        // shows and not the one it held before.
        holder.getView<FYSwitchCompat>(R.id.tech_open).setOnSwitchCompatCheckStateListener(object : FYSwitchCompat.OnSwitchCompatCheckStateListener {
            override fun onCheckStateChanged(isCheck: Boolean) {
                item.isChecked = isCheck
                checkListener?.onCheckStateChanged(isCheck)
            }

        })

        // Opens the indicator's settings screen by route, passing the item's type under
        // KLINE_TECH_TYPE.
        holder.getView<View>(R.id.tech_setting).setSingleClickListener {
            ARouter.getInstance().build("/ethQuotes/activity/EthCommonTechSettingActivity")
                    .withInt("KLINE_TECH_TYPE", item.type)
                    .navigation()
        }

        // Consuming ACTION_DOWN starts the drag at once, with no long press; every other event
        // returns false and passes on.
        holder.getView<View>(R.id.sort).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                itemTouchHelper.startDrag(holder)
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
    }

    fun setMCheckListener(checkListener: FYSwitchCompat.OnSwitchCompatCheckStateListener?) {
        this.checkListener = checkListener
    }

    /**
     * Adjacent swaps shift each item between the two positions by one, so the moved item lands at
     * end and the rest keep their order; with start 1 and end 3 the swaps are (1,2) then (2,3),
     * which turns A B C D into A C D B.
     */
    fun moveItem(start: Int, end: Int) {
        if (start < end) {
            for (i in start until end) {
                Collections.swap(mData, i, i + 1)
            }
        } else {
            // Moving up works the same way in reverse: start 3 and end 1 swap (3,2) then (2,1), so
            // A B C D becomes A D B C.
            for (i in start downTo end + 1) {
                Collections.swap(mData, i, i - 1)
            }
        }
        // One move notification is enough because the swaps have already produced the final order.
        notifyItemMoved(start, end)
    }
}
