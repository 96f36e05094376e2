// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.compatible;

import androidx.fragment.app.FragmentActivity;

import com.android.thinkive.framework.ThinkiveInitializer;

/** The framework's host of TKFragments: their tasks run on the framework's scheduler. */
public class TKFragmentActivity extends FragmentActivity {

    /** 执行异步任务 */
    public void startTask(CallBack.SchedulerCallBack callBack) {
        ThinkiveInitializer.getInstance().getScheduler().start(callBack);
    }
}
