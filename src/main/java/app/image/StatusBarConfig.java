package app.image;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes and placement of the system bars of an activity's screen, read once from the system
 * resources when built. The bar sizes are 0 where the system declares none.
 */
public class StatusBarConfig {

    private final int statusBarHeight;
    private final int navigationBarHeight;
    private final int navigationBarWidth;
    private final boolean hasNavigationBar;
    private final boolean navigationAtBottom;

    public StatusBarConfig(Activity activity, boolean translucentStatus, boolean translucentNavigation) {
        Resources res = activity.getResources();
        boolean portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        DisplayMetrics dm = res.getDisplayMetrics();
        float smallestWidthDp = Math.min(dm.widthPixels, dm.heightPixels) / dm.density;
        this.hasNavigationBar = hasNavBar(res);
        this.statusBarHeight = dimen(res, "status_bar_height");
        this.navigationBarHeight = hasNavigationBar
                ? dimen(res, portrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
        this.navigationBarWidth = hasNavigationBar ? dimen(res, "navigation_bar_width") : 0;
        // Phones move the bar to the side in landscape; tablets (600dp and up) keep it at the bottom.
        this.navigationAtBottom = smallestWidthDp >= 600 || portrait;
    }

    private static int dimen(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private static boolean hasNavBar(Resources res) {
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id == 0) {
            return false;
        }
        boolean has = res.getBoolean(id);
        // The emulator property overrides the resource: "1" means hardware keys, so no bar.
        String navKey = StatusBarTint.getNavKeyProperty();
        if ("1".equals(navKey)) {
            has = false;
        } else if ("0".equals(navKey)) {
            has = true;
        }
        return has;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public boolean hasNavigationBar() {
        return hasNavigationBar;
    }

    public boolean isNavigationAtBottom() {
        return navigationAtBottom;
    }

    public int getNavigationBarHeight() {
        return navigationBarHeight;
    }

    public int getNavigationBarWidth() {
        return navigationBarWidth;
    }
}
