/*
 * Binds recommended-stock rows with name, market type, description, percent change and the add
 * button's selected state. The change string is read as a fraction and shown as a signed
 * two-decimal percent, colored by PriceFormatter.
 */
package com.braritor.quotes.optional.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.http.databean.OptionSearchListModel
import com.braritor.quotes.R
import app.quote.format.PriceFormatter
import app.ui.AppUtils
import app.util.getColor3
import java.text.DecimalFormat

/**
 * @Description: 热门推荐adapter
 *
 *
 */
class OptionalHotCommendAdapter : BaseQuickAdapter<OptionSearchListModel, BaseViewHolder>(R.layout.item_option_hot_commend) {
    override fun convert(holder: BaseViewHolder, item: OptionSearchListModel?) {
        holder.setText(R.id.item_option_search_title, item?.stockName ?: "")
        val tvStockMktType = holder.getView<TextView>(R.id.item_option_search_type)
        applyStockTypeColor(tvStockMktType, AppUtils.getMarketType(item?.assetId) ?: "")
        holder.setText(R.id.item_option_search_desc, AppUtils.getStockDescription(item?.assetId) ?: "")
        // A null change falls back to "0f", which toFloat reads as zero, while a non-numeric
        // string throws NumberFormatException.
        val f2 = item?.changePct ?: "0f"
        var value = f2.toFloat()

        // The value is scaled as a fraction, so "0.0123" shows "+1.23%", "-0.005" shows "-0.50%"
        // and zero shows "0.00%" with no plus.
        val value2 = value * 100

        val format3 = DecimalFormat("0.00").format(value2)
        holder.setText(R.id.item_option_search_float, if (value2 > 0f) "+${format3}%" else "${format3}%")
        holder.setTextColor(
            R.id.item_option_search_float,
            getColor3(PriceFormatter.getPriceColor(value2.toDouble()))
        )
        // A null item or flag shows the button as unselected.
        holder.getView<ImageView>(R.id.item_option_search_add).isSelected = item?.isChecked ?: false
    }

    fun applyStockTypeColor(tvStockMktType: TextView?, stockType: String?) {
        // Unlike the stock edit adapter's version, this one also writes the type as the view's
        // text.
        tvStockMktType?.text = stockType
        when (stockType ?: "") {
            "HK" -> tvStockMktType?.setTextColor(getColor3(R.color.app_stock_type_hk))
            "US" -> tvStockMktType?.setTextColor(getColor3(R.color.app_stock_type_us))
            else -> tvStockMktType?.setTextColor(getColor3(R.color.app_stock_type_other))
        }
    }
}
