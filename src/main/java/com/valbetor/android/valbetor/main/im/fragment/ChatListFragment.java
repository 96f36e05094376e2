package com.valbetor.android.valbetor.main.im.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.core.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFRedPointNumVo;
import com.valbetor.android.valbetor.common.message.activity.ImGroupMsgActivity;
import com.valbetor.android.valbetor.common.message.activity.UnreadMsgActivity;
import com.valbetor.android.valbetor.common.message.event.DoubleClickedMainMenuMsgEvent;
import com.valbetor.android.valbetor.common.message.event.ImEvent;
import com.valbetor.android.valbetor.common.root.widget.dialog.SelectDialog;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.main.im.HXSDKHelper;
import com.valbetor.android.valbetor.main.im.HXUtil;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.android.valbetor.main.im.activity.ChatGroupActivity;
import com.valbetor.android.valbetor.main.im.adapter.ChatListAdapter;
import com.valbetor.android.valbetor.main.im.listeners.GetConversationsCallback;
import com.valbetor.android.valbetor.main.im.listeners.ImEventListener;
import com.valbetor.android.valbetor.main.im.listeners.SimpleEMCallBack;
import com.valbetor.android.valbetor.main.im.vo.ConversationHolder;
import com.valbetor.android.valbetor.main.im.vo.ImReLoginEvent;
import com.valbetor.android.valbetor.main.im.vo.MessageStateChangedEvent;
import com.valbetor.android.valbetor.main.user.activity.ChatRoomActivity;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

/**
 * Lists IM conversations together with notification entries. Refreshes are debounced through
 * handler message 1.
 */
public class ChatListFragment extends BaseFragment {
    private ListView listView;

    private ChatListAdapter adapter;

    private long lastLoadTime;

    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // The refresh is skipped until initData has created the adapter.
                    if (adapter != null){
                        loadConversationsWhenConnected();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onResume() {
        super.onResume();

        scheduleRefresh();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }
    public void scheduleRefresh() {
        // Nothing is scheduled while IM is unavailable. A refresh that is already pending absorbs
        // new requests, so a burst of events within 200 ms causes a single load.
        if (!JFUtils.isImUnavailable(baseActivity) && handler != null && !handler.hasMessages(1)) {
            // 延时刷新
            handler.sendEmptyMessageDelayed(1, 200);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_with_no_refresh;
    }

    @Override
    protected void initViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.chat_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                ConversationHolder conversationHolder = adapter.getConversationHolder(position);
                // Type 0 is a real IM conversation. The other types open their notification list,
                // and unknown types are ignored.
                if (conversationHolder.getConversationType() == 0){
                    if (conversationHolder.getConversation() != null){
                        EMConversation conversation = conversationHolder.getConversation();

                        if (conversation.getType() == EMConversation.EMConversationType.GroupChat){
                            // A group conversation with no local ImGroup row opens
                            // ChatRoomActivity.
                            ImGroup imGroup = PrivateDBHelper.getInstance(application).getImGroupDao().load(conversation.conversationId());

                            if (imGroup != null){
                                Intent intent = new Intent(baseActivity, ChatGroupActivity.class);
                                intent.putExtra("extra_chat_type", 3);
                                intent.putExtra("extra_user", imGroup.getGroupId());
                                intent.putExtra("extra_chat_type", 2);
                                intent.putExtra("title", imGroup.getGroupName());
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(baseActivity, ChatRoomActivity.class));
                            }
                        } else {
                            Intent intent = new Intent(baseActivity, ChatActivity.class);
                            intent.putExtra("extra_user", conversation.conversationId());
                            intent.putExtra("extra_from", 1);
                            startActivity(intent);
                        }

                    }
                } else if (conversationHolder.getConversationType() == 3) {
                    UnreadMsgActivity.start(baseActivity, 12006);
                } else if (conversationHolder.getConversationType() == 2) {
                    UnreadMsgActivity.start(baseActivity, 12003);
                } else if (conversationHolder.getConversationType() == 1) {
                    UnreadMsgActivity.start(baseActivity, 12005);
                } else if (conversationHolder.getConversationType() == 5) {
                    ImGroupMsgActivity.start(baseActivity);
                } else if (conversationHolder.getConversationType() == 4) {
                    UnreadMsgActivity.start(baseActivity, 12007);
                } else if(conversationHolder.getConversationType() == 6) {
                    UnreadMsgActivity.start(baseActivity, 12012);
                } else if (conversationHolder.getConversationType() == 7) {
                    UnreadMsgActivity.start(baseActivity, 12013);
                } else if (conversationHolder.getConversationType() == 8) {
                    UnreadMsgActivity.start(baseActivity, 12014);
                } else if (conversationHolder.getConversationType() == 9) {
                    UnreadMsgActivity.start(baseActivity, 12015);
                } else if (conversationHolder.getConversationType() == 10) {
                    UnreadMsgActivity.start(baseActivity, 12018);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final ConversationHolder holder = adapter.getConversationHolder(position);

                // Only real conversations get the menu. The long press is consumed for every row.
                if (holder.getConversationType() == 0 && holder.getConversation() != null){
                    SelectDialog selectDialog = new SelectDialog(baseActivity);
                    selectDialog.setItemsFromResource(R.array.options_long_click_chat_list_item,
                            new SelectDialog.OnSelectedItemListener() {
                                @Override
                                public void onItemSelected(int position, SelectDialog.ItemVO itemVO) {
                                    if (position == 0){
                                        EMConversation conversation = holder.getConversation();

                                        boolean result = false;

                                        // Only group conversations are deleted, together with
                                        // their messages. The draft is removed in every case. The
                                        // row leaves the adapter only when the deletion succeeded.
                                        if (HXUtil.isGroupConversation(baseActivity, conversation)) {
                                            result = EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
                                        }

                                        HXUtil.removeCraftString(baseActivity , conversation.conversationId());

                                        if (result){
                                            adapter.removeConversation(holder);
                                        }
                                    }
                                }
                            });

                    selectDialog.show();
                }

                return true;
            }
        });

        // The same check guards removal in onDestroyView, so registration and removal stay paired.
        if (!JFUtils.isImUnavailable(baseActivity)) {
            HXSDKHelper.getInstance().addImEventListener(imEventListener);
        }
    }

    @Override
    protected void initData() {
        isKeepEventBusInBackground = true;
        adapter = new ChatListAdapter(baseActivity, null);
        listView.setAdapter(adapter);
    }

    private ImEventListener imEventListener = new ImEventListener() {
        @Override
        public boolean handleMessages(List<EMMessage> messages) {
            // Refreshes only while resumed, because onResume refreshes anyway. Returning false
            // leaves the messages to other listeners.
            if (baseActivity != null && !baseActivity.isFinishing() && isResumed()) {
                scheduleRefresh();
            }
            return false;
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (!JFUtils.isImUnavailable(baseActivity)) {
            HXSDKHelper.getInstance().removeImEventListener(imEventListener);
        }
    }

    public void onEventMainThread(MessageStateChangedEvent event){
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(ImReLoginEvent event){
        scheduleRefresh();
    }

    public void onEventMainThread(ImEvent event) {
        if (event.eventType == 1 && event.eventSubType == 0) {
            scheduleRefresh();
        }
    }

    public void onEventMainThread(JFRedPointNumVo vo) {
        if (baseActivity != null && !baseActivity.isFinishing() && isResumed()) {
            scheduleRefresh();
        }
    }

    public void onEventMainThread(DoubleClickedMainMenuMsgEvent event) {
        // Jumps to the next entry with unread items below the first visible row. If there is none,
        // the scan wraps to the top.
        if (baseActivity == null || baseActivity.isFinishing() || listView == null || adapter == null || listView.getCount() == 0) {
            return;
        }

        int firstVisibleItem = listView.getFirstVisiblePosition();

        // 从下一位开始扫描 找到有消息的
        Pair<Integer, Integer> scrollTargets = findScrollTargets(firstVisibleItem + 1, listView.getCount() - 1);
        int ignoreTarget = -1;
        int target = -1;
        if (scrollTargets != null) {
            target = scrollTargets.first == null ? -1 : scrollTargets.first;
        }
        if (scrollTargets != null) {
            ignoreTarget = scrollTargets.second == null ? -1 : scrollTargets.second;
        }

        if (target < 0) {
            // 然后再从顶部扫描到当前首个可见项 找到有消息的
            scrollTargets = findScrollTargets(0, firstVisibleItem);
            int upTarget = -1;
            // A muted candidate from the lower scan beats one from the upper scan. Any unmuted
            // upper target beats both.
            int upIgnoreTarget = ignoreTarget;
            if (scrollTargets != null) {
                upTarget = scrollTargets.first == null ? -1 : scrollTargets.first;
            }
            if (upIgnoreTarget < 0) {
                upIgnoreTarget = scrollTargets == null || scrollTargets.second == null ? -1 : scrollTargets.second;
            }

            if (upTarget >= 0) {
                // Offset is minus 1 dp minus the top padding. For example, at 3 px per dp with no
                // padding, the row ends up 3 px above the list's top.
                listView.smoothScrollToPositionFromTop(upTarget, -UIUtil.dpToPx(1.0F) - listView.getPaddingTop());
            } else if (upIgnoreTarget >= 0) {
                listView.smoothScrollToPositionFromTop(upIgnoreTarget, -UIUtil.dpToPx(1.0F) - listView.getPaddingTop());
            }

        } else {
            listView.smoothScrollToPositionFromTop(target, -UIUtil.dpToPx(1.0F) - listView.getPaddingTop());
        }
    }

    /**
     * Returns (target, ignoreTarget), with -1 where nothing was found. Only target stops the scan.
     * Muted groups, favorites (3) and likes (1) only supply ignoreTarget.
     */
    private Pair<Integer, Integer> findScrollTargets(int startIndex, int endIndex) {
        // -1 表示下标无效
        int target = -1;
        int ignoreTarget = -1;
        // 先往下寻找，找到消息后停止
        for (int i = startIndex; i <= endIndex;) {
            // The check runs before each next row, so rows after a found target are never
            // examined.
            if (target != -1) {
                break;
            }
            ConversationHolder item = (ConversationHolder) listView.getItemAtPosition(i);
            if (item != null) {
                int type = item.getConversationType();
                if (type == 0) {
                    EMConversation conversation = item.getConversation();
                    if (conversation != null) {
                        int unReadCount = conversation.getUnreadMsgCount();
                        if (unReadCount > 0) {
                            if (conversation.getType() == EMConversation.EMConversationType.GroupChat || conversation.isGroup() || conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                                // A group with no local row counts as a target. A null mute flag
                                // counts as not muted.
                                ImGroup g = PrivateDBHelper.getInstance(application).getImGroupDao().load(conversation.conversationId());
                                if (g == null) {
                                    target = i;
                                } else {
                                    if (g.getIsNodisturbing() != null && g.getIsNodisturbing().intValue() == 1) {
                                        // This is set every time, so the last muted group in range
                                        // wins. Types 3 and 1 only fill it while it is still
                                        // unset.
                                        ignoreTarget = i;
                                    } else {
                                        target = i;
                                    }
                                }
                            } else {
                                target = i;
                            }
                        }
                    }
                } else if (type == 3) {
                    if (ignoreTarget == -1 && application.getRedPointNum().favRpHolder.rpNum > 0) {
                        ignoreTarget = i;
                    }
                } else if (type == 2) {
                    if (application.getRedPointNum().commentRpHolder.rpNum > 0) {
                        target = i;
                    }
                } else if (type == 5) {
                    if (application.getRedPointNum().imGroupMsgRpHolder.rpNum > 0) {
                        target = i;
                    }
                } else if (type == 1) {
                    if (ignoreTarget == -1 && application.getRedPointNum().likeRpHolder.rpNum > 0) {
                        ignoreTarget = i;
                    }
                } else if (type == 4) {
                    if (application.getRedPointNum().serviceRpHolder.rpNum > 0) {
                        target = i;
                    }
                } else if (type == 6) {
                    if (application.getRedPointNum().stkPriceReminderRpHolder.rpNum > 0) {
                        target = i;
                    }
                } else if (type == 7) {
                    if (application.getRedPointNum().stockPushRpHolder.rpNum > 0) {
                        target = i;
                    }
                } else if (type == 8) {
                    if (application.getRedPointNum().newStockRemindRpHolder.rpNum > 0) {
                        target = i;
                    }
                } else if (type == 9) {
                    if (application.getRedPointNum().tradeRemindRpHolder.rpNum > 0) {
                        target = i;
                    }
                } else if (type == 10) {
                    if (application.getRedPointNum().subscribeRemindRpHolder.rpNum > 0) {
                        target = i;
                    }
                }
            }
            i = i + 1;
        }

        return new Pair<>(target, ignoreTarget);
    }

    /**
     * 根据登录状态加载会话
     */
    private void loadConversationsWhenConnected() {
        // 如果未登录，则先登录，再加载数据
        if (!HXSDKHelper.getInstance().isLoggedIn()) {
            HXSDKHelper.getInstance().autoLogin(new SimpleEMCallBack() {
                @Override
                public void onSuccess() {
                    loadConversations();
                }
                @Override
                public void onError(int i, String s) {
                    application.checkMyInfo();
                }
            });
        }

        // This runs at once, even while autoLogin is pending. A successful login loads again, and
        // the timestamp check in loadConversations orders the two results. A failed login does not
        // retry.
        loadConversations();
    }
    /**
     * 加载会话列表
     */
    private void loadConversations() {
        if (baseActivity != null && !JFUtils.isImUnavailable(baseActivity)) {
            // Callers include the login callback, so the dialog is posted to the UI thread.
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    baseActivity.showWaitDialog();
                }
            });

            HXSDKHelper.getInstance().loadConversations(baseActivity, new GetConversationsCallback() {
                @Override
                public void onConversationsLoaded(final List<ConversationHolder> conversations, final long timestamp) {
                    // The result is applied on the main thread. A result older than the last one
                    // applied is dropped, while equal timestamps are accepted. For example, with
                    // loads stamped 120 and 100 finishing in that order, 100 is ignored. The
                    // dialog closes either way.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            baseActivity.dismissWaitDialog();

                            if (timestamp >= lastLoadTime){
                                lastLoadTime = timestamp;
                                adapter.setConversations(conversations);
                            }
                        }
                    });
                }
            } ,true);
        }
    }
}
