/*
 * Tracks open activities in one static list, in the order they were added, and treats the last
 * entry as the one on screen. Callers register an activity with addActivity and take it out with
 * removeActivity. The finish methods call finish on entries and drop them from the list. Only
 * creation of the holder object is synchronized; the list itself has no locking.
 */
package app.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStack {
    /**
     * The list below is static, so every caller shares it and this object holds no state of its
     * own.
     */
    public static ActivityStack instance;
    public static List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * 添加到列表
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 获取最外层的actvity，也就是当前所在界面的acvity
     */
    public Activity getTopActivity() {
        Activity topactivity = null;
        int index = activities.size();
        if (!activities.isEmpty()) {
            // An empty list gives null.
            topactivity = activities.get(index - 1);
        }
        return topactivity;
    }

    /**
     * 判断该类的实例是否存在
     */
    public boolean hasActivity(Class cls) {
        boolean hasActivity = false;
        for (Activity activity : activities) {
            // Matches the exact runtime class, so an instance of a subclass of cls does not count.
            if (activity.getClass().equals(cls)) {
                hasActivity = true;
            }
        }
        return hasActivity;
    }

    /**
     * 结束除该类之外的所有activity
     */
    public void finishActivitiesExcept(Class cls) {
        // Removing through the iterator lets entries be dropped during the loop without a
        // ConcurrentModificationException.
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (!activity.getClass().equals(cls)) {
                activity.finish();
                iterator.remove();
            }
        }
    }

    public boolean isOnlyActivity(Activity activity) {
        // Compares by reference, so it is true only when this very instance is the sole entry.
        return activities.size() == 1 && activities.get(0) == activity;
    }

    /**
     * 结束所有的actvity
     */
    public void finishAll() {
        // Null entries are skipped. The list is emptied only after every entry has been asked to
        // finish.
        for (int i = 0, size = activities.size(); i < size; i++) {
            if (null != activities.get(i)) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

    public void safelyFinishAll() {
        try {
            // Any exception from finishAll is printed and not rethrown.
            finishAll();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            // Skips finish for an activity that is already finishing, but still removes it from
            // the list.
            if (!activity.isFinishing()) {
                activity.finish();
            }
            activities.remove(activity);
        }
    }
}
