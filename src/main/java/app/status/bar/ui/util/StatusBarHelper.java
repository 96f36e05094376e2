package app.status.bar.ui.util;

import android.app.Activity;
import android.content.res.Resources;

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

    /**
     * The system's status bar height in pixels (0 when the system names none).
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * true: a light bar with dark icons.
     */
    public StatusBarHelper setLightStatusBar(boolean light) {
        darkStatusBar(light);
        return this;
    }

    /**
     * View.SYSTEM_UI_FLAG_* values added to the window's flags; 0 adds none.
     */
    public StatusBarHelper setStatusBarFlag(int flag) {
        systemUiFlags(flag);
        return this;
    }

    public StatusBarHelper setDarkFont(boolean dark) {
        darkStatusBar(dark);
        return this;
    }

    /**
     * The status bar colour, from a colour resource.
     */
    public StatusBarHelper setBackgroundColor(int colorRes) {
        statusBarColor(colorRes);
        return this;
    }
}
