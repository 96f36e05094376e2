/*
 * Keeps a stack of route entries for open pages and turns URLs into ARouter navigations. navigate
 * resolves a route through UrlParser, drops empty routes and routes repeated via ClickGuard, fills
 * a Bundle with the route, web URL and query parameters, then starts navigation; entries are added
 * only through push.
 */
package app.router;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.util.BridgeLog;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Stack;

/**
 * Manages the route stack for page navigation.
 */
public class RouteStack {

    /**
     * The top is the newest page; goBack and removeRoute work from the top down.
     */
    public Stack<RouteEntry> stack;

    public RouteStack() {
        if (stack == null) stack = new Stack<>();
    }

    public Stack<RouteEntry> getStack() { return stack; }
    public int size() {
        return stack != null ? stack.size() : 0;
    }

    /**
     * Inject routed arguments into the given activity.
     */
    public void removeActivity(Activity activity) {
        ARouter.getInstance().inject(activity);
    }

    /**
     * Go back one page in the stack.
     */
    public void goBack() {
        // The bottom entry is never popped, so the first page stays.
        if (size() > 1) {
            RouteEntry pop = stack.pop();
            if (pop != null && pop.getActivity() != null) {
                pop.getActivity().finish();
            }
        }
    }

    /**
     * Remove a route entry by route URL.
     */
    public void removeRoute(String route) {
        // Scans from the top, so only the newest entry with this route is removed; its activity is
        // not finished.
        for (int i = stack.size()-1; i >= 0; i--) {
            RouteEntry entry = stack.get(i);
            if (route.equals(entry.getRoute())) {
                stack.remove(entry);
                return;
            }
        }
    }

    /**
     * Push a route entry onto the stack.
     */
    public void push(RouteEntry entry) {
        stack.push(entry);
    }

    /**
     * Navigate to a page.
     */
    public void navigate(String url, Bundle bundle) {
        UrlParser urlParser = new UrlParser();
        String route = urlParser.resolveRoute(url);
        if (TextUtils.isEmpty(route)) return;
        // The same route requested again within one second is dropped.
        if (ClickGuard.isDuplicate(route)) return;

        Bundle finalBundle = bundle != null ? bundle : new Bundle();
        finalBundle.putString("router", route);
        if (url.startsWith("ethApp://pub_web?url=")) {
            url = url.split("url=")[1];
        }
        if (url.startsWith("http")) finalBundle.putString("url", url);
        try {
            Bundle parse = urlParser.parse(url, finalBundle);
            ARouter.getInstance().build(route).with(parse).navigation();
        } catch (Exception e) {
            BridgeLog.log("JFRouter", "路由非法" + url);
            e.printStackTrace();
        }
    }
}
