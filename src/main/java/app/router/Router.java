package app.router;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;

import app.common.util.ConfigManager;

import java.util.Stack;

/**
 * Main router singleton that manages page navigation stack and URL-based routing.
 */
public class Router {

    public RouteStack routeStack;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed Router.
     */
    public volatile static Router instance;

    public Router() {
        this.routeStack = new RouteStack();
    }

    public static Router getInstance() {
        if(instance == null) {
            synchronized (Router.class) {
                if(instance == null) {
                    instance =  new Router();
                }
            }
        }
        return instance;
    }

    public Stack<RouteEntry> getStack() {
        return routeStack.getStack();
    }

    public void removeActivity(Activity activity) {
        routeStack.removeActivity(activity);
    }

    public void goBack() {
        routeStack.goBack();
    }

    /**
     * Each goBack stops at one entry, so a count larger than the stack leaves the bottom page
     * open.
     */
    public void goBackCount(int countStr) {
        for (int i = 0; i < countStr; i++) {
            goBack();
        }
    }

    public void goBackTo(String toRoute) {
        // The argument is a decimal page count, not a route. Non-numeric text throws
        // NumberFormatException.
        int countStr = Integer.parseInt(toRoute);
        goBackCount(countStr);
    }

    public void removeRoute(String route){
        routeStack.removeRoute(route);
    }

    public void backToMain() {
        backTo("/stagemall/main");
    }

    /**
     * Go back to a specific page in the stack.
     * Pops pages until the route is on top.
     */
    public void backTo(String route){
        if(TextUtils.isEmpty(route)) return;
        // Throwing for an absent route guarantees the loop below reaches a matching entry and
        // never calls lastElement on an empty stack.
        if(!isInStack(route)) throw new RuntimeException("堆栈中没有对应route，请检查你的代码 route" + route);

        while (true){
            RouteEntry last = getStack().lastElement();
            String lastRoute = last.getRoute();
            if (route.equals(lastRoute)){
                break;
            }
            goBack();
        }
    }

    public boolean isInStack(String route){
        if(TextUtils.isEmpty(route)) return false;
        for (RouteEntry entry : getStack()){
            if (route.equals(entry.getRoute())){
                return true;
            }
        }
        return false;
    }

    public void push(RouteEntry entry){
        routeStack.push(entry);
    }

    /**
     * Navigate to a page by URL without extra arguments.
     */
    public void open(String url){
        // Empty URLs stop here. open(url, bundle) passes them on, and navigate drops them when
        // resolveRoute returns "".
        if(!TextUtils.isEmpty(url)) open(url,null);
    }

    /**
     * Navigate to a page with a Bundle using URL-based routing.
     */
    public void open(String url,Bundle bundle){
        routeStack.navigate(url,bundle);
    }

    /**
     * Convert template page route format to actual route path.
     * e.g. "stagemall_temp" -> "/stagemall/temp"
     *
     * @param url Template page route
     * @return Actual route path
     */
    public static String toRoute(String url){
        // Only the first underscore becomes a slash: "stagemall_temp_a" gives "/stagemall/temp_a".
        return "/" + url.replaceFirst("_","/");
    }

    /**
     * Navigate to the main page with a specific tab and optional parameters.
     */
    public void openMainTab(String mainTabPath,Object mainParam){
        Bundle bundle = new Bundle();
        bundle.putString("mainTabKey",mainTabPath);
        ConfigManager.getInstance().putString("mainTabKey",mainTabPath);
        if (mainParam != null) {
            Gson gson = new Gson();
            bundle.putString("mainParams",gson.toJson(mainParam));
            ConfigManager.getInstance().putString("mainParams",gson.toJson(mainParam));
        }

        // This is neither an ethApp nor an http URL, so resolveRoute uses it unchanged as the
        // route.
        this.open("/stagemall/main",bundle);

    }

}
