/*
 * Formats numbers with one DecimalFormat pattern and HALF_UP rounding. Each pattern's parsed
 * format is built once and kept in a shared map. Every call formats a clone of it with the
 * rounding mode set on that clone.
 */
package app.chart.paint

import android.text.TextUtils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.concurrent.ConcurrentHashMap

class NumberFormatter(
    val pattern: String,
    val decimalPlaces: Int
) {
    /**
     * Keyed by pattern string, so formatValue calls with other patterns add entries here too.
     */
    val formatCache = ConcurrentHashMap<String, DecimalFormat>()

    fun format(value: Double): String = formatWithPattern(value)

    fun formatWithPattern(value: Double): String =
        formatValue(
            obj = value,
            pattern = pattern,
            rm = RoundingMode.HALF_UP,
            prefPlus = false
        )

    fun formatValue(
        obj: Any?,
        pattern: String,
        rm: RoundingMode,
        prefPlus: Boolean
    ): String {
        // Null input, or input whose text is empty, gives an empty string rather than "--".
        if (obj == null || TextUtils.isEmpty(obj.toString())) return ""

        // The DecimalFormat is cached per pattern; each call works on its own copy and sets the
        // rounding mode on that copy.
        val df = (formatCache.getOrPut(pattern) { DecimalFormat(pattern) }.clone() as DecimalFormat).apply {
            roundingMode = rm
        }

        // Only BigDecimal, Int, Long, Float and Double are formatted; any other type, infinity or
        // NaN gives "--".
        val safeDecimal = when (obj) {
            is BigDecimal -> obj
            is Int, is Long -> BigDecimal(obj.toString())
            is Float, is Double -> {
                val str = obj.toString().lowercase()
                if (str.contains("infinity") || str.contains("nan")) null
                else BigDecimal(obj.toString())
            }
            else -> null
        } ?: return "--"

        return safeDecimal.let { bd ->
            val result = df.format(bd)
            // The plus sign is added only for values above zero, so zero and negatives keep their
            // formatted text.
            if (prefPlus && bd > BigDecimal.ZERO && result != pattern)
                "+$result"
            else
                result
        }
    }
}
