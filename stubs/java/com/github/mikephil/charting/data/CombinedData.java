/* Stand-in for the MPAndroidChart 3.x chart library, which no registry reachable here serves: written from the app's callers. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** Line and bar data shown in one chart. Its data sets are the bar sets followed by the line sets. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public LineData getLineData() { return mLineData; }
    public BarData getBarData() { return mBarData; }

    /** The child data objects, bars first. */
    public List<ChartData> getAllData() {
        List<ChartData> all = new ArrayList<>();
        if (mBarData != null) all.add(mBarData);
        if (mLineData != null) all.add(mLineData);
        return all;
    }

    @Override
    public void notifyDataChanged() {
        mDataSets = new ArrayList<>();
        for (ChartData d : getAllData()) {
            d.notifyDataChanged();
            mDataSets.addAll(d.getDataSets());
        }
        calcMinMax();
    }

    /** The child data a highlight points at (by its data index), or null. */
    public ChartData getDataByHighlight(Highlight highlight) {
        List<ChartData> all = getAllData();
        int i = highlight.getDataIndex();
        return i < 0 || i >= all.size() ? null : all.get(i);
    }

    @Override
    public IDataSet<? extends Entry> getDataSetByHighlight(Highlight highlight) {
        if (highlight.getDataIndex() == -1) return super.getDataSetByHighlight(highlight);
        ChartData data = getDataByHighlight(highlight);
        return data == null ? null : data.getDataSetByIndex(highlight.getDataSetIndex());
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.getDataIndex() == -1) return super.getEntryForHighlight(highlight);
        ChartData data = getDataByHighlight(highlight);
        return data == null ? null : data.getEntryForHighlight(highlight);
    }
}
