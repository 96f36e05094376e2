/*
 * Exact decimal arithmetic and formatting helpers for chart values. Floats and doubles are turned
 * into BigDecimal through their string form, so 0.1 stays 0.1 rather than its binary expansion.
 * Every division goes through safeDivide, which keeps eight decimal places and turns a zero
 * divisor into a zero result instead of an exception.
 */
package app.chart.paint

import java.math.BigDecimal
import java.math.RoundingMode

object DecimalMath {
    @JvmStatic
    fun divideDoubles(dividend: Double, divisor: Double): BigDecimal =
        safeDivide(BigDecimal(dividend.toString()), BigDecimal(divisor.toString()))

    @JvmStatic
    fun divideFloats(dividend: Float, divisor: Float): BigDecimal =
        safeDivide(BigDecimal(dividend.toString()), BigDecimal(divisor.toString()))

    @JvmStatic
    fun divideByDouble(value: BigDecimal, d: Double): BigDecimal =
        safeDivide(value, BigDecimal(d.toString()))

    @JvmStatic
    fun divideByInt(value: BigDecimal, i: Int): BigDecimal =
        safeDivide(value, i.toBigDecimal())

    /**
     * Example: 1 / 3 gives 0.33333333, and 5 / 0 or 5 / 0.00 gives 0.
     */
    @JvmStatic
    fun safeDivide(value: BigDecimal, d: BigDecimal): BigDecimal =
        if (isZero(d)) BigDecimal.ZERO else value.divide(d, 8, RoundingMode.HALF_UP)

    @JvmStatic
    fun percentChange(current: Float, previous: Float?): String =
        if (previous == null || previous == 0f) "--"
        else formatTwoDecimals((((current - previous) / previous).toDouble()) * 100) + "%"

    @JvmStatic
    fun isZero(value: BigDecimal): Boolean =
        value.compareTo(BigDecimal.ZERO) == 0

    @JvmStatic
    fun maxOf(vararg values: Float): Float =
        values.filterNot { it.isNaN() }
            .ifEmpty { return 0f }
            .reduceOrNull { acc, value -> Math.max(acc, value) } ?: 0f

    @JvmStatic
    fun minOf(vararg values: Float): Float =
        values.filterNot { it.isNaN() }
            .ifEmpty { return 0f }
            .reduceOrNull { acc, value -> Math.min(acc, value) } ?: 0f

    @JvmStatic
    fun multiplyByInt(value: BigDecimal, other: Int): BigDecimal =
        value * other.toBigDecimal()

    @JvmStatic
    fun formatTwoDecimals(d: Double): String =
        BigDecimal(d).setScale(2, RoundingMode.HALF_UP).toString()
}
