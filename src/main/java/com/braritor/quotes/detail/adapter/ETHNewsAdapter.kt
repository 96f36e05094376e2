/*
 * Binds a news item into a row with its title, source, formatted time and thumbnail. A stock strip
 * is added when the item carries related assets. The strip shows the first asset's name, price and
 * change percent, colored by the sign of the change. Any exception during binding is swallowed, so
 * the row can stay partly filled.
 */
package com.braritor.quotes.detail.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.quotes.R
import com.valbetor.litequo.data.AssetInfo
import com.valbetor.litequo.data.NewsBean
import com.valbetor.quolib.utils.MarketUtils
import app.quote.format.RoundedCornersTransformation
import app.ui.NumberFormats
import app.ui.DateUtils

class ETHNewsAdapter(@JvmField var context: Context?) : BaseQuickAdapter<NewsBean, BaseViewHolder>
    (R.layout.item_eth_news) {
    override fun convert(helper: BaseViewHolder, item: NewsBean) {
        try {
            helper.setText(R.id.tv_title, item.title)
            helper.setText(R.id.tv_provider, item.newsSource)
            helper.setText(R.id.tv_time, DateUtils.formatRoundTrip(item.createTime, "yyyy-MM-dd HH:mm:ss"))
            val ivKeyword = helper.getView<ImageView>(R.id.iv_news_icon)
            // Glide shows the placeholder while loading, then center-crops the image and applies a
            // rounded-corner transform with value 4 as an optional transform.
            Glide.with(ivKeyword)
                .load(item.imgUrl)
                .placeholder(R.drawable.backdrop_simple_draw_rect_f5faf7)
                .apply(RequestOptions()
                    .centerCrop()
                    .optionalTransform(RoundedCornersTransformation(4)))
                .into(ivKeyword)
            // Only the first related asset is shown, and any further entries are ignored.
            if (item.assetInfoList != null && item.assetInfoList.isNotEmpty()) {
                val assetInfo = item.assetInfoList[0] as AssetInfo
                helper.setVisible(R.id.ll_stock_info, true)
                helper.setText(R.id.tv_stock_name, assetInfo.stkName)
                helper.setText(R.id.tv_stock_price, NumberFormats.formatAmountString(assetInfo.price))
                helper.setText(R.id.tv_stock_percent, NumberFormats.formatPercentString(assetInfo.changePct, 2, false))
                if (!assetInfo.changePct.isNullOrEmpty()) {
                    val changeColor = MarketUtils.getChangeColor(context, assetInfo.changePct.toDouble())
                    helper.setTextColor(R.id.tv_stock_name, changeColor)
                    helper.setTextColor(R.id.tv_stock_price, changeColor)
                    helper.setTextColor(R.id.tv_stock_percent, changeColor)
                }
            } else {
                helper.setGone(R.id.ll_stock_info, false)
            }
        } catch (ignored: Exception) {
        }
    }
}
