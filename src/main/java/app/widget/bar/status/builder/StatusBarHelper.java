package app.widget.bar.status.builder;

import android.app.Activity;

/**
 * The status bar builder of {@link app.web.statusbar.StatusBarHelper} under the names that this
 * package's callers use.
 */
public class StatusBarHelper extends app.web.statusbar.StatusBarHelper.Builder {

    public StatusBarHelper(Activity activity) {
        super(activity);
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(activity);
    }

    public StatusBarHelper fitWindow(boolean fit) {
        fitsSystemWindows(fit);
        return this;
    }

    public StatusBarHelper statusBarColorRes(int colorRes) {
        statusBarColorValue(resolveColor(colorRes));
        return this;
    }

    /**
     * A colour value, not a resource (e.g. Color.TRANSPARENT).
     */
    @Override
    public StatusBarHelper statusBarColor(int color) {
        statusBarColorValue(color);
        return this;
    }

    public StatusBarHelper darkFont(boolean dark) {
        darkStatusBar(dark);
        return this;
    }

    public StatusBarHelper textColorRes(int colorRes) {
        statusBarTextColor(colorRes);
        return this;
    }
}
