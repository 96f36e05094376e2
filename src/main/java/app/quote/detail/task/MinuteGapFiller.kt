/*
 * Extends IndicatorManagerBase so that minute-chart points separated by more than one step are
 * padded with copies of the preceding point before being stored. resetItems passes the whole list
 * through insertGaps, while appendItems pads in place as it adds new points, and only in
 * "five_day" mode. A step is one minute, or four minutes in "five_day" mode. fillGap inserts mins
 * - 1 copies, each one step later than the last. Gaps ending on a session edge from isSessionEdge,
 * or outside "five_day" at 13:00 from noonOf, are left unpadded so session breaks stay empty.
 */
package app.quote.detail.task

import com.braritor.quotes.detail.bean.MinuteModel
import com.valbetor.quolib.utils.MarketUtils
import app.chart.model.CandleStats
import app.chart.model.IndicatorManagerBase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 分时图数据缺失补齐工具类（间隔大于一分钟的补齐）
 */
class MinuteGapFiller(
    private val marketType: Int,
    private var minuteType: String,
) : IndicatorManagerBase() {
    private var dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    fun getMinuteType(): String {
        return minuteType
    }

    /**
     * 计算两个时间点相差时间分钟
     */
    fun minutesBetween(
        start: CandleStats,
        end: CandleStats,
        fiveDay: Boolean,
    ): Int {
        // Integer division truncates: points 150000 ms apart give 2 in one-minute mode but 150000
        // / 240000 = 0 in "five_day" mode.
        return ((end.iTime() - start.iTime()) / ((if (fiveDay) 4 else 1) * 60000)).toInt()
    }

    /**
     * 时间判断当前时间是否是开盘时间或者是收盘时间
     */
    fun isSessionEdge(t: Long): Boolean {
        // 编写上午开盘时间 数据
        val morningStartTime: Long = Calendar.getInstance().apply {
            time = Date(t)
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 30)
            set(Calendar.SECOND, 0)
        }.timeInMillis

        // 编写上午收盘时间 数据
        val morningStopTimeNH: Long = Calendar.getInstance().apply {
            time = Date(t)
            set(Calendar.HOUR_OF_DAY, 13)
            set(Calendar.MINUTE, 2)
            set(Calendar.SECOND, 0)
        }.timeInMillis

        // 编写上午收盘时间 数据
        val morningStopTime = Calendar.getInstance().apply {
            time = Date(t)
            set(Calendar.HOUR_OF_DAY, 13)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }.timeInMillis

        // 编写下午收盘时间 数据
        val eveningStopTime = Calendar.getInstance().apply {
            time = Date(t)
            set(Calendar.HOUR_OF_DAY, 15)
            set(Calendar.MINUTE, 58)
            set(Calendar.SECOND, 0)
        }.timeInMillis
        // 编写下午收盘时间 数据
        val eveningStopTimeF = Calendar.getInstance().apply {
            time = Date(t)
            set(Calendar.HOUR_OF_DAY, 15)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }.timeInMillis
        // Milliseconds are never reset, so they come from t and a match depends only on hour,
        // minute and second in the default time zone. Markets where isCode120To140 holds match
        // only 9:30:00, group F markets match 9:30:00 or 13:02:00, and all others match 9:30:00 or
        // 13:00:00.
        return when {
            MarketUtils.isCode120To140(marketType) -> {
                t == morningStartTime
            }
            MarketUtils.isCodeGroupF(marketType) -> {
                t == morningStopTimeNH || t == morningStartTime
            }
            else -> {
                t == morningStopTime || t == morningStartTime
            }
        }
    }

    /**
     * 重写添加数据方法，追加 [news] 时补齐间隔超过一分钟的数据
     */
    override fun appendItems(news: List<CandleStats>) {
        // count is captured first so that setBorderColor receives how many entries were added,
        // fill copies included.
        val count = items.size
        var previous = items.lastOrNull()
        for (curr in news) {
            if (previous != null) {
                //判断是否超过1分钟间隔
                val mins =
                    minutesBetween(previous, curr, getMinuteType() == "five_day")
                //处理数据间间隔超过1分钟，需要填充数据
                if (mins > 1) {
                    // Only "five_day" mode pads during append; other modes add new points as they
                    // come.
                    if (getMinuteType() == "five_day") {
                        if (!isSessionEdge(curr.iTime())) {
                            fillGap(items, previous, mins)
                        }
                    }
                }
            }
            // curr becomes the next previous, so each new point is compared with the one just
            // stored, not with a fill copy.
            items.add(curr)
            previous = curr
        }
        setBorderColor(items.size - count)
    }

    /**
     * Padding is applied before the base class stores the list.
     */
    override fun resetItems(news: List<CandleStats>) {
        super.resetItems(insertGaps(news))
    }

    /**
     * 用上一个 [previous] 的数据填充 [mins] - 1 个数据
     */
    fun fillGap(list: MutableList<CandleStats>, previous: CandleStats, mins: Int) {
        for (i in 1 until mins) {
            val item = MinuteModel()
            item.run {
                // Example: with previous at 10:00 and mins = 3 in one-minute mode, copies at 10:01
                // and 10:02 are added; in "five_day" mode each step is 240000 ms. Price, average,
                // volume and last are all copied from previous.
                time = previous.iTime() + i * (1 * 60000) * (if (getMinuteType() == "five_day") 4 else 1)
                close = previous.iClose()
                averge = previous.iAverage()
                volume = previous.iVolume()
                open = previous.iOpen()
                high = previous.iHigh()
                low = previous.iLow()
                last = previous.iLast()
            }
            list.add(item)
        }
    }

    /**
     * 处理数据间间隔超过1分钟，需要填充数据
     */
    fun insertGaps(list: List<CandleStats>): List<CandleStats> {
        val result = mutableListOf<CandleStats>()
        var previous: CandleStats? = null
        list.forEach { curr ->
            if (previous != null) {
                val mins =
                    minutesBetween(
                        previous!!,
                        curr,
                        getMinuteType() == "five_day"
                    )
                if (mins > 1) {
                    // "five_day" mode skips gaps that end on a session edge. Other modes skip only
                    // gaps ending exactly at 13:00:00. Because noonOf returns 0 for isCode120To140
                    // markets, those markets pad every gap.
                    if (getMinuteType() == "five_day") {
                        if (!isSessionEdge(curr.iTime())) {
                            fillGap(result, previous!!, mins)
                        }
                    } else {
                        //13点开盘数据需要过滤
                        if (curr.iTime() != noonOf(curr.iTime())) {
                            fillGap(result, previous!!, mins)
                        }
                    }
                }
            }
            result.add(curr)
            previous = curr
        }
        return result
    }

    /**
     * 返回 [t] 当天13:00:00的时间戳
     */
    fun noonOf(t: Long): Long {
        // Returning 0 makes the equality check in insertGaps fail for any normal timestamp.
        return if (MarketUtils.isCode120To140(marketType)) {
            0L
        } else {
            // As in isSessionEdge, the millisecond field is kept from t.
            Calendar.getInstance().apply {
                time = Date(t)
                set(Calendar.HOUR_OF_DAY, 13)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }.timeInMillis
        }
    }
}
