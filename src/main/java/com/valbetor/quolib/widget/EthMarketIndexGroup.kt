/*
 * Fills three index slots from stock data, either by matching known asset ids or by list position.
 * dispatchStocks sends each Stock whose asset id is in one of three fixed sets to its slot and
 * skips all others. setIndexData converts JFBaseStkVo values to Stock and binds the first three in
 * order. The constructor finds the slots right after inflating, so the vals are set before any
 * call.
 */
package com.valbetor.quolib.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import app.core.lib.common.util.inflateView
import com.braritor.server.data.Stock
import com.valbetor.quolib.R
import com.valbetor.quolib.vo.JFBaseStkVo

class EthMarketIndexGroup : LinearLayout {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflateView(this, R.layout.eth_market_index_group, true)
        index1 = findViewById(R.id.index_1)
        index2=findViewById(R.id.index_2)
        index3=findViewById(R.id.index_3)

    }
    val index1: EthMarketIndexItem
    val index2: EthMarketIndexItem
    val index3: EthMarketIndexItem

    fun dispatchStocks(data: MutableList<Stock>) {
        // Each slot accepts one id per market. If several ids for the same slot appear, bindStock
        // runs on that slot once per match, in list order.
        for (s in data) {
            when {
                //上证综合，恒生指数，道琼斯
                TextUtils.equals("000001.IDX.SH", s.assetid) || TextUtils.equals("HSI.IDX.HK", s.assetid)
                        || TextUtils.equals("DIA.US", s.assetid) -> {
                    index1.bindStock(s)
                }

                //深圳成指，恒生国企，纳斯达克
                TextUtils.equals("399001.IDX.SZ", s.assetid) || TextUtils.equals("HSCEI.IDX.HK", s.assetid)
                        || TextUtils.equals("QQQ.US", s.assetid) -> {
                    index2.bindStock(s)
                }

                //创业板，恒生红筹，标普500
                TextUtils.equals("399006.IDX.SZ", s.assetid) || TextUtils.equals("HSCCI.IDX.HK", s.assetid)
                        || TextUtils.equals("IVV.US", s.assetid) -> {
                    index3.bindStock(s)
                }
            }
        }
    }

    fun setIndexData(indexData: List<JFBaseStkVo>) {
         val  list= indexData.let {
             with(it){
                 map { stkVo->
                     Stock().apply {
                         assetid = stkVo.assetId
                         price = stkVo.price
                         name = stkVo.stkName
                         // The change fields are turned into strings with toString, while price is
                         // assigned directly.
                         changepct = stkVo.stkChgPct.toString()
                         change = stkVo.stkChange.toString()
                     }
                 }
             }
         }
         // A list shorter than three leaves the missing slots untouched, and entries after the
         // third are ignored.
         list.getOrNull(0)?.let { index1.bindStock(it) }
         list.getOrNull(1)?.let { index2.bindStock(it) }
         list.getOrNull(2)?.let { index3.bindStock(it) }
     }
}
