package com.valbetor.msg.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.dblib.dbgen.JFSystemMessageDao;
import com.valbetor.dblib.entity.JFSystemMessage;
import com.valbetor.find.R;
import com.valbetor.msg.adapter.SystemMsgAdapter;

import lib.app.data.db.DbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯：the system messages kept in the local database, newest first. A tap marks the message
 * read and opens its page; delete removes it from the database.
 */
@Route(path = "/ethMsg/fragment/NoticeMessageFragment")
public class NoticeMessageFragment extends BaseFragment implements SystemMsgAdapter.OnItemActionListener {

    public JFRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public EmptyTipsView emptyView;
    public SystemMsgAdapter adapter;

    public final List<JFSystemMessage> messageList = new ArrayList<>();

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

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> loadMessages());

        recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), RecyclerView.VERTICAL, false));
        adapter = new SystemMsgAdapter(getLifecycleActivity(), messageList);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadMessages();
    }

    public final void loadMessages() {
        List<JFSystemMessage> messages = getDao().queryBuilder()
                .orderDesc(JFSystemMessageDao.Properties.Ts)
                .list();
        messageList.clear();
        if (messages != null) {
            messageList.addAll(messages);
        }
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        emptyView.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private JFSystemMessageDao getDao() {
        return DbManager.getInstance(getLifecycleActivity()).getSystemMessageDao();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        if (position < 0 || position >= messageList.size()) {
            return;
        }
        JFSystemMessage message = messageList.get(position);
        if (message.getIsRead() == null || message.getIsRead() == 0) {
            message.setIsRead(1);
            getDao().update(message);
            adapter.notifyItemChanged(position);
        }
        if (!TextUtils.isEmpty(message.getUrl())) {
            ARouter.getInstance().build("/oa/JFWebViewActivity")
                    .withString("webUrl", message.getUrl())
                    .navigation();
        }
    }

    @Override
    public void onDeleteClick(View itemView, int position) {
        if (position < 0 || position >= messageList.size()) {
            return;
        }
        getDao().delete(messageList.remove(position));
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
