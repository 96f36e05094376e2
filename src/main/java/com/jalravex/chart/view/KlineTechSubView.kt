/*
 * Shows one technical indicator below the main chart. Setting mTechStyle picks a renderer through
 * createRender, then on a later message-loop pass redraws the parent and updates the title.
 * highlightEntry writes that renderer's label for the highlighted candle into the value view, and
 * a tap on the delete view reports mTechStyle to the parent KlineView's delete listener. render is
 * assigned only by the mTechStyle setter, so that setter must run before highlightEntry receives a
 * non-null value.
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
import app.chart.indicator2.ArBrIndicator
import app.chart.indicator2.CrIndicator
import app.chart.indicator2.DifMaIndicator
import app.chart.indicator2.DmaIndicator
import app.chart.indicator2.KdjIndicator
import app.chart.indicator2.MacdIndicator
import app.chart.indicator2.ObvIndicator
import app.chart.indicator2.RsiRenderer
import app.chart.indicator2.VolumeIndicator
import app.chart.indicator2.VrRenderer
import app.chart.indicator2.WrIndicator

class KlineTechSubView(context: Context, attrs: AttributeSet?) :
    CombineChartRenderView<CandleData>(context, attrs),
    View.OnClickListener {
    override lateinit var render: ChartRender<CandleData>
    override var mChartParent: DataChartGroup<CandleData>? = null
    private var lastValue: CandleData? = null
    var mTechStyle = 12
        set(style) {
            // The cast needs the parent to be a KlineView or null. Its isReplaceVol decides what
            // style 12 draws, and a null parent counts as false.
            val parent = mChartParent as KlineView?
            render = createRender(
                parent?.isReplaceVol ?: false,
                style,
                getContext()
            )
            // Posted so the redraw and title change run after the current call returns. The
            // runnable reads style, because the field is only written afterwards.
            post(Runnable {
                mChartParent?.invalidateChart()
                mTechTitleView?.setText(
                    getResources().getText(
                        IndicatorNameResolver.INSTANCE.getNameResId(style)
                    )
                )
            })
            field = style
        }

    override fun onTechViewsFound() {
        mTechTitleView?.setText(
            getResources().getText(
                IndicatorNameResolver.INSTANCE.getNameResId(mTechStyle)
            )
        )
    }

    override fun highlightEntry(index: Int, value: CandleData?) {
        lastValue = value
        // A null value shows "--", otherwise the renderer's label is set as spannable text.
        if (value == null) {
            mTechValueView?.setText("--")
        } else {
            mTechValueView?.setText(render.getLabel(value), TextView.BufferType.SPANNABLE)
        }
    }

    override fun onClick(v: View?) {
        if (v != null && v.getId() == chartTechDeleteViewId) {
            val parent: KlineView? = mChartParent as KlineView?
            parent?.mOnTechDeleteListener?.onTechDeleted(mTechStyle)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Rebinding after every layout pass puts the listener on whatever delete view exists by
        // then.
        mTechDeleteView?.setOnClickListener(this)
    }

    companion object {
        /**
         * Style 12 gives AmoIndicator only when isReplaceVol is true, while 13 always does.
         * Unmapped types such as 9 or 10 fall back to KdjIndicator.
         */
        fun createRender(isReplaceVol: Boolean, type: Int, context: Context): ChartRender<CandleData> {
            when (type) {
                1 -> return MacdIndicator()
                2 -> return KdjIndicator()
                3 -> return DmaIndicator()
                4 -> return RsiRenderer()
                5 -> return DifMaIndicator()
                6 -> return CrIndicator()
                7 -> return VrRenderer()
                8 -> return WrIndicator()
                11 -> return ObvIndicator()
                12 -> return if (isReplaceVol) AmoIndicator(context) else VolumeIndicator(context)
                13 -> return AmoIndicator(context)
                14 -> return ArBrIndicator()
            }
            return KdjIndicator()
        }
    }
}
