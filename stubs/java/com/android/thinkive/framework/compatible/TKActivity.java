// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.compatible;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.android.thinkive.framework.ThinkiveInitializer;

/**
 * The framework's base screen: subclasses supply the four setup hooks, and their tasks run on the
 * framework's scheduler. While it exists the screen is kept in the framework's list of open screens.
 */
public abstract class TKActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThinkiveInitializer.getInstance().pushActivity(getClass().getName(), this);
    }

    @Override
    protected void onDestroy() {
        ThinkiveInitializer.getInstance().popActivity(getClass().getName());
        super.onDestroy();
    }

    /** Whether the screen tints the status bar; this stand-in draws no status bar of its own. */
    protected boolean enableStatusBarColor() {
        return true;
    }

    /** 初始化views */
    protected abstract void findViews();

    /** 填充数据 */
    protected abstract void initData();

    /** 初始化控件 */
    protected abstract void initViews();

    /** 设置监听 */
    protected abstract void setListeners();

    /** 执行异步任务 */
    public void startTask(CallBack.SchedulerCallBack callBack) {
        ThinkiveInitializer.getInstance().getScheduler().start(callBack);
    }
}
