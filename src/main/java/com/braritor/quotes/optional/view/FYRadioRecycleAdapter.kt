/*
 * Binds a list of group entries to radio-button cells in a RecyclerView, checking one position,
 * and switches between a normal mode and an edit mode where every bound cell rocks back and forth.
 * convert sets each cell's look by case (add entry, hidden group, normal group) and sizes it from
 * the constructor values. selectedPosition is shared state: selectItem and setDataAndSelect change
 * it and the list is rebound. In edit mode long-press is removed and one looping animator per
 * holder is kept in shakeAnimators; leaving edit mode cancels and clears them all. A long-press in
 * normal mode reports through the callback and remembers the group, which the next edit-mode bind
 * of that item reports as released.
 */
package com.braritor.quotes.optional.view

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.util.AppFonts
import app.util.ScreenUtils
import app.util.getColor3
import app.util.getColorStateList2
import app.util.getDrawable2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.quotes.R
import com.braritor.quotes.optional.model.OptionalGroupInfo
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * itemWidth is used only when avgMode is false; with avgMode each cell takes the parent's width,
 * while itemHeight applies in both cases.
 */
class FYRadioRecycleAdapter(private val itemWidth:Int, private val itemHeight: Int, private val avgMode:Boolean)
    : BaseQuickAdapter<OptionalGroupInfo, BaseViewHolder>(R.layout.item_radio) {

    /**
     * Layout position of the checked cell; -1 checks none, since no cell has that layout position.
     */
    @JvmField
    var selectedPosition = -1

    private var editMode = false

    private var itemCallBack: FYRadioButtonGroup.SelectCallback? = null
    /**
     * Group last long-pressed in normal mode; cleared once that item is bound in edit mode, after
     * the callback gets false for it.
     */
    private var selectedGroup : OptionalGroupInfo? = null

    /**
     * Keyed by view holder so that a rebound holder's previous animator can be found and cancelled
     * before a new one replaces it.
     */
    private val shakeAnimators = ConcurrentHashMap<BaseViewHolder, ObjectAnimator>()

    @SuppressLint("ResourceType", "ClickableViewAccessibility")
    override fun convert(helper: BaseViewHolder, item: OptionalGroupInfo) {
        val rb = helper.getView<RadioButton>(R.id.radio_rb)

        if (editMode) {
            // The animator repeats forever, so the old one must be cancelled here or it would keep
            // rotating the same view with no reference left to stop it.
            shakeAnimators[helper]?.cancel()
            shakeAnimators[helper] = startShakeAnimation(rb, 1.2f);
            // Matching relies on OptionalGroupInfo's equality.
            if (selectedGroup == item) {
                itemCallBack?.onItemStateChanged(helper, false)
                selectedGroup = null
            }
            helper.itemView.setOnLongClickListener(null)
        } else {
            // Returning true consumes the long press, so no click follows it.
            helper.itemView.setOnLongClickListener {
                itemCallBack?.onItemStateChanged(helper, true)
                setSelectedGroup(item)
                true
            }
        }
        val addView = helper.getView<ImageView>(R.id.radio_add)
        // groupId 为 "+" 的项显示为添加按钮
        if (item.groupId == "+") {
            rb.visibility = View.GONE
            addView.visibility = View.VISIBLE
        }else if(!item.isShowing){
            addView.visibility = View.GONE
            rb.visibility = View.VISIBLE
            rb.text = item.groupName
            // 设置右侧图标
            val drawableLeft =
                getDrawable2(R.drawable.ic_optional_group_hide2)!!
            // setCompoundDrawables draws with the drawable's own bounds, so they are set here to a
            // 14dp square.
            drawableLeft.setBounds(
                0, 0, ScreenUtils.dpToPx(14f),
                ScreenUtils.dpToPx(14f)
            )
            rb.setCompoundDrawables(null, null, drawableLeft, null)
            rb.setBackgroundResource(R.drawable.select_radio_uncheck_bg)
            rb.setTextColor(getColor3(R.color.optional_groups_unenable))
        }else {
            rb.visibility = View.VISIBLE
            // Clears any icon a recycled cell still carries from the hidden-group case.
            rb.setCompoundDrawables(null, null, null, null)
            rb.isEnabled = true
            addView.visibility = View.GONE
            // Compared with layoutPosition, so selectedPosition 2 checks only the cell now laid
            // out third.
            rb.isChecked = selectedPosition == helper.layoutPosition
            if (rb.isChecked) {
                rb.typeface = AppFonts.mediumTypeface
            } else {
                rb.typeface = Typeface.DEFAULT
            }
            rb.text = item.groupName
            rb.setBackgroundResource(R.drawable.select_radio_bg)
            rb.setTextColor(getColorStateList2(R.drawable.select_radio_text_color))
        }

        if (avgMode) {
            val lp = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                itemHeight
            )
            helper.itemView.layoutParams = lp
        } else {
            val lp = RecyclerView.LayoutParams(itemWidth, itemHeight)
            helper.itemView.layoutParams = lp
        }
    }

    fun getSelectedPosition() = selectedPosition

    /**
     * Rotation keyframes alternate between -shakeDegrees and +shakeDegrees every tenth of a cycle,
     * starting and ending at 0. With 1500 ms each swing takes 150 ms. The animator starts at once
     * and loops until cancelled, so callers must keep it in order to stop it.
     */
    fun startShakeAnimation(view: View?, shakeDegrees: Float): ObjectAnimator{
        val holder = PropertyValuesHolder.ofKeyframe(
            View.ROTATION,
            Keyframe.ofFloat(0.0f, 0.0f),
            Keyframe.ofFloat(0.1f, -shakeDegrees),
            Keyframe.ofFloat(0.2f, shakeDegrees), //来回震动5次
            Keyframe.ofFloat(0.3f, -shakeDegrees),
            Keyframe.ofFloat(0.4f, shakeDegrees),
            Keyframe.ofFloat(0.5f, -shakeDegrees),
            Keyframe.ofFloat(0.6f, shakeDegrees),
            Keyframe.ofFloat(0.7f, -shakeDegrees),
            Keyframe.ofFloat(0.8f, shakeDegrees),
            Keyframe.ofFloat(0.9f, -shakeDegrees),
            Keyframe.ofFloat(1.0f, 0.0f)
        )
        val objectAnimator =
            ObjectAnimator.ofPropertyValuesHolder(view, holder)
        objectAnimator.repeatMode = ObjectAnimator.REVERSE
        objectAnimator.repeatCount = ObjectAnimator.INFINITE
        objectAnimator.duration = (1500)
        objectAnimator.start()
        return objectAnimator
    }

    /**
     * Moves one entry by a chain of adjacent swaps, shifting the entries in between by one. For
     * example, moving 1 to 3 swaps (1,2) then (2,3): the entry from 1 ends at 3 and the entries
     * from 2 and 3 end at 1 and 2. A single move notification follows.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(mData, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(mData, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Nothing changes if there is no item at position or the item is the add entry; otherwise the
     * whole list is rebound so the previously checked cell is unchecked too.
     */
    fun selectItem(position: Int) {
        if (getItem(position) == null) return
        val group = getItem(position)!!
        if (group.groupId == "+") return
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Outside edit mode a detached holder's running shake is stopped; its map entry is left in
        // place.
        if (!editMode) {
            shakeAnimators[holder]?.let {
                if (it.isRunning) {
                    it.cancel()
                }
            }
        }
    }

    fun setEditMode(edit: Boolean) {
        this.editMode = edit
        // On leaving edit mode every animator is cancelled and the map emptied before the rebind.
        if (!edit) {
            shakeAnimators.values.forEach {
                it.cancel()
            }
            shakeAnimators.clear()
        }
        notifyDataSetChanged()
    }

    fun setDataAndSelect(list: MutableList<OptionalGroupInfo>?, index: Int) {
        // Set before setNewData so the rebind already checks index; index is not range-checked.
        selectedPosition = index
        setNewData(list)
    }

    fun setItemCallBack(itemCallBack: FYRadioButtonGroup.SelectCallback?) {
        this.itemCallBack = itemCallBack
    }

    fun setSelectedGroup(selectedGroup: OptionalGroupInfo?) {
        this.selectedGroup = selectedGroup
    }

    /**
     * In edit mode clicks are ignored entirely; otherwise the base click handling runs first, then
     * the selection.
     */
    override fun setOnItemClick(v: View, position: Int) {
        if (!editMode) {
            super.setOnItemClick(v, position)
            selectItem(position)
        }
    }
}
