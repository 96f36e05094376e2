/*
 * Binds selectable interest labels into layout_lite_tag. The text comes from tuyereName, and
 * isCheck chooses between two styles. A checked item gets the checked drawable, link color and a
 * visible tick, while an unchecked or null item gets the default style and a hidden tick. Both
 * branches set all three properties, so recycled views never carry over the previous style.
 */
package com.braritor.litemainmodule.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litemainmodule.R
import com.valbetor.userserver.data.InterestLabelResult

class LiteTagAdapter : BaseQuickAdapter<InterestLabelResult.LabelList, BaseViewHolder>(R.layout.layout_lite_tag)
{
    override fun convert(helper: BaseViewHolder, item: InterestLabelResult.LabelList?)
    {
        var tv = helper.getView<TextView>(R.id.lite_label_tv)
        tv?.text = item?.tuyereName
        if (item != null && item.isCheck) {
            tv?.background = mContext.resources.getDrawable(R.drawable.lite_tag_checked_style)
            tv?.setTextColor(mContext.resources.getColor(R.color.app_link_txt))
            var iv = helper.getView<ImageView>(R.id.lite_label_checked_iv)
            iv?.visibility = View.VISIBLE
        } else {
            tv?.background = mContext.resources.getDrawable(R.drawable.lite_tag_default_style)
            tv?.setTextColor(mContext.resources.getColor(R.color.app_main_txt))
            var iv = helper.getView<ImageView>(R.id.lite_label_checked_iv)
            iv?.visibility = View.GONE
        }
    }
}
