/*
 * Fills each row of a quote detail grid from a Handicap item, formatting its value according to
 * the item's key. convert first picks the row's shape: a 4dp spacer, a blank cell, a "--"
 * placeholder, or a real row whose formatting is handed to convertPayloads. convertPayloads resets
 * the value color and unit text, then applies one rule chosen by key: price formatting (some
 * colored against the previous close), Chinese amount units, percentages, volume text, fixed
 * labels, or plain pass-through. The stock property should be set before rows are bound, because
 * both methods read it for the null guard, and convertPayloads also reads its asset id, previous
 * close and money type.
 */
package com.braritor.quotes.detail.adapter

import android.widget.TextView
import androidx.annotation.LayoutRes
import app.util.ScreenUtils
import app.core.common.base.util.getColor3
import app.core.common.base.util.getString2
import app.core.common.base.util.getStringRes
import app.core.common.base.util.isBlankOrNullText
import app.core.common.base.util.logVerbose
import app.quote.format.PriceFormatter
import app.quote.format.RegexUtils
import app.stock.ui.setChangeColor
import app.ui.AppUtils
import app.ui.NumberFormats
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseX2CQuickAdapter
import com.braritor.quotes.detail.bean.Handicap
import com.braritor.server.data.Stock
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils

/**
 * 盘口数据列表，按字段 key 格式化每一项的值
 */
class StockHandicapAdapter(@LayoutRes layoutResId: Int, private val itemHeight: Int) :
    BaseX2CQuickAdapter<Handicap, BaseViewHolder>(layoutResId) {

    /**
     * Current security for the grid, set from outside. While it is null, convert shows "--" for
     * every real row, and the branches in convertPayloads that check it do nothing.
     */
    var stock: Stock? = null
    private val payloads = mutableListOf<Any>()

    /**
     * Binds one row; the height is set on every call because RecyclerView reuses row views, so a
     * spacer's 4dp height would otherwise carry over to a normal row.
     */
    override fun convert(holder: BaseViewHolder, item: Handicap) {
        // The literal title "empty" marks a spacer: all three texts are cleared and the height
        // shrinks to 4dp, with no key lookup.
        if (item.title == "empty") {
            holder.setText(R.id.value, "")
            holder.setText(R.id.name, "")
            holder.setText(R.id.sub_name, "")
            holder.itemView.layoutParams.height = ScreenUtils.dpToPx(4f)
            return
        }
        // Restores the normal height passed to the constructor, undoing any spacer height left on
        // a reused view.
        holder.itemView.layoutParams.height = itemHeight
        holder.setText(R.id.name, item.title)
        // An empty title gives a blank cell at full height, unlike the 4dp spacer; the name set
        // just above is cleared again here.
        if (item.title==""){
            holder.setText(R.id.value, "")
            holder.setText(R.id.name, "")
            holder.setText(R.id.sub_name, "")
            return
        }
        // Only a known stock together with a non-blank value reaches the key formatting; the
        // adapter's own payloads list is passed as the payload argument.
        if (stock != null && !isBlankOrNullText(item.value)) {
            convertPayloads(holder, item, payloads )
        } else {
            // Placeholder in the secondary text color; sub_name is cleared so a unit from an
            // earlier binding of this view does not remain.
            holder.setText(R.id.value, "--")
            holder.setTextColor(R.id.value, getColor3(R.color.w_color_text2))
            holder.setText(R.id.sub_name, "")
        }
    }

    /**
     * Formats item.value into the value TextView by item.key. It first resets the color to the
     * main text color and clears sub_name, so each branch sets only what it needs and a reused row
     * never keeps another key's color or unit. A key matching no branch leaves the value text as
     * it was, with only those two resets applied.
     */
    override fun convertPayloads(holder: BaseViewHolder, item: Handicap, payloads: MutableList<Any>) {
        val key = item.key
        logVerbose(this, "StockHandicapAdapter 更新 ${item.title}   value  ${item.value}")
        val valueTextView = holder.getView<TextView>(R.id.value)
        valueTextView.setTextColor(getColor3(R.color.app_main_txt))
        holder.setText(R.id.sub_name, "") // 单位
        // Copied into a local val because a mutable property cannot be smart-cast; after each
        // branch's null check, stock.setChangeColor can then be called on it directly.
        val stock = this@StockHandicapAdapter.stock
        /*私有数据字段数据转换*/
        when (key) {
            "" ->{
                // An empty key gives a blank value.
                valueTextView.text = ""
            }
            "7" -> if (stock != null) {
                // Amount rule: the missing markers (empty, null, "--") show "--"; otherwise the
                // parsed number goes to formatChineseAmount with 2 decimals. Keys 101, 102, 125,
                // 149, 41 and 38 repeat this same rule.
                val text = item.value
                if (RegexUtils.isEmptyString(text) || text == null || text == "--") {
                    valueTextView.text = "--"
                } else {
                    valueTextView.text = NumberFormats.formatChineseAmount(
                        BaseApplication.getInstance(),
                        AppUtils.parseDouble(text),
                        2,
                        true
                    )
                }
            }
            "4" -> if (stock != null) {
                // Keys 4, 3 and 5 format the value as a price for the stock's asset id and pass
                // value minus previous close to setChangeColor. Example: value "10.50" with
                // preclose "10.00" passes +0.5; value "9.80" passes -0.2. An unparsable or null
                // preclose counts as 0.0, so the value itself is passed.
                item.also {
                    val value = it.value
                    valueTextView.text = PriceFormatter.formatPriceValue(value,  stock?.assetid ?: "")
                    // When the formatter returns "--", a change of 0.0 is passed instead of a
                    // difference.
                    if (valueTextView.text == "--") {
                        stock.setChangeColor(valueTextView, 0.0)
                    } else {
                        stock.setChangeColor(
                            valueTextView,
                            (value?.toDoubleOrNull()?:0.0) - ( stock?.preclose?.toDoubleOrNull()?:0.0)
                        )
                    }
                }
            }

            "3" -> if (stock != null) {
                item.also {
                    val value = it.value
                    valueTextView.text =  PriceFormatter.formatPriceValue(value, stock?.assetid ?: "")
                    if (valueTextView.text == "--") {
                        stock.setChangeColor(valueTextView, 0.0)
                    } else {
                        stock.setChangeColor(
                            valueTextView,
                            (value?.toDoubleOrNull()?:0.0) - (stock?.preclose?.toDoubleOrNull()?:0.0)
                        )
                    }
                }
            }
            "5" -> if (stock != null) {
                item.also {
                    val value = it.value
                    valueTextView.text =  PriceFormatter.formatPriceValue(value, stock?.assetid?:"")
                    if (valueTextView.text == "--") {
                        stock.setChangeColor(valueTextView, 0.0)
                    } else {
                        stock.setChangeColor(
                            valueTextView,
                            (value?.toDoubleOrNull()?:0.0) - (stock?.preclose?.toDoubleOrNull()?:0.0)
                        )
                    }
                }
            }
            "6" -> if (stock != null) {
                // Key 6 formats as a price without calling setChangeColor, so the main color set
                // at the top stays.
                item.also {
                    val value =  it.value
                    valueTextView.text =   PriceFormatter.formatPriceValue(value, stock?.assetid?:"")
                }
            }

            "43" -> if (stock != null) {
                // Passes a fixed change of 1.0, so the color does not depend on the value's size;
                // it is applied only when a value is present, and "--" keeps the main color.
                item.also {
                    val value = it.value
                    //颜色硬编码
                    if (!value.isNullOrEmpty() && value != "null"){
                        stock?.also {stock-> stock.setChangeColor(valueTextView, 1.0) }
                    }
                    // The string "null" counts as missing here, as in every pass-through branch
                    // below.
                    valueTextView.text = if (value.isNullOrEmpty()||value=="null") "--" else value
                }
            }

            "44" -> if (stock != null) {
                // Plain pass-through: the raw value, or "--" when it is null, empty or the text
                // "null". Keys 105, 109, 110, 129, 131, 138, 142, 143, 152, 13 and 14 use the same
                // rule.
                item.also {
                    val value = it.value
                    valueTextView.text = if (value.isNullOrEmpty()||value=="null") "--" else value
                }
            }

            "45" -> if (stock != null) {
                // Same as key 43 but with a fixed change of -1.0.
                item.also {
                    val value = it.value
                    //颜色硬编码
                    if (!value.isNullOrEmpty() && value != "null"){
                        stock?.also {stock-> stock.setChangeColor(valueTextView, -1.0) }
                    }
                    valueTextView.text = if (value.isNullOrEmpty()||value=="null") "--" else value
                }
            }

            "71" -> if (stock != null) {
                // Keys 71, 72, 124, 128, 134, 135, 136, 145 and 146 only format the value as a
                // price for the asset id, with no change color.
                item.also {
                    val value  = it.value
                    valueTextView.text = PriceFormatter.formatPriceValue(value, stock?.assetid?:"")
                }
            }
            "72" -> if (stock != null) {
                item.also {
                    val value  = it.value
                    valueTextView.text =  PriceFormatter.formatPriceValue(value, stock?.assetid?:"")
                }
            }
            "101" -> if (stock != null) {
                val text = item.value
                if (RegexUtils.isEmptyString(text) || text == null || text == "--") {
                    valueTextView.text = "--"
                } else {
                    valueTextView.text = NumberFormats.formatChineseAmount(
                        BaseApplication.getInstance(),
                        AppUtils.parseDouble(text),
                        2,
                        true
                    )
                }
            }
            "102" -> if (stock != null) {
                val text = item.value
                if (RegexUtils.isEmptyString(text) || text == null || text == "--") {
                    valueTextView.text = "--"
                } else {
                    valueTextView.text = NumberFormats.formatChineseAmount(
                        BaseApplication.getInstance(),
                        AppUtils.parseDouble(text),
                        2,
                        true
                    )
                }
            }
            "105" -> if (stock != null) {
                item.also{
                    val value = it.value
                    valueTextView.text = if (value.isNullOrEmpty()||value=="null") "--" else value
                }
            }

            "108" -> if (stock != null) {
                // Ratio rule: the value is a fraction, scaled by 100 and shown with two decimals
                // and a percent sign, so "0.0345" becomes "3.45%". Keys 37 and 11 follow the same
                // rule. Any value that is not a missing marker must parse as a Double here.
                val text = item.value
                if (RegexUtils.isEmptyString(text) || text == null || text == "--") {
                    valueTextView.text = "--"
                } else {
                    val result = text.toDouble() * 100
                    valueTextView.text = PriceFormatter.formatTwoDecimals(result) + "%"
                }
            }
            "109" -> if (stock != null) {
                item.also{
                    val value = it.value
                    valueTextView.text = if (value.isNullOrEmpty()||value=="null") "--" else value
                }
            }
            "110" -> if (stock != null) {
                item.also{
                    val value = it.value
                    valueTextView.text = if (value.isNullOrEmpty()||value=="null") "--" else value
                }
            }
            "124" -> if (stock != null) {
                item.also {
                    val value  = it.value
                    valueTextView.text =
                        PriceFormatter.formatPriceValue(value, stock?.assetid ?: "")
                }
            }
            "125" -> if (stock != null) {
                val text = item.value
                if (RegexUtils.isEmptyString(text) || text == null || text == "--") {
                    valueTextView.text = "--"
                } else {
                    valueTextView.text = NumberFormats.formatChineseAmount(
                        BaseApplication.getInstance(),
                        AppUtils.parseDouble(text),
                        2,
                        true
                    )
                }
            }
            "127" -> if (stock != null) {
                // Unlike the ratio branches, this value is already in percent and is not scaled:
                // "3.45" becomes "3.45%". The text "nu" also counts as missing. Keys 144, 151 and
                // 48 use the same rule.
                val text = item.value
                if (RegexUtils.isEmptyString(text) || text == null || text == "--" || text == "nu") {
                    valueTextView.text = "--"
                } else {
                    valueTextView.text =
                        PriceFormatter.formatTwoDecimals(text.toDouble()) + "%"
                }
            }
            "128" -> if (stock != null) {
                item.also {
                    val value  = it.value
                    valueTextView.text =  PriceFormatter.formatPriceValue(value, stock?.assetid?:"")
                }
            }
            "129" -> if (stock != null) {
                item.also{
                    val value = it.value
                    valueTextView.text = if (value.isNullOrEmpty()||value=="null") "--" else value
                }
            }

            "131" -> if (stock != null) {
                item.also{
                    val value = it.value
                    valueTextView.text = if (value.isNullOrEmpty()||value=="null") "--" else value
                }
            }

            "134" -> if (stock != null) {
                item.also {
                    val value  = it.value
                    valueTextView.text =  PriceFormatter.formatPriceValue(value, stock?.assetid?:"")
                }
            }
            "135" -> if (stock != null) {
                item.also {
                    val value  = it.value
                    valueTextView.text =  PriceFormatter.formatPriceValue(value, stock?.assetid?:"")
                }
            }
            "136" -> if (stock != null) {
                item.also {
                    val value  = it.value
                    valueTextView.text =  PriceFormatter.formatPriceValue(value, stock?.assetid?:"")
                }
            }
            "138" -> if (stock != null) {
                item.also{
                    val value = it.value
                    valueTextView.text = if (value.isNullOrEmpty()||value=="null") "--" else value
                }
            }
            "142" -> if (stock != null) {
                item.also{
                    val value = it.value
                    valueTextView.text = if (value.isNullOrEmpty()||value=="null") "--" else value
                }
            }
            "143" -> if (stock != null) {
                item.also{
                    val value = it.value
                    valueTextView.text = if (value.isNullOrEmpty()||value=="null") "--" else value
                }
            }
            "144" -> if (stock != null) {
                val text = item.value
                if (RegexUtils.isEmptyString(text) || text == null || text == "--" || text == "nu") {
                    valueTextView.text = "--"
                } else {
                    valueTextView.text =
                        PriceFormatter.formatTwoDecimals(text.toDouble()) + "%"
                }
            }

            "145" -> if (stock != null) {
                item.also {
                    val value  = it.value
                    valueTextView.text =  PriceFormatter.formatPriceValue(value, stock?.assetid?:"")
                }
            }
            "146" -> if (stock != null) {
                item.also {
                    val value  = it.value
                    valueTextView.text =  PriceFormatter.formatPriceValue(value, stock?.assetid?:"")
                }
            }
            "149" -> if (stock != null) {
                val text = item.value
                if (RegexUtils.isEmptyString(text) || text == null || text == "--") {
                    valueTextView.text = "--"
                } else {
                    valueTextView.text = NumberFormats.formatChineseAmount(
                        BaseApplication.getInstance(),
                        AppUtils.parseDouble(text),
                        2,
                        true
                    )
                }
            }
            "150" -> if (stock != null) {
                // Maps a code to a label: "2" gives quo_inside_out, and any other non-missing
                // value gives quo_inside_in.
                item.also{
                    val value = it.value
                    valueTextView.text = if (value.isNullOrEmpty()||value=="null") "--" else {
                          if (value=="2") getString2(R.string.quo_inside_out) else getString2(R.string.quo_inside_in)
                    }
                }
            }
            "151" -> if (stock != null) {
                val text = item.value
                if (RegexUtils.isEmptyString(text) || text == null || text == "--" || text == "nu") {
                    valueTextView.text = "--"
                } else {
                    valueTextView.text =
                        PriceFormatter.formatTwoDecimals(text.toDouble()) + "%"
                }
            }
            "152" -> if (stock != null) {
                item.also{
                    val value = it.value
                    valueTextView.text = if (value.isNullOrEmpty()||value=="null") "--" else value
                }
            }
            "48" -> if (stock != null) {
                val text = item.value
                if (RegexUtils.isEmptyString(text) || text == null || text == "--" || text == "nu") {
                    valueTextView.text = "--"
                } else {
                    valueTextView.text =
                        PriceFormatter.formatTwoDecimals(text.toDouble()) + "%"
                }
            }
            "37" -> if (stock != null) {
                val text = item.value
                if (RegexUtils.isEmptyString(text) || text == null || text == "--") {
                    valueTextView.text = "--"
                } else {
                    valueTextView.text =
                        PriceFormatter.formatTwoDecimals(text.toDouble() * 100) + "%"
                }
            }
            "41" -> {
                // The unit shows the stock's money type in parentheses, such as "(X)" for a
                // moneytype X. It is set before the null check because the safe call already skips
                // a null stock or money type.
                stock?.moneytype?.also { holder.setText(R.id.sub_name, "($it)") }
                if (stock != null) {
                    val text = item.value
                    if (RegexUtils.isEmptyString(text) || text == null || text == "--") {
                        valueTextView.text = "--"
                    } else {
                        valueTextView.text = NumberFormats.formatChineseAmount(
                            BaseApplication.getInstance(),
                            AppUtils.parseDouble(text),
                            2,
                            true
                        )
                    }
                }
            }

            "39" -> {
                // The unit text "TTM" is set for this key whether or not a stock is present.
                holder.setText(R.id.sub_name, "TTM")
                if (stock != null) {
                    // Missing markers become "0" so the sign test always has a number. A positive
                    // value is formatted with formatPriceChecked; zero or negative, for example
                    // "-3.2" or "--", shows the loss label. The raw item.value, not num, is what
                    // gets formatted.
                    val num = "${item.value}".let { if (it == "null" || it == "" || it == "--") "0" else it }
                    valueTextView.text =
                        if (num.toDouble() > 0) MarketUtils.formatPriceChecked(item.value, 70) else getStringRes(
                            R.string.loss
                        )
                }
            }

            "38" -> {
                stock?.moneytype?.also { holder.setText(R.id.sub_name, "($it)") }
                if (stock != null) {
                    val text = item.value
                    if (RegexUtils.isEmptyString(text) || text == null || text == "--") {
                        valueTextView.text = "--"
                    } else {
                        valueTextView.text = NumberFormats.formatChineseAmount(
                            BaseApplication.getInstance(),
                            AppUtils.parseDouble(text),
                            2,
                            true
                        )
                    }
                }
            }

            "11" -> {
                if (stock != null) {
                    val text = item.value
                    if (RegexUtils.isEmptyString(text) || text == null || text == "--") {
                        valueTextView.text = "--"
                    } else {
                        valueTextView.text =
                            PriceFormatter.formatTwoDecimals(text.toDouble() * 100) + "%"
                    }
                }
            }
            "12" -> {
                if (stock != null) {
                    // Formats through MarketUtils.formatPriceChecked with the same 70 as key 39,
                    // with no missing-value check beforehand.
                    valueTextView.text = MarketUtils.formatPriceChecked(item.value, 70)
                }
            }

            "8" -> {
                if (stock != null) {
                    // Volume rule: the value is parsed with AppUtils.parseDouble and the number is
                    // handed to formatVolumeText along with the application context.
                    valueTextView.text = MarketUtils.formatVolumeText(
                        BaseApplication.getInstance(),
                        AppUtils.parseDouble(item.value)
                    )
                }
            }
            "13" -> {
                if (stock != null) {
                    val text = (item.value)
                    valueTextView.text = if (text.isNullOrEmpty()||text=="null") "--" else text
                }
            }
            "14" -> {
                if (stock != null) {
                    val text = (item.value)
                    valueTextView.text = if (text.isNullOrEmpty()||text=="null") "--" else text
                }
            }
        }
    }

}
