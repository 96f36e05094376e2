/*
 * Keeps a process-wide list of Activities in the order they were added and lets callers finish
 * them by position or by class. The list is a static field shared through the lazily created
 * singleton. addActivity appends, so getTopActivity returns the most recent entry. Each
 * finish-by-class method calls finish() on the matching activities and drops them through the
 * iterator's own remove, so removing during the loop does not throw
 * ConcurrentModificationException. Several public methods are alternate names that forward to the
 * others.
 */
package com.valbetor.android.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 维护Activity 的list集合。
 */
public class ActivityManagerUtil {

    /**
     * Static, so every reference to the class shares one list; insertion order is what
     * getTopActivity reads.
     */
    private static List<Activity> activities = new ArrayList<Activity>();

    private static ActivityManagerUtil instance;

    /**
     * Creates the instance on first call and checks again inside the class lock, so two racing
     * threads get one object.
     */
    public static ActivityManagerUtil getInstance() {
        if (instance == null) {
            synchronized (ActivityManagerUtil.class) {
                if (instance == null)
                    instance = new ActivityManagerUtil();
            }
        }
        return instance;
    }

    /**
     * 添加到Activity 的List里面
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 从Activity 的List里面移除，未结束的先finish
     */
    public void removeActivity(Activity activity) {
        // Null is ignored. An activity that is not in the list is still finished, and remove then
        // just returns false.
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
            activities.remove(activity);
        }
    }

    public Activity getTopActivity() {
        int size = activities.size();
        Activity activity = null;
        if (!activities.isEmpty()) {
            // The last element is the most recent add; an empty list gives null.
            activity = activities.get(size - 1);
        }
        return activity;
    }

    /**
     * 结束并清空所有Activity
     */
    public void finishAll() {
        // Null entries are skipped. The list is cleared only after the loop, so it is empty on
        // return.
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            if (null != activities.get(i)) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

    public void finishAllSafely() {
        try {
            // Any exception from finishAll is printed and swallowed. If it is thrown partway
            // through the loop, the list is left uncleared.
            finishAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 只保留指定类的activity
     */
    public void finishActivitiesExceptOne(Class<?> cls) {
        for (Iterator<Activity> iter = activities.iterator(); iter.hasNext();) {
            Activity activity = iter.next();
            // Exact class match only: an instance of a subclass of cls counts as different and is
            // finished.
            if (!activity.getClass().equals(cls)) {
                activity.finish();
                iter.remove();
            }
        }
    }

    public void finishActivitiesExcept(Class<?> cls1, Class<?> cls2) {
        for (Iterator<Activity> iter = activities.iterator(); iter.hasNext();) {
            Activity activity = iter.next();
            if (null != activity) {
                // An activity survives if its class equals either argument. Passing the same class
                // twice acts like finishActivitiesExceptOne.
                if (!activity.getClass().equals(cls1) && !activity.getClass().equals(cls2)) {
                    activity.finish();
                    iter.remove();
                }
            }

        }

    }

    /**
     * 是否打开了指定的Activity
     */
    public boolean isActivityOpen(Class<?> cls) {
        for (Iterator<Activity> iter = activities.iterator(); iter.hasNext();) {
            Activity activity = iter.next();
            // Returns true on the first exact class match; subclasses do not count.
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /*
     * Other names the callers use for the members above.
     */

    /** As getTopActivity. */
    public Activity currentActivity() {
        return getTopActivity();
    }

    /** As getTopActivity. */
    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    /** As finishActivitiesExceptOne. */
    public void popAllExceptionOne(Class<?> cls) {
        finishActivitiesExceptOne(cls);
    }

    /** As finishActivitiesExcept: keeps the activities of the two classes. */
    public void finishActivities(Class<?> cls1, Class<?> cls2) {
        finishActivitiesExcept(cls1, cls2);
    }

    /**
     * Finishes and drops every activity of the given class.
     */
    public void finishActivity(Class<?> cls) {
        for (Iterator<Activity> iter = activities.iterator(); iter.hasNext();) {
            Activity activity = iter.next();
            // Removes every matching entry, not just the first one found.
            if (activity != null && activity.getClass().equals(cls)) {
                activity.finish();
                iter.remove();
            }
        }
    }

}
