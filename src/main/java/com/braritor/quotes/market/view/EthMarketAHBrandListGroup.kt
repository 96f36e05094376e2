/*
 * Hosts a vertical list backed by an AH brand adapter and a premium header whose status flips
 * between 1 and 0 on each click, reporting the new direction to a listener supplied by the caller.
 */
package com.braritor.quotes.market.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.braritor.quotes.R
import com.braritor.quotes.market.adapter.EthMarketAhBrandAdapter
import com.valbetor.common.widget.StkTextView

import app.util.inflateView

class EthMarketAHBrandListGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val brandAdapter = EthMarketAhBrandAdapter()
    private val brandList: RecyclerView
    private val premium: StkTextView

    init {
        inflateView(R.layout.eth_market_ah_brand_list, true)
        brandList = findViewById(R.id.brand_list)
        premium = findViewById(R.id.premium)

        // Status starts at 1, so the first click sets 0 and reports false.
        premium.setStatus(1)
        brandList.layoutManager = LinearLayoutManager(context)
        brandList.adapter = brandAdapter
    }

    fun setUpDownListener(listener: (Boolean) -> Unit) {
        premium.setOnClickListener {
            // Status 1 toggles to 0, any other status toggles to 1
            val status = if (premium.getStatus() == 1) 0 else 1
            premium.setStatus(status)
            // The listener receives true exactly when the new status is 1; calling
            // setUpDownListener again replaces the click handler.
            listener(status == 1)
        }
    }
}
