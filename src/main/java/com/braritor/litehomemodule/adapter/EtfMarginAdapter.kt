package com.braritor.litehomemodule.adapter

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import app.discover.HorizontalScrollCallback
import app.ui.NumberFormats
import app.user.UserSession
import app.util.getStringRes
import app.util.setStockText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.data.MarginListBean
import com.braritor.litecommonlib.util.EthMarketUtils
import com.braritor.litehomemodule.R
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils

class EtfMarginAdapter(OnEtfSyncListViewListener: HorizontalScrollCallback) : BaseQuickAdapter<MarginListBean, BaseViewHolder>(R.layout.item_act_margin_item){

    /**
     * Read on every bind, and being a var, a replacement callback applies to rows bound after the
     * change.
     */
    var onSyncListViewListener: HorizontalScrollCallback = OnEtfSyncListViewListener

    override fun convert(helper: BaseViewHolder, item: MarginListBean?) {
        // Runs on every bind, recycled views included, so the callback can receive the same
        // HorizontalScrollView more than once.
        onSyncListViewListener?.onScrollViewReady(helper.getView(R.id.scroll_view) as HorizontalScrollView)

        // Falls back to 0 when the item is null or has no secSType.
        val type = item?.secSType ?: 0
        //延时行情HK标签设置
        val hkLab = helper.getView<TextView>(R.id.stk_lab)
        // The tag is shown only for code-group F types while refreshHkLive returns false;
        // otherwise GONE removes it from layout.
        if (MarketUtils.isCodeGroupF(type) && !UserSession.refreshHkLive(mContext)) {
            hkLab.visibility = View.VISIBLE
        } else {
            hkLab.visibility = View.GONE
        }

        val assertSign =helper.getView(R.id.assert_sign) as TextView
        // The stock code is split in two: its exchange suffix goes to assert_sign and the code
        // with the suffix trimmed goes to assert_id.
        val suffix = EthMarketUtils.getExchangeSuffix(item?.stockCode)
        assertSign.setStockText(suffix)
        helper.setText(R.id.assert_id, EthMarketUtils.trimExchangeSuffix(item?.stockCode))
        helper.setText(R.id.etf_name, item?.stockName)
        val color: Int = MarketUtils.getChangeColor(mContext,( if( "${item?.change}"=="null" || "${item?.change}"=="" || "${item?.change}"=="--") "0" else "${item?.change}").toDouble())
        val maxLeverView = helper.getView<TextView>(R.id.stock_title1)
        if (maxLeverView != null) {
            // Leverage defaults to 0.0 and is formatted to two decimals with the last flag false,
            // unlike the other numeric columns.
            maxLeverView.text = NumberFormats.formatDecimal(item?.maxMarginLever ?: 0.0, 2,false)
        }
        val priceView = helper.getView<TextView>(R.id.stock_title2)
        if (priceView != null) {
            priceView.text = NumberFormats.formatDecimalString(if ("${item?.price}"=="null" || "${item?.price}"=="" || "${item?.price}"=="--") "0" else "${item?.price}", 2, true)
        }
        priceView?.setTextColor(color)
        val ratioView = helper.getView<TextView>(R.id.stock_title3)
        ratioView?.setTextColor(color)
        // changePct is a fraction: 0.0123 becomes 1.23 after the ×100, formatted to two decimals
        // with a leading "+" and a trailing "%". Negatives carry their own minus sign, and zero or
        // a missing value shows "0%".
        if ((if( "${item?.changePct}"=="null" || "${item?.changePct}"=="" || "${item?.changePct}"=="--") "0" else "${item?.changePct}").toDouble() > 0) {
            if (ratioView != null) {
                ratioView.text = "+" + NumberFormats.formatDecimal((if( "${item?.changePct}"=="null" || "${item?.changePct}"=="" || "${item?.changePct}"=="--") "0" else "${item?.changePct}").toDouble() * 100, 2,true) + "%"
            }
        } else if ((if( "${item?.changePct}"=="null" || "${item?.changePct}"=="" || "${item?.changePct}"=="--") "0" else "${item?.changePct}").toDouble() < 0) {
            if (ratioView != null) {
                ratioView.text = NumberFormats.formatDecimal((if( "${item?.changePct}"=="null" || "${item?.changePct}"=="" || "${item?.changePct}"=="--") "0" else "${item?.changePct}").toDouble() * 100, 2,true) + "%"
            }
        } else {
            ratioView?.text = "0%"
        }
        val changeView = helper.getView<TextView>(R.id.stock_title4)
        changeView?.setTextColor(color)
        // Same sign rule for the absolute change, formatted from the normalised string; zero or a
        // missing value shows "0" with no percent sign.
        if ((if( "${item?.change}"=="null" || "${item?.change}"=="" || "${item?.change}"=="--") "0" else "${item?.change}").toDouble() > 0) {
            if (changeView != null) {
                changeView.text = "+" + NumberFormats.formatDecimalString(if( "${item?.change}"=="null" || "${item?.change}"=="" || "${item?.change}"=="--") "0" else "${item?.change}", 2, true)
            }
        } else if ((if( "${item?.change}"=="null" || "${item?.change}"=="" || "${item?.change}"=="--") "0" else "${item?.change}").toDouble() < 0) {
            if (changeView != null) {
                changeView.text = NumberFormats.formatDecimalString(if( "${item?.change}"=="null" || "${item?.change}"=="" || "${item?.change}"=="--") "0" else "${item?.change}", 2, true)
            }
        } else {
            changeView?.text = "0"
        }

        val title5View = helper.getView<TextView>(R.id.stock_title5)
        if (title5View != null) {
            // The ratio goes through Double's own toString rather than NumberFormats, so "50" is
            // shown as "50.0%".
            title5View.text = "${(if( "${item?.marginRatioStr}"=="null" || "${item?.marginRatioStr}"=="" || "${item?.marginRatioStr}"=="--") "0" else "${item?.marginRatioStr}").toDouble()}%"
        }

        val title6View = helper.getView<TextView>(R.id.stock_title6)
        if (title6View != null) {
            // The three amount columns use the application instance rather than mContext and
            // default to 0.0 when null.
            title6View.text = NumberFormats.formatChineseAmount(BaseApplication.getInstance(), item?.totalVolume?:0.0, 2, true)
        }

        val title7View = helper.getView<TextView>(R.id.stock_title7)
        if (title7View != null) {
            title7View.text = NumberFormats.formatChineseAmount(BaseApplication.getInstance(), item?.turnOver?:0.0, 2, true)
        }

        val title8View = helper.getView<TextView>(R.id.stock_title8)
        if (title8View != null) {
            title8View.text = NumberFormats.formatChineseAmount(BaseApplication.getInstance(), item?.totalVal?:0.0, 2, true)
        }

        val title9View = helper.getView<TextView>(R.id.stock_title9)
        // A negative pe shows the loss string; otherwise the raw pe text is formatted, even when
        // it is "null" or "--", because the normalised value only drives the sign test.
        if ((if( "${item?.pe}"=="null" || "${item?.pe}"=="" || "${item?.pe}"=="--") "0" else "${item?.pe}").toDouble() < 0) {
            title9View?.text = getStringRes(R.string.loss)
        } else {
            title9View?.text = NumberFormats.formatDecimalString("${item?.pe}", 2, true)
        }

    }
}
