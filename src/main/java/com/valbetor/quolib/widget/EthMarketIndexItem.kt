/*
 * Shows one market index as a clickable tile: bindStock fills the name, change, change percent and
 * price views and picks a gradient background from the sign of the change. The item keeps the
 * first stock it is given in index and afterwards accepts updates only for that same assetid.
 * bgList is indexed by negative, zero and positive change, and the stock_color_setting preference
 * decides which drawable each slot holds. While the view is attached, a SettingEvent rebuilds
 * bgList and rebinds the stored stock.
 */
package com.valbetor.quolib.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.braritor.litecommonlib.message.SettingEvent
import com.braritor.litecommonlib.room.entity.name
import com.braritor.litecommonlib.util.EthMarketUtils
import com.braritor.server.data.Stock
import com.valbetor.quolib.R

import app.data.query.StockSearchHelper
import app.quote.format.PriceFormatter
import app.quote.format.StockNavigator
import app.ui.EventBusUtils
import app.ui.SpHelper
import app.common.base.core.util.inflateView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description 市场指数Item
 */
class EthMarketIndexItem(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    val stockNameView: TextView

    val stockZdView: TextView

    val stockZdfView: TextView

    val stockPriceView: TextView


    /**
     * The stock currently shown, set by the first bindStock call and afterwards replaced only by
     * stocks with the same assetid; while null, clicks and color updates do nothing.
     */
    var index:Stock ?= null

    var bgList: Array<Int>

    init {
        inflateView(this, R.layout.eth_market_index_item, true)
        stockNameView = findViewById(R.id.stock_name)
        stockPriceView = findViewById(R.id.stock_price)
        stockZdView = findViewById(R.id.stock_zd)
        stockZdfView = findViewById(R.id.stock_zdf)
        // With setting 0, a positive change uses the up drawable; any other value swaps slots 0
        // and 2, so a rise uses the down drawable.
        bgList = if (SpHelper.getIntOrDefault(context, "sp_data", "stock_color_setting", 0) == 0) {
            arrayOf(
                R.drawable.shape_item_push_down_gradient_bg_v,
                R.drawable.shape_item_push_ping_gradient_bg_v,
                R.drawable.shape_item_push_up_gradient_bg_v
            )
        }else{
            arrayOf(
                R.drawable.shape_item_push_up_gradient_bg_v,
                R.drawable.shape_item_push_ping_gradient_bg_v,
                R.drawable.shape_item_push_down_gradient_bg_v
            )
        }
        setOnClickListener {
            val symbol = index ?: return@setOnClickListener
            // 仅在能查到股票信息时打开详情
            if (StockSearchHelper.getStockByAssetId(symbol.assetid) != null) {
                val assetId = symbol.assetid!!
                // A missing or non-numeric stype falls back to 0.
                val stype = symbol.stype?.toIntOrNull() ?: 0
                StockNavigator.openStock(assetId, stype, symbol.name)
            }
        }

    }

    fun Stock.setChangeText(textView: TextView, withColor: Boolean) {
        // Null or non-numeric change text is shown as "--".
        val change = change?.toDoubleOrNull()?.let {
            PriceFormatter.formatPriceOrDefault(it, this.assetid ?: "")
        } ?: "--"
        textView.text = change
        if (withColor) {
            setChangeColor(textView)
        }
    }

    fun Stock.setChangePctText(textView: TextView, withColor: Boolean) {
        PriceFormatter.setPercentTextFromString(textView, this.changepct)
        if (withColor) {
            setChangeColor(textView)
        }
    }

    fun Stock.setChangeColor(textView: TextView, changeValue: Double? = null) {
        // Color follows changepct, not change, unless changeValue is passed; a missing or
        // non-numeric changepct counts as 0.0.
        val change = this.changepct?.toDoubleOrNull() ?: 0.0
        textView.setTextColor(EthMarketUtils.getPriceColor(textView.context, changeValue ?: change))
    }

    /**
     * 按assetid更新item显示的行情
     */
    fun bindStock(stock: Stock){
        // Example: once bound to asset A, a stock for asset B returns here and leaves the views
        // unchanged, while a newer A stock replaces index and redraws.
        if(index ==null){
            index = stock
        }else{
            if (index?.assetid!=stock?.assetid){
                return
            }
            index = stock
        }
        //info
        val comInfo = StockSearchHelper.getStockByAssetId(stock.assetid)
        comInfo.let {
            if(it==null){
                stockNameView.text = stock.name
            }else {
                stockNameView.text = it.name() ?: ""
            }
        }
        //zd
        stock.setChangeText(stockZdView,true)
        //zdf
        stock.setChangePctText(stockZdfView,true)
        //current
        stockPriceView.text = stock.price.run {
            // The literal text "null" is treated like a missing price.
            if (this.isNullOrEmpty() || this == "null") {
                "--"
            } else {
                this
            }
        }
        stock.setChangeColor(stockPriceView)

        // The background follows change while text colors follow changepct; e.g. change "-0.8"
        // gives -0.8 and bgList[0], and a non-numeric change gives 0.0 and bgList[1].
        val number = stock.change?.toDoubleOrNull() ?: 0.0
        setBackgroundResource(if (number > 0) {
            bgList[2]
        } else if (number < 0) {
            bgList[0]
        } else {
            bgList[1]
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusUtils.register(this)
        // Called with null so that a color setting changed while the view was detached is applied
        // on reattach.
        updateUpsColor(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the register call in onAttachedToWindow, so events reach the item only while
        // it is attached.
        EventBusUtils.unregister(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUpsColor(settingEvent: SettingEvent?) {
        bgList = if (SpHelper.getIntOrDefault(context, "sp_data", "stock_color_setting", 0) == 0) {
            arrayOf(
                R.drawable.shape_item_push_down_gradient_bg_v,
                R.drawable.shape_item_push_ping_gradient_bg_v,
                R.drawable.shape_item_push_up_gradient_bg_v
            )
        }else{
            arrayOf(
                R.drawable.shape_item_push_up_gradient_bg_v,
                R.drawable.shape_item_push_ping_gradient_bg_v,
                R.drawable.shape_item_push_down_gradient_bg_v
            )
        }
        // Rebinding the same stock passes the assetid check and reapplies the background from the
        // new order.
        val stock = index ?: return
        bindStock(stock)

    }
}
