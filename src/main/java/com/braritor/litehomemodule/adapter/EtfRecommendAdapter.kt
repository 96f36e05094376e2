/*
 * Renders each recommendation group as a titled card that holds a nested four-column grid of its
 * assets. Tapping an asset in the grid opens its stock page. Clicks on the title, the icon and the
 * card container are registered as child clicks for the outer adapter's listener.
 */
package com.braritor.litehomemodule.adapter

import androidx.recyclerview.widget.RecyclerView
import app.quote.format.StockNavigator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.base.ext.setGridLayoutManager
import com.braritor.litecommonlib.data.EtfTabBean
import com.braritor.litecommonlib.widget.GridSpacingItemDecoration
import com.braritor.litehomemodule.R

class EtfRecommendAdapter : BaseQuickAdapter<EtfTabBean, BaseViewHolder>(R.layout.item_etf_recommend) {

    override fun convert(helper: BaseViewHolder, item: EtfTabBean?) {
        helper.addOnClickListener(R.id.recommend_title, R.id.recommend_iv, R.id.recommend_rl)
        val rvList = helper.getView(R.id.recommend_list) as RecyclerView
        // A fresh inner adapter is built on every bind, so a recycled card never shows the
        // previous group's assets, and a group with a null or empty assetList gets an empty grid.
        val etfDetailsAdapter = EtfDetailsAdapter()
        rvList?.setGridLayoutManager(mContext, 4)
        val decorationCounts: Int = rvList.itemDecorationCount
        // The spacing is added only while the RecyclerView has no decoration, so recycled views do
        // not stack repeated 10-unit gaps.
        if (decorationCounts <= 0 && rvList != null) {
            rvList?.addItemDecoration(GridSpacingItemDecoration(4, 10, false))
        }
        rvList.adapter = etfDetailsAdapter
        helper.setText(R.id.recommend_title, item?.name)
        if (!item?.assetList.isNullOrEmpty()) {
            etfDetailsAdapter.setNewData(item?.assetList)
            etfDetailsAdapter.setOnItemClickListener { adapter, _, position ->
                etfDetailsAdapter.getItem(position)?.let { etfDetailsBean ->
                    StockNavigator.openStockIfValid(
                        etfDetailsBean.assetId, etfDetailsBean.secSType,
                        etfDetailsBean.stkName, null)
                }
            }
        }


    }
}
