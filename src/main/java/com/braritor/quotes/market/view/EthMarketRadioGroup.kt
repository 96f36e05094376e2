/*
 * Draws a stock up/down distribution. bindData sets the down, flat and up weights on the radio bar
 * and colours the count labels by the user's colour setting. It then rebuilds nine bar entries,
 * one per change-range bucket, running from x=0 (largest fall) through x=4 (flat) to x=8 (largest
 * rise). The entry and colour lists are fields reused across calls, cleared at the start of each
 * bind and copied when handed to the chart. initChart runs once from init and gives the chart a
 * fixed, display-only look with no touch, legend, grid or y labels.
 */
package com.braritor.quotes.market.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.braritor.quotes.R
import com.braritor.quotes.market.bean.StokUpDowns
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import com.valbetor.common.base.BaseApplication

import app.util.getColor3
import app.util.getFormattedString
import app.util.inflateView
import app.ui.SpHelper

class EthMarketRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Parallel lists: colors[i] is the colour of the bar at entries[i], and both are rebuilt in
     * bindData.
     */
    private val entries = mutableListOf<BarEntry>()
    private val colors = mutableListOf<Int>()
    private val barChart: BarChart
    private val radioView: EthMarketRadioView
    private val downText: TextView
    private val upText: TextView

    init {
        inflateView(R.layout.eth_market_radio_view_group, true)
        orientation = LinearLayout.VERTICAL
        barChart = findViewById(R.id.barchart)
        barChart.setIsRoundBar(true)
        radioView = findViewById(R.id.market_radio)
        downText = findViewById(R.id.down_text)
        upText = findViewById(R.id.up_text)

        initChart()
    }

    private fun initChart() {
        barChart.apply {
            // An empty no-data text leaves the area blank until the first successful bind.
            setNoDataText("")

            setTouchEnabled(false)
            setDrawGridBackground(false)
            setDrawBorders(false)
            setDragEnabled(false)
            setScaleEnabled(false)
            description.setEnabled(false)
            axisRight.setEnabled(false)
            legend.setEnabled(false)

            setMinOffset(0f)
            setExtraBottomOffset(5f)

            xAxis.apply {
                setDrawAxisLine(true)
                setDrawGridLines(false)
                setAxisLineColor(getColor3(R.color.app_divider))
                setYOffset(5f)
                setTextSize(8f)
                setTextColor(getColor3(R.color.w_color_text3))
                setPosition(XAxis.XAxisPosition.BOTTOM)
                // Labels for the nine change-range buckets
                setValueFormatter { value: Float, axis: AxisBase? ->
                    when (value) {
                        // Matching is on the exact float values 0 through 7; 8, and any other
                        // value, takes the last label.
                        0f -> "≤-7%"
                        1f -> "-7~-5%"
                        2f -> "-5~-3%"
                        3f -> "-3~0%"
                        4f -> "0%"
                        5f -> "0~3%"
                        6f -> "3~5%"
                        7f -> "5~7%"
                        else -> "≥7%"
                    }
                }
            }

            axisLeft.apply {
                setDrawGridLines(false)
                setDrawAxisLine(false)
                // Twenty percent head room above the tallest bar leaves space for the value drawn
                // over it, while the axis stays pinned at zero.
                setSpaceTop(20f)
                setAxisMinimum(0f)
                setStartAtZero(true)
                // Blank labels hide the y scale, so bar heights are read from the value labels
                // instead.
                setValueFormatter { value: Float, axis: AxisBase? -> "" }
            }
        }
    }

    private fun renderBars(entries: List<BarEntry>, colors: List<Int>) {
        // The toList copies are needed because bindData clears and refills the field lists, which
        // would otherwise change the data set the chart is still drawing.
        val data = BarDataSet(entries.toList(), "")
        data.setValueTextSize(10f)
        data.setColors(colors.toList())
        // The same list is used for bars and value text, so each count is printed in its bar's
        // colour.
        data.setValueTextColors(colors.toList())
        data.setDrawValues(true)
        data.setValueFormatter(IntValueFormatter())
        val barData = BarData(data)
        // With bars one x unit apart, a width of 0.5 leaves a gap equal to the bar width.
        barData.setBarWidth(0.5f)
        // Nine entries give nine labels, one under each bucket.
        barChart.xAxis.setLabelCount(entries.size)
        barChart.data = barData
        barChart.invalidate()
    }

    fun bindData(datas: StokUpDowns) {
        // The flat count is both the radio bar's middle weight and the x=4 bar below.
        radioView.setWeights(datas.downCount, datas.noUpDownCount, datas.upCount)
        downText.text = getFormattedString(R.string.quo_hk_sh_sz_down, datas.downCount)
        upText.text = getFormattedString(R.string.quo_hk_sh_sz_up, datas.upCount)

        entries.clear()
        colors.clear()
        var colorDown = getColor3(R.color.app_price_down_txt)
        var colorUp = getColor3(R.color.app_price_up_txt)
        // A non-zero colour setting swaps the up and down colours
        if (0 != SpHelper.getIntOrDefault(BaseApplication.getInstance(), "sp_data", "stock_color_setting", 0)) {
            colorDown = getColor3(R.color.app_price_up_txt)
            colorUp = getColor3(R.color.app_price_down_txt)
        }
        downText.setTextColor(colorDown)
        upText.setTextColor(colorUp)

        // If any read of the range data throws, renderBars is skipped. The lists keep whatever was
        // added before the failure, and the chart keeps the last bars it drew.
        kotlin.runCatching {
            entries.add(BarEntry(0f, datas.upAndDownRangeDist.fallOneLevel.toFloat()))
            colors.add(colorDown)
            entries.add(BarEntry(1f, datas.upAndDownRangeDist.fallTwoLevel.toFloat()))
            colors.add(colorDown)
            entries.add(BarEntry(2f, datas.upAndDownRangeDist.fallThreeLevel.toFloat()))
            colors.add(colorDown)
            entries.add(BarEntry(3f, datas.upAndDownRangeDist.fallFourLevel.toFloat()))
            colors.add(colorDown)
            entries.add(BarEntry(4f, datas.noUpDownCount.toFloat()))
            colors.add(getColor3(R.color.app_price_other_txt))
            entries.add(BarEntry(5f, datas.upAndDownRangeDist.riseOneLevel.toFloat()))
            colors.add(colorUp)
            entries.add(BarEntry(6f, datas.upAndDownRangeDist.riseTwoLevel.toFloat()))
            colors.add(colorUp)
            entries.add(BarEntry(7f, datas.upAndDownRangeDist.riseThreeLevel.toFloat()))
            colors.add(colorUp)
            entries.add(BarEntry(8f, datas.upAndDownRangeDist.riseFourLevel.toFloat()))
            colors.add(colorUp)
        }.onSuccess {
            renderBars(entries, colors)
        }
    }

    internal class IntValueFormatter : IValueFormatter {
        override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
            // Counts are shown as whole numbers by truncation, so 12.0 prints "12" and 3.7 prints
            // "3".
            return if (value == 0f) "0" else value.toInt().toString()
        }
    }
}
