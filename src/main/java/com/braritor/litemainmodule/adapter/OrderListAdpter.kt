/*
 * Binds order rows into fragment_trade_order_list_item. It registers clicks for the row and three
 * action buttons, hands direction and status rendering to OrderViewHelper, and fills in name,
 * code, amounts, time and prices. Expansion state lives in each bean's isCheck: selectItem keeps
 * at most one row expanded, and convert shows ll_item_layout only for that row. orderType, set by
 * the owner, decides what label today's orders show after their time.
 */
package com.braritor.litemainmodule.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.data.OrderListBean
import com.braritor.litemainmodule.R
import com.braritor.litemainmodule.fragment.OrderListFragment
import com.valbetor.common.utils.EMarketType

import app.util.logWarn
import app.quote.format.OrderViewHelper
import app.ui.AppUtils
import app.ui.DateUtils
import app.ui.NumberFormats
import com.valbetor.android.adf.utils.LogUtils

/**
 * 委托列表适配器
 */
class OrderListAdpter(private val orderListFragment: OrderListFragment) : BaseQuickAdapter<OrderListBean, BaseViewHolder>(R.layout.fragment_trade_order_list_item) {

    private var checkStates :MutableList<Boolean> = mutableListOf()


    override fun convert(helper: BaseViewHolder, item: OrderListBean?) {
        // These ids are reported to the owner through BaseQuickAdapter's item-child click listener
        // rather than through item clicks.
        helper.addOnClickListener(R.id.trade_item_ll)
                .addOnClickListener(R.id.tv_quo_order)
                .addOnClickListener(R.id.tv_change_order)
                .addOnClickListener(R.id.tv_cancel_order)

        item?.entrustBs?.let{
            OrderViewHelper.setDirectionView(mContext, it, helper.getView(R.id.bs))
        }
        // Status and the change/cancel buttons are bound only when entrustStatus is present.
        if (item != null && item.entrustStatus != null) {
            OrderViewHelper.bindOrderStatus(mContext, item, helper.getView(R.id.status),
                    helper.getView(R.id.tv_change_order), helper.getView(R.id.tv_cancel_order))
        }

        helper.setText(R.id.name,item?.stockName)
        helper.setText(R.id.asset_id,item?.assetId)
        helper.setText(R.id.amount,item?.entrustAmount)
        helper.setText(R.id.deal_amount,item?.businessAmount)
        val ll = helper.getView<LinearLayout>(R.id.ll_item_layout)
        // If item is null, the !! here throws NullPointerException.
        ll.visibility = if(item?.isCheck!!) View.VISIBLE else View.GONE
        //委托时间
        try {
            // The time is reformatted from HHmmss, so "093015" becomes "09:30:15". For a today
            // order (toDay == 1), the suffix is empty when orderType equals todayIndex, and
            // otherwise it is the trade058 string. Other orders show their date as MM/dd.
            val temp = if (orderType == OrderRecordAdapter.todayIndex) "" else mContext.getString(R.string.trade058)
            val timeStr = DateUtils.reformatDate(item?.entrustTime, "HHmmss", "HH:mm:ss") +
                    " " + (if (item != null && item.toDay == 1) temp else DateUtils.reformatDate(item?.entrustDate, "yyyyMMdd", "MM/dd"))
            helper.setText(R.id.order_time, timeStr)
        } catch (e: Exception) {
            // If formatting fails, the failure is only logged, and order_time keeps the recycled
            // row's text.
            logWarn("日期=error" + e.message)
        }

        val assertMarket = AppUtils.getMarketCode(item?.assetId)

        // Only SH and SZ market codes have their prices rounded to 2 decimals. Prices from other
        // markets are shown as the raw strings.
        val flag_HUHKG = TextUtils.equals(assertMarket, EMarketType.SH.toString()) || TextUtils.equals(assertMarket, EMarketType.SZ.toString())
        //委托价格
        try {
            // If formatting throws, the catch shows the unformatted entrustPrice instead.
            helper.setText(R.id.entrust_price, if (flag_HUHKG)
                NumberFormats.formatDecimalString(item?.entrustPrice, 2, false)
            else item?.entrustPrice)
        } catch (e: Exception) {
            helper.setText(R.id.entrust_price, item?.entrustPrice)
        }

        try {
            //成交均价
            var businessPrice = item?.businessPrice
            if (flag_HUHKG) {
                businessPrice = NumberFormats.formatDecimalString(businessPrice, 2, false)
            }
            helper.setText(R.id.av_price,businessPrice)
        } catch (e: Exception) {
            helper.setText(R.id.av_price, item?.businessPrice)
        }

    }

    /**
     * Tapping the expanded row collapses it, and tapping another row expands it and collapses all
     * the others. A position outside the list collapses every row. The whole list is then rebound.
     */
    fun selectItem(position: Int){
        val size = mData.size
        if(size > 0){
            var index = 0
            do{
                if(index == position){
                    mData[index].isCheck = !mData[index].isCheck
                }else{
                    mData[index].isCheck = false
                }
            }while (++index < size)
        }
        notifyDataSetChanged()
    }

    /**
     * The list is passed to setNewData first, and checkStates is then refilled with one false per
     * item. A null list throws at the !! only after setNewData has already run.
     */
    fun setData(list: List<OrderListBean>?){
        setNewData(list)
        checkStates.clear()
        for(item in list!!) {
            checkStates.add(false)
        }
    }

    /**
     * convert compares this with OrderRecordAdapter.todayIndex, so set it before rows are bound.
     */
    var orderType = 0
}
