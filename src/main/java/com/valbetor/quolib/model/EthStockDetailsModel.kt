/*
 * Holds one instrument's detail quote as raw strings and derives a display string for each field
 * when the object is constructed. getEthStockParam turns those display strings into a map of
 * entries keyed by numeric field id, each with a localized label, display text and raw value.
 * updateStockDetails later reads the first row of a HandicapDataBean by fixed column index,
 * overwrites the raw fields, recomputes their display strings and replaces the matching map
 * entries. Raw fields, their Show counterparts and the map are shared state: assigning a raw var
 * directly leaves its Show value and map entry stale. Values that cannot be shown become "--".
 */
package com.valbetor.quolib.model

import android.text.TextUtils
import androidx.annotation.Keep
import com.braritor.litecommonlib.data.HandicapDataBean
import com.valbetor.common.base.BaseApplication
import com.valbetor.litequo.model.EthStockModel
import com.valbetor.quolib.R
import com.valbetor.quolib.utils.MarketUtils
import app.util.UiUtils
import app.quote.format.PriceFormatter
import app.ui.AppUtils
import app.ui.NumberFormats
import app.ui.DateUtils
import java.text.ParseException

/**
 * Only constructor parameters take part in the generated equals, hashCode, toString and copy; the
 * Show properties and the map are body properties, so copy() recomputes them from the parameters.
 */
@Keep
data class EthStockDetailsModel(
    var assetsID: String,
    var name: String,
    var change: String,
    var changePct: String,
    var status: String,
    var price: String,
    var openToday: String,
    var highest: String,
    var turnover: String,
    var circulationValue: String,
    var circulationStock: String,
    var peRatio: String,
    var perLot: String,
    var weeksMinimum: String,
    var lowestHistory: String,
    var yesterdayClose: String,
    var lowest: String,
    var volume: String,
    var totalEquity: String,
    var weiby: String,
    var quantityRatio: String,
    var averageDailyPrice: String,
    var weeksHigh: String,
    var highestHistory: String,
    var changeHands: String,
    var amplitude: String,
    var marketValue: String,
    var periodType: Int,
    var stkType: Int,
    var ts: Long,
    var isHalfDay: String,
    var isZHT: Int = 0,
    var usBefore: String,
    var usAfter: String
) {

    /**
     * Body initializers run once, top to bottom, at construction; prices are formatted according
     * to assetsID, while most later fields are formatted according to stkType.
     */
    var openTodayShow: String = PriceFormatter.formatPriceValue(openToday, assetsID)
    var yesterdayCloseShow: String = PriceFormatter.formatPriceValue(yesterdayClose, assetsID)

    var highestShow: String = PriceFormatter.formatPriceValue(highest, assetsID)
    var lowestShow: String = PriceFormatter.formatPriceValue(lowest, assetsID)
    /**
     * The amount is formatted straight from the string with precision 3, where turnover below uses
     * 2.
     */
    var averageDailyPriceShow = NumberFormats.formatChineseAmountString(
        BaseApplication.getInstance(),
        averageDailyPrice, 3, true
    )
    var turnoverShow = NumberFormats.formatChineseAmountString(BaseApplication.getInstance(), turnover, 2, true)
    /**
     * Volume is parsed to a double before formatting, unlike turnover, which is passed as text.
     */
    var volumeShow = NumberFormats.formatChineseAmount(
        BaseApplication.getInstance(),
        AppUtils.parseDoubleSafe(volume), 2, true
    )
    var circulationStockShow = MarketUtils.formatVolumeText(
        BaseApplication.getInstance(),
        AppUtils.parseDoubleSafe(circulationStock)
    )
    /**
     * Circulation value goes through two steps: formatPriceChecked first formats it by stkType,
     * then that text is formatted as an amount with precision 2.
     */
    var circulationValueShow = NumberFormats.formatChineseAmountString(
        BaseApplication.getInstance(),
        MarketUtils.formatPriceChecked(circulationValue, stkType), 2, true
    )

    /**
     * Weiby arrives as a ratio and is scaled by 100. For example, "0.1234" gives 12.34 before
     * decimal formatting and then gets a "%" suffix. Empty text and "--" both show "--".
     */
    var weibyShow: String = if (AppUtils.isEmptyText(weiby) ||
        TextUtils.equals("--", weiby)
    ) "--"
    else "${
        NumberFormats.formatDecimal(AppUtils.parseDoubleSafe(weiby) * 100, 2, true)
    }%"

    /**
     * Quantity ratio has no empty check of its own and relies entirely on formatPriceChecked.
     */
    var quantityRatioShow = MarketUtils.formatPriceChecked(quantityRatio, stkType)

    var totalEquityShow = MarketUtils.formatVolumeText(
        BaseApplication.getInstance(),
        AppUtils.parseDoubleSafe(totalEquity)
    )


    /**
     * At construction only empty text or "--" gives "--". updateStockDetails uses a different rule
     * that shows a loss label for non-positive values.
     */
    var peRatioShow = if (peRatio.isEmpty() || peRatio == "--") "--" else MarketUtils.formatPriceChecked(
        peRatio, stkType
    )
    /**
     * status.toInt() throws NumberFormatException here if status is not integer text, so
     * construction fails. With status 11 or 12, the day's highest replaces weeksHigh.
     */
    var weeksHighShow =
        if (status.toInt().isAnPanState()) MarketUtils.formatPriceChecked(highest, stkType)
        else if (AppUtils.isEmptyText(weeksHigh)) "--"
        else MarketUtils.formatPriceChecked(weeksHigh, stkType)
    var weeksMinimumShow =
        if (status.toInt().isAnPanState()) MarketUtils.formatPriceChecked(lowest, stkType)
        else if (AppUtils.isEmptyText(weeksMinimum)) "--"
        else MarketUtils.formatPriceChecked(weeksMinimum, stkType)
    /**
     * Here only an exactly empty string falls back to "--", whereas the 52-week values above use
     * AppUtils.isEmptyText.
     */
    var highestHistoryShow =
        if (status.toInt().isAnPanState()) MarketUtils.formatPriceChecked(highest, stkType) else if (TextUtils.isEmpty(highestHistory)) "--"
        else MarketUtils.formatPriceChecked(highestHistory, stkType)
    var lowestHistoryShow =
        if (status.toInt().isAnPanState()) MarketUtils.formatPriceChecked(lowest, stkType) else if (TextUtils.isEmpty(lowestHistory)) "--"
        else MarketUtils.formatPriceChecked(lowestHistory, stkType)

    /**
     * Amplitude is a ratio scaled by 100 and passed to roundHalfUp with 4. For example, "0.0532"
     * becomes about 5.32 before rounding and is then shown with "%".
     */
    var amplitudeShow: String =
        if (amplitude != "--" && !AppUtils.isEmptyText(amplitude)) NumberFormats.roundHalfUp(AppUtils.parseDoubleSafe(amplitude) * 100, 4)
            .toString() + "%"
        else "--"
    var changeHandShow: String = if (changeHands == "--" || changeHands.toDouble() == -1.0) "--"
    else {
        // Turnover rate is scaled by 100 first. For example, "0.0125" gives 1.25, which is then
        // formatted by stkType.
        val hsl = MarketUtils.formatPriceChecked((changeHands.toDouble() * 100).toString(), stkType)
        // If the formatter yields "--", the "%" suffix is not added.
        if ("--" == hsl) hsl else "${hsl}%"
    }

    /**
     * Only "--" is tested here; empty text goes through both formatters.
     */
    var marketValueShow = if (marketValue == "--") "--" else NumberFormats.formatChineseAmountString(
        BaseApplication.getInstance(),
        MarketUtils.formatPriceChecked(marketValue, stkType),
        2, true
    )
    /**
     * The same map instance is returned to callers, so entries replaced later by
     * updateStockDetails are visible through a previously obtained reference.
     */
    var hashEthStockParam = mutableMapOf<String, EthStockModel>()

    // Fills the detail entries on first access, keyed by quote field id.
    fun getEthStockParam(): MutableMap<String, EthStockModel> {
        // The map is filled while the lot size entry is absent. updateStockDetails never writes that
        // key, so entries it wrote first do not stop the remaining keys from being added here.
        if (!hashEthStockParam.containsKey("105")) {
            // Every entry holds the field id, a label resolved at fill time, the display text and
            // the raw value, in that order.
            hashEthStockParam["5"] = EthStockModel("5", UiUtils.getStringRes(R.string.open_today), openTodayShow, openToday)
            hashEthStockParam["3"] = EthStockModel("3", UiUtils.getStringRes(R.string.sto_MAX), highestShow, highest)
            hashEthStockParam["7"] = EthStockModel("7", UiUtils.getStringRes(R.string.sto_turnover), turnoverShow, turnover)
            hashEthStockParam["41"] = EthStockModel("41", UiUtils.getStringRes(R.string.circulation_value), circulationValueShow, circulationValue)
            hashEthStockParam["102"] = EthStockModel("102", UiUtils.getStringRes(R.string.circulation_stock), circulationStockShow, circulationStock)
            hashEthStockParam["39"] = EthStockModel("39", UiUtils.getStringRes(R.string.pe_ratio), peRatioShow, peRatio)
            // Lot size is shown as raw perLot with the localized lot unit appended and no number
            // formatting. No other method writes this key.
            hashEthStockParam["105"] = EthStockModel("105", UiUtils.getStringRes(R.string.per_lot), perLot + UiUtils.getStringRes(R.string.lot), perLot)
            // The raw value stored is weeksMinimum even when the display text was taken from
            // lowest because of status 11 or 12.
            hashEthStockParam["72"] = EthStockModel("72", UiUtils.getStringRes(R.string.sto_52_week_lowest), weeksMinimumShow, weeksMinimum)
            hashEthStockParam["135"] = EthStockModel("135", UiUtils.getStringRes(R.string.sto_historical_lowest), lowestHistoryShow, lowestHistory)
            hashEthStockParam["6"] = EthStockModel("6", UiUtils.getStringRes(R.string.sto_prec), yesterdayCloseShow, yesterdayClose)
            hashEthStockParam["4"] = EthStockModel("4", UiUtils.getStringRes(R.string.sto_MIN), lowestShow, lowest)
            hashEthStockParam["8"] = EthStockModel("8", UiUtils.getStringRes(R.string.sto_volume), volumeShow, volume)
            hashEthStockParam["101"] = EthStockModel("101", UiUtils.getStringRes(R.string.total_equity), totalEquityShow, totalEquity)
            hashEthStockParam["11"] = EthStockModel("11", UiUtils.getStringRes(R.string.weiby), weibyShow, weiby)
            hashEthStockParam["12"] = EthStockModel("12", UiUtils.getStringRes(R.string.quantity_ratio), quantityRatioShow, quantityRatio)
            hashEthStockParam["136"] = EthStockModel("136", UiUtils.getStringRes(R.string.sto_daily_ave_price), averageDailyPriceShow, averageDailyPrice)
            hashEthStockParam["71"] = EthStockModel("71", UiUtils.getStringRes(R.string.sto_52_week_highest), weeksHighShow, weeksHigh)
            hashEthStockParam["134"] = EthStockModel("134", UiUtils.getStringRes(R.string.sto_historical_highest), highestHistoryShow, highestHistory)
            hashEthStockParam["37"] = EthStockModel("37", UiUtils.getStringRes(R.string.sto_turnover_rate), changeHandShow, changeHands)
            hashEthStockParam["108"] = EthStockModel("108", UiUtils.getStringRes(R.string.sto_amplitude), amplitudeShow, amplitude)
            hashEthStockParam["38"] = EthStockModel("38", UiUtils.getStringRes(R.string.acc_market_value), marketValueShow, marketValue)
        }
        // The live map is returned, not a copy.
        return hashEthStockParam
    }


    // Reads the first handicap row by column position and refreshes the matching detail entries.
    @Throws(ParseException::class)
    fun updateStockDetails(handicapDataBean: HandicapDataBean) {
        // Price is column 1; it has no Show property or map entry. A cell whose text is "null"
        // becomes an empty string here and in each block below.
        price = if (handicapDataBean[0][1].toString() == "null") "" else handicapDataBean[0][1].toString()
        highest = if (handicapDataBean[0][2].toString() == "null") "" else handicapDataBean[0][2].toString()
        // Each field is updated in three steps: raw value, then Show text, then map entry. The
        // entry is built last so that it carries the new Show text.
        highestShow = PriceFormatter.formatPriceValue(highest, assetsID)
        hashEthStockParam["3"] = EthStockModel("3", UiUtils.getStringRes(R.string.sto_MAX), highestShow, highest)
        lowest = if (handicapDataBean[0][3].toString() == "null") "" else handicapDataBean[0][3].toString()
        lowestShow = PriceFormatter.formatPriceValue(lowest, assetsID)
        hashEthStockParam["4"] = EthStockModel("4", UiUtils.getStringRes(R.string.sto_MIN), lowestShow, lowest)
        // Column 4 is today's open and column 5 is the previous close; both are formatted by
        // assetsID like the other price fields.
        openToday = if (handicapDataBean[0][4].toString() == "null") "" else handicapDataBean[0][4].toString()
        openTodayShow = PriceFormatter.formatPriceValue(openToday, assetsID)
        hashEthStockParam["5"] = EthStockModel("5", UiUtils.getStringRes(R.string.open_today), openTodayShow, openToday)
        yesterdayClose =
            if (handicapDataBean[0][5].toString() == "null") "" else handicapDataBean[0][5].toString()
        yesterdayCloseShow = PriceFormatter.formatPriceValue(yesterdayClose, assetsID)
        hashEthStockParam["6"] = EthStockModel("6", UiUtils.getStringRes(R.string.sto_prec), yesterdayCloseShow, yesterdayClose)
        // Turnover and volume are formatted as at construction, with turnover passed as text and
        // volume parsed to a double first.
        turnover = if (handicapDataBean[0][6].toString() == "null") "" else handicapDataBean[0][6].toString()
        turnoverShow = NumberFormats.formatChineseAmountString(BaseApplication.getInstance(),turnover, 2,true)
        hashEthStockParam["7"] = EthStockModel("7", UiUtils.getStringRes(R.string.sto_turnover), turnoverShow, turnover)
        volume = if (handicapDataBean[0][7].toString() == "null") "" else handicapDataBean[0][7].toString()
        volumeShow = NumberFormats.formatChineseAmount(BaseApplication.getInstance(),AppUtils.parseDoubleSafe(volume), 2,true)
        hashEthStockParam["8"] = EthStockModel("8", UiUtils.getStringRes(R.string.sto_volume), volumeShow, volume)

        // Columns 8 and 9 are not read; turnover rate comes from column 10.
        changeHands =
            if (handicapDataBean[0][10].toString() == "null") "" else handicapDataBean[0][10].toString()
        changeHandShow = if (changeHands.isEmpty() || changeHands == "--" || changeHands.toDouble() == -1.0) "--" else {
            val hsl = MarketUtils.formatPriceChecked((changeHands.toDouble() * 100).toString(), stkType)
            if ("--" == hsl) hsl else "${hsl}%"
        }
        hashEthStockParam["37"] = EthStockModel("37", UiUtils.getStringRes(R.string.sto_turnover_rate), changeHandShow, changeHands)
        marketValue =
            if (handicapDataBean[0][11].toString() == "null") "" else handicapDataBean[0][11].toString()
        // A null cell now yields "", which is not "--", so it goes through both formatters.
        marketValueShow = if (marketValue == "--") "--" else {
            NumberFormats.formatChineseAmountString(
                BaseApplication.getInstance(),
                MarketUtils.formatPriceChecked(marketValue, stkType),
                2, true
            )
        }
        hashEthStockParam["38"] = EthStockModel("38", UiUtils.getStringRes(R.string.acc_market_value), marketValueShow, marketValue)

        peRatio =
            if (handicapDataBean[0][12].toString() == "null") "" else handicapDataBean[0][12].toString()
        peRatioShow = if (peRatio.toString() == "null" || peRatio.toString() == "" || peRatio.toString() == "--") {
            "0"
        } else {
            peRatio.toString()
        }.toDouble().let {
            if (it > 0) MarketUtils.formatPriceChecked(peRatio, stkType) else UiUtils.getStringRes(R.string.loss)
        }
        hashEthStockParam["39"] = EthStockModel("39", UiUtils.getStringRes(R.string.pe_ratio), peRatioShow, peRatio)

        // Column 13 is not read; circulation value comes from column 14.
        circulationValue =
            if (handicapDataBean[0][14].toString() == "null") "" else handicapDataBean[0][14].toString()
        circulationValueShow = NumberFormats.formatChineseAmountString(
            BaseApplication.getInstance(),
            MarketUtils.formatPriceChecked(circulationValue, stkType),
            2, true
        )
        hashEthStockParam["41"] = EthStockModel("41", UiUtils.getStringRes(R.string.circulation_value), circulationValueShow, circulationValue)

        // Quantity ratio is column 20, weiby column 21 and daily average price column 22. Columns
        // 16 and 17 are not read, and 18 and 19 feed the timestamp below.
        quantityRatio =
            if (handicapDataBean[0][20].toString() == "null") "" else handicapDataBean[0][20].toString()
        quantityRatioShow = MarketUtils.formatPriceChecked(quantityRatio, stkType)
        hashEthStockParam["12"] = EthStockModel("12", UiUtils.getStringRes(R.string.quantity_ratio), quantityRatioShow, quantityRatio)

        weiby =
            if (handicapDataBean[0][21].toString() == "null") "" else handicapDataBean[0][21].toString()
        weibyShow = if (AppUtils.isEmptyText(weiby) ||
            TextUtils.equals("--", weiby)
        ) "--"
        else "${
            NumberFormats.formatDecimal(AppUtils.parseDoubleSafe(weiby) * 100, 2, true)
        }%"
        hashEthStockParam["11"] = EthStockModel("11", UiUtils.getStringRes(R.string.weiby), weibyShow, weiby)

        averageDailyPrice =
            if (handicapDataBean[0][22].toString() == "null") "" else handicapDataBean[0][22].toString()
        // This is the same precision-3 amount formatting used at construction.
        averageDailyPriceShow = NumberFormats.formatChineseAmountString(
            BaseApplication.getInstance(),
            averageDailyPrice, 3, true
        )
        hashEthStockParam["136"] = EthStockModel("136", UiUtils.getStringRes(R.string.sto_daily_ave_price), averageDailyPriceShow, averageDailyPrice)

        // Columns 18 and 19 are joined with one space and parsed as a single dateTimeFull value.
        // A ParseException leaves all the fields above already updated, and status unchanged.
        ts =
          DateUtils.dateTimeFull
              .parse(
                  "${if (handicapDataBean[0][18].toString() == "null") "" else handicapDataBean[0][18].toString()} ${if (handicapDataBean[0][19].toString() == "null") "" else handicapDataBean[0][19].toString()}").time
        // Null, empty and "--" become "0", so later status.toInt() calls get a number. The 52-week
        // and historical Show values are then recomputed for the new status.
        status =
            if (handicapDataBean[0][15].toString() == "null" || handicapDataBean[0][15].toString() == "" || handicapDataBean[0][15].toString() == "--") "0" else handicapDataBean[0][15].toString()
        // toIntOrNull means non-numeric status text does not throw here, unlike the toInt() calls
        // in the property initializers. Such text is simply treated as a status other than 11 or
        // 12.
        val anPan = status.toIntOrNull()?.isAnPanState() == true
        // The raw 52-week and historical values are not read from the row. Only their display text
        // is recomputed, from the new highest and lowest and the new status.
        weeksHighShow =
            if (anPan) MarketUtils.formatPriceChecked(highest, stkType)
            else if (AppUtils.isEmptyText(weeksHigh)) "--"
            else MarketUtils.formatPriceChecked(weeksHigh, stkType)
        weeksMinimumShow =
            if (anPan) MarketUtils.formatPriceChecked(lowest, stkType)
            else if (AppUtils.isEmptyText(weeksMinimum)) "--"
            else MarketUtils.formatPriceChecked(weeksMinimum, stkType)
        highestHistoryShow =
            if (anPan) MarketUtils.formatPriceChecked(highest, stkType) else if (TextUtils.isEmpty(highestHistory)) "--"
            else MarketUtils.formatPriceChecked(highestHistory, stkType)
        lowestHistoryShow =
            if (anPan) MarketUtils.formatPriceChecked(lowest, stkType) else if (TextUtils.isEmpty(lowestHistory)) "--"
            else MarketUtils.formatPriceChecked(lowestHistory, stkType)
        // These four entries are written after the status check so that their text matches the new
        // status. Their raw values remain the ones from construction.
        hashEthStockParam["71"] = EthStockModel("71", UiUtils.getStringRes(R.string.sto_52_week_highest), weeksHighShow, weeksHigh)
        hashEthStockParam["72"] = EthStockModel("72", UiUtils.getStringRes(R.string.sto_52_week_lowest), weeksMinimumShow, weeksMinimum)
        hashEthStockParam["134"] = EthStockModel("134", UiUtils.getStringRes(R.string.sto_historical_highest), highestHistoryShow, highestHistory)
        hashEthStockParam["135"] = EthStockModel("135", UiUtils.getStringRes(R.string.sto_historical_lowest), lowestHistoryShow, lowestHistory)
    }


    // Status codes 11 and 12 show the day's high/low in place of the 52-week and historical values.
    private fun Int.isAnPanState() = this == 11 || this == 12

}
