/*
 * Binds parameter rows, each a name and a display value. For some type codes a highlighted tag is
 * added to the name.
 */
package com.valbetor.litequo.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.litequo.model.EthStockModel
import com.valbetor.quolib.R

import app.quote.format.SpanBuilder

class EthStockParamAdapter() : BaseQuickAdapter<EthStockModel, BaseViewHolder>(R.layout.layout_stock_param_item) {
    var mode :Int? = 0
    var suffix:String?= ""
    override fun convert(helper:BaseViewHolder, item: EthStockModel?) {
        // Types "38" and "41" get the settable suffix as their tag, type "39" gets "TTM", and all
        // other types show the plain name.
        if(item?.type == "38" || item?.type == "41"){
            val paramNameTV = helper.getView<TextView>(R.id.param_name_tv)
            paramNameTV?.text =  SpanBuilder.buildHighlightedText(item?.name, suffix, "")
        }else if(item?.type == "39"){
            val paramNameTV = helper.getView<TextView>(R.id.param_name_tv)
            paramNameTV?.text =  SpanBuilder.buildHighlightedText(item?.name, "TTM", "")
        }else{
            helper.setText(R.id.param_name_tv, item?.name)
        }
        helper.setText(R.id.param_value_tv, item?.showData)
    }
}
