// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.compatible;

public interface CallBack {
    /** A task run by ThinkiveInitializer's scheduler. */
    interface SchedulerCallBack {
        void handler(MessageAction messageAction);
    }
}
