/*
 * Binds indicator parameter rows, each with an optional color swatch that opens a color picker and
 * an optional numeric field with step buttons; in edit mode a checkbox also turns the value on or
 * off. A model value of -1 shows as an unchecked box and an empty field. In edit mode, clearing
 * the field or setting it to zero or less stores -1, while outside edit mode it stores the default
 * value. Each text change updates the bound model and then calls the OnConfigChangeListener.
 * editMode is read only when a row is bound, so rows bound earlier keep their old look until they
 * are bound again.
 */
package com.braritor.quotes.detail.adapter

import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.base.ext.setSingleClickListener
import com.braritor.quotes.R
import com.braritor.quotes.detail.EthCommonTechSettingActivity

import app.stock.techsettings.TechColorSelectedCallback
import com.valbetor.litequo.dialog.IndicatorColorDialog

class EthStockKlineTechCommonAdapter : BaseQuickAdapter<EthCommonTechSettingActivity.TechModel, BaseViewHolder>(R.layout.stock_kline_tech_common_setting_item) {
    @JvmField
    var editMode: Boolean = false
    var configListener: OnConfigChangeListener? = null
        private set

    override fun convert(holder: BaseViewHolder, item: EthCommonTechSettingActivity.TechModel) {
        // The checkbox is visible only in edit mode and is removed from the layout otherwise.
        holder.setGone(R.id.checkbox, editMode)

        holder.setText(R.id.tech_name, item.name)

        val lineView = holder.getView<View>(R.id.tech_color)
        val colorLayout = holder.getView<View>(R.id.tech_color_layout)
        val valueLayout = holder.getView<View>(R.id.value_layout)

        // Both branches set visibility explicitly, because a recycled view may still carry the
        // state of an earlier row.
        if (item.dotColor == null) {
            colorLayout.visibility = View.GONE
        }

        item.dotColor?.also { argb ->
            colorLayout.visibility = View.VISIBLE
            // mutate gives this row its own drawable, so setting its color does not tint the
            // shared drawable that other rows use.
            val shapeDrawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.quo_shape_indicator_bg)?.mutate() as GradientDrawable
            shapeDrawable.setColor(argb)
            lineView.background = shapeDrawable
            colorLayout.setSingleClickListener {
                IndicatorColorDialog.showColorDialog(holder.itemView.context, TechColorSelectedCallback(shapeDrawable, lineView, item, this))
            }
        }

        if (item.value == null) {
            // INVISIBLE rather than GONE keeps the row's layout space when the indicator has no
            // value.
            valueLayout.visibility = View.INVISIBLE
        }

        item.value?.also { value ->
            valueLayout.visibility = View.VISIBLE
            val vEditText = holder.getView<AppCompatEditText>(R.id.value)
            vEditText.hint = item.defaultValue.toString()
            val valueEnableCheckBox = holder.getView<CheckBox>(R.id.checkbox)
            // The old listeners are detached before the box and field are filled, so restoring
            // this row's value does not fire handlers bound to an earlier item; the watcher is
            // kept in the tag for this purpose.
            valueEnableCheckBox.setOnCheckedChangeListener(null)
            (vEditText.tag as? TextWatcher)?.let { vEditText.removeTextChangedListener(it) }
            if (editMode) {
                // In edit mode, -1 shows as an unchecked box and an empty field.
                valueEnableCheckBox.isChecked = value != -1
                if (value == -1) {
                    vEditText.setText("")
                } else {
                    vEditText.setText(value.toString())
                }
                // Checking the box restores the default when the stored value is missing or not
                // positive; unchecking it stores -1 and clears the field.
                valueEnableCheckBox.setOnCheckedChangeListener { _, isChecked ->
                    valueEnableCheckBox.isChecked = isChecked
                    if (isChecked) {
                        if ((item.value ?: -1) <= 0) {
                            item.value = item.defaultValue
                            vEditText.setText(item.value.toString())
                        }
                    } else {
                        item.value = -1
                        if (vEditText.text.toString() != "") {
                            vEditText.setText("")
                        }
                    }
                }
            } else {
                // Outside edit mode the checkbox has no listener, and the field only shows the
                // number.
                vEditText.setText(value.toString())
            }

            // matches needs the whole text to fit, so only the exact text "0" is cleared, while
            // "05" and "10" are kept.
            val regex = Regex("^0")

            // A setText call inside this watcher runs it again with the new text; clearing the
            // field re-enters it with an empty string, which resolves to -1.
            val watcher = object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // 判断是否补0
                    if (regex.matches(vEditText.text.toString())) {
                        vEditText.setText("")
                    }

                    // 根据输入值的变化改勾选状态
                    var changeValue = if (vEditText.text.toString() == "") -1 else vEditText.text?.toString()?.toInt() ?: 0
                    valueEnableCheckBox.isChecked = changeValue != -1

                    // For zero or less, edit mode turns the parameter off by storing -1 and
                    // emptying the field; outside edit mode the default is stored and, when
                    // present, shown again.
                    if (changeValue <= 0) {
                        if (editMode) {
                            item.value = -1
                            if (vEditText.text.toString() != "") {
                                vEditText.setText("")
                            }
                        } else {
                            item.value = item.defaultValue
                            item.defaultValue?.apply {
                                vEditText.setText(toString())
                            }
                        }
                        if (editMode) {
                            valueEnableCheckBox.isChecked = false
                        }
                    } else {
                        item.value = changeValue
                        if (editMode) {
                            valueEnableCheckBox.isChecked = true
                        }
                    }

                    // Fires on every change, including the nested runs caused by the setText calls
                    // above.
                    configListener?.onChange()
                }

                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            }
            vEditText.addTextChangedListener(watcher)
            vEditText.tag = watcher

            // The step buttons only change the text, and the watcher does the storing; from empty,
            // + writes 1, and from 1, − writes 0, which the watcher clears in edit mode or resets
            // to the default outside it.
            holder.getView<View>(R.id.add).setOnClickListener {
                var currentValue = if (vEditText.text.toString() == "") 0 else vEditText.text?.toString()?.toInt() ?: 0
                vEditText.setText((currentValue + 1).toString())
            }
            holder.getView<View>(R.id.del).setOnClickListener {
                var currentValue = if (vEditText.text.toString() == "") 0 else vEditText.text?.toString()?.toInt() ?: 0
                vEditText.setText((currentValue - 1).toString())
            }

        }

    }

    /**
     * Reads the same flag as the public field; setEditMode does not refresh rows that are already
     * bound.
     */
    fun isEditMode(): Boolean = editMode

    fun setOnConfigChangeListener(configChangeListener: OnConfigChangeListener?) {
        this.configListener = configChangeListener
    }

    /**
     * The value watcher calls this after it updates the item.
     */
    interface OnConfigChangeListener {
        fun onChange()
    }

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }
}
