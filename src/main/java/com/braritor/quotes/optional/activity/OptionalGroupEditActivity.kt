/*
 * A screen that reorders, pins, shows or hides, renames, deletes and adds optional groups held in
 * OptionalGroupEditAdapter. The ItemTouchHelper allows only vertical drags and moves items inside
 * the adapter. When a drag ends, clearView calls onGroupShowChanged(null, false), which saves the
 * new order through the view model. Show and hide changes flip the group's flag first and flip it
 * back if the save fails. Adding a group, resuming the screen, or a failed reorder reloads the
 * list from the group DAO.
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
import app.util.ScreenUtils
import app.module.common.ui.util.getResColor
import app.module.common.ui.util.getResString
import app.module.common.widget.toast.ToastHelper
import app.optional.group.OptionalGroupManager
import optional.group.callback.DeleteGroupCallback
import optional.group.callback.RenameGroupCallback
import app.optional.dialog.OptionalDeleteGroupDialog
import app.optional.dialog.OptionalModifyGroupDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.base.EthBaseActivity2
import com.braritor.quotes.R
import com.braritor.quotes.databinding.ActivityEthOptionalGroupEditBinding
import com.braritor.quotes.optional.adapter.OptionalGroupEditAdapter
import com.braritor.quotes.optional.db.EthOptionalDBManagaer
import com.braritor.quotes.optional.model.OptionalGroupInfo
import com.braritor.quotes.optional.viewmodel.OptionalGroupEditViewModel
import com.valbetor.common.base.BaseApplication

@Route(path = "/ethQuotes/activity/optionalGroupEdit")
class OptionalGroupEditActivity : EthBaseActivity2<ActivityEthOptionalGroupEditBinding, OptionalGroupEditViewModel>(),OptionalGroupEditAdapter.OnGroupEditListener {

    /**
     * Created in initViewData and read lazily by the touch callback, which is built first because
     * the adapter's constructor takes the helper.
     */
    var adapter : OptionalGroupEditAdapter? = null

    var vibrator: Vibrator? = null

    override fun getBindingVariable(): Int {
        return BR.activity
    }

    override fun initViewData() {
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {

            override fun getMovementFlags(recyclerView: RecyclerView,
                                          viewHolder: RecyclerView.ViewHolder)
                    : Int {
                // Up and down drag flags only; the swipe flags are 0.
                return makeMovementFlags(ItemTouchHelper.UP.or(ItemTouchHelper.DOWN),0)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Refuses a target at or past the end of the adapter data, for example index 5
                // when data holds 5 groups. A null adapter counts as size 0, so every move is
                // refused.
                if(target.absoluteAdapterPosition >= (adapter?.data?.size?:0)) {
                    return false
                }
                adapter?.moveItem(viewHolder.absoluteAdapterPosition, target.absoluteAdapterPosition)
                return true
            }

            // With long-press drag off, a drag can start only through an explicit startDrag on
            // this helper, which the adapter receives.
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            // Runs when a drag starts and again when it goes idle, so the vibration fires both
            // times. The raised, tinted style is applied only for a non-idle state, and clearView
            // undoes it. Pull-to-refresh stays off until clearView turns it back on.
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                vibrator?.vibrate(70)
                binding.refreshLayout.isEnabled = false
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder?.itemView?.run {
                        setBackgroundColor(getResColor(R.color.optional_sort_bg))
                        findViewById<View>(R.id.sort_divider)?.visibility = View.INVISIBLE
                        ViewCompat.setTranslationZ(this, ScreenUtils.dpToPx(5f).toFloat());
                    }
                }
                super.onSelectedChanged(viewHolder, actionState)
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                binding.refreshLayout.isEnabled = true
                super.clearView(binding.recyclerList, viewHolder)
                viewHolder.itemView.run {
                    setBackgroundColor(Color.TRANSPARENT)
                    findViewById<View>(R.id.sort_divider)?.visibility = View.VISIBLE
                    ViewCompat.setTranslationZ(this, 0f);
                }
                // Null info saves the current adapter order unchanged and shows no toast on
                // success. This runs after every drag, even one that ends where it began.
                onGroupShowChanged(null,false)
            }
        })

        adapter = OptionalGroupEditAdapter(itemTouchHelper)
        itemTouchHelper.attachToRecyclerView(binding.recyclerList)
        binding.recyclerList.setHasFixedSize(true)
        binding.recyclerList.adapter = adapter
        adapter?.setOnMutilEditListener(this@OptionalGroupEditActivity)
        binding.addGroupIcon.setOnClickListener {
            showAddGroupDialog(it)
        }
    }

    private fun showAddGroupDialog(it: View) {
        // In the picker's callback, all groups are reloaded from the database and the list scrolls
        // to its last row.
        OptionalGroupManager.showGroupPicker(it.context) {
            adapter?.run {
                setNewData(EthOptionalDBManagaer.getInstance()?.groupDao()?.getAll())
                binding.recyclerList.smoothScrollToPosition(data.size - 1)
            }
        }
    }

    /**
     * Copies the data so the adapter's list is not reordered before the save succeeds. With info
     * given, the group moves to index 0, so [A, B, C] pinned at C becomes [C, A, B]. On success
     * the copy becomes the adapter data. A failed pin only shows a toast. A failed sort also
     * reloads the database order, undoing the move the drag already made in the adapter.
     */
    override fun onGroupShowChanged(info: OptionalGroupInfo?, toTop: Boolean) {
        adapter?.data?.run {
            val sortGroup = ArrayList<OptionalGroupInfo>()
            sortGroup.addAll(this)
            if(info != null) {
                sortGroup.remove(info)
                sortGroup.add(0,info)
            }
            viewModel.saveGroupOrder(sortGroup) { success ->
                if(success) {
                    adapter?.setNewData(sortGroup)
                    if(toTop) {
                        ToastHelper.getInstance(BaseApplication.getInstance()).showToast(R.string.optional_toped)
                    }
                } else {
                    if(toTop) {
                        ToastHelper.getInstance(BaseApplication.getInstance()).showToast(R.string.optional_toped_fault)
                    } else {
                        ToastHelper.getInstance(BaseApplication.getInstance()).showToast(R.string.optional_sort_fault)
                        adapter?.setNewData(EthOptionalDBManagaer.getInstance()?.groupDao()?.getAll())
                    }
                }
            }

        }
    }

    /**
     * Flips isShowing on the object shared with the adapter before saving the whole list, so the
     * save includes the new flag. On failure the flag is restored and the row is rebound.
     */
    override fun onToggleShowing(info: OptionalGroupInfo, isShow: Boolean) {
        adapter?.data?.run {
            info.isShowing = isShow
            viewModel.saveGroupOrder(this) {
                if (it) {
                    adapter?.notifyItemChanged(indexOf(info))
                    if (isShow) {
                        ToastHelper.getInstance(BaseApplication.getInstance()).showToast(R.string.optional_show_success)
                    } else {
                        ToastHelper.getInstance(BaseApplication.getInstance()).showToast(R.string.optional_hide_success)
                    }
                } else {
                    info.isShowing = !isShow
                    adapter?.notifyItemChanged(indexOf(info))
                    if (isShow) {
                        ToastHelper.getInstance(BaseApplication.getInstance()).showToast(R.string.optional_show_fault)
                    } else {
                        ToastHelper.getInstance(BaseApplication.getInstance()).showToast(R.string.optional_hide_fault)
                    }
                }
            }
        }
    }

    override fun createViewModel(): OptionalGroupEditViewModel {
        return ViewModelProvider(this).get(OptionalGroupEditViewModel::class.java)
    }

    /**
     * Reloads every time the screen resumes, so changes to groups made elsewhere appear here.
     */
    override fun onResume() {
        super.onResume()
        adapter?.setNewData(EthOptionalDBManagaer.getInstance()?.groupDao()?.getAll())
    }

    override fun getViewBinding(): ActivityEthOptionalGroupEditBinding {
        return ActivityEthOptionalGroupEditBinding.inflate(layoutInflater)
    }

    /**
     * The delete runs only when the dialog's confirm callback fires. DeleteGroupCallback receives
     * the current data list, the group and this activity.
     */
    override fun onDeleteGroup(info: OptionalGroupInfo) {
        adapter?.data?.let {
            OptionalDeleteGroupDialog(this) {
                viewModel.deleteGroup(info, DeleteGroupCallback(it, info, this))
            }.show()
        }
    }

    override fun onEditGroup(info: OptionalGroupInfo) {
        adapter?.data?.let {
            // A null name from the dialog does nothing. Otherwise the rename goes through the view
            // model, with a callback that holds the list, the dialog and the new name.
            OptionalModifyGroupDialog(this,getResString(R.string.optional_group_edit_name),info.groupName) { getName,dialog ->
                getName?.let { name->
                    viewModel.renameGroup(info,name, RenameGroupCallback(it,info,this,dialog,name))
                }
            }.show()
        }
    }

}
