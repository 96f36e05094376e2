/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves.
 * Written from how this project calls it; the project calls several members by the short
 * names its shrinker gave them (a, b, g, ...), so those names are kept here as declared.
 * The short names come from more than one shrunk build, so some of them mean the same thing.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {

    @NonNull
    ViewGroup getLayout();

    RefreshLayout setRefreshHeader(@NonNull RefreshHeader header);

    RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setEnableNestedScroll(boolean enabled);

    boolean isEnableLoadMore();

    RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled);

    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(int delayed);

    RefreshLayout finishLoadMore(boolean success);

    boolean autoRefresh();

    boolean autoRefresh(int delayed, int duration, float dragRate);

    @NonNull
    RefreshState getState();

    boolean isRefreshing();

    boolean isLoading();

    // ---- short names -------------------------------------------------------------------------

    /** finishRefresh() */
    RefreshLayout d();

    /** finishRefresh() */
    RefreshLayout g();

    /** finishRefresh() */
    RefreshLayout o();

    /** finishLoadMore() */
    RefreshLayout b();

    /** finishLoadMore() */
    RefreshLayout h();

    /** finishLoadMore() */
    RefreshLayout n();

    /** setEnableLoadMore(boolean) */
    RefreshLayout g(boolean enabled);

    /** setEnableLoadMore(boolean) */
    RefreshLayout j(boolean enabled);

    /** setEnableLoadMore(boolean) */
    RefreshLayout a(boolean enabled);

    /** setEnableRefresh(boolean) */
    RefreshLayout b(boolean enabled);

    /** setEnableRefresh(boolean) */
    RefreshLayout S(boolean enabled);

    /** setNoMoreData(boolean) */
    RefreshLayout d(boolean noMoreData);

    /** setEnableFooterFollowWhenLoadFinished(boolean) */
    RefreshLayout f(boolean enabled);

    /** setEnableFooterFollowWhenLoadFinished(boolean) */
    RefreshLayout h(boolean enabled);

    /** setOnRefreshListener */
    RefreshLayout V(OnRefreshListener listener);

    /** setOnRefreshListener */
    RefreshLayout b(OnRefreshListener listener);

    /** setOnLoadMoreListener */
    RefreshLayout U(OnLoadMoreListener listener);

    /** setOnLoadMoreListener */
    RefreshLayout b(OnLoadMoreListener listener);

    /** setOnRefreshLoadMoreListener */
    RefreshLayout W(OnRefreshLoadMoreListener listener);

    /** autoRefresh() */
    boolean k();

    /** autoRefresh() */
    boolean q();

    /** isRefreshing() */
    boolean i();

    /** isRefreshing() */
    boolean G();

    /** isLoading() */
    boolean j();
}
