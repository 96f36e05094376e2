/*
 * Shows a bottom dialog where the user picks one of four order states, then reports the choice
 * through TradeFilterSelectCallback. show stores the caller's bean in filterBean and marks the
 * current choice with highlightSelected. It then wires one handler per option. Each option handler
 * clears all styles through resetSelection, marks the tapped label, and writes orderDate (0 to 3)
 * and des into the bean at once. Confirm passes that same bean to the listener. Cancel first
 * writes back the values saved when the dialog opened.
 */
package app.trade.filter

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.util.UiUtils
import com.braritor.litemainmodule.R
import com.braritor.litemainmodule.bean.EthTradeFilterbean
import ui.dialog.DialogFactory

object OrderDateFilter {
    /**
     * Read by every handler at click time and replaced on each show call, so handlers from an
     * earlier dialog write into the bean of the latest show call.
     */
    var filterBean = EthTradeFilterbean()

    fun show(
        context: Context,
        ethTradeFilterbean: EthTradeFilterbean,
        listener: TradeFilterSelectCallback
    ) {
        // Keeps a reference, not a copy: every selection writes straight into the caller's bean,
        // and cancel puts back the orderDate and des it had when shown.
        this.filterBean = ethTradeFilterbean
        // Captured before any handler runs, because the option handlers overwrite both fields on
        // the live bean the moment an option is tapped.
        val originalOrderDate = ethTradeFilterbean.orderDate
        val originalDes = ethTradeFilterbean.des
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.dialog_filter_order_date_list_layout, null)
        val dialog = DialogFactory.createViewDialog(
            context, contentView, Gravity.BOTTOM,
            android.R.color.transparent, false, R.style.dialogAnimBottom, true
        )

        val tvStateAll = contentView.findViewById<TextView>(R.id.tv_state_all)
        val tvStateHasDeal = contentView.findViewById<TextView>(R.id.tv_state_has_deal)
        val tvStateNotDeal = contentView.findViewById<TextView>(R.id.tv_state_not_deal)
        val tvStateHasCancel = contentView.findViewById<TextView>(R.id.tv_state_has_cancle)

        // Runs on freshly inflated views and only applies the checked style, so the other three
        // labels keep the style the layout gives them.
        highlightSelected(tvStateAll, tvStateHasDeal, tvStateNotDeal, tvStateHasCancel)

        tvStateAll.setOnClickListener {
            onStateAllClick(tvStateAll, tvStateHasDeal, tvStateNotDeal, tvStateHasCancel, it)
        }
        tvStateHasDeal.setOnClickListener {
            onStateHasDealClick(tvStateAll, tvStateHasDeal, tvStateNotDeal, tvStateHasCancel, it)
        }
        tvStateNotDeal.setOnClickListener {
            onStateNotDealClick(tvStateAll, tvStateHasDeal, tvStateNotDeal, tvStateHasCancel, it)
        }
        tvStateHasCancel.setOnClickListener {
            onStateHasCancelClick(tvStateAll, tvStateHasDeal, tvStateNotDeal, tvStateHasCancel, it)
        }

        // Restoring happens only in this handler; confirm and reset keep the edits. Example: shown
        // with orderDate 1, tap Not deal (2), then cancel, and the bean holds 1 again.
        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            ethTradeFilterbean.orderDate = originalOrderDate
            ethTradeFilterbean.des = originalDes
            onCancelClick(dialog, it)
        }
        contentView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            onConfirmClick(
                listener,
                dialog,
                it
            )
        }
        // Reset neither closes the dialog nor calls the listener, though its values already sit in
        // the caller's bean.
        contentView.findViewById<TextView>(R.id.tv_reset_all).setOnClickListener {
            onResetClick(tvStateAll, tvStateHasDeal, tvStateNotDeal, tvStateHasCancel, it)
        }

        dialog.show()
    }

    private fun onResetClick(
        tvStateAll: TextView,
        tvStateHasDeal: TextView,
        tvStateNotDeal: TextView,
        tvStateHasCancel: TextView,
        view: View?
    ) {
        resetSelection(tvStateAll, tvStateHasDeal, tvStateNotDeal, tvStateHasCancel)
    }

    private fun onConfirmClick(
        listener: TradeFilterSelectCallback,
        dialog: Dialog,
        view: View?
    ) {
        // Passes the same instance the caller gave to show, so the listener sees orderDate and des
        // exactly as the last tap or reset left them.
        listener.onFilterSelect(filterBean)
        // Dismissed after the callback returns, so the listener runs while the dialog is still
        // showing.
        dialog.dismiss()
    }

    private fun onCancelClick(dialog: Dialog, view: View?) {
        dialog.dismiss()
    }

    private fun onStateHasCancelClick(
        tvStateAll: TextView,
        tvStateHasDeal: TextView,
        tvStateNotDeal: TextView,
        tvStateHasCancel: TextView,
        view: View
    ) {
        // Clearing all four first keeps exactly one label marked; it also writes 0 and the All
        // label, which the next lines overwrite.
        resetSelection(tvStateAll, tvStateHasDeal, tvStateNotDeal, tvStateHasCancel)
        // view is the tapped TextView, the same object as tvStateHasCancel, so background and text
        // colour land on one label.
        view.setBackgroundResource(R.drawable.shape_kline_time_cycle_checked)
        tvStateHasCancel.setTextColor(UiUtils.getColor2(R.color.color_FFFFFF))
        filterBean.orderDate = 3
        // des takes the label's displayed text rather than a fixed value; the cast holds because
        // this listener is attached to a TextView.
        filterBean.des = (view as TextView).text.toString()
    }

    private fun onStateNotDealClick(
        tvStateAll: TextView,
        tvStateHasDeal: TextView,
        tvStateNotDeal: TextView,
        tvStateHasCancel: TextView,
        view: View
    ) {
        resetSelection(tvStateAll, tvStateHasDeal, tvStateNotDeal, tvStateHasCancel)
        view.setBackgroundResource(R.drawable.shape_kline_time_cycle_checked)
        tvStateNotDeal.setTextColor(UiUtils.getColor2(R.color.color_FFFFFF))
        // 2 matches the Not deal branch in highlightSelected, so reopening the dialog with this
        // bean marks the same label.
        filterBean.orderDate = 2
        filterBean.des = (view as TextView).text.toString()
    }

    private fun onStateHasDealClick(
        tvStateAll: TextView,
        tvStateHasDeal: TextView,
        tvStateNotDeal: TextView,
        tvStateHasCancel: TextView,
        view: View
    ) {
        resetSelection(tvStateAll, tvStateHasDeal, tvStateNotDeal, tvStateHasCancel)
        view.setBackgroundResource(R.drawable.shape_kline_time_cycle_checked)
        tvStateHasDeal.setTextColor(UiUtils.getColor2(R.color.color_FFFFFF))

        // 1 pairs with the Has deal branch of highlightSelected.
        filterBean.orderDate = 1
        filterBean.des = (view as TextView).text.toString()
    }

    private fun onStateAllClick(
        tvStateAll: TextView,
        tvStateHasDeal: TextView,
        tvStateNotDeal: TextView,
        tvStateHasCancel: TextView,
        view: View
    ) {
        resetSelection(tvStateAll, tvStateHasDeal, tvStateNotDeal, tvStateHasCancel)
        view.setBackgroundResource(R.drawable.shape_kline_time_cycle_checked)
        tvStateAll.setTextColor(UiUtils.getColor2(R.color.color_FFFFFF))
        // 0 is also what resetSelection writes, so All and reset differ only in styling.
        filterBean.orderDate = 0
        filterBean.des = (view as TextView).text.toString()
    }

    /**
     * Clears all four styles and sets orderDate back to 0 without highlighting All; des is set to
     * the All label.
     */
    fun resetSelection(
        tvStateAll: TextView,
        tvStateHasDeal: TextView,
        tvStateNotDeal: TextView,
        tvStateHasCancel: TextView
    ) {
        filterBean.orderDate = 0
        filterBean.des = tvStateAll.text.toString()
        resetStyles(tvStateAll, tvStateHasDeal, tvStateNotDeal, tvStateHasCancel)
    }

    fun highlightSelected(
        tvStateAll: TextView,
        tvStateHasDeal: TextView,
        tvStateNotDeal: TextView,
        tvStateHasCancel: TextView
    ) {
        // orderDate: 0 all, 1 has deal, 2 not deal, 3 has cancel
        when (filterBean.orderDate) {
            // An orderDate outside 0 to 3 matches no branch, so no label is marked and nothing is
            // cleared.
            0 -> {
                tvStateAll.setBackgroundResource(R.drawable.shape_kline_time_cycle_checked)
                tvStateAll.setTextColor(UiUtils.getColor2(R.color.color_FFFFFF))
            }

            1 -> {
                tvStateHasDeal.setBackgroundResource(R.drawable.shape_kline_time_cycle_checked)
                tvStateHasDeal.setTextColor(UiUtils.getColor2(R.color.color_FFFFFF))
            }

            2 -> {
                tvStateNotDeal.setBackgroundResource(R.drawable.shape_kline_time_cycle_checked)
                tvStateNotDeal.setTextColor(UiUtils.getColor2(R.color.color_FFFFFF))
            }

            3 -> {
                tvStateHasCancel.setBackgroundResource(R.drawable.shape_kline_time_cycle_checked)
                tvStateHasCancel.setTextColor(UiUtils.getColor2(R.color.color_FFFFFF))
            }
        }
    }

    /**
     * Applies the unchecked background and app_sub_txt text colour to each view passed; called
     * with no views, it changes nothing.
     */
    fun resetStyles(vararg textViews: TextView) {
        for (tv in textViews) {
            tv.setBackgroundResource(R.drawable.shape_kline_time_cycle_default)
            tv.setTextColor(UiUtils.getColor2(R.color.app_sub_txt))
        }
    }
}
