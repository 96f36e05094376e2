package lib.core.base.common.util;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Reads the values that a page hands over as text.
 */
public class DataItem {

    /**
     * The colour of a "#RRGGBB" or "#AARRGGBB" text; when it is empty or not a colour, the colour
     * of defaultColor instead.
     */
    public static int parseColor(String color, String defaultColor) {
        if (!TextUtils.isEmpty(color)) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                // Not a colour: fall back below.
            }
        }
        return Color.parseColor(defaultColor);
    }
}
