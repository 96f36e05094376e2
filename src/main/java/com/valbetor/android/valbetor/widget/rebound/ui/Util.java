package com.valbetor.android.valbetor.widget.rebound.ui;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Unit conversion for the spring views.
 */
public class Util {

    public static int dpToPx(float dp, Resources res) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }
}
