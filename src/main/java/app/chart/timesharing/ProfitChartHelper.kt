/*
 * Configures a line chart and a five-tab layout for a profit view, and loads profit entries into
 * the chart. setupChart must run before setProfitData, because it installs the ProfitMarkerView
 * that setProfitData casts and passes the list to. Each entry's assistValue is plotted against its
 * list index on a hidden left axis running from zero to just above the maximum.
 */
package app.chart.timesharing

import android.content.Context
import android.graphics.DashPathEffect
import android.view.View
import com.braritor.litecommonlib.http.databean.ProfitEntity
import com.braritor.litehomemodule.R
import com.braritor.litehomemodule.model.TabEntity
import com.braritor.litehomemodule.view.ProfitMarkerView
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.valbetor.common.base.BaseApplication
import com.github.mikephil.charting.data.LineData
import app.util.UiUtils as UtilUiUtils
import app.ui.UiUtils
import java.util.ArrayList

/**
 * Holds no state; the companion's instance is one shared object, exposed to Java through a static
 * getter.
 */
class ProfitChartHelper {

    companion object {
        @JvmStatic
        val instance: ProfitChartHelper = ProfitChartHelper()
    }

    fun setupChart(chart: LineChart) {
        configureChart(chart)
    }

    /**
     * Hides the legend, description and both y axes, leaving only a dashed bottom x-axis line
     * without labels; tapping or dragging moves the highlight that the marker shows.
     */
    private fun configureChart(chart: LineChart) {
        chart.setAutoScaleMinMaxEnabled(false)
        chart.isDragEnabled = true
        chart.setDoubleTapToZoomEnabled(false)
        chart.description?.setEnabled(false)
        chart.setFocusable(true)
        chart.legend?.setEnabled(false)
        chart.setMinOffset(2f)
        chart.xAxis?.setEnabled(true)
        chart.xAxis?.setPosition(XAxis.XAxisPosition.BOTTOM)
        chart.xAxis?.setDrawLabels(false)
        chart.xAxis?.setDrawGridLines(false)
        chart.xAxis?.setDrawAxisLine(true)
        // Dashes are 15 on and 15 off, with a phase of 1 dp converted to pixels.
        chart.xAxis?.setAxisLineDashedLine(
            DashPathEffect(floatArrayOf(15f, 15f, 15f, 15f),UiUtils.dpToPx(1f).toFloat())
        )
        chart.xAxis?.setAxisLineColor(UtilUiUtils.getColor2(R.color.color_79858B))
        chart.xAxis?.setAxisLineWidth(1f)
        chart.axisLeft?.setEnabled(false)
        // With zero padding, the left axis spans exactly the minimum and maximum that
        // setProfitData sets.
        chart.axisLeft?.setSpaceTop(0f)
        chart.axisLeft?.setSpaceBottom(0f)
        chart.axisRight?.setEnabled(false)
        chart.setDrawBorders(false)
        chart.setTouchEnabled(true)
        chart.isHighlightPerDragEnabled = true
        chart.isHighlightPerTapEnabled = true
        // setProfitData casts chart.marker to ProfitMarkerView, so that cast fails on a chart that
        // never went through this setup.
        val mv = ProfitMarkerView(BaseApplication.getInstance(), R.layout.layout_home_marker_profit)
        mv.setChartView(chart)
        chart.marker = mv
    }

    fun setupTabs(tab: CommonTabLayout, context: Context) {
        val mTabEntities: ArrayList<CustomTabEntity> = ArrayList()
        mTabEntities.add(TabEntity(context.getString(R.string.IPO056)))
        mTabEntities.add(TabEntity(context.getString(R.string.IPO057)))
        mTabEntities.add(TabEntity(context.getString(R.string.IPO058)))
        mTabEntities.add(TabEntity(context.getString(R.string.IPO059)))
        mTabEntities.add(TabEntity(context.getString(R.string.IPO060)))
        tab.setTabData(mTabEntities)
        tab.setIconVisible(false)
        // Starts on the third of the five tabs (index 2).
        tab.setCurrentTab(2)
    }

    /**
     * Java callers see this method as setProfitData1.
     */
    @JvmName("setProfitData1")
    fun setProfitData(profitChart: LineChart, list: List<ProfitEntity>?) {
        // Clears any highlight first, so the marker does not keep showing a point from the
        // previous data.
        profitChart.highlightValues(null)

        val values: ArrayList<Entry> = ArrayList()
        // A null or empty list hides the chart but keeps its layout space. It returns before the
        // marker or data set change, so the old values stay in the chart.
        if (list.isNullOrEmpty()) {
            profitChart.visibility = View.INVISIBLE
            return
        }
        profitChart.visibility = View.VISIBLE

        val max = list.maxOf { it.assistValue }
        var maxf = max.toFloat()
        // A zero maximum becomes 1 so the axis is never zero-high. For example, a maximum of 200
        // gives an axis top of 202, which is 1% headroom.
        if (maxf == 0f) maxf = 1f

        profitChart.axisLeft?.setAxisMaximum(maxf *1.01f)
        profitChart.axisLeft?.setAxisMinimum(0f)


        (profitChart.marker as ProfitMarkerView).setData(list)
        // x is the list index, so entry i lines up with list[i] in the list given to the marker.
        for (i in list.indices) {
            values.add(Entry(i.toFloat(), list[i].assistValue.toFloat()))
        }

        val set: LineDataSet
        val data = profitChart.data
        // Reuses the first existing set with its original styling and swaps only its values;
        // otherwise it builds and styles a new set. Both paths then wrap the set in a fresh
        // LineData.
        if (data != null && data.getDataSetCount() > 0) {
            set = data.getDataSetByIndex(0) as LineDataSet
            set.values = values
            data.notifyDataChanged()
            profitChart.notifyDataSetChanged()
        } else {
            set = LineDataSet(values, "")
            set.setAxisDependency(YAxis.AxisDependency.LEFT)
            set.setColor(UtilUiUtils.getColor2(R.color.color_327FFF))
            set.setLineWidth(1f)
            set.setHighLightColor(UtilUiUtils.getColor2(R.color.app_sub_txt))
            set.setDrawHorizontalHighlightIndicator(false)
            set.setDrawCircles(false)
            set.setCircleRadius(3f)
            set.setHighlightLineWidth(0.5f)
        }
        val lineData: LineData = LineData(set)
        lineData.setDrawValues(false)
        profitChart.data = lineData
        profitChart.invalidate()
    }

}
