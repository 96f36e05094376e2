/*
 * Defers a fragment's one-time load until its view exists and it is shown to the user, then
 * reports each later show and hide. Both initData and setUserVisibleHint route through lazyLoad,
 * which runs onLazyLoad once and clears needLoad. After that, visibility changes and
 * onStart/onStop call onUserVisible and onUserInvisible instead. The flags needLoad, visibleToUser
 * and hasStopped decide which hook fires, and subclasses supply the one-time work through
 * onLazyLoad.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.view.View;

import com.valbetor.android.valbetor.main.market.root.fragment.ThemeResolver;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

public abstract class BaseFragmentLazy extends BaseFragment {
    protected boolean visibleToUser;
    private boolean needLoad = true;
    //防止进程在后台的onStart调用
    private boolean hasStopped = false;
    //onStart/onStop时是否自动回调onUserVisible/onUserInvisible
    private boolean autoLoadEnabled = true;
    //子页面视图已就绪的标记
    protected boolean isPrepared = false;
    //按当前主题取颜色和图片
    protected final ThemeResolver themeResolver = new ThemeResolver();

    /**
     * When false, onStart and onStop stop calling the visibility hooks; setUserVisibleHint still
     * calls them.
     */
    public void setAutoLoadEnabled(boolean autoLazyEnabled) {
        this.autoLoadEnabled = autoLazyEnabled;
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 as the layout id.
        return 0;
    }

    @Override
    protected void initData() {
        //isViewCreated是BaseFragment的变量
        lazyLoad();
    }

    @Override
    protected void initViews(View view) {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            // 1.可见状态下的第一次初始化 2.从不可见->可见的状态切换
            visibleToUser = true;
            // Until the first load succeeds, each show retries lazyLoad instead of calling
            // onUserVisible.
            if (needLoad) {
                lazyLoad();
            } else {
                onUserVisible();
            }
        } else {
            visibleToUser = false;
            onUserInvisible();
        }
    }

    //第一次初始化并且可见的时候调用
    protected void lazyLoad() {
        // All three conditions must hold, so whichever of initData or setUserVisibleHint happens
        // last triggers the load; needLoad is cleared afterwards so onLazyLoad never runs twice.
        if (isViewCreated && visibleToUser && needLoad) {
            onLazyLoad();
            // 每个Fargment只需要加载一次的初始化方法
            needLoad = false;
        }
    }

    //每次可见时调用
    protected void onUserVisible() {
    }

    //每次不可见时调用
    protected void onUserInvisible() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // hasStopped is false on the first onStart, so onUserVisible fires here only when the
        // fragment comes back after an onStop.
        if (hasStopped && getUserVisibleHint() && autoLoadEnabled) {
            onUserVisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        hasStopped = true;
        if (getUserVisibleHint() && autoLoadEnabled) {
            onUserInvisible();
        }
    }

    /**
     * 每个子Fargment需要加载一次的初始化方法
     */
    protected abstract void onLazyLoad();
}
