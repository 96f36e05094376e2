/*
 * Runs one IM conversation screen for a single chat (chat type 1), a group (2) or a chat room (3),
 * chosen by the extra_chat_type intent extra. onCreate binds the views, then initChat registers
 * group or room change listeners and setupConversation fetches the SDK conversation, builds the
 * ChatAdapter, restores a draft, sends any share passed in the intent and loads history. History
 * comes through GroupChatPresenter for groups and from the local database otherwise. Outgoing
 * messages go through HXSDKHelper with a DefaultSendMessageCallback that inserts and updates rows,
 * while incoming ones arrive through imEventListener, attached in onStart and detached in onStop.
 * EventBus events, picker results and the adapter's item callbacks all feed the same adapter, and
 * leaving stores the unsent text as a draft.
 */
package com.valbetor.android.valbetor.main.im.activity;

import app.ui.FileUriUtils;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.chat.EMTextMessageBody;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.circle.image.ImageBrowserActivity;
import com.valbetor.android.valbetor.circle.image.ImageSelectorActivity;
import com.valbetor.android.valbetor.circle.image.bean.Image;
import com.valbetor.android.valbetor.circle.root.activity.FeedDetailActivity;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.message.event.ImEvent;
import com.valbetor.android.valbetor.common.message.event.QuitImGroupEvent;
import com.valbetor.android.valbetor.common.root.activity.RewardActivity;
import com.valbetor.android.valbetor.common.root.widget.KeyboardLayout;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.PopupDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.SelectDialog;
import com.valbetor.android.valbetor.common.root.widget.flake.FlakeView;
import com.valbetor.android.valbetor.common.search.ui.activity.ChooseStkActivity;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.adviser.root.activity.OpenAccountInfoActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.OpenAccountSettingActivity;
import com.valbetor.android.valbetor.main.adviser.viewPoint.activity.ViewPointDetailActivity;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ShareViewPoint;
import com.valbetor.android.valbetor.main.im.HXSDKHelper;
import com.valbetor.android.valbetor.main.im.HXUtil;
import com.valbetor.android.valbetor.main.im.adapter.ChatAdapter;
import com.valbetor.android.valbetor.main.im.business.GroupChatPresenter;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.im.listeners.GetImUserInfoCallback;
import com.valbetor.android.valbetor.main.im.listeners.ImEventListener;
import com.valbetor.android.valbetor.main.im.listeners.SendMessageCallBack;
import com.valbetor.android.valbetor.main.im.view.IChatGroupView;
import com.valbetor.android.valbetor.main.im.vo.CmdReward;
import com.valbetor.android.valbetor.main.im.vo.GroupAnnouncement;
import com.valbetor.android.valbetor.main.im.vo.ImOpenAccountVo;
import com.valbetor.android.valbetor.main.im.vo.ImReLoginEvent;
import com.valbetor.android.valbetor.main.im.vo.ImUserInfo;
import com.valbetor.android.valbetor.main.im.vo.MessageStateChangedEvent;
import com.valbetor.find.vo.ShareFeedVo;
import com.valbetor.android.valbetor.main.im.vo.ShareGroupModel;
import com.valbetor.android.valbetor.main.im.vo.ShareNoteBalanceModel;
import com.valbetor.android.valbetor.main.im.vo.SharePtfInfo;
import com.valbetor.android.valbetor.main.im.vo.ShareStockInfo;
import com.valbetor.android.valbetor.main.im.widget.ChatInputLayout;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockAnalysisActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.ShareNewsVo;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisShareInfo;
import com.valbetor.android.valbetor.main.portfolio.activity.PtfDetailActivity;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.main.user.vo.OpenFuncVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.ChineseCharacterLengthFilter;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.ImageUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ChatActivity extends BaseActivity implements View.OnClickListener,
        View.OnLongClickListener, ChatAdapter.MessageLister, IChatGroupView {
    /**
     * Static list shared by every instance; the code here only removes a chat id from it, when a
     * chat room is destroyed or left or when a group is quit.
     */
    public static List<String> openChatIds = new ArrayList<>();

    /**
     * Set in setupConversation and replaced on ImReLoginEvent. It stays null when initChat
     * finishes early for a missing target id, which is why the lifecycle and event methods check
     * it before use.
     */
    protected EMConversation conversation;
    /** user id for single chat, group id for group chat or chatroom id for chat room */
    protected String chatTargetId;
    /**
     * 1 for single chat, 2 for group, 3 for chat room; it defaults to 1. toConversationType sends
     * any other value to ChatRoom, but getMessageChatType sends any value other than 2 and 3 to
     * Chat.
     */
    protected int chatType;
    /**
     * Filled only by a successful AdviserEvent and read by sendOpenAccount. It is cleared in
     * onStop, before opening the settings screen and when an open-account card is opened, so a
     * stale value is not sent later.
     */
    private OpenFuncVo openFuncVo;
    /**
     * Read once from extra_from in onCreate and checked only in backToMainIfNeeded.
     */
    private int fromType;//=2：返回主页
    /**
     * Group owner's user id from the local group table; 0 means unknown, and both the announcement
     * publisher name and the reward screen skip owner lookup when it is not above 0.
     */
    private long ownerUserId;
    private String ownerId;

    //界面显示相关
    private KeyboardLayout keyboardLayout;
    RecyclerView messageList;
    private ChatInputLayout inputLayout;
    TextView newMsgLabel;
    private CardView announcementContainer;
    private TextView announcementTime;
    private TextView announcementText;
    private View announcementClose;
    private LinearLayoutManager layoutManager;

    /**
     * File handed to the camera in takePhoto; onActivityResult sends it for request 1001 or
     * deletes it when the camera is cancelled.
     */
    private File photoFile;
    /**
     * Width at index 0 and height at index 1, filled by ImageUtils.readImageSize and reused for
     * every image sent.
     */
    private int[] imageSize = new int[2];
    private ChatAdapter adapter;
    /**
     * Adapter index of the first unread message, computed as message count minus unread count,
     * then shifted as older history is added in front. updateNewMsgLabel hides the label once this
     * row is reached, and the label click scrolls here.
     */
    int unreadStartPosition;
    /**
     * True while history is loading, either in loadHistory or between the presenter's showLoading
     * and hideLoading. NewMsgLabelClickListener ignores clicks while it is set.
     */
    boolean loadingHistory;
    /**
     * Guards scrollToBottomAndObserve so that the scroll listener and data observer are attached
     * once, even though that method can run after every history page.
     */
    private boolean newMsgObserversAdded;
    FlakeView flakeView;
    private SwipeRefreshLayout refreshLayout;
    private View titleBar;
    private View titleLine;
    protected View backButton;
    protected TextView titleView;
    protected View filterView;
    protected ImageView filterIcon;
    protected View filterNumView;
    protected View infoView;
    protected ImageView menuImage;

    private View contentContainer;


    private GroupChatPresenter groupChatPresenter;

    /**
     * A sent message belongs here when its receiver is this conversation. A received group or room
     * message also names the group or room as its receiver. A received single-chat message is
     * matched by its sender instead, because its receiver is the current user.
     */
    private boolean isMessageInCurrentChat(EMMessage message) {
        if (message.direct() == EMMessage.Direct.SEND) {
            return TextUtils.equals(message.getTo(), conversation.conversationId());
        }
        // 2: group chat, 3: chat room
        if (chatType == 2
                || chatType == 3) {
            return TextUtils.equals(message.getTo(), conversation.conversationId());
        }
        return TextUtils.equals(message.getFrom(), conversation.conversationId());
    }

    /**
     * Send callback used by most sends. onSendStart adds the message to the list and scrolls to
     * it, and the other two methods refresh that row. When the screen is finishing, the row cannot
     * be refreshed, so a MessageStateChangedEvent is posted on EventBus instead.
     */
    private class DefaultSendMessageCallback extends SendMessageCallBack {

        @Override
        public void onSendError(EMMessage message, int errCode, String error) {
            // A null message carries nothing to mark, so the failure is dropped.
            if (message == null) {
                return;
            }
            // The status is stored as FAIL before the row is redrawn, so the failed state, and
            // with it the resend control, also survives a reload from the database.
            message.setStatus(EMMessage.Status.FAIL);
            EMClient.getInstance().chatManager().saveMessage(message);
            if (!isFinishing()) {
                onSendFailed(errCode, error, message);
            } else {
                EventBus.getDefault().post(new MessageStateChangedEvent(message));
            }
        }

        @Override
        public void onSendStart(@NonNull final EMMessage message) {
            // The row is added on the UI thread because the adapter drives the RecyclerView;
            // scrolling to the new last index keeps the message just sent in view.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.insertMessage(message);
                    scrollToPositionSmooth(adapter.getItemCount() - 1);
                }
            });
        }

        @Override
        public void onSendSuccess(EMMessage message) {
            if (!isFinishing()) {
                adapter.updateMessage(message);
            } else {
                EventBus.getDefault().post(new MessageStateChangedEvent(message));
            }
        }
    }


    /**
     * Binds every view and listener first; initChat and updateTheme run last because both use
     * those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Loads stored conversations into the SDK before initChat asks for this one, so existing
        // history can be found.
        EMClient.getInstance().chatManager().loadAllConversations();
        fromType = getIntent().getIntExtra("extra_from", 0);
        titleBar = findViewById(R.id.title_bar);
        contentContainer = findViewById(R.id.content_container);
        flakeView = (FlakeView) autoCastFindViewById(R.id.chat_flake);
        flakeView.setVisibility(View.INVISIBLE);
        keyboardLayout = (KeyboardLayout) findViewById(R.id.chat_message_list_container);
        messageList = (RecyclerView) findViewById(R.id.chat_message_list);
        inputLayout = (ChatInputLayout) findViewById(R.id.chat_message_input);
        newMsgLabel = (TextView) findViewById(R.id.chat_message_new_msg_label);
        announcementContainer = (CardView) findViewById(R.id.chat_message_announcement_container);
        announcementTime = (TextView) findViewById(R.id.chat_message_announcement_time);
        announcementText = (TextView) findViewById(R.id.chat_message_announcement_text);
        announcementClose = findViewById(R.id.chat_message_announcement_close);

        backButton = findViewById(R.id.chat_message_back);
        titleView = (TextView) findViewById(R.id.chat_message_title);
        filterView = findViewById(R.id.chat_message_filter);
        filterIcon = (ImageView) findViewById(R.id.chat_message_filter_icon);
        filterNumView = findViewById(R.id.chat_message_filter_num);
        infoView = findViewById(R.id.chat_message_info);
        menuImage = (ImageView) findViewById(R.id.img_right);
        backButton.setOnClickListener(this);
        filterView.setOnClickListener(this);
        infoView.setOnClickListener(this);

        filterView.setOnLongClickListener(this);
        infoView.setOnLongClickListener(this);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        messageList.setLayoutManager(layoutManager);
        // While the keyboard opens, the list would otherwise keep its old position and hide the
        // newest messages behind the input area.
        keyboardLayout.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                // -3: keyboard shown
                if (state == -3) {
                    if (adapter != null && adapter.getItemCount() > 0){
                        // An offset of -10000 px puts the last item's top far above the list's top
                        // edge, so layout settles on the end of that item and a tall final message
                        // is shown from its bottom.
                        layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, -10000);
                    }
                }
            }
        });
        // Opening or closing the emotion or extra panel changes the list height, so both events
        // re-pin the last message the same way the keyboard listener does.
        inputLayout.setOnPanelShowListener(new ChatInputLayout.OnPanelShowListener() {
            @Override
            public void onPanelShow() {
                if (adapter != null && adapter.getItemCount() > 0){
                    layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, -10000);
                }
            }

            @Override
            public void onPanelHide() {
                if (adapter != null && adapter.getItemCount() > 0){
                    layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, -10000);
                }
            }
        });
        // Caps the input text with ChineseCharacterLengthFilter at 10000, measured by that
        // filter's own counting.
        JFUtils.applyInputFilters(inputLayout.getEditText(), new InputFilter[] { new ChineseCharacterLengthFilter(10000)});

        titleLine = findViewById(R.id.chat_title_line);

        initChat();
        updateTheme();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        // VdsAgent.onNewIntent is called first, then the platform's onNewIntent.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        final String newChatTargetId = intent.getStringExtra("extra_user");
        // When the new intent opens the same chat the screen stays. Any other target finishes this
        // instance and starts a fresh one, so the conversation, listeners and adapter are all
        // rebuilt for the new id rather than patched in place.
        if (chatTargetId.equals(newChatTargetId)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are removed here because registerChangeListeners may have added either
        // one, depending on the chat type.
        EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);
        EMClient.getInstance().chatroomManager().removeChatRoomListener(chatRoomChangeListener);
    }

    /**
     * Needs views bound by onCreate. registerChangeListeners runs before setupConversation,
     * because setupConversation creates groupChatPresenter, which the refresh listener set up here
     * uses later.
     */
    protected void initChat() {
        isKeepEventBusInBackground = true;
        newMsgLabel.setOnClickListener(null);
        newMsgLabel.setVisibility(View.GONE);
        chatTargetId = getIntent().getStringExtra("extra_user");
        // With no target there is no conversation to open: the screen closes and conversation
        // stays null.
        if (TextUtils.isEmpty(chatTargetId)) {
            finish();
            return;
        }
        chatType = getIntent().getIntExtra("extra_chat_type", 1);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.group_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.main_color));
        // Pull-to-refresh asks the presenter for more group messages; results return through
        // showLoading, showMessages and hideLoading.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                groupChatPresenter.fetchChatMessages(mActivity,chatTargetId);
            }
        });

        // groupChatPresenter exists only for groups, so the refresh gesture is switched off for
        // every other type.
        if (chatType != 2) {
            refreshLayout.setEnabled(false);
        }

        registerChangeListeners();
        setupConversation();
    }

    /**
     * 添加聊天监听
     */
    protected void registerChangeListeners() {
        // Group and chat room listeners are removed again in onDestroy. A chat room also takes its
        // title from the "title" extra here, since updateTitle returns early for chat type 3 and
        // never overwrites it.
        if (chatType == 2) {
            // 群聊监听
            EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
        } else if (chatType == 3){
            filterView.setVisibility(View.GONE);
            menuImage.setImageResource(R.drawable.menu_more);
            titleView.setText(getIntent().getStringExtra("title"));
            EMClient.getInstance().chatroomManager().addChatRoomChangeListener(chatRoomChangeListener);
        }
    }

    private void setupConversation() {
        // The true argument asks the SDK to create the conversation when none exists, so a first
        // chat with a target still gets an object to bind.
        conversation = EMClient.getInstance().chatManager()
                .getConversation(chatTargetId, toConversationType(chatType), true);

        if (chatType == 2) {
            String imId = mApplication.getMyInfo().getImId();
            // Owner ids come from the local group table keyed by group id; a missing row leaves
            // ownerId null and ownerUserId 0.
            ImGroup group = PrivateDBHelper.getInstance(this).getImGroupDao().load(conversation.conversationId());
            if (group  != null){
                this.ownerId = group.getOwnerId();
                this.ownerUserId = group.getOwnerUserId() == null ? 0 : group.getOwnerUserId();
            }
            if (group != null && TextUtils.equals(group.getOwnerId(), imId)) {
                inputLayout.rewardView.setVisibility(View.GONE);
                inputLayout.openAccountView.setVisibility(View.GONE);
            } else {
                inputLayout.rewardView.setVisibility(View.GONE);
                inputLayout.openAccountView.setVisibility(View.GONE);
            }
            // Created only for groups; initChat's refresh listener, showMessages and the group
            // branch at the end of this method depend on it.
            groupChatPresenter = new GroupChatPresenter(this);
        } else if (chatType == 3) {
            inputLayout.rewardView.setVisibility(View.GONE);
            inputLayout.openAccountView.setVisibility(View.GONE);
        } else {
            this.ownerId = null;
            if (mApplication.getMyInfo().getuType() == 2) {
                inputLayout.openAccountView.setVisibility(View.GONE);
            } else {
                inputLayout.openAccountView.setVisibility(View.GONE);
            }
            //单聊不发送奖励
            inputLayout.rewardView.setVisibility(View.GONE);
        }
        // The adapter starts from the messages the conversation already holds, and the list jumps
        // to its last row without animation.
        adapter = new ChatAdapter(ChatActivity.this, conversation);
        adapter.setMessageLister(this);
        // setup adapter

        messageList.setAdapter(adapter);
        messageList.scrollToPosition(adapter.getItemCount() - 1);
        // Example: 30 loaded messages with 5 unread give 25, the index of the oldest unread one.
        // With no unread messages the value equals the count, one past the last row.
        unreadStartPosition = adapter.getMessageCount() - conversation.getUnreadMsgCount();
        setTouchListener();
        setItemListener();
        setExtraListener();
        setSendListener();
        // An explicit extra_default_text wins over a saved draft. Whichever text is used, the
        // stored draft is deleted once it fills the input and the cursor moves to its end.
        String defaultText = getIntent().getStringExtra("extra_default_text");
        if (TextUtils.isEmpty(defaultText)) {
            defaultText = HXUtil.getCraftString(this, conversation.conversationId());
        }
        if (!TextUtils.isEmpty(defaultText)) {
            HXUtil.removeCraftString(this, conversation.conversationId());
            inputLayout.getEditText().setText(defaultText);
            inputLayout.getEditText().setSelection(inputLayout.getEditText().length());
        }
        updateTitle();
        // Shares passed in the intent are sent 100 ms after setup. Every share extra present is
        // sent, each as its own message, in the order listed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getIntent().hasExtra("extra_share_ptf")) {
                    SharePtfInfo info = (SharePtfInfo) getIntent().getSerializableExtra(
                            "extra_share_ptf");
                    sendPtfShare(info);
                }
                if (getIntent().hasExtra("extra_share_stock")) {
                    ShareStockInfo info = (ShareStockInfo) getIntent().getSerializableExtra(
                            "extra_share_stock");
                    sendStockShare(info);
                }

                if (getIntent().hasExtra("extra_share_stock_analysis")) {
                    StockAnalysisShareInfo info = (StockAnalysisShareInfo) getIntent().getSerializableExtra(
                            "extra_share_stock_analysis");
                    sendStockAnalysisShare(info);
                }

                if (getIntent().hasExtra("extra_share_news")) {
                    ShareNewsVo newsVo = (ShareNewsVo) getIntent().getSerializableExtra(
                            "extra_share_news");
                    sendNewsShare(newsVo);
                }

                if (getIntent().hasExtra("extra_share_viewpoint")) {
                    ShareViewPoint viewPoint = (ShareViewPoint) getIntent().getSerializableExtra(
                            "extra_share_viewpoint");
                    sendViewPointShare(viewPoint);
                }

                // Feed and group shares call HXSDKHelper directly and skip a null payload, the
                // same as the helper methods used above.
                if (getIntent().hasExtra("extra_share_feed")) {
                    ShareFeedVo feedVo = (ShareFeedVo) getIntent().getSerializableExtra(
                            "extra_share_feed");
                    if (feedVo != null) {
                        HXSDKHelper.getInstance().sendFeedMessage(conversation.conversationId(), feedVo,
                                getMessageChatType(), new DefaultSendMessageCallback());
                    }
                }

                if (getIntent().hasExtra("extra_share_group")) {
                    ShareGroupModel model = getIntent().getParcelableExtra("extra_share_group");
                    if (model != null){
                        HXSDKHelper.getInstance().sendGroupMessage(conversation.conversationId(), model,
                                getMessageChatType(), new DefaultSendMessageCallback());
                    }
                }

                // A group's announcement is fetched from the server when ImManager says it should
                // be, and the answer arrives later as an ImEvent. Otherwise the cached copy is
                // shown at once.
                if (chatType == 2 && conversation != null) {
                    final String groupId = conversation.conversationId();
                    final ImManager imManager = ImManager.getInstance(ChatActivity.this);
                    if (imManager.isAnnouncementShouldRequest(ChatActivity.this, groupId)) {
                        imManager.fetchAnnouncement(groupId);
                    } else {
                        GroupAnnouncement announcement = imManager.loadGroupAnnouncement(ChatActivity.this, groupId);
                        showAnnouncement(announcement);
                    }
                }
            }
        }, 100);

        // Groups page their history through the presenter; single chats and chat rooms read older
        // messages from the local database in loadHistory.
        if (chatType == 2) {
            groupChatPresenter.fetchChatMessages(mActivity,chatTargetId);
        } else {
            loadHistory();
        }
    }

    /**
     * Loads older messages from the local database on a background thread, then rebinds the
     * adapter on the UI thread and scrolls to the bottom.
     */
    private void loadHistory() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                loadingHistory = true;
            }

            @Override
            protected Void doInBackground(Void... params) {
                // With no first message there is nothing older to load from, so
                // unreadStartPosition stays as it was.
                EMMessage topMessage = null;
                if (adapter != null) {
                    topMessage = adapter.getFirstMessage();
                }

                if (topMessage != null) {
                    // At least 1000 older messages are asked for, or the whole unread count if it
                    // is larger. Example: 40 unread asks for 1000 and 1500 unread asks for 1500,
                    // so every unread message can lie in the list.
                    int unreadCount = conversation.getUnreadMsgCount();
                    if (unreadCount <= 1000) {
                        unreadCount = 1000;
                    }
                    List<EMMessage> historyMsgs = null;
                    try {
                        // An exception here is swallowed and leaves historyMsgs null.
                        historyMsgs = conversation.loadMoreMsgFromDB(topMessage.getMsgId(), unreadCount);
                    } catch (Exception e) {
                    }
                    if (historyMsgs != null) {
                        HXUtil.refreshMessageStatus(historyMsgs);
                        // Older messages go in front of the list, so the unread start moves down
                        // by the number loaded. Example: 25 plus 40 loaded gives 65. A failed load
                        // resets it to 0.
                        unreadStartPosition = Math.max(0, historyMsgs.size() + unreadStartPosition);
                    } else {
                        unreadStartPosition = 0;
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                loadingHistory = false;
                if (!isFinishing() && adapter != null) {
                    // Rebinding from the conversation makes the adapter show the messages loaded
                    // above; it is skipped once the screen is finishing.
                    adapter.setConversation(conversation);
                }
                scrollToBottomAndObserve();
            }
        }.execute();
    }

    /**
     * Jumps to the last row only when the list is idle, so a scroll in progress is not
     * interrupted.
     */
    private void scrollToBottomAndObserve() {
        if (messageList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            messageList.scrollToPosition(adapter.getItemCount() - 1);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After a 200 ms delay the scroll listener and data observer are attached once;
                // from then on every scroll, full data change or removal re-checks the new-message
                // label.
                if (newMsgObserversAdded) {
                    return;
                }
                newMsgObserversAdded = true;
                addScrollListener();
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        updateNewMsgLabel();
                    }

                    @Override
                    public void onItemRangeRemoved(int positionStart, int itemCount) {
                        updateNewMsgLabel();
                    }
                });
            }
        }, 200);
    }

    /** chat type 1: single chat, 2: group chat, otherwise chat room */
    public static EMConversation.EMConversationType toConversationType(int chatType) {
        // Example: 1 gives Chat, 2 gives GroupChat, and 3 or any other value gives ChatRoom.
        return chatType == 1 ? EMConversation.EMConversationType.Chat
                : chatType == 2 ? EMConversation.EMConversationType.GroupChat
                : EMConversation.EMConversationType.ChatRoom;
    }

    /**
     * Shows a group announcement card with publish time, publisher name and text; used only for
     * group chats.
     */
    private void showAnnouncement(final GroupAnnouncement announcement) {
        if (chatType != 2) {
            return;
        }
        // An announcement is hidden when it is missing or empty, or when its id is not newer than
        // the last one closed in this group. Example: closed id 7 hides announcement 7 and shows
        // announcement 8.
        if (announcement == null || announcement.isEmpty() ||
                ImManager.getInstance(this).getAnnouncementClosedId(this, conversation.conversationId()) >= announcement.getId()) {
            if (announcementContainer.getVisibility() == View.VISIBLE) {
                announcementContainer.setVisibility(View.GONE);
                announcementClose.setOnClickListener(null);
                announcementContainer.setOnClickListener(null);
            }
            return;
        }

        announcementContainer.setVisibility(View.VISIBLE);
        // Publish time uses year-month-day hours:minutes with unpadded month and day in the CHINA
        // locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d HH:mm", Locale.CHINA);
        String time = format.format(announcement.getPublishTs());
        String publishName = null;
        // The publisher is assumed to be the group owner: the user's own nickname when they own
        // the group, otherwise the friend's cmnt, falling back to the friend's nickname. With an
        // unknown owner only the time is shown.
        if (ownerUserId > 0) {
            if (ownerUserId == mApplication.getMyInfo().getUserId()) {
                publishName = mApplication.getMyInfo().getNickname();
            } else {
                UserFriends friend = UserManager.getInstance(this).getUserFriend(ownerUserId);
                if (friend != null) {
                    publishName = friend.getCmnt();
                    if (TextUtils.isEmpty(publishName)) {
                        publishName = friend.getNickname();
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(publishName)) {
            time = time + " " + publishName;
        }
        announcementTime.setText(time);
        // Only type 0 is shown as text; any other type shows a placeholder string.
        if (announcement.getType() == 0) {
            announcementText.setText(announcement.getAnnouncement());
        } else {
            announcementText.setText(R.string.group_unsupport_announcement_type);
        }
        // The hit rect is read 100 ms later, after layout. An empty rect, meaning not yet laid
        // out, is skipped; otherwise the close button's touch area grows by 14 dp on every side
        // through a TouchDelegate on the card.
        announcementClose.postDelayed(new Runnable() {
            @Override
            public void run() {
                Rect hitRect = new Rect();
                announcementClose.getHitRect(hitRect);
                if (!hitRect.isEmpty()) {
                    int size = UIUtil.dpToPx(14.0F);
                    hitRect.inset(-size, -size);
                    announcementContainer.setTouchDelegate(new TouchDelegate(hitRect, announcementClose));
                }
            }
        }, 100);
        // Closing stores this announcement's id as the closed id for the group, so the check above
        // keeps this one and any older one hidden later.
        announcementClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ImManager.getInstance(ChatActivity.this)
                        .setAnnouncementClosedId(ChatActivity.this, conversation.conversationId(), announcement.getId());
                announcementContainer.setVisibility(View.GONE);
            }
        });
        // The card keeps the announcement as its tag so that the click opens
        // GroupAnnouncementActivity with the one shown last.
        announcementContainer.setTag(announcement);
        announcementContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(v.getContext(), GroupAnnouncementActivity.class);
                intent.putExtra("group_id", conversation.conversationId());
                if (announcementContainer.getTag() instanceof GroupAnnouncement) {
                    intent.putExtra("announcement", (GroupAnnouncement) announcementContainer.getTag());
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Single chats show the peer's name, groups show the name and member count from the local
     * table, and chat rooms keep the title set in registerChangeListeners. The filter and info
     * buttons are shown only for groups found in that table.
     */
    protected void updateTitle() {
        if (conversation == null) {
            return;
        }
        if (chatType == 3) {
            return;
        }
        if (chatType == 2) {
            ImGroup imGroup = PrivateDBHelper.getInstance(this).getImGroupDao().load(conversation.conversationId());

            if (imGroup != null) {
                String groupName = imGroup.getGroupName();
                // Example: name "Traders" with 12 members becomes "Traders(12)"; a null count
                // shows just the name.
                if (imGroup.getMemberCount() != null) {
                    groupName = String.format("%1$s(%2$d)", imGroup.getGroupName(), imGroup.getMemberCount());
                }
                titleView.setText(groupName);
                filterView.setVisibility(View.VISIBLE);
                infoView.setVisibility(View.VISIBLE);
                // A no-disturb icon goes to the right of the title only when isNodisturbing is 1;
                // any other value or null clears the drawables.
                if (imGroup.getIsNodisturbing() != null && imGroup.getIsNodisturbing() == 1) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_no_disturb_detail, 0);
                } else {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                titleView.setText("");
                filterView.setVisibility(View.GONE);
                infoView.setVisibility(View.GONE);
            }
            return;
        }

        // The user info is used at once, and the callback sets the title again when fuller data
        // loads later.
        ImUserInfo userInfo = HXUtil.getConversationUserInfo(this, conversation, new GetImUserInfoCallback() {
            @Override
            public void onUserInfoLoaded(EMConversation conversation, EMMessage message, ImUserInfo user) {
                titleView.setText(user.getName());
            }
        });

        titleView.setText(userInfo.getName());
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        filterView.setVisibility(View.GONE);
        infoView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is refreshed on every resume so that changes made on the detail screens, such
        // as a new name, member count or no-disturb, appear on return.
        updateTitle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1000 album picker, 1001 camera, 1002 a ptf result, 1003 stock chooser,
        // 1004 reward detail. Results other than OK or CANCELED are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // The picker returns a list of Image objects; each path is sent as its own
                    // image message in list order.
                    if (data != null && data.hasExtra("select_result")){
                        //多选
                        Bundle bundle = data.getExtras();
                        ArrayList<Image> images = bundle.getParcelableArrayList("select_result");
                        if (images != null && images.size() > 0){
                            for (Image image : images){
                                String src = image.getPath();
                                sendImageFile(new File(src));
                            }
                        }
                    }
                    break;
                case 1001:
                    if (photoFile != null && photoFile.exists()) {
                        // The photo is sent first, then a media scan broadcast adds the file to
                        // the system gallery.
                        sendImageFile(photoFile);
                        // 通知系统更新相册
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(photoFile);
                        mediaScanIntent.setData(contentUri);
                        sendBroadcast(mediaScanIntent);
                    }
                    break;
                case 1002:
                    if (data != null) {
                        String ptfName = data.getStringExtra("ptf_name");
                        long ptfId = data.getLongExtra("ptf_id", 0);
                        // A ptf share is sent only with an id above 0 and a non-empty name; the
                        // yield, time and image extras may be null.
                        if (ptfId > 0 && !TextUtils.isEmpty(ptfName)) {
                            String ptfTdYield = data.getStringExtra("ptf_td_yield");
                            String ptfTYield = data.getStringExtra("ptf_t_yield");
                            String commitTime = data.getStringExtra("commit_time");
                            String ptfImgUrl = data.getStringExtra("ptf_u_img");
                            SharePtfInfo info = new SharePtfInfo(ptfId, ptfName, ptfTdYield,
                                    ptfTYield, commitTime,ptfImgUrl);
                            sendPtfShare(info);
                        }
                    }
                    break;
                // The stock chooser returns a StockBaseBean plus price, change percent and time
                // strings, which together form the shared stock card.
                case 1003:
                    if (data != null && data.hasExtra("stock_base_bean")) {
                        StockBaseBean stkBean = (StockBaseBean) data.getSerializableExtra("stock_base_bean");
                        if (stkBean != null){
                            String stkPrice = data.getStringExtra("stock_cur_price");
                            String changePercent = data.getStringExtra("stock_change_percent");
                            String commitTime = data.getStringExtra("commit_time");
                            ShareStockInfo info = new ShareStockInfo(stkBean.getStkName(),stkBean.getStkCode(),stkBean.getStkMarket(),stkBean.getStkType(),stkBean.getAssetId(),
                                    stkPrice,changePercent,commitTime);
                            sendStockShare(info);
                        }
                    }
                    break;
                case 1004:
                    if (data != null && data.hasExtra("result_action")
                            && data.hasExtra("result_reward")) {
                        String action = data.getStringExtra("result_action");
                        CmdReward reward = data.getParcelableExtra("result_reward");
                        // Only the "thanks" action with a reward appends the reward_thanks_input
                        // text, filled with the giver's nickname, to the input and focuses it;
                        // nothing is sent automatically.
                        if ("thanks".equals(action) && reward != null) {
                            String str = getResources().getString(R.string.reward_thanks_input, reward.fromNickname);
                            inputLayout.getEditText().append(str);
                            inputLayout.getEditText().requestFocus();
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) { // camera cancelled, drop the unused photo file
            if (requestCode == 1001 && photoFile != null && photoFile.exists()) {
                photoFile.delete();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause marks the conversation read. The loop then looks at the 20 newest messages
        // and clears the unread flag on the newest one still marked unread, stopping there.
        // Example: with 50 messages it checks indexes 49 down to 30.
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            List<EMMessage> messages = conversation.getAllMessages();
            for (int i = messages.size() - 1, check = 0; i >= 0 && check < 20; i--, check++) {
                EMMessage message = messages.get(i);
                if (message.isUnread()) {
                    message.setUnread(false);
                    break;
                }
            }
        }
        // On finish the IM listener is dropped here, since onStop would come too late, and the
        // conversation's message list is trimmed.
        if (isFinishing() && conversation != null) {
            HXSDKHelper.getInstance().removeImEventListener(imEventListener);
            trimMessages(conversation);
        }
    }

    // keep only the latest 10 messages in memory
    private void trimMessages(@NonNull EMConversation conversation) {
        // Example: 25 messages give a delta of 15, so index 0 is removed 15 times and the 10
        // newest remain; 10 or fewer are left untouched.
        List<EMMessage> messages = conversation.getAllMessages();
        int count = messages != null ? messages.size() : 0;
        if (count > 0) {
            int delta = count - 10;
            if (delta > 0) {
                for (int i = 0; i < delta; i++) {
                    messages.remove(0);
                }
            }
        }
    }

    /**
     * Lets onStart skip its rebind the first time, since setupConversation has just bound the
     * adapter.
     */
    private boolean firstStart = true;

    @Override
    protected void onStart() {
        super.onStart();
        // imEventListener is attached only between onStart and onStop; new messages that arrive
        // while stopped reach the screen through the rebind below.
        HXSDKHelper.getInstance().addImEventListener(imEventListener);
        if (firstStart) {
            firstStart = false;
        } else {
            // On later starts single chats and chat rooms rebind from the conversation to pick up
            // messages that came while stopped. Groups are skipped because their list is built
            // through addMessages.
            if (adapter != null && chatType != 2) {
                adapter.setConversation(conversation);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        HXSDKHelper.getInstance().removeImEventListener(imEventListener);
        // Clearing the pending open-account data means sendOpenAccount does nothing until a new
        // AdviserEvent brings fresh data.
        openFuncVo = null;
    }

    @Override
    public void onBackPressed() {
        // When backToMainIfNeeded has already finished the screen and opened the main page, the
        // default back handling is skipped.
        if (backToMainIfNeeded()) return;
        super.onBackPressed();
    }

    /**
     * Saves the input as a draft when its trimmed length is above 0, otherwise deletes any old
     * draft; setupConversation restores it next time. With fromType 2 it also finishes and opens
     * MainActivity, then returns true so callers do not finish a second time.
     */
    private boolean backToMainIfNeeded(){
        if (conversation != null) {
            if (TextUtils.getTrimmedLength(inputLayout.getText()) > 0) {
                HXUtil.putCraftString(this, conversation.conversationId(), inputLayout.getText());
            } else {
                HXUtil.removeCraftString(this, conversation.conversationId());
            }
        }
        if (fromType == 2) {
            finish();
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return false;
    }
    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // Back first closes the emotion panel, then the extra panel, one per press; only with both
        // closed does the key reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inputLayout.isEmotionPanelShown()) {
                inputLayout.hideEmotionPanel();
                return true;
            }
            if (inputLayout.isExtraPanelShown()) {
                inputLayout.hideExtraPanel();
                return true;
            }
        }

        return super.onKeyUp(keyCode,event);
    }

    /**
     * Sends one image file, warning with a toast when the file does not exist. It is sent
     * compressed when its size cannot be read or its aspect ratio is not acceptable, and as it is
     * otherwise.
     */
    private void sendImageFile(File imageFile) {

        if (!imageFile.exists()) {
            CommonUtils.showToast(this, R.string.file_not_exist);
            return;
        }
        boolean compressed = false;
        if (!(ImageUtils.readImageSize(imageFile.getAbsolutePath(), imageSize)
                && ImageUtils.isAcceptableAspectRatio(imageSize[0], imageSize[1]))) {
            compressed = true;
        }
        HXSDKHelper.getInstance().sendImageMessage(conversation.conversationId(), imageFile, compressed,
                getMessageChatType(), new DefaultSendMessageCallback());
    }

    /**
     * Each share sender ignores a null payload and otherwise sends one card to this conversation
     * with the default callback.
     */
    private void sendPtfShare(SharePtfInfo shareInfo) {
        if (shareInfo != null) {
            HXSDKHelper.getInstance().sendPtfMessage(conversation.conversationId(), shareInfo,
                    getMessageChatType(), new DefaultSendMessageCallback());
        }
    }

    private void sendStockShare(ShareStockInfo info) {
        if (info != null) {
            HXSDKHelper.getInstance().sendStockMessage(conversation.conversationId(), info,
                    getMessageChatType(), new DefaultSendMessageCallback());
        }
    }

    private void sendStockAnalysisShare(StockAnalysisShareInfo info) {
        if (info != null) {
            HXSDKHelper.getInstance().sendStockAnalysisMessage(conversation.conversationId(), info,
                    getMessageChatType(), new DefaultSendMessageCallback());
        }
    }

    private void sendNewsShare(ShareNewsVo info) {
        if (info != null) {
            HXSDKHelper.getInstance().sendNewsMessage(conversation.conversationId(), info,
                    getMessageChatType(), new DefaultSendMessageCallback());
        }
    }

    private void sendViewPointShare(ShareViewPoint info) {
        if (info != null) {
            HXSDKHelper.getInstance().sendViewPointMessage(conversation.conversationId(), info,
                    getMessageChatType(), new DefaultSendMessageCallback());
        }
    }

    /**
     * Message what 1 smooth-scrolls to the last row when the list has items, and other codes are
     * ignored. The same handler also runs the delayed tasks posted during setup.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (adapter != null && adapter.getItemCount() > 0) {
                        scrollToPositionSmooth(adapter.getItemCount() - 1);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Receives batches of new messages from HXSDKHelper while the screen is started.
     */
    private ImEventListener imEventListener = new ImEventListener() {
        @Override
        public boolean handleMessages(final List<EMMessage> messages) {
            if (messages == null || messages.size() < 1) {
                return false;
            }
            // Messages in this chat, except CMD messages, are marked read at once because they are
            // shown as they arrive.
            for (EMMessage message : messages) {
                if (isMessageInCurrentChat(message) && message.getType() != EMMessage.Type.CMD) {
                    message.setUnread(false);
                }
            }
            ChatActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (chatType == 2) {
                        // Groups append the messages of the batch that belong to this group. Other
                        // chats rebind the whole conversation.
                        List<EMMessage> current = new ArrayList<>();
                        for (EMMessage m : messages) {
                            if (isMessageInCurrentChat(m)) {
                                current.add(m);
                            }
                        }
                        if (!current.isEmpty()) {
                            adapter.addMessages(current, true);
                        }
                    } else {
                        adapter.setConversation(conversation);
                    }
                    // After either update the list scrolls to the newest row, even when no message
                    // in the batch belonged to this chat.
                    scrollToPositionSmooth(adapter.getItemCount() - 1);
                }
            });

            return false;
        }
    };

    /**
     * A negative position, such as -1 from an empty adapter, is ignored.
     */
    public void scrollToPositionSmooth(int position) {
        if (messageList != null && position >= 0) {
            messageList.smoothScrollToPosition(position);
        }
    }



    private void addScrollListener() {
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateNewMsgLabel();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }

    /**
     * Refreshes the input layout once per gesture, on the first down or move, and resets on up or
     * cancel. Returning false leaves the touch to the list so it still scrolls.
     */
    private void setTouchListener() {
        messageList.setOnTouchListener(new View.OnTouchListener() {
            boolean touchHandled = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (!touchHandled) {
                            inputLayout.refreshInputState();
                            touchHandled = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        touchHandled = false;
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Routes taps, long presses, resends and avatar actions from the chat rows.
     */
    private void setItemListener() {
        adapter.setItemListener(new ChatAdapter.ItemListener() {
            @Override
            public void onOptionClick(String text) {
                // The option text is sent with at_benben_label in front. No callback is passed, so
                // nothing here inserts the message into the list.
                text = getString(R.string.at_benben_label) + " " + text;
                HXSDKHelper.getInstance().sendTextMessage(conversation.conversationId(), text.toString(),
                        getMessageChatType(), null, true);
            }

            @Override
            public boolean onContentLongClick(final ChatAdapter.BaseViewHolder holder, final View v) {
                // Text rows offer copy and delete, rows with no actions return false so the press
                // is not consumed, and every other row type offers delete only.
                boolean consumed = true;
                final EMMessage message = holder.getMessage();
                if (holder instanceof ChatAdapter.ReceiveTextViewHolder
                        || holder instanceof ChatAdapter.SendTextViewHolder) {
                    SelectDialog dlg = new SelectDialog(ChatActivity.this);
                    dlg.setItemsFromResource(R.array.options_long_click_chat_text, new SelectDialog.OnSelectedItemListener() {
                        @Override
                        public void onItemSelected(int index, SelectDialog.ItemVO item) {
                            // Index 0 copies the text and index 1 deletes; deleting removes the
                            // message from the conversation and from the adapter so the two stay
                            // in step.
                            if (index == 0) {
                                // copy text
                                String text = ((EMTextMessageBody) message.getBody()).getMessage();
                                JFUtils.copyToClipboard((Context) ChatActivity.this, text);
                                CommonUtils.showToast(ChatActivity.this, getString(R.string.copy_done));
                            } else if (index == 1) {
                                //delete
                                conversation.removeMessage(message.getMsgId());
                                adapter.removeMessage(message);
                            }
                        }
                    });
                    dlg.showDialog();
                } else if (holder instanceof ChatAdapter.UnSupportViewHolder
                        || holder instanceof ChatAdapter.SystemMessageViewHolder
                        || holder instanceof ChatAdapter.LoadMoreViewHolder) {
                    // nothing
                    consumed = false;
                } else {
                    new AlertDialog.Builder(ChatActivity.this)
                            .setItems(R.array.options_long_click_chat_image, new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    // The single option at index 0 deletes the message from the
                                    // conversation and the list.
                                    if (which == 0) {
                                        // 删除
                                        conversation.removeMessage(message.getMsgId());
                                        adapter.removeMessage(message);
                                    }
                                }
                            }).show();
                }
                return consumed;
            }

            @Override
            public void onContentClick(ChatAdapter.BaseViewHolder holder, View view) {
                // Each row type opens the screen for the content it shows; types not listed here
                // do nothing on tap.
                int position = holder.getAdapterPosition();

                if (holder instanceof ChatAdapter.SendImageViewHolder
                        || holder instanceof ChatAdapter.ReceiveImageViewHolder) {
                    EMMessage message = adapter.getMessage(position);
                    if (message.getType() != EMMessage.Type.IMAGE) {
                        return;
                    }
                    EMImageMessageBody msgBody = (EMImageMessageBody) message.getBody();
                    String imgUrl = msgBody.getLocalUrl();
                    // Received images always open their remote URL, and sent images open the local
                    // file unless its path is empty.
                    if (holder instanceof ChatAdapter.ReceiveImageViewHolder || TextUtils.isEmpty(imgUrl)) {
                        imgUrl = msgBody.getRemoteUrl();
                    }
                    if (!TextUtils.isEmpty(imgUrl)) {
                        Intent intent = new Intent(ChatActivity.this, ImageBrowserActivity.class);
                        ArrayList<String> images = new ArrayList<>();
                        images.add(imgUrl);
                        intent.putExtra("extra_images", images);
                        int width = msgBody.getWidth();
                        int height = msgBody.getHeight();
                        // Width and height go to the browser only when both are above 0, each as a
                        // one-element array matching the one-image list.
                        if (width > 0 && height > 0) {
                            int[] widths = {width};
                            int[] heights = {height};
                            intent.putExtra("extra_images_width", widths);
                            intent.putExtra("extra_images_height", heights);
                        }

                        startActivity(intent);
                    }
                } else if (holder instanceof ChatAdapter.SharePtfViewHolder){

                    SharePtfInfo info = ((ChatAdapter.SharePtfViewHolder) holder).getPtfInfo();
                    if (info != null) {
                        PtfDetailActivity.start(ChatActivity.this, info.getPtfId(), "");
                    }
                } else if (holder instanceof ChatAdapter.ShareStockViewHolder) {
                    ShareStockInfo info = ((ChatAdapter.ShareStockViewHolder) holder).getStockInfo();
                    if (info != null) {
                        StockBaseBean stockBaseBean = new StockBaseBean(info.getName(),info.getCode(),info.getMarket(),info.getType(),info.getAssetId());
                        StockDetailFragmentActivity.startWithAsset(ChatActivity.this,stockBaseBean.getAssetId(),stockBaseBean.getStkName(),stockBaseBean.getStkType());
                    }
                } else if (holder instanceof ChatAdapter.ShareNewsViewHolder) {
                    ShareNewsVo newsVo = ((ChatAdapter.ShareNewsViewHolder) holder).getNewsVo();
                    if (newsVo != null) {
                        newsVo.getType();
                        // Any exception thrown while opening the news item is caught and ignored.
                        try {
                            JFUtils.openNews(ChatActivity.this, newsVo.getNewsId());
                        } catch (Exception e) {
                        }
                    }
                } else if (holder instanceof ChatAdapter.ShareViewPointHolder){
                    ShareViewPoint viewPoint = ((ChatAdapter.ShareViewPointHolder) holder).getViewPoint();
                    if (viewPoint != null) {
                        ViewPointDetailActivity.start(ChatActivity.this, viewPoint.viewpointId);
                    }
                } else if (holder instanceof ChatAdapter.OpenAccountViewHolder){
                    ImOpenAccountVo vo = ((ChatAdapter.OpenAccountViewHolder) holder).getOpenAccountVo();
                    // An open-account card opens OpenAccountInfoActivity only when it has a detail
                    // URL; its detail URL, open URL and pkg are copied into a new OpenFuncVo.
                    if (vo != null && !TextUtils.isEmpty(vo.getDetailUrl())) {
                        OpenFuncVo openFuncVo = new OpenFuncVo();
                        openFuncVo.setDetailUrl(vo.getDetailUrl());
                        openFuncVo.setOpenUrl(vo.getOpenUrl());
                        openFuncVo.setPkg(vo.getPkg());
                        Intent intent = new Intent(mApplication, OpenAccountInfoActivity.class);
                        intent.putExtra("open_func_vo", openFuncVo);
                        EMMessage message = holder.getMessage();
                        JFUserInfoVo userInfo = null;
                        // For a card the user sent, their own profile is passed. For a received
                        // card an adviser profile is built with uType 2, the sender's IM id and
                        // name, and the card's icon.
                        if (message.direct() == EMMessage.Direct.SEND) {
                            userInfo = mApplication.getMyInfo();
                        } else {
                            ImUserInfo user = HXUtil.getImUserInfo(ChatActivity.this, message, null);
                            userInfo = new JFUserInfoVo();
                            userInfo.setuType(2);
                            userInfo.setUserId(user.getUserId());
                            userInfo.setUserIcon(vo.getIconUrl());
                            userInfo.setImId(message.getFrom());
                            userInfo.setNickname(user.getName());
                        }
                        intent.putExtra("adviser_info", userInfo);
                        ChatActivity.this.openFuncVo = null;
                        startActivity(intent);
                    }
                } else if (holder instanceof ChatAdapter.FeedViewHolder) {
                    ShareFeedVo feedVo = ((ChatAdapter.FeedViewHolder) holder).getFeedVo();
                    if (feedVo != null && feedVo.getNoteId() > 0) {
                        FeedDetailActivity.start(ChatActivity.this, feedVo.getNoteId());
                    }
                } else if (holder instanceof ChatAdapter.RewardViewHolder) {
                    CmdReward reward = ((ChatAdapter.RewardViewHolder) holder).getReward();
                    if (reward != null) {
                        // Opened for result 1004 so that a "thanks" action there can append a
                        // thank-you text to the input.
                        Intent intent = new Intent(ChatActivity.this, ImRewardDetailActivity.class);
                        intent.putExtra("reward", reward);
                        startActivityForResult(intent, 1004);
                    }
                } else if (holder instanceof ChatAdapter.NoteBalanceViewHolder) {
                    ShareNoteBalanceModel noteBalanceModel = ((ChatAdapter.NoteBalanceViewHolder) holder).getNoteBalance();
                    if (noteBalanceModel != null && noteBalanceModel.noteId > 0) {
                        FeedDetailActivity.start(ChatActivity.this, noteBalanceModel.noteId);
                    }
                } else if (holder instanceof ChatAdapter.GroupInfoViewHolder) {
                    ShareGroupModel groupModel = ((ChatAdapter.GroupInfoViewHolder) holder).getGroupModel();
                    if (groupModel != null && !TextUtils.isEmpty(groupModel.groupId)) {
                        Intent intent = new Intent(ChatActivity.this, GroupDetailActivity.class);
                        intent.putExtra("group_id", groupModel.groupId);

                        // A partial ImGroup built from the shared card is passed as JSON so the
                        // detail screen has the group's basic data from the start.
                        ImGroup group = new ImGroup();
                        group.setGroupId(groupModel.groupId);
                        group.setGroupName(groupModel.groupName);
                        group.setOwnerUserId(groupModel.ownerUserId);
                        group.setOwnerId(groupModel.ownerImId);
                        group.setIcon(groupModel.groupIcon);
                        intent.putExtra("group_base_info", GsonManager.getGson().toJson(group));

                        startActivity(intent);
                    }
                } else if (holder instanceof ChatAdapter.StockAnalysisShareViewHolder) {
                    StockAnalysisShareInfo analysisShareInfo = ((ChatAdapter.StockAnalysisShareViewHolder) holder).getAnalysisInfo();
                    StockAnalysisActivity.start(mActivity, analysisShareInfo.getName(), analysisShareInfo.getAssetId(),
                            analysisShareInfo.getMarket(), analysisShareInfo.getStockShortSelling(), analysisShareInfo.getHoldRatio(),
                            analysisShareInfo.getIsShowBrokerHold(), analysisShareInfo.getIsShowBeforeTenBroker());
                }
            }

            @Override
            public void onResendClick(ChatAdapter.BaseViewHolder holder, final View view) {
                int position = holder.getAdapterPosition();
                // The position is read again from the holder so the message matches the row as it
                // is now; a null message stops the resend.
                final EMMessage failedMessage = adapter.getMessage(position);
                if (failedMessage == null) {
                    return;
                }
                new CommonDialog.Builder(ChatActivity.this)
                        .setContentRes(R.string.chat_resend_confirm)
                        .setCancelTextRes(R.string.btn_cancel)
                        .setConfirmTextRes(R.string.chat_resend_ok)
                        .setButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // The retry shares the failedMessage object with the row, so
                                    // every callback refreshes that same row, or posts an event
                                    // when the screen is finishing.
                                    boolean ok = HXSDKHelper.getInstance().resendMessage(failedMessage, new SendMessageCallBack() {
                                        @Override
                                        public void onSendError(EMMessage message, int errCode, String error) {
                                            failedMessage.setStatus(EMMessage.Status.FAIL);
                                            EMClient.getInstance().chatManager().saveMessage(failedMessage);
                                            if (!isFinishing()) {
                                                adapter.updateMessage(failedMessage);
                                            } else {
                                                EventBus.getDefault().post(new MessageStateChangedEvent(failedMessage));
                                            }
                                        }

                                        @Override
                                        public void onSendStart(@NonNull EMMessage message) {
                                            // A resendTime attribute with the current milliseconds
                                            // is set on the message as the retry starts.
                                            message.setAttribute("resendTime", String.valueOf(System.currentTimeMillis()));
                                            if (!isFinishing()) {
                                                adapter.updateMessage(message);
                                            } else {
                                                EventBus.getDefault().post(new MessageStateChangedEvent(message));
                                            }
                                        }

                                        @Override
                                        public void onSendSuccess(EMMessage message) {
                                            if (!isFinishing()) {
                                                adapter.updateMessage(message);
                                            } else {
                                                EventBus.getDefault().post(new MessageStateChangedEvent(message));
                                            }
                                        }
                                    });
                                    // The resend control is hidden only when resendMessage reports
                                    // that the retry started.
                                    if (ok) {
                                        view.setVisibility(View.GONE);
                                    }
                                }
                            }
                        })
                        .show();
            }

            @Override
            public void onAvatarClick(ChatAdapter.BaseViewHolder holder, View view) {
                EMMessage message = holder.getMessage();
                if (message != null) {
                    // A wait dialog covers the user lookup; the callback closes it and opens that
                    // user's profile.
                    showWaitDialog();
                    HXUtil.getImUserInfo(ChatActivity.this, message, new GetImUserInfoCallback() {
                        @Override
                        public void onUserInfoLoaded(@Nullable EMConversation conversation, @Nullable EMMessage message, @NonNull ImUserInfo user) {
                            dismissWaitDialog();
                            UserInfoActivity.start(ChatActivity.this, user.getUserId());
                        }
                    });
                }
            }

            @Override
            public boolean onAvatarLongClick(ChatAdapter.BaseViewHolder holder, View view) {
                return insertAtMention(holder);
            }
        });
    }

    protected boolean insertAtMention(ChatAdapter.BaseViewHolder holder) {
        EMMessage message = holder.getMessage();
        if (message != null) {
            ImUserInfo user = HXUtil.getImUserInfo(ChatActivity.this, message, null);
            inputLayout.getEditText().append("@" + user.getName() + " ");
            inputLayout.getEditText().requestFocus();
            UIUtil.showSoftInput(inputLayout.getEditText());
            if (TextUtils.equals(user.getImId(), "100")
                    || TextUtils.equals(user.getImId(), "1")){
                inputLayout.setAtBenben(true);
            }else {
                inputLayout.setAtBenben(false);
            }
            return true;
        }
        return false;
    }


    private void setExtraListener() {
        inputLayout.setOnClickExtraListener(new ChatInputLayout.OnClickExtraListener() {

            @Override
            public void onCameraClick() {
                // Goes through the generated permission dispatcher, which runs takePhoto once the
                // camera permission is granted, or onCameraPermissionDenied.
                ChatActivityPermissionsDispatcher.takePhotoWithCheck(ChatActivity.this);
            }

            @Override
            public void onAlbumClick() {
                // The input state is refreshed before the picker opens; its result comes back as
                // request 1000 with a "select_result" list.
                inputLayout.refreshInputState();
                Intent intent = new Intent(ChatActivity.this, ImageSelectorActivity.class);
                intent.putExtra("max_select_count", 1);
                intent.putExtra("select_count_mode", 1);
                intent.putExtra("max_select_count", 6);
                intent.putExtra("show_camera", false);
                startActivityForResult(intent, 1000);
            }

            @Override
            public void onStockClick() {
                ChooseStkActivity.launch(ChatActivity.this,
                        4, 1003,-1L,"N",false,0);

            }

            @Override
            public void onRewardClick() {
                // Rewards work only in group chats. The group owner's id, plus cmnt, nickname and
                // icon when the owner is a friend, go to RewardActivity as the receiver.
                if (chatType == 2 && conversation != null) {
                    Intent intent = new Intent(ChatActivity.this, RewardActivity.class);
                    intent.putExtra("reward_type", "REWD001");
                    intent.putExtra("target_id", conversation.conversationId());

                    JFUserInfoVo userInfoVo = new JFUserInfoVo();
                    if (ownerUserId > 0){
                        UserFriends friends = UserManager.getInstance(mApplication).getUserFriend(ownerUserId);
                        userInfoVo.setUserId(ownerUserId);
                        if (friends != null){
                            userInfoVo.setCmnt(friends.getCmnt());
                            userInfoVo.setNickname(friends.getNickname());
                            userInfoVo.setUserIcon(friends.getUserIcon());
                        }
                    }

                    intent.putExtra("user_info", userInfoVo);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Needs mounted external storage; otherwise a no_sdcard toast is shown and nothing is started.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void takePhoto() {
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            CommonUtils.showToast(this, getString(R.string.no_sdcard));
            return;
        }

        inputLayout.refreshInputState();
        Intent intent;

        File dir = JFUtils.getPhotoDir();
        // Falls back to the app's own pictures directory when JFUtils has no photo directory.
        if (dir == null) {
            dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        // The file is named after the current milliseconds and stored in photoFile so
        // onActivityResult can find it for request 1001.
        photoFile = new File(dir, System.currentTimeMillis() + ".jpg");
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getUriForFile(ChatActivity.this, photoFile));
        startActivityForResult(intent, 1001);
    }

    private void setSendListener() {
        inputLayout.setOnActionSendListener(new ChatInputLayout.OnActionSendListener() {
            @Override
            public void onSend(CharSequence text, Button sendButton, boolean atBenben) {
                // Sends the typed text with the current at-benben flag.
                HXSDKHelper.getInstance().sendTextMessage(conversation.conversationId(), text.toString(),
                        getMessageChatType(), new DefaultSendMessageCallback() {
                            @Override
                            public void onSendStart(@NonNull EMMessage message) {
                                super.onSendStart(message);
                                // The input is cleared only once the send has started, so text
                                // whose send never starts stays in the box.
                                inputLayout.clearText();
                            }
                        }, inputLayout.isAtBenben());
            }
        });
    }

    /**
     * Hides the label and drops its click listener once the first visible row is at or above the
     * unread start. Example: unreadStartPosition 25 and first visible row 24 hide it; row 26 keeps
     * it.
     */
    private void updateNewMsgLabel() {
        if (newMsgLabel.getVisibility() == View.VISIBLE) {
            if (layoutManager.findFirstVisibleItemPosition() <= unreadStartPosition) {
                newMsgLabel.setVisibility(View.GONE);
                newMsgLabel.setOnClickListener(null);
            }
        }
    }

    /**
     * Runs only with pending open-account data, a live screen and a conversation.
     */
    private void sendOpenAccount(){
        if (openFuncVo != null && !isFinishing() && conversation != null) {
            // With switchVal "Y" the card is sent. Any other value asks whether to open
            // OpenAccountSettingActivity, clearing the pending data first.
            if ("Y".equals(openFuncVo.getSwitchVal())) {
                HXSDKHelper.getInstance().sendOpenAccountMessage(conversation.conversationId(),
                        openFuncVo, getMessageChatType(), new DefaultSendMessageCallback());
            } else {
                new CommonDialog.Builder(this)
                        .setContentRes(R.string.chat_open_account_not_open)
                        .setCancelTextRes(R.string.btn_cancel)
                        .setConfirmTextRes(R.string.chat_open_account_setting_immediately)
                        .setButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    openFuncVo = null;
                                    startActivity(new Intent(ChatActivity.this, OpenAccountSettingActivity.class));
                                }
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Runs on the UI thread because send errors can come from SDK callbacks.
     */
    private void onSendFailed(final int errCode, String error, final EMMessage message) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // -4567: not logged in to the IM server
                if (errCode == -4567) {
                    CommonUtils.showToast(ChatActivity.this, R.string.error_login_im_failed);
                } else {
                    // For every other error code the input is cleared; the row is then redrawn in
                    // its failed state in both cases.
                    inputLayout.clearText();
                }
                adapter.updateMessage(message);
            }
        });
    }

    /**
     * Maps chat type to the SDK message type: 3 gives ChatRoom, 2 gives GroupChat, and any other
     * value gives Chat.
     */
    private EMMessage.ChatType getMessageChatType() {
        if (chatType == 3) {
            return EMMessage.ChatType.ChatRoom;
        } else if (chatType == 2) {
            return EMMessage.ChatType.GroupChat;
        }
        return EMMessage.ChatType.Chat;
    }

    /**
     * Of these group callbacks only onUserRemoved and onGroupDestroyed act; both close the screen
     * when the event is for this group.
     */
    protected EMGroupChangeListener groupChangeListener = new EMGroupChangeListener() {

        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {

        }

        @Override
        public void onRequestToJoinReceived(String groupId, String groupName, String applyer, String reason) {

        }

        @Override
        public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {

        }

        @Override
        public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {

        }

        @Override
        public void onInvitationAccepted(String groupId, String inviter, String reason) {

        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {

        }

        @Override
        public void onUserRemoved(final String groupId, String groupName) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The id check runs on the UI thread, and finishing is skipped when the screen
                    // is already finishing.
                    if (chatTargetId.equals(groupId) && !isFinishing()) {
                        finish();
                    }
                }
            });
        }

        @Override
        public void onGroupDestroyed(final String groupId, String groupName) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (chatTargetId.equals(groupId) && !isFinishing()) {
                        finish();
                    }
                }
            });
        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String s, String s1, String s2) {

        }

        @Override
        public void onMuteListAdded(String s, List<String> list, long l) {

        }

        @Override
        public void onMuteListRemoved(String s, List<String> list) {

        }

        @Override
        public void onAdminAdded(String s, String s1) {

        }

        @Override
        public void onAdminRemoved(String s, String s1) {

        }

        @Override
        public void onOwnerChanged(String s, String s1, String s2) {

        }

        @Override
        public void onMemberJoined(String s, String s1) {

        }

        @Override
        public void onMemberExited(String s, String s1) {

        }

        @Override
        public void onAnnouncementChanged(String s, String s1) {

        }

        @Override
        public void onSharedFileAdded(String s, EMMucSharedFile emMucSharedFile) {

        }

        @Override
        public void onSharedFileDeleted(String s, String s1) {

        }
    };

    /**
     * Closes the screen when this chat room is destroyed or the user is removed from it, taking
     * the room's id out of openChatIds first; these two callbacks call finish directly, without
     * runOnUiThread.
     */
    protected EMChatRoomChangeListener chatRoomChangeListener = new EMChatRoomChangeListener() {

        @Override
        public void onChatRoomDestroyed(final String roomId, String roomName) {
            if (roomId.equals(chatTargetId)) {
                openChatIds.remove(chatTargetId);
                finish();
            }
        }

        @Override
        public void onMemberJoined(String roomId, String participant) {
        }

        @Override
        public void onMemberExited(String roomId, String roomName,
                                   String participant) {

        }

        @Override
        public void onRemovedFromChatRoom(String roomId, String roomName,
                                          String participant) {
            if (roomId.equals(chatTargetId)) {
                openChatIds.remove(chatTargetId);
                finish();
            }
        }

        @Override
        public void onMuteListAdded(String chatRoomId, List<String> mutes, long expireTime) {

        }

        @Override
        public void onMuteListRemoved(String chatRoomId, List<String> mutes) {

        }

        @Override
        public void onAdminAdded(String chatRoomId, String admin) {

        }

        @Override
        public void onAdminRemoved(String chatRoomId, String admin) {

        }

        @Override
        public void onOwnerChanged(String chatRoomId, String newOwner, String oldOwner) {

        }

        @Override
        public void onAnnouncementChanged(String s, String s1) {

        }
    };

    /**
     * Closes a group chat when the group is quit elsewhere in the app.
     */
    public void onEventMainThread(QuitImGroupEvent event) {
        if (conversation != null && chatType == 2) {
            if (TextUtils.equals(conversation.conversationId(), event.getGroupId()) && !isFinishing()) {
                finish();
            }
        }
    }

    /**
     * Applies a status change posted by a send callback, such as one that finished after another
     * chat screen closed, but only to messages of this chat.
     */
    public void onEventMainThread(MessageStateChangedEvent event) {
        if (!isFinishing() && adapter != null && isMessageInCurrentChat(event.mMessage)) {
            adapter.updateMessage(event.mMessage);
        }
    }

    /**
     * After an IM re-login the conversation object is fetched again by id and type. Non-group
     * chats rebind the adapter with the new object and jump to the end, while groups keep their
     * presenter-built list.
     */
    public void onEventMainThread(ImReLoginEvent event) {
        if (conversation != null) {
            conversation = EMClient.getInstance().chatManager()
                    .getConversation(conversation.conversationId(), conversation.getType(), true);
            if (adapter != null && chatType != 2) {
                adapter.setConversation(conversation, true);
                layoutManager.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    /**
     * Accepts only events whose status field equals this conversation's id; subtype 0 carries the
     * OpenFuncVo to send, and any other subtype is shown as an error code and text.
     */
    public void onEventMainThread(AdviserEvent event) {
        // 10: open account function result
        if (event.eventType == 10 && conversation != null
                && TextUtils.equals(event.status, conversation.conversationId())) {
            dismissWaitDialog();
            if (event.eventSubType == 0){
                if (event.extraOne instanceof OpenFuncVo){
                    openFuncVo = (OpenFuncVo) event.extraOne;
                    sendOpenAccount();
                }
            } else {
                JFUtils.showError(ChatActivity.this, event.eventSubType, event.text);
            }
        }
    }

    public void onEventMainThread(ImEvent event) {
        // 11: group announcement loaded
        if (event.eventType == 11
                && event.eventSubType == 0
                && event.extraOne instanceof GroupAnnouncement) {
            GroupAnnouncement announcement = (GroupAnnouncement) event.extraOne;
            // An empty announcement with an id above 0 is stored as the closed id for its group,
            // so an older announcement is not shown again.
            if (announcement.isEmpty() && announcement.getId() > 0) {
                ImManager.getInstance(this).setAnnouncementClosedId(ChatActivity.this, announcement.getGroupId(), announcement.getId());
            }

            // The closed id is stored for any group named in the event, but the card is updated
            // only when the event is for this conversation.
            if (conversation != null && TextUtils.equals(conversation.conversationId(), event.status)) {
                showAnnouncement(announcement);
            }
        }
    }

    /**
     * The filter count badge is shown while the adapter has any hidden message.
     */
    @Override
    public void onHiddenMessage(EMMessage message) {
        if (filterNumView != null && adapter != null) {
            filterNumView.setVisibility(adapter.getHiddenMessageCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.chat_message_back:
                // Back finishes the screen unless backToMainIfNeeded has already done so; both
                // paths save the draft.
                if (!backToMainIfNeeded())
                    finish();
                break;
            case R.id.chat_message_filter:
                if (adapter != null) {
                    // Toggles the adapter's filter mode; the icon's selected state and the toast
                    // follow the new mode.
                    adapter.setFilterMode(!adapter.isFilterMode());
                    filterIcon.setSelected(adapter.isFilterMode());
                    if (adapter.isFilterMode()) {
                        CommonUtils.showToast(v.getContext(), R.string.toast_long_click_chat_owner_only);
                    } else {
                        CommonUtils.showToast(v.getContext(), R.string.toast_long_click_chat_all_message);
                    }
                }
                break;
            case R.id.chat_message_info:
                // Chat rooms get a popup with members and quit. A group conversation opens its
                // detail screen, and for single chats the button does nothing.
                if (chatType == 3) {
                    new PopupDialog.Builder(this)
                            .setAnchor(v)
                            .addOptionRes(R.string.see_members, new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    // 聊天室成员
                                    Intent intent = new Intent(ChatActivity.this, ChatroomMembersActivity.class);
                                    intent.putExtra("chatroom_id", chatTargetId);
                                    startActivity(intent);
                                }
                            })
                            .addOptionRes(R.string.quit, new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    quitChatRoom();
                                }
                            })
                            .showAtLocation();
                } else if (conversation != null && HXUtil.isGroupConversation(this, conversation)) {
                    //群聊信息界面
                    Intent intent = new Intent(this, GroupDetailActivity.class);
                    intent.putExtra("group_id", conversation.conversationId());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 退出聊天室
     */
    protected void quitChatRoom() {
        // Asks the server to remove the user from the chat room. Success clears the id from
        // openChatIds and closes the screen; failure shows the error and keeps the screen open.
        showWaitDialog();
        String req_url = APIConfig.buildAccountUrl("/im_api/quit_imchatroom");
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putParam(jsonObject, "groupId", chatTargetId);
        JSONObject volleyRequest = ReqParamUtils.buildRequestWithDefaultId(jsonObject);
        HttpUtils.request(this, req_url, volleyRequest, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                openChatIds.remove(chatTargetId);
                dismissWaitDialog();
                finish();
            }

            @Override
            public void onFailure(int errorNo, String strMsg, JSONObject rawResponse) {
                dismissWaitDialog();
                JFUtils.showError(ChatActivity.this, errorNo, strMsg);
            }
        });
    }

    @Override
    public boolean onLongClick(View v) {
        // Shows a hint toast for the filter or info button and returns true; other views get no
        // toast and false.
        int resId = 0;
        switch (v.getId()) {
            case R.id.chat_message_filter:
                if (adapter.isFilterMode()) {
                    resId = R.string.toast_long_click_chat_all_message;
                } else {
                    resId = R.string.toast_long_click_chat_owner_only;
                }
                break;
            case R.id.chat_message_info:
                resId = R.string.toast_long_click_chat_group_info;
                break;
        }
        if (resId != 0) {
            Toast toast = Toast.makeText(v.getContext(), resId, Toast.LENGTH_SHORT);
            int[] location = new int[2];
            Rect rect = new Rect();
            v.getLocationOnScreen(location);
            v.getWindowVisibleDisplayFrame(rect);
            int width = v.getWidth();
            int height = v.getHeight();
            // The toast goes at top-end, shifted left by the distance from the view's center to
            // the screen's right edge, when the view's center lies above the bottom of the visible
            // frame; otherwise bottom-center. Example: on a 1080 px wide screen a view centered at
            // x 1000 gives an offset of 80.
            int centerY = location[1] + height / 2;
            int centerX = location[0] + width / 2;
            int rightOffset = getResources().getDisplayMetrics().widthPixels - centerX;
            if (centerY < rect.height()) {
                toast.setGravity(Gravity.TOP | Gravity.END, rightOffset, height);
            } else {
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
            }
            if (!(toast instanceof Toast)) {
                toast.show();
            }
            else VdsAgent.showToast(toast);
            return true;
        }
        return false;
    }

    /**
     * Presenter callback: marks history as loading, which blocks label clicks, and shows the
     * refresh spinner.
     */
    @Override
    public void showLoading(boolean pullUp) {
        loadingHistory = true;
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        loadingHistory = false;
        refreshLayout.setRefreshing(false);
    }

    /**
     * Presenter callback with one page of group history. While the presenter reports more pages it
     * scrolls to the bottom and attaches the observers once. Otherwise, when the list is idle, it
     * jumps to the index equal to the number of messages just added.
     */
    @Override
    public void showMessages(List<EMMessage> messages) {
        adapter.addMessages(messages,false);
        if (groupChatPresenter.isHasMore()){
            scrollToBottomAndObserve();
        } else {
            if (messageList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                messageList.scrollToPosition(messages.size());
            }
        }
    }

    /**
     * Applies theme colors and drawables to the title bar, title, divider line, back arrow and
     * menu icon; onCreate calls it after initChat.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        int mainBg = themeManager.getThemeColor(getApplicationContext(), ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        titleBar.setBackgroundColor(mainBg);
        int mainTextColor = themeManager.getThemeColor(getApplicationContext(), ThemeItems.COMMON_TEXT_COLOR);
        titleView.setTextColor(mainTextColor);
        int titleLineColor = themeManager.getThemeColor(getApplicationContext(), ThemeItems.CHAT_TITLE_LINE_COLOR);
        titleLine.setBackgroundColor(titleLineColor);

        ((ImageView) backButton).setImageResource(themeManager.getThemeResId(mActivity, R.attr.common_left_arrow));
        menuImage.setImageResource(themeManager.getThemeResId(mActivity, R.attr.chat_menu_more_drawable));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which then calls takePhoto or
        // onCameraPermissionDenied.
        ChatActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode, grantResults);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraPermissionDenied(){
        // Denial only shows a toast; no photo file is created.
        CommonUtils.showToast(this,R.string.camera_permission_label);
    }
}
