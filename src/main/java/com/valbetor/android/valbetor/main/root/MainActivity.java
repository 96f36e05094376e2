/*
 * Hosts the app's five bottom tabs (home, market, trade, news, me) as fragments in one container,
 * caching each fragment by tag and switching by hiding every other cached fragment and showing or
 * creating the chosen one. A tab change runs through setMenuSelected for the bottom buttons,
 * switchToTab for the fragment, and onPageSelected, which records currentPage, rebuilds the shared
 * head navigation bar in showTab and runs per-tab refreshes. EventBus events, IM message callbacks
 * and lifecycle hooks update badge dots, reshape the market and trade headers and raise dialogs
 * for live quotes, trade notices and L2 warnings. The activity also routes deep links and jump_url
 * extras, gates startup work on storage permission, and exits only on a second back press.
 */
package com.valbetor.android.valbetor.main.root;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMMessage;
import com.valbetor.android.valbetor.portfolio.business.StockInfoUpdateManager;
import com.valbetor.android.valbetor.utils.db.PubDBHelper;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.vo.JFRedPointNumVo;
import com.valbetor.android.valbetor.circle.root.activity.FeedDetailActivity;
import com.valbetor.android.valbetor.common.message.event.DialogEvent;
import com.valbetor.android.valbetor.common.message.event.PushMsgEvent;
import com.valbetor.android.valbetor.common.message.event.QuoLiveEvent;
import com.valbetor.android.valbetor.common.message.event.SystemMessageEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.MenuButton;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.search.ui.activity.OptionSearchActivity;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.im.HXSDKHelper;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.android.valbetor.main.im.listeners.ImEventListener;
import com.valbetor.android.valbetor.main.main_page.fragment.MainPageFragment;
import com.valbetor.android.valbetor.main.main_page.presenter.MainActPresenter;
import com.valbetor.android.valbetor.main.market.root.fragment.MarketFragment;
import com.valbetor.android.valbetor.main.news.fragment.NewsFragment3;
import com.valbetor.android.valbetor.main.optional.activity.EditOptionalActivity;
import com.valbetor.android.valbetor.main.root.business.QuoLiveManager;
import com.valbetor.android.valbetor.main.user.activity.MessageActivity2;
import com.valbetor.android.valbetor.main.user.activity.SettingsActivity;
import com.valbetor.android.valbetor.main.user.activity.UserFriendsForLocalActivity;
import com.valbetor.android.valbetor.main.user.activity.UserLoginFirstActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.fragment.UserMainFragment4;
import com.valbetor.android.valbetor.main.user.presenter.TradeNoticePresenter;
import com.valbetor.android.valbetor.main.user.view.ITradeNoticeView;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.main.user.vo.TradeNoticeVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.trade.fragment.TradeMainFragment;
import com.valbetor.android.valbetor.trade.vo.TradeAEvent;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.utils.GlobalNotification;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.UriBridge;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.network.ADFSocketUtil;
import com.valbetor.android.valbetor.widget.dialog.CenterPopDialog;
import com.valbetor.android.valbetor.widget.dialog.NotesPopDialog;
import com.valbetor.android.utils.ActivityManagerUtil;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.trans.baseui.HeadNaviBar;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permissions library generates MainActivityPermissionsDispatcher from this annotation;
 * onContentReady goes through it so onStoragePermissionGranted runs only once the storage
 * permissions are granted.
 */
@RuntimePermissions
public class MainActivity extends BaseNaviBarActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,ITradeNoticeView {
	/**
	 * Selected tab, 0 home through 4 me. It is written by onPageSelected and onResume.
	 * updateTheme, onRightClick, onCenterClick and refreshCurrentTab read it to pick header icons
	 * and actions.
	 */
	private int currentPage = 0;
	/**
	 * Market sub-page index. It indexes marketTitles, and section 0 is the only one with the edit
	 * icon and the center-click edit screen.
	 */
	private int marketSection = 0;
	/**
	 * Starts true and is set again each time the market tab is selected, so only the first move to
	 * another tab pauses the market's current page.
	 */
	private boolean marketRefreshPending = true;	// 标记行情框架是否需要重新加载
	// UI
	private View bottomBar;
	private View bottomDivider;
	// 菜单按钮
	private MenuButton mainMenuButton;
	private MenuButton marketMenuButton;
	private MenuButton tradeMenuButton;
	private MenuButton newsMenuButton;
	private MenuButton userMenuButton;

	/**
	 * updateMessageBadge does nothing until onContentReady sets this, so badge updates that arrive
	 * earlier are dropped.
	 */
	private boolean isInitialized = false;	// 初始化是否完成
	private FragmentManager fragmentManager;	// fragment管理器
	/**
	 * Keys are tag_home, tag_market, tag_trade, tag_news and tag_user. An entry appears only after
	 * showFragment has created that fragment, which is why callers null-check before casting.
	 */
	private Map<String, Fragment> fragmentMap = new HashMap<String, Fragment>();	// 全部fragment
	/**
	 * Set to the size of the list carried by UserEvent 307, or 0 when that list is null.
	 * updateMessageBadge adds it into the me-tab total.
	 */
	private int friendRequestCount;	// 好友请求量
	/**
	 * Replaced, not accumulated, by each SystemMessageEvent, then added into the me-tab total.
	 */
	private int systemMessageCount;	// 系统消息量
	/**
	 * Loaded lazily on the first onMarketPageSelected call, then reused.
	 */
	private String[] marketTitles;	// 行情子标题
	/**do not deliver callback from trade fragment to main activity while switching to trade tab */
	private boolean ignoreTradeCallback;

	/**
	 * Registered in onCreate and removed in onDestroy. For a non-empty batch of IM messages it
	 * refreshes the home badge, the user fragment's red points and the me-tab badge on the UI
	 * thread. It returns false in that case and true otherwise.
	 */
	private ImEventListener imEventListener = new ImEventListener(){

		@Override
		public boolean handleMessages(List<EMMessage> list) {
			// A null or empty list skips all UI work.
			if(null != list && list.size() >= 1){
				MainActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						updateHomeBadge();
						if (fragmentMap.get("tag_user") != null) {
							((UserMainFragment4) fragmentMap
									.get("tag_user")).refreshRedPoints();
						}
						updateMessageBadge();
					}
				});
				return false;
			}
			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JFUtils.initActivity((Context) mActivity, true);
		JFUserInfoVo myInfo = ((JFApplication) getApplication()).getMyInfo();
		// Only with cached user info is UserManager bound to that user id and the application's
		// session id; without it neither call is made.
		if (myInfo != null) {
			UserManager.getInstance(this).initUser(myInfo.getUserId(),
					412351430655L);
			UserManager.getInstance(this).setSessionId(JFApplication.getApplication().getSessionId());
		}
		// The local stock table that the stock searches read is brought up to date from its stored version.
		StockInfoUpdateManager.getInstance(this).updateStockList(PubDBHelper.getInstance(this).getLocalStockListVersion());

        // Applies the current theme colors and the icons of the initial tab once at creation.
        updateTheme();

        // 监听APP进入后台通知
		registAppToBackgroundBR();
		HXSDKHelper.getInstance().addImEventListener(imEventListener);
		// Connected on UserEvent 259 with any subtype other than 2021, and disconnected in
		// onDestroy.
		quoLiveManager = new QuoLiveManager(mActivity);
	}

	@Override
	@Instrumented
	protected void onNewIntent(Intent intent) {
		VdsAgent.onNewIntent(this, intent);
		super.onNewIntent(intent);
		// Replacing the stored intent makes handleIntentData, and the "page" extra read in
		// onResume, see the new intent rather than the one that launched the activity.
		setIntent(intent);
		handleIntentData();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.main_valbetor;
	}

	@Override
	protected void initViews() {
		// Must be set before the showFragment calls below, which begin transactions on it.
		fragmentManager = getSupportFragmentManager();

		bottomBar = findViewById(R.id.bottom_bar);
		bottomDivider = findViewById(R.id.bottom_divider);

		newsMenuButton = (MenuButton) findViewById(R.id.menu_news);
		newsMenuButton.setOnClickListener(this);
		mainMenuButton = (MenuButton) findViewById(R.id.menu_main);
		mainMenuButton.setOnClickListener(this);
		tradeMenuButton = (MenuButton) findViewById(R.id.menu_trade);
		tradeMenuButton.setOnClickListener(this);
		marketMenuButton = (MenuButton) findViewById(R.id.menu_market);
		marketMenuButton.setOnClickListener(this);
		userMenuButton = (MenuButton) findViewById(R.id.menu_user);
		userMenuButton.setOnClickListener(this);

		// 提前加载交易大厅&首页，保证交互流程
		showFragment("tag_trade", TradeMainFragment.class);
		// Home is shown after trade, so this call hides the just-added trade fragment: trade is
		// created but stays hidden, and home is visible.
		showFragment("tag_home", MainPageFragment.class);
		// Arms the first pause of the market page for the next tab change.
		marketRefreshPending = true;

		headNaviBar.setTvLeftText("");	// 另一套左边布局
		headNaviBar.showMoreIcon(false, -1);
		headNaviBar.showLeftIcon(true, R.drawable.btn_msg_selector);	// 初始显示为首页，见showTab()

		// currentPage is still 0 here, so the header is set up for home, which hides it.
		showTab(currentPage);
	}

	@Override
	protected void onContentReady() {
		isKeepEventBusInBackground = true;
		// The permission check is posted one second later on a main-thread Handler. The generated
		// dispatcher calls onStoragePermissionGranted when access is already granted and requests
		// the permissions otherwise.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				MainActivityPermissionsDispatcher.onStoragePermissionGrantedWithCheck(MainActivity.this);
			}
		}, 1000L);
		ActivityManagerUtil.getInstance().finishActivitiesExceptOne(MainActivity.class);

		// 获取屏幕高宽
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen size is stored on the application object for use elsewhere.
		mApplication.setDisplayMetrics(dm);

		// Deep links are handled before isInitialized turns true, so badge updates during that
		// call are still skipped.
		handleIntentData();
		isInitialized = true;

		// Init config
		mainActPresenter = new MainActPresenter();
		// Global configuration is loaded once per activity creation, after the content is ready.
		mainActPresenter.loadGlobalConfig(MainActivity.this);

	}

	@NeedsPermission({"android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.READ_EXTERNAL_STORAGE"})
	void onStoragePermissionGranted() {
		// 初始化完成，交互开启
		mApplication.resumeFromBackground();
		mApplication.isServiceStarted = true;	// 标识服务可以开启
	}

    @Override
    public void updateTheme() {
        super.updateTheme();
        headNaviBar.setTvCenterTextColor(themeManager.getThemeColor(this, ThemeItems.COMMON_TEXT_COLOR));

        headNaviBar.setBackgroundColor(themeManager.getThemeColor(this, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
        int BGColor = themeManager.getThemeColor(this, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        bottomBar.setBackgroundColor(BGColor);
        int lineColor = themeManager.getThemeColor(this, ThemeItems.COMMON_LINE_COLOR);
        bottomDivider.setBackgroundColor(lineColor);
        // Re-applies the current tab's left and extra header icons from the new theme. Home uses a
        // fixed drawable, and news gets no extra icon.
        int pos = currentPage;
        switch (pos) {
            case 0:
                headNaviBar.showLeftIcon(true, R.drawable.btn_msg_selector);
                break;
            case 1:
                headNaviBar.showLeftIcon(true, themeManager.getThemeResId(mActivity, R.attr.common_msg_icon));
                headNaviBar.showExtraMenuIcon(true, themeManager.getThemeResId(mActivity, R.attr.benben_search_icon));
                break;
            case 2:
                headNaviBar.showLeftIcon(true, themeManager.getThemeResId(mActivity, R.attr.common_msg_icon));
                headNaviBar.showExtraMenuIcon(true, themeManager.getThemeResId(mActivity, R.attr.benben_custom_service_icon));
                break;
            case 3:
                headNaviBar.showLeftIcon(true, themeManager.getThemeResId(mActivity, R.attr.common_msg_icon));
                break;
            case 4:
                headNaviBar.showLeftIcon(true, themeManager.getThemeResId(mActivity, R.attr.common_msg_icon));
                headNaviBar.showExtraMenuIcon(true, themeManager.getThemeResId(mActivity, R.attr.user_info_setting_icon));
                break;
        }
    }

    public void showTradeTab() {
		// Resets the trade fragment to its tab 0 before switching. switchToTab then runs
		// onPageSelected for index 2.
		if (fragmentMap.get("tag_trade") != null) {
			((TradeMainFragment) fragmentMap.get("tag_trade"))
					.switchTab(0, "", "");
		}
		switchToTab(2);
	}

	/**
	 * Opens trading with the user's broker, as the trade dialog's confirm button does: without a
	 * broker the broker list opens first, otherwise the broker's login, then its trade screen.
	 */
	public void openTrade() {
		JFTransManager.getInstance(this).openTrade(mApplication.getBrkInfo(), false, null);
	}

	/**
	 * The selected tab: 0 home, 1 market, 2 trade, 3 news, 4 me.
	 */
	public int getCurrentTabIndex() {
		return currentPage;
	}

	/**
	 * Stores the section, then sets the title from market_head_title filled with
	 * marketTitles[motion]. motion must be a valid index into that array. Example: motion 0 gives
	 * the first title and the edit icon; motion 2 gives the third title and no icon.
	 */
	public void onMarketPageSelected(int motion) {
		marketSection = motion;
		updateEditIcon();
		if (marketTitles == null) {
			marketTitles = getResources().getStringArray(
					R.array.market_navi_digital_titles);
		}
		headNaviBar.setTvCenterText(getString(R.string.market_head_title,
				marketTitles[marketSection]));
		headNaviBar.showMoreIcon(false, -1);

		if (marketSection == 0) {
			headNaviBar.showMoreIcon(true,
					themeManager.getThemeResId(mActivity, R.attr.benben_edit_icon));
		} else {
			headNaviBar.showMoreIcon(false, -1);
		}
	}

	private void updateEditIcon() {
		// Sections above 3 leave the more-icon as it was.
		switch(marketSection) {
		case 0:
			headNaviBar.showMoreIcon(true,
					themeManager.getThemeResId(mActivity, R.attr.benben_edit_icon));
			break;
		case 1:	// 深证
		case 2: // 上证
		case 3:	// 美股
			headNaviBar.showMoreIcon(false,-1);
			break;
		}
	}

	/**
	 * 标题栏右侧按钮：行情搜索、设置或客服
	 */
	@Override
	protected void onRightClick(View view) {
		// Tab 1 opens stock search, tab 4 opens settings and tab 2 opens a web page. Tabs 0 and 3
		// do nothing.
		if (currentPage == 1) {
			// 行情-搜索
			startActivity(new Intent(MainActivity.this,
					OptionSearchActivity.class));
		} else if (currentPage == 4) {
			startActivity(new Intent(MainActivity.this, SettingsActivity.class));
		} else if (currentPage==2){
			JFNewWebViewActivity.start(mActivity,"https://service.example:9003/webstatic/kf.html",false);
		}
	}

	@Override
	protected void onBackClick(View view) {
		// On every tab the left header button opens MessageActivity2.
		startActivity(new Intent(this, MessageActivity2.class));

	}

	/**
	 * 中间文字点击
	 */
	@Override
	protected void onCenterClick(View view) {
		// Only the watchlist section of the market tab reacts, opening EditOptionalActivity in
		// edit mode through the is_edit_stock extra.
		if (currentPage == 1) {
			if (marketSection == 0) {
				Intent intent = new Intent(this, EditOptionalActivity.class);
				intent.putExtra("is_edit_stock", true);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onLeftChecked(CompoundButton buttonView) {
        // The left tab of the header's account tab group, shown by DialogEvent 15 result 2,
        // switches the trade fragment to its tab 0.
        if (fragmentMap.get("tag_trade") != null) {
            ((TradeMainFragment) fragmentMap
                    .get("tag_trade")).switchTab(0,
                    "", "");
        }
    }

	@Override
	protected void onCenterChecked(CompoundButton buttonView) {
		// A pending flag from the TradeAEvent handler swallows this one callback and clears
		// itself, so the A-share view shown by showAFragment is not replaced by switchTab(1, "",
		// "normal").
		if (ignoreTradeCallback) {
			ignoreTradeCallback = false;
			return;
		}
		if (fragmentMap.get("tag_trade") != null) {
			((TradeMainFragment) fragmentMap.get("tag_trade"))
					.switchTab(1, "", "normal");
		}
	}

	@Override
	protected void onDestroy() {
		unRegistAppToBackgroundBR();
		mApplication.exitMainActivity();
		// 移除IM消息监听
		HXSDKHelper.getInstance().removeImEventListener(imEventListener);
		// 关闭推送链接
		quoLiveManager.disconnectLiveSocket();
		// Drops a pending delayed message so showL2Warn cannot run after the activity is
		// destroyed.
		messageHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A "page" extra selects a tab on resume and is then reset to -1 so later resumes do not
		// switch again. Example: page=2 sets currentPage to 2, shows the trade fragment, and the
		// check below then calls validateGestural.
		int targetIndex = getIntent().getIntExtra("page", -1);
		if (targetIndex != -1) {
			currentPage = targetIndex;
			showTab(targetIndex);
			switchToTab(targetIndex);
			getIntent().putExtra("page", -1);
		}

		refreshUserInfo();
		// Badges are recomputed on every resume, since counts may have changed while another
		// screen was on top.
		updateHomeBadge();
		if (fragmentMap.get("tag_user") != null) {
			((UserMainFragment4) fragmentMap.get("tag_user"))
					.refreshRedPoints();
		}
		// Gesture validation runs only when resuming onto the trade tab.
		if (currentPage == 2) {
			validateGestural();
		}
		// Each resume schedules message 0 two seconds later; messageHandler turns it into a
		// possible L2 warning.
		messageHandler.sendEmptyMessageDelayed(0, 2000);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 800 returns the picked chat target as JSON. A group opens ChatActivity with its
		// group id; a friend opens it with the friend's IM id and is ignored when that id is
		// empty. Both use extra_from 5.
		if (requestCode == 800) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					boolean isGroup = data.getBooleanExtra("result_is_group", false);
					String jsonStr = data.getStringExtra("result");
					if (!TextUtils.isEmpty(jsonStr)) {
						if (isGroup) {
							ImGroup group = GsonManager.getGson().fromJson(jsonStr, ImGroup.class);
							if (group != null) {
								Intent intent = new Intent(this, ChatActivity.class);
								intent.putExtra("extra_from", 5);
								intent.putExtra("extra_user", group.getGroupId());
								startActivity(intent);
							}
						} else {
							UserFriends friend = GsonManager.getGson().fromJson(jsonStr, UserFriends.class);
							if (friend !=null && !TextUtils.isEmpty(friend.getImId())) {
								Intent intent = new Intent(this, ChatActivity.class);
								intent.putExtra("extra_from", 5);
								intent.putExtra("extra_user", friend.getImId());
								startActivity(intent);
							}
						}
					}

				}

			}
		} else if (resultCode == Activity.RESULT_OK
				&& requestCode == 1000) {
			// For request 1000, a validated result resets appToBackgroundTimeMillis to -1.
			// Otherwise the user is moved to the market tab with a transparent header.
			boolean isValidate = data.getBooleanExtra(
					"key_is_validate", false);
			if (isValidate) {
				appToBackgroundTimeMillis = -1;
			} else {
				headNaviBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
				setMenuSelected(1);
				switchToTab(1);
			}
		} else if (resultCode == Activity.RESULT_OK
				&& requestCode == 9000) {
			// Request 9000 likewise moves to the market tab with a transparent header.
			headNaviBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
			setMenuSelected(1);
			switchToTab(1);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Runs both as the pager callback and at the end of every switchToTab, so each tab change
		// clears the tab dots, rebuilds the header and runs the per-tab refresh.
		currentPage = position;
		headNaviBar.clearTabDots();
		showTab(position);
		refreshCurrentTab();
	}

	/**
	 * Blanks the header so each showTab case adds only what its tab needs. Header visibility and
	 * the left icon are not reset here and are left to each case or to JFUtils.checkTabEntry.
	 */
	private void resetNaviBar(){
		headNaviBar.setTabGroupVisible(false);
		headNaviBar.showExtraMenuIcon(false, -1);
		headNaviBar.showMoreIcon(false, -1);
		headNaviBar.setLeftTabDotVisible(false);
		headNaviBar.setRightTabDotVisible(false);
		headNaviBar.setTvCenterTextBg(R.color.transparent);
		headNaviBar.setTvLeftText("");
		headNaviBar.setTvCenterText("");
	}

	private void showTab(int targetIndex) {
		// Marks one bottom button, then resets the header before the tab-specific setup below.
		setMenuSelected(targetIndex);
		resetNaviBar();
		switch (targetIndex) {
			case 0: {	// 首页
				headNaviBar.showLeftIcon(true, R.drawable.btn_msg_selector);	// 恢复默认图标
				// The home tab hides the shared header entirely.
				headNaviBar.setVisibility(View.GONE);
			}
			break;
			case 1: {	// 行情
				// JFUtils.checkTabEntry() sets the message and search icons; the title and the
				// watchlist's edit icon follow the market page shown.
				if (JFUtils.checkTabEntry(mActivity, targetIndex)) {
					onMarketPageSelected(marketSection);
				}
			}
			break;
			case 2: {	// 交易
				// Header setup for trade happens inside checkTabEntry; its result is not used
				// here.
				JFUtils.checkTabEntry(mActivity, targetIndex);
			}
			break;
			case 3: {	// 资讯
				headNaviBar.setTvCenterText(R.string.menu_news);
				headNaviBar.setVisibility(View.VISIBLE);
				// 刷新当前tab的数据
				headNaviBar.showLeftIcon(true, themeManager.getThemeResId(mActivity, R.attr.common_msg_icon));
				// Selecting news refreshes the current news page if the fragment exists.
				if (fragmentMap.get("tag_news") != null) {
					((NewsFragment3) fragmentMap.get("tag_news")).refreshCurrent();
				}
			}
			break;
			case 4: {	// 我的
				headNaviBar.setTvCenterText(getString(R.string.title_user));

				// The user fragment is told it was selected only after it has been created.
				if (fragmentMap.get("tag_user") != null)
					((UserMainFragment4) fragmentMap.get("tag_user"))
							.onTabSelected();
				
				headNaviBar.showLeftIcon(true, themeManager.getThemeResId(mActivity, R.attr.common_msg_icon));
				headNaviBar.showExtraMenuIcon(true, themeManager.getThemeResId(mActivity, R.attr.user_info_setting_icon));
				headNaviBar.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		// Any tab click registers the activity with EventBus if it is not registered, so the
		// onEventMainThread handlers receive events again.
		if(!EventBus.getDefault().isRegistered(MainActivity.this)){
			EventBus.getDefault().register(MainActivity.this);
		}
        switch (view.getId()) {
            case R.id.menu_main:
                // 取消所有弹窗
                GlobalNotification.dismissAll();
                // Every tab button except trade calls refreshAFragment on the trade fragment
                // before switching away.
                if (fragmentMap.get("tag_trade") != null) {
                    ((TradeMainFragment) fragmentMap.get("tag_trade")).refreshAFragment();
                }
                setMenuSelected(0);
                switchToTab(0);
                break;
            case R.id.menu_market:
                if (fragmentMap.get("tag_trade") != null) {
                    ((TradeMainFragment) fragmentMap.get("tag_trade")).refreshAFragment();
                }
                headNaviBar.setBackgroundColor(themeManager.getThemeColor(this, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
                // 切换到行情
                setMenuSelected(1);
                switchToTab(1);
                if (fragmentMap.get("tag_market") != null) {
                    ((MarketFragment) fragmentMap.get("tag_market")).refreshData();
                }
                break;
            case R.id.menu_trade:
                // Tapping trade while already on it does nothing. Otherwise the fragment's current
                // inner tab is re-selected, with "normal" as the third argument for every inner
                // tab except 0, and the trade notice is requested.
                if (currentPage != 2) {
                    // 切换到交易
                    setMenuSelected(2);
                    switchToTab(2);
                    validateGestural();
                    if (fragmentMap.get("tag_trade") != null) {
                        int currentTab = ((TradeMainFragment) fragmentMap
                                .get("tag_trade")).getCurrentTab();
                        if (currentTab == 0) {
                            ((TradeMainFragment) fragmentMap
                                    .get("tag_trade"))
                                    .switchTab(currentTab, "", "");
                        } else {
                            ((TradeMainFragment) fragmentMap
                                    .get("tag_trade"))
                                    .switchTab(currentTab, "", "normal");
                        }
                    }
                    headNaviBar.setBackgroundColor(themeManager.getThemeColor(this, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
                    requestTradeNotice();
                }
                break;
            case R.id.menu_news:	// 资讯
                if (fragmentMap.get("tag_trade") != null) {
                    ((TradeMainFragment) fragmentMap.get("tag_trade")).refreshAFragment();
                }
                headNaviBar.setBackgroundColor(themeManager.getThemeColor(this, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
                // 切换到资讯
                setMenuSelected(3);
                switchToTab(3);
                break;
            case R.id.menu_user:	// 我的
                if (fragmentMap.get("tag_trade") != null) {
                    ((TradeMainFragment) fragmentMap.get("tag_trade")).refreshAFragment();
                }
                headNaviBar.setBackgroundColor(themeManager.getThemeColor(this, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
                // 切换到我的界面
                setMenuSelected(4);
                switchToTab(4);
                break;
        }
	}

	/**
	 * Event types not listed below are ignored.
	 */
	public void onEventMainThread(PushMsgEvent event) {
		switch (event.eventType) {
		case 265:
			refreshUserInfo();
			break;
		case 272:
			refreshUserInfo();
			break;
		case 280:
			updateMessageBadge();
			break;
		case 292:
			// Type 292 asks the home fragment to check whether to show a gift, and only once the
			// fragment exists.
			if (fragmentMap.get("tag_home") != null) {
				((MainPageFragment) fragmentMap.get("tag_home"))
						.checkGiftShow(mActivity);
			}
			break;
		}
	}

	/**
	 * Switches to trade and shows the trade fragment's tab 1 with the A fragment for the event's
	 * asset id and type.
	 */
	public void onEventMainThread(TradeAEvent event) {
        headNaviBar.setBackgroundColor(themeManager.getThemeColor(this, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
        // 切换到交易
        setMenuSelected(2);
        // Must be set before the switch: the later selectRightTab may fire onCenterChecked, and
        // this flag makes that one call return early.
        ignoreTradeCallback = true;
        switchToTab(2);
		if (fragmentMap.get("tag_trade") != null) {
			((TradeMainFragment) fragmentMap.get("tag_trade"))
					.setCurrentTab(1);
			((TradeMainFragment) fragmentMap.get("tag_trade"))
					.showAFragment(false, event.getAssetId(), event.getType());
		}

		headNaviBar.selectRightTab();
	}

	public void onEventMainThread(QuoLiveEvent quoLiveEvent) {
		// Subtype 98 shows a confirm dialog and 99 an info-only dialog; other subtypes are
		// ignored.
		if (quoLiveEvent.eventSubType == 98) {
			showQuoLiveDialog(quoLiveEvent.text);
		} else if (quoLiveEvent.eventSubType == 99) {
			showQuoLiveInfoDialog(quoLiveEvent.text);
		}
	}

	public void onEventMainThread(DialogEvent event) {
		switch (event.dialogType) {
		case 7: {
			// -1 and -2 are the platform's positive and negative button values. Accepting stores
			// show_get_contact_dialog and opens the local friends screen; declining stores
			// allow_get_contact as false.
			if (event.dialogResult == -1) {
				PreferencesUtils.putBoolean(this, "sp_data",
						"show_get_contact_dialog",
						true);
				startActivity(new Intent(this,
						UserFriendsForLocalActivity.class));
			} else if (event.dialogResult == -2) {
				PreferencesUtils.putBoolean(this, "sp_data",
						"allow_get_contact", false);
			}
		}
			break;
		case 9: {
			// Only the right button of dialog type 9 opens trading, as openTrade does.
			if (event.dialogResult == R.id.dialog_btn_right) {
				JFTransManager.getInstance(this).openTrade(mApplication.getBrkInfo(), false, null);
			}
		}
			break;
		case 15: {
			// Result 1 restores the market header: search icon, section title, edit icon and
			// message icon.
			if (event.dialogResult == 1) {
				headNaviBar.showExtraMenuIcon(true, themeManager.getThemeResId(mActivity, R.attr.benben_search_icon));
				onMarketPageSelected(marketSection);
				updateEditIcon();
				headNaviBar.showLeftIcon(true, themeManager.getThemeResId(mActivity, R.attr.common_msg_icon));
				headNaviBar.setVisibility(View.VISIBLE);
			} else if (event.dialogResult == 2) {
				// Result 2 shows the account tab group. The left tab is selected when the trade
				// fragment is on inner tab 0, and the right tab otherwise, including when the
				// fragment does not exist.
				headNaviBar.setTabGroupVisible(true);
				headNaviBar.setTabTextRes(R.string.hk_us_account_title,
						R.string.a_account_title);
				if (fragmentMap.get("tag_trade") != null
						&& ((TradeMainFragment) fragmentMap
								.get("tag_trade"))
								.getCurrentTab() == 0) {
					headNaviBar.selectLeftTab();
				} else {
					headNaviBar.selectRightTab();
				}
				headNaviBar.showExtraMenuIcon(true, themeManager.getThemeResId(mActivity, R.attr.benben_custom_service_icon));
				headNaviBar.showLeftIcon(true, themeManager.getThemeResId(mActivity, R.attr.common_msg_icon));
				headNaviBar.setVisibility(View.VISIBLE);
			}
		}
			break;
		}
	}

	@Override
	public void onEventMainThread(UserEvent event) {
		switch (event.eventType) {
		case 259: {
			// Subtype 2021 reopens the app; any other subtype of event 259 connects the live quote
			// socket.
			if (event.eventSubType == 2021) {
				JFApplication.getApplication().reOpenApp();
			} else {
				quoLiveManager.connectLiveSocket();	// 开启实时报价
			}
		}
		break;
        case 302: {
			UserManager.getInstance(this).queryFollowedStocks();
        }
			break;
        case 307: {
            if (event.eventSubType == 0) {
                // Only subtype 0 is handled. extraOne is cast to a list, and its size becomes the
                // friend request count.
                List friendList = (List) CommonUtils.cast(event.extraOne);
                friendRequestCount = 0;
                if (null != friendList) {
                    friendRequestCount = friendList.size();
                }

                updateMessageBadge();
            }
        }
            break;
	}
}

	public void onEventMainThread(SystemMessageEvent event) {
		// The event's message type value is used directly as the system message count in the badge
		// sum.
		systemMessageCount = event.getMessageType();

		updateMessageBadge();
	}

	/**
	 * The event object itself is not read. Counts come from mApplication.getRedPointNum, and the
	 * same three refreshes run as for incoming IM messages.
	 */
	public void onEventMainThread(JFRedPointNumVo redPointVo) {
		updateHomeBadge();
		if (fragmentMap.get("tag_user") != null) {
			((UserMainFragment4) fragmentMap.get("tag_user"))
					.refreshRedPoints();
		}
		updateMessageBadge();
	}

	private void setMenuSelected(int pos) {
		// Exactly one bottom button ends up selected; a position outside 0 to 4 leaves all buttons
		// unchanged.
		switch (pos) {
		case 0:
			setMenuStates(true, false, false, false, false);
			break;
		case 1:
			setMenuStates(false, true, false, false, false);
			break;
		case 2:
			setMenuStates(false, false, true, false, false);
			break;
		case 3:
			setMenuStates(false, false, false, true, false);
			break;
		case 4:
			setMenuStates(false, false, false, false, true);
			break;
		}
	}

	private void setMenuStates(boolean sp, boolean mk, boolean tr, boolean nw,
			boolean user) {
		mainMenuButton.setSelected(sp);
		marketMenuButton.setSelected(mk);
		tradeMenuButton.setSelected(tr);
		newsMenuButton.setSelected(nw);
		userMenuButton.setSelected(user);
	}

	/**
	 * 激活Fragment到主视图
	 */
	public void switchToTab(int index) {
		// Shows or creates the fragment for the index, then calls onPageSelected. An index outside
		// 0 to 4 shows no fragment but still becomes currentPage.
		switch (index) {
		case 0: {
			showFragment("tag_home", MainPageFragment.class);
			// The home fragment is refreshed on every switch to home, not only on the first.
			Fragment homeTest = fragmentMap.get("tag_home");
			if (homeTest != null && homeTest instanceof MainPageFragment) {
				((MainPageFragment) homeTest).refresh();
			}
		}
			break;
		case 1: {
			showFragment("tag_market", MarketFragment.class);
		}
			break;
		case 2: {
			showFragment("tag_trade", TradeMainFragment.class);
		}
			break;
		case 3: {
			showFragment("tag_news", NewsFragment3.class);
		}
			break;
		case 4: {
			showFragment("tag_user", UserMainFragment4.class);
		}
			break;
		}
		onPageSelected(index);
	}

	private void refreshCurrentTab() {
        // Every tab other than market calls refreshMarketOnce. Market sets the flag again and
        // resumes its current page, so the next move away pauses it exactly once.
        switch (currentPage) {
            case 0:
            case 2:
            case 3:
                refreshMarketOnce();
                break;
            case 1:
                // 刷新行情数据
                marketRefreshPending = true;	// 再次进入行情，需要刷新行情
                if (fragmentMap.get("tag_market") != null) {
                    ((MarketFragment) fragmentMap.get("tag_market"))
                            .resumeCurrentPage();
                }
                break;
            case 4:
                refreshMarketOnce();
                if (fragmentMap.get("tag_user") != null) {
                    ((UserMainFragment4) fragmentMap.get("tag_user"))
                            .refreshUserInfo();
                }
                break;
        }
	}

	private void refreshMarketOnce() {
		// Example: market to news finds the flag true, clears it and pauses the market page. News
		// to me then finds it false and does nothing.
		if (marketRefreshPending) {	// 需要同步行情框架状态
			marketRefreshPending = false;
			if (fragmentMap.get("tag_market") != null) {
				((MarketFragment) fragmentMap.get("tag_market"))
						.pauseCurrentPage();
			}

		}
	}

	/**
	 * 获取用户基本信息
	 */
	private void refreshUserInfo() {
		// Refreshes both the followed-stock list and the user profile on each resume and on push
		// events 265 and 272.
		UserManager.getInstance(this).queryFollowedStocks();
		UserManager.getInstance(this).queryUserInfo();
	}

	/**
	 * 获取全部红点数
	 */
	private int getTotalRedPointNum() {
		// Sum of the unread IM count and nine red-point holders, including IM group messages but
		// not circle messages. Example: 2 unread, 1 comment and the rest 0 gives 3.
		int result = HXSDKHelper.getInstance().getUnreadMessageCount();
		JFRedPointNumVo holder = mApplication.getRedPointNum();
		result += holder.commentRpHolder.rpNum + holder.likeRpHolder.rpNum + holder.serviceRpHolder.rpNum + holder.imGroupMsgRpHolder.rpNum
				+ holder.stkPriceReminderRpHolder.rpNum + holder.stockPushRpHolder.rpNum + holder.newStockRemindRpHolder.rpNum + holder.tradeRemindRpHolder.rpNum
				+ holder.subscribeRemindRpHolder.rpNum;
		return result;
	}

	/**
	 * 更新“我的”菜单的消息红点
	 */
	private void updateMessageBadge() {
		if (isInitialized) {
			// The me-tab total adds unread IM, friend requests, the system message count, circle
			// messages and IM group messages. The dot shows when the total is above 0, e.g. 0
			// unread and 1 friend request.
			int pointNum = HXSDKHelper.getInstance().getUnreadMessageCount() + friendRequestCount
					+ systemMessageCount;

			JFRedPointNumVo numVo = mApplication.getRedPointNum();
			pointNum += numVo.circleMsgRpHolder.rpNum + numVo.imGroupMsgRpHolder.rpNum;// 动态 + im组通知
			
			if (pointNum > 0) {
				userMenuButton.setPointVisible(true);
			} else {
				userMenuButton.setPointVisible(false);
			}
		}
	}

	/**
	 * 更新首页消息标识
	 */
	private void updateHomeBadge() {
		int total = getTotalRedPointNum();
		// Any positive total maps to 0 and none maps to -1, which hides the dot. The header and
		// home fragment therefore show only whether something is unread, not a count.
		int leftDotNum = total > 0 ? 0 : -1;// 小于0不显示

		headNaviBar.setLeftPointNum2(leftDotNum);
		if (fragmentMap.get("tag_home") != null) {
			((MainPageFragment) fragmentMap.get("tag_home"))
					.setRedPointCount(leftDotNum);
		}
	}

	/**
	 * Time of the last back press that showed the exit toast. 0 means none yet.
	 */
	private long lastBackPressTime = 0L;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			// A second back press within 1500 ms disconnects the socket and finishes. Otherwise
			// the time is recorded and a toast shown. Example: presses at 0 and 1200 ms exit;
			// presses at 0 and 2000 ms show the toast twice.
			if ((currentTime - lastBackPressTime) <= 1500L) {
				// 结束socket链接
				ADFSocketUtil.getInstance(this).disconnect();		// 先结束链接
				CommonUtils.cancelToast();
				finish();
			} else {
				lastBackPressTime = currentTime;
				CommonUtils.showToast(this,
						getString(R.string.exit_app_tips));
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}

		// Back is always consumed here, so the base class never finishes the activity on a single
		// press.
		return true;
	}

	public HeadNaviBar getHeadNaviBar() {
		return headNaviBar;
	}

	/**
	 * 处理外部跳转
	 */
	private void handleIntentData() {
		Uri uri = getIntent().getData();
		if (uri != null) {
			// A deep link without a session sends the user to login and finishes this activity,
			// skipping jump_url handling.
			if (!mApplication.hasSessionId()) {	// 未登录，直接跳转登录页
				startActivity(new Intent(mActivity, UserLoginFirstActivity.class));
				finish();
				return ;
			}
			String moduleName = uri.getQueryParameter("m");
			String actionName = uri.getQueryParameter("a");

			if ("sc".equals(moduleName)
					&& "scd".equals(actionName)) {
				// A missing or non-numeric id throws NumberFormatException, which is printed and
				// ignored. The return still skips jump_url.
				String actionId = uri.getQueryParameter("id");
				try {
					FeedDetailActivity.start(mActivity, Long.parseLong(actionId));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				return ;
			}
		}

		// jump_url
		String jumpurl = getIntent().getStringExtra("jump_url");
		// jump_url is checked even when there is no data URI. When UriBridge cannot turn the value
		// into an intent, nothing is started.
		if (!TextUtils.isEmpty(jumpurl)) {
			Intent intent = UriBridge.parseIntent(mActivity, jumpurl);
			if (intent != null) {
				startActivity(intent);
			}
		}
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/** 实时行情相关业务 */
	private QuoLiveManager quoLiveManager;

	private void showQuoLiveDialog(String message) {
		// The dialog is built on the top activity so it can appear while another screen is in
		// front; with no top activity nothing is shown.
		Activity activity = ActivityManagerUtil.getInstance().getTopActivity();
		if (activity != null) {
			CommonDialog.Builder builder = new CommonDialog.Builder(activity);
			// Not cancelable, so only a button closes it; only the positive button clears data and
			// reopens the app.
			builder.setContent(message)
					.setCancelable(false).addButton(R.string.ok)
					.addButton(R.string.cancel).setButtonClickListener(new DialogInterface.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(DialogInterface dialog, int which) {
					VdsAgent.onClick(this, dialog, which);
					// The confirm button clears the stored asset account and the default fund
					// account, then reopens the app.
					if (which == DialogInterface.BUTTON_POSITIVE) {
						// 清空数据
						PreferencesUtils.putString(mActivity,
								"sp_data",
								"asset_account", "");
						JFApplication.getApplication().setDefaultFundAccountInfo(null);
						JFApplication.getApplication().reOpenApp();
					}
				}
			});
			builder.show();
		}
	}

	private void showQuoLiveInfoDialog(String message) {
		Activity activity = ActivityManagerUtil.getInstance().getTopActivity();
		if (activity != null) {
			CommonDialog.Builder builder = new CommonDialog.Builder(activity);
			// Single-button, non-cancelable dialog that only shows the message.
			builder.setContent(message)
					.setCancelable(false).addButton(R.string.ok)
					.setCancelVisible(false);
			builder.show();
		}
	}

	@Override
	public void showNotice(TradeNoticeVo noticeStatement) {
		// Only a result with code 0 and a true status stores the statement and shows the notice
		// dialog. Anything else, including null, is ignored.
		if (noticeStatement != null
				&& noticeStatement.getCode() == 0) {
			if (noticeStatement.getResult().isStatus()) {
				tradeStatement = noticeStatement.getResult().getStatement();
				String content = getResources().getString(R.string.trade_notice_text);
				showTradeNoticeDialog(content);
			}
		}
	}

	@Override
	public void showEmpty() {

	}

	private void requestTradeNotice() {
		// The notice is queried only when logged in to trading and the user's fund buy power flag
		// is false. The presenter is created once and reused by both notice dialogs.
		if (JFUtils.isTradeLogin() && !mApplication.getMyInfo().isFundBuyPowerFlag()) {
			if (tradeNoticePresenter == null) {
				tradeNoticePresenter = new TradeNoticePresenter(this);
			}
			tradeNoticePresenter.queryNoticeStatus(mActivity, "1");
		}
	}

	private void showTradeNoticeDialog(String string) {
		// The left button opens the statement dialog; the right button reports status 1. Neither
		// can be skipped with back, since the dialog is not cancelable.
		NotesPopDialog notesDlg = new NotesPopDialog(mActivity, string,
				getResources().getString(R.string.trade_notice_un_receive),
				getResources().getString(R.string.trade_notice_receive)) {
			@Override
			public void onLeftClick() {
				// 查看详情
				showTradeNoticeAgreement();
				dismiss();
			}
			@Override
			public void onRightClick() {
				if (tradeNoticePresenter != null) {
					tradeNoticePresenter.updateNoticeStatus(mActivity, "1", 1);
				}
				dismiss();
			}
		};
		notesDlg.setCancelable(false);
		notesDlg.show();
	}

	private void showTradeNoticeAgreement() {
		// Without a stored statement nothing is shown. Otherwise a dialog with the statement title
		// and content is shown, and its read-and-agree button reports status 2.
		if (tradeStatement == null) {
		} else {
			CenterPopDialog dialog = new CenterPopDialog(mActivity,
					tradeStatement.getTitle(),
					tradeStatement.getContent(), 1, getResources().getString(
					R.string.trade_notice_read_agree), "", false, false) {
				@Override
				public void onLeftClick() {
					if (tradeNoticePresenter != null) {
						tradeNoticePresenter.updateNoticeStatus(mActivity, "1", 2);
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
	}

	// Presenters
	private MainActPresenter mainActPresenter;
	private TradeNoticePresenter tradeNoticePresenter;
	// Data
	private TradeNoticeVo.Statement tradeStatement;

	/**
	 * Hides every other cached fragment in the same transaction that shows or adds this one, so
	 * only one tab is visible. A missing fragment is created by reflection, which needs a public
	 * no-arg constructor; on failure the error is printed and nothing is added or cached.
	 */
	private <T> void showFragment(String tag, Class<T> clazz) {
		Fragment fragment = fragmentMap.get(tag);

		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// 隐藏其他tab
		for (String team : fragmentMap.keySet()) {
			if (!team.equals(tag)) {
				Fragment fg = fragmentMap.get(team);
				transaction.hide(fg);
			}
		}

		if (fragment == null) {
			// 从空添加fragment
			try {
				// 根据class实例化实体
				Fragment newFg = (Fragment) clazz.newInstance();
				// 写入
				transaction.add(R.id.frags_container, newFg, tag).commit();
				// Cached only after the add commit succeeds, so a failed instantiation leaves the
				// map without this tag.
				fragmentMap.put(tag, newFg); // 添加到map
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} else if (fragment.isAdded()) {
			// 已经初始化过了
			transaction.show(fragment).commitAllowingStateLoss();
		} else {
			// 未加入则添加到显示
			transaction.add(R.id.frags_container, fragment, tag).commit();
		}
	}

	/**
	 * 展示L2行情提醒
	 */
	private void showL2Warn() {
		// Shows the warning once when the flag is set and the message is non-empty, then clears
		// both. A set flag with an empty message stays set for a later try.
		if (mApplication.isL2Warn()) {
			if (!JFUtils.isEmpty(mApplication.getL2WarnMsg())) {
				NotesPopDialog notesDlg = new NotesPopDialog(mActivity,
						mApplication.getL2WarnMsg()) {
					@Override
					public void onLeftClick() {
						// 停止展示
						dismiss();
					}
					@Override
					public void onRightClick() {
					}
				};
				notesDlg.show();
				mApplication.setL2Warn(false);
				mApplication.setL2WarnMsg("");
			}
		}
	}

	/**
	 * Handles what 0, posted two seconds after each resume, by showing a pending L2 warning;
	 * onDestroy removes any queued message.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showL2Warn();
				break;
			}
		}
	};
}
