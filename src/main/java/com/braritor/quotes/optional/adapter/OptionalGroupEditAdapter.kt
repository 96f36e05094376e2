/*
 * Binds each row of an editable group list and passes row taps back to a listener set through
 * setOnMutilEditListener. Rows of a default group, as judged by isDefaultGroup, get a show/hide
 * toggle, and other rows get edit and delete. Tapping a name opens that group's stock edit screen,
 * and the sort handle starts a drag on the given ItemTouchHelper, with moveItem reordering data to
 * match.
 */
package com.braritor.quotes.optional.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.base.ext.setSingleClickListener
import com.braritor.quotes.R
import com.braritor.quotes.optional.model.OptionalGroupInfo
import com.braritor.quotes.optional.model.isDefaultGroup
import java.util.Collections

/**
 * @Description: 分组编辑
 *
 *
 */
class OptionalGroupEditAdapter(val helper: ItemTouchHelper) :
    BaseQuickAdapter<OptionalGroupInfo, BaseViewHolder>(R.layout.item_optional_group_edit) {

    /**
     * Null until setOnMutilEditListener is called, and while it is null every listener-driven tap
     * does nothing.
     */
    var listener: OnGroupEditListener? = null
        private set

    interface OnGroupEditListener {
        fun onGroupShowChanged(info: OptionalGroupInfo?, showme: Boolean = true)
        fun onToggleShowing(info: OptionalGroupInfo, showme: Boolean)
        fun onDeleteGroup(info: OptionalGroupInfo)
        fun onEditGroup(info: OptionalGroupInfo)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(holder: BaseViewHolder, info: OptionalGroupInfo) {
        holder.setText(R.id.name, "${info.groupName}(${info.stockCount})") //设置内容

        // A default group can't be deleted or edited, only shown or hidden: its delete button stays
        // invisible but keeps its space and its edit button is removed (setGone takes "visible").
        // A made group has edit and delete but no show/hide toggle.
        holder.setVisible(R.id.delete, !isDefaultGroup(info.groupId))
        holder.setGone(R.id.show_hide, isDefaultGroup(info.groupId))
        holder.setGone(R.id.edit, !isDefaultGroup(info.groupId))

        holder.setImageResource(R.id.show_hide, if (info.isShowing) R.drawable.ic_optional_group_show else R.drawable.ic_optional_group_hide)

        // 点击名称直接进入股票编辑页面
        holder.getView<View>(R.id.name).setSingleClickListener {
            // The group id travels as the GROUP_ID extra, so this tap works even when no listener
            // is set.
            ARouter.getInstance().build("/ethQuotes/activity/optionalGroupStockEdit")
                .withString("GROUP_ID", info.groupId)
                .navigation()
        }
        // 点击删除分组
        holder.getView<View>(R.id.delete).setSingleClickListener {
            listener?.onDeleteGroup(info)
        }
        // 点击隐藏显示
        holder.getView<View>(R.id.show_hide).setSingleClickListener {
            // Only a change is requested here: info.isShowing and the icon stay as they are until
            // the data changes and the row is bound again.
            listener?.onToggleShowing(info, !info.isShowing)
        }
        // 点击编辑
        holder.getView<View>(R.id.edit).setSingleClickListener {
            listener?.onEditGroup(info)
        }
        // 点击置顶
        holder.getView<View>(R.id.top).setOnClickListener {
            // This relies on the default showme = true and uses a plain click listener rather than
            // setSingleClickListener.
            listener?.onGroupShowChanged(info)
        }
        // 触摸拖拽排序
        holder.getView<View>(R.id.sort).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Consuming ACTION_DOWN lets the handle grab the row at once, and all other events
                // return false.
                helper.startDrag(holder)
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }

    }

    /**
     * Moves one item by adjacent swaps, so from 1 to 4 swaps (1,2), (2,3) and (3,4) and rows 2 to
     * 4 shift up one place, while equal positions swap nothing.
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

    fun setOnMutilEditListener(listener: OnGroupEditListener?) {
        this.listener = listener
    }

}
