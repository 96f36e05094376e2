/*
 * Shared base for the app's fragments. onCreateView inflates getLayoutId(); onViewCreated then
 * runs initViews, sticky EventBus registration, initData, theme-receiver registration and a first
 * updateTheme, in that order. While the fragment is paused it stays off the EventBus unless
 * isKeepEventBusInBackground is set, and onDestroy always unregisters it. Activity results are
 * forwarded to child fragments, and visibility changes are reported to the analytics agent.
 */
package com.valbetor.android.valbetor.utils.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

@Instrumented
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreate; it stays null when the host is not a BaseActivity, because the failed cast
     * is caught and logged.
     */
    public BaseActivity baseActivity;
    protected JFApplication application;

    /**
     * Fragment在后台时是否保留EventBus注册
     */
    protected boolean isKeepEventBusInBackground = false;

    //标记数据是否已经被初始化
    protected boolean isDataInitialized = false;
    //标记view是否创建
    protected boolean isViewCreated = false;

    /**
     * Assigned in onViewCreated, before the theme receiver is registered, so the receiver never
     * sees it null.
     */
    protected ThemeManager themeManager;

    private LocalBroadcastManager localBroadcastManager;
    /**
     * Same handling as the activity's theme receiver: store the new theme type from "key_theme",
     * then call updateTheme.
     */
    private BroadcastReceiver themeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent == null ? null : intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (BaseActivity.THEME_CHANGED_ACTION.equals(action)) {
                    int themeKey = intent.getIntExtra("key_theme", 0);
                    themeManager.setThemeType(themeKey);
                    updateTheme();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isViewCreated is set before initViews, and isDataInitialized only after initData
        // returns.
        isViewCreated = true;
        themeManager = ThemeManager.getInstance();
        initViews(view);
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
        initData();
        isDataInitialized = true;

        // Registered for each created view and unregistered in onDestroyView, so a recreated view
        // registers again.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BaseActivity.THEME_CHANGED_ACTION);
        localBroadcastManager.registerReceiver(themeBroadcastReceiver, intentFilter);

        // Applies the current theme once without waiting for a broadcast.
        updateTheme();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        localBroadcastManager.unregisterReceiver(themeBroadcastReceiver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            baseActivity = (BaseActivity) getActivity();
        } catch (Exception e) {
            Logger.d("BaseFragment", "activity no extend BaseActivity");
        }
        // Assumes the fragment is attached by onCreate; getActivity() must not be null here.
        application = (JFApplication) getActivity().getApplication();
    }

    public BaseTitleBarActivity getTitleBarActivity() {
        try {
            // Returns null when the host activity is not a BaseTitleBarActivity.
            BaseTitleBarActivity titleBarActivity = (BaseTitleBarActivity) getActivity();
            return titleBarActivity;
        } catch (Exception e) {}
        return null;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    protected abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // Registration follows visibility unless the flag is set; onPause removes it again.
        if (!isKeepEventBusInBackground) {
            if(!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().registerSticky(this);
            }
        }
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        if (!isKeepEventBusInBackground) {
            if(EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    public void onEvent(BaseFragment event) {

    }


    public boolean isActivityUnavailable() {

        // True when the fragment has no host activity or has been detached.
        return getActivity() == null || isDetached();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After normal handling, the result goes to every non-null child fragment.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports hide/show changes to the GrowingIO analytics agent.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Empty visibility hooks for subclasses to override.
     */
    public void onFragmentVisible() {
    }

    public void onFragmentInvisible() {
    }

    public void updateTheme() {}
}
