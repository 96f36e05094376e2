package app.chart.timesharing

import android.content.Context
import android.graphics.DashPathEffect
import android.view.View
import com.braritor.litecommonlib.http.databean.ProfitEntity
import com.braritor.litehomemodule.R
import com.braritor.litehomemodule.model.TabEntity
import com.braritor.litehomemodule.view.ProfitMarkerView
import com.flyco.tablayout.CommonTabLayout
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.valbetor.common.base.BaseApplication
import f.l.c.a.d.k_2
import app.util.UiUtils as UtilUiUtils
import app.ui.UiUtils
import java.util.ArrayList

class ProfitChartHelper {

    /**
     * Single shared instance. The helper keeps no fields, so all state lives on the chart and tab
     * passed in.
     */
    companion object {
        @JvmStatic
        val instance: ProfitChartHelper = ProfitChartHelper()
    }

    fun setupChart(chart: LineChart) {
        configureChart(chart)
    }

    private fun configureChart(chart: LineChart) {
        chart.setAutoScaleMinMaxEnabled(false)
        chart.isDragEnabled = true
        chart.setDoubleTapToZoomEnabled(false)
        chart.description?.g(false)
        chart.setFocusable(true)
        chart.legend?.g(false)
        chart.setMinOffset(2f)
        chart.xAxis?.g(true)
        chart.xAxis?.d0(XAxis.XAxisPosition.BOTTOM)
        chart.xAxis?.O(false)
        chart.xAxis?.N(false)
        chart.xAxis?.M(true)
        // Dashes and gaps of 15px each, with the phase set to 1dp converted to pixels.
        chart.xAxis?.I(
            DashPathEffect(floatArrayOf(15f, 15f, 15f, 15f),UiUtils.dpToPx(1f))
        )
        chart.xAxis?.H(UtilUiUtils.getColor2(R.color.color_79858B))
        chart.xAxis?.J(1f)
        chart.axisLeft?.g(false)
        chart.axisLeft?.v0(0f)
        chart.axisLeft?.w0(0f)
        chart.axisRight?.g(false)
        chart.setDrawBorders(false)
        chart.setTouchEnabled(true)
        chart.isHighlightPerDragEnabled = true
        chart.isHighlightPerTapEnabled = true
        // The marker is built from the application context rather than the chart's context.
        val mv = ProfitMarkerView(BaseApplication.getInstance(), R.layout.layout_home_marker_profit)
        mv.setChartView(chart)
        chart.marker = mv
    }

    fun setupTabs(tab: CommonTabLayout, context: Context) {
        val mTabEntities: ArrayList<f.j.a.a.a_2> = ArrayList()
        mTabEntities.add(TabEntity(context.getString(R.string.IPO056)))
        mTabEntities.add(TabEntity(context.getString(R.string.IPO057)))
        mTabEntities.add(TabEntity(context.getString(R.string.IPO058)))
        mTabEntities.add(TabEntity(context.getString(R.string.IPO059)))
        mTabEntities.add(TabEntity(context.getString(R.string.IPO060)))
        tab.setTabData(mTabEntities)
        tab.setIconVisible(false)
        // The index is zero-based, so this selects the third of the five tabs.
        tab.setCurrentTab(2)
    }

    /**
     * Java callers see this method as setProfitData1.
     */
    @JvmName("setProfitData1")
    fun setProfitData(profitChart: LineChart, list: List<ProfitEntity>?) {
        profitChart.q(null)

        val values: ArrayList<Entry> = ArrayList()
        // A null or empty list hides the chart but keeps its layout space. It returns before the
        // marker gets the list, so the marker keeps its previous data.
        if (list.isNullOrEmpty()) {
            profitChart.visibility = View.INVISIBLE
            return
        }
        profitChart.visibility = View.VISIBLE

        val max = list.maxOf { it.assistValue }
        var maxf = max.toFloat()
        // An all-zero list would give 0 here. Forcing 1 keeps the value passed below above zero
        // (1.01). For example, a max of 200 gives 202.
        if (maxf == 0f) maxf = 1f

        profitChart.axisLeft?.K(maxf *1.01f)
        profitChart.axisLeft?.L(0f)


        (profitChart.marker as ProfitMarkerView).setData(list)
        for (i in list.indices) {
            // X is the list index, so points are evenly spaced and line up with the marker's list.
            values.add(Entry(i.toFloat(), list[i].assistValue.toFloat()))
        }

        val set: LineDataSet
        val data = profitChart.data as? k_2
        // Existing chart data reuses its first set, so that set's styling is kept. Otherwise a new
        // set is created and styled below. Either way the set is wrapped in fresh data afterwards.
        if (data != null && data.i() > 0) {
            set = data.h(0) as LineDataSet
            set.K0(values)
            data.v()
            profitChart.y()
        } else {
            set = LineDataSet(values, "")
            set.z0(YAxis.AxisDependency.LEFT)
            set.A0(UtilUiUtils.getColor2(R.color.color_327FFF))
            set.T0(1f)
            set.M0(UtilUiUtils.getColor2(R.color.app_sub_txt))
            set.N0(false)
            set.a1(false)
            set.Y0(3f)
            set.O0(0.5f)
        }
        val lineData: k_2 = k_2(set)
        lineData.w(false)
        profitChart.data = lineData
        profitChart.invalidate()
    }

}
