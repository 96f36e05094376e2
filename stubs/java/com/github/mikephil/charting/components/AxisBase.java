/* Stand-in for the MPAndroidChart 3.x chart library, which no registry reachable here serves: written from the app's callers. */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/** Range, labels, grid and limit lines of an axis. mEntries holds the label values after computeAxis. */
public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter mAxisValueFormatter;
    public float[] mEntries = new float[]{};
    public int mEntryCount;
    public int mDecimals;
    protected int mGridColor = Color.GRAY;
    protected float mGridLineWidth = 1f;
    protected int mAxisLineColor = Color.GRAY;
    protected float mAxisLineWidth = 1f;
    protected int mLabelCount = 6;
    protected boolean mForceLabels;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected boolean mCenterAxisLabels;
    protected DashPathEffect mGridDashPathEffect;
    protected DashPathEffect mAxisLineDashPathEffect;
    protected List<LimitLine> mLimitLines = new ArrayList<>();
    protected boolean mDrawLimitLineBehindData;
    protected boolean mCustomAxisMin;
    protected boolean mCustomAxisMax;
    public float mAxisMaximum;
    public float mAxisMinimum;
    public float mAxisRange;
    protected float mSpaceMin;
    protected float mSpaceMax;

    public AxisBase() {
        mTextSize = Utils.convertDpToPixel(10f);
        mXOffset = Utils.convertDpToPixel(5f);
        mYOffset = Utils.convertDpToPixel(5f);
    }

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }
    public void setCenterAxisLabels(boolean enabled) { mCenterAxisLabels = enabled; }
    public boolean isCenterAxisLabelsEnabled() { return mCenterAxisLabels && mEntryCount > 0; }
    public void setGridColor(int color) { mGridColor = color; }
    public int getGridColor() { return mGridColor; }
    public void setGridLineWidth(float width) { mGridLineWidth = Utils.convertDpToPixel(width); }
    public float getGridLineWidth() { return mGridLineWidth; }
    public void setAxisLineColor(int color) { mAxisLineColor = color; }
    public int getAxisLineColor() { return mAxisLineColor; }
    public void setAxisLineWidth(float width) { mAxisLineWidth = Utils.convertDpToPixel(width); }
    public float getAxisLineWidth() { return mAxisLineWidth; }

    /** Number of labels (2..25); with force, exactly that many, evenly spread over the range. */
    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = false;
    }

    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        mForceLabels = force;
    }

    public int getLabelCount() { return mLabelCount; }
    public boolean isForceLabelsEnabled() { return mForceLabels; }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) { mGranularityEnabled = enabled; }
    public float getGranularity() { return mGranularity; }

    public void addLimitLine(LimitLine l) { mLimitLines.add(l); }
    public void removeLimitLine(LimitLine l) { mLimitLines.remove(l); }
    public void removeAllLimitLines() { mLimitLines.clear(); }
    public List<LimitLine> getLimitLines() { return mLimitLines; }
    public void setDrawLimitLinesBehindData(boolean enabled) { mDrawLimitLineBehindData = enabled; }
    public boolean isDrawLimitLinesBehindDataEnabled() { return mDrawLimitLineBehindData; }

    public void setValueFormatter(IAxisValueFormatter f) { mAxisValueFormatter = f; }

    public IAxisValueFormatter getValueFormatter() {
        if (mAxisValueFormatter == null) mAxisValueFormatter = new DefaultValueFormatter(mDecimals);
        return mAxisValueFormatter;
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntryCount) return "";
        return getValueFormatter().getFormattedValue(mEntries[index], this);
    }

    public String getLongestLabel() {
        String longest = "";
        for (int i = 0; i < mEntryCount; i++) {
            String s = getFormattedLabel(i);
            if (s != null && s.length() > longest.length()) longest = s;
        }
        return longest;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void disableGridDashedLine() { mGridDashPathEffect = null; }
    public void setGridDashedLine(DashPathEffect effect) { mGridDashPathEffect = effect; }
    public DashPathEffect getGridDashPathEffect() { return mGridDashPathEffect; }

    public void enableAxisLineDashedLine(float lineLength, float spaceLength, float phase) {
        mAxisLineDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setAxisLineDashedLine(DashPathEffect effect) { mAxisLineDashPathEffect = effect; }
    public DashPathEffect getAxisLineDashPathEffect() { return mAxisLineDashPathEffect; }

    public float getAxisMaximum() { return mAxisMaximum; }
    public float getAxisMinimum() { return mAxisMinimum; }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - mAxisMinimum);
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - min);
    }

    public void resetAxisMaximum() { mCustomAxisMax = false; }
    public void resetAxisMinimum() { mCustomAxisMin = false; }
    public boolean isAxisMaxCustom() { return mCustomAxisMax; }
    public boolean isAxisMinCustom() { return mCustomAxisMin; }
    public void setSpaceMin(float space) { mSpaceMin = space; }
    public void setSpaceMax(float space) { mSpaceMax = space; }

    /** Sets the range from the data's min and max, unless fixed by the caller. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : (dataMin - mSpaceMin);
        float max = mCustomAxisMax ? mAxisMaximum : (dataMax + mSpaceMax);
        if (Math.abs(max - min) == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    /** Works out the label values (mEntries) for the range [min, max]. */
    public void computeAxisValues(float min, float max) {
        int labelCount = mLabelCount;
        double range = Math.abs(max - min);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            mEntries = new float[]{};
            mEntryCount = 0;
            return;
        }
        if (mForceLabels) {
            double step = range / (labelCount - 1);
            mEntries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) mEntries[i] = (float) (min + i * step);
            mEntryCount = labelCount;
            mDecimals = decimalsFor(step);
        } else {
            double raw = range / labelCount;
            double mag = Math.pow(10, Math.floor(Math.log10(raw)));
            double interval = mag;
            for (double m : new double[]{1, 2, 5, 10}) {
                interval = m * mag;
                if (interval >= raw) break;
            }
            if (mGranularityEnabled && interval < mGranularity) interval = mGranularity;
            double first = Math.ceil(min / interval) * interval;
            double last = Math.floor(max / interval) * interval;
            int n = 0;
            for (double f = first; f <= last + interval * 1e-6; f += interval) n++;
            mEntries = new float[n];
            double f = first;
            for (int i = 0; i < n; i++, f += interval) mEntries[i] = f == 0.0 ? 0f : (float) f;
            mEntryCount = n;
            mDecimals = decimalsFor(interval);
        }
    }

    private static int decimalsFor(double step) {
        if (step <= 0 || Double.isNaN(step) || Double.isInfinite(step)) return 0;
        return (int) Math.max(0, Math.ceil(-Math.log10(step)));
    }
}
