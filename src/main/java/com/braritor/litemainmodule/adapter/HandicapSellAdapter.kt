/*
 * Binds the sell side of an order-book depth list into item_handicap_trade rows. The owner first
 * calls setStockInfo and setYesterdayPrice, and convert reads the state they leave in type,
 * stockState, levelEnabled and yesterdayPrice. Labels and quantities for rows 2 to 5 appear only
 * when deeper levels are accessible for a non-convertible category; otherwise those rows show
 * "--". The price color, and outside the convertible path a 500 ms background flash, depend on how
 * the row's price compares with yesterdayPrice.
 */
package com.braritor.litemainmodule.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.data.HandicapItemBean
import com.braritor.litecommonlib.util.EthMarketUtils
import com.braritor.litemainmodule.R
import com.valbetor.common.base.BaseApplication

import app.quote.format.HandicapLevelBuilder
import app.ui.NumberFormats
import app.ui.SpHelper
import app.util.UiUtils

class HandicapSellAdapter : BaseQuickAdapter<HandicapItemBean, BaseViewHolder>(R.layout.item_handicap_trade) {

    private var type: Int = 0
    /**
     * When this is 3, convert replaces all row content with "--".
     */
    private var stockState: Int = 0
    /**
     * This is 0.0 until setYesterdayPrice is called, so every positive price colors as up until
     * then.
     */
    private var yesterdayPrice: Double = 0.0

    /**
     * Holds a resource id. Each bind resolves it to a color with UiUtils.getColor2.
     */
    private val upColor: Int

    private val downColor: Int

    private val defaultColor: Int = R.color.app_price_other_txt
    /**
     * Stays false until setStockInfo runs, which hides the deeper levels.
     */
    private var levelEnabled: Boolean = false

    // Up/down colors are swapped depending on the user's color setting
    init {
        // The setting is looked up only once, when the adapter is built.
        if (SpHelper.getIntOrDefault(BaseApplication.getInstance(), "sp_data", "stock_color_setting", 0) == 0) {
            upColor = R.color.app_price_up_txt
            downColor = R.color.app_price_down_txt
        } else {
            upColor = R.color.app_price_down_txt
            downColor = R.color.app_price_up_txt
        }
    }

    /**
     * Call this again whenever type changes, since levelEnabled is derived from type here and
     * nowhere else.
     */
    fun setStockInfo(type: Int, stockState: Int) {
        this.type = type
        this.stockState = stockState
        levelEnabled = HandicapLevelBuilder.isMarketAccessible(BaseApplication.getInstance(), type)
    }

    fun setYesterdayPrice(yesterdayPrice: String) {
        // Input that does not parse as a double throws NumberFormatException and leaves the old
        // reference price in place.
        this.yesterdayPrice = java.lang.Double.valueOf(yesterdayPrice)!!
    }

    override fun convert(helper: BaseViewHolder, item: HandicapItemBean?) {
        item?.let {
            val num = helper.getView<TextView>(R.id.handicap_num)
            val num2 = helper.getView<TextView>(R.id.handicap_right_num2)
            // Returns before colors or the background are touched, so those keep what the recycled
            // view last had.
            if (stockState == 3) {
                num?.text = "--"
                num2.text = "--"
                helper.setText(R.id.handicap_price, "--")
                return
            }

            // Both conditions must hold. An accessible but convertible category still hides levels
            // 2 to 5.
            val isLevelEnabled = levelEnabled && !EthMarketUtils.isConvertibleCategory(type)

            // Adding 1 turns the 0-based position into the level number, so position 0 is sell
            // level 1.
            when (helper.adapterPosition + 1) {
                1 -> num?.text = UiUtils.getStringRes(R.string.sell1)
                2 -> num?.text = if (isLevelEnabled) UiUtils.getStringRes(R.string.sell2) else "--"
                3 -> num?.text = if (isLevelEnabled) UiUtils.getStringRes(R.string.sell3) else "--"
                4 -> num?.text = if (isLevelEnabled) UiUtils.getStringRes(R.string.sell4) else "--"
                5 -> num?.text = if (isLevelEnabled) UiUtils.getStringRes(R.string.sell5) else "--"
            }
            val price = NumberFormats.formatDecimalString(it.price, 3, false)
            val price_textview = helper.getView<TextView>(R.id.handicap_price)
            price_textview?.text = price
            if (helper.adapterPosition + 1 == 1) {
                // The quantity string is parsed as a float and cut to an Int before abbreviation;
                // for example, "88.7" becomes 88.
                num2.text = NumberFormats.formatStringAbbreviated(it.commission.toFloat().toInt().toString())
            } else {
                num2.text = if (isLevelEnabled) NumberFormats.formatStringAbbreviated(it.commission.toFloat().toInt().toString()) else "--"
            }

            // Rows 2 onward skip the flash for a convertible category, as on the buy side. Row 1 takes
            // the flashing branch.
            if (EthMarketUtils.isConvertibleCategory(type) && helper.adapterPosition + 1 > 1) {
                num?.setTextColor(UiUtils.getColor2(R.color.w_color_text2))
                num2.setTextColor(UiUtils.getColor2(R.color.w_brand_3_fill2_grey2))
                if (yesterdayPrice < price.toDouble()) {
                    price_textview?.setTextColor(UiUtils.getColor2(upColor))
                } else if (yesterdayPrice > price.toDouble()) {
                    price_textview?.setTextColor(UiUtils.getColor2(downColor))
                } else {
                    price_textview?.setTextColor(UiUtils.getColor2(defaultColor))
                }
            } else {
                // The "--" placeholder gets the dim grey color, and a real quantity gets the
                // normal text color.
                if (num2.text.toString() == "--") {
                    num2.setTextColor(UiUtils.getColor2(R.color.w_brand_3_fill2_grey2))
                } else {
                    num2.setTextColor(UiUtils.getColor2(R.color.w_color_text2))
                }

                val v = helper.getView<View>(R.id.handicap_bg)
                // For example, with yesterdayPrice 5.2, a price of "5.300" gets upColor and
                // gradient2, and "5.100" gets downColor and gradient1.
                if (yesterdayPrice < price.toDouble()) {//上涨
                    price_textview?.setTextColor(UiUtils.getColor2(upColor))
                    v?.setBackgroundResource(R.drawable.lite_w_gradient2)

                    // Restores the touch background after 500 ms, so the gradient shows only
                    // briefly.
                    UiUtils.postDelayed2(Runnable { v?.setBackgroundResource(R.drawable.drawable_item_touch_bg) }, 500)
                } else if (yesterdayPrice > price.toDouble()) {//下降
                    price_textview?.setTextColor(UiUtils.getColor2(downColor))
                    v?.setBackgroundResource(R.drawable.lite_w_gradient1)
                    UiUtils.postDelayed2(Runnable { v?.setBackgroundResource(R.drawable.drawable_item_touch_bg) }, 500)

                } else {
                    price_textview?.setTextColor(UiUtils.getColor2(defaultColor))
                    // An unchanged price sets the plain background directly, with no delayed
                    // reset.
                    v?.setBackgroundResource(R.drawable.drawable_item_touch_bg)
                }
            }

        }
    }
}
