/*
 * Shows the groups a set of stocks can be added to. The constructor reads all groups from the
 * database, puts the all-group entries first and then every non-default group, wraps each in a
 * StockInTopicGroup and indexes them by id. A membership query then runs through
 * GroupsLoadedAction, which flags each group and hands the list to the adapter. The new-group row
 * closes this dialog and opens a picker, whose result opens a fresh edit dialog scrolled to the
 * end.
 */
package app.optional.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ScreenUtils
import app.dialog.BaseDialog
import app.optional.group.OptionalGroupManager
import app.ui.AppUtils
import com.braritor.quotes.R
import com.braritor.quotes.optional.adapter.GroupEditDialogAdapter
import com.braritor.quotes.optional.db.EthOptionalDBManagaer
import com.braritor.quotes.optional.model.StockInTopicGroup
import com.braritor.quotes.optional.model.isAllGroup
import com.braritor.quotes.optional.model.isDefaultGroup

class OptionalGroupEditDialog(
    val groupId: String?,
    private val scrollToEnd: Boolean,
    context: Context,
    stocks: Array<String>,
    val dismissCallback: (() -> Unit)?
) : BaseDialog(context) {

    /**
     * Public so GroupsLoadedAction can give it the list once membership is loaded.
     */
    var adapter: GroupEditDialogAdapter? = null

    init {
        setWidth(AppUtils.getDisplayWidth(context) * 0)

        val groupInfo = EthOptionalDBManagaer.getInstance()?.groupDao?.all
        var dataSet = groupInfo?.filter { it.groupId.isAllGroup() }?.toMutableList()
        dataSet?.addAll(groupInfo?.filter { !it.groupId.isDefaultGroup() } ?: listOf())

        // Example: seven groups exceed five, so the dialog is fixed at 416 dp; five or fewer let
        // it wrap its content.
        if ((dataSet?.size ?: 0) > 5) {
            setHeight(ScreenUtils.dpToPx(416f))
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        findViewById<View>(R.id.new_topic_group).setOnClickListener { view ->
            OptionalGroupEditDialog.onNewGroupClick(this, context, stocks, view)
        }

        val topicGroups: List<StockInTopicGroup>? = dataSet?.map { groupInfo ->
            StockInTopicGroup().apply {
                group = groupInfo
            }
        }

        val groupMap: HashMap<String, StockInTopicGroup> = HashMap()

        topicGroups?.forEach { grouphash -> // 遍历分组
            val id = grouphash.group?.groupId ?: "ALL"
            groupMap[id] = grouphash
        }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // Past five rows the list is capped at 266 dp, so it scrolls inside the 416 dp dialog.
        if ((topicGroups?.size ?: 0) > 5) {
            recyclerView.layoutParams.height = ScreenUtils.dpToPx(266f)
        }

        adapter = GroupEditDialogAdapter(stocks, groupId)
        recyclerView.adapter = adapter
        val groups = stocks.toMutableList()
        OptionalGroupManager.instance.loadGroupsContainingStocks(
            groups,
            GroupsLoadedAction(this, topicGroups, groupMap)
        )

        if (scrollToEnd) {
            // Targets the last row; a null list gives position 0.
            recyclerView.smoothScrollToPosition((topicGroups?.size ?: 1) - 1)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.optional_edit_group_dialog
    }

    override fun onClick(v: View) {
        // Both buttons close the dialog and then run dismissCallback.
        when (v.id) {
            com.braritor.litecommonlib.R.id.left_btn -> {
                dismiss()
                dismissCallback?.invoke()
            }

            com.braritor.litecommonlib.R.id.right_btn -> {
                dismiss()
                dismissCallback?.invoke()
            }
        }
    }

    companion object {
        private fun onNewGroupClick(
            dialog: OptionalGroupEditDialog,
            context: Context,
            stocks: Array<String>,
            view: View
        ) {
            dialog.dismiss()
            OptionalGroupManager.instance.showGroupPicker(
                context,
                ShowGroupEditAction(dialog, context, stocks)
            )
        }
    }
}
