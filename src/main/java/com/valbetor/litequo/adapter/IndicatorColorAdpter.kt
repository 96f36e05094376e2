/*
 * Shows each item, a color string, as a swatch. The string is parsed with Color.parseColor, which
 * throws on a format it cannot read, and set as the fill of a shape drawable placed in the row's
 * image view.
 */
package com.valbetor.litequo.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.quolib.R

class IndicatorColorAdpter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_indicator_color) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        val shape = ContextCompat.getDrawable(mContext, R.drawable.quo_shape_indicator_dialog_bg) as GradientDrawable
        shape.setColor(Color.parseColor(item))
        val color = helper.getView<ImageView>(R.id.item_color)
        color.setImageDrawable(shape)
    }
}
