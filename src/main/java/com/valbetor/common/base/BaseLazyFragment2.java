/*
 * Fragment base that runs onLazyLoad at most once, clearing needLoad after the first call.
 * initData, called from onViewCreated, normally performs it. onResume and onStart retry only while
 * needLoad is still true, so a subclass may also call lazyLoad itself to choose the moment.
 */
package com.valbetor.common.base;

import android.view.View;

/**
 * 直接自行控制加载时机，数据只加载一次
 */
public abstract class BaseLazyFragment2 extends BaseFragment {

    public boolean needLoad = true;//标记判断是第一次加载
    public boolean isPaused = false; // 标志位，判断生命周期方法 onPause() 是否执行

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
     * 按fragment展示而进行对应的加载时机控制
     */
    public void lazyLoad() {
        if(!needLoad) {
            return;
        }
        onLazyLoad();
        needLoad = false;
    }

    /**
     * 首次加载数据
     */
    public abstract void onLazyLoad();

    @Override
    public void initData() {
        this.lazyLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needLoad) {
            this.lazyLoad();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(isPaused && needLoad) {
            this.lazyLoad();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isPaused = true;
    }


}
