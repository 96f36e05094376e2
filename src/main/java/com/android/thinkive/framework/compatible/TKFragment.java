/*
 * Abstract base fragment that reports lifecycle and visibility changes to the SensorsData
 * auto-track helper and lets subclasses hand asynchronous work to their host activity. Each
 * overridden callback runs the framework behaviour first through super, then notifies the helper
 * with the same arguments. Subclasses supply the four view and data setup hooks; nothing here
 * calls them, so when they run is up to the subclass.
 */
package com.android.thinkive.framework.compatible;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class TKFragment extends Fragment {


    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * 初始化views
     */
    protected abstract void findViews();

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 填充数据
     */
    protected abstract void initData();

    /**
     * 设置监听
     */
    protected abstract void setListeners();

    /**
     * 执行异步任务
     */
    public void startTask(CallBack.SchedulerCallBack callBack) {
        // The task is passed on only when the host is a TKFragmentActivity. With any other host,
        // or when the fragment is detached and getActivity returns null, the callback is silently
        // dropped.
        FragmentActivity activity = getActivity();
        if (activity instanceof TKFragmentActivity) {
            ((TKFragmentActivity) activity).startTask(callBack);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
