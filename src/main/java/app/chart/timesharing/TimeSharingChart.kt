/*
 * Draws an intraday price line for one quote into a line chart using a single shared instance.
 * bindChart stores the chart and quote data, applies fixed chart settings, then builds the points.
 * Each raw row becomes a TimeSharingItem. Gaps of more than one minute are filled with flat copies
 * of the previous minute, except at the session start. Points are plotted by position rather than
 * by time, and a dashed line marks the previous close.
 */
package app.chart.timesharing

import android.text.TextUtils
import app.quote.format.PriceFormatter
import app.util.UiUtils
import com.braritor.litecommonlib.http.databean.OptionListMainData
import com.braritor.litehomemodule.R
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.valbetor.common.utils.EMarketType
import com.valbetor.quolib.utils.ChartType
import com.valbetor.quolib.vo.TimeSharingItem
import java.util.Calendar
import java.util.Date

/**
 * description：分时图
 */
class TimeSharingChart {
    /**
     * Set only by bindChart; every other method does nothing while it is null.
     */
    private var chart: LineChart? = null
    /**
     * Quote whose stockType picks the x range and session start, and whose timeData rows, preClose
     * and changePct feed the chart.
     */
    private var data: OptionListMainData? = null


    companion object {
        /**
         * One shared object, so the chart and data from the most recent bindChart are the ones
         * every later call uses.
         */
        private var instance: TimeSharingChart = TimeSharingChart()

        @JvmStatic
        fun getInstance(): TimeSharingChart {
            return instance
        }
    }

    fun bindChart(chart: LineChart, data: OptionListMainData) {
        // The chart and data must both be stored before configureChart, because configureChart
        // reads data.stockType to choose the x-axis maximum.
        this.chart = chart
        this.data = data
        configureChart()
        updateChart()
    }


    // 美股返回 0，其他市场返回当天 13:00 的时间戳
    fun getSessionStartMillis(time: Long, stockType: String?): Long {
        // For US quotes, 0 is never equal to a real point's time, so the session-start exception
        // never stops gap filling there.
        if (TextUtils.equals(stockType, EMarketType.US.toString())) {
            return 0L
        }
        val date = Date(time)
        // Uses the device's default time zone, and keeps the milliseconds of the input because
        // only hour, minute and second are reset.
        val cal = Calendar.getInstance()
        cal.time = date
        cal[Calendar.HOUR_OF_DAY] = 13
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        return cal.timeInMillis
    }

    /**
     * Appends count - 1 synthetic points after item, one per step of one minute, or four minutes
     * when isSx is true. Example: item at 9:31 with count 4 adds 9:32, 9:33 and 9:34. A count
     * below 2 adds nothing.
     */
    fun fillMissingMinutes(
        fixedList: ArrayList<TimeSharingItem>,
        item: TimeSharingItem,
        count: Int,
        isSx: Boolean
    ) {
        var index = 1
        for (i in count downTo 2) {
            val newItem = TimeSharingItem().apply {
                // The step is multiplied by index, not i, so the first added point is exactly one
                // step after item.
                timeMills = item.timeMills + 60 * 1000 * (if (isSx) 4 else 1) * index
                nowPrice = item.nowPrice
                averagePrice = item.averagePrice
                // Filled points carry price, average and open forward but report no turnover.
                turnover = "0"
                this.open = item.open
            }
            index++
            fixedList.add(newItem)
        }
    }


    fun updateChart() {
        populateChartData()
    }

    /**
     * Rebuilds every point from data.timeData.data on each call. If that list is null, nothing
     * happens.
     */
    fun populateChartData() {
        val entries = mutableListOf<Entry>()
        data?.timeData?.data?.let {
            val fixedList = ArrayList<TimeSharingItem>()
            for (i in 0 until it.size) {
                val e = it[i]
                val item = TimeSharingItem().apply {
                    // The time is parsed through Double, so a value written like "1.7E12" still
                    // yields whole milliseconds.
                    timeMills = "${e[0]}".toDouble().toLong()
                    nowPrice = "${e[1]}"
                    averagePrice = "${e[2]}"
                    turnover = "${e[3]}"
                    this.open = "${e[4]}"
                }
                // 当前点正好是当天 13:00 时不补点
                if (i != 0 && minutesBetween(
                        fixedList[fixedList.lastIndex],
                        item,
                        false
                    ) > 1 && (item.timeMills != getSessionStartMillis(
                        item.timeMills,
                        data?.stockType
                    ))
                ) {
                    // Example: previous point 11:28 and current 11:31 give a gap of 3, so 11:29
                    // and 11:30 are inserted. The gap uses whole-minute integer division, so 90
                    // seconds counts as 1 and adds nothing.
                    fillMissingMinutes(
                        fixedList,
                        fixedList[fixedList.lastIndex],
                        minutesBetween(fixedList[fixedList.lastIndex], item, false),
                        false
                    )
                }
                // The real point is added after any filler, which keeps fixedList in time order.
                fixedList.add(item)
            }

            for (i in 0 until fixedList.size) {
                // x is the list position, not the timestamp. Filled minutes therefore keep points
                // evenly spaced, and nowPrice must parse as a float or this throws.
                entries.add(Entry(i.toFloat(), fixedList[i].nowPrice.toFloat()))
            }

            val chartDataMap = chart?.data

            // The first render builds the data set, color and limit line. Later renders only swap
            // the values, so the line color set here is not recomputed.
            if (chartDataMap == null || chartDataMap.getDataSetCount() <= 0) {
                val info = LineDataSet(entries, "")
                info.axisDependency = YAxis.AxisDependency.LEFT
                if ((data?.changePct) != null) {
                    // The color depends on changePct through PriceFormatter.getPriceColor. A
                    // missing changePct gives the subdued text color instead.
                    info.setColor(
                        UiUtils.getColor(PriceFormatter.getPriceColor(data?.changePct?.toDouble() ?: 0.0)))
                } else {
                    info.setColor(UiUtils.getColor(R.color.app_sub_txt))
                }
                info.setDrawCircles(false)
                info.setLineWidth(1f)
                info.setHighlightEnabled(false)
                info.setDrawHorizontalHighlightIndicator(false)
                val dataSets = mutableListOf<ILineDataSet>()
                dataSets.add(info)
                val lineData = LineData(*dataSets.toTypedArray())
                lineData.setDrawValues(false)
                chart?.setData(lineData)

                // The `!!` chain throws if timeData or preClose is missing.
                val line = LimitLine(data!!.timeData!!.preClose!!.toFloat(), "")
                line.setLineWidth(0.7f)
                line.isEnabled = true
                line.setLineColor(UiUtils.getColor(R.color.app_divider))
                line.enableDashedLine(3f, 3f, 0f)
                chart?.axisLeft?.setDrawLimitLinesBehindData(false)
                // Existing limit lines are cleared first, so repeated updates leave exactly one
                // previous-close line.
                chart?.axisLeft?.removeAllLimitLines()
                chart?.axisLeft?.addLimitLine(line)

                chart?.invalidate()
            } else {
                // Assumes the only data set is the LineDataSet created in the branch above.
                val set = chartDataMap.getDataSetByIndex(0) as LineDataSet
                set.values = entries

                val line = LimitLine(data!!.timeData!!.preClose!!.toFloat(), "")
                line.setLineWidth(0.7f)
                line.setLineColor(UiUtils.getColor(R.color.app_divider))
                line.enableDashedLine(3f, 3f, 0f)
                chart?.axisLeft?.setDrawLimitLinesBehindData(false)
                chart?.axisLeft?.removeAllLimitLines()
                chart?.axisLeft?.addLimitLine(line)

                // The data is notified first so its min and max are recomputed before the chart
                // recalculates its layout.
                chartDataMap.notifyDataChanged()
                chart?.notifyDataSetChanged()
            }
        }
    }


    /**
     * Returns the whole number of steps from the first item to the second, truncated toward zero.
     * A negative result means the second item is earlier.
     */
    fun minutesBetween(
        firstMinute: TimeSharingItem,
        secondMinute: TimeSharingItem,
        isSx: Boolean = false
    ): Int {
        val minuteMills = 60 * 1000 * (if (isSx) 4 else 1)
        return ((secondMinute.timeMills - firstMinute.timeMills) / minuteMills).toInt()
    }

    fun configureChart() {
        chart?.apply {
            setAutoScaleMinMaxEnabled(false)
            setTouchEnabled(false)
            isDragEnabled = false
            isDoubleTapToZoomEnabled = false
            setNoDataText(UiUtils.getStringRes(R.string.no_data_available))
            description?.isEnabled = false
            isFocusable = false
            legend?.isEnabled = false
            // The x axis is hidden, but its maximum is the market's full-day point count. A
            // partial day therefore fills only its share of the width.
            xAxis?.isEnabled = false

            // A null stockType becomes "null", matches neither market, and falls through to
            // ONE_DAY.
            if (TextUtils.equals(this@TimeSharingChart.data?.stockType.toString(), EMarketType.HK.toString())) {
                xAxis?.setAxisMaximum(ChartType.HK_ONE_DAY.pointNum.toFloat())
            } else if (TextUtils.equals(this@TimeSharingChart.data?.stockType.toString(), EMarketType.US.toString())) {
                xAxis?.setAxisMaximum(ChartType.US_ONE_DAY.pointNum.toFloat())
            } else {
                xAxis?.setAxisMaximum(ChartType.ONE_DAY.pointNum.toFloat())
            }


            // The left axis stays enabled while drawing nothing visible. The data set depends on
            // it, and the previous-close limit line is attached to it.
            axisLeft?.isEnabled = true
            axisLeft?.setDrawAxisLine(false)
            axisLeft?.setDrawZeroLine(false)
            axisLeft?.setDrawGridLines(false)
            axisLeft?.setDrawLabels(false)

            axisRight?.isEnabled = false
        }

    }
}
