/*
 * Extension functions that fill TextViews from a Stock quote: change amount, change percentage,
 * trade time with status, and a colour from the sign of the change. Numeric fields are parsed from
 * strings, and missing or unparsable values fall back to "--" or 0.0.
 */
package app.stock.ui

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.TextView
import app.quote.format.PriceFormatter
import app.ui.DateUtils
import app.ui.LanguageHelper
import app.util.GsonUtils
import app.util.getString
import com.braritor.litecommonlib.util.EthMarketUtils
import com.braritor.quotes.R
import com.braritor.quotes.detail.bean.BrokerQueue
import com.braritor.server.data.Stock
import com.valbetor.common.base.BaseApplication
import com.valbetor.common.utils.EMarketType
import com.valbetor.quolib.utils.MarketUtils

/**
 * 设置涨跌额
 */
fun Stock.setChangeValue(textView: TextView, isColor: Boolean = true) {
    // A null or non-numeric change shows "--". assetid selects the formatting, and a null assetid
    // is passed as an empty string.
    textView.text = (change?.toDoubleOrNull()?.let {
        PriceFormatter.formatPriceOrDefault(it, assetid.orEmpty())
    } ?: "--")
    if (isColor) {
        setChangeColor(textView)
    }
}

/**
 * 设置涨跌幅
 */
fun Stock.setChangePct(textView: TextView, isColor: Boolean = true) {
    PriceFormatter.setPercentTextFromString(textView, changepct)
    if (isColor) {
        setChangeColor(textView)
    }
}

/**
 * Returns null when brokerqueue is malformed JSON or parsing throws anything else; Gson also gives
 * null for a null string.
 */
fun Stock.parseBrokerQueue(): BrokerQueue? {
    val brokerQueue = brokerqueue
    return try {
        GsonUtils.gson.fromJson(brokerQueue, BrokerQueue::class.java)
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        null
    }
}

@SuppressLint("SetTextI18n")
fun Stock.setTradeTime(textView: TextView) {
    // A null ts turns into the text "null". That text, blank, "--" and any other non-numeric
    // text all give "--".
    val ts = this.ts.toString().takeIf { it != "null" && it != "" && it != "--" } ?: "--"
    val currentTs = ts.toLongOrNull()
    // Assets with the US suffix use the US time label pattern and all others use the HK one, both
    // in the saved locale.
    val date = if (currentTs == null) {
        "--"
    } else if (TextUtils.equals(EMarketType.US.toString(), MarketUtils.getSuffix(assetid))) {
        DateUtils.formatMillisWithLocale(currentTs,  getString(R.string.lite_quo_stk_us_time_label), LanguageHelper.getInstance(BaseApplication.getInstance()).savedLocale)
    } else {
        DateUtils.formatMillisWithLocale(currentTs,  getString(R.string.lite_quo_stk_hk_time_label), LanguageHelper.getInstance(BaseApplication.getInstance()).savedLocale)
    }
    // A missing or non-numeric status is treated as 0, and the date is appended directly after the
    // status text.
    val statusText = MarketUtils.getStockStatusText(textView.context,status?.toIntOrNull()?:0) + date
    // Assigning only on change avoids needless text updates when the same quote is applied again.
    if (textView.text != statusText) {
        textView.text = statusText
    }
}

fun Stock.setChangeColor(textView:TextView,priceFloat: Double? = null) {
    // An explicit priceFloat wins over changepct; with neither, 0.0 picks the colour.
    val pct = priceFloat?: changepct?.toDoubleOrNull()?:0.0
    textView.setTextColor(EthMarketUtils.getPriceColor(textView.context, pct))
}
