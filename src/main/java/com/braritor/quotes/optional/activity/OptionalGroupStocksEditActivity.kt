/*
 * Screen for editing the stocks of one watchlist group: the user can drag to reorder, pin a stock
 * to the top, move it to the bottom, select stocks, add them to a group or remove them. The group
 * id comes from the intent. The view model's optionalInfos feeds the adapter, and the adapter's
 * data list is the working copy that the drag, pin and bottom actions read and rewrite. Each
 * reorder is saved through OptionalGroupManager, and a failed save reloads that group's order from
 * the local database. The adapter must be created in initEthView before any observed list is
 * applied, because the observer reaches it through a nullable field.
 */
package com.braritor.quotes.optional.activity

import com.braritor.quotes.BR

import android.content.Context
import android.graphics.Color
import android.os.Vibrator
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.base.EthBaseActivity2
import com.braritor.quotes.R
import com.braritor.quotes.databinding.ActivityEthOptionalGroupStocksEditBinding
import com.braritor.quotes.optional.adapter.OptionalGroupStocksEditAdapter
import com.braritor.quotes.optional.db.EthOptionalDBManagaer
import com.braritor.quotes.optional.model.OptionalInfo
import com.braritor.quotes.optional.model.isDefaultGroup
import com.braritor.quotes.optional.viewmodel.OptionalViewModel
import com.valbetor.common.base.BaseApplication
import app.util.ScreenUtils
import app.base.common.ui.utils.getColor3
import app.base.common.widget.toast.ToastHelper
import app.optional.group.OptionalGroupManager
import optional.group.callback.DeleteStocksCallback
import app.optional.dialog.OptionalGroupEditDialog
import app.optional.dialog.OptionalMultiDeleteGroupDialog

/***
 * 自选股管理页面
 */
@Route(path = "/ethQuotes/activity/optionalGroupStockEdit")
class OptionalGroupStocksEditActivity : EthBaseActivity2<ActivityEthOptionalGroupStocksEditBinding, OptionalViewModel>(), OptionalGroupStocksEditAdapter.OnStockEditListener {

    //震动器
    var vibrator: Vibrator? = null
        private set

    //分组ID
    var groupId = "ALL"
        private set

    //数据适配器
    var adapter: OptionalGroupStocksEditAdapter? = null
        private set

    companion object {

    }

    /**
     * 返回dataBinding的variableId
     */
    override fun getBindingVariable(): Int {
        // Binds this activity to the layout's "activity" variable so the layout can reach its
        // public members.
        return BR.activity
    }

    override fun getViewBinding(): ActivityEthOptionalGroupStocksEditBinding {
        return ActivityEthOptionalGroupStocksEditBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): OptionalViewModel {
        // The ViewModel is scoped to this activity and given its lifecycle.
        return ViewModelProvider(this).get(OptionalViewModel::class.java).also {
            it.lifecycle = lifecycle
        }
    }

    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
        viewModel.optionalInfos.observe(this) {
            // For a null or empty list only the empty-state frame is shown and the adapter keeps
            // whatever data it already held.
            if (it.isNullOrEmpty()){
                binding.frameLayout.visibility = View.VISIBLE
            }else {
                binding.frameLayout.visibility = View.GONE
                adapter?.setNewData(it)
            }
        }
    }


    override fun initEthView() {
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // A missing extra falls back to "ALL", the same value the field starts with.
        groupId = intent.getStringExtra("GROUP_ID") ?: "ALL"
        // The title stays empty if the database manager, the DAO or the group row is missing.
        binding.nameText.text = EthOptionalDBManagaer.getInstance()?.groupDao?.findByGroupId(groupId)?.groupName
        val itemTouchCallback = object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                //返回int表示是否监听该方向
                val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN//拖拽
                val swipeFlags = 0//侧滑
                // Rows can only be dragged up or down. Swiping is turned off here and again in
                // isItemViewSwipeEnabled.
                return makeMovementFlags(dragFlags, swipeFlags)
            }

            override fun onMove(recyclerView: RecyclerView, original: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                //拖拽换位
                val itemCount = adapter?.data?.size ?: 0
                // Refuses a drop target at or past the end of the data, for example position 5
                // when the list has 5 stocks, so rows after the data are never swapped into it.
                if (target.absoluteAdapterPosition >= itemCount) {
                    return false
                }
                adapter?.moveItem(original.absoluteAdapterPosition, target.absoluteAdapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                //侧滑事件
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                return false
            }

            override fun isLongPressDragEnabled(): Boolean {
                // With long-press drag off, a drag starts only when startDrag is called on the
                // helper, which is passed to the adapter below.
                return false;
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                // Pull-to-refresh is turned off while a row is held and turned back on in
                // clearView. The vibration runs on every state change, including the change back
                // to idle.
                binding.refreshLayout.isEnabled = false
                vibrator?.vibrate(70)
                // Raises and highlights the held row and hides its divider. clearView undoes each
                // of these changes.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder?.itemView?.run {
                        setBackgroundColor(getColor3( R.color.optional_sort_bg))
                        findViewById<View>(R.id.sort_divider)?.visibility = View.INVISIBLE
                        ViewCompat.setTranslationZ(this, ScreenUtils.dpToPx(5f).toFloat())
                    }
                }
                super.onSelectedChanged(viewHolder, actionState)
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(binding.recyclerList, viewHolder)
                binding.refreshLayout.isEnabled = true
                viewHolder.run {
                    itemView.setBackgroundColor(Color.TRANSPARENT)
                    itemView.findViewById<View>(R.id.sort_divider)?.visibility = View.VISIBLE
                    ViewCompat.setTranslationZ(itemView, 0f)
                }
                // Saves the group's whole current order after each drag ends. If the save fails,
                // the adapter is reset from the database and a failure toast is shown.
                adapter?.data?.let {
                    OptionalGroupManager.saveStockOrder(groupId, it, object : (Boolean, List<OptionalInfo>) -> Unit {
                        override fun invoke(p1: Boolean, p2: List<OptionalInfo>) {
                            if (!p1) {
                                adapter?.setNewData(EthOptionalDBManagaer.getInstance()?.optionalDao?.getByGroupId(groupId))
                                ToastHelper.getInstance(BaseApplication.getInstance()).show(R.string.optional_sort_fault)
                            }
                        }
                    })
                }
            }
        }


        // The helper is built before the adapter because the adapter's constructor takes it.
        val helper = ItemTouchHelper(itemTouchCallback);
        adapter = OptionalGroupStocksEditAdapter(groupId, helper)
        helper.attachToRecyclerView(binding.recyclerList);
        binding.recyclerList.setHasFixedSize(true)
        binding.recyclerList.adapter = adapter
        adapter?.setOnMutilEditListener(this)

        binding.addGroupLayout.setOnClickListener {
            val assetIds = getSelectedAssetIds()
            // An empty selection has already shown a toast inside getSelectedAssetIds, so the
            // click just returns.
            if (assetIds.isNullOrEmpty()) {
                return@setOnClickListener
            } else {
                OptionalGroupEditDialog(groupId, false, it.context, assetIds.toTypedArray()) {
                }.show()
            }
        }
        // Sets the chosen flag on every stock to match the box, then redraws the whole list.
        binding.checkAll.setOnCheckedChangeListener { buttonView, isChecked ->
            adapter?.data?.forEach {
                it.isChoosed = isChecked
            }
            adapter?.notifyDataSetChanged()
        }


        // For group "CC" the delete controls are greyed out and deleteLayout gets no click
        // listener, so tapping it does nothing.
        if (groupId == "CC") {
            binding.deleteIcon.setBackgroundResource(R.drawable.ic_optional_group_stockds_delete_unenable)
            binding.deleteText.setTextColor(getColor3(R.color.app_tip_txt))
            binding.deleteText.setEnabled(false)
        } else {
            binding.deleteLayout.setOnClickListener { view ->
                val assetIds = getSelectedAssetIds()

                if (assetIds.isNullOrEmpty()) {
                    return@setOnClickListener
                } else {
                    // The dialog reports a boolean. When it is true, the stocks are removed from
                    // "ALL" instead of from this group.
                    OptionalMultiDeleteGroupDialog(view.context, isDefaultGroup(groupId), {
                        //刪除成员
                        OptionalGroupManager.removeStocksFromGroup(if (it) "ALL" else groupId, assetIds, DeleteStocksCallback(this, view))
                    }).show()
                }

            }
        }
        //查询自选股列表
        viewModel.switchGroup(groupId, false)
    }


    /**
     * Selection changes need no handling here. getSelectedAssetIds reads the flags when an action
     * runs.
     */
    override fun onStockChoosed(info: OptionalInfo) {
    }


    override fun onTopClick(info: OptionalInfo) {
        adapter?.data?.let {
            // Sends the current list and the stock to pin. On success the adapter shows the
            // reordered list that comes back.
            OptionalGroupManager.pinStockToTop(groupId, it, info, object : (Boolean, List<OptionalInfo>) -> Unit {
                override fun invoke(p1: Boolean, list: List<OptionalInfo>) {
                    if (p1) {
                        ToastHelper.getInstance(BaseApplication.getInstance()).show(R.string.optional_toped)
                        adapter?.setNewData(list)
                    } else {
                        ToastHelper.getInstance(BaseApplication.getInstance()).show(R.string.optional_toped_fault)
                    }
                }
            })
        }
    }

    override fun onBottomClick(target: OptionalInfo) {
        adapter?.data?.let {
            // Works on a copy so the adapter only changes after a successful save. For example,
            // [A, B, C] with target A becomes [B, C, A]. remove drops the first matching element.
            val newInfos = ArrayList<OptionalInfo>()
            newInfos.addAll(it)
            newInfos.remove(target)
            newInfos.add(target)
            OptionalGroupManager.saveStockOrder(groupId, newInfos) { p1, p2 ->
                if (p1) {
                    adapter?.setNewData(p2)
                    ToastHelper.getInstance(BaseApplication.getInstance()).show(R.string.optional_buttom_success)
                } else {
                    ToastHelper.getInstance(BaseApplication.getInstance()).show(R.string.optional_buttom_fault)
                }
            }
        }
    }

    /**
     * Returns null when the adapter or its data is null, and an empty list when nothing is chosen.
     * Either way the user sees a "please select" toast. With three stocks where only B is chosen,
     * the result is [B's assetId].
     */
    fun getSelectedAssetIds(): List<String>? {
        var result: ArrayList<String>? = null
        adapter?.data?.filter { it.isChoosed }.apply {
            result = this?.mapTo(ArrayList()) {
                it.assetId
            }
        }
        if (result.isNullOrEmpty()) {
            ToastHelper.getInstance(BaseApplication.getInstance()).show(R.string.optional_please_checked_stocks)
        }
        return result
    }
}
