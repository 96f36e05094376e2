package com.valbetor.android.valbetor.application;

import java.lang.reflect.Field;

/**
 * The application of every Robolectric test (Robolectric takes Test + the manifest's application
 * class when the tests hold one). Each test gets a new application, as a new process would, but
 * the default EventBuses are static and outlive it in the one test JVM. An event that a background
 * thread posts to a main-thread subscriber after a test's last idle waits as a message on the main
 * looper, which Robolectric empties between tests: that bus then counts its main-thread delivery
 * as running and queues every later main-thread event for good (a later test's list or room info
 * never shows). So each application starts, as a process does, with new default buses, and with
 * no trade manager, which keeps the application that made it (its trade login state).
 */
public class TestJFApplication extends JFApplication {

    @Override
    public void onCreate() {
        clear(de.greenrobot.event.EventBus.class, "defaultInstance");
        clear(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
        clear(com.valbetor.android.valbetor.transaction.business.JFTransManager.class, "instance");
        super.onCreate();
    }

    private static void clear(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
