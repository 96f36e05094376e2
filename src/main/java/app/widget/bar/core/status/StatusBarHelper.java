package app.widget.bar.core.status;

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

    public StatusBarHelper setDarkFont(boolean dark) {
        darkStatusBar(dark);
        return this;
    }

    public StatusBarHelper setStatusBarColor(int colorRes) {
        statusBarColor(colorRes);
        return this;
    }

    /**
     * true: a light navigation bar with dark buttons.
     */
    public StatusBarHelper setLightNavigationBar(boolean light) {
        darkNavigationBar(light);
        return this;
    }

    public StatusBarHelper setTitleColor(int colorRes) {
        statusBarTextColor(colorRes);
        return this;
    }
}
