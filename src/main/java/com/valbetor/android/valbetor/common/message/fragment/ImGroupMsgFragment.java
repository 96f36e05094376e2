package com.valbetor.android.valbetor.common.message.fragment;

import android.view.View;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.adapter.ImGroupMsgAdapter;
import com.valbetor.android.valbetor.common.message.view.IImGroupMsgView;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.im.interfaces.IGetGroupMsgList;
import com.valbetor.android.valbetor.main.im.vo.ImGroupMsgVo;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM group messages (join requests) through ImManager.fetchGroupMsgList: refresh reloads page
 * 0, load-more asks for the next page.
 */
public class ImGroupMsgFragment extends BaseFragment implements IImGroupMsgView, IGetGroupMsgList,
        OnRefreshLoadMoreListener {

    public long page;
    public JFRefreshLayout refreshLayout;
    public ListView listView;
    public EmptyTipsView emptyView;
    public ImGroupMsgAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshView);
        listView = view.findViewById(R.id.listView);
        emptyView = view.findViewById(R.id.empty_view);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter = new ImGroupMsgAdapter(getActivity(), new ArrayList());
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showLoading();
        requestPage(0);
    }

    public void requestPage(long requestPage) {
        page = requestPage;
        ImManager.getInstance(getActivity()).fetchGroupMsgList(requestPage, this);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        refreshLayout.setEnableLoadMore(true);
        requestPage(0);
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        if (adapter.getCount() == 0) {
            refreshLayout.finishLoadMore();
            return;
        }
        requestPage(page + 1);
    }

    // IGetGroupMsgList: the first page arrives through onPageLoaded, later pages through
    // onListLoaded.

    @Override
    public void onLoadFailed(int msgCode, String errorMsg) {
        onLoadError((int) page, errorMsg);
    }

    @Override
    public void onListLoaded(List<ImGroupMsgVo> imGroupMsgs) {
        onDataLoaded(imGroupMsgs);
    }

    // IImGroupMsgView

    @Override
    public void showLoading() {
        if (activity != null) {
            activity.showProgressDialog();
        }
    }

    @Override
    public void hideLoading() {
        if (activity != null) {
            activity.cancelProgressDialog();
        }
    }

    /**
     * The first page: replaces the list. A null list (no result) leaves the list empty.
     */
    @Override
    public void onPageLoaded(int requestPage, List<ImGroupMsgVo> data) {
        if (isFragmentDetach()) {
            return;
        }
        hideLoading();
        refreshLayout.finishRefresh();
        if (data == null || data.isEmpty()) {
            adapter.clearItems();
            refreshLayout.setEnableLoadMore(false);
        } else {
            adapter.setItems(data);
        }
        showEmpty();
    }

    /**
     * A later page: appended; an empty page is the last one.
     */
    @Override
    public void onDataLoaded(List<ImGroupMsgVo> data) {
        if (isFragmentDetach()) {
            return;
        }
        refreshLayout.finishLoadMore();
        if (data == null || data.isEmpty()) {
            page--;
            refreshLayout.setEnableLoadMore(false);
        } else {
            adapter.appendItems(data);
        }
        showEmpty();
    }

    @Override
    public void onLoadError(int requestPage, String msg) {
        if (isFragmentDetach()) {
            return;
        }
        hideLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (requestPage > 0) {
            page--;
        }
        showEmpty();
    }

    public void showEmpty() {
        boolean empty = adapter.getCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
