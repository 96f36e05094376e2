package com.valbetor.msg.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.find.R;
import com.valbetor.msg.view.IMsgInfoView;

import app.ui.ToastHelper;

import java.util.List;

/**
 * A MsgInfoActivity page listing one request's results 10 a page: refresh reloads page 1,
 * load-more asks for the next page, and an empty page ends loading more.
 */
public abstract class PagedQuickListFragment<T> extends BaseFragment implements IMsgInfoView, OnRefreshLoadMoreListener {

    public static final int PAGE_SIZE = 10;

    public JFRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public EmptyTipsView emptyView;
    public BaseQuickAdapter<T, ?> adapter;

    /** The last page shown, and the page of the request under way. */
    public int page = 1;
    public int requestedPage = 1;

    protected abstract BaseQuickAdapter<T, ?> createAdapter();

    /** Sends the request for one page; the reply comes to onSuccess or onFailed. */
    protected abstract void requestPage(int pageNo);

    /** The rows in one reply; null when it holds none. */
    protected abstract List<T> parsePage(String data);

    @Override
    protected int getLayoutResource() {
        return R.layout.find_service_notice_activity;
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh_view);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_view);
        emptyView.setContent(R.string.no_notification);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadPage(1);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        loadPage(1);
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        loadPage(page + 1);
    }

    public final void loadPage(int pageNo) {
        requestedPage = pageNo;
        requestPage(pageNo);
    }

    @Override
    public void onSuccess(String data) {
        if (isFragmentDetach()) {
            return;
        }
        List<T> rows = null;
        try {
            rows = parsePage(data);
        } catch (Exception e) {
            e.printStackTrace();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            showEmptyView();
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (rows != null && !rows.isEmpty()) {
            page = requestedPage;
            if (requestedPage == 1) {
                adapter.setNewData(rows);
                refreshLayout.setNoMoreData(false);
            } else {
                adapter.addData(rows);
            }
            if (rows.size() < PAGE_SIZE) {
                refreshLayout.setNoMoreData(true);
            }
        } else {
            if (requestedPage == 1) {
                adapter.setNewData(null);
            }
            refreshLayout.setNoMoreData(true);
        }
        showEmptyView();
    }

    @Override
    public void onFailed(int code, String message) {
        if (isFragmentDetach()) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastHelper.showToastText(activity, message);
        showEmptyView();
    }

    public final void showEmptyView() {
        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
