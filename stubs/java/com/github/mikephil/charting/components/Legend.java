/* Stand-in for the MPAndroidChart 3.x chart library, which no registry reachable here serves: written from the app's callers. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

/** The list of data set colours and labels drawn below the chart. */
public class Legend extends ComponentBase {

    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    private LegendForm mShape = LegendForm.SQUARE;
    private float mFormSize = 8f;
    private float mXEntrySpace = 6f;
    private float mFormToTextSpace = 5f;
    private boolean mWordWrap;

    public Legend() {
        mTextSize = Utils.convertDpToPixel(10f);
        mXOffset = Utils.convertDpToPixel(5f);
        mYOffset = Utils.convertDpToPixel(3f);
    }

    public void setForm(LegendForm shape) { mShape = shape; }
    public LegendForm getForm() { return mShape; }
    public void setFormSize(float size) { mFormSize = size; }
    public float getFormSize() { return mFormSize; }
    public void setXEntrySpace(float space) { mXEntrySpace = space; }
    public float getXEntrySpace() { return mXEntrySpace; }
    public void setFormToTextSpace(float space) { mFormToTextSpace = space; }
    public float getFormToTextSpace() { return mFormToTextSpace; }
    public void setWordWrapEnabled(boolean enabled) { mWordWrap = enabled; }
    public boolean isWordWrapEnabled() { return mWordWrap; }
}
