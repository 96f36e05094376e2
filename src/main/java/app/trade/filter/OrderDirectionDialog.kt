/*
 * Shows a bottom sheet with three order direction options and writes the pick into a filter object
 * shared through orderFilter. showOrderDirectionDialog points orderFilter at the caller's bean and
 * marks its current direction with highlightDirection. It then wires each option tap to grey every
 * option through selectDefaultDirection before marking itself. Cancel writes back the two saved
 * fields, confirm hands the same bean to the callback, and both dismiss the dialog. The helper
 * methods read and write orderFilter, so they act on whichever bean the latest show call stored.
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
 * 功能描述：订单方向筛选弹框
 */

object  OrderDirectionDialog {

   /**
    * Held at object level, so it outlives the dialog and is replaced on each show call; until the
    * first call it holds a freshly built bean.
    */
   var orderFilter: EthTradeFilterbean = EthTradeFilterbean()
       private set

   fun  showOrderDirectionDialog(
       context:Context,
       ethTradeFilterbean: EthTradeFilterbean,
       listener: TradeFilterApplyCallback){
       // Stores the caller's object itself, not a copy. Every tap below changes it at once, and
       // cancel puts back the orderDirection and des it had when shown.
       orderFilter = ethTradeFilterbean
       // Saved before any tap can change the bean, so cancel has values to restore; no other field
       // of the bean is saved.
       val originalDirection = ethTradeFilterbean.orderDirection
       val originalDes = ethTradeFilterbean.des
       val view = LayoutInflater.from(context).inflate(R.layout.dialog_filter_order_direction_layout,null)
       val dialog = DialogFactory.createViewDialog(context,view,
           Gravity.BOTTOM,android.R.color.transparent,false, R.style.dialogAnimBottom,true)
       var tvTradeAll = view.findViewById(R.id.tv_trade_all) as TextView
       var tvTradeBuy = view.findViewById<TextView>(R.id.tv_trade_buy)
       var tvTradeSell = view.findViewById<TextView>(R.id.tv_trade_sell)
       // Must run after orderFilter is set above, since it reads orderDirection from it; it only
       // adds the checked look and clears nothing.
       highlightDirection(tvTradeAll, tvTradeBuy, tvTradeSell)
       tvTradeAll.setOnClickListener {
            //订单方向
           selectDefaultDirection(tvTradeAll, tvTradeBuy, tvTradeSell)
           tvTradeAll.setBackgroundResource(R.drawable.shape_kline_time_cycle_checked)
           tvTradeAll.setTextColor(UiUtils.getColor2(R.color.color_FFFFFF))
           orderFilter.orderDirection = 0
           orderFilter.des = tvTradeAll.text.toString()
       }
       // Each option first calls selectDefaultDirection, which greys all three and sets direction
       // 0 with the all label, then overrides that: tapping buy ends with orderDirection 1 and des
       // set to the buy label's text.
       tvTradeBuy.setOnClickListener {
           ///订单方向
           selectDefaultDirection(tvTradeAll, tvTradeBuy, tvTradeSell)
           tvTradeBuy.setBackgroundResource(R.drawable.shape_kline_time_cycle_checked)
           tvTradeBuy.setTextColor(UiUtils.getColor2(R.color.color_FFFFFF))
           orderFilter.orderDirection = 1
           orderFilter.des = tvTradeBuy.text.toString()
       }
       tvTradeSell.setOnClickListener {
           selectDefaultDirection(tvTradeAll, tvTradeBuy, tvTradeSell)
           tvTradeSell.setBackgroundResource(R.drawable.shape_kline_time_cycle_checked)
           tvTradeSell.setTextColor(UiUtils.getColor2(R.color.color_FFFFFF))
           orderFilter.orderDirection = 2
           orderFilter.des = tvTradeSell.text.toString()
       }
       view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
           ethTradeFilterbean.orderDirection = originalDirection
           ethTradeFilterbean.des = originalDes
           dialog.dismiss()
       }
       // The callback gets the caller's own bean, already changed by the taps, not a new object.
       view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
           listener.onFilterApply(orderFilter)
           dialog.dismiss()
       }
       // Reset sets direction to 0 and des to the all option's label, and greys all three options.
       // It marks none.
       view.findViewById<TextView>(R.id.tv_reset_all).setOnClickListener {
           selectDefaultDirection(tvTradeAll, tvTradeBuy, tvTradeSell)
       }
        dialog.show()
   }


   /**
    * Marks only the option matching orderFilter.orderDirection: 0, 1 and 2 pick the first, second
    * and third view, and any other value marks none.
    */
   fun  highlightDirection(tvAll:TextView,tvBuy :TextView,tvCell:TextView){
       when(orderFilter.orderDirection){
           0->{
               tvAll.setBackgroundResource(R.drawable.shape_kline_time_cycle_checked)
               tvAll.setTextColor(UiUtils.getColor2(R.color.color_FFFFFF))
           }
           1->{
               tvBuy.setBackgroundResource(R.drawable.shape_kline_time_cycle_checked)
               tvBuy.setTextColor(UiUtils.getColor2(R.color.color_FFFFFF))
           }
           2->{
               tvCell.setBackgroundResource(R.drawable.shape_kline_time_cycle_checked)
               tvCell.setTextColor(UiUtils.getColor2(R.color.color_FFFFFF))
           }
       }
   }

    /**
     * 默认订单方向
     */
    fun selectDefaultDirection(tvAll:TextView,tvBuy:TextView,tvCell:TextView){
        orderFilter.orderDirection = 0
        orderFilter.des = tvAll.text.toString()
        resetDirectionStyles(tvAll, tvBuy, tvCell)
    }

    /**
     * Greys each given view; with no views it does nothing.
     */
    fun resetDirectionStyles(vararg view: TextView){
        view.forEach {
            it.setTextColor(UiUtils.getColor2(R.color.app_sub_txt))
            it.setBackgroundResource(R.drawable.shape_kline_time_cycle_default)
        }
    }

}
