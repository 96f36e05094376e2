/*
 * Runs a live broadcast screen that streams the camera through the YZB SDK and shows a group chat
 * conversation over the preview. onCreate binds the views and starts the streamer. It reuses a
 * stored session id, or logs in first when none is stored, and then loads the conversation named
 * by the "extra_user" intent extra. SDK info and error callbacks then drive the duration timer,
 * the wake lock and the server calls that record the live video. Chat traffic goes through
 * HXSDKHelper sends, an ImEventListener held between onStart and onStop, and EventBus
 * onEventMainThread handlers, which all update the shared LiveAdapter. Stopping goes through one
 * reused confirm dialog whose action depends on stopLiveFrom, and then calls liveStop, end_liveVid
 * and finish.
 */
package com.valbetor.android.valbetor.main.live.activity;

import app.ui.FileUriUtils;
import android.app.Dialog;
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
import android.os.PowerManager;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telmebex.yzbsdk.IYZBSdk;
import com.telmebex.yzbsdk.YZBCameraPreview;
import com.telmebex.yzbsdk.YZBSdk;
import com.telmebex.yzbsdk.YZBSdkFactory;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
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
import com.valbetor.android.valbetor.common.root.widget.dialog.SelectDialog;
import com.valbetor.android.valbetor.common.root.widget.flake.FlakeView;
import com.valbetor.android.valbetor.common.search.ui.activity.ChooseStkActivity;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.adviser.root.activity.OpenAccountInfoActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.OpenAccountSettingActivity;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.viewPoint.activity.ViewPointDetailActivity;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ShareViewPoint;
import com.valbetor.android.valbetor.main.im.HXSDKHelper;
import com.valbetor.android.valbetor.main.im.HXUtil;
import com.valbetor.android.valbetor.main.im.activity.GroupAnnouncementActivity;
import com.valbetor.android.valbetor.main.im.activity.ImRewardDetailActivity;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.im.listeners.ImEventListener;
import com.valbetor.android.valbetor.main.im.listeners.SendMessageCallBack;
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
import com.valbetor.android.valbetor.main.live.adapter.LiveAdapter;
import com.valbetor.android.valbetor.main.live.utils.Preferences;
import com.valbetor.android.valbetor.main.live.utils.SingleToast;
import com.valbetor.android.valbetor.main.live.utils.Utils;
import com.valbetor.android.valbetor.main.live.widget.LiveInputLayout;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.ShareNewsVo;
import com.valbetor.android.valbetor.main.market.root.activity.NewsDetailActivity;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.main.user.vo.OpenFuncVo;
import com.valbetor.android.valbetor.portfolio.activity.PtfDetailActivity;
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
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Serves as its own click and long-click listener for the title bar back, filter and info buttons.
 * It is also the adapter's MessageLister, whose onMessageHidden callback keeps the filter badge in
 * step with the adapter's hidden count.
 */
public class JFLiveActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener,
        LiveAdapter.MessageLister {
    /**
     * Used both as the logging tag and as the tag of the wake lock created in acquireWakeLock.
     */
    public static final String logTag = JFLiveActivity.class.getSimpleName();
    /**
     * Created in onCreate before any SDK callback can use it. It runs the once-per-second duration
     * refresh keyed by what 101, which onPause, stopLive, onDestroy and the network-loss paths
     * cancel with removeMessages(101).
     */
    private LiveHandler handler;

    /**
     * Static so that it holds no implicit outer reference. The activity is reached only through a
     * SoftReference, so a delayed message still queued does not keep it strongly reachable.
     */
    static class LiveHandler extends Handler {
        private SoftReference<JFLiveActivity> activityRef;

        public LiveHandler(JFLiveActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JFLiveActivity activity = activityRef.get();
            // Once the reference has been cleared, the message is dropped without posting the next
            // one, which ends the timer loop.
            if (activity == null)
                return;
            switch (msg.what) {
                case 101:// 计时
                    // Shows the time elapsed from liveStartTime to now. liveStartTime stays 0
                    // until info 106 sets it, and durationText is made visible only in that same
                    // 106 callback.
                    activity.durationText.setText(Utils.formatDuration(activity, activity.liveStartTime, System.currentTimeMillis()));
                    // Each delivered 101 posts the next one a second later, so the loop runs until
                    // removeMessages(101). The 106 and onResume paths send 101 again, and only the
                    // 106 path removes pending ones first.
                    sendEmptyMessageDelayed(101, 1000);
                    break;
            }
        }
    }

    /**
     * Obtained from the factory in onCreate. Lifecycle forwarding and live control are guarded
     * with null checks.
     */
    private YZBSdk liveSdk;
    private View backButton;
    private TextView chatTitleText;
    private View filterButton;
    private ImageView filterIcon;
    private View filterBadge;
    private View infoButton;
    private ImageView titleHiddenIcon;
    /**
     * Handed to the SDK with setCameraPreview in onCreate, so bindViews must have run before that
     * call.
     */
    private YZBCameraPreview cameraPreview;
    /**
     * Its keyboard state callback scrolls the list to the newest message when the state value is
     * -3.
     */
    private KeyboardLayout listContainer;
    private RecyclerView messageList;
    private LiveInputLayout inputLayout;
    private TextView newMessageLabel;
    private FrameLayout titleLayout;
    private View announcementContainer;
    private TextView announcementTimeText;
    private TextView announcementContentText;
    private View announcementCloseView;
    /**
     * Vertical and not reversed, so the last adapter index is the newest message and "scroll to
     * bottom" means getItemCount() - 1.
     */
    private LinearLayoutManager layoutManager;
    private LiveAdapter messageAdapter;
    /**
     * Plays the falling-reward animation started by showRewardFlake. Its isFlaking flag keeps a
     * running animation from being restarted.
     */
    private FlakeView flakeView;
    /**
     * Created lazily when the live stream starts (info 106). releaseWakeLock releases it and sets
     * it to null, so the next start builds a new one.
     */
    private PowerManager.WakeLock wakeLock;

    protected View liveInfoView;
    protected TextView categoryText;
    protected TextView titleText;
    protected TextView durationText;

    private View optionsRightView;

    /**
     * Built on the first showStopLiveDialog call and shown again on later calls instead of being
     * rebuilt.
     */
    private Dialog confirmStopDialog;
    /**
     * Records which path opened the stop dialog. The confirm handler reads it: "back" saves the
     * draft first, "quit" also leaves the group, and any other value only stops.
     */
    private String stopLiveFrom;
    /**
     * Wall-clock milliseconds taken when the SDK reports info 106. It is the base for the duration
     * text and for the date passed to addLiveVid.
     */
    private long liveStartTime;
    /**
     * Stays null until info 106 copies it from the SDK. stopLive calls liveStop and endLiveVideo
     * only when it is non-null.
     */
    private String liveVid;
    private String liveRoomId;
    private String userId;
    /**
     * Taken from the "extra_user" extra. It is the conversation id that is loaded and the groupId
     * sent to the add, quit and live server calls.
     */
    private String groupId;
    private String nickName;
    private String liveTitle;
    /**
     * Passed to liveSdk.userLogin. It is also sent to the register screen as "extra_phone_number"
     * when login reports an error.
     */
    private String userToken;
    /**
     * Caches the open-account settings delivered by AdviserEvent. It is cleared in onStop, on a
     * switch to another conversation, after an open-account card click and when the user heads to
     * settings, so the next tap fetches fresh data.
     */
    private OpenFuncVo openAccountFunc;
    private Dialog noNetworkDialog;
    private Dialog serverStoppedDialog;

    /**
     * Read from "extra_from", with 0 as the default. A value of 2 makes back return to
     * MainActivity, and 3 makes onResume focus the input.
     */
    private int sourceFrom;

    /**
     * Only read here, with a default of 0. The announcement author name and the reward target
     * details are filled only when it is positive.
     */
    private long friendUserId;
    /**
     * The adapter position of the oldest unread message. It is used to scroll to unread messages
     * and to decide when the new-message label hides. The history load shifts it by the number of
     * messages it prepends.
     */
    private int firstUnreadIndex;
    /**
     * IM id of the group owner from "extra_owner". It decides which input extras appear and whose
     * avatars may be opened.
     */
    private String ownerImId;
    private EMConversation conversation;
    /**
     * Set by onCameraClick before the camera starts. onActivityResult then reads it for request
     * 1001, sending the image on success and deleting the file on cancel.
     */
    private File captureFile;

    /**
     * Lets the first onStart skip the adapter refresh, because initChatView has just built the
     * adapter. Later starts reload it to pick up messages that arrived while stopped.
     */
    private boolean isFirstStart = true;
    /**
     * True while the history AsyncTask runs. Clicks on the new-message label are ignored then,
     * because firstUnreadIndex is still being shifted.
     */
    private boolean isLoadingHistory;

    /**
     * Reused buffer that ImageUtils.readImageSize fills as width then height for each outgoing
     * image.
     */
    private int[] imageSize = new int[2];

    /**
     * Main-looper handler. what 1 scrolls to the newest item, and the same handler runs the
     * delayed setup runnables in initChatView.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1 :
                    if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
                        smoothScrollToItem(messageAdapter.getItemCount() - 1);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jf_live);
        // Extras must be read before the SDK and login steps below, which use userId, userToken
        // and liveRoomId.
        loadIntentExtras();
        handler = new LiveHandler(this);
        // Views are bound before click listeners and before setCameraPreview, both of which use
        // fields set here.
        bindViews();
        setupClickListeners();
        liveSdk = YZBSdkFactory.getInstance().getYZBSdkInstance(this, "YOUR_YZB_APP_ID");
        liveSdk.registerApp("YOUR_YZB_APP_ID", "YOUR_YZB_APP_SECRET");
        // The streamer is initialised and both listeners are attached before liveStart can run, so
        // the first info or error callback is not missed.
        liveSdk.initStreamer();
        liveSdk.setOnErrorListener(errorListener);
        liveSdk.setOnInfoListener(infoListener);
        liveSdk.setCameraPreview(cameraPreview);
        liveSdk.onCreate();
        // Read here and also used later by info 106 for the title text and the addLiveVid request.
        liveTitle = getIntent().getStringExtra("live_title");
        liveSdk.setTitle(liveTitle);
        String sessionId = Preferences.getInstance(getApplicationContext()).getSessionId();
        // An empty stored session triggers userLogin, which stores the session id on success and
        // then starts. Otherwise the live starts straight away with the stored id.
        if(sessionId.isEmpty()){
            loginAndStartLive();
        }else {
            liveSdk.liveStart(sessionId);
        }
        // onCreate runs on the UI thread, so this renames the main thread.
        Thread.currentThread().setName("main thread");
        backButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        filterButton.setOnLongClickListener(this);
        infoButton.setOnLongClickListener(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        messageList.setLayoutManager(layoutManager);
        // The large negative offset asks for the last item's top far above the viewport. Layout
        // clamps it to the end of the list, so the bottom of the newest message shows even when it
        // is taller than the screen.
        listContainer.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                if (state == -3) {
                    if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
                        layoutManager.scrollToPositionWithOffset(messageAdapter.getItemCount() - 1, -10000);
                    }
                }
            }
        });

        // Opening the emotion or extras panel shrinks the list area, so both callbacks pin the
        // list to its last item in the same way as the keyboard listener.
        inputLayout.setOnPanelShowListener(new LiveInputLayout.OnPanelShowListener() {
            @Override
            public void onEmotionPanelShow() {
                if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
                    layoutManager.scrollToPositionWithOffset(messageAdapter.getItemCount() - 1, -10000);
                }
            }

            @Override
            public void onExtraPanelShow() {
                if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
                    layoutManager.scrollToPositionWithOffset(messageAdapter.getItemCount() - 1, -10000);
                }
            }
        });
        // Caps what can be typed in the input box with a ChineseCharacterLengthFilter limit of
        // 10000.
        JFUtils.setInputFilters(inputLayout.getEditText(), new InputFilter[]{new ChineseCharacterLengthFilter(10000)});
        // Runs last because it needs the bound views and adapter targets, and it may call finish()
        // when IM is not logged in or no group id was given.
        loadConversation();
    }

    public void loadIntentExtras() {
        userId = getIntent().getStringExtra("user_id");
        userToken = getIntent().getStringExtra("user_token");
        nickName = getIntent().getStringExtra("nick_name");
        liveRoomId = getIntent().getStringExtra("live_room_id");
        // When the extra is missing, sourceFrom falls back to 0, which takes neither the
        // relaunch-main path nor the auto-focus path.
        sourceFrom = getIntent().getIntExtra("extra_from", 0);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent is needed because loadConversation and initChatView read every extra through
        // getIntent().
        setIntent(intent);

        int from = intent.getIntExtra("extra_from", -1);
        // -1 marks a missing extra, so sourceFrom keeps its old value unless the new intent
        // supplies one.
        if (from != -1) {
            sourceFrom = from;
        }

        // 获取groupid
        groupId = intent.getStringExtra("extra_user");
        if (!TextUtils.isEmpty(groupId)) {
            // A new intent for the same group only reloads it.
            if (TextUtils.equals(conversation.conversationId(), groupId)) {// 同一个会话，重新加载
                loadConversation();
            } else {// 不同的会话，加载新会话并裁剪旧会话的消息
                // For a different group, the cached open-account data belongs to the old group, so
                // it is cleared before loading.
                openAccountFunc = null;

                // The old conversation is held before loadConversation replaces the field, so its
                // in-memory messages can be trimmed to the newest 10 afterwards.
                EMConversation oldConversation = conversation;
                loadConversation();
                if (oldConversation != null) {
                    trimMessages(oldConversation);
                }
            }
        }
    }

    /**
     * load conversation and initialize the views
     */
    protected void loadConversation() {
        isKeepEventBusInBackground = true;
        // Hides any label left from a previously shown conversation. initChatView recomputes it
        // from the new unread count.
        newMessageLabel.setOnClickListener(null);
        newMessageLabel.setVisibility(View.GONE);

        if (!HXSDKHelper.getInstance().isLoggedIn()) {
            // Starts an auto-login with no callback and closes the screen, so the chat is never
            // shown without an IM session.
            HXSDKHelper.getInstance().autoLogin((EMCallBack) null);
            finish();
            return;
        }

        groupId = getIntent().getStringExtra("extra_user");
        if (TextUtils.isEmpty(groupId)) {
            // A missing or empty "extra_user" leaves nothing to show, so the activity closes.
            finish();
            return;
        }
        // Always opened as a GroupChat conversation, which matches getChatType for every outgoing
        // message.
        conversation = EMClient.getInstance().chatManager().getConversation(groupId, EMConversation.EMConversationType.GroupChat);

        initChatView();
    }

    /**
     * Added in onStart and removed in onStop, and also in onPause when finishing, so incoming
     * batches reach this screen only while it is started.
     */
    private ImEventListener imEventListener = new ImEventListener() {

        @Override
        public boolean handleMessages(List<EMMessage> messages) {
            if(messages != null){
                /****查找10条消息中是否有Cmd Reward****/
                int count = 10;
                int i = messages.size() - 1;
                while (i >=0 && count > 0) {
                    EMMessage emMessage =  messages.get(i);
                    int msgType = HXUtil.getMessageType(emMessage);
                    if (msgType == 10) {
                        showRewardFlake(emMessage);
                        break;
                    }
                    i--;
                    count--;
                }

                /**** mark messages of this conversation as read *****/
                for(EMMessage msg : messages){
                    // Marks only this group's non-CMD messages as read, so unread state for other
                    // conversations and for command messages is left alone.
                    if (isMessageInConversation(msg) && msg.getType() != EMMessage.Type.CMD) {
                        msg.setUnread(false);
                    }
                }
            }

            /** refresh conversation */
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    messageAdapter.setConversation(conversation);
                    smoothScrollToItem( messageAdapter.getItemCount() -1);
                }
            });
            return false;
        }
    };

    /**
     * The work is posted with runOnUiThread, so the checks and animation run on the UI thread.
     */
    private void showRewardFlake(final EMMessage emMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips when the screen is closing, has no flake view, or is already animating, so
                // bursts of rewards do not restart a running animation.
                if (isFinishing() || flakeView == null || flakeView.isFlaking())
                    return;

                // The reward is JSON stored in the "qnReward" attribute. A missing attribute gives
                // "", which Gson parses to null, so no animation runs.
                String reward = emMessage.getStringAttribute("qnReward", "");
                CmdReward cmdReward;
                try {
                    cmdReward = GsonManager.getGson().fromJson(reward, CmdReward.class);
                } catch (Exception e) {
                    // Malformed reward JSON is ignored quietly rather than crashing the UI thread.
                    return;
                }
                if (cmdReward != null) {
                    int rewardLevel = cmdReward.level;
                    // 礼物下雨动画
                    flakeView.setFlakeImage(R.drawable.flake_level_1);
                    flakeView.startFlake();
                }
            }
        });
    }

    /**
     * Both directions compare getTo() with the current conversation id.
     */
    private boolean isMessageInConversation(EMMessage emMessage) {
        if (emMessage.direct() == EMMessage.Direct.SEND) {
            return TextUtils.equals(emMessage.getTo(), conversation.conversationId());
        } else {
            return TextUtils.equals(emMessage.getTo(), conversation.conversationId());
        }
    }

    /**
     * Builds the adapter for the current conversation and wires every chat interaction. On a new
     * intent it runs again through loadConversation, so it replaces the previous adapter.
     */
    private void initChatView() {
        String imid =mApplication.getMyInfo().getImId();
        ownerImId = getIntent().getStringExtra("extra_owner");
        // The owner sees the open-account entry in the input extras and everyone else sees the
        // reward entry, never both.
        if(TextUtils.equals(ownerImId, imid)) {
            inputLayout.openAccountView.setVisibility(View.VISIBLE);
            inputLayout.rewardView.setVisibility(View.GONE);
        } else {
            inputLayout.rewardView.setVisibility(View.VISIBLE);
            inputLayout.openAccountView.setVisibility(View.GONE);
        }
        messageAdapter = new LiveAdapter(this, conversation);
        messageAdapter.setMessageListener(this);
        messageList.setAdapter(messageAdapter);
        messageList.scrollToPosition(messageAdapter.getItemCount() - 1);

        // Counts back from the end. With 30 loaded messages and 12 unread, the first unread
        // message is at position 18.
        firstUnreadIndex = messageAdapter.getMessageCount() - conversation.getUnreadMsgCount();
        updateNewMessageLabel();

        // These setup calls use messageAdapter, so they must follow its creation above.
        setupTouchListener();
        setupMessageListener();
        setupInputExtras();
        setupSendAction();

        // - 将上次输入的内容设置到输入框
        String unsendText = getIntent().getStringExtra("extra_default_text");
        // A default text from the intent takes precedence over the stored draft. Whichever text is
        // used is removed from storage, and the cursor goes to its end.
        if (TextUtils.isEmpty(unsendText)) {
            unsendText = HXUtil.getCraftString(this, conversation.conversationId());
        }
        if (!TextUtils.isEmpty(unsendText)) {
            HXUtil.removeCraftString(this, conversation.conversationId());
            inputLayout.getEditText().setText(unsendText);
            inputLayout.getEditText().setSelection(inputLayout.getEditText().length());
        }

        refreshTitle();

        // - more UI work(setup)
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // share ptf from other module
                if (getIntent().hasExtra("extra_share_ptf")) {
                    SharePtfInfo ptf = (SharePtfInfo) getIntent().getSerializableExtra("extra_share_ptf");
                    sendPtfShare(ptf);
                }
                // share stock from other module
                if (getIntent().hasExtra("extra_share_stock")) {
                    ShareStockInfo stkInfo = (ShareStockInfo) getIntent().getSerializableExtra("extra_share_stock");
                    sendStockShare(stkInfo);
                }
                if (getIntent().hasExtra("extra_share_news")) {
                    ShareNewsVo news = (ShareNewsVo) getIntent().getSerializableExtra("extra_share_news");
                    sendNewsShare(news);
                }
                if (getIntent().hasExtra("extra_share_viewpoint")) {
                    ShareViewPoint viewPoint = (ShareViewPoint) getIntent().getSerializableExtra(
                            "extra_share_viewpoint");
                    sendViewPointShare(viewPoint);
                }
                if (getIntent().hasExtra("extra_share_feed")) {
                    ShareFeedVo feedVo = (ShareFeedVo) getIntent().getSerializableExtra("extra_share_feed");
                    if (feedVo != null) {
                        HXSDKHelper.getInstance().sendFeedMessage(conversation.conversationId(), feedVo, getChatType(),
                                new DefaultSendMessageCallback());
                    }
                }
                if (getIntent().hasExtra("extra_share_group")) {
                    ShareGroupModel groupModel = getIntent().getParcelableExtra("extra_share_group");
                    if (groupModel != null) {
                        HXSDKHelper.getInstance().sendGroupMessage(conversation.conversationId(), groupModel, getChatType(),
                                new DefaultSendMessageCallback());
                    }
                }

                // Fetches the announcement from the server when ImManager says it is due, and the
                // result arrives later as an ImEvent. Otherwise the cached copy is shown at once.
                if (JFLiveActivity.this.conversation != null) {
                    String groupId1 = JFLiveActivity.this.conversation.conversationId();
                    ImManager imManager = ImManager.getInstance(JFLiveActivity.this);
                    if (imManager.isAnnouncementShouldRequest(JFLiveActivity.this, groupId1)) {
                        imManager.fetchAnnouncement(groupId1);
                    } else {
                        GroupAnnouncement announcement = imManager.loadGroupAnnouncement(JFLiveActivity.this, groupId1);
                        showAnnouncement(announcement);
                    }
                }
            }
        }, 100);

        // 加载更多历史消息
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                isLoadingHistory = true;
            }

            @Override
            protected Void doInBackground(Void... voids) {
                EMMessage firstMessage = null;
                // Only history older than the first message in the adapter is loaded. With no
                // first message, nothing loads and firstUnreadIndex is left as it is.
                if(messageAdapter!=null){
                    firstMessage= messageAdapter.getFirstMessage();
                }
                if (firstMessage != null) {
                    int unReadMsg = conversation.getUnreadMsgCount();

                    // - fetch at least 1000 messages
                    if (unReadMsg <= 1000) {
                        unReadMsg = 1000;
                    }
                    List<EMMessage> loadmoreMsgs = null;
                    try {
                        loadmoreMsgs = conversation.loadMoreMsgFromDB(firstMessage.getMsgId(), unReadMsg);
                    } catch (Exception e) {
                        Logger.error(logTag, e);
                    }
                    if (loadmoreMsgs != null) {
                        // refresh message status
                        HXUtil.refreshMessageStatus(loadmoreMsgs);
                        // Prepended messages push the first unread position down by the number
                        // loaded. With 18 and 200 loaded it becomes 218, and max keeps the result
                        // from going below 0.
                        firstUnreadIndex = Math.max(0, loadmoreMsgs.size() + firstUnreadIndex);
                    } else {
                        // When the load throws or returns null, unread tracking falls back to the
                        // top of the list.
                        firstUnreadIndex = 0;
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                isLoadingHistory = false;

                if (!isFinishing() && messageAdapter != null) {
                    messageAdapter.setConversation(conversation);
                }
                // Jumps to the bottom only when the user is not scrolling, so a scroll in progress
                // is not interrupted.
                if( messageList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE){
                    // scroll to bottom when message is not in scrolling
                    messageList.scrollToPosition( messageAdapter.getItemCount() - 1);
                }

                // The scroll listener and the data observer are attached 200 ms later, so the
                // initial positioning above does not count as a user scroll that hides the
                // new-message label.
                uiHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        addScrollListener();
                        messageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                            @Override
                            public void onChanged() {
                                hideNewMessageLabelOnScroll();
                            }

                            @Override
                            public void onItemRangeRemoved(int positionStart, int itemCount) {
                                hideNewMessageLabelOnScroll();
                            }
                        });
                    }
                }, 200);
            }
        }.execute();

        // 有未读消息reward的提示
        List<EMMessage> messages = messageAdapter.getMessages();
        if(messages != null) {
            int count = 10;
            int i = messages.size() - 1;
            // 只检查最近10条消息
            while (i >= 0 && count > 0) {
                EMMessage message = messages.get(i);
                i--;
                count--;
                if (HXUtil.getMessageType(message) != 10) {
                    continue;
                }
                if (!message.isUnread()) {
                    continue;
                }
                showRewardFlake(message);
                break;
            }
        }
    }

    /**
     * Shows the announcement bar only when the announcement has content and a newer id than the
     * one last closed for this group. Otherwise it hides the bar and clears its listeners.
     */
    private void showAnnouncement(final GroupAnnouncement announcement) {
        // 群公告显示
        if (announcement != null && !announcement.isEmpty()) {
            long closeId = ImManager.getInstance(JFLiveActivity.this).
                    getAnnouncementClosedId(JFLiveActivity.this, conversation.conversationId());
            // Closed ids are stored per group. With a stored id of 5, announcement 7 shows and
            // announcement 5 stays hidden.
            if (closeId < announcement.getId()) {
                announcementContainer.setVisibility(View.VISIBLE);

                String timeText = new SimpleDateFormat("yyyy-M-d HH:mm", Locale.CHINA).format(announcement.getPublishTs());

                String userName = null;
                // The author name is added only when friendUserId is positive. The user's own
                // nickname is used for themselves; for others the friend remark (cmnt) is used,
                // falling back to the friend's nickname.
                if (friendUserId > 0) {
                    if (friendUserId == mApplication.getMyInfo().getUserId()) {
                        userName = mApplication.getMyInfo().getNickname();
                    } else {
                        UserFriends imUserFriend = UserManager.getInstance(JFLiveActivity.this).getUserFriend(friendUserId);
                        if (imUserFriend != null) {
                            userName = imUserFriend.getCmnt();
                            if (TextUtils.isEmpty(userName)) {
                                userName = imUserFriend.getNickname();
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(userName)) {
                    timeText = timeText + " " + userName;
                }

                announcementTimeText.setText(timeText);
                // Only type 0 announcements show their text. Any other type shows a fixed
                // unsupported-type string.
                if (announcement.getType() == 0) {
                    announcementContentText.setText(announcement.getAnnouncement());
                } else {
                    announcementContentText.setText(R.string.group_unsupport_announcement_type);
                }

                // Runs after 100 ms so the close view has been laid out. Its hit rect is then
                // grown by 14 dp on every side and handed to the container as a touch delegate; an
                // empty rect means no layout yet, so it is skipped.
                announcementCloseView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Rect rect = new Rect();
                        announcementCloseView.getHitRect(rect);
                        if (!rect.isEmpty()) {
                            int expand = UIUtil.dpToPx(14.0F);
                            rect.inset(-expand, -expand);
                            announcementContainer.setTouchDelegate(new TouchDelegate(rect, announcementCloseView));
                        }
                    }
                }, 100);

                announcementCloseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Saving this announcement's id as closed keeps the bar hidden until an
                        // announcement with a larger id arrives.
                        ImManager.getInstance(JFLiveActivity.this).
                                setAnnouncementClosedId(JFLiveActivity.this, conversation.conversationId(), announcement.getId());
                        announcementContainer.setVisibility(View.GONE);
                    }
                });
                // The tag carries the announcement shown, so the container's click passes the
                // current one to GroupAnnouncementActivity.
                announcementContainer.setTag(announcement);
                announcementContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        Intent intent = new Intent(view.getContext(), GroupAnnouncementActivity.class);
                        intent.putExtra("group_id", conversation.conversationId());
                        if (announcementContainer.getTag() instanceof GroupAnnouncement) {
                            intent.putExtra("announcement", (GroupAnnouncement) announcementContainer.getTag());
                        }
                        startActivity(intent);
                    }
                });

            } else {
                // Only a visible bar is hidden, and its listeners are dropped so a hidden bar
                // cannot be clicked.
                if (announcementContainer.getVisibility() == View.VISIBLE) {
                    announcementContainer.setVisibility(View.GONE);
                    announcementCloseView.setOnClickListener(null);
                    announcementContainer.setOnClickListener(null);
                }
            }
        } else {
            if (announcementContainer.getVisibility() == View.VISIBLE) {
                announcementContainer.setVisibility(View.GONE);
                announcementCloseView.setOnClickListener(null);
                announcementContainer.setOnClickListener(null);
            }
        }
    }

    /**
     * 刷新群聊标题
     */
    private void refreshTitle() {
        // Reads the group row from the private database. The title is "name(count)" when the
        // member count is known, for example "Traders(25)", and just the name otherwise.
        if (conversation != null) {
            ImGroup imGroup = PrivateDBHelper.getInstance(JFLiveActivity.this).getImGroupDao().load(conversation.conversationId());
            if (imGroup != null) {
                String title = imGroup.getGroupName();
                if (imGroup.getMemberCount() != null)
                    title = String.format("%1$s(%2$d)", imGroup.getGroupName(), imGroup.getMemberCount().intValue());
                chatTitleText.setText(title);

                filterButton.setVisibility(View.VISIBLE);
                infoButton.setVisibility(View.VISIBLE);
                // A stored no-disturb value of 1 adds the no-disturb icon at the end of the title.
                // Any other value removes it.
                if (imGroup.getIsNodisturbing() != null && imGroup.getIsNodisturbing().intValue() == 1) {
                    chatTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_no_disturb_detail, 0);
                } else {
                    chatTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                // With no stored group row, the nick name from the intent is used as the title.
                chatTitleText.setText(nickName);
                filterButton.setVisibility(View.VISIBLE);
                infoButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The input takes focus when the screen was opened with sourceFrom 3 or the conversation
        // has no messages yet.
        if (sourceFrom == 3
                || (messageAdapter != null && messageAdapter.getMessageCount() == 0)) {
            // - 显示键盘
            inputLayout.getFocus();
        }
        if(liveSdk != null){
            // Resumes the stream and restarts the per-second duration refresh.
            liveSdk.onResume();
            handler.sendEmptyMessage(101);
        }
        // Called on every resume so a group rename or member-count change made on another screen
        // shows when the user returns.
        refreshTitle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Switches on the result code first, then on the request code. Only camera cleanup (1001)
        // acts on a cancel.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Result of the register screen started from the login error dialog. A
                    // returned session id starts the live with the listeners attached again.
                    case 1:
                        if (data != null) {
                            String sessionId = data.getStringExtra("extra_session_id");
                            if (!TextUtils.isEmpty(sessionId)) {
                                if (liveSdk != null) {
                                    liveSdk.setOnErrorListener(errorListener);
                                    liveSdk.setOnInfoListener(infoListener);
                                    liveSdk.liveStart(sessionId);
                                }
                            }
                        }
                        break;
                    // Result of ImageSelectorActivity. Each selected path is sent as its own image
                    // message.
                    case 1000:
                        if (data != null && data.hasExtra("select_result")) {
                            Bundle bundle = data.getExtras();
                            ArrayList<Image> images = bundle.getParcelableArrayList("select_result");
                            if (images != null && images.size() > 0) {
                                for (Image image : images) {
                                    String path = image.getPath();
                                    sendImageFile(new File(path));
                                }
                            }
                        }
                        break;
                    // Result of the camera intent. The captured file is sent, and a media-scan
                    // broadcast adds it to the device gallery.
                    case 1001:
                        if (captureFile != null && captureFile.exists()) {
                            sendImageFile(captureFile);
                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            scanIntent.setData(Uri.fromFile(captureFile));
                            sendBroadcast(scanIntent);
                        }
                        break;
                    case 1002:
                        if (data != null) {
                            String ptfName = data.getStringExtra("ptf_name");
                            long ptfId = data.getLongExtra("ptf_id", 0);
                            // A portfolio card is sent only with a positive id and a non-empty
                            // name.
                            if (ptfId > 0 && !TextUtils.isEmpty(ptfName)) {
                                String tdYield = data.getStringExtra("ptf_td_yield");
                                String tYield = data.getStringExtra("ptf_t_yield");
                                String date = data.getStringExtra("commit_time");
                                String ptfImg = data.getStringExtra("ptf_u_img");
                                sendPtfShare(new SharePtfInfo(ptfId, ptfName, tdYield, tYield, date, ptfImg));
                            }
                        }
                        break;
                    // Result of ChooseStkActivity. The card combines the chosen stock with the
                    // price, change and time extras returned with it.
                    case 1003:
                        if (data != null && data.hasExtra("stock_base_bean")) {
                            StockBaseBean baseStock = (StockBaseBean) data.getSerializableExtra("stock_base_bean");
                            if (baseStock != null) {
                                String curPrice = data.getStringExtra("stock_cur_price");
                                String percent = data.getStringExtra("stock_change_percent");
                                String date = data.getStringExtra("commit_time");
                                sendStockShare(new ShareStockInfo(baseStock.getStkName(), baseStock.getStkCode(), baseStock.getStkMarket(),
                                        baseStock.getStkType(), baseStock.getAssetId(), curPrice, percent, date));
                            }
                        }
                        break;
                    case 1004:
                        if (data != null && data.hasExtra("result_action")
                                && data.hasExtra("result_reward")) {
                            String action = data.getStringExtra("result_action");
                            CmdReward cmdReward = data.getParcelableExtra("result_reward");
                            // Result of ImRewardDetailActivity. Only the "thanks" action with a
                            // reward appends a thank-you line naming the sender and focuses the
                            // input.
                            if ("thanks".equals(action) && cmdReward != null) {
                                inputLayout.getEditText().append(getResources().getString(R.string.reward_thanks_input, cmdReward.fromNickname));
                                inputLayout.getEditText().requestFocus();
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            case RESULT_CANCELED:
                switch (requestCode) {
                    case 1001:
                        // A cancelled capture may leave an empty file at captureFile, so it is
                        // deleted.
                        if (captureFile != null && captureFile.exists()) {
                            captureFile.delete();
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**** mark all messages as read *****/
        if (conversation != null) {
            // Marks every message read, then walks back through at most the newest 20 and clears
            // the first flag that is still unread.
            conversation.markAllMessagesAsRead();
            List<EMMessage> messages = conversation.getAllMessages();
            int index = messages.size() - 1, messageCount = 0;
            while (index >= 0 && messageCount < 20) {
                EMMessage message = messages.get(index);
                if (message.isUnread()) {
                    message.setUnread(false);
                    break;
                }
                index--;
                messageCount++;
            }
        }

        // Only a finishing activity drops the IM listener and trims the in-memory messages to the
        // newest 10. A plain pause keeps both.
        if (isFinishing() && conversation != null) {
            HXSDKHelper.getInstance().removeImEventListener(imEventListener);
            // - Trim message to 10
            trimMessages(conversation);
        }
        // Pauses the stream and stops the duration loop until onResume.
        if(liveSdk != null){
            liveSdk.onPause();
            handler.removeMessages(101);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on every start to pair with the removal in onStop.
        HXSDKHelper.getInstance().addImEventListener(imEventListener);
        // The first start skips the refresh because the adapter was just built. Later starts
        // reload it and check the newest 10 messages for an unread reward.
        if (isFirstStart) {
            isFirstStart = false;
        } else if (messageAdapter != null) {
            messageAdapter.setConversation(conversation);

            // 有未读消息reward的提示
            List<EMMessage> messages = messageAdapter.getMessages();
            int count = 10;
            int i = messages.size() - 1;
            // 只检查最近10条消息
            while (i >= 0 && count > 0) {
                EMMessage message = messages.get(i);
                i--;
                count--;
                if (HXUtil.getMessageType(message) != 10) {
                    continue;
                }
                if (!message.isUnread()) {
                    continue;
                }
                showRewardFlake(message);
                break;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops incoming batches while hidden. onStart reloads the conversation to catch up.
        HXSDKHelper.getInstance().removeImEventListener(imEventListener);
        // Clearing the cache makes the next open-account tap fetch fresh settings.
        openAccountFunc = null;
    }

    /**
     * - make something when click back button
     * @return true means it has been consumed
     */
    private boolean navigateBackIfNeeded() {
        if (conversation != null) {
            if(TextUtils.getTrimmedLength(inputLayout.getText()) > 0){
                // - record text if text not send
                HXUtil.putCraftString(this, conversation.conversationId(), inputLayout.getText());
            }else {
                HXUtil.removeCraftString(this, conversation.conversationId());
            }
        }

        // Opened from a source of 2, it finishes and brings MainActivity to the front in place of
        // the screen below. It returns true so the back button skips the stop dialog.
        if (sourceFrom == 2) {
            finish();
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Back first closes the emotion panel, then the extras panel, and only then asks to stop the
     * live. The key is always consumed, so system back never finishes the screen directly.
     */
    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inputLayout.isEmotionKeyboardShown()) {
                inputLayout.hideEmotionPanel();
            } else if (inputLayout.isExtraPanelShown()) {
                inputLayout.hideExtraPanel();
            } else {
                showStopLiveDialog("back");
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Sends one local image file to the group. A missing file shows a toast and sends nothing.
     */
    private void sendImageFile(File file) {

        if (!file.exists()) {
            CommonUtils.showToast(this, R.string.file_not_exist);
            return;
        }

        boolean isOriginal = false;
        // The original file is sent when its size cannot be read or its aspect ratio is not
        // acceptable to ImageUtils. Otherwise isOriginal stays false.
        if (ImageUtils.readImageSize(file.getAbsolutePath(), imageSize)) {
            if (!ImageUtils.isAcceptableAspectRatio(imageSize[0], imageSize[1])) {
                isOriginal = true;
            }
        } else {
            isOriginal = true;
        }

        HXSDKHelper.getInstance().sendImageMessage(conversation.conversationId(), file, isOriginal, getChatType(), new DefaultSendMessageCallback());
    }

    /**
     * send ShareInfo
     *
     * @param info
     */
    private void sendPtfShare(SharePtfInfo info) {
        // Each share sender ignores null input and sends to the current conversation as GroupChat,
        // using the default callback for list updates.
        if (info != null) {
            HXSDKHelper.getInstance().sendPtfMessage(conversation.conversationId(), info, getChatType(),
                    new DefaultSendMessageCallback());
        }
    }

    private void sendStockShare(ShareStockInfo stockInfo) {
        if (stockInfo != null) {
            HXSDKHelper.getInstance().sendStockMessage(conversation.conversationId(), stockInfo, getChatType(),
                    new DefaultSendMessageCallback());
        }
    }

    private void sendNewsShare(ShareNewsVo shareNewsVo) {
        if (shareNewsVo != null) {
            HXSDKHelper.getInstance().sendNewsMessage(conversation.conversationId(), shareNewsVo, getChatType(),
                    new DefaultSendMessageCallback());
        }
    }

    private void sendViewPointShare(ShareViewPoint point) {
        if (point != null) {
            HXSDKHelper.getInstance().sendViewPointMessage(conversation.conversationId(), point, getChatType(),
                    new DefaultSendMessageCallback());
        }
    }

    /**
     * listen the scroll position
     */
    private void addScrollListener() {
        // Attached only after history loading finishes. Any scroll movement checks whether the
        // first unread message has been reached so the label can hide.
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                hideNewMessageLabelOnScroll();
            }
        });
    }

    /**
     * The first DOWN or MOVE of each gesture closes the keyboard and panels, and UP or CANCEL
     * re-arms it. Returning false leaves scrolling to the RecyclerView.
     */
    private void setupTouchListener() {
        messageList.setOnTouchListener(new View.OnTouchListener() {

            boolean touchDown = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (!touchDown) {
                            inputLayout.resetInputState();
                            touchDown = true;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        touchDown = false;
                        break;
                }
                return false;
            }
        });
    }

    private void setupMessageListener() {

        messageAdapter.setItemListener(new LiveAdapter.ItemListener() {
            @Override
            public boolean onContentLongClick(LiveAdapter.BaseViewHolder viewHolder, View contentView) {
                final EMMessage message = viewHolder.getMessage();

                // Text rows get a copy-or-delete menu, image and card rows get a delete-only menu,
                // and unsupported, system and load-more rows get nothing and return false.
                if (
                        (viewHolder instanceof LiveAdapter.ReceiveTextViewHolder)
                                || (viewHolder instanceof LiveAdapter.SendTextViewHolder)
                        ) {

                    SelectDialog selectDialog = new SelectDialog(JFLiveActivity.this);
                    selectDialog.setItemsFromResource(R.array.options_long_click_chat_text,
                            new SelectDialog.OnSelectedItemListener() {
                                @Override
                                public void onItemSelected(int index, SelectDialog.ItemVO item) {
                                    if (index == 0) { // copy
                                        // Safe to cast because this branch is reached only from
                                        // the two text view holders.
                                        String text = ((EMTextMessageBody) message.getBody()).getMessage();
                                        JFUtils.copyText((Context) JFLiveActivity.this, text);
                                        CommonUtils.showMessage(JFLiveActivity.this,
                                                JFLiveActivity.this.getString(R.string.copy_done));
                                    } else if (index == 1) { // delete
                                        // Deleting removes the message from the conversation store
                                        // and from the adapter, so it does not come back on the
                                        // next reload.
                                        conversation.removeMessage(message.getMsgId());
                                        messageAdapter.removeMessage(message);
                                    }
                                }
                            });
                    selectDialog.show();
                } else if (
                        viewHolder instanceof LiveAdapter.UnSupportViewHolder
                                || viewHolder instanceof LiveAdapter.SystemMessageViewHolder
                                || viewHolder instanceof LiveAdapter.LoadMoreViewHolder
                        ) {
                    // ignore
                    return false;
                } else {
                    new AlertDialog.Builder(JFLiveActivity.this)
                            .setItems(R.array.options_long_click_chat_image, new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    if (which == 0) { // delete
                                        conversation.removeMessage(message.getMsgId());
                                        messageAdapter.removeMessage(message);
                                    }
                                }
                            })
                            .show();
                }
                return true;
            }

            @Override
            public void onContentClick(LiveAdapter.BaseViewHolder viewHolder, View contentView) {
                int position = viewHolder.getAdapterPosition();

                if (viewHolder instanceof LiveAdapter.SendImageViewHolder
                        || viewHolder instanceof LiveAdapter.ReceiveImageViewHolder
                        ) {
                    EMMessage message = messageAdapter.getMessageAt(position);
                    if (message.getType() == EMMessage.Type.IMAGE) {
                        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
                        String imageUrl = body.getLocalUrl();
                        // Received images use the remote URL. Sent images prefer the local file
                        // and fall back to the remote URL when the local one is empty.
                        if (viewHolder instanceof LiveAdapter.ReceiveImageViewHolder || TextUtils.isEmpty(imageUrl)) {
                            imageUrl = body.getRemoteUrl();
                        }
                        if (!TextUtils.isEmpty(imageUrl)) {
                            // view image
                            Intent intent = new Intent(JFLiveActivity.this, ImageBrowserActivity.class);
                            ArrayList<String> imageList = new ArrayList<String>();
                            imageList.add(imageUrl);
                            intent.putExtra("extra_images", imageList);
                            int imageWidth = body.getWidth();
                            int imageHeight = body.getHeight();
                            // Sizes are passed only when both are positive, so the browser never
                            // gets zero dimensions.
                            if (imageWidth > 0 && imageHeight > 0) {
                                int[] imagesWidth = new int[]{imageWidth};
                                int[] imagesHeight = new int[]{imageHeight};
                                intent.putExtra("extra_images_width", imagesWidth);
                                intent.putExtra("extra_images_height", imagesHeight);
                            }

                            JFLiveActivity.this.startActivity(intent);
                        }
                    }
                }  else if (viewHolder instanceof LiveAdapter.SharePtfViewHolder) {
                    SharePtfInfo ptf = ((LiveAdapter.SharePtfViewHolder) viewHolder).getPtfInfo();
                    if (ptf != null) {
                        PtfDetailActivity.launch(JFLiveActivity.this, ptf.getPtfId());
                    }
                } else if (viewHolder instanceof LiveAdapter.ShareStockViewHolder) {
                    ShareStockInfo stock = ((LiveAdapter.ShareStockViewHolder) viewHolder).getStockInfo();
                    if (stock != null) {
                        StockBaseBean stockBaseBean = new StockBaseBean(stock.getName(), stock.getCode(), stock.getMarket(), stock.getType(), stock.getAssetId());
                        StockDetailFragmentActivity.startWithAsset(JFLiveActivity.this, stockBaseBean.getAssetId(), stockBaseBean.getStkName(), stockBaseBean.getStkType());
                    }
                } else if (viewHolder instanceof LiveAdapter.ShareNewsViewHolder) {
                    ShareNewsVo newsVo = ((LiveAdapter.ShareNewsViewHolder) viewHolder).getNews();
                    if (newsVo != null) {
                        int type = newsVo.getType();
                        long newsId;
                        try {
                            // The news id arrives as a string and is parsed to a long before the
                            // detail screen opens.
                            newsId = Long.parseLong(newsVo.getNewsId());
                            NewsDetailActivity.start(JFLiveActivity.this, newsVo.getCategoryName(), type, newsId);
                        } catch (ClassCastException e) {
                            Logger.warn(logTag, e);
                        }
                    }
                } else if (viewHolder instanceof LiveAdapter.ShareViewPointHolder) {
                    ShareViewPoint point = ((LiveAdapter.ShareViewPointHolder) viewHolder).getViewPoint();
                    if (point != null) {
                        ViewPointDetailActivity.start(JFLiveActivity.this, point.viewpointId);
                    }
                } else if (viewHolder instanceof LiveAdapter.OpenAccountViewHolder) {
                    ImOpenAccountVo imOpenAccountVo = ((LiveAdapter.OpenAccountViewHolder) viewHolder).getOpenAccount();
                    // Opens only when a detail URL is present. The open URL and package are copied
                    // along from the card.
                    if (imOpenAccountVo != null && !TextUtils.isEmpty(imOpenAccountVo.getDetailUrl())) {
                        OpenFuncVo openFuncVo = new OpenFuncVo();
                        openFuncVo.setDetailUrl(imOpenAccountVo.getDetailUrl());
                        openFuncVo.setOpenUrl(imOpenAccountVo.getOpenUrl());
                        openFuncVo.setPkg(imOpenAccountVo.getPkg());

                        Intent intent = new Intent(mApplication, OpenAccountInfoActivity.class);
                        intent.putExtra("open_func_vo", openFuncVo);

                        EMMessage message = viewHolder.getMessage();
                        JFUserInfoVo userInfoVo;
                        // For a card the user sent, their own profile is the adviser. For a
                        // received card, a profile is built from the sender's IM info with uType 2
                        // and the card's icon.
                        if (message.direct() == EMMessage.Direct.SEND) {
                            userInfoVo = mApplication.getMyInfo();
                        } else {
                            ImUserInfo imUserInfo = HXUtil.getImUserInfo(JFLiveActivity.this,message, null);
                            userInfoVo = new JFUserInfoVo();
                            userInfoVo.setuType(2);
                            userInfoVo.setUserId(imUserInfo.getUserId());
                            userInfoVo.setUserIcon(imOpenAccountVo.getIconUrl());
                            userInfoVo.setImId(message.getFrom());
                            userInfoVo.setNickname(imUserInfo.getName());
                        }
                        intent.putExtra("adviser_info", userInfoVo);
                        openAccountFunc = null;

                        JFLiveActivity.this.startActivity(intent);
                    }
                } else if (viewHolder instanceof LiveAdapter.FeedViewHolder) {
                    ShareFeedVo noteInfo = ((LiveAdapter.FeedViewHolder) viewHolder).getFeed();
                    if (noteInfo != null && noteInfo.getNoteId() > 0) {
                        FeedDetailActivity.start(JFLiveActivity.this, noteInfo.getNoteId());
                    }
                } else if (viewHolder instanceof LiveAdapter.RewardViewHolder) {
                // - 点击打赏item, 进入打赏详情
                    CmdReward cmdReward = ((LiveAdapter.RewardViewHolder) viewHolder).getReward();
                    if (cmdReward == null)
                        return;
                    Intent intent = new Intent(JFLiveActivity.this, ImRewardDetailActivity.class);
                    intent.putExtra("reward", cmdReward);
                    // Started for request 1004 so a "thanks" result can pre-fill the input.
                    startActivityForResult(intent, 1004);
                } else if (viewHolder instanceof LiveAdapter.NoteBalanceViewHolder) {
                    ShareNoteBalanceModel noteBalanceModel = ((LiveAdapter.NoteBalanceViewHolder) viewHolder).getNoteBalance();
                    if (noteBalanceModel != null && noteBalanceModel.noteId > 0) {
                        FeedDetailActivity.start(JFLiveActivity.this, noteBalanceModel.noteId);
                    }
                } else if (viewHolder instanceof LiveAdapter.GroupInfoViewHolder) {
                    ShareGroupModel groupModel = ((LiveAdapter.GroupInfoViewHolder) viewHolder).getGroupModel();
                    // Opens the group detail with a minimal ImGroup serialised as JSON, built only
                    // from the shared card's fields.
                    if (groupModel != null && !TextUtils.isEmpty(groupModel.groupId)) {
                        Intent intent = new Intent(JFLiveActivity.this, LiveDetailActivity.class);
                        intent.putExtra("group_id", groupModel.groupId);
                        ImGroup group = new ImGroup();
                        group.setGroupId(groupModel.groupId);
                        group.setGroupName(groupModel.groupName);
                        group.setOwnerUserId(groupModel.ownerUserId);
                        group.setOwnerId(groupModel.ownerImId);
                        group.setIcon(groupModel.groupIcon);
                        intent.putExtra("group_base_info", GsonManager.getGson().toJson(group));
                        startActivity(intent);
                    }
                }
            }

            // Tapping a failed-status indicator asks to resend. Each callback updates the row
            // here, or posts MessageStateChangedEvent when the screen is closing, so another
            // screen can update it.
            @Override
            public void onStatusClick(LiveAdapter.BaseViewHolder viewHolder, final View indicatorView) {
                // - resend the message
                int position = viewHolder.getAdapterPosition();
                final EMMessage message = messageAdapter.getMessageAt(position);
                if (message != null) {
                    new CommonDialog.Builder(JFLiveActivity.this)
                            .setContentRes(R.string.chat_resend_confirm)
                            .setCancelTextRes(R.string.btn_cancel)
                            .setConfirmTextRes(R.string.chat_resend_ok)
                            .setButtonClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        boolean isResending = HXSDKHelper.getInstance().resendMessage(message, new SendMessageCallBack() {
                                            @Override
                                            public void onSendError(final EMMessage emMessage, int code, String errMsg) {
                                                message.setStatus(EMMessage.Status.FAIL);
                                                EMClient.getInstance().chatManager().saveMessage(message);
                                                if (!isFinishing()) {
                                                    messageAdapter.updateMessage(message);
                                                } else {
                                                    EventBus.getDefault().post(new MessageStateChangedEvent(message));
                                                }
                                            }

                                            @Override
                                            public void onSendStart(@NonNull final EMMessage emMessage) {
                                                // Stamps the resend time as a message attribute
                                                // before the row is refreshed.
                                                emMessage.setAttribute("resendTime", String.valueOf(System.currentTimeMillis()));
                                                if (!isFinishing()) {
                                                    messageAdapter.updateMessage(emMessage);
                                                } else {
                                                    EventBus.getDefault().post(new MessageStateChangedEvent(emMessage));
                                                }
                                            }

                                            @Override
                                            public void onSendSuccess(EMMessage emMessage) {
                                                if (!isFinishing()) {
                                                    messageAdapter.updateMessage(emMessage);
                                                } else {
                                                    EventBus.getDefault().post(new MessageStateChangedEvent(emMessage));
                                                }
                                            }
                                        });
                                        // The failure indicator hides only when the helper reports
                                        // that the resend actually started.
                                        if (isResending) {
                                            indicatorView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onAvatarClick(LiveAdapter.BaseViewHolder viewHolder, View imageView) {
                final EMMessage message = viewHolder.getMessage();
                if (message != null) {
                    String myImId = mApplication.getMyInfo().getImId();
                    // A profile opens when the viewer is the owner, when the sender is the owner,
                    // or for the viewer's own messages. Otherwise a toast explains the
                    // restriction.
                    if (isOwner(myImId) || isOwner(message.getFrom()) || TextUtils.equals(myImId, message.getFrom())) {
                        // - only group owner can open user
                        ImUserInfo imUserInfo = HXUtil.getImUserInfo(JFLiveActivity.this, message, null);
                        JFUserInfoVo userInfoVo = new JFUserInfoVo();
                        userInfoVo.setNickname(imUserInfo.getName());
                        userInfoVo.setUserIcon(imUserInfo.getIcon());
                        userInfoVo.setUserId(imUserInfo.getUserId());
                        // Status 4 is used for the user's own messages and 2 for received ones.
                        if (message.direct() == EMMessage.Direct.SEND) {
                            userInfoVo.setStatus(4);

                        } else {
                            userInfoVo.setStatus(2);
                        }
                        Intent intent = new Intent(JFLiveActivity.this, UserInfoActivity.class);
                        intent.putExtra("user_info", userInfoVo);
                        JFLiveActivity.this.startActivity(intent);
                    } else {
                        CommonUtils.showToast(mApplication, R.string.group_owner_clickable_only);
                    }
                }
            }

            @Override
            public boolean onAvatarLongClick(LiveAdapter.BaseViewHolder viewHolder, View imageView) {
                EMMessage message = viewHolder.getMessage();
                if (message == null) {
                    return false;
                }
                ImUserInfo imUserInfo = HXUtil.getImUserInfo(JFLiveActivity.this, message, null);
                // Appends "@name " at the end of the current text and opens the keyboard, so the
                // user can keep typing the mention.
                inputLayout.getEditText().append("@" + imUserInfo.getName() + " ");
                inputLayout.getEditText().requestFocus();
                UIUtil.showSoftInput(inputLayout.getEditText());
                return true;
            }
        });
    }

    private void setupInputExtras() {

        // setup input extras
        inputLayout.setOnClickExtraListener(new LiveInputLayout.OnClickExtraListener() {

            @Override
            public void onCameraClick() {
                // Without mounted external storage, the camera cannot write its output, so the
                // action stops with a message.
                if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    CommonUtils.showMessage(JFLiveActivity.this, getString(R.string.no_sdcard));
                    return;
                }

                inputLayout.resetInputState();

                // The file goes in the image cache dir, or the app's external pictures dir when
                // that is null, named with the current milliseconds such as 1700000000000.jpg.
                File file = JFUtils.getImageCacheDir();
                if (file == null) {
                    file = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                }
                captureFile = new File(file, System.currentTimeMillis() + ".jpg");

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // MediaStore.EXTRA_OUTPUT参数不设置时，系统会自动生成一个uri，但是只会返回一个缩略图
                // 返回原图需要指定存储路径
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getUriForFile(JFLiveActivity.this, captureFile));
                startActivityForResult(intent, 1001);
            }

            @Override
            public void onAlbumClick() {
                inputLayout.resetInputState();

                Intent intent = new Intent(JFLiveActivity.this, ImageSelectorActivity.class);
                // The second "max_select_count" put replaces the first, so the picker receives 6.
                intent.putExtra("max_select_count", 1);
                intent.putExtra("select_count_mode", 1);
                intent.putExtra("max_select_count", 6);
                intent.putExtra("show_camera", false);
                startActivityForResult(intent, 1000);
            }

            @Override
            public void onStockClick() {
                ChooseStkActivity.launch(JFLiveActivity.this, 4, 1003, -1L,
                        "N", false, 0);
            }

            @Override
            public void onOpenAccountClick() {
                // With no cached settings, a wait dialog shows and a fetch starts; the
                // AdviserEvent handler then sends the card. With cached settings the card is sent
                // at once.
                if (openAccountFunc == null) {
                    showWaitDialog();
                    new AdviserManager(JFLiveActivity.this).getOpenUrl(conversation.conversationId());
                } else {
                    sendOpenAccountCard();
                }

            }

            @Override
            public void onRewardClick() {
                // - 点击打赏图标，进入打赏界面
                if (conversation != null) {
                    Intent intent = new Intent(JFLiveActivity.this, RewardActivity.class);
                    // The reward target is the current conversation id. The receiver profile is
                    // filled only when friendUserId is positive.
                    intent.putExtra("reward_type", "REWD001");
                    intent.putExtra("target_id", conversation.conversationId());
                    JFUserInfoVo userInfo = new JFUserInfoVo();
                    if (friendUserId > 0) {
                        UserFriends userFriend = UserManager.getInstance(mApplication).getUserFriend(friendUserId);
                        userInfo.setUserId(friendUserId);
                        if (userFriend != null) {
                            userInfo.setCmnt(userFriend.getCmnt());
                            userInfo.setNickname(userFriend.getNickname());
                            userInfo.setUserIcon(userFriend.getUserIcon());
                        }
                    }
                    intent.putExtra("user_info", userInfo);
                    startActivity(intent);
                }
            }
        });
    }

    private void setupSendAction() {

        // setup action send
        inputLayout.setOnActionSendListener(new LiveInputLayout.OnActionSendListener() {

            @Override
            public void onSend(CharSequence value, Button button) {
                // The input is cleared only in onSendStart, so text survives any failure before
                // the message is queued.
                HXSDKHelper.getInstance().sendTextMessage(conversation.conversationId(), value.toString(),
                        getChatType(), new DefaultSendMessageCallback() {
                            @Override
                            public void onSendStart(@NonNull EMMessage message) {
                                super.onSendStart(message);
                                inputLayout.clearText();
                            }
                        }, false);
            }
        });
    }

    @Override
    public void onMessageHidden(EMMessage message) {
        // The badge shows whenever the adapter reports at least one hidden message and hides at
        // zero.
        if (filterBadge != null && messageAdapter != null) {
            filterBadge.setVisibility(messageAdapter.getHiddenCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shared send callback. It adds the message at start, updates it on success, and marks it
     * failed on error. When the screen is closing, results go out as MessageStateChangedEvent
     * instead of touching the adapter.
     */
    private class DefaultSendMessageCallback extends SendMessageCallBack {

        @Override
        public void onSendError(final EMMessage emMessage, final int code, final String errMsg) {
            if (emMessage == null)
                return;
            // The FAIL status is saved to the chat store so the failed state persists after this
            // screen is gone.
            emMessage.setStatus(EMMessage.Status.FAIL);
            EMClient.getInstance().chatManager().saveMessage(emMessage);
            if (!isFinishing()) {
                onSendFailed(code, errMsg, emMessage);
            } else {
                EventBus.getDefault().post(new MessageStateChangedEvent(emMessage));
            }
        }

        @Override
        public void onSendStart(@NonNull final EMMessage emMessage) {
            // Adding the row is posted to the UI thread, and the list then scrolls smoothly to the
            // new last item.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    messageAdapter.addMessage(emMessage);
                    smoothScrollToItem( messageAdapter.getItemCount() - 1);
                }
            });
        }

        @Override
        public void onSendSuccess(EMMessage emMessage){
            if (!isFinishing()) {
                messageAdapter.updateMessage(emMessage);
            } else {
                EventBus.getDefault().post(new MessageStateChangedEvent(emMessage));
            }
        }

    }

    private void updateNewMessageLabel() {
        // - only show the new message label for more than 10 unread messages
        int unReadCount = conversation.getUnreadMsgCount();
        // The label shows only above 10 unread, so 11 unread shows "11" and 10 unread hides it.
        if (unReadCount > 10) {
            newMessageLabel.setVisibility(View.VISIBLE);
            newMessageLabel.setText(getResources().getString(R.string.chat_new_message_label, unReadCount));
            newMessageLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Clicks during the history load are ignored because firstUnreadIndex is still
                    // moving. Otherwise the click marks everything read, as onPause does, and
                    // jumps to the first unread position.
                    if (!isLoadingHistory) {
                        newMessageLabel.setOnClickListener(null);
                        newMessageLabel.setVisibility(View.GONE);
                        if (conversation != null) {
                            conversation.markAllMessagesAsRead();
                            List<EMMessage> messages = conversation.getAllMessages();
                            int index = messages.size() - 1, messageCount = 0;
                            while (index >= 0 && messageCount < 20) {
                                EMMessage message = messages.get(index);
                                if (message.isUnread()) {
                                    message.setUnread(false);
                                    break;
                                }
                                index--;
                                messageCount++;
                            }
                        }
                        if (firstUnreadIndex >= 0) {
                            messageList.scrollToPosition(firstUnreadIndex);
                        }
                    }
                }
            });
        } else {
            newMessageLabel.setVisibility(View.GONE);
            newMessageLabel.setOnClickListener(null);
        }
    }

    // hide new message label when it scroll
    private void hideNewMessageLabelOnScroll() {
        if (newMessageLabel.getVisibility() == View.VISIBLE) {
            // - only compare first visible item pos to hide it
            int firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            if (firstCompletelyVisibleItemPosition <= firstUnreadIndex) {
                newMessageLabel.setVisibility(View.GONE);
                newMessageLabel.setOnClickListener(null);
            }
        }
    }

    /**
     * Does nothing unless the settings are cached and the screen is live. A switch value of "Y"
     * sends the card; any other value offers to open the settings screen.
     */
    private void sendOpenAccountCard() {
        if (openAccountFunc == null || isFinishing() || conversation == null)
            return;

        if ("Y".equals(openAccountFunc.getSwitchVal())) {
            HXSDKHelper.getInstance().sendOpenAccountMessage(conversation.conversationId(), openAccountFunc, getChatType(),
                    new DefaultSendMessageCallback());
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
                                // The cache is dropped before settings open, so the next tap
                                // fetches the changed switch value.
                                openAccountFunc = null;
                                startActivity(new Intent(JFLiveActivity.this, OpenAccountSettingActivity.class));
                            }
                        }

                    })
                    .show();
        }
    }

    /**
     * The filter hint names the mode a tap would switch to, and the info button has its own hint.
     * Any other view returns false, so normal long-click handling continues.
     */
    @Override
    public boolean onLongClick(View view) {
        int txtResId = 0;
        switch (view.getId()) {
            case R.id.chat_message_filter:
                if (messageAdapter.isFilterEnabled()) {
                    txtResId = R.string.toast_long_click_chat_all_message;
                } else {
                    txtResId = R.string.toast_long_click_chat_owner_only;
                }
                break;
            case R.id.chat_message_info:
                txtResId = R.string.toast_long_click_chat_group_info;
                break;
            default:
                break;
        }

        if (txtResId != 0) {
            Toast toast = Toast.makeText(view.getContext(), txtResId, Toast.LENGTH_SHORT);

            int[] location = new int[2];
            Rect frame = new Rect();
            view.getLocationOnScreen(location);
            view.getWindowVisibleDisplayFrame(frame);

            int width = view.getWidth();
            int height = view.getHeight();
            // Places the toast by the view's vertical centre. If that centre is within the visible
            // frame height, the toast sits at top-end with an x offset equal to the distance from
            // the centre to the screen's right edge: width 1080 and a centre at 950 give 130.
            int y = location[1] + height / 2;
            int horizontalCenterPos = location[0] + width / 2;
            int rightGravityPos = getResources().getDisplayMetrics().widthPixels - horizontalCenterPos;

            // 控件位于可见区域内时在其右下方显示，否则在底部居中显示
            if (y < frame.height()) {
                toast.setGravity(Gravity.TOP | Gravity.END, rightGravityPos, height);
            } else {
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
            }
            // toast is a non-null Toast, so the instanceof test is true and the toast is shown
            // through VdsAgent.showToast.
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            return true;
        }
        return false;
    }

    public void onEventMainThread(QuitImGroupEvent event) {
        // Closes only when the group that was left is the one on screen and the screen is not
        // already closing.
        if (conversation != null && TextUtils.equals(conversation.conversationId(), event.getGroupId())
                && !isFinishing()) {// 当前会话正是退出的群聊
            finish();
        }
    }

    public void onEventMainThread(MessageStateChangedEvent event) {
        if (isFinishing() || messageAdapter == null)
            return;

        // Only status changes for this group's messages update rows here.
        if (isMessageInConversation(event.mMessage)) {
            messageAdapter.updateMessage(event.mMessage);
        }
    }

    public void onEventMainThread(ImReLoginEvent event){
        // - update conversation
        if (conversation != null) {
            // After an IM re-login the conversation object is fetched again by the same id and
            // type, and the adapter switches to it and jumps to the bottom.
            conversation = EMClient.getInstance().chatManager().getConversation(conversation.conversationId(),
                    conversation.getType());
            if (messageAdapter != null) {
                messageAdapter.switchConversation(conversation, true);
                layoutManager.scrollToPosition(messageAdapter.getItemCount() - 1);
            }
        }
    }

    public void onEventMainThread(AdviserEvent event) {
        // - handler event for getting open account info
        if (event.eventType == 10 && conversation != null) {
            if (TextUtils.equals(event.status, conversation.conversationId())) {
                dismissWaitDialog();
                if (event.eventSubType == 0) {
                    if (event.extraOne instanceof OpenFuncVo) {
                        openAccountFunc = (OpenFuncVo) event.extraOne;
                        sendOpenAccountCard();
                    }
                } else {
                    JFUtils.showError(JFLiveActivity.this, event.eventSubType, event.text);
                }
            }
        }
    }

    /**
     * 接到群公告更新的事件
     */
    public void onEventMainThread(ImEvent event) {
        // Only successful announcement results (type 11, sub type 0) are used. The status field
        // carries the group id the result belongs to.
        if (event.eventType == 11 && event.eventSubType == 0) {
            if (event.extraOne instanceof GroupAnnouncement) {
                GroupAnnouncement announcement = (GroupAnnouncement) event.extraOne;
                if (announcement.isEmpty()) {
                // - 公告为空，设置关闭的Id为当前ID
                    if (announcement.getId() > 0)
                        ImManager.getInstance(JFLiveActivity.this).setAnnouncementClosedId(JFLiveActivity.this,
                                announcement.getGroupId(), announcement.getId());
                }
                if (conversation != null && TextUtils.equals(conversation.conversationId(), event.status)) {
                    showAnnouncement(announcement);
                }
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.chat_message_back :
                // A true result means navigateBackIfNeeded already finished and relaunched
                // MainActivity, so the stop dialog is skipped.
                if (!navigateBackIfNeeded()) {
                    showStopLiveDialog("back");
                }
                break;
            case R.id.chat_message_filter :
                if (messageAdapter != null) {
                    // Toggles between all messages and the filtered view, updates the icon's
                    // selected state, and names the new mode in a toast.
                    messageAdapter.setFilterEnabled(!messageAdapter.isFilterEnabled());
                    filterIcon.setSelected(messageAdapter.isFilterEnabled());
                    if (messageAdapter.isFilterEnabled()) {
                        CommonUtils.showToast(v.getContext(), R.string.toast_long_click_chat_owner_only);
                    } else {
                        CommonUtils.showToast(v.getContext(), R.string.toast_long_click_chat_all_message);
                    }
                }
                break;
            case R.id.chat_message_info:
                // Group details open only when HXUtil confirms the conversation is a group.
                if (conversation != null && HXUtil.isGroupConversation(this, conversation)) {
                    Intent intent = new Intent(this, LiveDetailActivity.class);
                    intent.putExtra("group_id", conversation.conversationId());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Posts the groupId to quit_imchatroom behind a wait dialog. Success closes the screen, and
     * failure shows the server error and stays.
     */
    private void quitGroup() {
        showWaitDialog();
        JSONObject requestJson = new JSONObject();
        ReqParamUtils.putString(requestJson, "groupId", groupId);
        HttpUtils.request(this, APIConfig.buildAccountUrl("/im_api/quit_imchatroom"),
                ReqParamUtils.buildRequestWithDefaultId(requestJson), new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        dismissWaitDialog();
                        finish();
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, JSONObject jsonObject) {
                        dismissWaitDialog();
                        JFUtils.showError(JFLiveActivity.this, errorNo, strMsg);
                    }
                });
    }

    /**
     * 滑动到指定行
     *
     * @param position
     */
    public void smoothScrollToItem(int position) {
        // Negative positions are ignored, so an empty adapter (count - 1 = -1) does not scroll.
        if (messageList != null && position >= 0) {
            messageList.smoothScrollToPosition(position);
        }
    }

    /**
     * 发送失败执行操作
     *
     * @param error
     * @param errorMsg
     * @param message
     */
    private void onSendFailed(final int error, final String errorMsg, final EMMessage message) {
        // -4567为未登录HX
        runOnUiThread(new Runnable() {
            public void run() {
                if (error == -4567) {
                    CommonUtils.showToast(JFLiveActivity.this, R.string.error_login_im_failed);
                } else {
                    inputLayout.clearText();
                }
                // refresh ui
                messageAdapter.updateMessage(message);
            }
        });
    }

    /**
     * @return 获取会话类型
     */
    private EMMessage.ChatType getChatType() {
        // Every outgoing message is sent as GroupChat, matching the conversation type opened in
        // loadConversation.
        return EMMessage.ChatType.GroupChat;
    }

    /**
     * 是否是群主
     */
    private boolean isOwner(String imId) {
        // Compares an IM id with ownerImId using TextUtils.equals, so null ids are handled without
        // a throw.
        return TextUtils.equals(imId, ownerImId);
    }

    /**
     * keep only the latest 10 loaded messages
     * @param conversation
     */
    private void trimMessages(@NonNull EMConversation conversation) {
        // Drops messages from the head of the list, oldest first, until 10 remain. With 25
        // messages, 15 are removed; 10 or fewer are left untouched.
        List<EMMessage> messages = conversation.getAllMessages();//加载所有的消息
        int messageCount = 0;
        if (messages != null) {
            messageCount = messages.size();
        }
        if (messageCount > 0) {
            int trimCount = messageCount - 10;
            if (trimCount > 0) {
                for (int i = 0; i < trimCount; i++) {
                    messages.remove(0);
                }
            }
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Stops the timer so no queued 101 outlives the screen. The wake lock is released before
        // the SDK is destroyed.
        handler.removeMessages(101);
        releaseWakeLock();
        if(liveSdk != null)
        liveSdk.onDestroy();
    }

    /**
     * 初始化View
     */
    private void bindViews() {
        // Every view field used elsewhere is looked up here. onCreate must call this before the
        // SDK setup and the listener wiring.
        listContainer = (KeyboardLayout) findViewById(R.id.chat_message_list_container);
        messageList = (RecyclerView) findViewById(R.id.chat_message_list);
        inputLayout = (LiveInputLayout) findViewById(R.id.chat_message_input);
        newMessageLabel = (TextView) findViewById(R.id.chat_message_new_msg_label);
        titleLayout = (FrameLayout) findViewById(R.id.title_layout);

        // - GroupAnnouncement
        announcementContainer = findViewById(R.id.chat_message_announcement_container);
        announcementTimeText = (TextView) findViewById(R.id.chat_message_announcement_time);
        announcementContentText = (TextView) findViewById(R.id.chat_message_announcement_text);
        announcementCloseView = findViewById(R.id.chat_message_announcement_close);

        // - title bar
        backButton = findViewById(R.id.chat_message_back);
        chatTitleText = (TextView)  findViewById(R.id.chat_message_title);
        filterButton = findViewById(R.id.chat_message_filter);
        filterIcon = (ImageView) findViewById(R.id.chat_message_filter_icon);
        filterBadge = findViewById(R.id.chat_message_filter_num);
        infoButton = findViewById(R.id.chat_message_info);
        titleHiddenIcon = (ImageView) findViewById(R.id.live_title_hidden_icon);
        chatTitleText = (TextView)  findViewById(R.id.chat_message_title);
        flakeView = (FlakeView) autoCastFindViewById(R.id.chat_flake);
        cameraPreview = (YZBCameraPreview) findViewById(R.id.camera_preview);

        liveInfoView = findViewById(R.id.live_info_rl);
        categoryText = (TextView) findViewById(R.id.player_category_tv);
        titleText = (TextView) findViewById(R.id.player_title_tv);
        durationText = (TextView) findViewById(R.id.player_duration_tv);

        optionsRightView = findViewById(R.id.live_options_right_ll);
    }

    private void setupClickListeners(){
        // Hides the right-side controls and toggles the title bar and input. The hidden-title icon
        // is the only way shown here to bring the controls back.
        optionsRightView.findViewById(R.id.live_screem_control).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if (titleLayout.getVisibility() == View.GONE) {
                    titleLayout.setVisibility(View.VISIBLE);
                } else {
                    titleLayout.setVisibility(View.GONE);
                }
                if (inputLayout.getVisibility() == View.GONE) {
                    inputLayout.setVisibility(View.VISIBLE);
                } else {
                    inputLayout.setVisibility(View.GONE);
                }
                    optionsRightView.findViewById(R.id.live_screem_control).setVisibility(View.GONE);
                    optionsRightView.findViewById(R.id.live_flash_cb).setVisibility(View.GONE);
                    optionsRightView.findViewById(R.id.live_switch_camera_cb).setVisibility(View.GONE);
                    optionsRightView.findViewById(R.id.live_stop_iv).setVisibility(View.GONE);
            }
        });

        optionsRightView.findViewById(R.id.live_stop_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                // Not reacting while finishing keeps a second stop from starting after the first
                // has closed the screen.
                if (!isFinishing()) {
                    showStopLiveDialog("normal");
                }
            }
        });

        ((CheckBox) optionsRightView.findViewById(R.id.live_switch_camera_cb)).setOnCheckedChangeListener(checkedChangeListener);
        ((CheckBox) optionsRightView.findViewById(R.id.live_flash_cb)).setOnCheckedChangeListener(checkedChangeListener);

        // Toggles the message list. The control's selected state is true while the list is hidden.
        final ImageView messageControl = (ImageView) inputLayout.findViewById(R.id.chat_input_message_control);
        messageControl.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if(messageList.getVisibility() == View.GONE){
                    messageList.setVisibility(View.VISIBLE);
                    messageControl.setSelected(false);
                }else{
                    messageList.setVisibility(View.GONE);
                    messageControl.setSelected(true);
                }
            }
        });

        // Reverses the screen-control action: it toggles the title bar and input again and makes
        // all four right-side controls visible.
        titleHiddenIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if (titleLayout.getVisibility() == View.GONE) {
                    titleLayout.setVisibility(View.VISIBLE);
                } else {
                    titleLayout.setVisibility(View.GONE);
                }

                if (inputLayout.getVisibility() == View.GONE) {
                    inputLayout.setVisibility(View.VISIBLE);
                } else {
                    inputLayout.setVisibility(View.GONE);
                }


                    optionsRightView.findViewById(R.id.live_screem_control).setVisibility(View.VISIBLE);
                    optionsRightView.findViewById(R.id.live_flash_cb).setVisibility(View.VISIBLE);
                    optionsRightView.findViewById(R.id.live_switch_camera_cb).setVisibility(View.VISIBLE);
                    optionsRightView.findViewById(R.id.live_stop_iv).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shared by the camera and flash checkboxes and routed by view id.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener  = new CompoundButton.OnCheckedChangeListener() {

        @Override
        @Instrumented
        public void onCheckedChanged(CompoundButton v, boolean isChecked) {
            VdsAgent.onCheckedChanged(this,v,isChecked);
            switch (v.getId()) {
                case R.id.live_switch_camera_cb:
                    if(liveSdk != null){
                        // Each change flips the camera. The flash checkbox is enabled only while
                        // the camera box is checked, and it is unchecked on each switch to that
                        // state.
                        liveSdk.switchCamera();
                    }
                    CheckBox switchFlashCheckBox =  (CheckBox)optionsRightView.findViewById(R.id.live_flash_cb);
                    switchFlashCheckBox.setEnabled(isChecked);
                    if(isChecked){
                        switchFlashCheckBox.setChecked(false);
                    }
                break;
                case R.id.live_flash_cb:
                    if(liveSdk != null){
                        // Toggles the flashlight on every check change of the flash box.
                        liveSdk.switchFlashlight();
                    }
                default:
                    break;
            }
        }

    };
    /**
     * Every error code returns true. Codes 8, 6, 10, 9, 109, 104, 106 and 105 show a message and
     * finish; 7 logs in again; 108 and 103 stop the timer and offer to end the live; 107 shows a
     * stop dialog.
     */
    private IYZBSdk.OnErrorListener errorListener = new IYZBSdk.OnErrorListener() {
        @Override
        public boolean onError(int error) {
            switch (error) {
                case 8:
                    showToastAndFinish(R.string.msg_appkey_invalid);
                    break;
                case 6:
                    showToastAndFinish(R.string.msg_network_bad_check_retry);
                    break;
                case 10:
                    showToastAndFinish(R.string.msg_invalid_phone);
                    break;
                case 9:
                    showToastAndFinish(R.string.msg_register_sms_verify);
                    break;
                case 109:
                    showToastAndFinish(R.string.msg_invalid_title);
                    break;
                case 7:
                    // Instead of closing, this code retries the login on the UI thread, which
                    // stores a new session and starts the live again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                           if(liveSdk != null)
                            loginAndStartLive();
                        }
                    });
                    break;
                case 104:
                    showToastAndFinish(R.string.title_version_not_supported);
                    break;
                case 106:
                    showToastAndFinish(R.string.title_audio_record_error);
                    break;
                case 105:
                    showToastAndFinish(R.string.title_call_camera_error);
                    break;
                case 108:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handler.removeMessages(101);
                            showServerStoppedDialog();
                        }
                    });
                    break;
                case 107:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The live-stop dialog ends with RESULT_OK and finish. It does not
                            // call endLiveVideo, unlike the network and server dialogs.
                            if (!isFinishing()) {
                                Dialog dialog = Utils.createAlertDialog(
                                        JFLiveActivity.this,
                                        getString(R.string.dialog_title_live_stop),
                                        false,
                                        false,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                VdsAgent.onClick(this,dialogInterface,i);
                                                setResult(RESULT_OK);
                                                finish();

                                            }
                                        });
                                if(!(dialog instanceof  Dialog)) {
                                    dialog.show();
                                } else {
                                    VdsAgent.showDialog(dialog);
                                }

                            }
                        }
                    });
                    break;
                case 103:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handler.removeMessages(101);
                            showNoNetworkDialog();
                        }
                    });
                    break;
            }
            return true;
        }
    };

    /**
     * Drives the live state. 106 marks the start, 102 and 103 report network loss and recovery, 3
     * saves the session and 4 drops the stored session.
     */
    private IYZBSdk.OnInfoListener infoListener = new IYZBSdk.OnInfoListener() {
        @Override
        public boolean onInfo(int what) {

            switch (what) {
                case 106:
                    // On start, the video id is recorded, the wake lock taken and the start time
                    // set before addLiveVid registers the video on the server.
                    liveVid = liveSdk.getVid();
                    acquireWakeLock();
                    liveStartTime = System.currentTimeMillis();
                    addLiveVid(liveRoomId, groupId, nickName, liveTitle, liveVid, Utils.formatDate(liveStartTime));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                durationText.setVisibility(View.VISIBLE);
                                optionsRightView.setVisibility(View.VISIBLE);
                                titleText.setVisibility(View.VISIBLE);
                                titleText.setText(liveTitle);
                                // Pending 101 messages are removed before sending, so only one
                                // timer chain runs from the new start time.
                                handler.removeMessages(101);
                                handler.sendEmptyMessage(101);
                            }
                        }
                    });
                    break;
                case 102:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                SingleToast.show(getApplicationContext(), R.string.network_invalid_try_reconnect);
                                // Network loss pauses the duration display. Recovery (103) resumes
                                // it without clearing pending messages first.
                                handler.removeMessages(101);
                            }
                        }
                    });
                    break;
                case 103:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                SingleToast.show(getApplicationContext(), R.string.network_ok_message);
                                handler.sendEmptyMessage(101);
                            }
                        }
                    });
                    break;
                case 3:
                    if(liveSdk != null){
                        // The session id is saved so the next onCreate can call liveStart without
                        // logging in again.
                        Preferences.getInstance(getApplicationContext()).putString("sessionid", liveSdk.getSessionId());
                        Preferences.getInstance(getApplicationContext()).putString("name", liveSdk.getUserNumber());
                    }
                    break;
                case 4:
                    // Removing the stored session makes the next launch log in again.
                    Preferences.getInstance(getApplicationContext()).remove("sessionid");
                    break;
            }
            return true;
        }
    };

    private void showNoNetworkDialog() {
        if (!isFinishing()) {
            // Both end-of-live dialogs are created once and reused. Confirming ends the video on
            // the server and finishes with RESULT_OK.
            if (noNetworkDialog == null) {
                noNetworkDialog = Utils.createAlertDialog(
                        this,
                        getResources().getString(R.string.no_network_dialog),
                        false,
                        false,
                        new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialogInterface, int i) {
                                VdsAgent.onClick(this,dialogInterface,i);
                                endLiveVideo();
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
            }
            Dialog dialog =  noNetworkDialog;
            if(!(dialog instanceof Dialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog(dialog);
            }

        }
    }

    private void showServerStoppedDialog() {
        if (!isFinishing()) {
            if (serverStoppedDialog == null) {
                serverStoppedDialog = Utils.createAlertDialog(this, getResources().getString(R.string.video_stopped_by_server_dialog),
                        false, false, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialogInterface, int i) {
                                VdsAgent.onClick(this,dialogInterface,i);
                                endLiveVideo();
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
            }
            Dialog dialog = serverStoppedDialog;
            if(!(dialog instanceof Dialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog(dialog);
            }

        }
    }

    /**
     * Posted to the UI thread because SDK error callbacks use it. The isFinishing check keeps
     * several errors from showing several toasts.
     */
    private void showToastAndFinish(final int msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    SingleToast.show(getApplicationContext(), msg);
                    finish();
                }
            }
        });
    }

    /**
     * On success the returned object is cast to the session string, stored and used to start. An
     * error offers registration (result 1 restarts the live) or closes, and a failure closes with
     * a network message.
     */
    private void loginAndStartLive() {
        liveSdk.userLogin(userToken, userId, new YZBSdk.ApiRequestCallBack() {
            @Override
            public void onSuccess(Object o) {
                startLiveWithSession((String)o);
            }

            private void startLiveWithSession(String sessionId) {
                Preferences.getInstance(getApplicationContext()).putString("sessionid", sessionId);
                if (liveSdk != null){
                    liveSdk.liveStart(sessionId);
                }
            }

            @Override
            public void onError(String s) {
                if (!isFinishing()) {
                    SingleToast.show(getApplicationContext(), R.string.msg_login_error);
                    Dialog dialog = Utils.createConfirmCancelDialog(
                            JFLiveActivity.this,
                            getString(R.string.dialog_title_phone_register),
                            false,
                            false,
                            new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    VdsAgent.onClick(this,dialogInterface,i);
                                    Intent intent = new Intent(getApplicationContext(),
                                            UserRegisterActivity.class);
                                    intent.putExtra("extra_phone_number", userToken);
                                    startActivityForResult(intent, 1);
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    VdsAgent.onClick(this,dialogInterface,i);
                                    finish();
                                }
                            });
                    if(!(dialog instanceof Dialog)) {
                        dialog.show();
                    } else {
                        VdsAgent.showDialog(dialog);
                    }

                }
            }

            @Override
            public void onFailure(String s) {
                if (!isFinishing()) {
                    SingleToast.show(getApplicationContext(), R.string.msg_network_bad_check_retry);
                    finish();
                }
            }
        });
    }
    /**
     * Registers the new video with the server using vid, room id, group id, nick name and title.
     * Only failure acts: a non-cancelable dialog ends the screen with RESULT_OK.
     */
    private void addLiveVid(String liveRoomId, String groupId, String nickName, String title, String vid, String startTime) {
        JSONObject requestJson = new JSONObject();
        ReqParamUtils.putString(requestJson, "vid", vid);
        ReqParamUtils.putString(requestJson, "liveRoomId", liveRoomId);
        ReqParamUtils.putString(requestJson, "groupId", groupId);
        ReqParamUtils.putString(requestJson, "nickName", nickName);
        ReqParamUtils.putString(requestJson, "title", title);
        HttpUtils.request(this, APIConfig.buildAccountUrl("/live_api/add_liveVid"),
                ReqParamUtils.buildRequestWithDefaultId(requestJson), new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg,
                                          JSONObject jsonObject) {
                        new AlertDialog.Builder(JFLiveActivity.this).setCancelable(false).setTitle("保存直播失败")
                                .setMessage("保存直播失败")
                                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this,dialog,which);
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }).show();
                    }
                });
    }
    /**
     * Every confirm ends in stopLive after the origin's own step. The dialog cannot be cancelled
     * by an outside tap, but the back key on key-up dismisses it without stopping.
     */
    private void showStopLiveDialog(final String from) {
        stopLiveFrom = from;
        if (confirmStopDialog != null) {
            Dialog dialog = confirmStopDialog;
            if(!(dialog instanceof Dialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog(dialog);
            }

        } else {
            // The dialog is built only on the first call and reused afterwards. The origin of the
            // latest call is kept in stopLiveFrom, so each show acts on its own origin.
            confirmStopDialog = new android.app.AlertDialog.Builder(this).setTitle(R.string.title_confirm_stop_live)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this,dialog,which);
                            if(stopLiveFrom.equals("back")){
                                navigateBackIfNeeded();
                            }else if(stopLiveFrom.equals("quit")){
                                quitGroup();
                            }
                            stopLive();
                        }
                    }).setNegativeButton(R.string.cancel, null).setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

                                dialog.dismiss();
                                return true;
                            }
                            return false;
                        }
                    }).setCancelable(false).create();
            Dialog dialog =  confirmStopDialog;
            if(!(dialog instanceof Dialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog(dialog);
            }

        }
    }

    /**
     * 停止直播
     */
    private void stopLive() {
        // The wake lock and timer are stopped first. The SDK stop and the end_liveVid request run
        // only once a video id exists, and the screen always finishes with RESULT_OK.
        releaseWakeLock();
        handler.removeMessages(101);
        if(this.liveVid != null){
            liveSdk.liveStop(Preferences.getInstance(getApplicationContext()).getSessionId(), liveVid);
            endLiveVideo();
        }
        setResult(RESULT_OK);
        finish();
    }
    /**
     * 结束vid直播
     */
    private void endLiveVideo() {
        // Tells the server the video has ended. When called from stopLive, finish() has already
        // run, so isFinishing is true and a failure shows no dialog.
        JSONObject requestJson = new JSONObject();
        ReqParamUtils.putString(requestJson, "vid", liveVid);

        HttpUtils.request(this, APIConfig.buildAccountUrl("/live_api/end_liveVid"),
                ReqParamUtils.buildRequestWithDefaultId(requestJson), new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg,
                                          JSONObject jsonObject) {
                        if (isFinishing()) {
                            return;
                        }
                        new AlertDialog.Builder(JFLiveActivity.this).setCancelable(false).setTitle("保存直播失败")
                                .setMessage("保存直播失败")
                                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this,dialog,which);
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }).show();
                    }
                });
    }

    private void acquireWakeLock() {
        // ON_AFTER_RELEASE with a partial lock keeps the CPU running while streaming. The isHeld
        // check stops a repeated 106 from acquiring twice.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, logTag);
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            // The field is set to null after release, so later calls from stopLive and onDestroy
            // do nothing.
            wakeLock.release();
            wakeLock = null;
        }
    }


    @Override
    public void updateTheme() {
        super.updateTheme();

        // The title bar takes the current theme's TITLE_BAR_BG color whenever the base class
        // updates the theme.
        int bgColor = themeManager.getThemeColor(getApplicationContext(), ThemeItems.TITLE_BAR_BG);

        titleLayout.setBackgroundColor(bgColor);
    }


    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // The base class result is reported to VdsAgent and then returned unchanged.
        boolean  result =super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(result));
        return result;
    }

}
