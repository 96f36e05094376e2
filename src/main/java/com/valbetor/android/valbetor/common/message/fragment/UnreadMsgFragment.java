package com.valbetor.android.valbetor.common.message.fragment;

import android.view.View;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.adapter.UnReadMsgAdapter;
import com.valbetor.android.valbetor.common.root.presenter.CommonPresenter;
import com.valbetor.android.valbetor.main.market.root.model.NSCalendarInfo;
import com.valbetor.common.vo.JFMessageVo;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;

import app.message.MessageRepository;
import app.message.view.UnreadMessageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The unread messages of the group given as "message_group", 30 at a time through
 * MessageRepository: refresh reloads the newest, load-more continues from the last message's
 * version. The first page marks the group read up to its newest message (msg_read_record).
 */
public class UnreadMsgFragment extends BaseFragment implements UnreadMessageView, OnRefreshLoadMoreListener {

    public int messageGroup = -1;
    public boolean loadingMore;
    public MessageRepository repository;
    public JFRefreshLayout refreshLayout;
    public ListView listView;
    public EmptyTipsView emptyView;
    public UnReadMsgAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            messageGroup = getArguments().getInt("message_group", -1);
        }
        refreshLayout = view.findViewById(R.id.refreshView);
        listView = view.findViewById(R.id.listView);
        emptyView = view.findViewById(R.id.empty_view);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter = new UnReadMsgAdapter(getActivity(), new ArrayList());
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        repository = new MessageRepository(this);
        loadingMore = false;
        repository.requestUnreadMessages(getActivity(), messageGroup, -1L);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        loadingMore = false;
        refreshLayout.setEnableLoadMore(true);
        repository.requestUnreadMessages(getActivity(), messageGroup, -1L);
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        if (adapter.getCount() == 0) {
            refreshLayout.finishLoadMore();
            return;
        }
        loadingMore = true;
        JFMessageVo last = (JFMessageVo) adapter.getItem(adapter.getCount() - 1);
        repository.requestUnreadMessages(getActivity(), messageGroup, last.version);
    }

    @Override
    public void showMessages(int unreadCount, List<JFMessageVo> messages) {
        if (isFragmentDetach()) {
            return;
        }
        if (loadingMore) {
            refreshLayout.finishLoadMore();
            adapter.appendItems(messages);
        } else {
            refreshLayout.finishRefresh();
            if (messages == null || messages.isEmpty()) {
                adapter.clearItems();
            } else {
                adapter.setItems(messages);
                // the group read up to its newest message, as the system messages and new friends record theirs
                new CommonPresenter(getActivity()).recordMsgRead(messageGroup, messages.get(0).version);
            }
        }
        // A page of fewer than 30 is the last one.
        if (messages == null || messages.size() < 30) {
            refreshLayout.setEnableLoadMore(false);
        }
        boolean empty = adapter.getCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showError(int code, String message) {
        if (isFragmentDetach()) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (!loadingMore && adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCalendarInfo(NSCalendarInfo calendarInfo) {
    }
}
