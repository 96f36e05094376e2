/*
 * Groups the minute main chart with its MinuteTechSubView panels. Cross-line labels give the
 * close, its percent change and the time, formatted by the main renderer's "MINUTE" slot. The x
 * axis shows a fixed label array set through setXTimeArry instead of values derived from the
 * visible items. Each colour setter first stamps every item with the final item's close, and
 * changing subChartSize restyles the panels from the config's periodB list.
 */
package com.jalravex.chart.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleStats
import app.chart.render.MinuteCompositeRenderer
import app.chart.paint.DecimalMath
import app.chart.paint.ViewUtils
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.min

class MinuteView(context: Context, attrs: AttributeSet) : ChartCrossLineGroup<CandleStats>(context, attrs) {
  override var screenCount = 242
    set(x) {
      field = x
      setTextColor(x)
    }
  private var xTimeArray: Array<String>? = null
  /**
   * Returns null when there are no items or the index is out of range; the label order is close,
   * percent change, time.
   */
  override fun getCrossLineLabels(x: Float, crossLineIndex: Int): Array<String?>? {
    dataChartObservable?.items?.let {
      val item = it.getOrNull(crossLineIndex) ?: return null
      var close: String? = "--"
      var last = "--"
      val renderer = mainChartView?.render as? MinuteCompositeRenderer
      val chartRender = renderer?.renderers?.get("MINUTE")
      // Without a "MINUTE" renderer both value labels stay "--" and only the time is real.
      if (chartRender != null) {
        close = chartRender.formatValue(item.iClose().toDouble())
        last = DecimalMath.percentChange(item.iClose(), item.iLast())
      }
      return arrayOf(close, last, timeFormat.format(item.iTime()))
    }
    return null
  }

  override fun getCrossLineValue(x: Float, crossLineIndex: Int): Float? {
    return dataChartObservable?.items?.getOrNull(crossLineIndex)?.iClose()
  }

  private var supportFling2 = false
  private var supportScroll2 = false
  private var supportScale2 = false
  private var replaceVol = false
  /**
   * The two range items are ignored; a copy of the stored labels is passed on whenever both the
   * labels and the axis view exist.
   */
  override fun drawRange(mXCsysView: XCsysView?, iChart: CandleStats, iChart1: CandleStats) {
    if (xTimeArray != null && mXCsysView != null) {
      xTimeArray?.copyOf()?.let {
        mXCsysView.setLabels(*it)
      }
    }
  }

  override var timeFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
  override var supportFling: Boolean
    get() = supportFling2
    set(supportFling) {
      this.supportFling2 = supportFling
    }
  override var isSupportScroll: Boolean
    get() = supportScroll2
    set(supportScroll) {
      this.supportScroll2 = supportScroll
    }
  override var isSupportScale: Boolean
    get() = supportScale2
    set(supportScale) {
      this.supportScale2 = supportScale
    }
  private var subChartSize3 = 0

  /**
   * Every item receives the close of the last item; with closes 10, 11 and 12, each item gets 12.
   */
  fun updateLastClose() {
    dataChartObservable?.items?.lastOrNull()?.let { last ->
      dataChartObservable?.items?.forEach {
        it.setLastClose(last.iClose())
      }
    }
  }

  /**
   * Refreshing last close before the superclass call means the new colours are applied with
   * current values; the same holds for the two setters below.
   */
  override fun setTextColor(size: Int) {
    updateLastClose()
    super.setTextColor(size)
  }

  override fun setBorderColor(size: Int) {
    updateLastClose()
    super.setBorderColor(size)
  }

  override fun setFillColor(x: Int) {
    updateLastClose()
    super.setFillColor(x)
  }

  var showBlingClosePoint = false
    set(value) {
      // Forwarded only when the main chart is a MinuteMainView.
      field = value
      (mainChartView as? MinuteMainView)?.showBlingClosePoint = value
    }

  override var subChartSize: Int
    get() = subChartSize3
    set(chartSize) {
      // Setting the current size again does nothing.
      if (chartSize != subChartSize) {
        resizeSubCharts(chartSize)

        // Only the first min(chartSize, periodB.size) panels are styled; with chartSize 3 and two
        // periodB entries, panels 0 and 1 get styles and panel 2 keeps its own.
        for (i in 0 until min(chartSize, ChartConfigHolder.config.periodB.size)) {
          // Panels are looked up by their index as the view tag; the nested view must be a
          // MinuteTechSubView or the cast fails.
          val child = ViewUtils.findFirstNested(findViewWithTag<View>(i)) as MinuteTechSubView?
          child?.mTechStyle = (ChartConfigHolder.config.periodB)[i]
          child?.post { refreshChart(this@MinuteView) }
        }
        invalidateChart()
        // The stored size changes only after the loop, so the getter still reports the old size
        // while panels are restyled.
        subChartSize3 = chartSize
      }
    }

  fun getXTimeArry(): Array<String>? {
    return xTimeArray
  }

  fun setXTimeArry(xTimeArry: Array<String>?) {
    xTimeArray = xTimeArry
    // Storing the labels also redraws the x axis through drawRange.
    refreshRange(mXCsysView)
  }

  fun isReplaceVol(): Boolean {
    return replaceVol
  }

  /**
   * Only read when a panel's mTechStyle is next set, so existing panel renderers are not rebuilt
   * here.
   */
  fun setReplaceVol(replaceVol: Boolean) {
    this.replaceVol = replaceVol
  }

  companion object {
    private fun refreshChart(chartView: MinuteView) {
      chartView.notifyCurrentItem()
    }
  }
}
