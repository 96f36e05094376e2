/*
 * Fragment base for ViewPager pages that loads data once, the first time the page is both created
 * and visible to the user. lazyLoad needs three flags: isPrepare from onViewCreated, isUserVisible
 * from setUserVisibleHint, and needLoadData, which it clears after calling onLazyLoad. Whichever
 * comes last, view creation or the visible hint, triggers the load. Later visibility changes and
 * pause/resume cycles go to onUserVisible and onUserInvisible instead.
 */
package com.valbetor.common.base;

import android.view.View;

/**
 * Fragment的基类
 * 知识点/重难点: ViewPager+Fragment 实现懒加载的逻辑
 */
public abstract class BaseLazyFragment extends BaseFragment {

    public boolean isUserVisible;//是否可见状态
    public boolean needLoadData = true;//标记判断是第一次可见
    public boolean hasPaused = false; // 标志位，判断生命周期方法 onPause() 是否执行
    public boolean isLazyEnabled = true;//标记，是否需要执行懒加载

    /**
     * 初始化view的各控件
     */
    @Override
    protected void initView(View view) {
    }

    @Override
    protected int getLayoutResource() {
        return 0;
    }

    /**
     * 按fragment的展示而进行数据加载的前置条件: 在onViewCreated方法执行之后，且同时标志VISIBLE的逻辑处理
     */
    public void lazyLoad() {
        // For example, a hint of true that arrives before the view exists does nothing here, and
        // initData from onViewCreated then performs the load; in the reverse order, the hint
        // performs it.
        if (isPrepare && isUserVisible && needLoadData) {
            onLazyLoad();
            needLoadData = false;
        }
    }

    /**
     * 首次可见时加载数据
     */
    public abstract void onLazyLoad();

    @Override
    public void initData() {
        this.lazyLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        hasPaused = true;
        // onPause and onStop both call onUserInvisible, and onStart and onResume both call
        // onUserVisible after a pause, so these hooks can run twice per cycle.
        if (getUserVisibleHint() && isLazyEnabled) {
            onUserInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasPaused && getUserVisibleHint() && isLazyEnabled) {
            onUserVisible();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (hasPaused && getUserVisibleHint() && isLazyEnabled) {
            onUserVisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        hasPaused = true;
        if (getUserVisibleHint() && isLazyEnabled) {
            onUserInvisible();
        }
    }

    /**
     * 是否 可见 状态
     * 当Fragment从可见到不可见 或者 从不可见到可见的时候该方法就会被调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visible hint loads on first show and otherwise reports onUserVisible; while
        // needLoadData is still true and the view is not ready, neither happens.
        if (this.getUserVisibleHint()) {
            isUserVisible = true;
            if (needLoadData) {
                this.lazyLoad();
            } else {
                this.onUserVisible();
            }
        } else {
            isUserVisible = false;
            this.onUserInvisible();
        }
    }

    /**
     * an alternative of
     * {@link #setUserVisibleHint(boolean)} .
     * known user visible
     * <p>
     * 相当于Fragment的onResume
     */
    public void onUserVisible() {
    }

    /**
     * an alternative of
     * {@link #setUserVisibleHint(boolean)} .
     * known user invisible
     * <p>
     * 相当于Fragment的onPause
     */
    public void onUserInvisible() {
    }
}
