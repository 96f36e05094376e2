/*
 * Shows the signed-in user's "mine" page: a profile header, a set of rows that open other screens
 * or web pages, and red-point badges. getLayoutId supplies main_user4, initViews injects the views
 * and registers this fragment as the click listener, and initData computes the first badges.
 * onViewCreated and onTabSelected call refreshUserInfo, which either renders the cached profile
 * through updateUserInfo or asks UserManager to fetch it. Event-bus handlers named
 * onEventMainThread then update the profile and the badges. The static avatarBitmap is shared by
 * every instance and is written from the image loader's callback.
 */
package com.valbetor.android.valbetor.main.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.valbetor.android.valbetor.main.im.HXSDKHelper;
import com.valbetor.android.valbetor.main.news.activity.FavorNewsActivity;
import com.valbetor.android.valbetor.main.user.activity.ChatRoomActivity;
import com.valbetor.android.valbetor.main.user.activity.FriendActivity;
import com.valbetor.android.valbetor.main.user.activity.SystemMessageActivity;
import com.valbetor.android.valbetor.main.user.activity.UserFeedbackActivity;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.main.user.widget.SettingItemView;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.utils.CommonUtils;

import java.util.List;

public class UserMainFragment4 extends BaseFragment implements View.OnClickListener{

    @InjectView(R.id.user_main_icon)
    RoundedImageView userMainIcon;
    @InjectView(R.id.user_main_name)
    TextView userMainName;
    @InjectView(R.id.user_main_yy_num)
    TextView userMainYyName;
    @InjectView(R.id.user_trade_account)
    TextView user_trade_account;
    @InjectView(R.id.user_main_info_container)
    RelativeLayout userMainInfoContainer;
    @InjectView(R.id.user_main_bond_service)
    SettingItemView userMainBondService;

    @InjectView(R.id.recommend_friends)
    SettingItemView recommend_friends;
    @InjectView(R.id.contact_user)
    SettingItemView contact_user;
    @InjectView(R.id.stock_circle)
    SettingItemView stock_circle;
    @InjectView(R.id.up_down_game)
    SettingItemView up_down_game;
    @InjectView(R.id.chat_room)
    SettingItemView chat_room;
    @InjectView(R.id.action_item)
    SettingItemView action_item;
    @InjectView(R.id.content)
    LinearLayout content;
    @InjectView(R.id.user_main_feedback)
    SettingItemView userMainFeedback;
    @InjectView(R.id.user_main_help)
    SettingItemView userMainHelp;
    @InjectView(R.id.sys_msg_item)
    SettingItemView sys_msg_item;
    @InjectView(R.id.bespeak_open_account)
    SettingItemView bespeak_open_account;
    @InjectView(R.id.online_service)
    SettingItemView online_service;
    @InjectView(R.id.user_news_collection)
    SettingItemView user_news_collection;
    @InjectView(R.id.user_trade_attention)
    TextView user_trade_attention;
    @InjectView(R.id.user_trade_funs)
    TextView user_trade_funs;
    @InjectView(R.id.user_trade_friend)
    TextView user_trade_friend;
    @InjectView(R.id.user_info_img)
    ImageView imgInfo;
    @InjectView(R.id.user_news_prize)
    SettingItemView user_news_prize;

    @InjectView(R.id.user_money_account)
    TextView user_money_account;

    @InjectView(R.id.line_user)
    View line_user;

    @InjectView(R.id.user_score)
    SettingItemView user_score;

    /**
     * The same default_head drawable is shown while loading, on failure and for an empty icon URI,
     * so the avatar slot is never left blank; loaded icons are cached in memory and on disk.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head)
            .build();
    @Override
    protected int getLayoutId() {
        return R.layout.main_user4;
    }

    @Override
    protected void initViews(View parentView) {
        // Injection must come first, because every field below is null until ButterKnife fills it
        // from parentView.
        ButterKnife.inject(this, parentView);

        userMainInfoContainer.setOnClickListener(this);
        userMainBondService.setOnClickListener(this);
        recommend_friends.setOnClickListener(this);
        stock_circle.setOnClickListener(this);
        contact_user.setOnClickListener(this);
        chat_room.setOnClickListener(this);
        action_item.setOnClickListener(this);
        // This row is looked up in parentView by id instead of through the injected up_down_game
        // field; both refer to the view with the same id.
        parentView.findViewById(R.id.up_down_game).setOnClickListener(this);
        // Only users whose uType is 4 see the account-opening row. Other users get INVISIBLE,
        // which keeps the row's space in the layout, unlike GONE.
        if(application.getMyInfo().getuType() == 4){
            bespeak_open_account.setVisibility(View.VISIBLE);
        }else{
            bespeak_open_account.setVisibility(View.INVISIBLE);
        }

        bespeak_open_account.setOnClickListener(this);

        userMainHelp.setOnClickListener(this);
        sys_msg_item.setOnClickListener(this);
        online_service.setOnClickListener(this);
        userMainFeedback.setOnClickListener(this);
        user_news_collection.setOnClickListener(this);
        userMainIcon.setOnClickListener(this);
        user_news_prize.setOnClickListener(this);
        user_score.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        isKeepEventBusInBackground = true;
        // Computes the first badge state during data setup; onTabSelected recomputes it each time
        // the tab is shown.
        refreshRedPoints();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called by MainActivity when the "mine" tab is shown: refreshes the user info and the red
     * dots.
     */
    public void onTabSelected() {
        refreshUserInfo();
        refreshRedPoints();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Renders or fetches the profile once the view exists. refreshUserInfo returns at once
        // while isDataInitialized is false, so this call can do nothing on an early lifecycle
        // pass.
        refreshUserInfo();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to VdsAgent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {

            case R.id.chat_room://聊天室
                this.startActivity(new Intent(baseActivity, ChatRoomActivity.class));
                break;
            // The info container and the avatar icon both open UserInfoActivity for the current
            // user's id.
            case R.id.user_main_info_container:
                UserInfoActivity.start(baseActivity, application.getMyInfo().getUserId());
                break;
            case R.id.user_main_icon:
                UserInfoActivity.start(baseActivity, application.getMyInfo().getUserId());
                break;

            case R.id.contact_user://我的好友
                // Only non-visitors reach FriendActivity; for a visitor this branch starts nothing
                // itself.
                if (!JFUtils.isVisitor(baseActivity)) {
                    startActivity(new Intent(baseActivity, FriendActivity.class));
                }
                break;
            case R.id.stock_circle:
                // 股票圈
                FeedActivity2.start(baseActivity, "G", -1, application.getMyInfo().getUserId(), getString(R.string.stock_circle));
                break;
            case R.id.user_main_bond_service:
                // Users with a bound broker go to the upgrade check; the others are sent to the
                // binding flow.
                if (JFUtils.hasBoundBroker()) {
                    JFUtils.checkUserUpgrade((Activity) baseActivity);
                } else {
                    JFUtils.startBindBroker(baseActivity, false);
                }
                break;


            case R.id.recommend_friends://推荐好友
                String items = APIConfig.getNewsUrl();
                String url = APIConfig.joinUrl(items, "/webstatic/recommend/recommend_act.html");
                JFUserInfoVo info = application.getMyInfo();
                String channelId = info.getUserSourceChannelId();
                // An empty source channel falls back to "01". For user code 123 with no channel,
                // the query becomes ?sessionUserId=123&channelId=01&sessionId= followed by the
                // current session id.
                if (TextUtils.isEmpty(channelId)) {
                    channelId = "01";
                }
                url = url + "?sessionUserId=" + info.getUserCode() + "&channelId=" + channelId+"&sessionId="+JFApplication.getApplication().getSessionId();
                JFNewWebViewActivity.start(baseActivity, url);
                break;

            case R.id.action_item:
                String items4 = APIConfig.buildNewsUrl("/webstatic/activesCenter/index.html");
                // The activity-center page receives only the session id as a query parameter,
                // unlike the recommend page, which also gets the user code and channel.
                String url4 = items4 + "?sessionId=" + application.getSessionId();
                JFNewWebViewActivity.start(baseActivity, url4);
                break;
            case R.id.up_down_game:
                JFNewWebViewActivity.start(baseActivity, APIConfig.getGameHomeUrl());
                break;


            case R.id.user_main_help://帮助中心
                // Records the GD_HELP_LOOK flag before opening the help page, so the flag is set
                // even if the page then fails to load.
                ShareUtils.setFlag(baseActivity, "GD_HELP_LOOK");
                JFNewWebViewActivity.newsStart(getActivity(), APIConfig.buildNewsUrl("/webstatic/helpCenter1/help.html"), true);
                break;

            case R.id.sys_msg_item:
                // Clears the badge count before opening the message list, so the row shows no
                // count when the user comes back.
                sys_msg_item.setRpNum(0);
                startActivity(new Intent(baseActivity, SystemMessageActivity.class));
                break;

            case R.id.user_main_feedback://意见反馈
                startActivity(new Intent(baseActivity, UserFeedbackActivity.class));
                break;
            case R.id.online_service://在线客服
                // This page is built with buildBaseNewsUrl, not buildNewsUrl, and receives no
                // session or user parameters.
                JFNewWebViewActivity.start(baseActivity, APIConfig.buildBaseNewsUrl("/webstatic/9f/kf.html"), false,true);
                break;
            case R.id.user_news_prize:
                String urlPrice = APIConfig.joinUrl(APIConfig.getNewsUrl(), "/valbetor/active-center/index.html");
                // Unlike recommend_friends, the channel here is always the literal 1, whatever the
                // user's source channel is.
                String urlActive = urlPrice + "?sessionUserId=" + application.getMyInfo().getUserCode()+"&channelId=1&sessionId="+application.getSessionId();
                JFNewWebViewActivity.start(baseActivity, urlActive);
                break;
            case R.id.user_score://积分
                JFNewWebViewActivity.start(baseActivity, APIConfig.buildNewsUrl("/valbetor/integral-system/index.html"));
                break;
            case R.id.user_news_collection://资讯收藏
                startActivity(new Intent(baseActivity,FavorNewsActivity.class));

                break;
            case R.id.bespeak_open_account:
                //开立券商账户
                JFNewWebViewActivity.start(baseActivity, "https://bpm.broker.example:443/khbh5/#/witness/",false,false,false);
                break;
        }
    }


    /**
     * Recomputes the stock-circle and chat-room dots. On SettingItemView, setRedPoint(0) shows a
     * plain dot and -1 hides it. Nothing happens while application is null.
     */
    public void refreshRedPoints() {
        if (application == null)
            return;
        // The chat-room dot combines the IM SDK's unread message count with the group count held
        // in application.
        int unreadCount = HXSDKHelper.getInstance().getUnreadMessageCount();
        JFRedPointNumVo rpNums = application.getRedPointNum();

        // Any positive circle count shows the dot without a number; zero or a negative count hides
        // it.
        if (rpNums.circleMsgRpHolder.rpNum > 0) {
            stock_circle.setRedPoint(0);
        } else {
            stock_circle.setRedPoint(-1);
        }
        // For example, 0 unread messages plus 2 group messages gives 2, so the dot shows; 0 plus 0
        // hides it.
        if ((unreadCount + rpNums.imGroupMsgRpHolder.rpNum) > 0) {
            chat_room.setRedPoint(0);
        } else {
            chat_room.setRedPoint(-1);
        }
    }


    /**
     * Handles three event types. Sub type 0 is the success case in each; event type 259 passes any
     * other sub type and the event text to JFUtils.showError.
     */
    public void onEventMainThread(UserEvent event) {
        switch (event.eventType) {
            case 259:
                switch (event.eventSubType) {
                    case 0:
                        updateUserInfo();
                        break;

                    default:
                        JFUtils.showError(baseActivity, event.eventSubType, event.text);
                        break;
                }
                break;

            case 261:
                // The wait dialog is dismissed for every sub type of 261; only sub type 0 then
                // opens extraOne as a URL in WebViewActivity, with the bottom bar and is_js both
                // off.
                baseActivity.dismissWaitDialog();
                switch (event.eventSubType) {
                    case 0:
                        Intent intent = new Intent(baseActivity, WebViewActivity.class);
                        intent.putExtra("web_url", event.extraOne.toString());
                        intent.putExtra("show_bottom_bar", false);
                        intent.putExtra("is_js", false);
                        startActivity(intent);
                        break;
                }
                break;
            case 307:
                if (event.eventSubType == 0) {
                    // The contact badge equals the size of the delivered list; for example, 3
                    // items shows 3. A null result from CommonUtils.cast shows 0.
                    List<?> data = (List<?>) CommonUtils.cast(event.extraOne);
                    if (data != null) {
                        contact_user.setRpNum(data.size());
                    } else {
                        contact_user.setRpNum(0);
                    }
                }
        }
    }

    public void onEventMainThread(SystemMessageEvent event) {
        // The event's message type value is used directly as the badge count on the system-message
        // row.
        sys_msg_item.setRpNum(event.getMessageType());
    }

    public void refreshUserInfo() {
        if (!isDataInitialized) return;
        // Cached valid info is drawn at once. Otherwise only a fetch is started; the display
        // changes later only when an event handler calls updateUserInfo.
        if (application.isMyInfoValid()) {
            updateUserInfo();
        } else {
            UserManager.getInstance(baseActivity).fetchMyInfo();
        }
    }

    public void onEventMainThread(List<String> processEvents) {
        // Only a list of exactly three items triggers a re-render; the strings themselves are not
        // read.
        if (processEvents == null || processEvents.size() != 3) return;
        updateUserInfo();
    }

    private void updateUserInfo() {
        JFUserInfoVo info = application.getMyInfo();

        // The icon loads asynchronously. On success the bitmap is stored in the static
        // avatarBitmap, so the most recent load from any instance wins.
        ImageLoader.getInstance().displayImage(info.getUserIcon(), userMainIcon, displayOptions,
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        avatarBitmap = bitmap;
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
        setNickname(info.getNickname());
        // The yy_number string resource formats the user code into the second header line.
        userMainYyName.setText(getString(R.string.yy_number, info.getUserCode()));
        String accoutStr = JFApplication.getApplication().getMyInfo().getTrdAccount();
        // The trade-account and fund-account lines use GONE when empty, so they take no space, and
        // are made visible again whenever a value is present.
        if (TextUtils.isEmpty(accoutStr)) {
            user_trade_account.setVisibility(View.GONE);
        } else {
            user_trade_account.setText(getString(R.string.user_trade_account, accoutStr));
            user_trade_account.setVisibility(View.VISIBLE);
        }

        String accountMoney = JFApplication.getApplication().getMyInfo().getFundAccount();
        if(TextUtils.isEmpty(accountMoney)){
            user_money_account.setVisibility(View.GONE);
        }else{
            user_money_account.setText(getString(R.string.user_money_account, accountMoney));
            user_money_account.setVisibility(View.VISIBLE);
        }
        // Concatenating with an empty string turns the numeric sums into text; a bare int passed
        // to setText would be read as a string resource id.
        user_trade_attention.setText("" + info.getAttentionSum());
        user_trade_friend.setText("" + info.getFriendSum());
        user_trade_funs.setText("" + info.getCustomerCnt());
    }

    private void setNickname(String nickname) {
        userMainName.setText(nickname);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView; from here on the injected fields are null until
        // initViews injects again.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
            avatarBitmap.isRecycled();
        }
        // Clears the static reference, which is shared by every instance of this class, not just
        // this one.
        avatarBitmap = null;
    }



    @Override
    public void updateTheme() {
        super.updateTheme();
        // The header background comes from FINTECH_TAB_BG, and the name and the three counters
        // share one theme text color, so they switch together when the theme changes.
        int normalTxtBgId = themeManager.getThemeColor(getContext(), ThemeItems.FINTECH_TAB_BG);
        userMainInfoContainer.setBackgroundColor(normalTxtBgId);

        int ndLineColorId = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TEXT_COLOR_WHITE_BLACK);
        userMainName.setTextColor(ndLineColorId);
        user_trade_attention.setTextColor(ndLineColorId);
        user_trade_funs.setTextColor(ndLineColorId);
        user_trade_friend.setTextColor(ndLineColorId);
        // The arrow image and the divider color are also taken from the current theme, so they
        // follow theme changes like the text.
        imgInfo.setImageResource(themeManager.getThemeResId(getContext(), R.attr.user_info_right_arrow_img));
        line_user.setBackgroundColor(themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_LINE_COLOR));
    }

    /**
     * Static, so it outlives any single fragment; it is set by the avatar load callback and reset
     * to null in onDestroy.
     */
    public static Bitmap avatarBitmap;

}
