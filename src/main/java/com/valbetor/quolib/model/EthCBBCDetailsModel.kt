/*
 * Holds one CBBC quote as raw strings and turns them into display text and labelled entries for a
 * details view. The init block formats each raw field once into a matching Show property.
 * getEthStockParam then wraps the raw and display values in EthStockModel entries keyed by field
 * code, in the shared hashEthStockParam map. updateCBBCDetails takes a fresh row of handicap data
 * and rewrites price, the six intraday fields, change and changePct. It also replaces the map
 * entries for high, low, open, previous close, turnover and volume, so a map returned earlier
 * shows the new values.
 */
package com.valbetor.quolib.model

import androidx.annotation.Keep
import com.braritor.litecommonlib.data.HandicapDataBean
import com.valbetor.common.base.BaseApplication
import com.valbetor.litequo.model.EthStockModel
import com.valbetor.quolib.R
import app.util.UiUtils
import app.quote.format.PriceFormatter
import app.ui.AppUtils
import app.ui.DateUtils
import app.ui.NumberFormats

/**
 * As a data class, equals, hashCode and copy use only the constructor parameters. The Show
 * properties and the entry map are left out of them, and copy runs init again, so a copy starts
 * with its own empty map.
 */
@Keep
data class EthCBBCDetailsModel(
    /**
     * 资产ID或股票代码
     */
    var assetsID: String,
    /**
     * 今开
     */
    var open: String,
    /**
     * 昨收
     */
    var yesterdayClose: String,
    /**
     * 最高
     */
    var high: String,
    /**
     * 最低
     */
    var low: String,
    /**
     * 成交额
     */
    var turnover: String,
    /**
     * 成交量
     */
    var volume: String,
    /**
     * 溢价
     */
    var premium: String,
    /**
     * 价内价外
     */
    var priceSide: String,
    /**
     * 每手
     */
    var lot: String,
    /**
     * 行使价
     */
    var strikeLLevel: String,
    /**
     * 收回价
     */
    var callLevel: String,
    /**
     * 未平仓比率
     */
    var osratio: String,
    /**
     * 相对现价
     */
    var dogfalLspot: String,
    var diffcallLevel: String,
    /**
     * 未平仓
     */
    var osvol: String,
    /**
     * 杠杆比率
     */
    var leverageRatio: String,
    var entitlementPrice: String,
    /**
     * 到期日
     */
    var maturity: String,
    /**
     * 杠杆倍数
     */
    var leverage: String,
    var entitlementRatio: String,
    /**
     * 最后交易日
     */
    var lastTradingDate: String,
    /**
     * 当前价
     */
    var price: String,
    /**
     * 涨跌额
     */
    var change: String,
    /**
     * 涨跌幅
     */
    var changePct: String,
    /**
     * 时间戳
     */
    var ts: Long,
    /**
     * 股票名称
     */
    var name: String,
    /**
     * 交易状态
     */
    var status: String,

    var stkType: Int,
    var isZHT: Int= 0
 ) {
    /**
     * 今开显示
     */
    var openTodayShow: String
    /**
     * 昨收显示
     */
    var yesterdayCloseShow: String
    /**
     * 最高显示
     */
    var highestShow: String
    /**
     * 最低显示
     */
    var lowestShow: String
    /**
     * 成交额显示
     */
    var turnoverShow: String?
    /**
     * 成交量
     */
    var volumeShow: String?
    /**
     *  溢价
     */
    var premiumShow: String
    /**
     *  价内价外
     */
    var priceSideShow: String
    /**
     *  每手
     */
    var lotShow: String
    /**
     *  行使价
     */
    var strikeLLevelShow: String?
    /**
     *  收回价
     */
    var callLevelShow: String?
    /**
     *  未平仓比率
     */
    var osratioShow: String
    /**
     *  相对现价
     */
    var dogfalLspotShow: String?
    /**
     *  diffcallLevel 的显示文本，osratio 为 "--" 时显示 "--"
     */
    var diffcallLevelShow: String
    /**
     *  未平仓
     */
    var osvolShow: String?
    /**
     *  杠杆比率
     */
    var leverageRatioShow: String?
    /**
     *  entitlementPrice 的显示文本
     */
    var entitlementPriceShow: String?
    /**
     *  到期日
     */
    var maturityShow: String?
    /**
     *  杠杆倍数
     */
    var leverageShow: String?
    /**
     *  entitlementRatio 的显示文本
     */
    var entitlementRatioShow: String?
    /**
     *  最后交易日
     */
    var lastTradingDateShow: String?
    var hashEthStockParam: MutableMap<String, EthStockModel>

    /**
     * Each Show value is worked out once, from the constructor values. Assigning a raw property
     * later does not refresh its Show value, except for the six fields that updateCBBCDetails
     * recomputes.
     */
    init {
        // The four price fields go through PriceFormatter with assetsID, the same call that
        // updateCBBCDetails uses, so text from init and from updates has the same form.
        openTodayShow = PriceFormatter.formatPriceValue(open,assetsID)
        yesterdayCloseShow = PriceFormatter.formatPriceValue(yesterdayClose,assetsID)
        highestShow = PriceFormatter.formatPriceValue(high, assetsID)
        lowestShow = PriceFormatter.formatPriceValue(low, assetsID)
        // Turnover is passed to the formatter as a string, while volume and osvol are first parsed
        // with AppUtils.parseNumber and then passed to formatChineseAmount.
        turnoverShow = NumberFormats.formatChineseAmountString(
            BaseApplication.getInstance(),
            turnover,
            2,
            true
        )
        volumeShow = NumberFormats.formatChineseAmount(
            BaseApplication.getInstance(),
            AppUtils.parseNumber(volume),
            2,
            true
        )
        // Only the exact text "--" skips formatting, and it is shown without a percent sign. Any
        // other value is formatted and then gets "%" appended.
        premiumShow =
            if ("--" == premium) "--" else "${NumberFormats.formatDecimalString(premium, 2, true)}%"
        // An empty value or "--" shows as "--". Any other value is used as given with "%" appended
        // and no number formatting, so "12.5" becomes "12.5%".
        priceSideShow =
            if (AppUtils.isEmpty(priceSide) || "--" == priceSide) "--" else "${priceSide}%"
        // The lot value is not checked, so an empty lot or "--" still gets the localized lot label
        // appended.
        lotShow = lot + UiUtils.getStringRes(R.string.lot)
        strikeLLevelShow = NumberFormats.formatDecimalString(strikeLLevel, 2, true)
        // callLevel and entitlementPrice pass 3 to formatDecimalString, where the other decimal
        // fields pass 2.
        callLevelShow = NumberFormats.formatDecimalString(callLevel, 3, true)
        osratioShow = if ("--" == osratio) "--" else "${NumberFormats.formatDecimalString(osratio, 2, true)}%"
        dogfalLspotShow = NumberFormats.formatDecimalString(dogfalLspot, 2, true)
        diffcallLevelShow = if ("--" == osratio) "--" else "${NumberFormats.formatDecimalString(diffcallLevel, 2, true)}%"
        osvolShow = NumberFormats.formatChineseAmount(
            BaseApplication.getInstance(),
            AppUtils.parseNumber(osvol),
            2,
            true
        )
        leverageRatioShow = NumberFormats.formatDecimalString(leverageRatio, 2, true)
        entitlementPriceShow = NumberFormats.formatDecimalString(entitlementPrice, 3, true)
        // An empty maturity shows as "--". Otherwise the value is read as a timestamp string and
        // printed with the pattern yyyy/MM/dd.
        maturityShow = if (AppUtils.isEmpty(maturity)) "--" else DateUtils.formatTimestampString(maturity, "yyyy/MM/dd")
        // leverage and lastTradingDate are not formatted as numbers. Their display text comes from
        // AppUtils.toDisplayText.
        leverageShow = AppUtils.toDisplayText(leverage)
        entitlementRatioShow = NumberFormats.formatDecimalString(entitlementRatio, 2, true)
        lastTradingDateShow = AppUtils.toDisplayText(lastTradingDate)
        // The map starts empty. It is filled only by getEthStockParam and updateCBBCDetails.
        hashEthStockParam = mutableMapOf<String, EthStockModel>()
    }

    /**
     * 详情展示的字段，为空时按当前数据生成，key 为字段代码
     */
    fun getEthStockParam(): MutableMap<String, EthStockModel> {
        // Entries are built while the lot size entry is absent. updateCBBCDetails puts only keys 3
        // to 8 into this map, so entries it wrote first do not stop the others from being added.
        if (!hashEthStockParam.containsKey("105")) {
            // Each entry holds the field code, a label read from string resources at build time,
            // the display text and the raw value. The labels are therefore fixed when this block
            // first runs.
            hashEthStockParam.put("5", EthStockModel("5", UiUtils.getStringRes(R.string.open_today), openTodayShow, open))
            hashEthStockParam.put("6", EthStockModel("6", UiUtils.getStringRes(R.string.sto_prec), yesterdayCloseShow, yesterdayClose))
            hashEthStockParam.put("3", EthStockModel("3", UiUtils.getStringRes(R.string.sto_MAX), highestShow, high))
            hashEthStockParam.put("4", EthStockModel("4", UiUtils.getStringRes(R.string.sto_MIN), lowestShow, low))
            // turnoverShow and volumeShow are declared nullable, so the !! here and on the later
            // entries throws NullPointerException if a formatter returned null.
            hashEthStockParam.put("7", EthStockModel("7", UiUtils.getStringRes(R.string.sto_turnover), turnoverShow!!, turnover))
            hashEthStockParam.put("8", EthStockModel("8", UiUtils.getStringRes(R.string.sto_volume), volumeShow!!, volume))
            hashEthStockParam.put("48", EthStockModel("8", UiUtils.getStringRes(R.string.premium_rate), premiumShow, premium))
            hashEthStockParam.put("144", EthStockModel("144", UiUtils.getStringRes(R.string.price_in_out), priceSideShow, priceSide))
            hashEthStockParam.put("105", EthStockModel("105", UiUtils.getStringRes(R.string.per_lot), lotShow, lot))
            hashEthStockParam.put("124", EthStockModel("124", UiUtils.getStringRes(R.string.strikePrice), strikeLLevelShow!!, strikeLLevel))
            hashEthStockParam.put("128", EthStockModel("128", UiUtils.getStringRes(R.string.callLevel), callLevelShow!!, callLevel))
            hashEthStockParam.put("127", EthStockModel("127", UiUtils.getStringRes(R.string.osratio), osratioShow, osratio))
            hashEthStockParam.put("143", EthStockModel("143", UiUtils.getStringRes(R.string.dogfalLspot), dogfalLspotShow!!, dogfalLspot))
            hashEthStockParam.put("151", EthStockModel("151", UiUtils.getStringRes(R.string.diffcallLevel), diffcallLevelShow, diffcallLevel))
            hashEthStockParam.put("149", EthStockModel("149", UiUtils.getStringRes(R.string.osvol), osvolShow!!, osvol))
            hashEthStockParam.put("138", EthStockModel("138", UiUtils.getStringRes(R.string.leverageRatio), leverageRatioShow!!, leverageRatio))
            hashEthStockParam.put("152", EthStockModel("152", UiUtils.getStringRes(R.string.entitlementPrice), entitlementPriceShow!!, entitlementPrice))
            hashEthStockParam.put("131", EthStockModel("131", UiUtils.getStringRes(R.string.maturity), maturityShow!!, maturity))
            hashEthStockParam.put("137", EthStockModel("137", UiUtils.getStringRes(R.string.leverage), leverageShow!!, leverage))
            hashEthStockParam.put("125", EthStockModel("125", UiUtils.getStringRes(R.string.entitlementRatio), entitlementRatioShow!!, entitlementRatio))
            hashEthStockParam.put("142", EthStockModel("142", UiUtils.getStringRes(R.string.lastTradingDate), lastTradingDateShow!!, lastTradingDate))

        }
        // The map itself is returned, not a copy. Changes a caller makes to it, and later writes
        // from updateCBBCDetails, are seen through every reference to it.
        return hashEthStockParam
    }
    /**
     * 按盘口数据更新行情字段
     */
    fun updateCBBCDetails(handicapDataBean: HandicapDataBean) {
        // The first row is read by column: 1 price, 2 high, 3 low, 4 open, 5 previous close, 6
        // turnover, 7 volume, 8 change, 9 change percent. Calling toString on a null element gives
        // "null", so a null cell and the literal text "null" both become "". price is stored but
        // has no display value and no map entry.
        price = if (handicapDataBean[0][1].toString() == "null") "" else
            handicapDataBean[0][1].toString()
        high = if (handicapDataBean[0][2].toString() == "null") "" else
            handicapDataBean[0][2].toString()
        // High is formatted as in init, and key 3 is overwritten so the entry follows the new
        // value. Low, open, previous close, turnover and volume below repeat this pattern with
        // keys 4 to 8.
        highestShow = PriceFormatter.formatPriceValue(high, assetsID)
        hashEthStockParam.put("3", EthStockModel("3", UiUtils.getStringRes(R.string.sto_MAX), highestShow, high))

        low = if (handicapDataBean[0][3].toString() == "null") "" else
            handicapDataBean[0][3].toString()
        lowestShow = PriceFormatter.formatPriceValue(low, assetsID)
        hashEthStockParam.put("4", EthStockModel("4", UiUtils.getStringRes(R.string.sto_MIN), lowestShow, low))

        open = if (handicapDataBean[0][4].toString() == "null") "" else
            handicapDataBean[0][4].toString()
        openTodayShow = PriceFormatter.formatPriceValue(open, assetsID)
        hashEthStockParam.put("5", EthStockModel("5", UiUtils.getStringRes(R.string.open_today), openTodayShow, open))

        yesterdayClose = if (handicapDataBean[0][5].toString() == "null") "" else
            handicapDataBean[0][5].toString()
        yesterdayCloseShow = PriceFormatter.formatPriceValue(yesterdayClose, assetsID)
        hashEthStockParam.put("6", EthStockModel("6", UiUtils.getStringRes(R.string.sto_prec), yesterdayCloseShow, yesterdayClose))

        turnover = if (handicapDataBean[0][6].toString() == "null") "" else
            handicapDataBean[0][6].toString()
        // The new turnover string is formatted directly, while the new volume below is parsed
        // first, matching the calls in init.
        turnoverShow = NumberFormats.formatChineseAmountString(
            BaseApplication.getInstance(),
            turnover,
            2,
            true
        )
        hashEthStockParam.put("7", EthStockModel("7", UiUtils.getStringRes(R.string.sto_turnover), turnoverShow!!, turnover))

        volume = if (handicapDataBean[0][7].toString() == "null") "" else
            handicapDataBean[0][7].toString()
        volumeShow = NumberFormats.formatChineseAmount(
            BaseApplication.getInstance(),
            AppUtils.parseNumber(volume),
            2,
            true
        )
        hashEthStockParam.put("8", EthStockModel("8", UiUtils.getStringRes(R.string.sto_volume), volumeShow!!, volume))

        // For change, a null cell, an empty string or "--" all become "0", so "--" turns into "0"
        // while a value such as "-0.15" is kept. changePct uses column 9 with the same rule.
        // Neither value is written to the map.
        change = if (handicapDataBean[0][8].toString()
                .equals("null") || handicapDataBean[0][8].toString()
                .equals("") || handicapDataBean[0][8].toString()
                .equals("--")
        ) "0" else
            handicapDataBean[0][8].toString()
        changePct = if (handicapDataBean[0][9].toString()
                .equals("null") || handicapDataBean[0][9].toString()
                .equals("") || handicapDataBean[0][9].toString()
                .equals("--")
        ) "0" else
            handicapDataBean[0][9].toString()
    }
}
