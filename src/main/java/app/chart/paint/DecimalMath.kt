package app.chart.paint

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Going through toString keeps the short decimal form, so 0.1 stays 0.1. NaN or infinity input
 * throws NumberFormatException.
 */
internal fun divideDoubles(dividend: Double, divisor: Double): BigDecimal =
    BigDecimal(dividend.toString()).safeDivide(BigDecimal(divisor.toString()))

internal fun divideFloats(dividend: Float, divisor: Float): BigDecimal =
    BigDecimal(dividend.toString()).safeDivide(BigDecimal(divisor.toString()))

internal fun BigDecimal.divideByDouble(d: Double): BigDecimal =
    safeDivide(BigDecimal(d.toString()))

internal fun BigDecimal.divideByInt(i: Int): BigDecimal =
    safeDivide(i.toBigDecimal())

/**
 * A zero divisor gives zero instead of throwing. Results carry 8 decimal places, e.g. 1 / 3 gives
 * 0.33333333.
 */
internal fun BigDecimal.safeDivide(d: BigDecimal): BigDecimal =
    if (d.isZero()) BigDecimal.ZERO else divide(d, 8, RoundingMode.HALF_UP)

internal fun percentChange(current: Float, previous: Float?): String =
    if (previous == null || previous == 0f) "--"
    else formatTwoDecimals((((current - previous) / previous).toDouble()) * 100) + "%"

internal fun BigDecimal.isZero(): Boolean =
    compareTo(BigDecimal.ZERO) == 0

/**
 * NaN entries are ignored. If no other values remain, the result is 0f.
 */
internal fun maxOf(vararg values: Float): Float =
    values.filterNot { it.isNaN() }
        .ifEmpty { return 0f }
        .reduceOrNull { acc, value -> Math.max(acc, value) } ?: 0f

internal fun minOf(vararg values: Float): Float =
    values.filterNot { it.isNaN() }
        .ifEmpty { return 0f }
        .reduceOrNull { acc, value -> Math.min(acc, value) } ?: 0f

internal operator fun BigDecimal.times(other: Int): BigDecimal =
    this * other.toBigDecimal()

/**
 * BigDecimal(Double) keeps the exact binary value, so 1.005 becomes 1.00.
 */
internal fun formatTwoDecimals(d: Double): String =
    BigDecimal(d).setScale(2, RoundingMode.HALF_UP).toString()
