/*
 * Shows a bottom sheet with four order status options and writes the pick into a filter object
 * shared through orderFilter. showOrderStatusDialog points orderFilter at the caller's bean and
 * marks its current status with highlightStatus. It then wires each option tap to grey every
 * option through selectDefaultStatus before marking itself with a status from 0 to 3. Cancel
 * restores the saved status and des, while confirm passes the same bean to the callback's
 * onFilterReset; both dismiss the dialog. The helper methods act on whichever bean the latest show
 * call stored in orderFilter.
 */
package app.trade.filter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import app.util.UiUtils
import com.braritor.litemainmodule.R
import com.braritor.litemainmodule.bean.EthTradeFilterbean
import ui.dialog.DialogFactory

/**
 * 功能描述：订单状态筛选弹框
 */

object  OrderStatusDialog {

    /**
     * Object-level state, replaced on every show call and read by the helpers below; before any
     * call it holds a freshly built bean.
     */
    var orderFilter: EthTradeFilterbean = EthTradeFilterbean()
        private set

    fun  showOrderStatusDialog(
        context: Context,
        ethTradeFilterbean: EthTradeFilterbean,
        listener: TradeFilterResetCallback
    ){
        // Stores the caller's object itself, not a copy. Every tap below changes it at once, and
        // cancel puts back the orderStatus and des it had when shown.
        orderFilter = ethTradeFilterbean
        // Captured before listeners are attached, so cancel restores the values from when the
        // dialog opened, not from the last tap.
        val originalStatus = ethTradeFilterbean.orderStatus
        val originalDes = ethTradeFilterbean.des
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_filter_order_list_layout,null)
        val dialog = DialogFactory.createViewDialog(context,view,Gravity.BOTTOM,android.R.color.transparent,
            false, R.style.dialogAnimBottom,true)
        var tvStateAll = view.findViewById<TextView>(R.id.tv_state_all)
        val tvStateHasDeal = view.findViewById<TextView>(R.id.tv_state_has_deal)
        val tvStateNotDeal = view.findViewById<TextView>(R.id.tv_state_not_deal)
        val tvStateHasCancle = view.findViewById<TextView>(R.id.tv_state_has_cancle)
        // Reads orderFilter, so it has to follow the assignment above; it adds the checked look to
        // one option and leaves the rest as the layout draws them.
        highlightStatus(tvStateAll, tvStateHasDeal, tvStateNotDeal, tvStateHasCancle)
        tvStateAll.setOnClickListener {
            //订单状态
            selectDefaultStatus(tvStateAll, tvStateHasDeal, tvStateNotDeal, tvStateHasCancle)
            tvStateAll.setBackgroundResource(R.drawable.shape_kline_time_cycle_checked)
            tvStateAll.setTextColor(UiUtils.getColor2(R.color.color_FFFFFF))
            orderFilter.orderStatus = 0
            orderFilter.des = tvStateAll.text.toString()
        }
        // selectDefaultStatus first sets status 0 with the all label and greys all four; the lines
        // after override it, so a tap here leaves orderStatus 1 and des set to this option's text.
        tvStateHasDeal.setOnClickListener {
            ///订单状态
            selectDefaultStatus(tvStateAll, tvStateHasDeal, tvStateNotDeal, tvStateHasCancle)
            tvStateHasDeal.setBackgroundResource(R.drawable.shape_kline_time_cycle_checked)
            tvStateHasDeal.setTextColor(UiUtils.getColor2(R.color.color_FFFFFF))
            orderFilter.orderStatus = 1
            orderFilter.des = tvStateHasDeal.text.toString()
        }
        tvStateNotDeal.setOnClickListener {
            selectDefaultStatus(tvStateAll, tvStateHasDeal, tvStateNotDeal, tvStateHasCancle)
            tvStateNotDeal.setBackgroundResource(R.drawable.shape_kline_time_cycle_checked)
            tvStateNotDeal.setTextColor(UiUtils.getColor2(R.color.color_FFFFFF))
            orderFilter.orderStatus = 2
            orderFilter.des = tvStateNotDeal.text.toString()
        }
        tvStateHasCancle.setOnClickListener {
            selectDefaultStatus(tvStateAll, tvStateHasDeal, tvStateNotDeal, tvStateHasCancle)
            tvStateHasCancle.setBackgroundResource(R.drawable.shape_kline_time_cycle_checked)
            tvStateHasCancle.setTextColor(UiUtils.getColor2(R.color.color_FFFFFF))
            orderFilter.orderStatus = 3
            orderFilter.des = tvStateHasCancle.text.toString()
        }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            ethTradeFilterbean.orderStatus = originalStatus
            ethTradeFilterbean.des = originalDes
            dialog.dismiss()
        }
        // Confirm reports through onFilterReset, passing the caller's bean as changed by the taps.
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            listener.onFilterReset(orderFilter)
            dialog.dismiss()
        }
        // Reset sets status to 0 and des to the all option's label, and greys all four options. It
        // marks none, not even the all option.
        view.findViewById<TextView>(R.id.tv_reset_all).setOnClickListener {
            selectDefaultStatus(tvStateAll, tvStateHasDeal, tvStateNotDeal, tvStateHasCancle)
        }
        dialog.show()
    }

    /**
     * Picks the view by orderFilter.orderStatus: 0 to 3 map to the four parameters in order, and
     * any other value marks none.
     */
    fun  highlightStatus(tvAll:TextView,tvHasDeal:TextView,tvHasDealCell:TextView, hasCancle: TextView){
        when(orderFilter.orderStatus){
            0->{
                tvAll.setBackgroundResource(R.drawable.shape_kline_time_cycle_checked)
                tvAll.setTextColor(UiUtils.getColor2(R.color.color_FFFFFF))
            }
            1->{
                tvHasDeal.setBackgroundResource(R.drawable.shape_kline_time_cycle_checked)
                tvHasDeal.setTextColor(UiUtils.getColor2(R.color.color_FFFFFF))
            }
            2->{
                tvHasDealCell.setBackgroundResource(R.drawable.shape_kline_time_cycle_checked)
                tvHasDealCell.setTextColor(UiUtils.getColor2(R.color.color_FFFFFF))
            }
            3->{
                hasCancle.setBackgroundResource(R.drawable.shape_kline_time_cycle_checked)
                hasCancle.setTextColor(UiUtils.getColor2(R.color.color_FFFFFF))
            }
        }
    }
    /**
     * 默认订单状态
     */
    fun selectDefaultStatus(tvAll:TextView, tvHasDeal:TextView, tvNotDeal:TextView, tvHasCancle: TextView){
        // Setting the fields here means reset leaves the all state in the bean even though no
        // option looks selected.
        orderFilter.orderStatus = 0
        orderFilter.des = tvAll.text.toString()
        resetStatusStyles(tvAll, tvHasDeal, tvNotDeal, tvHasCancle)
    }

    /**
     * Applies the default background and grey text to every view passed; an empty call changes
     * nothing.
     */
    fun resetStatusStyles(vararg view: TextView){
        view.forEach {
            it.setBackgroundResource(R.drawable.shape_kline_time_cycle_default)
            it.setTextColor(UiUtils.getColor2(R.color.app_sub_txt))
        }
    }

}
