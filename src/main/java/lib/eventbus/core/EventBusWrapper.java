package lib.eventbus.core;

import org.greenrobot.eventbus.EventBus;

/**
 * 进程内默认事件总线的入口
 */
public class EventBusWrapper {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
