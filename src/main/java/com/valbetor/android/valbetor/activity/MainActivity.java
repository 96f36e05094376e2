/*
 * Runs the app's main screen: five bottom menu buttons select pages 0 (market), 1 (news), 2
 * (trade), 3 (discover) and 4 (user), and currentPage records which one is active. applyPage sets
 * the menu selection and title bar for a page, and switchTab and switchPage also move currentPage;
 * only pages 3 and 4 get fragments, created lazily by showFragment. Launch extras, deep links and
 * new intents go through initData, onResume and handleIntentJump. EventBus subscribers react to
 * red-point, trade, user, push and dialog events. Gesture-lock checks, daily update checks,
 * storage and phone permissions, VIP loading, trade-notice dialogs and the double-back exit are
 * handled here too.
 */
package com.valbetor.android.valbetor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.tpns.PageUtils;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.widget.MenuButton;
import com.valbetor.find.activity.FeedDetailActivity;
import com.valbetor.find.fragment.FindFragment;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.msg.activity.MessageActivity;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.quolib.activity.StockSearchActivity;
import com.valbetor.usercenter.activity.setting.SettingsActivity;
import com.valbetor.usercenter.activity.setting.ValidateGesturalActivity;
import com.valbetor.usercenter.event.SystemMsgEvent;
import com.valbetor.usercenter.fragment.UserCenterFragment;
import com.valbetor.usercenter.vo.TradeNoticeVo;
import com.valbetor.userlib.bean.ImageCodeVo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.bean.VipInfo;
import com.valbetor.userlib.bean.comm.JFRedPointNumVo;
import com.valbetor.userlib.event.PushMsgEvent;
import com.valbetor.userlib.event.UserEvent;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.vo.register.VerifyPhoneVo;

import f.d.a.a.b.f_2;
import app.callback5.EventCallback;
import app.permission3.PermissionUtils2;
import app.home.popup.HomePopupPresenter;
import app.common.util.DeepLinkUtils;
import app.common.util.ThemeHelper;
import app.core.common.event.DialogEvent;
import app.model3.EmptyResult;
import app.model3.EmptyVo;
import app.ui.ActivityStack;
import app.ui.AppUtils;
import app.ui.EventBusUtils;
import app.ui.GsonHolder;
import app.ui.LogUtil;
import app.ui.SpHelper;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.dialog2.CenterPopDialog;
import app.dialog2.NotesPopDialog;
import app.dialog2.PermissionDialog;
import app.core.common.view.event.CloseEvent;
import app.core.common.view.event.EmptyEvent;
import app.core.common.view.event.MiscEvent;
import app.core.quote.group.JFOptionGroupManager;
import app.model.group.BaseItemInfo;
import app.model.group.GroupItemInfo;
import app.broker.SocketManager;
import app.quote.support.UrlBuilder;
import app.quote.support.MarketSubscribeApi;
import app.trade.data.IntHolder;
import app.core.trade.event.TradeEvent;
import app.data.message.MessageDbHelper;
import app.user.request.TradeNoticePresenter;
import app.usercenter.view.TradeNoticeView;
import app.user.UserSession;
import app.data.RedPointUtil;
import app.account.callback.GlobalConfigLoader;
import app.account.callback.UserLoginController;
import app.login.view.PhoneVerifyView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/app/MainActivity")
@RuntimePermissions
public class MainActivity extends BaseTitleActivity implements View.OnClickListener, EventCallback, TradeNoticeView {

    /**
     * Page indices follow onClick: 0 market, 1 news, 2 trade, 3 discover, 4 user. onResume can
     * briefly hold a raw "page" extra such as 305 here before it settles on a real page.
     */
    public int currentPage = 0;
    /**
     * Keyed by fragment tag ("tag_find", "tag_user"). showFragment hides every entry except the
     * requested one, so each fragment placed here is shown or hidden through this map.
     */
    public Map<String, Fragment> fragments = new HashMap<>();
    public FragmentManager fragmentManager;

    public MenuButton marketButton;
    public MenuButton tradeButton;
    public MenuButton newsButton;
    public MenuButton discoverButton;
    public MenuButton userButton;
    public View bottomBar;
    public View bottomDivider;

    /**
     * Time in ms of the last back press that did not exit; onKeyDown compares new presses against
     * it.
     */
    public long lastBackPressTime = 0;

    /**
     * Loaded lazily on the first startRotateAnimation call and then reused for every later spin.
     */
    public Animation rotateAnimation;

    /**
     * Created in initView and detached in onDestroy. Most callers use it without a null check, so
     * they depend on initView having already run; onPushEvent is the exception.
     */
    public HomePopupPresenter updateHelper;
    public GlobalConfigLoader startupHelper;
    public TradeNoticePresenter tradeNoticeHelper;
    /**
     * Filled by showTradeNotice before the first notice dialog opens, and read by
     * showTradeNoticeReadDialog when the user chooses to read it.
     */
    public TradeNoticeVo.Statement tradeNotice;
    public boolean exiting = false;
    /**
     * Only markPhoneStateChecked sets this, and only to true; nothing in this class resets it.
     */
    public boolean phoneStateChecked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme value 2 selects the com_page_b_bg window colour. Every other theme value falls
        // back to com_page_w_bg.
        if (themeManager.getTheme() == 2) {
            getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.com_page_b_bg)));
        } else {
            getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.com_page_w_bg)));
        }
        // The network receiver is registered only when the application is a JFApplication.
        // onDestroy unregisters it under the same check, so the two calls stay paired.
        if (this.getApplication() instanceof JFApplication) {
            ((JFApplication) this.getApplication()).registerNetworkReceiver();
        }
        AppUtils.setAppFlag(false);
        UserSession.checkPwd(mActivity);
        // VIP info is loaded once at creation. It loads again when switching to the user tab and
        // in onPostResume while page 4 is showing.
        loadVipInfo();
        reportPushRegistrationId();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keep the fragment manager from restoring stale fragments.
        outState.putParcelable("android:support:fragments", null);
        outState.putParcelable("androidx:fragment", null);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Setting this to true makes the first checkGestureLock after creation open the gesture
        // screen, if a gesture password is stored, without looking at background time.
        needGestureCheck = true;
        UserSession.setContractSigned(false);
        registerEventBus();
        updateHelper = new HomePopupPresenter(this);
        updateHelper.fetchFunctionWhiteList(mActivity);
        updateHelper.fetchStrategyOrders(mActivity);
        startupHelper = new GlobalConfigLoader();
        fragmentManager = getSupportFragmentManager();
        bottomBar = findViewById(R.id.bottom_bar);
        bottomDivider = findViewById(R.id.bottom_divider);

        newsButton = (MenuButton) findViewById(R.id.menu_news);
        newsButton.setOnClickListener(MainActivity.this);

        tradeButton = (MenuButton) findViewById(R.id.menu_trade);
        tradeButton.setOnClickListener(MainActivity.this);

        marketButton = (MenuButton) findViewById(R.id.menu_market);
        marketButton.setOnClickListener(MainActivity.this);

        discoverButton = (MenuButton) findViewById(R.id.menu_discover);
        discoverButton.setOnClickListener(MainActivity.this);

        userButton = (MenuButton) findViewById(R.id.menu_user);
        userButton.setOnClickListener(MainActivity.this);

        // With currentPage still 0, this only selects the market button and hides the title views.
        // No fragment is shown, because switchTab is not called here.
        applyPage(currentPage);
        updateTradeLabel(UserSession.hasTradeAccount(this));
        titleBar.setLeftAreaHidden(true);

        // The guide is deferred through UiUtils.postBackground rather than built during initView.
        UiUtils.postBackground(() -> showGuide());
    }

    /**
     * Returns at once unless AppUtils.shouldShowGuide is true. initData uses the same check to
     * choose between posting a sticky GroupItemInfo and starting the phone-permission check, so
     * the guide and that permission flow are not started on the same launch.
     */
    public final void showGuide() {
        if (!AppUtils.shouldShowGuide(mActivity)) {
            return;
        }
        f.d.a.a.a_2.a(this).d("MainActivity").b(true).e(10)
                .a(f.d.a.a.e.a_2.l().m(false).n(R.layout.view_guide_main_page, R.id.btn_confirm)
                        .o((view, controller) -> {
                            // The close icon on the first guide page calls controller.k() and
                            // posts a sticky EmptyVo. onEmptyEvent(EmptyVo) in this class receives
                            // it and passes it on to AppUtils.handleGuideClosed.
                            ImageView ivClose = view.findViewById(R.id.iv_close);
                            ivClose.setOnClickListener(v -> {
                                controller.k();
                                EventBusUtils.postSticky(new EmptyVo());
                            });
                        }))
                .a(f.d.a.a.e.a_2.l().m(false).n(R.layout.view_guide_main_page_1)
                        .o((view, controller) -> {
                            setupGuideViews(view, controller);
                        }))
                .f();
    }

    /**
     * Wires both tappable areas of the second guide page. The btn_view row and the card get
     * handlers that behave identically.
     */
    private void setupGuideViews(View view, f_2 controller) {
        LinearLayout llt_view = view.findViewById(R.id.btn_view);
        CardView cardView = view.findViewById(R.id.card);
        llt_view.setOnClickListener(v -> onGuideSearchClick(controller, v));
        cardView.setOnClickListener(v -> onGuideCardClick(controller, v));
    }

    /**
     * Opens stock search for the "HK" market before calling controller.k(). onGuideCardClick does
     * exactly the same.
     */
    private void onGuideSearchClick(f_2 controller, View v) {
        StockSearchActivity.start(mActivity, "HK");
        controller.k();
    }

    private void onGuideCardClick(f_2 controller, View v) {
        StockSearchActivity.start(mActivity, "HK");
        controller.k();
    }

    /**
     * Wraps the page number in an IntHolder and passes it to q.b.a.f_2.d().m. Both of this
     * method's callers pass 1.
     */
    public final void sendPageEvent(int page) {
        IntHolder intHolder = new IntHolder();
        intHolder.setValue(page);
        q.b.a.f_2.d().m(intHolder);
    }

    /**
     * Hides every other tagged fragment, then either adds a new instance or shows or re-adds the
     * stored one. A new instance comes from fragClz.newInstance(), so the class needs a public
     * no-argument constructor. commitAllowingStateLoss lets a commit after state saving go through
     * instead of throwing. Any exception is swallowed, so a failed creation leaves the map
     * unchanged and no fragment shown. Example: asking for "tag_user" while only "tag_find" exists
     * hides tag_find, creates a UserCenterFragment and stores it under "tag_user".
     */
    public final <T> void showFragment(String s, Class<T> fragClz) {
        try {
            Fragment frag = fragments.get(s);
            FragmentTransaction ft = fragmentManager.beginTransaction();

            // The hide loop runs before the new fragment is stored in the map, so the fragment
            // being shown is never among those hidden.
            for (String fragTag : fragments.keySet()) {
                if (!fragTag.equals(s))
                    ft.hide(fragments.get(fragTag));
            }

            if (null == frag) {
                // A class that is not a Fragment fails this cast with a ClassCastException, which
                // the empty catch absorbs.
                frag = (Fragment) fragClz.newInstance();
                ft.add(R.id.frags_container, frag, s).commitAllowingStateLoss();
                fragments.put(s, frag);
            } else {
                if (frag.isAdded()) {
                    ft.show(frag).commitAllowingStateLoss();
                    getSupportFragmentManager().executePendingTransactions();
                } else {
                    ft.add(R.id.frags_container, frag, s).commitAllowingStateLoss();
                    getSupportFragmentManager().executePendingTransactions();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Chooses trade_label when the user has a trade account and open_account otherwise.
     * updateTheme can still overwrite this text with find_cheap_for_open_account when there is no
     * account.
     */
    public final void updateTradeLabel(boolean hasTradeAccount) {
        int label = hasTradeAccount ? R.string.trade_label : R.string.open_account;
        tradeButton.setTxt(label);
    }

    @Override
    public void initData() {
        // An is_clear_group extra set to true makes the option-group manager clear its data and
        // reload.
        if (getIntent() != null &&
                getIntent().getBooleanExtra("is_clear_group", false)) {
            JFOptionGroupManager.getInstance().clearAndReload(this, true);
        }

        registAppToBackgroundBR();
        JFUserInfoVo user = UserSession.getUserInfo(this);
        // Runs before the null check below, so it also handles a missing user; see checkHkLive.
        checkHkLive(user);
        if (user != null) {
            // User info is refreshed from the server only when a cached user exists. The numeric
            // argument is passed through as written.
            new UserLoginController(null).fetchUserInfoDefault(this, 412351430655L);
        }
        // The popup-ad fetch starts 1000 ms later. The Handler binds to the looper of the thread
        // calling initData.
        new Handler().postDelayed(() -> runPermissionCheck(), 1000);
        // Clears the activity stack down to this activity, so screens opened before the main
        // screen are finished.
        ActivityStack.getInstance().finishActivitiesExcept(MainActivity.class);
        handleIntentJump();
        startupHelper.loadGlobalConfig(this);
        // When the guide will show, a sticky GroupItemInfo with index 4 is posted instead of
        // starting the phone-permission and update checks.
        if (AppUtils.shouldShowGuide(mActivity)) {
            BaseItemInfo itemInfo = new GroupItemInfo();
            itemInfo.setIndex(4);
            EventBusUtils.postSticky(itemInfo);
        } else {
            checkPhonePermission();
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        // Every icon is looked up again from the current theme. Each MenuButton is cleared before
        // its new image is set.
        titleBar.setRightBtnIcon(themeManager.getDrawable3(this, R.attr.com_ic_message2, UiUtils.getThemeResIdFor(themeManager)));
        int drawableSearch = themeManager.getDrawable3(this, R.attr.app_search_icon2, ThemeHelper.getThemeStyle(themeManager));
        titleBar.setExtBtnIcon(drawableSearch);

        int marketIcon = themeManager.getDrawable3(this, R.attr.app_menu_market, ThemeHelper.getThemeStyle(themeManager));
        marketButton.clearImage();
        marketButton.setImage(marketIcon);

        int tradeIcon;
        if (UserSession.hasTradeAccount(mActivity)) {
            tradeIcon = themeManager.getDrawable3(this, R.attr.app_menu_trade, ThemeHelper.getThemeStyle(themeManager));
        } else {
            tradeIcon = themeManager.getDrawable3(this, R.attr.app_menu_open, ThemeHelper.getThemeStyle(themeManager));
            // Without a trade account the trade button shows the open-account icon, and its text
            // is replaced as well.
            tradeButton.setTxt(R.string.find_cheap_for_open_account);
        }

        tradeButton.clearImage();
        tradeButton.setImage(tradeIcon);

        int newsIcon = themeManager.getDrawable3(this, R.attr.app_menu_news, ThemeHelper.getThemeStyle(themeManager));
        newsButton.clearImage();
        newsButton.setImage(newsIcon);

        int discoverIcon = themeManager.getDrawable3(this, R.attr.app_menu_find, ThemeHelper.getThemeStyle(themeManager));
        discoverButton.clearImage();
        discoverButton.setImage(discoverIcon);

        int userIcon = themeManager.getDrawable3(this, R.attr.app_menu_user, ThemeHelper.getThemeStyle(themeManager));
        userButton.clearImage();
        userButton.setImage(userIcon);

        int menuColor = themeManager.getColor(this, R.attr.com_foreground_color, UiUtils.getThemeResIdFor(themeManager));
        bottomBar.setBackgroundColor(menuColor);
        int dividerColor = themeManager.getColor(this, R.attr.com_divider_color, UiUtils.getThemeResIdFor(themeManager));
        bottomDivider.setBackgroundColor(dividerColor);

        // On the user page the settings icon replaces the search icon set above. This matches what
        // applyPage(4) does.
        if (currentPage == 4) {
            int drawableSetting = themeManager.getDrawable3(this, R.attr.app_setting_icon, ThemeHelper.getThemeStyle(themeManager));
            titleBar.setExtBtnIcon(drawableSetting);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeHook();
        // A "page" extra of -1 (also the default) means there is no pending jump. After any jump
        // the extra is reset to -1, so the jump runs once per intent and not on every resume.
        int marketIndex = getIntent().getIntExtra("page", -1);
        if (marketIndex != -1) {
            currentPage = marketIndex;
            // Codes 305, 306 and 307 are not pages. Each posts a sticky CloseEvent carrying the
            // same code, then lands on page 2 for 305 or page 0 for 306 and 307. Any other value
            // is used directly as the page index.
            if (marketIndex == 305) {
                CloseEvent closeEvent = new CloseEvent();
                closeEvent.code = 305;
                EventBusUtils.postSticky(closeEvent);
                applyPage(2);
                switchTab(2);
                getIntent().putExtra("page", -1);
                currentPage = 2;
            } else if (marketIndex == 306) {
                CloseEvent closeEvent = new CloseEvent();
                closeEvent.code = 306;
                EventBusUtils.postSticky(closeEvent);
                applyPage(0);
                switchTab(0);
                getIntent().putExtra("page", -1);
                currentPage = 0;
            } else if (marketIndex == 307) {
                CloseEvent closeEvent = new CloseEvent();
                closeEvent.code = 307;
                EventBusUtils.postSticky(closeEvent);
                applyPage(0);
                switchTab(0);
                getIntent().putExtra("page", -1);
                currentPage = 0;
            } else {
                applyPage(marketIndex);
                switchTab(marketIndex);
                getIntent().putExtra("page", -1);
            }
        }

        onRedPointRefresh();
        updateLeftRedNum();
        // The gesture lock is checked on resume only while the trade page is showing.
        if (currentPage == 2) {
            checkGestureLock();
        }

        // The opening-account flag is consumed once: the financing account is fetched and the flag
        // is cleared.
        if (UserSession.isOpeningAccount()) {
            UserSession.fetchFinancingAccount(mActivity);
            UserSession.setOpeningAccount(false);
        }

        // Opens a link in JFWebViewActivity only when all of these hold: the scheme is
        // valbetor_app, the host is the app's hk host, a url is present (from the "url" extra or
        // the query parameter), and its host matches the host of UserSession.getBaseUrl() ignoring
        // case. The intent data is then cleared so a later resume does not open it again. If a url
        // has no host, getHost() returns null and the comparison throws; the empty catch absorbs
        // this and nothing opens.
        try {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            if (uri != null) {
                String scheme = uri.getScheme();
                String host = uri.getHost();
                String url = intent.getStringExtra("url");
                if (TextUtils.isEmpty(url)) {
                    url = uri.getQueryParameter("url");
                }
                boolean isHkSet = TextUtils.equals("com.valbetor.android.valbetor.hk", host);
                boolean isHkScheme = TextUtils.equals(scheme, "valbetor_app");
                if (isHkSet && isHkScheme && !TextUtils.isEmpty(url)
                        && Uri.parse(UserSession.getBaseUrl()).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
                    JFWebViewActivity.start(MainActivity.this, url);
                    intent.setData(null);
                }
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_market:
                switchTab(0);
                break;
            case R.id.menu_trade:
                // Returning early while already on the trade page means repeat taps do not trigger
                // the gesture check or the fund-buy-power notice again.
                if (currentPage == 2)
                    return;
                switchTab(2);
                checkGestureLock();
                checkFundBuyPower();
                break;
            case R.id.menu_news:
                switchTab(1);
                break;
            case R.id.menu_discover:
                switchTab(3);
                break;
            case R.id.menu_user:
                switchTab(4);
                // The invite-reward request is sent on every tap of the user button.
                updateHelper.submitInviteReward(mActivity);
                break;
        }
    }

    /**
     * Acts only for users with a trade account whose isFundBuyPowerFlag is false. The presenter is
     * created lazily, and its answer comes back through showTradeNotice.
     */
    public final void checkFundBuyPower() {
        if (UserSession.hasTradeAccount(this)) {
            JFUserInfoVo userInfo = UserSession.getUserInfo(this);
            boolean hasShowNotice = userInfo.isFundBuyPowerFlag();
            if (!hasShowNotice) {
                if (tradeNoticeHelper == null) {
                    tradeNoticeHelper = new TradeNoticePresenter(this);
                }
                tradeNoticeHelper.getTradeNoticeDialogStatus(this, "1");
            }
        }
    }

    /**
     * Always selects the matching menu button and hides the title views. Only pages 3 and 4 then
     * show a bold title and an extra button icon; the other pages keep the title hidden.
     */
    public final void applyPage(int page) {
        selectMenuItem(page);
        hideTitleViews();

        switch (page) {
            case 3:
                titleBar.setTitleTxt(R.string.menu_discover);
                titleBar.boldTitle();
                int drawableSearch = themeManager.getDrawable3(this, R.attr.app_search_icon2, ThemeHelper.getThemeStyle(themeManager));
                titleBar.setExtBtnIcon(drawableSearch);
                break;
            case 4:
                titleBar.setTitleTxt(R.string.title_user);
                titleBar.boldTitle();
                int drawableSetting = themeManager.getDrawable3(this, R.attr.app_setting_icon, ThemeHelper.getThemeStyle(themeManager));
                titleBar.setExtBtnIcon(drawableSetting);
                break;
        }
    }

    /**
     * Only pages 3 and 4 swap fragments; page 4 also reloads VIP info. Every page then goes
     * through switchPage, which records it as currentPage.
     */
    public final void switchTab(int page) {
        switch (page) {
            case 3:
                showFragment("tag_find", FindFragment.class);
                break;
            case 4:
                showFragment("tag_user", UserCenterFragment.class);
                loadVipInfo();
                break;
        }

        switchPage(page);
    }

    public final void switchPage(int page) {
        currentPage = page;
        applyPage(page);
        onPageRefresh();
    }

    /**
     * The argument order of setMenuSelected is market, trade, news, discover, user. So page 1
     * selects news (the third argument) and page 2 selects trade (the second). Values outside 0 to
     * 4 leave the selection unchanged.
     */
    public final void selectMenuItem(int page) {
        switch (page) {
            case 0:
                setMenuSelected(true, false, false, false, false);
                break;
            case 1:
                setMenuSelected(false, false, true, false, false);
                break;
            case 2:
                setMenuSelected(false, true, false, false, false);
                break;
            case 3:
                setMenuSelected(false, false, false, true, false);
                break;
            case 4:
                setMenuSelected(false, false, false, false, true);
                break;
        }
    }

    public final void setMenuSelected(boolean market, boolean trade, boolean news, boolean discover, boolean user) {
        marketButton.setSelected(market);
        tradeButton.setSelected(trade);
        newsButton.setSelected(news);
        discoverButton.setSelected(discover);
        userButton.setSelected(user);
    }

    public final void hideTitleViews() {
        titleBar.setCustomViewVisibility(View.GONE);
        titleBar.setExtBtnIconVisibility(View.GONE);
        titleBar.setTitleVisibility(View.GONE);
    }

    public final void openWebView(String path, boolean isHideCloseBtn) {
        // Routes to the web view with a header. isCloseBtn is always true; the method's parameter
        // is passed as the isGoback extra.
        f.b.a.a.b.a_2.d().a("/oa/JFWebViewActivity")
                .withString("webUrl", path)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .withBoolean("isGoback", isHideCloseBtn)
                .navigation();
    }

    @Override
    public void onBackClick() {
        // Pages 0 and 3 open stock search, and page 4 opens settings. On page 2, the help page
        // opens when there is no trade account, or when the fund-buy-power flag is set and open
        // status is not 6. Otherwise the extra title button spins and a page event with value 1 is
        // sent. Page 1 does nothing.
        if (currentPage == 0 || currentPage == 3) {
            StockSearchActivity.launch(this, false);
        } else if (currentPage == 4) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (currentPage == 2) {
            if (UserSession.hasTradeAccount(mActivity)) {
                if (UserSession.getUserInfo(mActivity).isFundBuyPowerFlag() &&
                        UserSession.getUserInfo(mActivity).getOpenStatus() != 6) {
                    openWebView(UrlBuilder.buildPort9003Url("/webstatic/helpCenter1/help.html#/help-center/detail/441"), true);
                } else {
                    startRotateAnimation(titleBar.getBtnExtBtn());
                    sendPageEvent(1);
                }
            } else {
                openWebView(UrlBuilder.buildPort9003Url("/webstatic/helpCenter1/help.html#/help-center/detail/441"), true);
            }
        }
    }

    @Override
    public void onTitleTextClick() {
        startActivity(new Intent(this, MessageActivity.class));
    }

    @Override
    public void onRightBtnClick() {
        startActivity(new Intent(this, MessageActivity.class));
    }

    public final void refreshUserFragment() {
        UserCenterFragment fragment = (UserCenterFragment) fragments.get("tag_user");
        if (fragment == null) {
            return;
        }
        fragment.refresh();
    }

    public final void updateLeftRedNum() {
        // Passes 0 to the title bar when unread messages plus red points add up to more than zero,
        // and -1 otherwise. Example: 2 unread messages and 0 red points gives 0; none of either
        // gives -1.
        int msgUnreadNum = MessageDbHelper.countUnreadMessages(this);
        int redPointTotal = getRedPointTotal();
        int leftRedNum = (msgUnreadNum + redPointTotal > 0) ? 0 : -1;
        titleBar.setLeftRedNum(leftRedNum);
    }

    public final void onPageRefresh() {

    }

    public final void onRedPointRefresh() {

    }

    public final void onResumeHook() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPointEvent(JFRedPointNumVo event) {
        updateLeftRedNum();
        onRedPointRefresh();
    }

    @Override
    public void onDestroy() {
        // Teardown happens before super.onDestroy(). The shared user bitmap is recycled only if it
        // exists and is not already recycled, and the static field is always set to null
        // afterwards.
        unRegistAppToBackgroundBR();
        mApplication.exitMainActivity();
        if (updateHelper != null) {
            updateHelper.detach();
        }
        if (BaseApplication.USER_BITMAP != null
                && !BaseApplication.USER_BITMAP.isRecycled()) {
            BaseApplication.USER_BITMAP.recycle();
        }
        BaseApplication.USER_BITMAP = null;
        if (this.getApplication() instanceof JFApplication) {
            ((JFApplication) this.getApplication()).unregisterNetworkReceiver();
        }
        // Setting the last trade unlock time to -1 resets the stored unlock time when the main
        // screen goes away.
        UserSession.setLastTradeUnlockTime(-1);

        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each non-null listener sees the event before normal dispatch. Their return values are
        // ignored, so none of them can consume the touch.
        if (myTouchListener != null) {
            myTouchListener.onTouch(ev);
        }
        if (myTouchListenerUS != null) {
            myTouchListenerUS.onTouch(ev);
        }
        if (myTouchListenerHisHK != null) {
            myTouchListenerHisHK.onTouch(ev);
        }
        if (myTouchListenerHisUS != null) {
            myTouchListenerHisUS.onTouch(ev);
        }
        if (myTouchListenerHisHK_2 != null) {
            myTouchListenerHisHK_2.onTouch(ev);
        }
        if (myTouchListenerHisUS_2 != null) {
            myTouchListenerHisUS_2.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void registerMyTouchListener(BaseActivity.TouchListener touchListener) {
        // Only the first listener slot is set here. The other five fields are only read in
        // dispatchTouchEvent.
        this.myTouchListener = touchListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(EmptyVo event) {
        AppUtils.handleGuideClosed(mActivity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(CloseEvent event) {
        // Code 18 goes through the trade button's click path, including its early return and the
        // gesture and notice checks. Code 19 selects news. Any other code, such as the 305 to 307
        // posted from onResume, is ignored here.
        if (event.code == 18) {
            tradeButton.performClick();
        } else if (event.code == 19) {
            newsButton.performClick();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogEvent(DialogEvent event) {
        // Only dialog type 15 is handled. Indices 0 and 4 both lead to the same US-stock check.
        if (event.type == 15) {
            int index = event.index;
            if (index == 0) {
                updateHelper.checkUsStockExist(this);
            } else if (4 == index) {
                updateHelper.checkUsStockExist(mActivity);
            }
        }
    }

    @NeedsPermission({
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void requestStorageAccess() {
        updateHelper.checkAppUpdate(this);
    }

    @NeedsPermission({
            Manifest.permission.READ_PHONE_STATE})
    public void onPhoneStatePermitted() {
        markPhoneStateChecked();
        checkAppUpdate();
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    public void onPhonePermissionDenied() {
        checkAppUpdate();
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    public void onPhonePermissionNeverAskAgain() {
        checkAppUpdate();
    }

    public final void checkAppUpdate() {
        // Runs at most once per 86,400,000 ms (24 hours), tracked in sp_data. The timestamp is
        // saved before storage permission is requested, so a refusal still postpones the next
        // attempt by a day. Example: with no stored value the default 0 makes the gap huge, so the
        // check proceeds.
        long lastCheckDate = SpHelper.getLongOrDefault(this, "sp_data", "common_app_last_check_update_date", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        boolean isNeedCheck = currentTimeMillis - lastCheckDate > 86400000L;
        if (!isNeedCheck) {
            return;
        }
        SpHelper.putLong2(this, "sp_data", "common_app_last_check_update_date", currentTimeMillis);
        // When r.a.b_2.c returns false for the two storage permissions, a PermissionDialog
        // explains the need first. Its confirm button requests them, and cancel does nothing.
        // Otherwise the request is made directly.
        if (!r.a.b_2.c(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionDialog dialog = new PermissionDialog(this, getString(R.string.pub_permission_need_storage_tips));
            dialog.setListener(new PermissionDialog.ClickListener() {
                @Override
                public void onConfirmClick() {
                    PermissionUtils2.requestStoragePermissions(MainActivity.this);
                }

                @Override
                public void onCancelClick() {
                }
            });
            dialog.show();
        } else {
            PermissionUtils2.requestStoragePermissions(this);
        }
    }

    public final void markPhoneStateChecked() {
        if (this.phoneStateChecked) {
            return;
        }
        this.phoneStateChecked = true;
    }

    public final void checkPhonePermission() {
        // When r.a.b_2.c returns true for READ_PHONE_STATE, the user-switch check runs and
        // onPhoneStatePermitted is called as a plain method. Otherwise the phone permission is not
        // requested here and only the update check runs.
        boolean permitted = r.a.b_2.c(this, Manifest.permission.READ_PHONE_STATE);
        if (permitted) {
            updateHelper.checkUserSwitch(this);
            onPhoneStatePermitted();
        } else {
            checkAppUpdate();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to PermissionUtils2, which receives the request code
        // and the grant results.
        PermissionUtils2.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so handleIntentJump, and the next onResume, read the extras of
        // the new intent rather than the old one.
        setIntent(intent);
        handleIntentJump();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        if (currentPage == 4) {
            loadVipInfo();
        }
    }

    public final void loadVipInfo() {
        // Stores VIP info and refreshes the user fragment only when the response code is 0.
        // refreshUserFragment returns quietly if that fragment was never created. A missing result
        // makes result.toString() throw, which the catch absorbs. Error responses are ignored.
        UserSession.fetchVipInfo(mActivity, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        JSONObject result = jsonObject.optJSONObject("result");
                        VipInfo vipInfo = GsonHolder.getGson().fromJson(result.toString(), VipInfo.class);
                        UserSession.setVipInfo(vipInfo);
                        refreshUserFragment();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException apiException) {

            }
        });

        UserSession.fetchFormHunterInfo(mActivity, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String object) {
                try {
                    JSONObject jsonObject = new JSONObject(object);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        JSONObject result = jsonObject.optJSONObject("result");
                        if (result != null) {
                            // Missing fields fall back to false, -1 and -1 before they are stored.
                            // Only JSONException is caught here, unlike the catch-all in the VIP
                            // callback above.
                            boolean gestureHunter = result.optBoolean("formHunter", false);
                            long endTime = result.optLong("endDate", -1);
                            int recordType = result.optInt("recordType", -1);
                            UserSession.setGestureConfig(gestureHunter, endTime, recordType);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {

            }
        });
    }

    public final void reportPushRegistrationId() {
        // Nothing is reported when the registration id is empty. Otherwise the id travels in a
        // PushMsgEvent with method 257 and is stored in sp_device_data under getui_client_id.
        final String registrationId = JPushInterface.getRegistrationID(mActivity);
        LogUtil.printLongAtLevel5("JPush-Receiver", "run:--------->registrationId\uff1a " + registrationId);
        if (TextUtils.isEmpty(registrationId)) {
            return;
        }

        PushMsgEvent event = new PushMsgEvent(257,
                0);
        event.obj = registrationId;
        q.b.a.f_2.d().m(event);
        SpHelper.putString2(getApplicationContext(), "sp_device_data", "getui_client_id", registrationId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(PushMsgEvent event) {
        // Handles only method 257 and expects its obj to be the registration id String; other
        // methods are ignored.
        if (event.method == 257) {
            String registrationId = (String) event.obj;
            if (updateHelper != null) {
                updateHelper.uploadThirdPartDeviceId(this,
                        0,
                        registrationId);
            }
        }
    }

    public final int getRedPointTotal() {
        JFRedPointNumVo redPointNumVo = RedPointUtil.getRedPointNumVo();
        // Sums nine separate red-point counters into one total, which updateLeftRedNum adds to the
        // unread message count.
        int total = redPointNumVo.stkPriceReminderRpHolder.rpNum
                + redPointNumVo.stockPushRpHolder.rpNum
                + redPointNumVo.tradeRemindRpHolder.rpNum
                + redPointNumVo.newStockRemindRpHolder.rpNum
                + redPointNumVo.serviceRpHolder.rpNum
                + redPointNumVo.subscribeRemindRpHolder.rpNum
                + redPointNumVo.commentRpHolder.rpNum
                + redPointNumVo.likeRpHolder.rpNum
                + redPointNumVo.ipoDarkRemindRpHolder.rpNum;
        return total;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeEvent(TradeEvent event) {
        // Code 1000 only switches the label to trade. Every other code taps the trade button,
        // which does nothing when the trade page is already showing.
        if (event.getCode() == 1000) {
            updateTradeLabel(true);
        } else {
            if (tradeButton != null) {
                tradeButton.performClick();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        // Code 3 shows any pending L2 warning. It also runs the US-stock check when the market
        // page is showing.
        if (event.getCode() == 3) {
            checkL2Warning();
            if (currentPage == 0) {
                updateHelper.checkUsStockExist(this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitThirdSDKEvent(EmptyResult event) {
        markPhoneStateChecked();
    }

    /**
     * True only from initView until the first checkGestureLock that finds a stored gesture
     * password.
     */
    public boolean needGestureCheck = false;

    private void runPermissionCheck() {
        updateHelper.fetchPopupAd(this);
    }

    /**
     * Settings are stored per user under userCode. With no user or no stored gesture password the
     * check stops. The first check after creation always asks. After that the user is asked again
     * only if the time since going to the background is at least the stored cycle in minutes.
     */
    public final void checkGestureLock() {
        JFUserInfoVo userInfo = UserSession.getUserInfo(this);
        if (userInfo == null) {
            return;
        }
        String userCode = userInfo.getUserCode();
        String validatePwd = SpHelper.getStringOrDefault(getApplicationContext(),
                userCode, "security_settings_gestural_pwd", null);
        if (AppUtils.isEmpty(validatePwd)) {
            return;
        }

        if (needGestureCheck) {
            needGestureCheck = false;
            BaseActivity.appToBackgroundTimeMillis = -1l;
            startActivityForResult(new Intent(this, ValidateGesturalActivity.class), 1000);
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            // A background time of -1 means nothing is pending: the app has not gone to the
            // background since the last check or successful validation.
            if (BaseActivity.appToBackgroundTimeMillis == -1l) {
                return;
            }
            // Ask for the gesture password again once the lock cycle (in minutes) has passed in the background.
            int lockCycle = SpHelper.getIntOrDefault(getApplicationContext(), userCode,
                    "security_settings_gestural_pwd_cycle", 0);
            long value = currentTimeMillis - BaseActivity.appToBackgroundTimeMillis;
            long cycle = lockCycle * 60 * 1000;
            // Example: a cycle of 5 gives 300,000 ms. 310,000 ms away asks for the gesture again.
            // 200,000 ms away resets the time to -1 instead. A stored cycle of 0 asks on every
            // check that has a recorded background time.
            if (value == cycle || value > cycle) {
                startActivityForResult(new Intent(this, ValidateGesturalActivity.class), 1000);
            } else {
                BaseActivity.appToBackgroundTimeMillis = -1l;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK is handled. A valid gesture clears the background
        // time; a failed one sends the user back to the market tab. Other result codes leave the
        // tab as it is.
        if (resultCode == RESULT_OK
                && requestCode == 1000) {
            boolean isValidate = data.getBooleanExtra("key_is_validate", false);
            if (isValidate) {
                BaseActivity.appToBackgroundTimeMillis = -1l;
            } else {
                selectMenuItem(0);
                switchTab(0);
            }
        }
    }

    public final void handleIntentJump() {
        try {
            Uri uri = getIntent().getData();
            if (uri != null) {
                // An empty session id sends the user to the login route with this activity as the
                // return route, then finishes here. Nothing after this point runs.
                boolean loginIn = AppUtils.isEmpty(UserSession.getSessionId(this));
                if (loginIn) {
                    f.b.a.a.b.a_2.d().a("/user/UserMainActivity")
                            .withString("login_register_success_router", "/app/MainActivity")
                            .navigation();
                    finish();
                    return;
                } else {
                    // A link with m=sc and a=scd opens the note whose id is in the "id" parameter
                    // and skips the extras handled below. A missing or non-numeric id throws
                    // inside the try, so the jump_url and nextPageData handling still runs.
                    if ("sc".equals(uri.getQueryParameter("m")) && "scd".equals(uri.getQueryParameter("a"))) {
                        long noteId = Long.parseLong(uri.getQueryParameter("id"));
                        FeedDetailActivity.startFromNote(this, noteId);
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }

        // jump_url and nextPageData are independent: if both are present, both are acted on.
        String intentUrl = getIntent().getStringExtra("jump_url");
        if (!TextUtils.isEmpty(intentUrl)) {
            Intent intent = DeepLinkUtils.parseIntent(this, intentUrl);
            if (intent != null) {
                startActivity(intent);
            }
        }

        String intentStringExtra = getIntent().getStringExtra("nextPageData");
        if (!TextUtils.isEmpty(intentStringExtra)) {
            PageUtils.openPushMessage(mActivity, intentStringExtra);
        }
    }

    public final void checkHkLive(JFUserInfoVo userInfo) {
        boolean hkLive = false;
        try {
            // A null user or a missing VO throws here and is caught. hkLive then stays false, so
            // the default size of 37 is also applied when no user is logged in.
            hkLive = userInfo.getEf07000001VO().getHkLive();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!hkLive) {
            AppUtils.setDefaultSize(37.0F);
        }
    }

    public final void checkL2Warning() {
        JFUserInfoVo userInfo = UserSession.getUserInfo(this);
        // The warning shows only when the flag is set and the user-info message is not empty. The
        // dialog text itself comes from JFApplication.getL2WarnMsg(). Both fields are then cleared
        // on the cached VO, so the warning is not shown again for that VO.
        boolean l2Warn = userInfo.getEf07000001VO().isL2Warn();
        String l2warnMsg = userInfo.getEf07000001VO().getL2WarnMsg();

        if (l2Warn && !AppUtils.isEmpty(l2warnMsg)) {
            Dialog dialog = new NotesPopDialog(this, ((JFApplication) mApplication).getL2WarnMsg()) {
                @Override
                public void onPrimaryClick() {
                    dismiss();
                }

                @Override
                public void onSecondaryClick() {

                }
            };
            dialog.show();
            userInfo.getEf07000001VO().setL2Warn(false);
            userInfo.getEf07000001VO().setL2WarnMsg("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(MiscEvent event) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 1.5 seconds exits the app.
            long currentTimeMillis = System.currentTimeMillis();
            // Example: presses at 10,000 ms and 11,200 ms are 1,200 ms apart, so the app exits.
            // Presses at 10,000 ms and 12,000 ms are 2,000 ms apart, so the second press only
            // records its time and shows the tip. Returning true consumes the key, so the default
            // back behaviour never runs.
            if (currentTimeMillis - lastBackPressTime <= 1500) {
                ActivityStack.getInstance().safelyFinishAll();
                SocketManager.closeAll(this);
                MarketSubscribeApi.instance.unsubscribeAll();
                ToastHelper.cancelToast();
                finish();
            } else {
                lastBackPressTime = currentTimeMillis;
                ToastHelper.showToastText(this, getString(R.string.exit_app_tips));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void showTradeNoticeDialog(String title) {
        // Does nothing once the activity is finishing or destroyed, so a late server answer cannot
        // show a dialog on a dead window.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        NotesPopDialog dialog = new NotesPopDialog(this, title,
                getResources().getString(R.string.trade_notice_un_receive),
                getResources().getString(R.string.trade_notice_receive)) {
            @Override
            public void onPrimaryClick() {
                showTradeNoticeReadDialog();
                dismiss();
            }

            @Override
            public void onSecondaryClick() {
                if (tradeNoticeHelper != null) {
                    tradeNoticeHelper.modifyTradeNoticeDialogStatus(MainActivity.this,
                            "1", 1);
                }
                dismiss();
            }
        };

        dialog.setCancelable(false);
        dialog.show();
    }

    public final void showTradeNoticeReadDialog() {
        // Needs tradeNotice, which showTradeNotice sets. The left button records status 2 for
        // notice type "1". The right button has no text and does nothing, and the dialog cannot be
        // cancelled.
        if (tradeNotice == null) {
            return;
        }

        Dialog dialog = new CenterPopDialog(this, tradeNotice.getTitle(),
                tradeNotice.getContent(), 1,
                getResources().getString(R.string.trade_notice_read_agree), "", false, false) {
            @Override
            public void onLeftClick() {
                if (tradeNoticeHelper != null) {
                    tradeNoticeHelper.modifyTradeNoticeDialogStatus(MainActivity.this,
                            "1", 2);
                }
                dismiss();
            }

            @Override
            public void onRightClick() {

            }
        };
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onTradeNoticeEmpty() {

    }

    @Override
    public void checkIsLaseAct() {

    }

    @Override
    public void hideLoading() {
        cancelProgressDialog();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void showTradeNotice(TradeNoticeVo data) {
        // The notice dialog opens only when the response code is 0 and the result's status is
        // true. The statement is stored first so the read dialog can show it.
        if (data == null) {
            return;
        }
        if (data.getCode() == 0) {
            if (data.getResult().isStatus()) {
                tradeNotice = data.getResult().getStatement();
                showTradeNoticeDialog(getResources().getString(R.string.trade_notice_text));
            }
        }
    }

    public final void startRotateAnimation(View view) {
        // The spin animation is loaded once and given a linear interpolator. clearAnimation runs
        // before each start so a repeated tap restarts the spin from the beginning.
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            rotateAnimation.setInterpolator(linearInterpolator);
        }
        View mRefreshImageView = view;
        mRefreshImageView.clearAnimation();
        mRefreshImageView.startAnimation(rotateAnimation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPointEvent(SystemMsgEvent event) {
        updateLeftRedNum();
        onRedPointRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(EmptyEvent event) {
        // Acts only for users with no trade account but a cached user. It refreshes user info, and
        // only the onUserInfoLoaded callback does anything.
        if (UserSession.hasTradeAccount(mActivity)) {
            return;
        }
        if (UserSession.getUserInfo(this) != null) {
            new UserLoginController(new PhoneVerifyView() {

                @Override
                public void onLoginRequired() {

                }

                @Override
                public void onEventIdReceived(String eventId) {

                }

                @Override
                public void onUserInfoLoaded(JFUserInfoVo user) {
                    // If the trade page is still showing when fresh user info arrives, the page is
                    // applied again and a page event with value 1 is sent.
                    if (MainActivity.this.currentPage == 2) {
                        applyPage(MainActivity.this.currentPage);
                        sendPageEvent(1);
                    }
                }

                @Override
                public void onVerifySuccess() {

                }

                @Override
                public void onError2(int code, String msg) {

                }

                @Override
                public void getBackPwdSuccess() {

                }

                @Override
                public void showLoading() {

                }

                @Override
                public void hideLoading() {

                }

                @Override
                public void onImageCodeLoaded(ImageCodeVo icv) {

                }

                @Override
                public void onLoginResult(JFUserLoginRstVo result) {

                }

                @Override
                public void onPhoneVerified(VerifyPhoneVo pvo, String phoneNum) {

                }
            }).fetchUserInfoDefault(MainActivity.this, 412351430655L);
        }
    }

}
