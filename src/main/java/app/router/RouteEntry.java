package app.router;

import android.app.Activity;

/**
 * Entry in the route stack containing route URL, Activity reference, and creation time.
 */
public class RouteEntry {

    public String route;
    public Activity activity;
    public long createTime;

    public RouteEntry(String route, Activity activity) {
        this.route = route;
        this.activity = activity;
        // Wall-clock milliseconds at construction.
        this.createTime = System.currentTimeMillis();
    }

    public Activity getActivity() { return activity; }
    public String getRoute() { return route; }
}
