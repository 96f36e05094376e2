/* Stand-in for the MPAndroidChart 3.x chart library, which no registry reachable here serves: written from the app's callers. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/** Entries drawn as pie slices. */
public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {

    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private float mSliceSpace;
    private float mSelectionShift = Utils.convertDpToPixel(18f);
    private ValuePosition mXValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition mYValuePosition = ValuePosition.INSIDE_SLICE;
    private int mValueLineColor = Color.BLACK;
    private float mValueLineWidth = 1f;
    private float mValueLinePart1OffsetPercentage = 75f;
    private float mValueLinePart1Length = 0.3f;
    private float mValueLinePart2Length = 0.4f;
    private boolean mValueLineVariableLength = true;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    @Override public float getSliceSpace() { return mSliceSpace; }
    public void setSliceSpace(float spaceDp) { mSliceSpace = Utils.convertDpToPixel(Math.max(0f, Math.min(20f, spaceDp))); }
    @Override public float getSelectionShift() { return mSelectionShift; }
    public void setSelectionShift(float shift) { mSelectionShift = Utils.convertDpToPixel(shift); }
    @Override public ValuePosition getXValuePosition() { return mXValuePosition; }
    public void setXValuePosition(ValuePosition p) { mXValuePosition = p; }
    @Override public ValuePosition getYValuePosition() { return mYValuePosition; }
    public void setYValuePosition(ValuePosition p) { mYValuePosition = p; }
    /** Puts both the x and the y value at the given position. */
    public void setValuePosition(ValuePosition p) {
        mXValuePosition = p;
        mYValuePosition = p;
    }

    @Override public int getValueLineColor() { return mValueLineColor; }
    public void setValueLineColor(int color) { mValueLineColor = color; }
    @Override public float getValueLineWidth() { return mValueLineWidth; }
    public void setValueLineWidth(float width) { mValueLineWidth = width; }
    @Override public float getValueLinePart1OffsetPercentage() { return mValueLinePart1OffsetPercentage; }
    public void setValueLinePart1OffsetPercentage(float p) { mValueLinePart1OffsetPercentage = p; }
    @Override public float getValueLinePart1Length() { return mValueLinePart1Length; }
    public void setValueLinePart1Length(float l) { mValueLinePart1Length = l; }
    @Override public float getValueLinePart2Length() { return mValueLinePart2Length; }
    public void setValueLinePart2Length(float l) { mValueLinePart2Length = l; }
    @Override public boolean isValueLineVariableLength() { return mValueLineVariableLength; }
    public void setValueLineVariableLength(boolean variable) { mValueLineVariableLength = variable; }
}
