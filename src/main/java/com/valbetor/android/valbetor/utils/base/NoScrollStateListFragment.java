/*
 * List fragment with a NoScrollListView inside a fresh RelativeLayout, showing a loading, error or
 * empty view that is also set as the list's empty view. setState stores the state and calls
 * loadData when it is LOADING. It then swaps in the view that matches the stored state. SUCCESS,
 * or a state whose view is null, leaves the layout unchanged.
 */
package com.valbetor.android.valbetor.utils.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.common.root.widget.NoScrollListView;

/**
 * <li>带有返回状态 EMPTY(空视图),ERROR(错误视图),LOADING(加载过程视图))的ListViewfragment</li>
 * <li>{@link #loadData()}重新加载时调用的方法</li>
 *
 */
public abstract class NoScrollStateListFragment extends BaseFragment {

    private View emptyView;
    private View errorView;
    private View loadingView;
    protected NoScrollListView listView;
    private ListState state;
    private RelativeLayout.LayoutParams stateLayoutParams;
    private ViewGroup container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A new root is made on each call; the list itself is kept and moved into it.
        RelativeLayout rootView = new RelativeLayout(application);
        // The list is kept across calls; if it still sits in an earlier root it is detached first,
        // since a view can have only one parent.
        if (listView == null) {
            listView = new NoScrollListView(application);
        } else if (listView.getParent() != null) {
            ((ViewGroup) listView.getParent()).removeView(listView);
        }
        rootView.addView(listView);
        return rootView;
    }

    protected void setState(ListState state) {
        this.state = state;
        updateState();
    }

    private void updateState() {
        if (state == ListState.LOADING) {
            // switchStateView reads the field afterwards, so if loadData sets another state
            // synchronously, the view for that later state is what shows.
            loadData();
        }
        switchStateView();
    }

    private void switchStateView() {
        // Each branch removes all three state views from container before adding the one it needs,
        // so at most one is attached; without a container only the list's empty view is set.
        if (state == ListState.LOADING && loadingView != null) {
            if (container != null) {
                container.removeView(errorView);
                container.removeView(emptyView);
                container.removeView(loadingView);
                loadingView.setLayoutParams(stateLayoutParams);
                container.addView(loadingView);
            }
            // As the list's empty view, the state view is shown by the ListView only while its
            // adapter is empty or missing.
            listView.setEmptyView(loadingView);
        }
        if (state == ListState.ERROR && errorView != null) {
            if (container != null) {
                container.removeView(errorView);
                container.removeView(emptyView);
                container.removeView(loadingView);
                errorView.setLayoutParams(stateLayoutParams);
                container.addView(errorView);
            }
            listView.setEmptyView(errorView);
        }
        if (state == ListState.EMPTY && emptyView != null) {
            if (container != null) {
                container.removeView(errorView);
                container.removeView(emptyView);
                container.removeView(loadingView);
                emptyView.setLayoutParams(stateLayoutParams);
                container.addView(emptyView);
            }
            listView.setEmptyView(emptyView);
        }
    }

    /**
     * 重新加载时调用的方法
     */
    protected abstract void loadData();

    public enum ListState {
        LOADING, ERROR, EMPTY, SUCCESS
    }

    /**
     * Retry click handler: reports the click to VdsAgent, then sets LOADING, which calls loadData
     * again; fragment must be set before a click.
     */
    static class RetryClickListener implements View.OnClickListener {
        NoScrollStateListFragment fragment;

        @Instrumented
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            fragment.setState(NoScrollStateListFragment.ListState.LOADING);
        }

    }
}
