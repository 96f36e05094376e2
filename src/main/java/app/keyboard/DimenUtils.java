package app.keyboard;

import android.content.res.Resources;

/** dp to px with the system display density, for thresholds that need no Context. */
public final class DimenUtils {

    private DimenUtils() {
    }

    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
