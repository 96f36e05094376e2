/*
 * Lists system messages page by page, opens a tapped message in a WebView and marks it read.
 * Loading goes through UserManager and comes back over EventBus as a UserEvent of type 302. A
 * reply without a list means a fresh fetch finished, so the adapter is cleared and the first page
 * (offset 0, 20 items) is requested; a reply with a list appends it. Swipe-to-refresh repeats the
 * fetch and load-more asks from loadedCount. Each pause reports the stored message version as
 * read, and when the screen is finishing every message is marked read.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.common.root.presenter.CommonPresenter;
import com.valbetor.android.valbetor.common.root.widget.FullPageSimpleEmptyView;
import com.valbetor.android.valbetor.dbGenerator.JFSystemMessage;
import com.valbetor.android.valbetor.main.user.adapter.SystemMessageAdapter;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.List;

public class SystemMessageActivity extends BaseTitleBarActivity {
    /**
     * Items per page request; after one full page, the next load asks for offset 20.
     */
    private final int pageSize = 20;
    private RefreshAndLoadView refreshView;
    private FullPageSimpleEmptyView emptyView;
    private ListView msgListView;
    private SystemMessageAdapter messageAdapter;
    /**
     * Offset for the next page, which is also the tag a paged reply must carry. After two full
     * pages it is 40, taken from the adapter's count.
     */
    private int loadedCount = 0;
    private boolean reloadFlag = false;

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws the rows when the screen comes back, after a tapped message was marked read
        // while its page was open.
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initViews() {
        refreshView = (RefreshAndLoadView) UIUtil.findViewById(getContentView(), R.id.sys_msg_refresh_view);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                UserManager.getInstance(mActivity).fetchSystemMessage();
            }
        });
        refreshView.setIsEnableLoading(true);
        refreshView.setOnLoadListener(new RefreshAndLoadView.OnLoadListener() {
            @Override
            public void onLoad() {
                //加载更多
                UserManager.getInstance(SystemMessageActivity.this).loadSystemMessages(loadedCount, pageSize, reloadFlag);
            }
        });

        emptyView = (FullPageSimpleEmptyView) findViewById(R.id.empty_view);
        msgListView = (ListView) findViewById(R.id.system_msg_list);

        msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The row item is a JFSystemMessage; its page opens with the message title and
                // URL, then the message is marked read.
                JFSystemMessage message = (JFSystemMessage) parent.getItemAtPosition(position);
                if (message != null) {
                    Intent intent = new Intent(SystemMessageActivity.this, WebViewActivity.class);
                    intent.putExtra("nav_title", message.getMsgTitle());
                    intent.putExtra("web_url", message.getUrl());
                    startActivity(intent);

                    //置为已读
                    UserManager.getInstance(SystemMessageActivity.this).markSystemMessageRead(message);
                }
            }
        });
    }

    @Override
    protected void initData() {
        titleBar.setTitleTxt(getString(R.string.system_notification));
        // The adapter starts with no items; rows arrive only through handleUserEvent.
        messageAdapter = new SystemMessageAdapter(this, null);
        msgListView.setAdapter(messageAdapter);

        // Read from the receive_push_message extra, false when absent.
        jumpFromPushMsg = getIntent().getBooleanExtra("receive_push_message", false);

        showWaitDialog();
        UserManager.getInstance(this).fetchSystemMessage();//请求数据
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Reports the stored system_msg_version, 0 if none was ever stored, under code 5010 on
        // every pause.
        long systemMessageVersion = PreferencesUtils.getLong2(this, "sp_data",
                "system_msg_version", 0L);
        new CommonPresenter(mActivity).recordMsgRead(5010, systemMessageVersion);

        // Marking everything read happens only when the screen is finishing, not when another
        // screen merely covers it.
        if (isFinishing()) {
            UserManager.getInstance(this).markAllSystemMessagesRead();//置为全部已读状态
        }
    }

    public void onEventMainThread(UserEvent event) {
        switch (event.eventType) {
            case 302:
                dismissWaitDialog();
                handleUserEvent(event);
                break;
        }
    }

    private void handleUserEvent(UserEvent event) {
        //刷新控制
        refreshView.setRefreshing(false);
        refreshView.setLoading(false);

        switch (event.eventSubType) {
            case 0:
                if (event.extraOne != null) {
                    // A numeric payload is the offset the page was asked for. If loadedCount has
                    // moved since then, the reply is dropped, so a reply tagged 20 that arrives
                    // after loadedCount became 40 is not appended again.
                    if (event.payload instanceof Integer) {
                        int tag = (Integer) event.payload;
                        if (loadedCount != tag) break;
                    }

                    //加载更多或重新加载
                    List<JFSystemMessage> freshMsgList = (List<JFSystemMessage>)event.extraOne;
                    messageAdapter.addItems(freshMsgList);
                    loadedCount = messageAdapter.getCount();

                    // The empty view shows only when the adapter still holds no items after the
                    // append.
                    if (messageAdapter.getCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    //初始化
                    loadedCount = 0;
                    // Clearing before asking for offset 0 keeps the refreshed first page from
                    // stacking on top of the old rows.
                    messageAdapter.clearItems();
                    UserManager.getInstance(this).loadSystemMessages(loadedCount, pageSize, reloadFlag);
                }
                break;
            default:
                JFUtils.showError(this, event.eventSubType, event.text);
                break;
        }
    }
}
