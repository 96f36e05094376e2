package com.valbetor.msg.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.vo.JFMessageVo;
import com.valbetor.common.vo.UnreadMessageVo;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.find.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.ui.ToastHelper;
import message.http.UnreadMessageRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of MsgInfoActivity listing the unread messages of some message groups, 30 at a time,
 * as UnreadMsgActivity does: refresh reloads from the start, load-more continues from the smallest
 * message id loaded.
 */
public abstract class UnreadMsgListFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    public JFRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public EmptyTipsView emptyView;
    public RecyclerView.Adapter adapter;
    public UnreadMessageRequest messageRequest;

    /** The list the adapter shows; it is changed in place and the adapter notified. */
    public final List<JFMessageVo> messageList = new ArrayList<>();
    public long lastMsgId;

    /** The message groups this page lists. */
    protected abstract long[] getMessageGroups();

    /** The adapter over messageList. */
    protected abstract RecyclerView.Adapter createAdapter(List<JFMessageVo> messages);

    @Override
    protected int getLayoutResource() {
        return R.layout.find_service_notice_activity;
    }

    @Override
    protected void initView(View view) {
        messageRequest = new UnreadMessageRequest(activity);
        refreshLayout = view.findViewById(R.id.refresh_view);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_view);
        emptyView.setContent(R.string.no_notification);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = createAdapter(messageList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadMessages(-1);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        loadMessages(-1);
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        loadMessages(lastMsgId);
    }

    /**
     * -1 loads the first page. A first page with data replaces the list; an empty reply ends
     * loading more and keeps what is shown.
     */
    public final void loadMessages(long fromMsgId) {
        messageRequest.getUnreadMessagesByIds(getMessageGroups(), fromMsgId, new HttpResponseListener<UnreadMessageVo>() {
            @Override
            public void onSuccess(UnreadMessageVo vo) {
                if (isFragmentDetach()) {
                    return;
                }
                if (vo != null && vo.getData() != null && vo.getData().size() >= 1) {
                    if (fromMsgId == -1) {
                        messageList.clear();
                    }
                    lastMsgId = vo.getMinMsgId();
                    messageList.addAll(vo.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
                finishRefresh();
                showEmptyView();
            }

            @Override
            public void onErrorCode(ApiException ex) {
                if (isFragmentDetach()) {
                    return;
                }
                ToastHelper.showToastText(activity, ex.getMessage());
                finishRefresh();
                showEmptyView();
            }
        });
    }

    public final void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public final void showEmptyView() {
        emptyView.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
