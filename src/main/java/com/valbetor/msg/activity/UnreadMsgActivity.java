package com.valbetor.msg.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.vo.JFMessageVo;
import com.valbetor.common.vo.UnreadMessageVo;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.find.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.msg.adapter.UnreadMsgAdaptor;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import message.http.UnreadMessageRequest;

import java.util.ArrayList;
import java.util.List;

public class UnreadMsgActivity extends BaseTitleActivity implements OnRefreshLoadMoreListener {
    public UnreadMessageRequest messagePresenter;

    public JFRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public EmptyTipsView emptyView;
    public UnreadMsgAdaptor adapter;

    public List<JFMessageVo> messageList = new ArrayList<>();
    /**
     * The same type ids are sent with every request.
     */
    public long[] msgTypes = new long[]{12012, 12013, 12014, 12015, 12019 };

    /**
     * Smallest message id of the last non-empty page, used as the cursor for loading more.
     * Reloading from -1 resets it.
     */
    public long lastMsgId;

    public static void launch(Context context) {
        Intent intent = new Intent(context, UnreadMsgActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // -1 reloads from the start.
        loadMessages(-1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Continues from the smallest id already loaded.
        loadMessages(lastMsgId);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.find_service_notice_activity;
    }


    public final void loadMessages(long ts){
        messagePresenter.getUnreadMessagesByIds(msgTypes, ts, new HttpResponseListener<UnreadMessageVo>() {
            @Override
            public void onSuccess(UnreadMessageVo vo) {
                if (vo != null && vo.getData() != null&&vo.getData().size()>=1) {
                    // The list is cleared only when a first-page load returns data, so an empty
                    // refresh keeps the old items.
                    if(ts == -1){
                        messageList.clear();
                    }
                    // lastMsgId is updated only on a non-empty page. After an empty result the
                    // next load reuses the same cursor.
                    lastMsgId = vo.getMinMsgId();
                    messageList.addAll(vo.getData());
                    // The adapter shares messageList, so every change to the list must be followed
                    // by a notify.
                    adapter.notifyDataSetChanged();
                    finishRefresh();
                    showEmptyView();
                }else{
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.a(true);
                    finishRefresh();
                    showEmptyView();
                }

            }

            @Override
            public void onErrorCode(ApiException ex) {
                ToastHelper.showToastText(UnreadMsgActivity.this, ex.getMessage());
                finishRefresh();
                showEmptyView();
            }
        });

    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        emptyView.applyThemeWithIcon(themeManager, themeManager.getResourceId(mActivity, com.valbetor.common.R.attr.com_ic_no_data_message, UiUtils.getThemeResIdFor(themeManager)));
    }

    public final void finishRefresh() {
        refreshLayout.d();
        refreshLayout.b();
    }

    @Override
    public void initData() {
        loadMessages(-1);
    }


    @Override
    public void initView() {
        messagePresenter = new UnreadMessageRequest(this);

        titleBar.setTitleTxt(R.string.find_msg_stk);

        refreshLayout = findViewById(R.id.refresh_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_view);
        emptyView.setContent(R.string.no_notification);

        refreshLayout.W(this);
        refreshLayout.S(true);
        refreshLayout.g(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter holds messageList itself, not a copy made here.
        adapter = new UnreadMsgAdaptor(this, messageList) ;
        recyclerView.setAdapter(adapter);
    }

    public final void showEmptyView(){
        // The empty view shows only while no message is loaded, including after a failed first
        // load.
        if(messageList.size()<1){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }
    }
}
