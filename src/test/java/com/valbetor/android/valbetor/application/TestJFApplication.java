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
 * no trade manager, which keeps the application that made it (its trade login state), and with an
 * empty FileProvider cache, which keeps the folders of the first test that shared a file.
 */
public class TestJFApplication extends JFApplication {

    @Override
    public void onCreate() {
        clear(de.greenrobot.event.EventBus.class, "defaultInstance");
        clear(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
        clear(com.valbetor.android.valbetor.transaction.business.JFTransManager.class, "instance");
        set(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        super.onCreate();
    }

    private static void clear(Class<?> owner, String name) {
        set(owner, name, null);
    }

    private static void set(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
