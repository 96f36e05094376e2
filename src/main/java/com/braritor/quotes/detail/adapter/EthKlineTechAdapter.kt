/*
 * Lists chart indicators as checkable items, each labeled through IndicatorNameResolver. Toggling
 * one writes the new state into the item and forwards the event to mCheckListener.
 */
package com.braritor.quotes.detail.adapter

import android.widget.CompoundButton
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.quotes.R
import com.braritor.quotes.detail.bean.KTechChecked
import app.chart.indicator.IndicatorNameResolver
import app.util.getString2

class EthKlineTechAdapter @JvmOverloads constructor(@LayoutRes layoutResId: Int = R.layout.qo_chart_tech_list_item) :
    BaseQuickAdapter<KTechChecked, BaseViewHolder>(layoutResId) {

    var mCheckListener: CompoundButton.OnCheckedChangeListener? = null

    override fun convert(holder: BaseViewHolder, item: KTechChecked) {
        val type = item.type
        // The listener is cleared before setChecked, so binding a recycled view does not fire the
        // previous item's callback.
        holder.setOnCheckedChangeListener(R.id.text, null)
        holder.setText(R.id.text, getString2(IndicatorNameResolver.INSTANCE.getNameResId(type)))
        // The tag holds the item so code that reads the button can reach it.
        holder.setTag(R.id.text, item)
        holder.setChecked(R.id.text, item.isChecked)
        // The item's isChecked is updated before mCheckListener is notified, so the listener sees
        // the new state.
        holder.setOnCheckedChangeListener(R.id.text) { buttonView, isChecked ->
            item.isChecked = isChecked
            mCheckListener?.onCheckedChanged(buttonView, isChecked)
        }
    }
}
