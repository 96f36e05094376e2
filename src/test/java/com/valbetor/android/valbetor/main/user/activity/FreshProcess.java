package com.valbetor.android.valbetor.main.user.activity;

import com.valbetor.android.valbetor.main.user.business.UserManager;

import java.lang.reflect.Field;

/**
 * Each Robolectric test gets a new application, as a new process would, but static singletons
 * outlive it in the one test JVM: UserManager keeps the first application, and the default
 * EventBus keeps every screen of earlier tests subscribed. Both are dropped before a test, and
 * JFUtils' trade unlock time, which an earlier test's unlock leaves set, goes back to none.
 */
final class FreshProcess {

    private FreshProcess() {
    }

    static void reset() throws Exception {
        clear(UserManager.class, "instance");
        clear(de.greenrobot.event.EventBus.class, "defaultInstance");
        Field unlocked = com.valbetor.android.valbetor.utils.JFUtils.class.getDeclaredField("tradeUnlockTime");
        unlocked.setAccessible(true);
        unlocked.setLong(null, 0L);
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
