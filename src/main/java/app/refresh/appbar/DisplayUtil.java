package app.refresh.appbar;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp 与 px 换算
 */
public class DisplayUtil {
    /**
     * 创建时读取的屏幕密度
     */
    public float density;

    /**
     * Density is read once here from the system display metrics, so dpToPxScaled does not see
     * later density changes.
     */
    public DisplayUtil() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        density = displayMetrics.density;
    }


    /**
     * @param dpValue the dp value to be converted
     * @return a result to px
     */
    public int dpToPxScaled(float dpValue) {
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel, e.g. 10
        // dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * @param dpValue the dp value to be converted
     * @return a result to px
     */
    public static int dpToPx(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @param pxValue the px value to be converted
     * @return a result to dp
     */
    public static float pxToDp(int pxValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // No rounding here, so the result may be fractional, e.g. 45 px at density 2 gives 22.5.
        return pxValue / density;
    }
}
