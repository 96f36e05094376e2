/*
 * Shows a stock list under a two-button radio group. The caller sets the button labels and a
 * direction listener through setRadioTexts and supplies rows through bindBrands, while tapping a
 * row opens that stock through the navigator.
 */
package com.braritor.quotes.market.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.braritor.quotes.R
import com.braritor.quotes.market.adapter.EthMarketBrandAdapter
import com.braritor.quotes.market.bean.MarketStock

import app.util.inflateView
import app.quote.format.StockNavigator

class EthMarketBrandListGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val radioGroup: RadioGroup
    private val brandAdapter = EthMarketBrandAdapter()
    private val brandList: RecyclerView

    init {
        inflateView(R.layout.eth_market_brand_list, true)

        radioGroup = findViewById(R.id.radio_group)
        brandList = findViewById(R.id.brand_list)

        brandList.layoutManager = LinearLayoutManager(context)
        brandList.adapter = brandAdapter
        // Rows are cast to MarketStock, and a null asset id is passed on as an empty string.
        brandAdapter.setOnItemClickListener { adapter, view, position ->
            val stock = adapter.getItem(position)
            if (stock != null) {
                stock as MarketStock
                StockNavigator.openStock(stock.assetId ?: "", stock.stype, stock.stkName)
            }
        }
    }

    /**
     * Null texts keep the labels from the layout, and each call replaces the previous
     * checked-change listener.
     */
    fun setRadioTexts(upRadioText: String? = null, downRadioText: String? = null, listener: (isUp: Boolean) -> Unit) {
        upRadioText?.apply {
            findViewById<RadioButton>(R.id.radio_up).text = this
        }
        downRadioText?.apply {
            findViewById<RadioButton>(R.id.radio_down).text = this
        }
        // Any id other than radio_up, including -1 when the selection is cleared, reports false.
        radioGroup.setOnCheckedChangeListener { radioGroup, id ->
            listener(id == R.id.radio_up)
        }
    }

    fun bindBrands(data: List<MarketStock>) {
        brandAdapter.setNewData(data)
    }
}
