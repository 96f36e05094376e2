/* Stand-in for the MPAndroidChart 3.x chart library, which no registry reachable here serves: written from the app's callers. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** Entries drawn as bars. */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int mBarShadowColor = Color.rgb(215, 215, 215);
    private int mHighLightColor = Color.BLACK;
    private int mHighLightAlpha = 120;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    @Override public int getBarShadowColor() { return mBarShadowColor; }
    public void setBarShadowColor(int color) { mBarShadowColor = color; }
    @Override public int getHighLightColor() { return mHighLightColor; }
    public void setHighLightColor(int color) { mHighLightColor = color; }
    @Override public int getHighLightAlpha() { return mHighLightAlpha; }
    public void setHighLightAlpha(int alpha) { mHighLightAlpha = alpha; }
}
