/*
 * Shows the signed-in user's personal centre: a profile header, feature buttons and a settings
 * list whose layout depends on the user's type. initViews binds the views, registers this fragment
 * as the single click handler for all of them and inflates the settings list into content. onClick
 * then dispatches on view id to activities or web pages. Red points are drawn in initData and by
 * the public refreshRedPoints, while profile text and badges change when the onEventMainThread
 * handlers receive events. The view fields are valid only between initViews and onDestroyView,
 * where they are reset to null.
 */
package com.valbetor.android.valbetor.main.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.vo.JFRedPointNumVo;
import com.valbetor.android.valbetor.circle.root.activity.FeedActivity2;
import com.valbetor.android.valbetor.common.message.event.SystemMessageEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.MenuButton;
import com.valbetor.android.valbetor.main.im.HXSDKHelper;
import com.valbetor.android.valbetor.main.news.activity.FavorNewsActivity;
import com.valbetor.android.valbetor.main.user.activity.ChatRoomActivity;
import com.valbetor.android.valbetor.main.user.activity.FriendActivity;
import com.valbetor.android.valbetor.main.user.activity.PersonalInfoActivity;
import com.valbetor.android.valbetor.main.user.activity.SystemMessageActivity;
import com.valbetor.android.valbetor.main.user.activity.UserFeedbackActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.main.user.widget.SettingItemView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.utils.CommonUtils;

import java.util.List;

/**
 * 个人中心
 */
public class UserMainFragment3 extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.user_main_icon)
    RoundedImageView userMainIcon;

    @InjectView(R.id.user_main_name)
    TextView userMainName;

    @InjectView(R.id.user_signature)
    TextView user_signature;

    @InjectView(R.id.user_main_yy_num)
    TextView userMainYyName;

    @InjectView(R.id.user_trade_account)
    TextView user_trade_account;

    @InjectView(R.id.user_main_info_container)
    LinearLayout userMainInfoContainer;

    @InjectView(R.id.user_main_bond_service)
    SettingItemView userMainBondService;

    @InjectView(R.id.recommend_friends)
    SettingItemView recommend_friends;

    @InjectView(R.id.contact_user)
    MenuButton contact_user;

    @InjectView(R.id.stock_circle)
    MenuButton stock_circle;

    @InjectView(R.id.up_down_game)
    MenuButton up_down_game;

    @InjectView(R.id.chat_room)
    SettingItemView chat_room;

    @InjectView(R.id.action_item)
    SettingItemView action_item;

    @InjectView(R.id.content)
    LinearLayout content;

    /**
     * Items of the inflated settings list, looked up in initViews; openAccountItem may stay null
     * because it is null-checked there.
     */
    private SettingItemView openAccountItem;
    private SettingItemView helpItem;
    private SettingItemView sysMsgItem;
    private SettingItemView onlineServiceItem;
    private SettingItemView feedbackItem;
    /**
     * Built once per instance in the constructor and reused for every avatar load.
     */
    private DisplayImageOptions avatarDisplayOptions;
    /**
     * Static, so it is shared by all instances and visible to other classes. It holds the last
     * avatar bitmap loaded by refreshUserInfo and is cleared in onDestroy.
     */
    public static Bitmap userIconBitmap;

    /**
     * Avatar loads are cached in memory and on disk, and the default_head drawable is shown while
     * loading, when the URI is empty and when loading fails.
     */
    public UserMainFragment3() {
        // Required empty public constructor
        avatarDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).showImageForEmptyUri(R.drawable.default_head)
                .showImageOnFail(R.drawable.default_head)
                .showImageOnLoading(R.drawable.default_head).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_user3;
    }

    @Override
    protected void initViews(View view) {
        // Binding must come first, because every listener below is set on a field that is null
        // until this call.
        ButterKnife.inject(this, view);
        userMainInfoContainer.setOnClickListener(this);
        userMainBondService.setOnClickListener(this);
        recommend_friends.setOnClickListener(this);
        stock_circle.setOnClickListener(this);
        contact_user.setOnClickListener(this);
        chat_room.setOnClickListener(this);
        action_item.setOnClickListener(this);
        view.findViewById(R.id.up_down_game).setOnClickListener(this);
        View selView;
        // User type 4 gets main_user_setting_1 and every other type gets main_user_setting_2.
        // Because attachToRoot is true, inflate returns content itself, so the lookups below
        // search the whole content container.
        if(application.getMyInfo().getuType()==4){
            selView = LayoutInflater.from(baseActivity).inflate(R.layout.main_user_setting_1, content, true);
        }else{
            selView = LayoutInflater.from(baseActivity).inflate(R.layout.main_user_setting_2, content, true);
        }
        openAccountItem = (SettingItemView) selView.findViewById(R.id.bespeak_open_account);
        // Only the open-account item is null-checked. The help, system-message, online-service,
        // feedback and news-collection items are dereferenced directly, so both setting layouts
        // must contain them.
        if(openAccountItem!=null){
        openAccountItem.setOnClickListener(this);
        }
        helpItem = (SettingItemView) selView.findViewById(R.id.user_main_help);
        helpItem.setOnClickListener(this);
        sysMsgItem = (SettingItemView) selView.findViewById(R.id.sys_msg_item);
        sysMsgItem.setOnClickListener(this);
        onlineServiceItem =(SettingItemView) selView.findViewById(R.id.online_service);
        onlineServiceItem.setOnClickListener(this);
        feedbackItem=(SettingItemView) selView.findViewById(R.id.user_main_feedback);
        feedbackItem.setOnClickListener(this);
        selView.findViewById(R.id.user_news_collection).setOnClickListener(this);
        stock_circle.setRedPointHasBorder(true);
    }

    @Override
    protected void initData() {
        // Sets the inherited flag, then draws the red points once from the counts the application
        // already holds.
        isKeepEventBusInBackground = true;
        refreshRedPoints();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before dispatching on the view id; ids not
        // listed here do nothing.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.chat_room:
                startActivity(new Intent(baseActivity, ChatRoomActivity.class));
                break;
            case R.id.user_main_info_container:
                startActivity(new Intent(baseActivity, PersonalInfoActivity.class));
                break;
            case R.id.contact_user:
                //联系人
                if (!JFUtils.isAccessRestricted(baseActivity)) {
                    // Runs only when JFUtils.isAccessRestricted returns false for this activity.
                    startActivity(new Intent(baseActivity, FriendActivity.class));
                }
                break;
            case R.id.stock_circle://股市圈
                // Opens the feed with type "G", -1 as the second argument and the current user's
                // id, titled with the stock_circle string.
                FeedActivity2.start(baseActivity, "G", -1L, application.getMyInfo().getUserId(), getString(R.string.stock_circle));
                break;
            case R.id.user_main_bond_service:
                //我的挂靠
                if (JFUtils.hasBondedService()) {
                    // An existing bonded service is opened directly; otherwise
                    // openBondServiceEntry is called with false.
                    JFUtils.openBondedService((Activity) baseActivity);
                } else {
                    JFUtils.openBondServiceEntry(baseActivity, false);
                }
                break;
            case R.id.recommend_friends:
                String url = APIConfig.joinUrl(APIConfig.getNewsUrl(), "/webstatic/recommend/recommend_act.html");
                JFUserInfoVo myInfo = application.getMyInfo();
                String sourceId = myInfo.getUserSourceChannelId();
                // An empty or null source channel falls back to "01".
                if (TextUtils.isEmpty(sourceId)) {
                    sourceId = "01";
                }
                // Example: user code 1234 and no source channel give a URL ending in
                // ?sessionUserId=1234&channelId=01&sessionId= followed by the current session id.
                url += "?sessionUserId=" + myInfo.getUserCode() + "&channelId=" + sourceId + "&sessionId=" + JFApplication.getApplication().getSessionId();
                JFNewWebViewActivity.start(baseActivity, url);
                break;
            case R.id.action_item:
                // Only the session id is passed to this page, unlike the recommendation page,
                // which also sends the user code and channel.
                String activitiesUrl = APIConfig.buildNewsUrl("/webstatic/activesCenter/index.html") + "?sessionId=" + application.getSessionId();
                JFNewWebViewActivity.start(getActivity(),activitiesUrl);
                break;
            case R.id.up_down_game:
                JFNewWebViewActivity.start(baseActivity, APIConfig.getGameHomeUrl());
                break;
            case R.id.user_main_help:
                //帮助中心
                ShareUtils.claimShareReward(baseActivity, "GD_HELP_LOOK");
                // The reward claim with key GD_HELP_LOOK is made before the help page opens
                // through newsStart with true.
                JFNewWebViewActivity.newsStart(getActivity(), APIConfig.buildNewsUrl("/webstatic/helpCenter1/help.html"), true);
                break;
            case R.id.sys_msg_item:
                //系统消息
                sysMsgItem.setRpNum(0);//赋予无级别的提醒数值
                // The badge is reset to 0 before the list opens;
                // onEventMainThread(SystemMessageEvent) sets it again from the next event's
                // message type.
                startActivity(new Intent(baseActivity, SystemMessageActivity.class));
                break;
            case R.id.user_main_feedback:
                startActivity(new Intent(baseActivity, UserFeedbackActivity.class));
                break;
            case R.id.online_service:
                JFNewWebViewActivity.start(baseActivity, "https://sns.brokerapp.example:9003/webstatic/cs/kf.html", false);

                break;

            case R.id.user_news_collection:
                startActivity(new Intent(baseActivity, FavorNewsActivity.class));
                break;
            case R.id.bespeak_open_account://预约开户
                JFNewWebViewActivity.start(baseActivity, "https://bpm.brokerapp.example:443/khbh5/#/witness/",false,false,false);

                break;
        }

    }

    /**
     * 刷新小红点
     */
    public void refreshRedPoints() {
        // Does nothing while application is null. Otherwise stock_circle and chat_room must
        // already be bound, because they are used without checks.
        if (application != null) {
            int news = HXSDKHelper.getInstance().getUnreadMessageCount();
            JFRedPointNumVo redPointNum = application.getRedPointNum();
            // The stock-circle dot shows only when the circle message count is positive.
            if (redPointNum.circleMsgRpHolder.rpNum > 0) {
                stock_circle.setPointVisible(true);
            } else {
                stock_circle.setPointVisible(false);
            }
            // Sums the unread count from HXSDKHelper with the group-message count. For example, 0
            // unread and 2 group messages give 2, so setRedPoint(0) is called; a sum of 0 calls
            // setRedPoint(-1).
            if (news + redPointNum.imGroupMsgRpHolder.rpNum > 0) {
                chat_room.setRedPoint(0);
            } else {
                chat_room.setRedPoint(-1);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(UserEvent event) {
        switch (event.eventType) {
            // Subtype 0 refreshes the header from stored user info; any other subtype is passed
            // with event.text to JFUtils.showErrorMessage.
            case 259:
                //个人信息
                switch (event.eventSubType) {
                    case 0:
                        //成功
                        refreshUserInfo();
                        break;
                    default:
                        JFUtils.showErrorMessage(baseActivity, event.eventSubType, event.text);
                        break;
                }
                break;
            case 307:
                //联系人更新
                if (event.eventSubType == 0) {
                    // Only subtype 0 updates the contact button. Its number becomes the size of
                    // the list in extraOne, or 0 when the cast yields null.
                    List<String> contacts = CommonUtils.cast(event.extraOne);
                    if (contacts != null) {
                        contact_user.setNum(contacts.size());
                    } else {
                        contact_user.setNum(0);
                    }
                }
                break;
            case 261:
                // The wait dialog is dismissed whatever the subtype. Only subtype 0 opens the text
                // of extraOne in WebViewActivity, with show_bottom_bar and is_js set to false.
                baseActivity.dismissWaitDialog();
                if (event.eventSubType == 0) {
                    Intent intent = new Intent(baseActivity, WebViewActivity.class);
                    intent.putExtra("web_url", event.extraOne.toString());
                    intent.putExtra("show_bottom_bar", false);
                    intent.putExtra("is_js", false);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(SystemMessageEvent event) {
        // The event's message type is passed straight on as the badge value of the system-message
        // item.
        sysMsgItem.setRpNum(event.getMessageType());
    }

    public void onEventMainThread(List<String> contacts) {
        // Only a list of exactly three strings triggers a header refresh; null or any other size,
        // such as two, is ignored.
        if (contacts != null && contacts.size() == 3) {
            refreshUserInfo();
        }
    }

    private void refreshUserInfo() {
        JFUserInfoVo myInfo = application.getMyInfo();
        // A successful load stores the bitmap in the static userIconBitmap. Start, failure and
        // cancellation leave it unchanged, so after a failure it still holds any earlier bitmap.
        ImageLoader.getInstance().displayImage(myInfo.getUserIcon(), userMainIcon,
                avatarDisplayOptions, new ImageLoadingListener(){
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
                        userIconBitmap = loadedBitmap;
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
        setUserName(myInfo.getNickname());
        setSignature(myInfo.getSignature());
        // 设置 YY号
        userMainYyName.setText(getString(R.string.yy_number, myInfo.getUserCode()));
        // 显示/隐藏 交易账户
        String trdAccount = JFApplication.getApplication().getMyInfo().getTrdAccount();
        // The trade-account row shows the formatted account only when the account read from
        // JFApplication is non-empty; otherwise it is set to GONE.
        if (!TextUtils.isEmpty(trdAccount)) {
            user_trade_account.setText(getString(R.string.user_trade_account, trdAccount));
            user_trade_account.setVisibility(View.VISIBLE);
        } else {
            user_trade_account.setVisibility(View.GONE);
        }
    }

    private void setUserName(String name) {
        userMainName.setText(name);
    }

    private void setSignature(String signature) {
        // An empty or null signature hides the row entirely; otherwise the text is formatted
        // through the user_sing string.
        if (TextUtils.isEmpty(signature)) {
            user_signature.setVisibility(View.GONE);
        } else {
            user_signature.setVisibility(View.VISIBLE);
            user_signature.setText(getString(R.string.user_sing, signature));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field, so any handler that touches those views after this point
        // would find null.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userIconBitmap != null && !userIconBitmap.isRecycled()) {
            userIconBitmap.isRecycled();
        }
        // The static reference is dropped whenever any instance is destroyed, not when its view is
        // recreated.
        userIconBitmap = null;
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }
}
