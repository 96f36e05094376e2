/*
 * Turns raw price and percent values into display text and up/down styling for TextViews. The
 * price formatters take a market code and a code part from the asset id. Outside the HK and US
 * markets, codes beginning 00, 30, 60 or 688 get two decimals; everything else gets three. The
 * percent helpers share formatTwoDecimals, and the color and background helpers read the same
 * stored integer setting to decide whether a rise maps to the up or the down resource. Missing
 * input and "--" render as "--"; several string helpers also treat "null" that way.
 */
package app.quote.format

import android.text.TextUtils
import android.widget.TextView
import app.ui.SpHelper
import com.braritor.litecommonlib.R
import com.braritor.litecommonlib.util.EthMarketUtils
import com.valbetor.common.base.BaseApplication
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * 价格格式化工具
 * 提供百分比、价格的格式化方法
 */
object PriceFormatter {

    /**
     * 格式化百分比数值为字符串（不改变TextView样式）
     */
    fun formatPercent(value: Double?): String {
        // Zero is treated like missing data and shows "--". A fraction is scaled by 100, so 0.1234
        // gives "12.34%" and -0.05 gives "-5.00%", with no plus sign for gains.
        return if (value == null || value == 0.0) {
            "--"
        } else {
            val percent = value * 100
            val s = formatTwoDecimals(percent)
            "$s%"
        }
    }

    /**
     * 根据涨跌方向和用户设置获取对应的颜色资源ID
     * @param value 涨跌值，正数为涨，负数为跌
     * @return 颜色资源ID
     */
    fun getPriceColor(value: Double): Int {
        // A stored value of 0, which is also the default when the setting is absent, selects the
        // first branch, where a positive value gets the up color. Any other stored value swaps up
        // and down, and zero always gets the neutral color.
        val isColorReverse = SpHelper.getIntOrDefault(BaseApplication.getInstance(), "sp_data", "stock_color_setting", 0) == 0
        return if (isColorReverse) {
            // 正常模式
            when {
                value > 0 -> R.color.app_price_up_txt
                value < 0 -> R.color.app_price_down_txt
                else -> R.color.app_price_other_txt
            }
        } else {
            // 反转模式
            when {
                value > 0 -> R.color.app_price_down_txt
                value < 0 -> R.color.app_price_up_txt
                else -> R.color.app_price_other_txt
            }
        }
    }

    fun formatPrice(price: String?, assetsID: String): String {
        if (RegexUtils.isEmptyString(price) || price == null || price == "--")
            return "--"

        val marketCode = EthMarketUtils.getExchangeSuffix(assetsID)
        val assetsId = EthMarketUtils.getFirstCodePart(assetsID)

        // The code part is trimmed before the prefix checks, so a leading space does not hide a 60
        // prefix.
        val code = assetsId.trim()
        if (RegexUtils.isEmptyString(price) || price == "--")
            return "--"

        // Three decimals by default. A code part of 600000 with a market code other than HK or US
        // switches to two, so "12.3" becomes "12.30", while an HK id gives "12.300".
        var psFormat = DecimalFormat("0.000")
        if (marketCode != "HK" && marketCode != "US") {
            if (code.startsWith("00") || code.startsWith("30") ||
                code.startsWith("60") || code.startsWith("688")
            ) {
                psFormat = DecimalFormat("0.00")
            }
        }
        return psFormat.format(price.toDouble())
    }

    /**
     * 格式化数字保留两位小数
     */
    fun formatTwoDecimals(value: Double): String {
        // BigDecimal(value) holds the exact binary value of the double before HALF_UP rounds it to
        // two places. toString keeps trailing zeros, so 5.0 gives "5.00".
        val bigDecimal = BigDecimal(value)
        return bigDecimal.setScale(2, RoundingMode.HALF_UP).toString()
    }

    /**
     * 设置百分比文本
     * @param tv 目标TextView
     * @param value 百分比数值（如0.15表示15%）
     */
    fun setPercentText(tv: TextView, value: Double?) {

        if (value == null || value == 0.0) {
            tv.text = "--"
        } else {
            val percent = value * 100

            val s = formatTwoDecimals(percent)
            // Only positive results get a leading plus, and negatives carry their own minus: 0.15
            // shows "+15.00%" and -0.02 shows "-2.00%".
            if (percent > 0) {
                tv.text = "+$s%"
            } else {
                tv.text = "${formatTwoDecimals(percent)}%"
            }
        }
    }

    /**
     * 设置百分比文本（从字符串）
     * @param tv 目标TextView
     * @param value 百分比字符串（如"0.15"）
     */
    fun setPercentTextFromString(tv: TextView, value: String?) {
        if (RegexUtils.isEmptyString(value) || value == null || value == "--"||value=="null") {
            tv.setText("--")

        } else {
            // The string is parsed as a fraction, so "0.15" shows "+15.00%". Text that is not a
            // number throws out of this method.
            val percent = (value.toDouble()) * 100
            val s = formatTwoDecimals(percent)
            if (percent > 0) {
                tv.text = "+$s%"
            } else {
                tv.text = "${formatTwoDecimals(percent)}%"
            }
        }
    }

    /**
     * For a parseable value this only sets the background and leaves the text as it was. The "--"
     * branch sets both the text and the zero background.
     */
    fun setPercentBackground(tv: TextView, value: String?){
        if (RegexUtils.isEmptyString(value) || value == null || value == "--" || value == "null") {
            tv.text = "--"
            tv.setBackgroundResource(R.drawable.shape_percent_zero_bg)
        } else {
            val percentValue=value.toDouble()
            // Uses the same setting as getPriceColor: 0 gives a rise the add background, and any
            // other value gives it the drop background.
            val isColorReverse = SpHelper.getIntOrDefault(BaseApplication.getInstance(), "sp_data", "stock_color_setting", 0) == 0
            if (isColorReverse) {
                when {
                    percentValue>0->tv.setBackgroundResource(R.drawable.shape_percent_add_bg)
                    percentValue<0->tv.setBackgroundResource(R.drawable.shape_percent_drop_bg)
                    else->tv.setBackgroundResource(R.drawable.shape_percent_zero_bg)
                }
            }else{
                when {
                    percentValue>0->tv.setBackgroundResource(R.drawable.shape_percent_drop_bg)
                    percentValue<0->tv.setBackgroundResource(R.drawable.shape_percent_add_bg)
                    else->tv.setBackgroundResource(R.drawable.shape_percent_zero_bg)
                }
            }
        }
    }

    /**
     * 设置带括号的百分比文本
     * @param tv 目标TextView
     * @param value 百分比字符串
     */
    fun setPercentTextParenthesized(tv: TextView, value: String?) {
        if (RegexUtils.isEmptyString(value) || value == null || value == "--" || value == "null") {
            tv.text = "--"
        } else {
            // The value is not multiplied by 100 here, so "1.5" shows "（+1.50%）" inside full-width
            // parentheses.
            val percent = value.toDouble()
            val s = formatTwoDecimals(percent)
            if (percent > 0) {
                tv.text = "（+$s%）"
            } else {
                tv.text = "（${formatTwoDecimals(percent)}%）"
            }
        }
    }

    /**
     * 格式化价格
     */
    fun formatPriceOrDefault(price: Double?, assetsID: String): String {
        // The null check returns "--" from the function directly. Any exception in the market
        // lookup or the formatting is caught, and the price's own toString is returned instead.
        return try {
            if (price == null) return "--"

            val marketCode = EthMarketUtils.getExchangeSuffix(assetsID)
            val assetsId = EthMarketUtils.getFirstCodePart(assetsID)

            var psFormat = DecimalFormat("0.000")
            if (marketCode == "HK" || marketCode == "US") {
                psFormat = DecimalFormat("0.000")
            } else if (assetsId.startsWith("00") || assetsId.startsWith("30") ||
                assetsId.startsWith("60") || assetsId.startsWith("688")
            ) {
                psFormat = DecimalFormat("0.00")
            }

            psFormat.format(price)
        } catch (e: Exception) {
            price?.toString() ?: "0.00"
        }
    }

    /**
     * 格式化价格值
     */
    fun formatPriceValue(price: String?, fulCode: String?): String {
        return try {
            // A null or empty asset id also yields "--", and the literal strings "null" and "nu"
            // are rejected along with "--".
            if (TextUtils.isEmpty(price) || TextUtils.isEmpty(fulCode) ||
                TextUtils.equals(price, "--") || TextUtils.equals(price, "null") ||
                TextUtils.equals(price, "nu")
            ) {
                return "--"
            }

            val marketCode = EthMarketUtils.getExchangeSuffix(fulCode)
            val assetsId = EthMarketUtils.getFirstCodePart(fulCode)

            // Unlike formatPrice, the code part is not trimmed before the prefix checks.
            val psFormat = if (marketCode == "HK" || marketCode == "US") {
                DecimalFormat("0.000")
            } else if (assetsId.startsWith("00") || assetsId.startsWith("30") ||
                assetsId.startsWith("60") || assetsId.startsWith("688")
            ) {
                DecimalFormat("0.00")
            } else {
                DecimalFormat("0.000")
            }

            // Zero and negative prices give "0.00". Text that does not parse throws
            // NumberFormatException, and the catch returns the raw price, so "abc" comes back as
            // "abc".
            if (price!!.toDouble() > 0) {
                psFormat.format(java.lang.Double.parseDouble(price))
            } else "0.00"

        } catch (e: Exception) {
            price ?: "0.00"
        }
    }

    /**
     * 设置价格文本
     * @param tv 目标TextView
     * @param price 价格字符串
     * @param assetsID 资产ID
     */
    fun setPriceText(tv: TextView, price: String?, assetsID: String) {
        if (RegexUtils.isEmptyString(price) || price == null || price == "--") {
            tv.setText("--")
            return
        }
        val marketCode = EthMarketUtils.getExchangeSuffix(assetsID)
        val assetsId = EthMarketUtils.getFirstCodePart(assetsID)

        val assetsId2 = assetsId.trim()
        if (RegexUtils.isEmptyString(price) || price == "--") {
            tv.setText("--")
            return
        }

        var psFormat = DecimalFormat("0.000")
        if (marketCode != "HK" && marketCode != "US") {
            if (assetsId2.startsWith("00") || assetsId2.startsWith("30") ||
                assetsId2.startsWith("60") || assetsId2.startsWith("688")
            ) {
                psFormat = DecimalFormat("0.00")
            }
        }
        // Zero and negative prices show "0.00", as in formatPriceValue. Unparseable text
        // throws here, because nothing in this method catches it.
        if (java.lang.Double.parseDouble(price) > 0) {
            tv.setText(psFormat.format(java.lang.Double.parseDouble(price)))
        } else {
            tv.setText("0.00")
        }
    }

    /**
     * 格式化涨跌额（与价格相同的小数位）
     */
    fun formatChange(change: String?, assetsID: String): String {
        // Delegates to formatPrice, so a change keeps the decimals of its asset's price and a
        // negative change stays negative: "-0.5" gives "-0.500" for a US id.
        return formatPrice(change, assetsID)
    }

}
