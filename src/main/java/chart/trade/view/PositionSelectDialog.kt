/*
 * A dialog that chooses between a right option and a bottom option. The choice is held in
 * bottomSelected, which is loaded from a shared preference when the dialog is built. Tapping
 * either option only changes that field, and updateSelection then repaints both backgrounds and
 * both checkboxes. Only confirm writes the choice back and posts a TradeDetailPositionChangeEvent.
 * Cancel dismisses the dialog without saving, so the stored value stays as it was.
 */
package chart.trade.view

import android.content.Context
import android.view.View
import android.widget.CheckBox
import app.dialog.BaseDialog
import app.ui.EventBusUtils
import app.ui.SpHelper
import app.util.ScreenUtils
import app.util.getDrawable2
import com.braritor.quotes.R
import com.braritor.quotes.detail.bean.TradeDetailPositionChangeEvent
import com.valbetor.common.base.BaseApplication

class PositionSelectDialog(context: Context) : BaseDialog(context) {
    /**
     * Defaults to false, meaning right is selected, when the key has never been stored.
     */
    var bottomSelected = SpHelper.getBoolOrDefault(
        BaseApplication.getInstance(),
        "sp_data",
        "KLINE_IS_TRADE_DETAIL_BUTTOM",
        false
    )

    override fun getLayoutId(): Int {
        return R.layout.layout_trade_detail_position_selecte_dialog
    }

    init {
        width = ScreenUtils.dpToPx(335f)
        height = ScreenUtils.dpToPx(323f)
        // This init block runs after the property initializers above it, so bottomSelected is
        // already loaded when updateSelection reads it.
        setupViews()
    }

    fun setupViews() {
        findViewById<View>(R.id.cancel).setOnClickListener { v: View -> onCancelClick(v) }
        findViewById<View>(R.id.confirm).setOnClickListener { v: View -> onConfirmClick(v) }
        findViewById<View>(R.id.right).setOnClickListener { v: View -> onRightClick(v) }
        findViewById<View>(R.id.buttom).setOnClickListener { v: View -> onBottomClick(v) }
        updateSelection()
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun onConfirmClick(v: View) {
        // The preference is written before the event is posted. The event is built with no
        // arguments, so a receiver can only learn the new choice by reading this stored value.
        SpHelper.putBool(
            BaseApplication.getInstance(),
            "sp_data",
            "KLINE_IS_TRADE_DETAIL_BUTTOM",
            bottomSelected
        )
        EventBusUtils.postSticky(TradeDetailPositionChangeEvent())
        dismiss()
    }

    private fun onRightClick(v: View) {
        bottomSelected = false
        updateSelection()
    }

    private fun onBottomClick(v: View) {
        bottomSelected = true
        updateSelection()
    }

    fun updateSelection() {
        if (bottomSelected) {
            findViewById<View>(R.id.right).background = null
            findViewById<View>(R.id.buttom).background =
                getDrawable2(R.drawable.trade_detail_selected)
        } else {
            findViewById<View>(R.id.right).background =
                getDrawable2(R.drawable.trade_detail_selected)
            findViewById<View>(R.id.buttom).background = null
        }

        // The checkboxes mirror the backgrounds, so exactly one option shows as checked at any
        // time.
        findViewById<CheckBox>(R.id.checkbox_right).isChecked = !bottomSelected
        findViewById<CheckBox>(R.id.checkbox_buttom).isChecked = bottomSelected
    }
}
