package app.ui;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus辅助工具类(发送消息，注册)
 */
public abstract class EventBusUtils {
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void removeSticky(Object event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * register is called only when the target is not yet registered, and unregister below only
     * when it is, so repeated calls are skipped.
     */
    public static void register(Object target) {
        if (!EventBus.getDefault().isRegistered(target)) {
            EventBus.getDefault().register(target);
        }
    }

    public static void unregister(Object target) {
        if (EventBus.getDefault().isRegistered(target)) {
            EventBus.getDefault().unregister(target);
        }
    }
}
