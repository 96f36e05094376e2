/*
 * Binds the stocks of one group for editing, keeping each row's chosen flag on its OptionalInfo
 * and reporting every toggle to the listener. The groupId given at construction picks the mode.
 * For a default group the whole row only toggles the choice. For other groups the checkbox and
 * name area toggle it, the top and bottom buttons report to the listener, and the sort handle
 * starts a drag whose reorder moveItem applies to data.
 */
package com.braritor.quotes.optional.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.base.ext.setSingleClickListener
import com.braritor.litecommonlib.room.stock.EthStockDBManager
import com.braritor.quotes.R
import com.braritor.quotes.optional.model.OptionalInfo
import com.braritor.quotes.optional.model.isDefaultGroup
import app.ui.AppUtils
import app.util.getColor3
import app.util.getDrawable2
import java.util.Collections

/**
 * @Description: 删除自选股
 *
 *
 */
class OptionalGroupStocksEditAdapter(private val groupId: String, val helper: ItemTouchHelper) :
    BaseQuickAdapter<OptionalInfo, BaseViewHolder>(R.layout.item_optional_group_stocks_edit) {

    var listener: OnStockEditListener? = null
        private set

    interface OnStockEditListener{
        fun onStockChoosed(stock: OptionalInfo)
        fun onTopClick(stock: OptionalInfo)
        fun onBottomClick(stock: OptionalInfo)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(holder: BaseViewHolder, info: OptionalInfo) {
        holder.setText(R.id.name, info.stock?.stockName) //设置内容
        // This runs after the plain name is set, so when the manager exists it may replace that
        // text by assetId, and when getInstance() returns null the name from info.stock stays.
        EthStockDBManager.getInstance()?.bindStockName(holder.getView<TextView>(R.id.name), info.assetId)
        // The same market string is shown as text and also picks the color in applyStockTypeColor.
        val marketType = AppUtils.getMarketType(info.assetId)
        holder.setText(R.id.stockMktSubType, marketType)
        holder.setText(R.id.stockCode, info.stockCode)
        applyStockTypeColor(holder.getView<TextView>(R.id.stockMktSubType), marketType)

        // Redraws only this row's checkbox from info.isChoosed, so a toggle needs no full rebind.
        val updateCheckbox = {
            holder.setImageDrawable(
                R.id.checkbox,
                getDrawable2(if (info.isChoosed) R.drawable.common_checkbox_selected else R.drawable.common_checkbox_unselected)
            )
        }
        updateCheckbox()
        // The flag is flipped on the model before the redraw and the callback, so the listener
        // sees the new value and the choice survives rebinding.
        val toggleChoosed: () -> Unit = {
            info.isChoosed = !info.isChoosed
            updateCheckbox()
            listener?.onStockChoosed(info)
        }
        // The early return leaves the checkbox, name area, top, bottom and drag handle without
        // listeners in a default group, so the row's own click is the only way to choose.
        if (isDefaultGroup(groupId)) {
            holder.setGone(R.id.top, false)
            holder.setGone(R.id.buttom, false)
            holder.setGone(R.id.sort, false)
            holder.itemView.setSingleClickListener { toggleChoosed.invoke() }
            return
        }
        //点击选中checkbox
        holder.getView<View>(R.id.checkbox).setSingleClickListener {
            toggleChoosed.invoke()
        }
        holder.getView<View>(R.id.name_root).setSingleClickListener {
            toggleChoosed.invoke()
        }
        //点击置顶
        holder.getView<View>(R.id.top).setSingleClickListener {
            listener?.onTopClick(info)
        }
        //点击置底
        holder.getView<View>(R.id.buttom).setSingleClickListener {
            listener?.onBottomClick(info)
        }
        // 触摸拖拽排序
        holder.getView<View>(R.id.sort).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                helper.startDrag(holder)
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Uses the same adjacent-swap move, so from 3 to 0 swaps (3,2), (2,1) and (1,0) and the old
     * rows 0 to 2 each move down one place.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            // 将数据集中的源位置移动到的目标位置逐一换位置
            for (i in fromPosition until toPosition) {
                Collections.swap(data, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(data, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Only the color is set here, since the caller writes the text, and a null type is matched as
     * "" and falls to the other color like any code besides HK and US.
     */
    fun applyStockTypeColor(tvStockMktType: TextView?, stockType: String?) {
        when (stockType ?: "") {
            "HK" -> tvStockMktType?.setTextColor(getColor3(R.color.app_stock_type_hk))
            "US" -> tvStockMktType?.setTextColor(getColor3(R.color.app_stock_type_us))
            else -> tvStockMktType?.setTextColor(getColor3(R.color.app_stock_type_other))
        }
    }

    fun setOnMutilEditListener(listener: OnStockEditListener?) {
        this.listener = listener
    }

}
