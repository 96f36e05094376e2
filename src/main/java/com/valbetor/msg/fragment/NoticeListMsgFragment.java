package com.valbetor.msg.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.valbetor.msg.adapter.NoticeMsgAdaptor;
import com.valbetor.msg.presenter.NoticeMsgPresenter;
import com.valbetor.msg.view.IMsgInfoView;

import app.ui.GsonHolder;
import app.ui.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知：the notices (likes, comments, follows...) of the message centre, 10 a page through
 * NoticeMsgPresenter. Refresh reloads page 1; load-more asks for the next page.
 */
@Route(path = "/ethMsg/fragment/NoticeListMsgFragment")
public class NoticeListMsgFragment extends BaseFragment implements IMsgInfoView, OnRefreshLoadMoreListener {

    public JFRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public EmptyTipsView emptyView;
    public NoticeMsgAdaptor adapter;
    public NoticeMsgPresenter presenter;

    public final List<JFMessageVo> messageList = new ArrayList<>();
    /** The last page shown, and the page of the request under way. */
    public int page = 1;
    public int requestedPage = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.find_service_notice_activity;
    }

    @Override
    protected void initView(View view) {
        presenter = new NoticeMsgPresenter(this);
        refreshLayout = view.findViewById(R.id.refresh_view);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_view);
        emptyView.setContent(R.string.no_notification);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new NoticeMsgAdaptor(getActivity(), messageList);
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
        presenter.getNoticeMsg(getActivity(), null, pageNo);
    }

    /**
     * data is the reply's result: the messages of the page asked for. A page with data moves the
     * page on; page 1 replaces the list.
     */
    @Override
    public void onSuccess(String data) {
        if (isFragmentDetach()) {
            return;
        }
        UnreadMessageVo vo = null;
        try {
            vo = GsonHolder.getGson().fromJson(data, UnreadMessageVo.class);
        } catch (Exception e) {
            e.printStackTrace();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            emptyView.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (vo != null && vo.getData() != null && !vo.getData().isEmpty()) {
            if (requestedPage == 1) {
                messageList.clear();
                refreshLayout.setNoMoreData(false);
            }
            page = requestedPage;
            messageList.addAll(vo.getData());
            adapter.notifyDataSetChanged();
        } else {
            if (requestedPage == 1 && vo != null) {
                messageList.clear();
                page = 1;
                adapter.notifyDataSetChanged();
            }
            refreshLayout.setNoMoreData(true);
        }
        emptyView.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailed(int code, String message) {
        if (isFragmentDetach()) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastHelper.showToastText(getActivity(), message);
        emptyView.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
