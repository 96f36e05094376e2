/*
 * Fragment for the signed-in user's personal center: a header with nickname, avatar, trade and
 * fund accounts and follow, fan and visit counts, a VIP banner, a set-password prompt, a
 * level-activation strip, and a list of entries that open routed pages, activities or web pages.
 * initView binds the views and makes this fragment the click listener; initData creates the
 * UserApi2 presenter, which reports back through the UserInfoView callbacks showUserInfo and
 * onUserStatusChanged. onResume redraws the name and avatar and asks for user info again, and
 * EventBus handlers reload it or toggle the password prompt. The VIP banner's amount text comes
 * from the presenter for VIP users, or from the mediaCode field, which loadMediaShow fills once
 * and later refresh calls reuse.
 */
package com.valbetor.usercenter.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.widget.AutoScaleTextView;
import com.valbetor.common.widget.SettingsItem;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.R;
import com.valbetor.android.valbetor.main.news.activity.FavorNewsActivity;
import com.valbetor.usercenter.activity.UserFeedbackActivity;
import com.valbetor.usercenter.activity.UserInfomationActivity;
import com.valbetor.usercenter.event.SystemMsgEvent;
import com.valbetor.usercenter.vo.GoldBeanVo;
import com.valbetor.usercenter.vo.UserInfoMoreVO;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.bean.VipInfo;
import com.valbetor.userserver.activity.ForgetPwdActivity;

import app.model3.TimedItem;
import app.model3.ToggleState;
import app.ui.AppUtils;
import app.ui.ViewAnimations;
import app.ui.DateUtils;
import app.ui.ToastHelper;
import app.ui.ImageLoader2;
import app.ui.UiUtils;
import app.usercenter.view.UserInfoView;
import app.user.request.UserApi2;
import app.user.UserSession;
import app.data.JsonRequestUtil;
import app.data.WebViewNavigator;
import app.account.callback.UserLoginController;
import app.thread.ThreadPoolManager;
import app.network.url.ApiUrls;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * One onClick dispatches on view id for most entries; the follow, fan and visit containers use
 * lambdas instead, and the UserInfoView callbacks are how the presenter delivers results back into
 * these views.
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener, UserInfoView {

    public ImageView userIcon;
    public SettingsItem stockService;
    public SettingsItem helpCenter;
    public SettingsItem feedBack;
    public SettingsItem onlineService;
    public SettingsItem likeNews;
    public SettingsItem goldenBeans;
    public SettingsItem bespeakOpenAccount;
    public SettingsItem activeZoom;
    public SettingsItem myIntegral;
    public SettingsItem myGrid;
    public AutoScaleTextView userName;
    public TextView tradeAccount;
    public TextView fundAccount;
    public TextView attentionCount;
    public TextView funsCount;
    public TextView friendCount;
    public TextView attentionLabel;
    public TextView funsLabel;
    public TextView friendLabel;
    public ImageView arrowImage;
    public View userInfoContainer;
    public View rootView;
    public TextView vipInfoText,vipTitle,vipText,vipButton;
    public TextView setPwdLayout;
    public LinearLayout vipInfoLayout;
    public ImageView vipIcon;
    /**
     * Created in initData; onResume and onAdviserEvent recreate it if it is still null, while
     * loadVipAmount skips its request when it is null.
     */
    public UserApi2 presenter;
    /**
     * Set to true only in loadMediaShow, when the server's is_show value is anything other than 1.
     */
    public boolean useAltMedia;
    /**
     * Empty until loadMediaShow succeeds; once filled, updateVipSection shows it directly instead
     * of sending another request.
     */
    public String mediaCode;
    /**
     * Read only by the golden-beans click: when it is null or getIs_exist() is 0, the click just
     * opens the page without clearing the badge.
     */
    public GoldBeanVo goldBeanVo;

    public RelativeLayout viewLevel;
    public TextView viewLevelClick;
    public SettingsItem invitationPinpinpin;
    public SettingsItem invitationPrize;
    public SettingsItem myQuotation;

    /**
     * openAttention, openFans and openVisit open the same routed message-info activity, differing
     * only in the PAGE extra; DATA always carries the current user's code.
     */
    private void openAttention(View view) {
        ARouter.getInstance().build("/find/MsgInfoActivity").withString("PAGE", "PAGE_ATTENTION").withString("DATA", UserSession.getUserInfo(activity).getUserCode()).navigation();
    }

    private void openFans(View v) {
        ARouter.getInstance().build("/find/MsgInfoActivity").withString("PAGE", "PAGE_FANS").withString("DATA", UserSession.getUserInfo(activity).getUserCode()).navigation();
    }

    private void openVisit(View view) {
        ARouter.getInstance().build("/find/MsgInfoActivity").withString("PAGE", "PAGE_VISIT").withString("DATA", UserSession.getUserInfo(activity).getUserCode()).navigation();
    }

    /**
     * Posted 300 ms after collapseHeight in onUserStatusChanged, so the strip becomes GONE once
     * collapsed and the next visibility check there sees the right state.
     */
    private void hideViewLevel(){
        viewLevel.setVisibility(View.GONE);
    }

    /**
     * Does nothing but hide the icon when the VIP feature is off; otherwise it expands the banner
     * from 0 to 65 dp and picks texts, icon, amount source and two link targets (button and whole
     * banner) by VIP status.
     */
    public final void updateVipSection() {
        if (UserSession.isVipEnabled(activity)) {
            ViewAnimations.animateHeight(vipInfoLayout, 0, UiUtils.dpToPx(65));

            VipInfo info = UserSession.getVipInfo();
            boolean vip = info.isVip();
            // Default target for a VIP user, where button and banner open the same page; the
            // non-VIP branch overwrites both values.
            String url = "https://pay.vip.example/valbetor/vip/index.html?source=huiyuanzhongxin#/vip-center";
            String centerUrl = url;
            if (vip) {
                vipButton.setText(R.string.vip_name_info_5);
                vipIcon.setImageResource(R.drawable.user_info_vip_2);
                vipTitle.setText("");
                vipText.setText(R.string.vip_name_title_3);
                // Asynchronous; the amount text only changes when the presenter's response
                // arrives, with isCenter true.
                loadVipAmount();
            } else {
                // A first-status of "0" sends both button and banner to the introduction page; any
                // other value, null included, gives the button and the banner different pages.
                String codeTemp = info.getFirstSts();
                // Reuses the code cached by an earlier loadMediaShow call; when it is still empty
                // the request runs and shows the text from its callback.
                if (!TextUtils.isEmpty(mediaCode)) {
                    showVipAmountText(mediaCode, false);
                }else {
                    loadMediaShow();
                }
                vipButton.setText(R.string.vip_name_info_4);
                vipTitle.setText(R.string.vip_name_title_1);
                vipText.setText(R.string.vip_name_title_2);
                if (TextUtils.equals("0", codeTemp)) {
                    centerUrl = "https://pay.vip.example/valbetor/vip/index.html?source=yindaoye#/introduction";
                    url = "https://pay.vip.example/valbetor/vip/index.html?source=yindaoye#/introduction";
                } else {
                    centerUrl = "https://pay.vip.example/valbetor/vip/index.html?firstSts=1#/";
                    url = "https://pay.vip.example/valbetor/vip/index.html?firstSts=1&source=yindaoye#/introduction";
                }
                vipIcon.setImageResource(R.drawable.vip_icon_g);
            }

            // Lambdas need effectively final values, and centerUrl and url may have been
            // reassigned above, so they are copied first.
            final String finalCenterUrl = centerUrl;
            vipButton.setOnClickListener(view -> WebViewNavigator.openUrl(finalCenterUrl));
            final String finalUrl = url;
            vipInfoLayout.setOnClickListener(v -> WebViewNavigator.openUrl(finalUrl));

        } else {
            // The banner layout itself is neither resized nor hidden here; only the icon
            // disappears.
            vipIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 显示会员会员总金额
     */
    public final void showVipAmountText(String aftSellSum2, boolean isCenter) {
        // An empty amount is shown as "0", so the sentence still reads complete.
        aftSellSum2 = AppUtils.isEmpty(aftSellSum2) ? "0" : aftSellSum2;
        // The amount is wrapped in a font tag so Html.fromHtml colors only the number, between a
        // prefix string and a suffix string; for example "12" renders as prefix, colored 12, then
        // the text_3 suffix.
        String vipTextVount = getString(R.string.vip_name_info_text_1) + "<font color='#954C0B'>" + aftSellSum2 + "</font>" + getString(R.string.vip_name_info_text_3);
        // isCenter swaps the prefix for the VIP-center wording (text_2 instead of text_1); the
        // suffix stays the same.
        if(isCenter) {
            vipTextVount = getString(R.string.vip_name_info_text_2) + "<font color='#954C0B'>" + aftSellSum2 + "</font>" + getString(R.string.vip_name_info_text_3);
        }
        vipInfoText.setText(Html.fromHtml(vipTextVount));
    }

    /**
     * Fetches the VIP user's total amount through the presenter; a JSON code of 0 with a "result"
     * object shows its "totalMoney" value, while any other code, a missing result, a parse
     * exception or an API error leaves the text unchanged.
     */
    public final void loadVipAmount() {
        if (null != presenter) {
            presenter.getVipUserInfo(activity, new HttpResponseListener<String>() {

                @Override
                public void onSuccess(String output) {
                    try {
                        JSONObject root = new JSONObject(output);
                        int code = root.optInt("code");
                        if (code == 0) {
                            JSONObject jsonObject = root.optJSONObject("result");
                            if (jsonObject != null) {
                                String aftSellSum2 = jsonObject.optString("totalMoney");
                                showVipAmountText(aftSellSum2, true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorCode(ApiException e) {
                }
            });
        }

    }

    /**
     * Routes to the shared web view activity with header, close button and back header enabled;
     * isGoback is passed through, true for the help center and false for online service.
     */
    public final void openWebView(String url, boolean isGoback) {
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", url)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .withBoolean("isGoback", isGoback)
                .navigation();

    }


    @Override
    public int getLayoutResource() {
        return R.layout.uc_center_fragment;
    }

    @Override
    public void initData() {

        // Must come before the calls below, which all go through this presenter; the same
        // findUserInfo arguments are reused in onResume and onAdviserEvent.
        presenter = new UserApi2(this);
        presenter.findUserInfo(activity,-1,412350414848L);
        // Its result arrives in onUserStatusChanged, which shows or hides the level-activation
        // strip.
        presenter.getUserLevelInfo(activity);
        showAccounts();
        // With no password set, the prompt expands from 0 to 32 dp; otherwise it is hidden.
        // onHasPwd applies the same rule when a ToggleState event arrives.
        if (!UserSession.hasPassword()) {
            ViewAnimations.animateHeight(setPwdLayout, 0, UiUtils.dpToPx(32));
        } else {
            setPwdLayout.setVisibility(View.GONE);
        }
        // Called after the prompt is already drawn from the cached state, so any later answer is
        // applied through onHasPwd.
        UserSession.requestPasswordState(activity);
    }


    @Override
    public void initView(View mRootView) {
        // Flag inherited from BaseFragment and turned on first; this fragment's @Subscribe methods
        // only get events if it is registered with EventBus.
        isNeedEventBus = true;
        userName = (AutoScaleTextView) mRootView.findViewById(R.id.user_main_name);
        tradeAccount = (TextView) mRootView.findViewById(R.id.trade_account);
        fundAccount = (TextView) mRootView.findViewById(R.id.fund_account);
        attentionCount = (TextView) mRootView.findViewById(R.id.user_trade_attention);
        funsCount = (TextView) mRootView.findViewById(R.id.user_trade_funs);
        friendCount = (TextView) mRootView.findViewById(R.id.user_trade_friend);
        userIcon = (ImageView) mRootView.findViewById(R.id.user_main_icon);
        userInfoContainer = mRootView.findViewById(R.id.user_main_info_container);
        userInfoContainer.setOnClickListener(this);
        attentionLabel = (TextView) mRootView.findViewById(R.id.tvAttentionLabel);
        funsLabel = (TextView) mRootView.findViewById(R.id.tvFunsLabel);
        friendLabel = (TextView) mRootView.findViewById(R.id.tvFriendLabel);
        arrowImage = (ImageView) mRootView.findViewById(R.id.user_info_img);
        rootView = mRootView.findViewById(R.id.root_view);
        stockService = (SettingsItem) mRootView.findViewById(R.id.stock_service);
        stockService.setOnClickListener(this);
        helpCenter = (SettingsItem) mRootView.findViewById(R.id.help_center);
        helpCenter.setOnClickListener(this);
        feedBack = (SettingsItem) mRootView.findViewById(R.id.feed_back);
        feedBack.setOnClickListener(this);
        onlineService = (SettingsItem) mRootView.findViewById(R.id.online_service);
        onlineService.setOnClickListener(this);
        likeNews = (SettingsItem) mRootView.findViewById(R.id.like_news);
        likeNews.setOnClickListener(this);
        goldenBeans = (SettingsItem) mRootView.findViewById(R.id.golden_beans);
        goldenBeans.setOnClickListener(this);
        setPwdLayout = (TextView) mRootView.findViewById(R.id.tv_setpwd_layout);
        setPwdLayout.setOnClickListener(this);
        bespeakOpenAccount = mRootView.findViewById(R.id.bespeak_open_account);
        // The open-account entry is visible only for user type 4 and hidden for every other type.
        int userType = UserSession.getUserInfo(activity).getuType();
        if(userType == 4){
            bespeakOpenAccount.setVisibility(View.VISIBLE);
        }else {
            bespeakOpenAccount.setVisibility(View.GONE);
        }
        bespeakOpenAccount.setOnClickListener(this);
        activeZoom = (SettingsItem) mRootView.findViewById(R.id.active_zoom);
        activeZoom.setOnClickListener(this);
        myIntegral = (SettingsItem) mRootView.findViewById(R.id.my_integral);
        myIntegral.setOnClickListener(this);
        myGrid = (SettingsItem) mRootView.findViewById(R.id.my_grid);
        myGrid.setOnClickListener(this);

        vipInfoLayout = (LinearLayout) mRootView.findViewById(R.id.ll_vip_info);
        vipInfoText = (TextView) mRootView.findViewById(R.id.tv_vip_info);
        vipTitle = (TextView) mRootView.findViewById(R.id.tv_vip_title);
        vipText = (TextView) mRootView.findViewById(R.id.tv_vip_text);
        vipButton = (TextView) mRootView.findViewById(R.id.tv_vip_btn);
        vipIcon = (ImageView) mRootView.findViewById(R.id.iv_vip_icon);

        viewLevel = (RelativeLayout) mRootView.findViewById(R.id.view_level);
        viewLevelClick = (TextView) mRootView.findViewById(R.id.view_level_click);
        viewLevelClick.setOnClickListener(this);

        invitationPrize=(SettingsItem)mRootView.findViewById(R.id.invitation_prize);
        myQuotation=(SettingsItem)mRootView.findViewById(R.id.my_quotation);
        invitationPinpinpin = (SettingsItem)mRootView.findViewById(R.id.invitation_pinpinpin);
        invitationPrize.setOnClickListener(this);
        myQuotation.setOnClickListener(this);
        invitationPinpinpin.setOnClickListener(this);




        // These views are registered with the same dispatcher; onClick acts only on ids it has a
        // branch for.
        mRootView.findViewById(R.id.address_book).setOnClickListener(this);
        mRootView.findViewById(R.id.stock_circle).setOnClickListener(this);
        mRootView.findViewById(R.id.chat_room).setOnClickListener(this);
        mRootView.findViewById(R.id.active_zoom).setOnClickListener(this);
        mRootView.findViewById(R.id.recommend_friend).setOnClickListener(this);
        // Follow, fan and visit containers bypass onClick and call the routed openers directly.
        mRootView.findViewById(R.id.ll_attention).setOnClickListener(view -> openAttention(view));
        mRootView.findViewById(R.id.ll_fans).setOnClickListener(view -> openFans(view));
        mRootView.findViewById(R.id.ll_visit).setOnClickListener(view -> openVisit(view));
    }

    /**
     * Only rows 255 and 15 trigger a user-info reload; any other row is ignored. The presenter is
     * created here if the event arrives before initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdviserEvent(TimedItem event) {
        int action = event.row;
        if (action == 255 || action == 15) {
            if(presenter == null){
                presenter = new UserApi2(this);
            }
            presenter.findUserInfo(activity,-1,412350414848L);
        }
    }
    @Override
    public void onClick(View v) {
        // Each id maps to one action; ids without a branch fall through with no effect.
        int id = v.getId();
        //点击整个头部
        if (id == R.id.user_main_info_container) {
            ARouter.getInstance().build("/find/UserInfoActivity").withLong("user_id", UserSession.getUserId(activity)).navigation();
            //点击股票服务商
        } else if (id == R.id.stock_service) {
            openStockService();
            //点击意见反馈
        } else if (id == R.id.feed_back) {
            openFeedback();
            //点击在线客服
        } else if (id == R.id.online_service) {
            openOnlineService();
            //点击微赞
        } else if (id == R.id.like_news) {
            openFavorNews();
        } else if (id == R.id.help_center) {
            //点击帮助中心
            openHelpCenter();
        } else if (id == R.id.active_zoom) {
            // The session id is appended as the only query parameter, so the web page can identify
            // the user.
            WebViewNavigator.openUrl(ApiUrls.getH5Url("/webstatic/activesCenter/index.html") + "?" + "sessionId=" + UserSession.getSessionId(activity));
        } else if (id == R.id.golden_beans) {
            // When a gold-bean red envelope exists, the description and badge are cleared locally
            // and the read is reported with its id; the page is opened in every case.
            if (goldBeanVo != null && goldBeanVo.getIs_exist() > 0) {
                goldenBeans.setDesc("");
                goldenBeans.setRpNumEmpty(0);
                sendGoldRedRead(goldBeanVo.getId());
            }
            WebViewNavigator.openUrl(ApiUrls.getH5Url("/valbetor/golden-bean/index.html"));
        } else if (id == R.id.bespeak_open_account) {
            // Same header flags as openWebView but with no isGoback extra.
            ARouter.getInstance().build("/oa/JFWebViewActivity")
                    .withString("webUrl", "https://bpm.partner.example:443/khbh5/#/witness/")
                    .withBoolean("isNeedHeader", true)
                    .withBoolean("isCloseBtn", true)
                    .withBoolean("backHeader", true)
                    .navigation();
        }else if (id == R.id.my_integral) {
            WebViewNavigator.openUrl(ApiUrls.getH5Url("/valbetor/integral-system/index.html"));
        } else if (id == R.id.my_grid) {
            // Query string carries sessionUserId, a fixed channelId of 1 and sessionId, in that
            // order.
            String url = ApiUrls.getH5Url("/valbetor/active-center/index.html") + "?" + "sessionUserId=" + UserSession.getUserInfo(activity).getUserCode()+"&channelId=1" + "&sessionId=" + UserSession.getSessionId(activity);
            WebViewNavigator.openUrl(url);
        } else if (id == R.id.invitation_prize) {
            // Both invitation entries open the same page with the same channelId.
            WebViewNavigator.openUrl(ApiUrls.getH5Url("/valbetor/active/2019/official-friends-invite/index.html?channelId=666"));
        } else if (id == R.id.invitation_pinpinpin) {
            WebViewNavigator.openUrl(ApiUrls.getH5Url("/valbetor/active/2019/official-friends-invite/index.html?channelId=666"));
        } else if (id == R.id.tv_setpwd_layout) {
            // Reuses the forgot-password screen, with Extra_is_SetPwd true telling it to set a
            // password.
            Intent intent = new Intent(activity, ForgetPwdActivity.class);
            intent.putExtra("Extra_is_SetPwd", true);
            activity.startActivity(intent);
        } else if (id == R.id.my_quotation) {
            UserInfomationActivity.start(activity, "MyQuotationFragment");
        } else if (id == R.id.view_level_click) {
            // The dialog is dismissed first in both callbacks, so it closes whether the request
            // succeeds or fails.
            showProgressDialog();
            presenter.requestActivateLevel(activity, new HttpResponseListener<String>() {
                @Override
                public void onErrorCode(ApiException e) {
                    dismisProgressDialog();
                    ToastHelper.showToastText(activity,e.getDisplayMessage());
                }

                @Override
                public void onSuccess(String input) {
                    dismisProgressDialog();
                    try {
                        JSONObject json = new JSONObject(input);
                        int code = json.optInt("code");
                        // On code 0 the level info is reloaded, which lets onUserStatusChanged
                        // collapse or keep the strip, and the stored user info is fetched again;
                        // any other code shows the server's message. A parse exception only prints
                        // its trace.
                        if (code == 0) {
                            presenter.getUserLevelInfo(activity);
                            UserLoginController userLoginController = new UserLoginController(null);
                            userLoginController.fetchUserInfoDefault(activity, 412351430655L);
                        } else {
                            ToastHelper.showToastText(activity,json.optString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHasPwd(ToggleState mHasPwd) {
        // A false state means no password yet: expand the prompt from 0 to 32 dp; true hides it.
        if (!mHasPwd.getEnabled()) {
            ViewAnimations.animateHeight(setPwdLayout, 0, UiUtils.dpToPx(32));
        } else {
            setPwdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Name rules: an empty nickname shows the formatted account string alone; a nickname
        // already containing the user code is shown as is; otherwise, for nickname "Tom", the text
        // becomes "Tom(" plus the formatted account string plus ")".
        JFUserInfoVo user = UserSession.getUserInfo(activity);
        String nickName = user.getNickname();
        userName.setTextSize(16);
        if (TextUtils.isEmpty(nickName)) {
            userName.setText(getString(R.string.uc_benben_account, user.getUserCode()));
        } else if (nickName.contains(user.getUserCode())) {
            userName.setText(nickName);
        } else {
            nickName += "(" + getString(R.string.uc_benben_account, user.getUserCode()) + ")";
            userName.setText(nickName);
        }
        // The bitmap is loaded on the background executor and applied through the main executor,
        // since views must be touched on the main thread.
        ThreadPoolManager.getInstance().getBackgroundExecutor().execute(() -> loadUserIcon());
        if(presenter == null){
            presenter = new UserApi2(this);
        }
        // Requested on every resume, so counts reflect changes made on other screens.
        presenter.findUserInfo(activity, -1, 412350414848L);

    }


    private void loadUserIcon() {
        final Bitmap bitmap = ImageLoader2.loadBitmap(activity, UserSession.getUserInfo(activity).getUserIcon(), R.drawable.com_ic_default_header);
        ThreadPoolManager.getInstance().getMainExecutor().execute(() -> showUserIcon(bitmap));
    }

    /**
     * A null bitmap falls back to the default header drawable, but BaseApplication.USER_BITMAP is
     * still set to null in that case.
     */
    private void showUserIcon(Bitmap bitmap) {
        if (bitmap == null) {
            userIcon.setImageResource(R.drawable.com_ic_default_header);
        } else {
            userIcon.setImageBitmap(bitmap);
        }
        BaseApplication.USER_BITMAP = bitmap;
    }


    /**
     * Posts the session id and red-envelope id to mark the gold red envelope as read; both the
     * response and errors are ignored, and the badge has already been cleared by the caller either
     * way.
     */
    public final void sendGoldRedRead(int id) {
        JSONObject root = new JSONObject();
        JsonRequestUtil.putString(root, "sessionId", UserSession.getSessionId(activity));
        JsonRequestUtil.putInt(root, "redEnvelopeId", id);
        JSONObject param = JsonRequestUtil.buildParams(root);

        HttpServer.getInstance().post(ApiUrls.getGoldUrl("/gold_api/unReadGoldRed"), param, new HttpResponseListener<GoldBeanVo>() {
            @Override
            public void onSuccess(GoldBeanVo dataModel) {

            }

            @Override
            public void onErrorCode(ApiException e) {
            }
        });
    }

    public final void openFeedback() {
        startActivity(new Intent(activity, UserFeedbackActivity.class));
    }

    public final void openHelpCenter() {
        openWebView(ApiUrls.getH5Url("/webstatic/helpCenter1/help.html"), true);
    }

    @Override
    public void refresh() {
        // The VIP banner is redrawn first, so it updates even when the quotation part below
        // returns early.
        updateVipSection();
        JFUserInfoVo user = UserSession.getUserInfo(activity);
        if (UserSession.hasHkQuotation(activity)) {
            // With no quotation record the method returns and the entry's description is left
            // unchanged.
            if (user.getEf07000001VO() == null)
                return;
            // The end date is converted from "yyyy-MM-dd HH:mm:ss" to "yyyy/MM/dd" before it is
            // put into the description string.
            if (!TextUtils.isEmpty(user.getEf07000001VO().getHkEdate())) {
                myQuotation
                        .setDesc(
                                getString(R.string.user_my_quotation_less_date_1,
                                        DateUtils.reformatDate(
                                                user.getEf07000001VO()
                                                        .getHkEdate(),
                                                "yyyy-MM-dd HH:mm:ss",
                                                "yyyy/MM/dd")));
            }
        }


    }

    public final void openFavorNews() {
        startActivity(new Intent(activity, FavorNewsActivity.class));
    }

    public final void openOnlineService() {
        openWebView(ApiUrls.getH5Url("/webstatic/9f/kf.html"), false);
    }


    /**
     * Users with a trade account go to the routed service page showing JFServiceFragment; others
     * get the open-account web page with back navigation enabled.
     */
    public final void openStockService() {
        if (UserSession.hasTradeAccount(activity)) {
            ARouter.getInstance().build("/quo/TradInfoActivity").withString("PAGE", "JFServiceFragment").navigation();
        } else {
            openWebView(ApiUrls.getOpenAccountUrl(false, "证券服务"), true);
        }
    }

    @Override
    public void updateTheme() {
        // Colors come from fields on BaseFragment for the current theme; titles use titleColor and
        // labels subColor.
        userName.setTextColor(titleColor);
        tradeAccount.setTextColor(subColor);
        fundAccount.setTextColor(subColor);
        attentionCount.setTextColor(titleColor);
        attentionLabel.setTextColor(subColor);
        funsCount.setTextColor(titleColor);
        funsLabel.setTextColor(subColor);
        friendCount.setTextColor(titleColor);
        friendLabel.setTextColor(subColor);
        userInfoContainer.setBackgroundColor(foregroundColor);
        userInfoContainer.setBackgroundColor(foregroundColor);
        arrowImage.setImageResource(rightArrowRes);
        rootView.setBackgroundColor(bgColor);
        stockService.applyTheme();
        helpCenter.applyTheme();
        feedBack.applyTheme();
        onlineService.applyTheme();
        likeNews.applyTheme();
        goldenBeans.applyTheme();
        bespeakOpenAccount.applyTheme();
        activeZoom.applyTheme();
        myIntegral.applyTheme();
        myGrid.applyTheme();
        invitationPrize.applyTheme();
        invitationPinpinpin.applyTheme();
        myQuotation.applyTheme();
        // Each entry's left icon is resolved from a theme attribute for the active theme, so icons
        // change with theme switches.
        int stockServiceId = themeManager.getAttrResId(activity, R.attr.stock_service, UiUtils.getThemeResIdFor(themeManager));
        int helpCenterId = themeManager.getAttrResId(activity, R.attr.help_center, UiUtils.getThemeResIdFor(themeManager));
        int onlineServiceId = themeManager.getAttrResId(activity, R.attr.online_service, UiUtils.getThemeResIdFor(themeManager));
        int likeNewsId = themeManager.getAttrResId(activity, R.attr.like_news, UiUtils.getThemeResIdFor(themeManager));
        int activeZoomId = themeManager.getAttrResId(activity, R.attr.active_zoom, UiUtils.getThemeResIdFor(themeManager));
        int myIntegralId = themeManager.getAttrResId(activity, R.attr.my_integral, UiUtils.getThemeResIdFor(themeManager));
        int myGridId = themeManager.getAttrResId(activity, R.attr.my_grid, UiUtils.getThemeResIdFor(themeManager));
        int invitationPrizeId = themeManager.getAttrResId(activity, R.attr.invitation_prize, UiUtils.getThemeResIdFor(themeManager));
        int myQuotationId = themeManager.getAttrResId(activity, R.attr.my_quotation, UiUtils.getThemeResIdFor(themeManager));
        int invitationPinpinpinId = themeManager.getAttrResId(activity, R.attr.my_quotation, UiUtils.getThemeResIdFor(themeManager));
        stockService.setLeftImgIcon(stockServiceId);
        helpCenter.setLeftImgIcon(helpCenterId);
        onlineService.setLeftImgIcon(onlineServiceId);
        likeNews.setLeftImgIcon(likeNewsId);
        activeZoom.setLeftImgIcon(activeZoomId);
        myIntegral.setLeftImgIcon(myIntegralId);
        myGrid.setLeftImgIcon(myGridId);
        invitationPrize.setLeftImgIcon(invitationPrizeId);
        myQuotation.setLeftImgIcon(myQuotationId);
        invitationPinpinpin.setLeftImgIcon(invitationPinpinpinId);

        rootView.findViewById(R.id.ll_items).setBackgroundColor(foregroundColor);
        rootView.findViewById(R.id.line_111).setBackgroundColor(lineColor);
        rootView.findViewById(R.id.line_222).setBackgroundColor(lineColor);
        rootView.findViewById(R.id.line_333).setBackgroundColor(lineColor);
        rootView.findViewById(R.id.line_444).setBackgroundColor(lineColor);
        rootView.findViewById(R.id.line_555).setBackgroundColor(lineColor);
        rootView.findViewById(R.id.line_666).setBackgroundColor(lineColor);
        rootView.findViewById(R.id.line_888).setBackgroundColor(lineColor);

        rootView.findViewById(R.id.line_1111).setBackgroundColor(bgColor);
        rootView.findViewById(R.id.line_2222).setBackgroundColor(bgColor);

        // Arrow drawable for the current theme, used only by the dark-theme branch below.
        int rightArrow = this.themeManager.getAttrResId(this.getContext(), com.valbetor.common.R.attr.com_ic_right_arrow, UiUtils.getThemeResIdFor(this.themeManager));
        viewLevel.setBackgroundColor(themeManager.getAttrColor(activity, R.attr.half_yellow, UiUtils.getThemeResIdFor(themeManager)));
        // The black theme gets a dark prompt background, white text and the theme's arrow; every
        // other theme uses a fixed light background, the main text color and an orange arrow.
        if (UiUtils.getThemeResIdFor(themeManager) == R.style.Com_Black_Theme) {
            setPwdLayout.setBackgroundColor(Color.parseColor("#153452"));
            setPwdLayout.setTextColor(getResources().getColor(R.color.white));
            setPwdLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightArrow, 0);
        } else {
            setPwdLayout.setBackgroundColor(Color.parseColor("#FFF2E2"));
            setPwdLayout.setTextColor(getResources().getColor(R.color.com_main_b_color));
            setPwdLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arr_right_orange, 0);
        }

    }

    @Override
    public void showUserInfo(UserInfoMoreVO userInfoMoreVO) {
        // The counts map as: attention to getAttentionSum, friend to getVisitNum, fans to
        // getCustomerCnt.
        attentionCount.setText(String.valueOf(userInfoMoreVO.getUserRegInfo().getAttentionSum()));
        friendCount.setText(String.valueOf(userInfoMoreVO.getUserRegInfo().getVisitNum()));
        funsCount.setText(String.valueOf(userInfoMoreVO.getUserRegInfo().getCustomerCnt()));
    }

    @Override
    public void onBlockStateChanged(UserInfoMoreVO userInfoMoreVO, JFUserInfoVo jfUserInfoVo) {

    }

    @Override
    public void onUserStatusChanged(int currentLevel) {
        // Level 1 expands the strip from 0 to 37 dp only if it is GONE; any other level collapses
        // it and hides it after 300 ms only if it is VISIBLE. The checks keep repeated calls from
        // replaying animations.
        if(1 == currentLevel){
            if(viewLevel.getVisibility() == View.GONE){
                viewLevel.setVisibility(View.VISIBLE);
                ViewAnimations.animateHeight(viewLevel, 0, UiUtils.dpToPx(37));
            }

        }else{
            if(viewLevel.getVisibility() == View.VISIBLE){
                ViewAnimations.collapseHeight(viewLevel);
                UiUtils.postDelayed(this::hideViewLevel,300);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPointEvent(SystemMsgEvent event) {
    }

    /**
     * Empty account values leave each text view as the layout set it; present values are shown
     * through format strings.
     */
    public final void showAccounts() {
        JFUserInfoVo user = UserSession.getUserInfo(activity);
        if (!AppUtils.isEmpty(user.getTrdAccount())) {
            tradeAccount.setText(getString(R.string.uc_trade_account, user.getTrdAccount()));
        }
        if (!AppUtils.isEmpty(user.getFundAccount())) {
            fundAccount.setText(getString(R.string.uc_money_account, user.getFundAccount()));
        }
    }

    /**
     * Asks the server, with session params, whether to show media; a JSON code of 0 stores one
     * code for an is_show of 1 and another (and sets useAltMedia) for any other value, where a
     * missing is_show counts as 0.
     */
    public final void loadMediaShow() {
        JSONObject param = new JSONObject();
        String sessionId = UserSession.getSessionId(activity);
        param = JsonRequestUtil.buildSessionParams(param, sessionId);
        HttpServer.getInstance().post(ApiUrls.getUserUrl("/user_api/is_media_show"), param, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String output) {
                try {
                    JSONObject json = new JSONObject(output);
                    int code = json.optInt("code");
                    // A non-zero code returns before the banner text is set, leaving mediaCode as
                    // it was.
                    if (code != 0) {
                        return;
                    }else {
                        final JSONObject jsonResult = json.optJSONObject("result");
                        final int isShow=jsonResult.optInt("is_show", 0);
                        if (isShow==1){
                            mediaCode="12048";
                        }else {
                            mediaCode="17784";
                            useAltMedia=true;
                        }
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
                // Runs after a successful parse and also after a caught exception, showing
                // whatever mediaCode holds with the non-center wording.
                showVipAmountText(mediaCode,false);
            }

            @Override
            public void onErrorCode(ApiException e) {

            }
        });
    }

}
