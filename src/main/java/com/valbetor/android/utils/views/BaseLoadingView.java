/*
 * Abstract view switcher that moves a screen between loading, error, empty and data states. Child
 * 0 is a frame holding the subclass's loading, empty and error views, and child 1 is the data
 * view. setState records the state and shows the matching view; for LOADING it also calls the
 * subclass's loadData. The outcome of a load appears only when setState is called again with
 * another state.
 */
package com.valbetor.android.utils.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 加载数据的过程
 * 加载中，加载错误，加载为空，完成
 *
 */
public abstract class BaseLoadingView extends ViewSwitcher {
    /**
     * 状态
     */
    public static enum ViewState { LOADING, ERROR, EMPTY, SUCCESS }

    public View loadingView;
    public View errorView;
    public View emptyView;
    public View dataView;

    /**
     * Null until setState is first called; until then child 0 shows with all three inner views
     * hidden.
     */
    public ViewState state;
    private FrameLayout container;

    public BaseLoadingView(Context context) {
        super(context);

        // init runs inside this constructor, so a subclass's view getters are called before that
        // subclass's own constructor body and field initialisers have run.
        init();
    }

    /**
     * 初始化布局
     */
    private void init() {
        container = new FrameLayout(getContext());

        loadingView = getLoadingView();
        emptyView   = getEmptyView();
        errorView   = getErrorView();
        if (errorView != null) {
            errorView.setOnClickListener(new View.OnClickListener() {
			
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Tapping the error view retries: switching to LOADING shows the loading view
                    // and calls loadData again.
                    setState(ViewState.LOADING);
                }
            });
        }

        dataView    = getDataView();

        container.addView(loadingView);
        container.addView(emptyView);
        container.addView(errorView);

        // All three start hidden, and updateViews reveals at most one of them at a time.
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);

        // The indexes matter, since updateViews calls setDisplayedChild with 0 for the status
        // frame and 1 for the data view.
        addView(container, 0);
        addView(dataView, 1);
    }

    /**
     * 获取加载中的界面
     * @return
     */
    public abstract View getLoadingView();
    /**
     * 获取加载错误时的界面
     * @return
     */
    public abstract View getErrorView();
    /**
     * 获取加载为空时的界面
     * @return
     */
    public abstract View getEmptyView();
    /**
     * 获取数据展示界面
     * @return
     */
    public abstract View getDataView();

    /**
     * 设置状态
     * @param state
     */
    public void setState(ViewState state) {
        this.state = state;

        refresh();
    }

    /**
     * 刷新界面
     */
    private void refresh() {
        updateViews();

        // The views are updated before the load starts, so the loading view is already showing
        // when loadData runs.
        if (state == ViewState.LOADING) {
            loadData();
        }
    }

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 界面显示
     */
    private void updateViews() {
        // Each status branch sets all three inner views, so moving e.g. from ERROR to LOADING
        // hides the error view as the loading view appears.
        if (state == ViewState.LOADING && loadingView != null) {
            errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);

            loadingView.setVisibility(View.VISIBLE);
            setDisplayedChild(0);
        } else if (state == ViewState.ERROR && errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            loadingView.setVisibility(View.GONE);
            setDisplayedChild(0);
        } else if (state == ViewState.EMPTY && emptyView != null) {
            errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            loadingView.setVisibility(View.GONE);
            setDisplayedChild(0);
        } else if (state == ViewState.SUCCESS) {
            // SUCCESS only switches to the data view and leaves the inner views' visibility as it
            // was.
            setDisplayedChild(1);
        }
    }
}
