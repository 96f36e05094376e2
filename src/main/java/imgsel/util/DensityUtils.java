/*
 * Converts dp to whole pixels, with the added 0.5 rounding the result; for example, 10 dp at
 * density 2.75 gives 27.5 + 0.5 = 28.
 */
package imgsel.util;

import android.content.Context;

public abstract class DensityUtils {
    public static int dp2px(Context c, float dp) {
        float density = c.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
