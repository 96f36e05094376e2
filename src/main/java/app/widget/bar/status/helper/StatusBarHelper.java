package app.widget.bar.status.helper;

import android.app.Activity;

/**
 * The status bar builder of {@link app.web.statusbar.StatusBarHelper} under the names that this
 * package's callers use.
 */
public class StatusBarHelper extends app.web.statusbar.StatusBarHelper.Builder {

    public StatusBarHelper(Activity activity) {
        super(activity);
    }

    public static StatusBarHelper create(Activity activity) {
        return new StatusBarHelper(activity);
    }

    @Override
    public StatusBarHelper fitsSystemWindows(boolean fits) {
        super.fitsSystemWindows(fits);
        return this;
    }

    /**
     * The status bar colour, from a colour resource.
     */
    public StatusBarHelper setBackgroundColor(int colorRes) {
        statusBarColor(colorRes);
        return this;
    }

    /**
     * true: a light bar with dark icons.
     */
    public StatusBarHelper setLightStatusBar(boolean light) {
        darkStatusBar(light);
        return this;
    }

    public StatusBarHelper setTitleColor(int colorRes) {
        statusBarTextColor(colorRes);
        return this;
    }
}
