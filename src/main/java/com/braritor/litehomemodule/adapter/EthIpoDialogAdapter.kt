/*
 * Binds each new-listing stock into an IPO dialog row: name, market-type tag and its colour, code,
 * minimum entry amount and price range. The name is set from the item first and then passed with
 * the asset id to the stock database manager when an instance exists.
 */
package com.braritor.litehomemodule.adapter

import android.widget.TextView
import app.ui.AppUtils
import app.util.getColor3
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.room.stock.EthStockDBManager
import com.braritor.litehomemodule.R
import com.valbetor.common.vo.NewStkVo

class EthIpoDialogAdapter : BaseQuickAdapter<NewStkVo.NewStk, BaseViewHolder>(R.layout.eth_ipo_dialog_item) {
    override fun convert(holder: BaseViewHolder, stock: NewStkVo.NewStk) {
        holder.setText(R.id.stock_name, stock.stkName)
        val ethStockDBManager = EthStockDBManager.getInstance()
        if (ethStockDBManager != null) {
            // Runs after the plain setText, so any text bindStockName writes into the view takes
            // precedence over stkName.
            ethStockDBManager.bindStockName(holder.getView<TextView>(R.id.stock_name), stock.assetId)
        }

        val type = AppUtils.getStockType(stock.assetId)
        holder.setText(R.id.stockMktSubType, type)
        holder.setText(R.id.stockCode, AppUtils.getStockCode(stock.assetId))

        // The tag colour is chosen from the same type string that is shown in the tag.
        setStockTypeColor(holder.getView<TextView>(R.id.stockMktSubType), type)
        holder.setText(R.id.stock_inprice, stock.entranceMin)
        holder.setText(R.id.stock_price, stock.priceFloor+"~"+stock.priceCeiling)
    }


    fun setStockTypeColor(stockTypeView: TextView?, stockType: String?) {
        // A null type is treated as empty and gets the third colour; only an exact "HK" or "US"
        // gets its own colour.
        val v = stockType ?: ""
        if (v == "HK") {
            stockTypeView?.setTextColor(getColor3(R.color.app_stock_type_hk))
        } else if (v == "US") {
            stockTypeView?.setTextColor(getColor3(R.color.app_stock_type_us))
        } else {
            stockTypeView?.setTextColor(getColor3(R.color.app_stock_type_other))
        }
    }


}
