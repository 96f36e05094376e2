/*
 * Binds DealPositionInfo items into rows with the stock name, the assetId, an optional
 * income-ratio percentage and an optional income balance. The two flags turn the percentage and
 * balance columns on or off. Each setter redraws every row through notifyDataSetChanged. A column
 * is hidden (GONE) whenever its value is empty or its flag is off, and the divider line is hidden
 * on the last row.
 */
package com.braritor.liteusermodule.user.activity

import android.content.Context
import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.http.databean.DealPositionInfo
import com.braritor.liteusermodule.R

import app.quote.format.PriceFormatter
import app.ui.NumberFormats

public class SelectedStockAdapter(var context: Context) :
    BaseQuickAdapter<DealPositionInfo, BaseViewHolder>(R.layout.item_eth_share_profit_selected_stock) {

    /**
     * Setting either flag re-binds all rows, so callers need no separate refresh after toggling a
     * column.
     */
    var showSecondIndex: Boolean = false
        set(showSecondIndex) {
            field = showSecondIndex
            notifyDataSetChanged()
        }
    var showPercent: Boolean = true
        set(showSecondIndex) {
            field = showSecondIndex
            notifyDataSetChanged()
        }
    override fun convert(helper: BaseViewHolder, item: DealPositionInfo) {
        helper.setText(R.id.tv_stock_name, item.stockName)
        helper.setText(R.id.tv_assetId, item.assetId)

        
        // The literal strings "null" and "--" are treated as "0" for both the text and the colour.
        // For example, "--" shows the signed-percent format of 0 with 2 decimals, coloured by
        // getPriceColor(0.0).
        if(!TextUtils.isEmpty(item.incomeRatioStr)){
            if (showPercent) {
                var ratio = NumberFormats.formatSignedPercent(
                    if (item.incomeRatioStr.toString() == "null" || item.incomeRatioStr.toString() == "" || item.incomeRatioStr.toString() == "--") "0" else item.incomeRatioStr.toString(),
                    2,
                  true)
                helper.setVisible(R.id.tv_percent,true)
                helper.setText(R.id.tv_percent, ratio)
                helper.setTextColor(
                    R.id.tv_percent, context.resources.getColor(
                        PriceFormatter.getPriceColor(
                                (if (item.incomeRatioStr.toString() == "null" || item.incomeRatioStr.toString() == "" || item.incomeRatioStr.toString() == "--") "0" else item.incomeRatioStr.toString()).toDouble())
                                ))
            } else {
                // setGone with false makes the view GONE, so a hidden column takes no space.
                // setVisible with true makes it VISIBLE again for rows that show it.
                helper.setGone(R.id.tv_percent,false)
            }
        }else {
            helper.setGone(R.id.tv_percent,false)
        }

        if(!TextUtils.isEmpty(item.incomeBalance)){
            if (showSecondIndex) {
                helper.setVisible(R.id.tv_second_index,true)
                // The balance is shown through formatGroupedString only when it is non-empty and
                // showSecondIndex is on.
                helper.setText(R.id.tv_second_index, NumberFormats.formatGroupedString(item.incomeBalance))
            } else {
                helper.setGone(R.id.tv_second_index,false)
            }
        }else {
            helper.setGone(R.id.tv_second_index,false)
        }


        // The divider is hidden for the row whose position equals the last index of data and shown
        // for every other row.
        if (helper.adapterPosition == data.size - 1) {
            helper.setGone(R.id.line, false)
        } else {
            helper.setVisible(R.id.line,true)

        }




        
    }


}
