/*
 * Maps single-character order-type codes to localized strings read from resources through
 * UiUtils.getStringRes.
 */
package entrust.text

import com.braritor.litecommonlib.R
import app.util.UiUtils

/**
 * Converts order-type codes to human-readable strings.
 */
object OrderTypeMapper {

    /**
     * Codes "0" and "h" both give the limit-order text, and matching is exact and case-sensitive.
     */
    fun getOrderTypeText(type: String): String {
        var typeStr = ""
        when (type) {
            "0" //限价单
            -> typeStr = UiUtils.getStringRes(R.string.tra_limit_order)
            "e" //增强限价单
            -> typeStr = UiUtils.getStringRes(R.string.tra_enhanced_limit_order)
            "u" //碎股单
            -> typeStr = UiUtils.getStringRes(R.string.tra_odd_lot_order)
            "l"
            -> typeStr = UiUtils.getStringRes(R.string.lite_entrust_prop_sc_l)
            "g" //竞价限价单
            -> typeStr = UiUtils.getStringRes(R.string.auction_limit_order)
            "h" //限价单
            -> typeStr = UiUtils.getStringRes(R.string.tra_limit_order)
            "j"
            -> typeStr = UiUtils.getStringRes(R.string.trade010)
            "d"
            -> typeStr = UiUtils.getStringRes(R.string.trade009)
            "w" //市价单
            -> typeStr = UiUtils.getStringRes(R.string.market_price_order)
        }
        // Any code not listed, including "", returns an empty string.
        return typeStr
    }
}
