/*
 * Draws an arc-shaped gauge on MPAndroidChart's PieChart. Every constructor calls initChart, which
 * styles the chart as a thin ring spanning 210 degrees from a start angle of 165 degrees, turns
 * touch off and fills both color lists. setPieValues then rebuilds the shared entries list from up
 * to three values, picks the matching color list and redraws. initChart has to run before
 * setPieValues because the colors come from those lists.
 */
package com.braritor.liteusermodule.user.view

import android.content.Context
import android.util.AttributeSet
import com.braritor.liteusermodule.R
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.formatter.PercentFormatter

class DealItemPieChat : PieChart {
    @JvmField val entries=mutableListOf<PieEntry>()
    @JvmField val threeSliceColors = mutableListOf<Int?>()
    @JvmField val twoSliceColors=mutableListOf<Int?>()
    constructor(context:Context?):super(context){
        initChart(context)
    }
    constructor(context:Context?,attributeSet:AttributeSet?):super(context,attributeSet){
        initChart(context)
    }
    constructor(context:Context?,attributeSet:AttributeSet?,defStyleRes:Int):super(context,attributeSet,defStyleRes){
        initChart(context)
    }
    fun initChart(context: Context?){
        setNoDataText("")
        setUsePercentValues(true)
        description.isEnabled = false
        isDrawHoleEnabled=true
        context?.resources?.getColor(R.color.app_page_bg)?.let { setHoleColor(it) }
        // The hole radius is a percent of the chart radius, so only the outer 3.5 percent is drawn
        // as the ring.
        holeRadius=96.5f
        transparentCircleRadius=0f
        setDrawCenterText(false)
        //closeable mouse event
        isRotationEnabled=false
        isHighlightPerTapEnabled=false
        //set angle to arc
        setMaxAngle(210f)
        rotationAngle=165f
        legend.isEnabled = false

        threeSliceColors.add(context?.resources?.getColor(R.color.color_FF5001))
        threeSliceColors.add(context?.resources?.getColor(R.color.color_2E94FF))
        threeSliceColors.add(context?.resources?.getColor(R.color.color_02C708))

        twoSliceColors.add(context?.resources?.getColor(R.color.color_FF5001))
        twoSliceColors.add(context?.resources?.getColor(R.color.color_2E94FF))
    }
    fun setPieValues(one:Float,two:Float,three:Float){
        entries.clear()
        val aa=if(one<0) 0f else one
        val bb=if(two<0) 0f else two
        val cc=if(three<0) 0f else three
        // Each clamped value is scaled by 100 and raised by 33, so a zero still shows a slice. For
        // example, 0.2 becomes 53 and 0 becomes 33.
        val firstColumn=aa*100f+33f
        val secondColumn=bb*100f+33f
        val threeColumn=cc*100f+33f
        entries.add(PieEntry(firstColumn))
        entries.add(PieEntry(secondColumn))
        // The third slice is added only for a positive value, and the same test picks the color
        // list, so the slice count matches the color count.
        if(three>0){
            entries.add(PieEntry(threeColumn))
        }
        val dataSet=PieDataSet(entries,"")
        dataSet.sliceSpace = 3f
        dataSet.setColors(if(three>0) threeSliceColors else twoSliceColors)
        data= PieData(dataSet).apply {
            setDrawValues(false)
            setValueFormatter(PercentFormatter())
        }
        invalidate()
    }
}
