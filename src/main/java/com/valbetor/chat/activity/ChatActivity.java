/*
 * Drives one chat screen over the Hyphenate (EMClient) SDK for a one-to-one chat, a group or a
 * chat room, chosen by EXTRA_CHAT_TYPE and addressed by the id in EXTRA_USER. initView finds the
 * views and wires keyboard and panel scrolling. initData then reads the target, calls initTitle
 * and initConversation, which builds the ChatAdapter, restores saved input text, sends any share
 * payload from the intent and loads history through GroupChatPresenter for groups or an AsyncTask
 * otherwise. Outgoing messages go through HXSDKHelper with callbacks that update the adapter, or
 * post a MessageStateChangedEvent once this activity is finishing. Incoming messages arrive
 * through mEventListener, registered in onStart and unregistered in onStop, while SDK group and
 * room listeners close the screen when the target is removed or destroyed.
 */
package com.valbetor.chat.activity;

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
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.chat.EMTextMessageBody;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.chat.adapter.ChatAdapter;
import com.valbetor.chat.business.ImManager;
import com.valbetor.chat.event.ImEvent;
import com.valbetor.chat.ivew.IChatGroupView;
import com.valbetor.chat.ivew.ImEventListener;
import com.valbetor.chat.listener.GetImUserInfoCallback;
import com.valbetor.chat.listener.SendMessageCallBack;
import com.valbetor.chat.presenter.GroupChatPresenter;
import com.valbetor.chat.util.HXSDKHelper;
import com.valbetor.chat.util.HXUtil;
import com.valbetor.chat.util.UserImManager;
import com.valbetor.chat.view.ChatInputLayout;
import com.valbetor.chat.vo.CmdReward;
import com.valbetor.chat.vo.GroupAnnouncement;
import com.valbetor.chat.vo.ImUserInfo;
import com.valbetor.chat.vo.MessageStateChangedEvent;
import com.valbetor.find.vo.ShareFeedVo;
import com.valbetor.chat.vo.ShareGroupModel;
import com.valbetor.chat.vo.ShareNoteBalanceModel;
import com.valbetor.android.valbetor.main.im.vo.SharePtfInfo;
import com.valbetor.chat.vo.ShareViewPoint;
import com.valbetor.chat.vo.StockBaseBean;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.ChineseCharacterLengthFilter;
import com.valbetor.common.utils.DateTimeUtils;
import app.ui.FileUriUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.ImageUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.vo.Image;
import com.valbetor.common.vo.ShareNewsVo;
import com.valbetor.common.vo.ShareStockInfo;
import com.valbetor.common.vo.StockAnalysisShareInfo;
import com.valbetor.common.widget.KeyboardLayout;
import com.valbetor.common.widget.dialog.CommonDialog;
import app.dialog2.PermissionDialog;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.common.widget.dialog.SelectDialog;
import com.valbetor.common.widget.flake.FlakeView;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.find.R;
import com.valbetor.find.activity.FeedDetailActivity;
import com.valbetor.find.activity.PtfDetailActivity;
import com.valbetor.find.activity.UserInfoActivity;
import com.valbetor.find.activity.ViewPointDetailActivity;
import com.valbetor.find.utils.FindUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockAnalysisActivity;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.bean.OpenFuncVo;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.util.WebUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/find/ChatActivity")
@RuntimePermissions
public class ChatActivity extends BaseActivity implements ChatAdapter.MessageLister, View.OnClickListener, View.OnLongClickListener, IChatGroupView {
    /**
     * Each of these share extras, when present on the launching intent, makes initConversation
     * send one share message into the conversation 100 ms after setup. Several extras on one
     * intent each produce their own message.
     */
    public static final String EXTRA_SHARE_PTF = "extra_share_ptf";
    public static final String EXTRA_SHARE_VIEWPOINT = "extra_share_viewpoint";
    public static final String EXTRA_SHARE_NEWS = "extra_share_news";
    public static final String EXTRA_SHARE_STOCK = "extra_share_stock";
    public static final String EXTRA_SHARE_FEED = "extra_share_feed";
    public static final String EXTRA_SHARE_GROUP = "extra_share_group";
    public static final String EXTRA_SHARE_STOCK_ANALYSIS = "extra_share_stock_analysis";
    public static final int REQUEST_CODE_GROPU_DETAILS = 1005;
    private static final int MSG_SCROLL_TO_BOTTOM = 0x01;
    private static final int REQUEST_CODE_SELECT_IMAGE = 1000;
    private static final int REQUEST_CODE_SELECT_PTF = 1002;
    private static final int REQUEST_CODE_SELECT_STOCK = 1003;
    private static final int REQUEST_CODE_REWARD = 1004;
    public static final String EXTRA_CHAT_TYPE = "extra_chat_type";
    /**
     * EXTRA_USER holds the conversation id: a user IM id, group id or room id. initData finishes
     * the activity at once when it is empty.
     */
    public static final String EXTRA_USER = "extra_user";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_FROM = "extra_from";
    /**
     * Text placed in the input box on open. When present it takes precedence over text saved with
     * HXUtil.saveCraft, and that saved text is then removed.
     */
    public static final String EXTRA_DEFAULT_TEXT = "extra_default_text";
    /**
     * from unknown
     */
    public static final int FROM_OTHER = 0;
    /**
     * 会话列表
     */
    public static final int FROM_CONVERSATION_LIST = 1;
    /**
     * 推送消息
     */
    public static final int FROM_NOTIFICATION = 2;
    /**
     * 用户信息页面
     */
    public static final int FROM_USER_INFO = 3;
    /**
     * 我的群列表
     */
    public static final int FROM_MY_GROUP_LIST = 4;
    /**
     * 从主页菜单跳转
     */
    public static final int FROM_MAIN_ACTIVITY_MENU = 5;
    /**
     * 分享页面
     */
    public static final int FROM_SHARE = 6;
    /**
     * 直播间列表
     */
    public static final int FROM_ADVISER_LIVE_ROOM_LIST = 7;
    /**
     * 服务消息
     */
    public static final int FROM_SERIVCE_MESSAGE = 8;
    /**
     * 从个股分析分享跳转
     */
    public static final int FROM_STOCK_ANALYSIS_SHARE = 9;
    /**
     * Values for EXTRA_CHAT_TYPE. initData defaults to TYPE_CHAT_SINGLE when the extra is absent,
     * and getConversationType and getChatType map these values to SDK enums.
     */
    public static final int TYPE_CHAT_SINGLE = 1;
    public static final int TYPE_CHAT_GROUP = 2;
    public static final int TYPE_CHAT_ROOM = 3;
    private static final int REQUEST_CODE_CAMERA = 1001;

    /**
     * Static list shared by every instance. The chat room listener removes targetId from it when
     * the room is destroyed or this user is removed from it.
     */
    public static List<String> groups = new ArrayList<>();
    protected ImageView backButton;
    protected TextView titleText;
    protected View filterView;
    protected ImageView filterIcon;
    protected View filterNumView;
    protected View infoView;
    protected int chatType;
    /**
     * Assigned in initConversation and null before that, which is why updateTitle, processFinish,
     * onPause and the announcement code check it.
     */
    protected EMConversation conversation;
    protected String targetId;
    protected ImageView rightImage;
    /**
     * Lets the first onStart skip reloading, because initConversation has just filled the adapter;
     * later starts reload non-group conversations.
     */
    private boolean mFirstEnter = true;
    private ChatAdapter mChatAdapter;
    /**
     * Reused two-slot buffer that ImageUtils.getImageSize fills with width and height in
     * sendImage, so no array is allocated per image.
     */
    private int[] tmp_dimen = new int[2];
    private KeyboardLayout mListContainer;
    private RecyclerView mMessageList;
    private ChatInputLayout mChatInputLayout;
    private TextView mUnreadMsgLabel;
    private CardView mAnnouncementLayout;
    private TextView mAnnouncementTime;
    private TextView mAnnouncementContent;
    private View mAnnouncementClose;
    private FlakeView mFlakeView;
    /**
     * The FROM_* value from EXTRA_FROM. Only FROM_NOTIFICATION changes behaviour here: leaving
     * then opens the main screen.
     */
    private int mFrom;
    private LinearLayoutManager mLayoutManager;
    private View title_bar;
    private View content_container;
    private View titleLine;
    /**
     * Output file for the camera capture, kept between openCamera and onActivityResult so it can
     * be sent on success or deleted on cancel.
     */
    private File mTempCameraFile;
    /**
     * True while history is loading, set by loadSingleChatMsg and by showLoading/hideLoading. The
     * unread label ignores clicks while it is set.
     */
    private boolean mLoadData;
    /**
     * Adapter index of the oldest unread message: item count minus unread count at setup, shifted
     * by the number of older messages loaded later. It can be negative when unread exceeds the
     * loaded count, and then the unread-label click does not scroll.
     */
    private int mFirstUnreadPosition;

    private OpenFuncVo mOpenFuncVo;

    /**
     * 群主用户ID
     */
    private long mGroupOwnerUserId;

    /**
     * Main-thread handler. A MSG_SCROLL_TO_BOTTOM message smooth-scrolls to the last item when the
     * adapter has any; the same handler also runs the delayed setup runnables posted in this
     * class.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_SCROLL_TO_BOTTOM) {
                if (mChatAdapter != null && mChatAdapter.getItemCount() > 0) {
                    smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
                }
            }
            return false;
        }
    });

    /**
     * Receives batches of incoming messages from HXSDKHelper while the activity is started. It
     * marks this conversation's non-command messages read, then refreshes the list on the UI
     * thread and scrolls to the end.
     */
    private ImEventListener mEventListener = new ImEventListener() {
        @Override
        public boolean onEvent(final List<EMMessage> messages) {

            if (messages != null && messages.size() >= 1) {
                for (EMMessage message : messages) {
                    if (isCurrentConversation(message)) {
                        // Command messages keep their unread flag because they are not shown as
                        // chat items. Messages from other conversations are left untouched, so
                        // their unread counts stay intact.
                        if (message.getType() != EMMessage.Type.CMD) {
                            message.setUnread(false);
                        }
                    }
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Group chats merge the batch into the adapter only when its first message
                        // is a group message; other types reload the whole conversation from the
                        // SDK. In both cases the list then smooth-scrolls to the last item, which
                        // smoothScrollToPosition skips if the adapter is empty.
                        if (chatType == TYPE_CHAT_GROUP) {
                            if (messages.get(0).getChatType() == EMMessage.ChatType.GroupChat) {
                                mChatAdapter.updateGroupMessage(messages, true);
                            }
                        } else {
                            mChatAdapter.updateConversation(conversation);
                        }
                        smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
                    }
                });
            }
            return false;
        }
    };

    /**
     * Maps TYPE_CHAT_* to the SDK conversation type. 1 gives Chat, 2 gives GroupChat, and any
     * other value, including 0 or 3, gives ChatRoom.
     */
    public static EMConversation.EMConversationType getConversationType(int chartType) {
        EMConversation.EMConversationType type = EMConversation.EMConversationType.Chat;
        if (chartType == TYPE_CHAT_SINGLE) {
            type = EMConversation.EMConversationType.Chat;
        } else if (chartType == TYPE_CHAT_GROUP) {
            type = EMConversation.EMConversationType.GroupChat;
        } else {
            type = EMConversation.EMConversationType.ChatRoom;
        }

        return type;
    }

    private GroupChatPresenter groupChatPresenter;
    private SwipeRefreshLayout groupRefresh;

    /**
     * Reapplies theme colours and icons after the base class updates foregroundColor, titleColor
     * and lineColor. It touches title_bar and titleText, so it must run after initView has found
     * them.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        setThemeStatueBar();
        findViewById(R.id.titleView).setBackgroundColor(foregroundColor);
        title_bar.setBackgroundColor(foregroundColor);
        titleText.setTextColor(titleColor);
        titleLine.setBackgroundColor(lineColor);
        backButton.setImageResource(themeManager.getThemeValueResId(this, R.attr.common_left_arrow,
                UIUtils.getTheme(themeManager)));
        rightImage.setImageResource(themeManager.getThemeValueResId(this, R.attr.com_ic_menu_more,
                UIUtils.getTheme(themeManager)));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.find_activity_chat;
    }

    /**
     * Shows the "new messages" label only when more than 10 messages are unread; with 10 or fewer
     * the label and its click handler are cleared. Clicking it marks everything read, hides the
     * label and jumps to mFirstUnreadPosition.
     */
    private void setupUnreadLabel() {
        int unread = conversation.getUnreadMsgCount();
        if (unread > 10) {
            mUnreadMsgLabel.setVisibility(View.VISIBLE);

            String text = getResources().getString(R.string.find_chat_new_message_label, unread);
            mUnreadMsgLabel.setText(text);

            mUnreadMsgLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click during a history load is ignored, because mFirstUnreadPosition is
                    // still being shifted by loadSingleChatMsg.
                    if (mLoadData) {
                        return;
                    }
                    mUnreadMsgLabel.setOnClickListener(null);
                    mUnreadMsgLabel.setVisibility(View.GONE);

                    if (conversation != null) {
                        conversation.markAllMessagesAsRead();
                        List<EMMessage> list = conversation.getAllMessages();
                        // After markAllMessagesAsRead, this walks back from the newest message
                        // over at most 20 entries and clears the unread flag of the first message
                        // that still has it, then stops. For example, with 50 messages it inspects
                        // indexes 49 down to 30.
                        for (int index = list.size() - 1, count = 0; index >= 0 && count < 20; index -- , count ++ ) {
                            EMMessage message = list.get(index);
                            if (message.isUnread()) {
                                message.setUnread(false);
                                break;
                            }
                        }
                    }

                    // Zero or above means the first unread message is in the adapter; a negative
                    // value leaves the scroll position as is.
                    if (mFirstUnreadPosition >= 0) {
                        mMessageList.scrollToPosition(mFirstUnreadPosition);
                    }
                }
            });
        } else {
            mUnreadMsgLabel.setVisibility(View.GONE);
            mUnreadMsgLabel.setOnClickListener(null);
        }
    }

    /**
     * Builds everything that depends on the conversation. It opens or creates the SDK
     * conversation, reads group owner ids from the local DB, attaches the adapter and item
     * listeners, restores input text, then schedules the share and announcement work and starts
     * loading history. initData calls it after targetId and chatType are set.
     */
    private void initConversation() {
        // The final true asks the SDK to create the conversation when none exists yet, so the rest
        // of this method can use conversation without a null check.
        conversation = EMClient.getInstance().chatManager().getConversation(targetId, getConversationType(chatType), true);
        if (chatType == TYPE_CHAT_GROUP) {
            String account = UserInfoManager.getUserInfo(this).getImId();
            ImGroup group = DBManager.getInstance(this).getImGroupDao().load(conversation.conversationId());
            // Owner IM id and owner user id come from the cached ImGroup. A null owner user id
            // becomes 0, which showAnnouncement treats as "no owner name to show"; both stay unset
            // when the group is not cached.
            if (group != null) {
                mGroupOwnerId = group.getOwnerId();
                mGroupOwnerUserId = group.getOwnerUserId() == null ? 0 : group.getOwnerUserId();
            }
            if (group != null && TextUtils.equals(group.getOwnerId(), account)) {
                mChatInputLayout.mAddOpenAccount.setVisibility(View.GONE);
                mChatInputLayout.mAddReward.setVisibility(View.GONE);
            } else {
                mChatInputLayout.mAddReward.setVisibility(View.GONE);
                mChatInputLayout.mAddOpenAccount.setVisibility(View.GONE);
            }
            groupChatPresenter = new GroupChatPresenter(this);
        } else if (chatType == TYPE_CHAT_ROOM) {
            mChatInputLayout.mAddReward.setVisibility(View.GONE);
            mChatInputLayout.mAddOpenAccount.setVisibility(View.GONE);
        } else {
            mGroupOwnerId = null;
            if (UserInfoManager.getUserInfo(this).getuType() == 2) {
                mChatInputLayout.mAddOpenAccount.setVisibility(View.GONE);
            } else {
                mChatInputLayout.mAddOpenAccount.setVisibility(View.GONE);
            }
            mChatInputLayout.mAddReward.setVisibility(View.GONE);
        }
        // The adapter is built from the conversation, and the list jumps to its last item. With an
        // empty adapter the index is -1.
        mChatAdapter = new ChatAdapter(this, conversation);
        mChatAdapter.setMessageListener(this);
        mMessageList.setAdapter(mChatAdapter);
        mMessageList.scrollToPosition(mChatAdapter.getItemCount() - 1);

        // For example, with 30 items loaded and 8 unread, the first unread message is at index 22.
        mFirstUnreadPosition = mChatAdapter.getCurrentCount() - conversation.getUnreadMsgCount();

        setupHideInputOnTouch();
        setupItemListener();
        setupOnAddExtraListener();
        setupOnSendTextMessageListener();

        // Intent text wins. Otherwise text saved for this conversation id is restored and deleted,
        // so processFinish can save the current input again on exit. The cursor is placed after
        // the restored text.
        String defString = getIntent().getStringExtra(EXTRA_DEFAULT_TEXT);
        if (TextUtils.isEmpty(defString)) {
            defString = HXUtil.getCraft(this, conversation.conversationId());
        }
        if (!TextUtils.isEmpty(defString)) {
            HXUtil.removeCraft(this, conversation.conversationId());
            mChatInputLayout.getEditText().setText(defString);
            mChatInputLayout.getEditText().setSelection(mChatInputLayout.getEditText().length());
        }

        updateTitle();

        // The delay lets the adapter and list finish their first layout before share messages are
        // inserted. Each present share extra sends one message through DefaultSendMessageCallback,
        // which inserts it and scrolls to the end.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getIntent().hasExtra(EXTRA_SHARE_PTF)) {
                    SharePtfInfo info = (SharePtfInfo) getIntent().getSerializableExtra(EXTRA_SHARE_PTF);
                    sharePtf(info);
                }
                if (getIntent().hasExtra(EXTRA_SHARE_STOCK)) {
                    ShareStockInfo info = (ShareStockInfo) getIntent().getSerializableExtra(EXTRA_SHARE_STOCK);
                    shareStock(info);
                }

                if (getIntent().hasExtra(EXTRA_SHARE_STOCK_ANALYSIS)) {
                    StockAnalysisShareInfo info = (StockAnalysisShareInfo) getIntent().getSerializableExtra(EXTRA_SHARE_STOCK_ANALYSIS);
                    shareStockAnslysis(info);
                }
                if (getIntent().hasExtra(EXTRA_SHARE_NEWS)) {
                    ShareNewsVo info = (ShareNewsVo) getIntent().getSerializableExtra(EXTRA_SHARE_NEWS);
                    shareNews(info);
                }
                if (getIntent().hasExtra(EXTRA_SHARE_VIEWPOINT)) {
                    ShareViewPoint vo = (ShareViewPoint) getIntent().getSerializableExtra(EXTRA_SHARE_VIEWPOINT);
                    shareViewPoint(vo);
                }
                if (getIntent().hasExtra(EXTRA_SHARE_FEED)) {
                    // 分享文章
                    ShareFeedVo shareFeedVo = (ShareFeedVo) getIntent().getSerializableExtra(EXTRA_SHARE_FEED);
                    if (shareFeedVo != null) {
                        HXSDKHelper.getInstance().shareFeed(conversation.conversationId(), shareFeedVo, getChatType(), new DefaultSendMessageCallback());
                    }
                }
                if (getIntent().hasExtra(EXTRA_SHARE_GROUP)) {
                    ShareGroupModel groupModel = getIntent().getParcelableExtra(EXTRA_SHARE_GROUP);
                    if (groupModel != null) {
                        HXSDKHelper.getInstance().shareGroup(conversation.conversationId(), groupModel, getChatType(), new DefaultSendMessageCallback());
                    }
                }

                // 获取公告
                if (chatType == TYPE_CHAT_GROUP && conversation != null) {
                    // ImManager decides between a network fetch and the saved copy. A fetched
                    // announcement comes back later through onEventMainThread(ImEvent) with method
                    // 11, while the saved one is shown right away.
                    String groupId = conversation.conversationId();
                    ImManager imManager = ImManager.getInstance(ChatActivity.this);
                    if (imManager.shouldRequestAnnouncement(ChatActivity.this, groupId)) {
                        imManager.fetchAnnouncement(groupId);
                    } else {
                        GroupAnnouncement groupAnnouncement = imManager.getSavedAnnouncement(ChatActivity.this, groupId);
                        showAnnouncement(groupAnnouncement);
                    }
                }
            }
        }, 100);

        // Group history comes from GroupChatPresenter, which reports back through showLoading,
        // hideLoading and updateMsgView. Other chats load older messages from the local DB in
        // loadSingleChatMsg.
        if (chatType == TYPE_CHAT_GROUP) {
            groupChatPresenter.loadGroupChatData(this, targetId);
        } else {
            loadSingleChatMsg();
        }
    }

    /**
     * Registers the SDK group or chat room listener that closes the screen when the target goes
     * away; both are removed in onDestroy. Rooms and single chats take the title from EXTRA_TITLE,
     * while group titles are set later by updateTitle from the DB.
     */
    protected void initTitle() {
        if (chatType == TYPE_CHAT_GROUP) {
            //监听群组变化
            EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
        } else if (chatType == TYPE_CHAT_ROOM) {
            rightImage.setImageResource(R.drawable.menu_more);
            titleText.setText(getIntent().getStringExtra(EXTRA_TITLE));
            EMClient.getInstance().chatroomManager().addChatRoomChangeListener(chatRoomChangeListener);
        } else {
            titleText.setText(getIntent().getStringExtra(EXTRA_TITLE));
        }
        filterView.setVisibility(View.GONE);
    }

    /**
     * When the camera permission is missing, it first shows an explanatory dialog and asks the
     * system only after confirmation; cancelling does nothing. When the permission is granted, it
     * goes straight to the generated permission-checking call, which runs openCamera.
     */
    private void initPermissionDialog() {
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA)) {
            PermissionDialog dialog = new PermissionDialog(this, getString(R.string.permission_need_storage_camera_tips));
            dialog.setListener(new PermissionDialog.ClickListener() {
                @Override
                public void onConfirmClick() {
                    ChatActivityPermissionsDispatcher.openCameraWithPermissionCheck(ChatActivity.this);
                }

                @Override
                public void onCancelClick() {
                }
            });
            dialog.show();
        } else {
            ChatActivityPermissionsDispatcher.openCameraWithPermissionCheck(ChatActivity.this);
        }
    }

    /**
     * Runs after initView, whose views it uses, such as mUnreadMsgLabel and the title views. It
     * logs in, registers for EventBus events, reads the target and chat type, and wires
     * pull-to-refresh, then calls initTitle followed by initConversation.
     */
    @Override
    protected void initData() {
        BaseApplication ba = (BaseApplication) getApplicationContext();
        ba.login();
        registerEventBus();

        mUnreadMsgLabel.setOnClickListener(null);
        mUnreadMsgLabel.setVisibility(View.GONE);

        // Without a target id no conversation can be opened, so the activity closes and nothing
        // below runs.
        targetId = getIntent().getStringExtra(EXTRA_USER);
        if (TextUtils.isEmpty(targetId)) {
            //如果用户名为空则直接退出页面
            finish();
            return;
        }
        chatType = getIntent().getIntExtra(EXTRA_CHAT_TYPE, TYPE_CHAT_SINGLE);
        groupRefresh = (SwipeRefreshLayout) findViewById(R.id.group_refresh);
        groupRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.com_red_color));
        // Pull-to-refresh asks the presenter for more group history. The presenter exists only for
        // group chats, and refresh is disabled for every other type just below, so this listener
        // never meets a null presenter.
        groupRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                groupChatPresenter.loadGroupChatData(ChatActivity.this, targetId);
            }
        });

        if (chatType != TYPE_CHAT_GROUP) {
            groupRefresh.setEnabled(false);
        }

        // initTitle must come first because initConversation ends by calling updateTitle, which
        // overrides group titles.
        initTitle();
        initConversation();
    }

    /**
     * Collapses the input, keyboard and panels the first time a finger touches or drags the list,
     * and at most once per gesture thanks to the hidden flag, which is reset on up or cancel.
     */
    private void setupHideInputOnTouch() {
        mMessageList.setOnTouchListener(new View.OnTouchListener() {
            boolean hidden = false;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (!hidden) {
                            mChatInputLayout.reset();
                            hidden = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        hidden = false;
                        break;
                }
                // Returning false leaves the event to the RecyclerView, so the list still scrolls
                // normally.
                return false;
            }
        });
    }

    /**
     * Routes taps, long presses, avatar taps, option taps and resend taps from adapter items. Each
     * tap opens the screen that matches the holder type, and the payload comes from the holder
     * itself.
     */
    private void setupItemListener() {
        mChatAdapter.setItemClickListener(new ChatAdapter.ItemListener() {
            @Override
            public void onItemClick(ChatAdapter.BaseViewHolder holder, View view) {
                int position = holder.getAdapterPosition();
                if (holder instanceof ChatAdapter.SendImageViewHolder || holder instanceof ChatAdapter.ReceiveImageViewHolder) {
                    EMMessage message = mChatAdapter.getItem(position);
                    if (message.getType() != EMMessage.Type.IMAGE) {
                        return;
                    }

                    // Sent images use the local file when one is recorded. Received images, or
                    // sent ones without a local path, use the remote URL, and nothing opens when
                    // both are empty.
                    EMImageMessageBody messageBody = (EMImageMessageBody) message.getBody();
                    String path = messageBody.getLocalUrl();
                    if (holder instanceof ChatAdapter.ReceiveImageViewHolder || TextUtils.isEmpty(path)) {
                        path = messageBody.getRemoteUrl();
                    }
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }

                    Bundle bundle = new Bundle();
                    ArrayList<String> imagePathList = new ArrayList<String>();
                    imagePathList.add(path);
                    bundle.putStringArrayList("extra_images", imagePathList);
                    int imageWidth = messageBody.getWidth();
                    int imageHeight = messageBody.getHeight();
                    // The browser gets a one-element width and height array matching the
                    // one-element path list, and only when both sizes are positive.
                    if (imageWidth > 0 && imageHeight > 0) {
                        int[] widths = new int[1];
                        int[] heights = new int[1];
                        widths[0] = imageWidth;
                        heights[0] = imageHeight;
                        bundle.putIntArray("extra_images_width", widths);
                        bundle.putIntArray("extra_images_height", heights);
                    }
                    ARouter.getInstance().build("/userCenter/ImageBrowserActivity")
                            .with(bundle)
                            .navigation();
                } else if (holder instanceof ChatAdapter.SharePtfViewHolder) {
                    SharePtfInfo shareInfo = ((ChatAdapter.SharePtfViewHolder) holder).getShareInfo();
                    if (shareInfo != null) {
                        PtfDetailActivity.start(ChatActivity.this, shareInfo.getPtfId(), "");
                    }
                } else if (holder instanceof ChatAdapter.ShareStockViewHolder) {
                    ShareStockInfo info = ((ChatAdapter.ShareStockViewHolder) holder).getShareInfo();
                    if (info != null) {
                        StockBaseBean sbb = new StockBaseBean(info.getName(), info.getCode(), info.getMarket(), info.getType(), info.getAssetId());
                        FindUtils.openStockDetail(sbb.getStkName(), sbb.getAssetId(), sbb.getStkType());
                    }
                } else if (holder instanceof ChatAdapter.ShareNewsViewHolder) {
                    ShareNewsVo info = ((ChatAdapter.ShareNewsViewHolder) holder).getShareInfo();
                    if (info != null) {
                        int type = info.getType();
                        try {
                            // The news id and share=1 are appended as query parameters to the web
                            // API URL. Any exception while building or opening it is swallowed, so
                            // the tap simply does nothing.
                            String url = APIConfig.getWebApiUrl("/webstatic/Infomation/newsdetail.html") + "?newid=" + info.getNewsId() + "&share=1";
                            WebUtil.openWebView(url);
                        } catch (Exception e) {

                        }
                    }
                } else if (holder instanceof ChatAdapter.ShareViewPointHolder) {
                    ShareViewPoint info = ((ChatAdapter.ShareViewPointHolder) holder).getShareInfo();
                    if (info != null) {
                        ViewPointDetailActivity.startFromActivity(ChatActivity.this, info.viewpointId);
                    }
                }
                // 开户地址
                else if (holder instanceof ChatAdapter.OpenAccountViewHolder) {
                    JFWebViewActivity.start(ChatActivity.this, APIConfig.getOpenAccountUrl(false));
                }
                // 笔记文章
                else if (holder instanceof ChatAdapter.FeedViewHolder) {
                    ShareFeedVo vo = ((ChatAdapter.FeedViewHolder) holder).getShareFeedVo();
                    // Note ids of zero or less are treated as missing and ignored.
                    if (vo != null && vo.getNoteId() > 0) {
                        FeedDetailActivity.startFromNote(ChatActivity.this, vo.getNoteId());
                    }
                } else if (holder instanceof ChatAdapter.RewardViewHolder) {
                    CmdReward reward = ((ChatAdapter.RewardViewHolder) holder).getReward();
                    if (reward != null) {
                        Intent intent = new Intent(ChatActivity.this, ImRewardDetailActivity.class);
                        intent.putExtra("reward", reward);
                        startActivityForResult(intent, REQUEST_CODE_REWARD);
                    }
                } else if (holder instanceof ChatAdapter.NoteBalanceViewHolder) {
                    ShareNoteBalanceModel vo = ((ChatAdapter.NoteBalanceViewHolder) holder).getNoteModel();

                    if (vo != null && vo.noteId > 0) {
                        FeedDetailActivity.startFromNote(ChatActivity.this, vo.noteId);
                    }
                } else if (holder instanceof ChatAdapter.GroupInfoViewHolder) {
                    ShareGroupModel vo = ((ChatAdapter.GroupInfoViewHolder) holder).getGroupModel();

                    // GroupDetailActivity gets the group id plus an ImGroup built from the shared
                    // fields and serialized with Gson, so it can show basic info without a lookup.
                    if (vo != null && !TextUtils.isEmpty(vo.groupId)) {
                        Intent gintent = new Intent(ChatActivity.this, GroupDetailActivity.class);
                        gintent.putExtra("group_id", vo.groupId);
                        ImGroup group = new ImGroup();
                        group.setGroupId(vo.groupId);
                        group.setGroupName(vo.groupName);
                        group.setOwnerUserId(vo.ownerUserId);
                        group.setOwnerId(vo.ownerImId);
                        group.setIcon(vo.groupIcon);
                        gintent.putExtra("group_base_info", GsonManager.getInstance().toJson(group));
                        startActivity(gintent);
                    }
                } else if (holder instanceof ChatAdapter.StockAnalysisShareViewHolder) {

                    StockAnalysisShareInfo info = ((ChatAdapter.StockAnalysisShareViewHolder) holder).getShareInfo();
                    StockAnalysisActivity.start(ChatActivity.this, info.getName(), info.getAssetId(), info.getMarket(), info.getStockShortSelling(), info.getHoldRatio(), info.getIsShowBrokerHold(), info.getIsShowBeforeTenBroker());

                }
            }

            // Text items offer copy and delete. Unsupported, system and load-more items return
            // false, so no dialog is shown and the long press is not consumed. Every other item
            // offers delete only.
            @Override
            public boolean onItemLongClick(ChatAdapter.BaseViewHolder holder, View view) {
                final EMMessage message = holder.getMessage();
                if (holder instanceof ChatAdapter.ReceiveTextViewHolder
                        || holder instanceof ChatAdapter.SendTextViewHolder) {

                    SelectDialog dialog = new SelectDialog(ChatActivity.this);
                    dialog.setItems(R.array.options_long_click_chat_text, new SelectDialog.OnSelectedItemListener() {
                        @Override
                        public void onSelectItem(int item, SelectDialog.ItemVO itemVO) {
                            if (item == 0) {//复制消息
                                EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                                String text = body.getMessage();
                                JFUtils.copyToClipboard(ChatActivity.this, text);
                                ToastUtil.showToast(ChatActivity.this, getString(R.string.copy_done));
                            } else if (item == 1) { //删除消息
                                // Deleting removes the message from the SDK conversation and then
                                // from the adapter. Both steps are needed for the item to vanish
                                // now and stay gone after a reload.
                                conversation.removeMessage(message.getMsgId());
                                mChatAdapter.itemRemoved(message);
                            }
                        }
                    });
                    dialog.showDialog();
                    return true;
                } else if (holder instanceof ChatAdapter.UnSupportViewHolder
                        || holder instanceof ChatAdapter.SystemMessageViewHolder
                        || holder instanceof ChatAdapter.LoadMoreViewHolder) {
                    return false;
                } else {
                    new AlertDialog.Builder(ChatActivity.this)
                            .setItems(R.array.options_long_click_chat_image, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // In the image option list, index 0 is delete.
                                    if (which == 0) {//删除消息
                                        conversation.removeMessage(message.getMsgId());
                                        mChatAdapter.itemRemoved(message);
                                    }
                                }
                            }).show();
                    return true;
                }
            }

            @Override
            public void onAvatarNameClicked(ChatAdapter.BaseViewHolder holder, View view) {

                // The progress dialog is closed in the callback that delivers the user info, and
                // the user's profile page is then opened by user id.
                final EMMessage message = holder.getMessage();
                if (message == null) {
                    return;
                }

                showProgressDialog();
                HXUtil.getUserInfoForMessage(ChatActivity.this, message, new GetImUserInfoCallback() {
                    @Override
                    public void onGetInfoFromDb(EMConversation conversation, EMMessage message, @NonNull final ImUserInfo info) {
                        cancelProgressDialog();
                        UserInfoActivity.launchUserInfo(ChatActivity.this, info.getUserId());
                    }
                });
            }

            // A long press on an avatar or name inserts an @mention through mentionUser, and the
            // result tells the adapter whether the press was consumed.
            @Override
            public boolean onAvatarNameLongClicked(ChatAdapter.BaseViewHolder holder, View view) {
                return mentionUser(holder);
            }

            // Sends the at_benben_label text, a space and the option text as a new text message.
            // Unlike the input box path, it passes no send callback.
            @Override
            public void onOptionItemClick(String s) {
                StringBuilder contentMsg = new StringBuilder();
                String atBenBenText = getString(R.string.at_benben_label);
                contentMsg.append(atBenBenText).append(" ").append(s);
                HXSDKHelper.getInstance().sendText(conversation.conversationId(), contentMsg.toString(), getChatType(), null, true);
            }

            // Asks for confirmation before sending the failed message again. On confirm, the
            // callbacks refresh the item in place, or post a MessageStateChangedEvent when this
            // activity is finishing so another chat screen can refresh it.
            @Override
            public void onResend(ChatAdapter.BaseViewHolder holder, View view) {
                int position = holder.getAdapterPosition();
                EMMessage message = mChatAdapter.getItem(position);
                if (message == null) {
                    return;
                }
                new CommonDialog.Builder(ChatActivity.this).setMessage(R.string.chat_resend_confirm)
                        .setLeftButton(R.string.btn_cancel).setRightButton(R.string.chat_resend_ok)
                        .setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // When sendMessage reports true, the tapped resend view is hidden at
                            // once.
                            if (HXSDKHelper.getInstance().sendMessage(message, new SendMessageCallBack() {
                                @Override
                                public void onEnqueueMessage(@NonNull EMMessage msg) {
                                    // A fresh resendTime attribute, in epoch milliseconds, is
                                    // stamped on each enqueue before the item is redrawn.
                                    msg.setAttribute("resendTime", String.valueOf(System.currentTimeMillis()));
                                    if (!isFinishing()) {
                                        mChatAdapter.itemChanged(msg);
                                    } else {
                                        EventBus.getDefault().post(new MessageStateChangedEvent(msg));
                                    }
                                }

                                @Override
                                public void onError(EMMessage msg, int errorCode, String error) {
                                    // On failure, the message is set to FAIL and saved back to the
                                    // SDK store, so the failed state survives a reload.
                                    message.setStatus(EMMessage.Status.FAIL);
                                    EMClient.getInstance().chatManager().saveMessage(message);
                                    if (!isFinishing()) {
                                        mChatAdapter.itemChanged(message);
                                    } else {
                                        EventBus.getDefault().post(new MessageStateChangedEvent(message));
                                    }
                                }

                                @Override
                                public void onSuccess(EMMessage msg) {
                                    if (!isFinishing()) {
                                        mChatAdapter.itemChanged(msg);
                                    } else {
                                        EventBus.getDefault().post(new MessageStateChangedEvent(msg));
                                    }
                                }
                            })) {
                                view.setVisibility(View.GONE);
                            }
                        }
                    }
                }).show();
            }
        });
    }

    /**
     * Sends the input text to this conversation with the current at-benben flag from the input
     * layout.
     */
    private void setupOnSendTextMessageListener() {
        mChatInputLayout.setOnActionSendListener(new ChatInputLayout.OnActionSendListener() {
            @Override
            public void onActionSend(final CharSequence s, Button action, boolean isAtBenBenTrimmed) {
                HXSDKHelper.getInstance().sendText(conversation.conversationId(),
                        s.toString(), getChatType(), new DefaultSendMessageCallback() {
                            @Override
                            public void onEnqueueMessage(@NonNull EMMessage message) {
                                // The input is cleared only once the message is enqueued, so text
                                // that never reached the queue stays in the box.
                                super.onEnqueueMessage(message);
                                mChatInputLayout.clearText();
                            }
                        }, mChatInputLayout.isAtBenben());
            }
        });
    }

    /**
     * Handles the input panel's extra buttons. Album and camera go through permission checks, and
     * a stock pick goes to a search screen whose result returns to onActivityResult.
     */
    private void setupOnAddExtraListener() {
        mChatInputLayout.setOnClickExtraListener(new ChatInputLayout.OnClickExtraListener() {
            @Override
            public void onAddImageFromAlbum() {
                mChatInputLayout.reset();

                // Storage permission is explained in a dialog before the system prompt when it is
                // missing; otherwise the generated check runs openImageSelector directly.
                if (!PermissionUtils.hasSelfPermissions(ChatActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    PermissionDialog dialog = new PermissionDialog(ChatActivity.this,
                            getString(R.string.permission_need_storage_camera_tips));
                    dialog.setListener(new PermissionDialog.ClickListener() {
                        @Override
                        public void onConfirmClick() {
                            ChatActivityPermissionsDispatcher.openImageSelectorWithPermissionCheck(ChatActivity.this);
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
                    dialog.show();
                } else {
                    ChatActivityPermissionsDispatcher.openImageSelectorWithPermissionCheck(ChatActivity.this);
                }

            }

            @Override
            public void onAddImageFromCamera() {
                initPermissionDialog();
            }

            @Override
            public void onSendPtf() {
            }

            @Override
            public void onSendStock() {
                // Opens the stock search for a result. REQUEST_CODE_SELECT_STOCK is handled in
                // onActivityResult, which fetches a quote and then shares the stock.
                Postcard postcard = ARouter.getInstance().build("/quo/StockSearchActivity");
                postcard.withBoolean("is_forRes", true)
                        .withBoolean("is_finish", true)
                        .navigation(ChatActivity.this, REQUEST_CODE_SELECT_STOCK);
            }

            @Override
            public void onSendOpenAccount() {
            }

            @Override
            public void onReward() {
                if (chatType == TYPE_CHAT_GROUP) {
                    if (conversation == null) {
                        return;
                    }
                }
            }
        });
    }

    /**
     * Reached through ChatActivityPermissionsDispatcher once both storage permissions are granted.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void openImageSelector() {
        getImage();
    }

    /**
     * Needs mounted external storage; without it, a toast is shown and nothing opens. The capture
     * is written to a timestamp-named jpg that onActivityResult sends on success and deletes on
     * cancel.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void openCamera() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ToastUtil.showToast(ChatActivity.this, getString(R.string.find_no_sdcard));
            return;
        }

        mChatInputLayout.reset();

        // Falls back to the app's own external pictures directory when JFUtils gives no picture
        // directory.
        File tempCameraFileDir = JFUtils.getExternalPictureDirectory();
        if (tempCameraFileDir == null) {
            tempCameraFileDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        mTempCameraFile = new File(tempCameraFileDir, System.currentTimeMillis() + ".jpg");
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is passed to the camera as a content URI from FileUriUtils rather than a file
        // URI.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getUriForFile(this, mTempCameraFile));
        startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
    }

    /**
     * Called by the generated dispatcher when the camera permission is refused.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void checkCameraPermissionDenied() {
        ToastUtil.showToast(ChatActivity.this, R.string.camera_permission_label);
    }

    /**
     * Opens the image picker for up to 6 images with the camera tile hidden. The chosen paths come
     * back under select_result with REQUEST_CODE_SELECT_IMAGE.
     */
    private void getImage() {
        ARouter.getInstance().build("/userCenter/ImageSelectorActivity")
                .withInt("select_count_mode", 1)
                .withInt("max_select_count", 6)
                .withBoolean("show_camera", false)
                .navigation(this, REQUEST_CODE_SELECT_IMAGE);
    }

    /**
     * Maps chatType to the message chat type used for sending. Rooms and groups get their own
     * type, and any other value, including unknown ones, falls back to Chat.
     */
    private EMMessage.ChatType getChatType() {
        EMMessage.ChatType chatType = EMMessage.ChatType.Chat;
        if (this.chatType == TYPE_CHAT_ROOM) {
            chatType = EMMessage.ChatType.ChatRoom;
        } else if (this.chatType == TYPE_CHAT_GROUP) {
            chatType = EMMessage.ChatType.GroupChat;
        }

        return chatType;
    }

    /**
     * Registered only for group chats in initTitle. Removal from the group or its destruction
     * closes this screen when the group id matches targetId, and the other callbacks do nothing.
     */
    protected EMGroupChangeListener groupChangeListener = new EMGroupChangeListener() {
        @Override
        public void onInvitationReceived(String groupId, String groupname, String inviter, String reason) {
        }

        @Override
        public void onInvitationAccepted(String groupId, String invitee, String reason) {
        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {
        }

        @Override
        public void onUserRemoved(final String groupId, String groupName) {
            // SDK callbacks are handed to the UI thread before checking the id and finishing;
            // isFinishing prevents a second finish.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (targetId.equals(groupId)) {
                        if (!isFinishing()) {
                            finish();
                        }
                    }

                }
            });
        }

        @Override
        public void onGroupDestroyed(final String groupId, String groupName) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (targetId.equals(groupId)) {
                        if (!isFinishing()) {
                            finish();
                        }
                    }

                }
            });
        }

        @Override
        public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {
        }

        @Override
        public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {
        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String s, String s1, String s2) {

        }

        @Override
        public void onAnnouncementChanged(String s, String s1) {

        }

        @Override
        public void onRequestToJoinReceived(String groupId, String groupName, String applyer, String reason) {

        }

        @Override
        public void onSharedFileAdded(String s, EMMucSharedFile emMucSharedFile) {

        }

        @Override
        public void onSharedFileDeleted(String s, String s1) {

        }

        @Override
        public void onMemberJoined(String s, String s1) {

        }

        @Override
        public void onMemberExited(String s, String s1) {

        }

        @Override
        public void onAdminAdded(String s, String s1) {

        }

        @Override
        public void onAdminRemoved(String s, String s1) {

        }

        @Override
        public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {

        }

        @Override
        public void onMuteListAdded(String s, List<String> list, long l) {

        }

        @Override
        public void onMuteListRemoved(String s, List<String> list) {

        }
    };
    /**
     * Registered for chat rooms in initTitle. When the room is destroyed, or this user is removed
     * from it, the room id leaves the static groups list and the screen finishes; other events are
     * ignored.
     */
    protected EMChatRoomChangeListener chatRoomChangeListener = new EMChatRoomChangeListener() {

        @Override
        public void onChatRoomDestroyed(String roomId, String roomName) {
            if (roomId.equals(targetId)) {
                groups.remove(targetId);
                finish();
            }
        }

        @Override
        public void onRemovedFromChatRoom(int i, String s, String s1, String s2) {
            // The second argument of onRemovedFromChatRoom is compared with targetId.
            if (s.equals(targetId)) {
                groups.remove(targetId);
                finish();
            }
        }

        @Override
        public void onMemberJoined(String roomId, String participant) {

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
        public void onMemberExited(String roomId, String roomName, String participant) {

        }

        @Override
        public void onAnnouncementChanged(String s, String s1) {

        }
    };

    /**
     * Registers the incoming-message listener for the visible lifetime; onStop unregisters it.
     */
    @Override
    protected void onStart() {
        super.onStart();

        HXSDKHelper.getInstance().registerEventListener(mEventListener);

        // Messages that arrive while stopped are not delivered here, so every start after the
        // first reloads non-group conversations from the SDK. Group chats rely on the presenter
        // instead.
        if (mFirstEnter) {
            mFirstEnter = false;
        } else {
            if (mChatAdapter != null && chatType != TYPE_CHAT_GROUP) {
                mChatAdapter.updateConversation(conversation);
            }
        }
    }

    /**
     * Loads older single-chat or room messages from the DB in the background, before the oldest
     * message the adapter holds. It then shifts mFirstUnreadPosition, refreshes the adapter on the
     * UI thread and attaches the scroll and unread-label listeners.
     */
    private void loadSingleChatMsg() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                EMMessage first = null;
                if (mChatAdapter != null) {
                    first = mChatAdapter.getFirstMessage();
                }
                if (first != null) {
                    int unreadSize = conversation.getUnreadMsgCount();
                    // At least 1000 messages are requested, or the unread count when that is
                    // larger. For example, 1500 unread requests 1500 and 20 unread requests 1000.
                    int loadSize = unreadSize > 1000 ? unreadSize : 1000;
                    List<EMMessage> msgs = null;
                    try {
                        msgs = conversation.loadMoreMsgFromDB(first.getMsgId(), loadSize);
                    } catch (Exception e) {
                    }
                    if (msgs != null) {
                        HXUtil.fixMessageStatus(msgs);
                        // The loaded messages sit before the current first message, so the unread
                        // index moves down by their count. For example, index 22 plus 300 loaded
                        // gives 322. A negative start is clamped at 0, and a failed load sets it
                        // to 0.
                        mFirstUnreadPosition = Math.max(0, mFirstUnreadPosition + msgs.size());
                    } else {
                        mFirstUnreadPosition = 0;
                    }
                }
                return null;
            }

            // Set before the background work starts so the unread label cannot be used mid-load;
            // cleared in onPostExecute.
            protected void onPreExecute() {
                mLoadData = true;
            }

            // The adapter is not refreshed once the activity is finishing.
            // setScrollListViewListener always runs, so the list jumps to the bottom and the
            // unread-label tracking starts.
            protected void onPostExecute(Void result) {
                mLoadData = false;
                if (!isFinishing() && mChatAdapter != null) {
                    mChatAdapter.updateConversation(conversation);
                }
                setScrollListViewListener();
            }
        }.execute();
    }

    /**
     * Pairs with the registration in onStart, so a stopped screen does not mark messages read or
     * touch the adapter.
     */
    @Override
    protected void onStop() {
        super.onStop();

        HXSDKHelper.getInstance().unregisterEventListener(mEventListener);

        mOpenFuncVo = null;
    }

    /**
     * Refreshes the title every time the screen returns, since the group name, member count or
     * do-not-disturb flag in the DB may have changed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        updateTitle();
    }

    /**
     * Saves the current input for this conversation when it has non-whitespace text, or deletes
     * the saved text otherwise. Returns true only when it has already finished the activity
     * itself.
     */
    private boolean processFinish() {
        if (conversation != null) {
            if (TextUtils.getTrimmedLength(mChatInputLayout.getText()) > 0) {
                HXUtil.saveCraft(this, conversation.conversationId(), mChatInputLayout.getText());
            } else {
                HXUtil.removeCraft(this, conversation.conversationId());
            }
        }
        // When opened from a notification, the main screen is launched before finishing, so
        // leaving the chat lands on the app instead of closing it.
        if (mFrom == FROM_NOTIFICATION) {
            ARouter.getInstance().build("/app/MainActivity").navigation();
            finish();
            return true;
        }
        return false;
    }

    /**
     * Marks the conversation read each time the screen loses focus. When the activity is really
     * finishing, it also unregisters the listener early and trims the message list.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            List<EMMessage> list = conversation.getAllMessages();
            for (int index = list.size() - 1, count = 0; index >= 0 && count < 20; index -- , count ++ ) {
                EMMessage message = list.get(index);
                if (message.isUnread()) {
                    message.setUnread(false);
                    break;
                }
            }
        }

        // When finishing, unregistering here does not wait for onStop.
        if (isFinishing() && conversation != null) {
            HXSDKHelper.getInstance().unregisterEventListener(mEventListener);

            trimMessageForConversation(conversation);
        }

    }

    /**
     * Forwarding to the generated dispatcher is what runs openCamera, openImageSelector or the
     * denial handler after the system dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChatActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Removes entries from the front of the list returned by getAllMessages until only the last 10
     * remain. For example, 25 messages gives 15 removals; 10 or fewer are left untouched.
     */
    private void trimMessageForConversation(@NonNull EMConversation conversation) {

        // 消息超过十条时，只保留最后十条消息
        List<EMMessage> list = conversation.getAllMessages();
        int size = list == null ? 0 : list.size();

        if (size > 0) {
            size = size - 10;
            if (size > 0) {
                for (int index = 0; index < size; index ++ ) {
                    list.remove(0);
                }
            }
        }
    }

    /**
     * Finds the views and wires the click, keyboard and panel listeners. Nothing here depends on
     * the conversation, which initData and initConversation set up later.
     */
    @Override
    protected void initView() {

        // Loads stored conversations into the SDK first, so getConversation in initConversation
        // finds existing history.
        EMClient.getInstance().chatManager().loadAllConversations();

        mFrom = getIntent().getIntExtra(EXTRA_FROM, FROM_OTHER);

        title_bar = findViewById(R.id.title_bar);
        content_container = findViewById(R.id.content_container);
        mFlakeView = (FlakeView) findViewById(R.id.chat_flake);
        mFlakeView.setVisibility(View.INVISIBLE);
        mListContainer = (KeyboardLayout) findViewById(R.id.chat_message_list_container);
        mMessageList = (RecyclerView) findViewById(R.id.chat_message_list);
        mChatInputLayout = (ChatInputLayout) findViewById(R.id.chat_message_input);
        mUnreadMsgLabel = (TextView) findViewById(R.id.chat_message_new_msg_label);
        mAnnouncementLayout = (CardView) findViewById(R.id.chat_message_announcement_container);
        mAnnouncementTime = (TextView) findViewById(R.id.chat_message_announcement_time);
        mAnnouncementContent = (TextView) findViewById(R.id.chat_message_announcement_text);
        mAnnouncementClose = findViewById(R.id.chat_message_announcement_close);
        backButton = (ImageView) findViewById(R.id.chat_message_back);
        titleText = (TextView) findViewById(R.id.chat_message_title);
        filterView = findViewById(R.id.chat_message_filter);
        filterIcon = (ImageView) findViewById(R.id.chat_message_filter_icon);
        filterNumView = findViewById(R.id.chat_message_filter_num);
        infoView = findViewById(R.id.chat_message_info);
        rightImage = (ImageView) findViewById(R.id.img_right);
        backButton.setOnClickListener(this);
        filterView.setOnClickListener(this);
        infoView.setOnClickListener(this);
        filterView.setOnLongClickListener(this);
        infoView.setOnLongClickListener(this);

        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mMessageList.setLayoutManager(mLayoutManager);
        // The listener handles only keyboard state -3.
        mListContainer.setOnkbdStateListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onStateChanged(int state) {
                // 键盘弹出时滚动到底部
                if (state == -3) {
                    if (mChatAdapter != null && mChatAdapter.getItemCount() > 0) {
                        // A large negative offset asks the layout manager to place the last item's
                        // top far above the viewport. The list then settles with its end at the
                        // bottom, so a tall last message shows its bottom part.
                        mLayoutManager.scrollToPositionWithOffset(mChatAdapter.getItemCount() - 1, -10000);
                    }
                }
            }
        });
        // Opening the emotion or extra panel shrinks the list, so it is scrolled the same way to
        // keep the last message visible.
        mChatInputLayout.setOnPanelShowListener(new ChatInputLayout.OnPanelShowListener() {
            @Override
            public void onEmotionPanelShown() {
                if (mChatAdapter != null && mChatAdapter.getItemCount() > 0) {
                    mLayoutManager.scrollToPositionWithOffset(mChatAdapter.getItemCount() - 1, -10000);
                }
            }

            @Override
            public void onExtraPanelShow() {
                if (mChatAdapter != null && mChatAdapter.getItemCount() > 0) {
                    mLayoutManager.scrollToPositionWithOffset(mChatAdapter.getItemCount() - 1, -10000);
                }
            }
        });

        // Caps input length with ChineseCharacterLengthFilter set to 10000, added to the edit
        // text's existing filters through JFUtils.
        JFUtils.addInputFilter(mChatInputLayout.getEditText(), new InputFilter[]{new ChineseCharacterLengthFilter(10000)});

        titleLine = findViewById(R.id.chat_title_line);
    }

    /**
     * Jumps to the last item when the list is idle. After 200 ms it attaches a scroll listener and
     * an adapter observer that hide the unread label once the first unread message comes into
     * view. Each call adds another listener and observer.
     */
    private void setScrollListViewListener() {
        if (mMessageList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            mMessageList.scrollToPosition(mChatAdapter.getItemCount() - 1);
        }
        mHandler.postDelayed(new Runnable() {
            public void run() {
                setupOnScrollListener();
                mChatAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        updateUnreadLabelState();
                    }

                    @Override
                    public void onItemRangeRemoved(int positionStart, int itemCount) {
                        updateUnreadLabelState();
                    }
                });
            }
        }, 200);
    }

    private void setupOnScrollListener() {
        mMessageList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateUnreadLabelState();
            }
        });
    }

    /**
     * Hides the label once the first visible item is at or above the first unread index. For
     * example, with the first unread at 22, scrolling until item 21 is the first visible hides it.
     */
    private void updateUnreadLabelState() {
        if (mUnreadMsgLabel.getVisibility() == View.VISIBLE) {
            if (mLayoutManager.findFirstVisibleItemPosition() <= mFirstUnreadPosition) {
                mUnreadMsgLabel.setVisibility(View.GONE);
                mUnreadMsgLabel.setOnClickListener(null);
            }
        }
    }

    /**
     * Back first closes an open emotion or extra panel and consumes the key; only when neither is
     * open does normal back handling run.
     */
    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mChatInputLayout.isEmotionLayoutShown()) {
                mChatInputLayout.hideEmotionLayout();
                return true;
            }
            if (mChatInputLayout.isExtraLayoutShown()) {
                mChatInputLayout.hideExtraLayout();
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Saves input text and handles the notification case through processFinish. Normal back
     * handling runs only when that did not already finish.
     */
    @Override
    public void onBackPressed() {
        if (processFinish()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * A new intent for the same target keeps this screen. A different target finishes it and
     * starts a fresh instance with the new intent, so initialization runs again for that
     * conversation.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String username = intent.getStringExtra(EXTRA_USER);
        if (targetId.equals(username)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    /**
     * Both SDK listeners are removed whatever the chat type, since at most one was added in
     * initTitle.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);
        EMClient.getInstance().chatroomManager().removeChatRoomListener(chatRoomChangeListener);
    }

    /**
     * Receives state changes posted by send callbacks when the sending screen was finishing. The
     * item is refreshed only while this screen is not finishing and the message belongs to this
     * conversation.
     */
    @Subscribe
    public void onEventMainThread(MessageStateChangedEvent event) {
        if (isFinishing()) {
            return;
        }
        if (mChatAdapter != null && isCurrentConversation(event.mMessage)) {
            mChatAdapter.itemChanged(event.mMessage);
        }
    }

    /**
     * Sent messages match on their recipient. Received one-to-one messages match on their sender,
     * while received group and room messages match on their recipient, which is the group or room
     * id. For example, a group message to group G matches when the conversation id is G.
     */
    private boolean isCurrentConversation(EMMessage message) {
        if (message.direct() == EMMessage.Direct.SEND) {
            return TextUtils.equals(message.getTo(), conversation.conversationId());
        } else {
            if (chatType != TYPE_CHAT_GROUP && chatType != TYPE_CHAT_ROOM) {
                return TextUtils.equals(message.getFrom(), conversation.conversationId());
            } else {
                return TextUtils.equals(message.getTo(), conversation.conversationId());
            }
        }
    }

    /**
     * Back saves input and finishes. The filter view toggles owner-only display and shows a toast
     * naming the new mode. The info view opens a members/quit popup for chat rooms and otherwise
     * hands the conversation to HXUtil.isGroupChat.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.chat_message_back) {
            if (processFinish()) {
                return;
            }
            finish();
        } else if (id == R.id.chat_message_filter) {
            if (mChatAdapter != null) {
                // The icon's selected state mirrors the adapter's state after the toggle, not the
                // requested value.
                boolean enable = !mChatAdapter.isShowGroupOwnerOnly();
                mChatAdapter.showOwnerOnly(enable);
                filterIcon.setSelected(mChatAdapter.isShowGroupOwnerOnly());

                if (mChatAdapter.isShowGroupOwnerOnly()) {
                    ToastUtil.showToast(view.getContext(), R.string.toast_long_click_chat_owner_only);
                } else {
                    ToastUtil.showToast(view.getContext(), R.string.toast_long_click_chat_all_message);
                }
            }
        } else if (id == R.id.chat_message_info) {
            if (chatType == TYPE_CHAT_ROOM) {
                new PopupDialog.Builder(this)
                        .setAnchor(view)
                        .addItem(R.string.find_see_members, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ChatActivity.this, ChatroomMembersActivity.class);
                                intent.putExtra("chatroom_id", targetId);
                                startActivity(intent);
                            }
                        })
                        .addItem(R.string.find_quit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                quitGroup();
                            }
                        }).show();
            } else {
                if (conversation != null) {
                    HXUtil.isGroupChat(this, conversation);
                }
            }
        }
        // The click is tracked for analytics after handling, for every view routed here.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Shows a hint toast next to the filter or info view and consumes the long press; other views
     * return false.
     */
    @Override
    public boolean onLongClick(View v) {
        int msgId = 0;
        int id = v.getId();
        if (id == R.id.chat_message_filter) {
            if (mChatAdapter.isShowGroupOwnerOnly()) {
                msgId = R.string.toast_long_click_chat_all_message;
            } else {
                msgId = R.string.toast_long_click_chat_owner_only;
            }
        } else if (id == R.id.chat_message_info) {
            msgId = R.string.toast_long_click_chat_group_info;
        }
        if (msgId != 0) {
            final Toast toast = Toast.makeText(v.getContext(), msgId, Toast.LENGTH_SHORT);
            int location[] = new int[2];
            Rect rect = new Rect();
            v.getLocationOnScreen(location);
            v.getWindowVisibleDisplayFrame(rect);

            int vw = v.getWidth();
            int vh = v.getHeight();

            // Measures from the view's centre on screen. With Gravity.END, the x offset counts
            // from the right edge, so a centre at x 1000 on a 1080 px screen gives an offset of 80
            // and the toast's right edge lines up with the view's centre.
            int height = location[1] + vh / 2;
            int width = location[0] + vw / 2;
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int rightSide = dm.widthPixels - width;

            // A centre above the bottom of the visible frame puts the toast at the top right, one
            // view height down. Otherwise it goes bottom centre.
            if (height < rect.height()) {
                toast.setGravity(Gravity.TOP | Gravity.END, rightSide, vh);
            } else {
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, vh);
            }
            toast.show();
            return true;
        }
        return false;
    }

    /**
     * Guards against -1, the index callers compute for an empty adapter, and against a list that
     * is not yet found.
     */
    public void smoothScrollToPosition(final int position) {

        if (mMessageList != null && position >= 0) {
            mMessageList.smoothScrollToPosition(position);
        }
    }

    /**
     * 退群
     */
    protected void quitGroup() {
        showLoading();
        JSONObject body = new JSONObject();
        ReqParamUtils.putValue(body, "groupId", targetId);
    }

    /**
     * Group chats show the cached group name with its member count, show the filter and info
     * views, and add a do-not-disturb icon. Single chats take the name from cached user info. Chat
     * rooms keep the title set in initTitle.
     */
    protected void updateTitle() {
        if (conversation == null) {
            return;
        }
        if (chatType != TYPE_CHAT_ROOM) {
            if (chatType == TYPE_CHAT_GROUP) {
                ImGroup group = DBManager.getInstance(this).getImGroupDao().load(conversation.conversationId());
                if (group != null) {
                    String title = group.getGroupName();
                    if (group.getMemberCount() != null) {
                        // For example, a group with 12 members is titled "Name(12)"; without a
                        // member count, only the name is shown.
                        title = String.format("%1$s(%2$d)", group.getGroupName(), group.getMemberCount());
                    }
                    titleText.setText(title);
                    filterView.setVisibility(View.VISIBLE);
                    infoView.setVisibility(View.VISIBLE);
                    // Only a stored value of 1 shows the icon; null or any other value clears the
                    // drawables.
                    if (group.getIsNodisturbing() != null
                            && group.getIsNodisturbing() == 1) {
                        titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_no_disturb_detail, 0);
                    } else {
                        titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else {
                    // When the group is not cached, the title is blanked and the filter and info
                    // views are hidden.
                    titleText.setText("");
                    filterView.setVisibility(View.GONE);
                    infoView.setVisibility(View.GONE);
                }
            } else {
                // The callback sets the user's name as the title once the info is available.
                HXUtil.getUserInfoForConversation(ChatActivity.this, conversation, new GetImUserInfoCallback() {
                    @Override
                    public void onGetInfoFromDb(EMConversation conversation, EMMessage message, ImUserInfo ui) {
                        titleText.setText(ui.getName());
                    }
                }).getName();
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                filterView.setVisibility(View.GONE);
                infoView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles ImEvent method 11 with code 0, the result of fetchAnnouncement. Other methods,
     * failed codes and non-announcement payloads are ignored.
     */
    @Subscribe
    public void onEventMainThread(ImEvent event) {
        switch (event.method) {
            case 11:
                if (event.code == 0) {
                    if ((event.obj instanceof GroupAnnouncement)) {
                        GroupAnnouncement groupAnnouncement = (GroupAnnouncement) event.obj;
                        // An empty announcement with a positive id is stored as closed for its
                        // group, so showAnnouncement hides it and any older one.
                        if (groupAnnouncement.isEmpty() && groupAnnouncement.getId() > 0) {
                            ImManager imManager = ImManager.getInstance(ChatActivity.this);
                            imManager.setClosedAnnouncement(ChatActivity.this, groupAnnouncement.getGroupId(), groupAnnouncement.getId());
                        }
                        // Events for other groups still update the closed state above, but are
                        // shown only when event.caller matches this conversation.
                        if (conversation != null && TextUtils.equals(conversation.conversationId(), event.caller)) {
                            showAnnouncement(groupAnnouncement);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Owner IM id from initConversation for group chats; null for one-to-one chats.
     */
    private String mGroupOwnerId;

    /**
     * True only in a group chat when the given IM id equals the cached owner id.
     */
    private boolean isUserGroupOwner(String username) {
        return chatType == TYPE_CHAT_GROUP && TextUtils.equals(username, mGroupOwnerId);
    }

    protected boolean mentionUser(ChatAdapter.BaseViewHolder holder) {
        final EMMessage message = holder.getMessage();
        if (message == null) {
            return false;
        }
        // With a null callback, the user info is taken from the returned value.
        ImUserInfo UserInfo = HXUtil.getUserInfoForMessage(this, message, null);

        mChatInputLayout.getEditText().append("@" + UserInfo.getName() + " ");
        mChatInputLayout.getEditText().requestFocus();
        UIUtils.showSoftInput(mChatInputLayout.getEditText());

        if (TextUtils.equals(UserInfo.getImId(), "100")
                || TextUtils.equals(UserInfo.getImId(), "1")) { // 官方账号
            mChatInputLayout.setAtBenben(true);
        } else {
            mChatInputLayout.setAtBenben(false);
        }

        return true;
    }

    /**
     * Shows the group announcement bar with publish time, owner name and text, then wires its
     * close button and tap. Non-group chats return at once.
     */
    private void showAnnouncement(GroupAnnouncement groupAnnouncement) {
        if (chatType != TYPE_CHAT_GROUP) {
            return;
        }
        // Hidden when there is no announcement, it is empty, or the stored closed id is at least
        // this id. For example, closed 7 hides announcement 7 and shows announcement 8.
        if (groupAnnouncement == null || groupAnnouncement.isEmpty()
                || ImManager.getInstance(this).getClosedAnnouncementId(this, conversation.conversationId()) >= groupAnnouncement.getId()) {
            if (mAnnouncementLayout.getVisibility() == View.VISIBLE) {
                mAnnouncementLayout.setVisibility(View.GONE);
                mAnnouncementClose.setOnClickListener(null);
                mAnnouncementLayout.setOnClickListener(null);
            }
            return;
        }

        mAnnouncementLayout.setVisibility(View.VISIBLE);
        // Month and day are printed without leading zeros, followed by the 24-hour time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d HH:mm", Locale.CHINA);
        String time = dateFormat.format(groupAnnouncement.getPublishTs());

        String name = null;

        // The owner name is the current user's nickname when they own the group. Otherwise it is
        // the friend's remark (cmnt), falling back to their nickname, and nothing is added when
        // the owner user id is 0 or the user is not found.
        if (mGroupOwnerUserId > 0) {
            long uId = UserInfoManager.getUserInfo(this).getUserId();
            if (mGroupOwnerUserId == uId) {
                name = UserInfoManager.getUserInfo(this).getNickname();
            } else {
                UserFriends user = UserImManager.getInstance(this).getUserById(mGroupOwnerUserId);
                if (user != null) {
                    name = user.getCmnt();
                    if (TextUtils.isEmpty(name)) {
                        name = user.getNickname();
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(name)) {
            time += " " + name;
        }

        mAnnouncementTime.setText(time);

        // Only type 0 text is shown; other types get a placeholder string.
        if (groupAnnouncement.getType() == 0) {
            mAnnouncementContent.setText(groupAnnouncement.getAnnouncement());
        } else {
            mAnnouncementContent.setText(R.string.find_group_unsupport_announcement_type);
        }

        // 扩大关闭按钮的点击区域
        mAnnouncementClose.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after a 100 ms delay so the close button has been laid out and its hit rect
                // is not empty. The rect is then grown by 14 dp on every side and set as the
                // layout's touch delegate.
                Rect touchBounds = new Rect();
                mAnnouncementClose.getHitRect(touchBounds);
                if (!touchBounds.isEmpty()) {
                    int padding = UIUtils.dip2px(ChatActivity.this, 14);
                    touchBounds.inset(-padding, -padding);
                    mAnnouncementLayout.setTouchDelegate(new TouchDelegate(touchBounds, mAnnouncementClose));
                }
            }
        }, 100);


        // Closing stores this announcement's id as closed for the group, which keeps it hidden on
        // later visits until a higher id arrives.
        mAnnouncementClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ImManager imManager = ImManager.getInstance(ChatActivity.this);
                imManager.setClosedAnnouncement(ChatActivity.this, conversation.conversationId(), groupAnnouncement.getId());
                mAnnouncementLayout.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The announcement is kept as a tag so the tap handler passes the one currently shown to
        // GroupAnnouncementActivity.
        mAnnouncementLayout.setTag(groupAnnouncement);
        mAnnouncementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, GroupAnnouncementActivity.class);
                intent.putExtra("group_id", conversation.conversationId());
                if (mAnnouncementLayout.getTag() instanceof GroupAnnouncement) {
                    intent.putExtra("announcement", (GroupAnnouncement) mAnnouncementLayout.getTag());
                }
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 开户
     */
    private void sendOpenAccountMessage() {
    }

    /**
     * The adapter calls this for messages from others while owner-only mode is on. The badge is
     * shown when that count is above zero.
     */
    @Override
    public void onMessageFromOthersInOwnerMode(EMMessage message) {
        if (filterNumView != null && mChatAdapter != null) {
            filterNumView.setVisibility(mChatAdapter.getNewMessageFromOthersCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 分享观点
     */
    private void shareViewPoint(ShareViewPoint info) {
        // Each share helper ignores a null payload and sends to this conversation with
        // DefaultSendMessageCallback, which inserts the message and scrolls to it.
        if (info == null) return;
        HXSDKHelper.getInstance().shareViewPoint(conversation.conversationId(), info, getChatType(), new DefaultSendMessageCallback());
    }

    //分享资讯
    private void shareNews(ShareNewsVo newsVo) {
        if (newsVo == null) {
            return;
        }
        HXSDKHelper.getInstance().shareNews(conversation.conversationId(), newsVo, getChatType(),
                new DefaultSendMessageCallback());
    }

    private void shareStock(ShareStockInfo info) {
        if (info == null) return;
        HXSDKHelper.getInstance().shareStock(conversation.conversationId(), info, getChatType(),
                new DefaultSendMessageCallback());
    }

    private void sharePtf(SharePtfInfo info) {
        if (info == null) return;
        HXSDKHelper.getInstance().sharePtf(conversation.conversationId(), info, getChatType(), new DefaultSendMessageCallback());
    }

    private void shareStockAnslysis(StockAnalysisShareInfo info) {
        if (info == null) return;
        HXSDKHelper.getInstance().shareStockAnalysis(conversation.conversationId(), info, getChatType(), new DefaultSendMessageCallback());
    }

    /**
     * Runs on the UI thread. Error code -4567 shows the error_login_im_failed toast and keeps the
     * input; any other code clears the input. In both cases, the failed item is redrawn.
     */
    private void processSendMessageFailed(final int errorCode, String error,
            final EMMessage message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errorCode == -4567) {
                    ToastUtil.showToast(ChatActivity.this, R.string.error_login_im_failed);
                } else {
                    mChatInputLayout.clearText();
                }
                mChatAdapter.itemChanged(message);
            }
        });
    }

    /**
     * Stops with a toast when the file does not exist. The orig flag starts true and turns false
     * only when the size can be read and ImageUtils counts the image as a long picture.
     */
    private void sendImage(File file) {
        if (!file.exists()) {
            ToastUtil.showToast(ChatActivity.this, R.string.find_file_not_exist);
            return;
        }

        boolean orig = true;
        if (ImageUtils.getImageSize(file.getAbsolutePath(), tmp_dimen)) {
            if (ImageUtils.isLongPicture(tmp_dimen[0], tmp_dimen[1])) {
                orig = false;
            }
        }
        HXSDKHelper.getInstance().sendImage(conversation.conversationId(), file, orig,
                getChatType(), new DefaultSendMessageCallback());
    }

    /**
     * Only RESULT_OK results are handled per request code. A cancelled camera capture deletes its
     * temp file, and every other cancel is ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_IMAGE:
                    if (data != null) {
                        if (data.hasExtra("select_result")) {
                            // Each chosen image is sent as a separate message, in the order
                            // returned.
                            ArrayList<Image> resultImages = data.getExtras().getParcelableArrayList("select_result");

                            if (resultImages != null && resultImages.size() > 0) {
                                for (Image image : resultImages) {
                                    String url = image.getPath();
                                    sendImage(new File(url));
                                }
                            }
                        }
                    }
                    break;
                case REQUEST_CODE_CAMERA:
                    // After sending the capture, a media scanner broadcast for the file is sent.
                    if (mTempCameraFile != null && mTempCameraFile.exists()) {
                        sendImage(mTempCameraFile);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(mTempCameraFile));
                        sendBroadcast(intent);
                    }
                    break;
                case REQUEST_CODE_SELECT_PTF:
                    if (data != null) {
                        String name = data.getStringExtra("ptf_name");
                        long ptfId = data.getLongExtra("ptf_id", 0);
                        // A portfolio is shared only when its id is positive and its name is not
                        // empty.
                        if (ptfId > 0 && !TextUtils.isEmpty(name)) {
                            String ytd = data.getStringExtra("ptf_td_yield");
                            String ret = data.getStringExtra("ptf_t_yield");
                            String date = data.getStringExtra("commit_time");
                            String img = data.getStringExtra("ptf_u_img");
                            SharePtfInfo info = new SharePtfInfo(ptfId, name, ytd, ret, date, img);
                            sharePtf(info);
                        }
                    }
                    break;
                case REQUEST_CODE_SELECT_STOCK:
                    if (data != null) {
                        String assetId = data.getStringExtra("key_stk_assetid");
                        String name = data.getStringExtra("key_stk_name");
                        int stockType = data.getIntExtra("key_stk_type", -1);
                        // Stock results are not shared directly; fetchStockInfo first asks for a
                        // quote and shares when it arrives.
                        fetchStockInfo(assetId, name, stockType);
                    }
                    break;
                case REQUEST_CODE_REWARD:
                    if (data != null && data.hasExtra("result_action") && data.hasExtra("result_reward")) {
                        String action = data.getStringExtra("result_action");
                        CmdReward reward = data.getParcelableExtra("result_reward");
                        // For the "thanks" action, a thanks line with the sender's nickname is
                        // appended to the input for the user to edit and send.
                        if ("thanks".equals(action) && reward != null) {
                            // 说谢谢
                            String contentMsg = getResources().getString(R.string.find_reward_thanks_input, reward.fromNickname);
                            mChatInputLayout.getEditText().append(contentMsg);
                            mChatInputLayout.getEditText().requestFocus();
                        }
                    }
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                if (mTempCameraFile != null && mTempCameraFile.exists()) {
                    mTempCameraFile.delete();
                }
            }
        }
    }

    /**
     * Posts a quote request for one asset id and builds a ShareStockInfo from the first row of the
     * result, then shares it. An API error shows its message as a toast, and a non-zero code or an
     * empty row shares nothing.
     */
    private void fetchStockInfo(final String assetId, final String name, final int type) {
        JSONObject body = new JSONObject();
        ReqParamUtils.putValue(body, "sessionId", UserInfoManager.getSessionId(this));
        JSONArray assets = new JSONArray();
        assets.put(assetId);
        ReqParamUtils.putValue(body, "assetIds", assets);
        // The field list is sent as given; the reply row is read by position, in the same order.
        ReqParamUtils.putValue(body, "fields", "2|10|15");

        JSONObject req = ReqParamUtils.getReqParam(body);
        String url = APIConfig.getMarketApiUrl("/mktinfo_api/get_quot");
        HttpServer.getInstance().post(url, req, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                ToastUtil.showToast(ChatActivity.this, e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    int code = json.optInt("code");
                    // A non-zero code in the body ends silently.
                    if (code != 0) {
                        return;
                    }
                    JSONObject result = json.optJSONObject("result");
                    JSONArray data = result.optJSONArray("data");
                    JSONArray item = data.optJSONArray(0);
                    if (item == null || item.length() < 1) {
                        return;
                    }
                    // Row positions 0, 1 and 2 are used as price, percent change and a time value
                    // formatted with the same pattern as announcements. A missing result object or
                    // any other parse failure is caught and printed.
                    String price = item.optString(0, "0");
                    double pctChg = JFUtils.parseDouble(item.optString(1, "0"));
                    long securityStatus = item.optLong(2);
                    ShareStockInfo info = new ShareStockInfo(name, MarketUtils.getCode(assetId), MarketUtils.getMarket(assetId), type, assetId, price,
                            NumberUtils.formatPercent(pctChg, 2, true),
                            DateTimeUtils.dateToString(securityStatus, "yyyy-M-d HH:mm"));
                    shareStock(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called by GroupChatPresenter around group history loads. mLoadData blocks the unread label's
     * click while the refresh spinner shows.
     */
    @Override
    public void showLoading() {
        mLoadData = true;
        groupRefresh.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mLoadData = false;
        groupRefresh.setRefreshing(false);
    }

    /**
     * Passes each presenter batch to the adapter. The first load jumps to the bottom and starts
     * unread-label tracking; later loads, if the list is idle, move it to index list.size(), just
     * past the delivered batch.
     */
    @Override
    public void updateMsgView(List<EMMessage> list) {
        mChatAdapter.updateGroupMessage(list, false);
        if (groupChatPresenter.isFirstLoad()) {
            setScrollListViewListener();
        } else {
            if (mMessageList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                mMessageList.scrollToPosition(list.size());
            }
        }
    }

    /**
     * Shared send callback. Enqueue inserts the message and scrolls to it, an error marks it
     * failed and saves it, and success redraws it; after the activity starts finishing, both error
     * and success post a MessageStateChangedEvent instead.
     */
    private class DefaultSendMessageCallback extends SendMessageCallBack {

        @Override
        public void onEnqueueMessage(@NonNull final EMMessage message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Insertion and scrolling run on the UI thread, since the callback may not.
                    mChatAdapter.itemInserted(message);
                    smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
                }
            });
        }

        @Override
        public void onError(EMMessage message, final int errorCode, String error) {
            if (message == null) {
                return;
            }
            // A null message is ignored. Otherwise the FAIL status is saved to the SDK store
            // before any UI work, so the failure persists even if the screen is closing.
            message.setStatus(EMMessage.Status.FAIL);
            EMClient.getInstance().chatManager().saveMessage(message);

            if (!isFinishing()) {
                processSendMessageFailed(errorCode, error, message);
            } else {
                EventBus.getDefault().post(new MessageStateChangedEvent(message));
            }
        }

        /**
         * The item is redrawn in place, so its send status reflects the success.
         */
        @Override
        public void onSuccess(EMMessage message) {
            if (!isFinishing()) {
                mChatAdapter.itemChanged(message);
            } else {
                EventBus.getDefault().post(new MessageStateChangedEvent(message));
            }
        }
    }
}
