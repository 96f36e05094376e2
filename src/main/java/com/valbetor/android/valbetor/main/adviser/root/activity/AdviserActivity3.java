/*
 * Hosts a three-section adviser screen: a top tab row (tabs1) picks viewpoints, stock Q&A or
 * portfolios, and each pick rebuilds the ViewPager adapter from cached fragments. A second tab row
 * (tabs2) and the portfolio tab row follow that pager. A header WebView shows the ad delivered for
 * position 1001 through UserEvent. Its WebViewClient sends each link to an intent, an in-app
 * action or an external app, and a JavaScript bridge gives user data only to pages on the news
 * host. A floating button either starts portfolio creation or opens a popup of shortcuts.
 * Event-bus callbacks carry verification info, follow-state changes and list-size changes back
 * into the fragments and the button.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.message.event.QANewAskedQuestionEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.presenter.CommonPresenter;
import com.valbetor.android.valbetor.common.root.view.ICheckUpdateView;
import com.valbetor.android.valbetor.common.root.vo.Advertisement;
import com.valbetor.android.valbetor.common.root.widget.CWebView;
import com.valbetor.android.valbetor.common.root.widget.JFWebView;
import com.valbetor.android.valbetor.common.root.widget.SortView;
import com.valbetor.android.valbetor.main.adviser.root.activity.verify.AdviserGuideActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.verify.AdviserSuccessActivity;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.fragment.NewbieAskAnswerFragment2;
import com.valbetor.android.valbetor.main.adviser.root.fragment.NewbieAskAnswerMyFragment;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserVerifyInfo;
import com.valbetor.android.valbetor.main.adviser.root.presenter.SquareAskValidPresenter;
import com.valbetor.android.valbetor.main.adviser.root.widget.GetTouchEventLayout;
import com.valbetor.android.valbetor.main.adviser.viewPoint.activity.EditViewPointActivity;
import com.valbetor.android.valbetor.main.adviser.viewPoint.adapter.ViewPointPagerAdapter;
import com.valbetor.android.valbetor.main.adviser.viewPoint.fragment.AdviserBestViewPointFragment2;
import com.valbetor.android.valbetor.main.adviser.viewPoint.fragment.BestViewPointFragment2;
import com.valbetor.android.valbetor.main.portfolio.activity.CreatePortfolioActivity;
import com.valbetor.android.valbetor.main.portfolio.fragment.PortfolioFragment;
import com.valbetor.android.valbetor.main.user.activity.MessageActivity2;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.UriBridge;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

/**
 * Implements OnOffsetChangedListener for the app bar and one OnClickListener shared by the sort
 * headers, the fab and every popup shortcut view, dispatched on view id.
 */
public class AdviserActivity3 extends BaseActivity implements
		AppBarLayout.OnOffsetChangedListener,View.OnClickListener {
	
	private AppBarLayout appBar;
	private TabLayout tabs1;
	private TabLayout tabs2;
	private Toolbar toolbar;
	private ViewPager viewPager;
	private CollapsingToolbarLayout collapsingToolbar;
	private int appBarScrollRange = 0;
	
	/**
	 * Also takes 2 for the portfolio section. It is set from the "tab" extra in initViews and from
	 * tabs1 clicks, and read by onResume, onStop, the fab handler and the event handlers to decide
	 * which fragments to address.
	 */
	private int tabIndex = 0;   //0表示：观点 ，1表示：问股
	
	private ViewSwitcher viewSwitcher;
	/**
	 * Holds 3 or 4 after any sort click: 4 means the next click on the same column sorts
	 * ascending, and 3 means it sorts descending. The same value is handed to
	 * SortView.setSortStatus.
	 */
	private int sortMode = 4;  //sort排序模式
	private String sortOrder = "D" ; //sort为D时，按照降序排；为A时，按照升序排
	private LinearLayout sortLayout;
	private SortView sortView1;
	private SortView sortView2;
	/**
	 * Starts at 0, which matches neither column index (1 or 4), so the first click on either
	 * column resets sortMode to 4 and loads ascending.
	 */
	private int sortIndex = 0;  //当前排序所用的列表index
	
	private TabLayout ptfTabs;   //模拟组合中的tab
	/**
	 * Only the ptfTabs click handler changes it; the fab events and onResume use it to choose
	 * between the two PortfolioFragment instances.
	 */
	private int pageMode = 0;  //页面模式，0表示：推荐组合；1表示：我的组合
	private PortfolioFragment portfolioFragment;    // 推荐组合的fragment
	private PortfolioFragment myPortfolioFragment;  //我的组合的fragment
	
	private LinearLayout postLayout;
	private LinearLayout homePageLayout;
	private LinearLayout fansLayout;
	private LinearLayout serviceLayout;
	private LinearLayout hotAdviserLayout;
	private LinearLayout askLayout;
	
	private TextView postText;
	private TextView homePageText;
	private TextView fansText;
	private TextView serviceText;
	private TextView hotAdviserText;
	private TextView askText;
	
	private ImageView postImage;
	private ImageView homePageImage;
	private ImageView fansImage;
	private ImageView serviceImage;
	private ImageView hotAdviserImage;
	private ImageView askImage;

	/**
	 * adId and adUrl describe the ad in adWebView, with 0 and null meaning none. requestAd and
	 * clearAd reset them, and the UserEvent handler compares each new ad against them so the same
	 * page is not reloaded.
	 */
	protected long adId;
	protected String adUrl;

	/**
	 * Filled only by the type-4 AdviserEvent that answers requestAdviser, and null until it
	 * arrives. It is passed as an extra when the ad's open action leads to the success page.
	 */
	protected AdviserVerifyInfo verifyInfo;
	private ViewPointPagerAdapter pagerAdapter;
	private ImageView fab;
	private LinearLayout bannerLayout;
	private GetTouchEventLayout touchLayout;
	private JFWebView adWebView;
	/**
	 * Replaced on every showFabMenu call; onClick and the delayed dismissals act on whichever
	 * popup was created last.
	 */
	private PopupWindow popupWindow;
	private SquareAskValidPresenter askPresenter;
	/**
	 * These fragments are created lazily by createFragments and kept for the life of the activity,
	 * so every rebuilt adapter reuses the same instances and the event handlers can reach them
	 * directly. Each stays null until its section has been shown.
	 */
	private BestViewPointFragment2 bestViewPointFragment;
	private AdviserBestViewPointFragment2 adviserBestViewPointFragment;
	private NewbieAskAnswerFragment2 newbieAskAnswerFragment;
	private NewbieAskAnswerMyFragment newbieAskMyFragment;

	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adviser_3);
		initViews();
	}


	/**
	 * Wires the app bar, toolbar, pager, fab and ad view, then sends the verification request.
	 * initTabs attaches listeners that use viewSwitcher, which initPtfTabs assigns only later;
	 * this works because those listeners run on a later click. setupViewPager runs after
	 * initPtfTabs because for section 2 it binds listeners on ptfTabs.
	 */
	private void initViews() {
		// A missing "tab" extra opens the viewpoint section; any value other than 0 or 1 gets the
		// portfolio fragments in createFragments.
		tabIndex = getIntent().getIntExtra("tab", 0);
		askPresenter = new SquareAskValidPresenter();
		appBar = (AppBarLayout) findViewById(R.id.adviser_appbar);
		appBar.addOnOffsetChangedListener(this);

		tabs1 = (TabLayout) findViewById(R.id.adviser_tabs_1);
		tabs2 = (TabLayout) findViewById(R.id.adviser_tabs_2);
		initTabs();
		
		
		
		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.adviser_collapsing);
		collapsingToolbar.setTitle("");
		toolbar = (Toolbar) findViewById(R.id.adviser_toolbar);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				onBackPressed();
			}
		});
		// Only the message item starts a screen, but every item click, known or not, is reported
		// as handled.
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			@Instrumented
			public boolean onMenuItemClick(MenuItem item) {
				VdsAgent.onMenuItemClick(this, item);
				switch (item.getItemId()){
				case R.id.adviser_action_msg:
					startActivity(new Intent(AdviserActivity3.this, MessageActivity2.class));
					break;
				}
				VdsAgent.handleClickResult(new Boolean(true));
				return true;
			}
		});

		viewPager = (ViewPager) findViewById(R.id.adviser_viewpager);
		// Once bound, tabs2 follows whatever adapter the pager holds, so each setupViewPager call
		// regenerates its tabs.
		tabs2.setupWithViewPager(viewPager);
		
		bannerLayout = (LinearLayout) findViewById(R.id.adviser_banner_layout);


		fab = (ImageView) findViewById(R.id.adviser_fab);
		fab.setOnClickListener(this);



		touchLayout = (GetTouchEventLayout) findViewById(R.id.adviser_xscroll_layout);


		adWebView = (JFWebView) bannerLayout.findViewById(R.id.adviser_header_ad_web);
		// Must run before any ad URL is loaded, so the WebViewClient and the JFClient bridge are
		// already in place.
		initAdWebView();

		// The reply comes back as an AdviserEvent of type 4 tagged with this class's simple name;
		// onEventMainThread matches it on that tag.
		requestAdviser();


		themeManager = ThemeManager.getInstance();

		titleText = (TextView) findViewById(R.id.adviser_title_txt);
		
		initPtfTabs();
		// The first build passes an empty key even for sections 0 and 1; tab clicks and onResume
		// later pass the section's real key.
		setupViewPager("", tabIndex);
	}

	/**
	 * Sets up the portfolio half of the view switcher: two sort headers handled by onClick, and a
	 * tab row bound to the same pager whose margins are applied after the current pass.
	 */
	private void initPtfTabs() {
		viewSwitcher = (ViewSwitcher) findViewById(R.id.adviser_view_switcher);
		sortLayout = (LinearLayout) findViewById(R.id.portfolio_sort_layout);
		sortView1 = (SortView) findViewById(R.id.portfolio_sort_1);

		sortView1.setSortName(R.string.yield_rate);

		sortView2 = (SortView) findViewById(R.id.portfolio_sort_2);

		sortView2.setSortName(R.string.win_rate);
				
		sortView1.setOnClickListener(this);
       	sortView2.setOnClickListener(this);
		    	
        ptfTabs = (TabLayout) findViewById(R.id.adviser_tabs_ptf);
        ptfTabs.setupWithViewPager(viewPager);
        // Posting defers the margin change until after the current pass, when the strip holds the
        // tab views it adjusts.
        ptfTabs.post(new Runnable() {
            @Override
            public void run() {
                setTabPadding(ptfTabs, 10, 10);
            }
        });
	}

	/**
	 * Reaches each ptfTabs tab's private "view" field by reflection and replaces its click
	 * listener. It runs after every portfolio adapter build, because a new adapter makes the bound
	 * TabLayout recreate its tabs and drop earlier listeners. Tab 0 switches to recommended
	 * portfolios with the sort row; tab 1 switches to the user's own, where the fab shows only if
	 * that list is non-empty. Both reload the chosen list and scroll it to the top.
	 */
	private void bindPtfTabListeners() {
        for (int i = 0; i < ptfTabs.getTabCount(); i++) {
            TabLayout.Tab tab = ptfTabs.getTabAt(i);
            if (tab == null) {
                // A null tab stops the loop, and a null view returns from the method, leaving the
                // remaining tabs without this listener.
                break;
            }

            Class<?> c = tab.getClass();
            try {
                Field field = c.getDeclaredField("view");
                field.setAccessible(true);
                View view = (View) field.get(tab);

                if (view == null) {
                    return;
                }

                // The index travels as the view's tag because the loop variable changes and so
                // cannot be captured by the listener.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (((Integer) v.getTag()).intValue() == 0){
                        	pageMode = 0;
                        	sortLayout.setVisibility(View.VISIBLE);                  	
                        	fab.setVisibility(View.GONE);
                        	// Tab 0 shows the sort headers and never the fab.
                        	portfolioFragment.reloadAndScrollTop();
                        }else{
                        	pageMode = 1;
                        	sortLayout.setVisibility(View.GONE);
                        	
                        	// Events 10001 and 1000 later keep the fab in step as the user's list
                        	// fills or empties.
                        	if( myPortfolioFragment.isListEmpty()){
                        		fab.setVisibility(View.GONE);
                        	}else{
                        		fab.setVisibility(View.VISIBLE);
                        	}
                        	myPortfolioFragment.reloadAndScrollTop();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}


	/**
	 * Gives tabs2 its margins after the current pass and attaches a click listener to each tabs1
	 * tab through its private "view" field. tabs1 is never bound to the pager; its clicks set
	 * tabIndex and rebuild the pager for the chosen section instead.
	 */
	private void initTabs() {
		tabs2.post(new Runnable() {
			@Override
			public void run() {
				setTabPadding(tabs2, 15, 15);
			}
		});

	    for (int i = 0; i < tabs1.getTabCount(); i++) {
	    	TabLayout.Tab tab = tabs1.getTabAt(i);
			if (tab == null) {
				break;
			}

			Class<?> c = tab.getClass();
			try {
				Field field = c.getDeclaredField("view");
				field.setAccessible(true);
				View view = (View) field.get(tab);

				if (view == null) {
					return;
				}

				view.setTag(i);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
				    	String tabKey = "";
						int i = ((Integer) v.getTag()).intValue();
						tabIndex = i ;
						// Section 2 flips the switcher to the portfolio child and hides the fab
						// until a ptfTabs click decides on it; tabKey stays empty for portfolios.
						// tabIndex is already set, so updateFabIcon picks the portfolio icon.
						if (i == 2){
							viewSwitcher.setDisplayedChild(1);
							
							updateFabIcon();
							
							setupViewPager(tabKey, i);
							fab.setVisibility(View.GONE);
						}else {
							viewSwitcher.setDisplayedChild(0);
							
							if (fab.getVisibility() == View.GONE){
								fab.setVisibility(View.VISIBLE);
							}
							
							tabs2.setupWithViewPager(viewPager);
							updateFabIcon();

							
							// Tab 0 gets the viewpoint key and tab 1 the Q&A key; the key goes to
							// the adapter together with that section's fragment pair.
							if (i == 0){
								tabKey = ViewPointPagerAdapter.VIEWPOINT_TYPE;
							} else {
								tabKey = ViewPointPagerAdapter.QA_TYPE;
							}
					    												
							setupViewPager(tabKey, i);
						}																											
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	
	
		
	/**
	 * Builds a new ViewPointPagerAdapter around the cached fragment pair for the section and
	 * installs it, which moves the pager back to its first page. onResume reads the old page first
	 * and restores it afterwards. For section 2 the ptfTabs listeners are bound again because the
	 * new adapter regenerates those tabs.
	 */
	private void setupViewPager(String tabKey,int tab) {
		List<BaseFragment> fragments = createFragments(tab);
		pagerAdapter = new ViewPointPagerAdapter(mActivity, getSupportFragmentManager(), tabKey, fragments);
		viewPager.setAdapter(pagerAdapter);
        // tabs2 rebuilds its tab views for the new adapter, so the margins are applied again once
        // they exist.
        tabs2.post(new Runnable() {
            @Override
            public void run() {
                setTabPadding(tabs2, 15, 15);
            }
        });
        pagerAdapter.notifyDataSetChanged();
        if (tab == 2) {
            bindPtfTabListeners();
        }
	}
	
	
	/**
	 * Reads tabIndex, so callers set the section first: section 2 gets the portfolio icon, and any
	 * other section the shortcut icon.
	 */
	private void updateFabIcon(){
		if (tabIndex == 2){
    		fab.setImageResource(R.drawable.adviser_fba_ptf_selector);
    	}else{
    		fab.setImageResource(R.drawable.adviser_fba_selector);
    	}
 
	}

	/**
	 * Returns a new two-item list on each call but reuses the fragment fields, creating each
	 * fragment the first time it is needed. Any tab value other than 0 or 1 yields the portfolio
	 * pair, whose second PortfolioFragment is marked with type "my".
	 */
	private List<BaseFragment> createFragments(int tab) {
		List<BaseFragment> fragments = new ArrayList<>();

		if (tab == 0){
			if (bestViewPointFragment == null){
				bestViewPointFragment = new BestViewPointFragment2();
			}
			if (adviserBestViewPointFragment == null){
				adviserBestViewPointFragment = new AdviserBestViewPointFragment2();
			}
			fragments.add(bestViewPointFragment);
			fragments.add(adviserBestViewPointFragment);
		}else if (tab == 1){
			if (newbieAskAnswerFragment == null){
				newbieAskAnswerFragment = new NewbieAskAnswerFragment2();
			}
			if (newbieAskMyFragment == null){
				newbieAskMyFragment= new NewbieAskAnswerMyFragment();
			}
			fragments.add(newbieAskAnswerFragment);
			fragments.add(newbieAskMyFragment);				
		}else{			
			if (portfolioFragment == null){
				portfolioFragment = new PortfolioFragment();
			}
			if (myPortfolioFragment == null){
				myPortfolioFragment = new PortfolioFragment();
				myPortfolioFragment.setPtfType("my");
			}
			fragments.add(portfolioFragment);
			fragments.add(myPortfolioFragment);
		}
		return fragments;
	}

    /**
     * Reads TabLayout's private slidingTabIndicator strip by reflection. Every tab view gets zero
     * padding, an equal share of the width (width 0, weight 1) and the given side margins
     * converted from dp. Example: 15 dp at density 3 gives 45 px per side. Density comes from
     * Resources.getSystem(), the system display metrics, not the activity's resources.
     */
    public void setTabPadding(TabLayout tabLayout, int leftDp, int rightDp) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field mTabStripField = null;
        try {
            mTabStripField = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        mTabStripField.setAccessible(true);
        LinearLayout mTabStrip = null;
        try {
            mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                leftDp, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                rightDp, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tabView = mTabStrip.getChildAt(i);

            tabView.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tabView.setLayoutParams(params);

            tabView.invalidate();
        }
    }
    
	/**
	 * Configures the header ad view with JavaScript on, no scrollbars and a software layer. It
	 * also adds the JsInterface bridge under the name JFClient and a WebViewClient that decides
	 * where each link goes.
	 */
	private void initAdWebView() {
		adWebView.setHorizontalScrollBarEnabled(false);
		adWebView.setVerticalScrollBarEnabled(false);
		adWebView.getSettings().setJavaScriptEnabled(true);
		adWebView.getSettings().setDefaultTextEncodingName("utf-8");
		adWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		// Pages reach the bridge as window.JFClient; its user-data methods answer only while
		// isAppAd holds for the current ad.
		adWebView.addJavascriptInterface(new JsInterface(this), "JFClient");

		adWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A link with the app prefix is first offered to UriBridge; the manual parse below
				// runs only when UriBridge yields no intent.
				if (!TextUtils.isEmpty(url) && url.startsWith("valbetor")) {
					Intent intent = UriBridge.getIntent(mActivity, url);
					if (intent != null) {
						startActivity(intent);
						return true;
					}
				}
				if (url.startsWith("valbetor://")) {
					// parse url
					String url1 = url.replace("valbetor://", "");
					StringTokenizer token = new StringTokenizer(url1, "&");
					String action = "";
					String url2 = "";
					while (token.hasMoreElements()) {
						String t = token.nextToken();
						if (t.startsWith("action=")) {
							action = t.replace("action=", "");
							break;
						}
					}

					int start = url.indexOf("url=");
					if (start != -1) {
						url2 = url.substring("url=".length() + start);
						if (url2.startsWith("openadvtc")) {
							url2 = "openadvtc";
						}
					}

					if (!TextUtils.isEmpty(action)) {
						handleUrlAction(action, url2);
					}

					return true;
				} else if (url.startsWith("tel")) {
					startActivity(new Intent(Intent.ACTION_DIAL,
							Uri.parse(url)));
				} else if (isAdPage(url)) {
					return super.shouldOverrideUrlLoading(view, url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				return true;
			}

		});
	}

	/**
	 * True only for http or https links whose host equals the current ad's host, ignoring case.
	 * With no ad, or an empty link, it returns false.
	 */
	private boolean isAdPage(String url) {
		if (TextUtils.isEmpty(adUrl) || TextUtils.isEmpty(url)) {
			return false;
		}
		Uri target = Uri.parse(url);
		String scheme = target.getScheme();
		String adHost = Uri.parse(adUrl).getHost();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& adHost != null && adHost.equalsIgnoreCase(target.getHost());
	}

	/**
	 * Whether the ad page is one of the app's own web pages, the only ones told who the user is.
	 */
	private boolean isAppAd() {
		// Compares the ad's host with the host of APIConfig's news URL; no ad, or an ad URL
		// without a host, gives false.
		String adHost = TextUtils.isEmpty(adUrl) ? null : Uri.parse(adUrl).getHost();
		return adHost != null && adHost.equalsIgnoreCase(Uri.parse(APIConfig.getNewsUrl()).getHost());
	}

	/**
	 * Resets adId and adUrl before fetching, so the next position-1001 ad with a nonzero id counts
	 * as new in the UserEvent handler and is loaded again, even if it is the same ad. Nothing
	 * happens when JFApplication says ads should not be fetched.
	 */
	protected void requestAd() {
		if (JFApplication.shouldGetAd()) {
			resetAd();
			UserManager.getInstance(mActivity).fetchAdvertisements(new int[]{ 1001 });
		}
	}

	/**
	 * On every onStart, only users not yet verified as advisers have their profile fetched again.
	 */
	private void refreshUserInfo() {
		if (!JFUtils.isVerifiedAdviser()) {
			UserManager.getInstance(mActivity).fetchMyInfo();
		}
	}

	/**
	 * Forgets the ad without touching the view; clearAd also stops loading and hides the view.
	 */
	protected void resetAd() {
		adId = 0;
		adUrl = null;
	}

	private void clearAd() {
		adId = 0;
		adUrl = null;
		adWebView.stopLoading();
		adWebView.setVisibility(View.GONE);
	}

	/**
	 * Tags the request with this class's simple name so the type-4 reply can be matched back to
	 * this screen.
	 */
	private void requestAdviser() {
		AdviserManager manager = new AdviserManager(mActivity);
		manager.fetchAdviserVerify(getClass().getSimpleName());
	}
	


	/**
	 * event
	 */
	public void onEventMainThread(AdviserEvent event) {
		// Type 4 is the verification reply. It is kept only when its status carries the same tag
		// requestAdviser sent, its subtype is 0 and its payload is an AdviserVerifyInfo.
		if (event.eventType == 4) {
			if (TextUtils.equals(event.status, this.getClass().getSimpleName())
					&& event.eventSubType == 0
					&& event.extraOne != null
					&& event.extraOne instanceof AdviserVerifyInfo) {
				verifyInfo = (AdviserVerifyInfo) event.extraOne;
			}
		}else if (event.eventType == 14) {
			if (event.eventSubType == 0) {
				if (tabIndex == 0){
					bestViewPointFragment.updateAttentionState("Y", event.adviserId);
				}else if (newbieAskAnswerFragment != null){
					newbieAskAnswerFragment.updateAdviserState(1, event.adviserId);
				}				
			}
		}else if (event.eventType == 12) {
			if (event.eventSubType == 0) {
				if (tabIndex == 0){
					bestViewPointFragment.updateAttentionState("N", event.adviserId);
				}else if (newbieAskAnswerFragment != null){
					newbieAskAnswerFragment.updateAdviserState(0, event.adviserId);
				}
				
			}
		}else if (event.eventType == 11) {
			if (event.eventSubType == 0) {
				if (tabIndex == 0){
					CommonUtils.showMessage(mActivity, "\u5173\u6ce8\u6210\u529f");
					bestViewPointFragment.updateAttentionState("Y", event.adviserId);
				}else if (newbieAskAnswerFragment != null){
					newbieAskAnswerFragment.updateAdviserState(1, event.adviserId);
				}
				
			}
		} else if(event.eventType == 10001){
			// Shows the fab again on the my-portfolio page if it was hidden.
			if(fab.getVisibility() == View.GONE && pageMode == 1){
				fab.setVisibility(View.VISIBLE);
			}
		} else if(event.eventType == 1000){
			if(pageMode == 1){
				if(myPortfolioFragment.isListEmpty() && fab.getVisibility() == View.VISIBLE){  //我的组合页面，列表为空，fab需要隐藏
					fab.setVisibility(View.GONE);
				}
			}
		}
	}

	
	/**
	 * Type 309 carries an Advertisement, and only position 1001, the one requestAd asks for,
	 * concerns this header. A changed id or URL replaces the page, while an id of 0 or an empty
	 * URL hides the view through clearAd. Example: after requestAd resets adId to 0, an ad with id
	 * 7 and a URL counts as changed and loads. The same ad arriving again without a reset is
	 * ignored.
	 */
	public void onEventMainThread(UserEvent event) {
		if (event.eventType == 309
				&& event.extraOne instanceof Advertisement) {
			Advertisement adv = (Advertisement) event.extraOne;
			if (adv.posCode == 1001) {
				long id = adv.adId;
				String url = adv.url;
				if (adId != id || !TextUtils.equals(url, adUrl)) {
					adId = id;
					adUrl = url;
					if (adId != 0 && !TextUtils.isEmpty(url)) {
						adWebView.setVisibility(View.VISIBLE);
						adWebView.loadUrl(adUrl);
					} else {
						clearAd();
					}
				}
			}
		}
	}
	
	// 发起提问后刷新“我的”页面
	public void onEventMainThread(QANewAskedQuestionEvent event){
		if (newbieAskMyFragment != null) {
			newbieAskMyFragment.onRefresh();
		}
	}
	
	
	/**
	 * Runs on every return to the screen, so the ad is requested again each time and non-verified
	 * users get their profile refreshed.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		requestAd();
		refreshUserInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();		
		// In section 0 the adapter is rebuilt on every resume. Because setting an adapter moves
		// the pager to page 0, the page index is read first and restored after.
		if (tabIndex == 0) {
			int currentPage = viewPager.getCurrentItem();
			setupViewPager(ViewPointPagerAdapter.VIEWPOINT_TYPE, 0);
			viewPager.setCurrentItem(currentPage);
		}
		
		if (tabIndex == 0 && bestViewPointFragment != null) {
			 // Polling resumes here and pauses in onStop, both only while section 0 is active.
			 bestViewPointFragment.resumePolling();
		}
		
		// Refreshes the list for the current pageMode. That fragment exists because entering
		// section 2 ran createFragments(2).
		if (tabIndex == 2){
			if ( pageMode == 0) {
				portfolioFragment.refreshData();
			} else {			
				myPortfolioFragment.refreshData();	
			}
		}
	}

	@Override
	protected void onStop() {
		if (tabIndex == 0 && bestViewPointFragment != null) {
			bestViewPointFragment.pausePolling();
		}
		super.onStop();
	}


    @Override
    public void onBackPressed() {
		super.onBackPressed();
		finish();
    }

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
		// Stores the app bar's total scroll range on the first callback that finds the field still
		// 0; if that range is itself 0, the next callback tries again.
		if (appBarScrollRange == 0){
			appBarScrollRange = appBarLayout.getTotalScrollRange();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.adviser_toolbar_menu, menu);
		return true;
	}

	/**
	 * Handles the sort headers, the fab and every popup shortcut. The layout, icon and label of
	 * each shortcut share one case, so a tap anywhere on a shortcut highlights it, starts its
	 * screen and dismisses the popup 500 ms later. The highlight stays visible until the
	 * dismissal.
	 */
	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		int id = view.getId();
		switch (id) {
		case R.id.portfolio_sort_1:   //按照收益率排序
			sortView2.resetIcon();   //将按照胜率排序重置 
			onSortClicked(sortView1, 1);
			break;
		case R.id.portfolio_sort_2:
			sortView1.resetIcon();   //将按收益率排序重置
			onSortClicked(sortView2, 4);
			break;
		// In the portfolio section the fab opens portfolio creation. Elsewhere it toggles the
		// popup: a tap while the popup shows dismisses it.
		case R.id.adviser_fab:
			if (tabIndex == 2){
				CreatePortfolioActivity.startCreate(mActivity);
			}else{
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}else {
					showFabMenu();
				}
			}			
			break;
		//下面几种按钮是浮动在fab上方的几个大按钮
		case R.id.fab_post:	
		case R.id.fab_post_img:			
		case R.id.fab_post_txt:
			highlightFab(id);		
			Intent addIntent = new Intent(AdviserActivity3.this, EditViewPointActivity.class);
			startActivity(addIntent);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
				}
			}, 500);
			break;
		case R.id.fab_my_home_page:
		case R.id.fab_my_home_page_img:
		case R.id.fab_my_home_page_txt:
			highlightFab(id);			
			UserInfoActivity.start(mActivity, JFApplication.getApplication().getMyInfo().getUserId());  //我的主页
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
				}
			}, 500);
			break;
		case R.id.fab_my_fans:
		case R.id.fab_my_fans_img:
		case R.id.fab_my_fans_txt:
			highlightFab(id);			
			MyFansListActivity.start(mActivity);   //我的粉丝
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
				}
			}, 500);
			break;
		case R.id.fab_my_service:
		case R.id.fab_my_service_img:
		case R.id.fab_my_service_txt:
			highlightFab(id);
			mActivity.startActivity(new Intent(mActivity, AdviserServiceActivity.class));  //服务管理
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
				}
			}, 500);
			break;
		case R.id.fab_hot_adviser:
		case R.id.fab_hot_adviser_img:
		case R.id.fab_hot_adviser_txt:
			highlightFab(id);			
			AttentionActivity.start(mActivity,1);   //最热顾问
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
				}
			}, 500);
			break;
		case R.id.fab_ask:
		case R.id.fab_ask_img:
		case R.id.fab_ask_txt:
			highlightFab(id);
			// Visitors still see the highlight and the popup still closes, but no question flow
			// starts.
			if(!JFUtils.isVisitor(view.getContext())) {
				askPresenter.ask(mActivity);
			}
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
				}
			}, 500);
			break;
		default:
			break;
		}
	}
	
	
    /**
     * Inflates a fresh popup each time, rebinding the shortcut fields, and places it above the
     * fab. The x position is the fab's centre minus half the measured content width, minus 6 dp;
     * the y position is the fab's top minus 1.1 times the measured height. Example: a fab at x=900
     * px and 150 px wide, with content 420 px wide, gives 900 + 75 − 210 = 765 px, minus 6 dp. The
     * window itself is fixed at 145 × 276 dp.
     */
    public void showFabMenu()
    {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.adviser_fba_pop_view_layout, null);
        bindPopupViews(contentView);
        popupWindow = new PopupWindow(contentView, UIUtil.dpToPx(145), UIUtil.dpToPx(276));
        // 设置设置menu弹出框可获得焦点，这样，点击页面中其他地方弹出框会消失
        popupWindow.setFocusable(true);
    	// 设置点击弹出框以外区域弹出框是否消失，popupWindow.setFocusable(true)后这行代码就无效了  
        popupWindow.setOutsideTouchable(false);  
        popupWindow.setTouchable(true);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = contentView.getMeasuredHeight();
        int width = contentView.getMeasuredWidth();
        
        int[] location = new int[2];
        fab.getLocationOnScreen(location);
        VdsAgent.showAtLocation(popupWindow, contentView, Gravity.NO_GRAVITY,
                location[0] + fab.getWidth()/2 - width/2 - UIUtil.dpToPx(6),
                location[1] - (int) (height * 1.1));
    }
	
	/**
	 * Each call points the fields at the new popup's views, so the highlight setters always act on
	 * the popup currently shown. The layout, label and icon of each shortcut all route to onClick.
	 */
	private void bindPopupViews(View contentView) {
		postLayout = (LinearLayout) contentView.findViewById(R.id.fab_post);
		homePageLayout = (LinearLayout) contentView.findViewById(R.id.fab_my_home_page);
		fansLayout = (LinearLayout) contentView.findViewById(R.id.fab_my_fans);
		serviceLayout = (LinearLayout) contentView.findViewById(R.id.fab_my_service);
		hotAdviserLayout = (LinearLayout) contentView.findViewById(R.id.fab_hot_adviser);
		askLayout = (LinearLayout) contentView.findViewById(R.id.fab_ask);
		
		postText = (TextView) postLayout.findViewById(R.id.fab_post_txt);
		homePageText = (TextView) homePageLayout.findViewById(R.id.fab_my_home_page_txt);
		fansText = (TextView) fansLayout.findViewById(R.id.fab_my_fans_txt);
		serviceText = (TextView) serviceLayout.findViewById(R.id.fab_my_service_txt);
		hotAdviserText = (TextView) hotAdviserLayout.findViewById(R.id.fab_hot_adviser_txt);
		askText = (TextView) askLayout.findViewById(R.id.fab_ask_txt);

		
		postImage = (ImageView) postLayout.findViewById(R.id.fab_post_img);
		homePageImage = (ImageView) homePageLayout.findViewById(R.id.fab_my_home_page_img);
		fansImage = (ImageView) fansLayout.findViewById(R.id.fab_my_fans_img);
		serviceImage = (ImageView) serviceLayout.findViewById(R.id.fab_my_service_img);
		hotAdviserImage = (ImageView) hotAdviserLayout.findViewById(R.id.fab_hot_adviser_img);
		askImage = (ImageView) askLayout.findViewById(R.id.fab_ask_img);
				
		postLayout.setOnClickListener(this);
		postText.setOnClickListener(this);
		postImage.setOnClickListener(this);
		
		homePageLayout.setOnClickListener(this);
		homePageText.setOnClickListener(this);
		homePageImage.setOnClickListener(this);
		
		fansLayout.setOnClickListener(this);
		fansText.setOnClickListener(this);
		fansImage.setOnClickListener(this);
		
		serviceLayout.setOnClickListener(this);
		serviceText.setOnClickListener(this);
		serviceImage.setOnClickListener(this);
		
		hotAdviserLayout.setOnClickListener(this);
		hotAdviserText.setOnClickListener(this);
		hotAdviserImage.setOnClickListener(this);
		
		askLayout.setOnClickListener(this);
		askText.setOnClickListener(this);
		askImage.setOnClickListener(this);	
	}
	
	
	/**
	 * Selected gives the label the main colour and the _normal icon; unselected gives the black
	 * label and the _pressed icon. The five setters that follow work the same way and need
	 * bindPopupViews to have run first.
	 */
	private void setPostSelected(boolean selected){
		if (selected) {
			postText.setTextColor(getResources().getColor(R.color.main_color));
			postImage.setImageResource(R.drawable.ic_post_normal);
		} else {
			postText.setTextColor(getResources().getColor(R.color.main_black_color));
			postImage.setImageResource(R.drawable.ic_post_pressed);
		}
	}
	
	private void setHomePageSelected(boolean selected){
		if (selected) {
			homePageText.setTextColor(getResources().getColor(R.color.main_color));
			homePageImage.setImageResource(R.drawable.ic_my_home_page_normal);
		} else {
			homePageText.setTextColor(getResources().getColor(R.color.main_black_color));
			homePageImage.setImageResource(R.drawable.ic_my_home_page_pressed);
		}
	}	
	
	private void setFansSelected(boolean selected){
		if (selected) {
			fansText.setTextColor(getResources().getColor(R.color.main_color));
			fansImage.setImageResource(R.drawable.ic_my_fans_normal);
		} else {
			fansText.setTextColor(getResources().getColor(R.color.main_black_color));
			fansImage.setImageResource(R.drawable.ic_my_fans_pressed);
		}
	}	
	
	private void setServiceSelected(boolean selected){
		if (selected) {
			serviceText.setTextColor(getResources().getColor(R.color.main_color));
			serviceImage.setImageResource(R.drawable.ic_my_service_normal);
		} else {
			serviceText.setTextColor(getResources().getColor(R.color.main_black_color));
			serviceImage.setImageResource(R.drawable.ic_my_service_pressed);
		}
	}
	
	private void setHotAdviserSelected(boolean selected){
		if (selected) {
			hotAdviserText.setTextColor(getResources().getColor(R.color.main_color));
			hotAdviserImage.setImageResource(R.drawable.ic_focus_adviser_normal);
		} else {
			hotAdviserText.setTextColor(getResources().getColor(R.color.main_black_color));
			hotAdviserImage.setImageResource(R.drawable.ic_focus_adviser_pressed);
		}
	}
	
	private void setAskSelected(boolean selected){
		if (selected) {
			askText.setTextColor(getResources().getColor(R.color.main_color));
			askImage.setImageResource(R.drawable.ic_ask_click_normal);
		} else {
			askText.setTextColor(getResources().getColor(R.color.main_black_color));
			askImage.setImageResource(R.drawable.ic_ask_click_pressed);
		}
	}	
	
	/**
	 * Selects the one shortcut whose layout, icon or label id was tapped and deselects the other
	 * five; an id outside these groups changes nothing.
	 */
	private void highlightFab(int id){
		if (id == R.id.fab_post
				|| id == R.id.fab_post_img
				|| id == R.id.fab_post_txt) {
			setPostSelected(true);
			setHomePageSelected(false);
			setFansSelected(false);
			setServiceSelected(false);
			setHotAdviserSelected(false);
			setAskSelected(false);	
		}
		
		if ( id == R.id.fab_my_home_page
				|| id == R.id.fab_my_home_page_img
				|| id == R.id.fab_my_home_page_txt) {
			setPostSelected(false);
			setHomePageSelected(true);
			setFansSelected(false);
			setServiceSelected(false);
			setHotAdviserSelected(false);
			setAskSelected(false);
		}
		
		if (id == R.id.fab_my_fans
				|| id == R.id.fab_my_fans_img
				|| id == R.id.fab_my_fans_txt) {
			setPostSelected(false);
			setHomePageSelected(false);
			setFansSelected(true);
			setServiceSelected(false);
			setHotAdviserSelected(false);
			setAskSelected(false);
		}
		
		if (id == R.id.fab_my_service
				|| id == R.id.fab_my_service_img
				|| id == R.id.fab_my_service_txt) {
			setPostSelected(false);
			setHomePageSelected(false);
			setFansSelected(false);
			setServiceSelected(true);
			setHotAdviserSelected(false);
			setAskSelected(false);
		}
		
		if (id == R.id.fab_hot_adviser
				|| id == R.id.fab_hot_adviser_img
				|| id == R.id.fab_hot_adviser_txt) {
			setPostSelected(false);
			setHomePageSelected(false);
			setFansSelected(false);
			setServiceSelected(false);
			setAskSelected(false);
			setHotAdviserSelected(true);
		}
		if (id == R.id.fab_ask
				|| id == R.id.fab_ask_img
				|| id == R.id.fab_ask_txt) {
			setPostSelected(false);
			setHomePageSelected(false);
			setFansSelected(false);
			setServiceSelected(false);
			setHotAdviserSelected(false);
			setAskSelected(true);
		}
	}
	

	
	/**
	 * "close" reports the current adId before clearAd sets it to 0, so the order of those two
	 * calls matters. "open" with a URL starts the in-app web page, except for the openadvtc
	 * marker. The marker leads non-verified users to the verification guide and others to the
	 * success page with verifyInfo, which is null until the type-4 event arrives. Any other
	 * action, or "open" without a URL, is ignored.
	 */
	private void handleUrlAction(String action, String url) {
		if (TextUtils.equals(action, "close")) {
			UserManager.getInstance(mActivity).closeAdvertisement(adId);
			clearAd();
		}else if ("open".equals(action) && !TextUtils.isEmpty(url)) {
			if (!TextUtils.equals("openadvtc", url)) {
				JFNewWebViewActivity.start(mActivity, url);
			} else {
				if (!JFUtils.isVerifiedAdviser()) {
					mActivity.startActivity(new Intent(mActivity, AdviserGuideActivity.class));
				}else{
					Intent intent = new Intent(mActivity, AdviserSuccessActivity.class);
					intent.putExtra("adviser_verify_info", verifyInfo);
					mActivity.startActivity(intent);
				}
			}
		}
	}
	
	/**
	 * Bridge object the ad page sees as JFClient. Its user-data methods check isAppAd on the
	 * activity that created the bridge and return an empty string, or do nothing, for any other
	 * page.
	 */
	public static class JsInterface {
		private Context context;
		private CWebView.JsInterfaceListener listener;

		private int pageOpenType = CWebView.PAGE_OPEN_TYPE_DEFAULT;

		public JsInterface(Context context) {
			this.context = context;
		}

		/**
		 * The context is the object passed at construction; if it is not an AdviserActivity3,
		 * every gated method refuses.
		 */
		private boolean isAppAd() {
			return context instanceof AdviserActivity3 && ((AdviserActivity3) context).isAppAd();
		}

		@android.webkit.JavascriptInterface
		public String getSessionId() {
			if (!isAppAd()) {
				return "";
			}
			JFApplication app = getApplication();
			return app.getSessionId();
		}

		@android.webkit.JavascriptInterface
		public String getUserId() {
			if (!isAppAd()) {
				return "";
			}
			JFApplication app = getApplication();
			// Returns an empty string when no profile has been loaded.
			return app.getMyInfo() != null ? String.valueOf(app.getMyInfo()
					.getUserId()) : "";
		}

		@android.webkit.JavascriptInterface
		public int getPageOpenType() {
			return pageOpenType;
		}

		@android.webkit.JavascriptInterface
		public String getDeviceInfo() {
			if (!isAppAd()) {
				return "";
			}
			JSONObject deviceObj = JFUtils.getDeviceInfo(context);
			// Returns an empty string when JFUtils gives no device object.
			return deviceObj != null ? deviceObj.toString() : "";
		}

		@android.webkit.JavascriptInterface
		public void getContact() {
			if (isAppAd()) {
				JFUtils.readContacts(context, false);
			}
		}

		@android.webkit.JavascriptInterface
		public void onStartVerifyEid(String eidCode, String name) {
			// This and the other callback methods forward their arguments to listener unchanged
			// and do nothing while listener is null.
			if (listener != null) {
				listener.startVerifyEid(eidCode, name);
			}
		}

		@android.webkit.JavascriptInterface
		public void onIntegralTaskClick(int type) {
			if (listener != null) {
				listener.onIntegralTask(type);
			}
		}

		@android.webkit.JavascriptInterface
		public void onVerifySuccess() {
			if (listener != null) {
				listener.verifySuccess();
			}
		}

		@android.webkit.JavascriptInterface
		public void onClickImg(String str) {
			if (listener != null) {
				listener.showImage(str);
			}
		}

		/**
		 * Bridge methods are called off the main thread, and the check's callbacks are not assumed
		 * to be on it either. Both results are therefore posted to the UI thread before a dialog
		 * or toast is shown.
		 */
		@android.webkit.JavascriptInterface
		public void checkUpdate() {
			new CommonPresenter(context).checkAppUpdate(new ICheckUpdateView() {
				@Override
				public void onError(final int serverId, final String msg) {
					UIUtil.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							JFUtils.handleUpdateResult(context,serverId, msg);
						}
					});
				}

				@Override
				public void onUpdateChecked() {
					UIUtil.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							CommonUtils.showToast(context,
									R.string.about_is_already_last_version);
						}
					});
				}
			}, true);
		}

		@android.webkit.JavascriptInterface
		public void onReceivedShareInfo(String title, String content,
				String roundIcon, String url, String from) {
			if (listener != null)
				listener.receiveShareInfo(title, content, roundIcon, url, from);
		}

		/**
		 * h5通知app，点击了证券代码
		 *
		 * @param stockCode
		 *            证券代码
		 */
		@android.webkit.JavascriptInterface
		public void onStockClick(String stockCode) {
			if (listener != null)
				listener.openStock(stockCode);
		}

		/**
		 * h5通知app，需要绑定账号
		 */
		@android.webkit.JavascriptInterface
		public void bindAccount() {
			if (listener != null)
				listener.onBindAccount();
		}

		/**
		 * h5要求app，做分享
		 */
		@android.webkit.JavascriptInterface
		public void share(String title, String content, String roundIcon,
				String url, String channel) {
			if (listener != null)
				listener.shareInfo(title, content, roundIcon, url, channel);
		}

		public JFApplication getApplication() {
			return (JFApplication) context.getApplicationContext();
		}
	}
	

	@Override
	public void updateTheme() {
		super.updateTheme();
	}

	/**
	 * 收益率 和 胜率的点击事件
	 */
	private void onSortClicked(SortView sortView, int index) {  //index为portfolioList的index,1表示收益率列表；4表示胜率列表

		// Switching columns resets sortMode to 4, so the new column starts ascending. Trace: the
		// first yield click (index 1, sortIndex 0) sets mode 4, then order "A" and mode 3. A
		// second yield click gives "D" and mode 4. A win click (index 4) then resets to 4, giving
		// "A" and mode 3. Only the recommended list is reloaded.
		if (index != sortIndex) {
			sortMode = 4;
			sortIndex = index;
		}
		switch (sortMode) {
			case 3:
				sortOrder = "D";
				sortMode = 4;
				break;
			case 4:
				sortOrder = "A";
				sortMode = 3;
				break;
			default:
				sortOrder = "D";
				sortMode = 3;
				break;
		}
		// The header shows the mode after the toggle: 3 after an ascending load, 4 after a
		// descending one.
		sortView.setSortStatus(sortMode);

		portfolioFragment.retryLoad(index, sortOrder);
	}

}
