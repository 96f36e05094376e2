package app.ui;

import q.b.a.f_2;

/**
 * EventBus辅助工具类(发送消息，注册)
 */
public abstract class EventBusUtils {
    public static void post(Object event) {
        f_2.d().b(event);
    }

    public static void postSticky(Object event) {
        f_2.d().m(event);
    }

    public static void removeSticky(Object event) {
        f_2.d().p(event);
    }

    /**
     * r is called only when k returns false for the target, and u below only when k returns true,
     * so repeated calls are skipped.
     */
    public static void register(Object target) {
        if (!f_2.d().k(target)) {
            f_2.d().r(target);
        }
    }

    public static void unregister(Object target) {
        if (f_2.d().k(target)) {
            f_2.d().u(target);
        }
    }
}
