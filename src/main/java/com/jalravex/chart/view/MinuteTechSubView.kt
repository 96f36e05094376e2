/*
 * Shows one technical indicator below the minute chart, chosen by an integer style code. Setting
 * mTechStyle builds a renderer with createRender, asking the parent MinuteView whether volume is
 * replaced, and posts a chart refresh and title update. highlightEntry writes the indicator label
 * for the item under the cross line, and the delete button reports the current style to the
 * parent's delete listener.
 */
package com.jalravex.chart.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.chart.indicator.IndicatorNameResolver
import app.chart.model.CandleData
import app.chart.render.ChartRender
import app.chart.indicator2.AmoIndicator
import app.chart.indicator2.KdjIndicator
import app.chart.indicator2.MacdIndicator
import app.chart.indicator2.RsiRenderer
import app.chart.indicator2.VolumeIndicator

class MinuteTechSubView(context: Context, attrs: AttributeSet?) : CombineChartRenderView<CandleData>(context, attrs), View.OnClickListener {

  /**
   * Stays unset until mTechStyle is first assigned, even though techStyle starts at 12, so reading
   * it earlier throws.
   */
  override lateinit var render: ChartRender<CandleData>
  private var techStyle = 12
  override var mChartParent: DataChartGroup<CandleData>? = null

  var mTechStyle: Int
    get() = techStyle
    set(value) {
      // Without a parent the flag defaults to false; a parent of another type makes the cast fail.
      val isReplaceVol = (mChartParent as MinuteView?)?.isReplaceVol() ?: false
      render = createRender(isReplaceVol, value, context)
      // The refresh is queued on the view and gets the new style as an argument, so it does not
      // depend on techStyle being stored first.
      post { applyTechStyle(this@MinuteTechSubView, value) }
      techStyle = value
    }

  override fun onTechViewsFound() {
    mTechTitleView?.setText(resources.getText(IndicatorNameResolver.INSTANCE.getNameResId(techStyle)))
  }

  private var currentItem: CandleData? = null
  override fun highlightEntry(index: Int, t: CandleData?) {
    currentItem = t
    if (t == null) {
      // Shows "--" when no item is highlighted.
      mTechValueView?.text = "--"
    } else {
      mTechValueView?.setText(render.getLabel(t), TextView.BufferType.SPANNABLE)
    }
  }

  override fun onClick(v: View?) {
    if (v?.id == chartTechDeleteViewId) {
      (mChartParent as MinuteView?)?.mOnTechDeleteListener?.onTechDeleted(techStyle)
    }
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // Reattaches the delete listener on each layout, since the delete view may be found after
    // construction.
    mTechDeleteView?.setOnClickListener(this)
  }

  companion object {
    /**
     * Maps 1 to KDJ, 2 to MACD, 4 to RSI and 13 to AMO; 12 gives volume, or AMO built with false
     * when isReplaceVol is set; any other code, such as 3, falls back to MACD.
     */
    fun createRender(isReplaceVol: Boolean, period: Int, context: Context): ChartRender<CandleData> {
      return when (period) {
        1 -> KdjIndicator()
        2 -> MacdIndicator()
        4 -> RsiRenderer()
        13 -> AmoIndicator(context)
        12 -> if (isReplaceVol) AmoIndicator(
            context,
            false
        ) else VolumeIndicator(context, false)
        else -> MacdIndicator()
      }
    }

    private fun applyTechStyle(technologyView: MinuteTechSubView, period: Int) {
      technologyView.mChartParent?.invalidateChart()
      technologyView.mTechTitleView?.text = technologyView.resources.getText(IndicatorNameResolver.INSTANCE.getNameResId(period))
    }
  }
}
