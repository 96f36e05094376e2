/*
 * Holds standalone helpers for a trade quote screen. Two helpers fill an empty TextView once with
 * a colored learn-more link to a help page. Others classify stock states and option trade types,
 * format decimals and amounts, and choose between two TradeHelper lot calculations.
 * parseStockTradeVo turns the first row of a QuoDetailsBean's positional data into an
 * EthStockTradeVo, reading fixed column indexes. The helpers share no state; the TextView helpers
 * use the view's current text as their guard, so clearing that text lets a later call build the
 * link again.
 */
package trade.quote

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView
import app.quote.format.SpanBuilder
import app.quote.format.TradeHelper
import app.util.ScreenUtils
import app.util.UiUtils
import com.braritor.litecommonlib.R
import com.braritor.litecommonlib.data.EthStockTradeVo
import com.braritor.litecommonlib.http.databean.QuoDetailsBean
import com.braritor.litecommonlib.util.EthMarketUtils
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

/**
 * Sets the "Anpan Notes" link text into [mTextView] when it is still empty.
 */
fun setAnpanNotesLink(mTextView: TextView, context: Context) {
    val text=mTextView.text.toString()
    // Returning when the view already has text keeps repeated calls from rebuilding the span or
    // reapplying padding.
    if(text.isNotEmpty()){
        return
    }
    val tip = UiUtils.getStringRes(R.string.lite_anpan_notes_content)
    val remindMePresetString = UiUtils.getStringRes(R.string.learn_more)
    val url = "/webstatic/helpCenter1/help.html#/help-center/detail/450"
    mTextView.setText(SpanBuilder.buildColoredText(tip,remindMePresetString,url))
    // Without LinkMovementMethod, clickable spans in the text do not respond to taps.
    mTextView.setMovementMethod(LinkMovementMethod.getInstance())
    // The 20dp top padding is converted to pixels; the lot tip helper below sets no padding.
    mTextView.setPadding(0, ScreenUtils.dpToPx(20f), 0,0)
}

/**
 * Wraps [index] modulo [count] when it exceeds [count]; an exact multiple maps to count - 1.
 */
fun cycleIndex(count: Int, index: Int): Int {
    var result = index
    // Only an index above count wraps. With count 5, index 7 gives 2, index 10 gives 4, and index
    // 5 stays 5. A count of 0 with a positive index throws ArithmeticException.
    if (result > count) {
        result %= count
        if (result == 0) return count - 1
    }
    return result
}

/**
 * Calculates the entrust amount; [entrustProp] "u" uses the lot-size rule, anything else the rounded-lot rule.
 */
fun calcEntrustAmount(
    qty: Int, lot: Int, roundMode: Int, entrustProp: String,
    aerodynamicPrice: Long, price: Long, tm: Long
): Long {
    // roundMode is passed on only in the non-"u" branch.
    return if ("u" == entrustProp) {
        TradeHelper.calcLotSize(qty, lot, aerodynamicPrice, price, tm)
    } else {
        TradeHelper.calcRoundedLot(qty, lot, roundMode, aerodynamicPrice, price, tm)
    }
}

/**
 * Whether [vo] is of an option category and [type] is "u".
 */
fun isUsMarketTradable(vo: EthStockTradeVo?, type: String): Boolean {
    // A null vo short-circuits to false before its type is read.
    return vo != null && EthMarketUtils.isOptionCategory(
        vo.type
    ) && type == "u"
}

/**
 * Whether [stockState] is one of 5, 11 or 12.
 */
fun isRestrictedStatus(stockState: Int): Boolean {
    // States 11 and 12 also count as suspended, so every suspended state is restricted too.
    return stockState == 5 || stockState == 11 || stockState == 12
}
/**
 * True for states 11 and 12; state 5 is restricted but not suspended.
 */
fun isSuspendedStatus(stockState: Int): Boolean {
    return  stockState == 11 || stockState == 12
}
/**
 * Sets the lot-size tip link with "Learn more" URL when [mTextView] is still empty.
 */
fun setLotTipLink(mTextView: TextView, context: Context) {
    val text = mTextView.text.toString()
    if (text.isNotEmpty()) {
        return
    }
    val tip = UiUtils.getStringRes(R.string.lot_tip)
    val remindMePresetString = UiUtils.getStringRes(R.string.learn_more)
    val url = "/webstatic/helpCenter1/help.html#detail-264.html"
    mTextView.setText(SpanBuilder.buildColoredText(tip, remindMePresetString, url))
    mTextView.setMovementMethod(LinkMovementMethod.getInstance())
}

/**
 * Formats a decimal number with specified digit count and rounding mode.
 */
fun formatDecimal(value: Double, digits: Int, isRoundUp: Boolean): String? {
    return try {
        // Setting the minimum and maximum fraction digits to the same value keeps trailing zeros.
        // With 2 digits and grouping off, 12345.6 gives "12345.60". A negative digit count formats
        // with no fraction.
        var format = DecimalFormat.getInstance(Locale.CHINA) as DecimalFormat
        if (digits < 0) {
            format.maximumFractionDigits = 0
            format.minimumFractionDigits = 0
        } else {
            format.maximumFractionDigits = digits
            format.minimumFractionDigits = digits
        }
        format.isGroupingUsed = false
        if (isRoundUp) {
            format.roundingMode = RoundingMode.HALF_UP
        } else {
            // FLOOR rounds toward negative infinity, so with 2 digits 1.239 gives "1.23" and
            // -1.231 gives "-1.24".
            format.roundingMode = RoundingMode.FLOOR
        }
        format.format(value)
    } catch (e: Exception) {
        e.printStackTrace()
        "" + value
    }
}

/**
 * Shows price * num in [tradeAmount] with comma separators and keeps the plain value as its tag.
 */
fun setTradeAmountText(price: Double, num: Double, tradeAmount: TextView) {
    val amountStr = try {
        // "0.00#" keeps two or three fraction digits with no grouping. This constructor uses the
        // default locale's symbols.
        DecimalFormat("0.00#").format(price * num)
    } catch (e: Exception) {
        "--"
    }
    // The tag keeps the ungrouped amount for later reading. For 1234.5 × 2, the tag is "2469.00"
    // and the displayed text is "2,469.00".
    tradeAmount.tag = amountStr

    val amountStrFormat = try {
        val df =
            DecimalFormat.getInstance(Locale.CHINA) as DecimalFormat
        df.applyPattern("###,###,###,##0.00")
        df.format(price * num)
    } catch (e: Exception) {
        "--"
    }
    tradeAmount.text = amountStrFormat
}

/**
 * Parses quote detail data into an [EthStockTradeVo] object.
 */
fun parseStockTradeVo(it: QuoDetailsBean, assetId: String): EthStockTradeVo {
    // Only row 0 of data is read, and column 10 is skipped. An empty data list throws on get(0). A
    // null data gives "" for every text field and 0 for the numeric fields.
    return EthStockTradeVo().apply {
        this.assetId = assetId
        // toString turns a null row or cell into "null", so this check maps both a missing value
        // and a literal "null" to "".
        this.price = if (it.data?.get(0)?.get(0).toString() == "null") ""
        else it.data?.get(0)?.get(0).toString()
        this.changePrice = if (it.data?.get(0)?.get(1).toString() == "null") ""
        else it.data?.get(0)?.get(1).toString()
        this.changePrc = if (it.data?.get(0)?.get(2).toString() == "null") ""
        else it.data?.get(0)?.get(2).toString()
        this.type = run {
            val s = it.data?.get(0)?.get(3)
            // Unlike the other numeric columns, this uses a safe call, so a null cell becomes 0f
            // directly. Values go through toFloat so "3.0" still yields 3.
            val v = s?.let { str -> if (str == "null" || str == "" || str == "--") "0" else str }?.toFloat() ?: 0f
            // falls back to 0 when the type field is absent
            v.toInt()
        }
        this.moneyType = if (it.data?.get(0)?.get(4).toString() == "null") ""
        else it.data?.get(0)?.get(4).toString()
        this.lotSize = run {
            val s = it.data?.get(0)?.get(5).toString()
            val v = if (s == "null" || s == "" || s == "--") "0" else s
            // The markers "null", "" and "--" become 0. Any other non-numeric text throws
            // NumberFormatException.
            v.toFloat().toInt()
        }
        this.riskStk = if (it.data?.get(0)?.get(6).toString() == "null") ""
        else it.data?.get(0)?.get(6).toString()
        this.stockState = run {
            val s = it.data?.get(0)?.get(7).toString()
            val v = if (s == "null" || s == "" || s == "--") "0" else s
            v.toFloat().toInt()
        }
        this.stockName = if (it.data?.get(0)?.get(8).toString() == "null") ""
        else it.data?.get(0)?.get(8).toString()
        this.priceStepType = if (it.data?.get(0)?.get(9).toString() == "null") ""
        else it.data?.get(0)?.get(9).toString()
        this.time = run {
            val s = it.data?.get(0)?.get(11).toString()
            val v = if (s == "null" || s == "" || s == "--") "0" else s
            // time is parsed with toLong directly, so a decimal string such as "12.0" throws.
            v.toLong()
        }
        this.isZHT = run {
            val s = it.data?.get(0)?.get(12).toString()
            val v = if (s == "null" || s == "" || s == "--") "0" else s
            v.toFloat().toInt()
        }
        this.afterHours = if (it.data?.get(0)?.get(13).toString() == "null") ""
        else it.data?.get(0)?.get(13).toString()
        this.periodType = run {
            val s = it.data?.get(0)?.get(14).toString()
            val v = if (s == "null" || s == "" || s == "--") "0" else s
            v.toFloat().toInt()
        }
        // isHalfDay comes from the bean's top level, not from the data row.
        this.isHalfDay = it.isHalfDay.toBoolean()
        // code and exchangeType are derived from assetId rather than from the response.
        this.code = EthMarketUtils.getTradeStockCode(assetId)
        this.exchangeType = EthMarketUtils.getExchangeType(assetId)
        this.usBefore = if (it.data?.get(0)?.get(15).toString() == "null") ""
        else it.data?.get(0)?.get(15).toString()
        this.usAfter = if (it.data?.get(0)?.get(16).toString() == "null") ""
        else it.data?.get(0)?.get(16).toString()
        this.isRiskStock = run {
            val s = it.data?.get(0)?.get(17).toString()
            val v = if (s == "null" || s == "" || s == "--") "0" else s
            v.toFloat().toInt()
        }
        this.yesterdayPrice = run {
            // yesterdayPrice stays a string, but missing markers become "0" rather than the ""
            // used by the other text fields.
            val s = it.data?.get(0)?.get(18).toString()
            val v = if (s == "null" || s == "" || s == "--") "0" else s
            v
        }
    }
}
