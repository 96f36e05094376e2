/*
 * Lists topic groups with a checkbox showing whether the given stocks belong to each, and lets the
 * user toggle that membership. Binding stores each row's position in its view tag and routes every
 * row click to the adapter's onClick. onClick adds or removes all the stocks through
 * OptionalGroupManager. On success it reads the group's stock count again from the local database,
 * redraws the row and shows a toast.
 */
package com.braritor.quotes.optional.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import app.core.base.common.util.getColor3
import app.core.base.widget.toast.ToastHelper
import app.optional.group.OptionalGroupManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.quotes.R
import com.braritor.quotes.optional.db.EthOptionalDBManagaer
import com.braritor.quotes.optional.model.StockInTopicGroup
import com.braritor.quotes.optional.model.isAllGroup

/**
 * stocks are the codes moved together in one call; targetGroupId names a group that is listed but
 * locked.
 */
class GroupEditDialogAdapter(
    val stocks: Array<String>,
    val targetGroupId: String?
) :
    BaseQuickAdapter<StockInTopicGroup, BaseViewHolder>(R.layout.optional_group_dialog_item),
    View.OnClickListener {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: StockInTopicGroup?) {
        if (item != null) {
            val checkbox = holder.getView<CheckBox>(R.id.checkbox)
            checkbox.isChecked = item.inGroup
            // The label is the group name with its count in brackets, such as " Tech(5)"; a null
            // count shows 0.
            checkbox.text = " ${item.group?.groupName}(${item.group?.stockCount ?: 0})"
            // onClick reads this tag back to find the item, so it is set again on every bind.
            holder.itemView.tag = holder.position

            // A row is locked when its group is the all-group, equals targetGroupId, or the item
            // is not enabled. A disabled itemView does not deliver clicks even though the listener
            // is set below.
            if (item.group?.groupId?.let { isAllGroup(it) } == true ||
                item.group?.groupId == targetGroupId ||
                !item.isEnable
            ) {
                // 不能操作AllGroup
                holder.itemView.isEnabled = false
                checkbox.setButtonDrawable(R.drawable.common_checkbox_unenable)
                checkbox.setTextColor(getColor3(R.color.app_tip_txt))
            } else {
                holder.itemView.isEnabled = true
                checkbox.setButtonDrawable(R.drawable.common_checkbox_selector)
                checkbox.setTextColor(getColor3(R.color.app_main_txt))
            }
            holder.itemView.setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        val position = v.tag as Int
        val item = getItem(position)
        item?.group?.groupId?.let { groupId ->
            val stocks = stocks.toMutableList()
            // Current membership picks the action: a group the stocks are not in gets them added,
            // otherwise they are removed.
            if (!item.inGroup) {
                OptionalGroupManager.addStocksToGroup(
                    groupId,
                    stocks
                ) { success ->
                    if (success) {
                        item.inGroup = true
                        item.group?.let {
                            val info = EthOptionalDBManagaer.getInstance()?.groupDao?.findByGroupId(
                                it.groupId
                            )
                            // The count is read from the database after the change rather than
                            // being incremented; a missing manager, dao or row gives 0.
                            it.stockCount = info?.stockCount ?: 0
                        }
                        // Rebinding the row makes the checkbox, count and tag reflect the new
                        // state.
                        notifyItemChanged(position)
                        ToastHelper.get(v.context).show(R.string.optional_add_sucess)
                    } else {
                        // On failure, inGroup and the count stay unchanged, so the checkbox keeps
                        // its previous state.
                        ToastHelper.get(v.context)
                            .show(R.string.optional_group_add_to_group_fault)
                    }
                }
            } else {
                OptionalGroupManager.removeStocksFromGroup(
                    groupId,
                    stocks
                ) { success ->
                    if (success) {
                        // Removal mirrors the add branch: the flag flips only after the manager
                        // reports success.
                        item.inGroup = false
                        item.group?.let {
                            val info = EthOptionalDBManagaer.getInstance()?.groupDao?.findByGroupId(
                                it.groupId
                            )
                            it.stockCount = info?.stockCount ?: 0
                        }
                        notifyItemChanged(position)
                        ToastHelper.get(v.context).show(R.string.optional_delete_sucess)
                    } else {
                        ToastHelper.get(v.context)
                            .show(R.string.optional_group_delete_to_group_fault)
                    }
                }
            }
        }
    }

}
