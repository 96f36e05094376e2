package app.lib.common.view.layout.size;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Size conversions for views laid out in code.
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    /** dp to whole pixels for the given resources' display metrics. */
    public static int dpToPx(float dp, Resources resources) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }
}
