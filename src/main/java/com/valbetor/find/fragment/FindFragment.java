/*
 * Builds a discovery screen out of a banner carousel, a paged grid of menu icons and a column of
 * sections whose kinds and order come from a server page config. initData shows cached banners at
 * once and asks the presenters for banners, menu icons and the page config; their results come
 * back through the callback methods here, which bind views. onPageConfigLoaded rebuilds the
 * section column, then recolors it with updateTheme and asks for each shown section's data through
 * refreshPageSections. Each section root field stays null until its section is added, so theming
 * and data callbacks depend on which sections the config listed. Menu clicks, banner clicks and
 * item clicks end in web pages, router paths or activities, mostly through handleMenuAction and
 * FindHelper.
 */
package com.valbetor.find.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.vo.PageConfigVO;
import com.valbetor.common.widget.AutoScaleTextView;
import com.valbetor.common.widget.CircleProgressBar;
import com.valbetor.common.widget.ExpandableTextView;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.page_indicator.CirclePageIndicator2;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.dblib.entity.BannerVO;
import com.valbetor.find.R;
import com.valbetor.find.activity.AOpenAccountListActivity;
import com.valbetor.find.activity.AdviserActivity;
import com.valbetor.find.activity.FeedActivity;
import com.valbetor.find.activity.NiuSayActivity;
import com.valbetor.find.activity.PtfDetailActivity;
import com.valbetor.find.adapter.MenuListAdapter;
import com.valbetor.find.adapter.MyComposeAdapter;
import com.valbetor.find.adapter.NewSignalAdapter;
import com.valbetor.find.adapter.NiuComposeStkAdapter;
import com.valbetor.find.adapter.NiuIPOAdapter;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.find.utils.FindMarketUtils;
import com.valbetor.find.vo.FindComposeItem;
import com.valbetor.find.vo.FindComposeVO;
import com.valbetor.find.vo.HotRecommendVO;
import com.valbetor.find.vo.IPOAndSignalVO;
import com.valbetor.find.vo.IPOBestVO;
import com.valbetor.find.vo.JFBaseStkVo;
import com.valbetor.find.vo.JFPtfVo;
import com.valbetor.find.vo.JFStockVo;
import com.valbetor.find.vo.MenuVO;
import com.valbetor.quolib.activity.QuoInfoActivity;
import com.valbetor.quolib.adapter.AdapterNewLimoel;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.strategy.activity.StrategyDetailActivity;
import com.valbetor.strategy.vo.StrategyVo;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.model3.EmptyResult;
import app.ui.AppUtils;
import app.ui.DateUtils;
import app.ui.EventBusUtils;
import app.ui.ImageLoader2;
import app.ui.LanguageHelper;
import app.ui.NumberFormats;
import app.ui.SpHelper;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.dialog2.PermissionDialog;
import app.event.CloseEvent;
import app.dbhelper.BannerDbHelper;
import app.permission5.FindPermissions;
import app.find.feed.BannerPresenter;
import app.find.feed.FindDataManager;
import app.find.feed.HotRecommendLoader;
import app.draft.editor.ApiUrls;
import app.draft.editor.FindHelper;
import app.find.callback.BannerCallback;
import app.find.callback.FindComposeCallback;
import app.find.callback.HotRecommendView;
import app.quote.market.AbstractPlaceholder;
import app.quote.market.AbstractQuoteHandler;
import app.user.UserSession;
import app.ipo.apply.IpoApplyNoteHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * RuntimePermissions pairs with the READ_PHONE_STATE methods further down, which are the granted,
 * denied and never-ask outcomes of the request that the A-share account menu case starts through
 * FindPermissions.
 */
@RuntimePermissions
public class FindFragment extends BaseFragment implements View.OnClickListener, FindComposeCallback, BannerCallback, HotRecommendView {

    /**
     * Pull-to-refresh container; its listener reloads through refresh(), and onBannersLoaded and
     * onMenusLoaded both call d() on it.
     */
    public JFRefreshLayout refreshLayout;
    /**
     * Carousel whose items must be BannerVO, because BannerImageLoader casts each item to that
     * type when it draws a page.
     */
    public Banner banner;
    public View menuArea;
    /**
     * Horizontal menu grid; its layout manager is replaced by setGridRows only when the row count
     * changes.
     */
    public RecyclerView menuListView;
    /**
     * List inside the my-combination section; stays null until addMyComposeSection runs for a
     * MY_COMBI config item.
     */
    public ScrollListView myComposeList;
    /**
     * Holdings list of the featured portfolio section; filled by onPtfLoaded with at most three
     * stocks.
     */
    public ScrollListView niuComposeStkList;
    /**
     * Signal list of the new-stock signal section; null unless a NEW_STOCK_SIGN item was
     * displayed.
     */
    public ScrollListView newSignalList;
    /**
     * List in the IPO section; null unless an IPO_EXCELLENT item was displayed, which
     * onIpoSignalLoaded checks through its adapter.
     */
    public ScrollListView niuIpoList;
    /**
     * Page dots under the menu grid; the page count comes from onMenusLoaded and the current page
     * from the grid's page listener.
     */
    public CirclePageIndicator2 menuIndicator;
    public LinearLayout limoelContainer;
    public TextView limoelTitleView;
    public TextView limoelSubtitleView;
    public AdapterNewLimoel limoelAdapter;
    /**
     * Loads banners; openBannerLink indexes into this presenter's list, not into the list handed
     * to the carousel.
     */
    public BannerPresenter findPresenter;
    /**
     * Despite its name, it serves the hot recommendations, both the load for the HOT_STOCK section
     * and the per-slot lookups used by the three recommend clicks.
     */
    public HotRecommendLoader portfolioPresenter;
    /**
     * Shared source for menus, page config items, the featured portfolio, IPO best picks, IPO
     * signals and the hot strategy fetch; several click handlers read its cached values, so they
     * do nothing or return early until a load has finished.
     */
    public FindDataManager ipoPresenter;
    public AbstractQuoteHandler ptfPresenter;
    public AbstractPlaceholder stkPresenter;
    /**
     * Menu grid adapter; its item clicks are resolved against ipoPresenter.getMenu rather than
     * against the adapter's own data.
     */
    public MenuListAdapter menuListAdapter;
    public MyComposeAdapter myComposeAdapter;
    public NiuComposeStkAdapter niuComposeStkAdapter;
    public NewSignalAdapter newSignalAdapter;
    public NiuIPOAdapter niuIpoAdapter;
    /**
     * Column that holds the config-driven sections and the spacers between them; cleared at the
     * start of every onPageConfigLoaded.
     */
    public LinearLayout sectionContainer;
    /**
     * Row count last applied to the menu grid; starts at 0, so the first setGridRows call always
     * builds a layout manager.
     */
    public int gridRowCount;
    
    /**
     * Root views of each section, kept so updateTheme and the data callbacks can reach them; each
     * is set only by its add method.
     */
    public View myComposeRoot;
    public View newStkSignalRoot;
    public View niuComposeRoot;
    public View niuIpoRoot;
    public View recommendView;
    /**
     * Footer offering to create a strategy; inflated with the section but attached to
     * myComposeList only by onComposeLoaded.
     */
    public View myComposeFooter;
    public View ipoBestRoot;
    /**
     * Holder that bindIpoBest empties and refills with a single item view.
     */
    public LinearLayout ipoBestContainer;
    
    /**
     * Views of the current IPO best item; bindIpoBest reassigns all of them on each bind, and
     * applyIpoBestTheme needs them set.
     */
    public TextView ipoStkNameView;
    public TextView ipoAssetIdView;
    public CircleProgressBar ipoScoreBar;
    public TextView ipoSuggestLabelView;
    public TextView ipoSuggestView;
    public TextView ipoPriceAreaLabelView;
    public TextView ipoPriceAreaView;
    public TextView ipoLowestCapitalLabelView;
    public TextView ipoLowestCapitalView;
    public TextView ipoLastDateLabelView;
    public TextView ipoLastDateView;
    public ExpandableTextView ipoDescView;
    public TextView ipoBuyButton;
    public View ipoBestLine;
    /**
     * The percent pattern multiplies by 100 and keeps two decimals: 0.1234 prints as 12.34% and
     * -0.05 as -5.00%.
     */
    public DecimalFormat percentFormat=new DecimalFormat("#0.00%");

    /**
     * Static reach into the host activity, used by BannerImageLoader when it loads images.
     */
    public static BaseActivity getHostActivity(FindFragment findFragment) {
        return findFragment.activity;
    }

    /**
     * Static reach to the page dots, used by the grid's page-change listener built in setGridRows.
     */
    public static CirclePageIndicator2 getPageIndicator(FindFragment findFragment) {
        return findFragment.menuIndicator;
    }

    /**
     * Layout that the base fragment inflates for this screen.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.find_main_fragment;
    }

    /**
     * Order matters: cached banners are bound before the network load so the carousel is not empty
     * while it runs, and onBannersLoaded touches refreshLayout and banner, so initView must
     * already have set them.
     */
    @Override
    public void initData() {
        // The presenter receives this fragment as its BannerCallback and reports through
        // onBannersLoaded.
        findPresenter = new BannerPresenter(this);
        List<BannerVO> banners = BannerDbHelper.loadBanners(activity);
        onBannersLoaded(banners);
        findPresenter.loadBanners(activity);

        // Only constructed here; its hot recommend load starts later in refreshPageSections, and
        // only when a HOT_STOCK item is displayed.
        portfolioPresenter = new HotRecommendLoader(this);

        ipoPresenter = new FindDataManager(this);
        // Icon fetch whose menus arrive in onMenusLoaded, followed by the page config whose items
        // arrive in onPageConfigLoaded.
        ipoPresenter.fetchDiscoverIcons(activity);
        ipoPresenter.loadPageConfig(activity);
    }

    /**
     * Looks up the fixed views and wires their listeners; the config-driven sections are added
     * later, in onPageConfigLoaded.
     */
    @Override
    public void initView(View v) {
        refreshLayout = v.findViewById(R.id.refresh_layout);
        refreshLayout.g(false);
        // Pulling down runs refresh() through onRefreshRequested.
        refreshLayout.V(layout -> onRefreshRequested(layout));
        banner = v.findViewById(R.id.banner);
        // Each carousel page view is made and filled by BannerImageLoader.
        banner.setImageLoader(new BannerImageLoader());
        banner.r(1);
        banner.v(6);
        banner.y();
        // A tapped page index goes to openBannerLink.
        banner.w(position -> onBannerClick(position));
        sectionContainer = v.findViewById(R.id.llContainer);

        menuArea = v.findViewById(R.id.llMenuArea);
        menuListView = v.findViewById(R.id.menuListView);
        menuListAdapter = new MenuListAdapter(activity, R.layout.find_item_menu);
        menuListView.setAdapter(menuListAdapter);
        // Clicks pass the grid position to onMenuItemClick, which looks the menu item up in
        // ipoPresenter.
        menuListAdapter.setOnItemClickListener((adapter, view, position) -> onMenuItemClick(adapter, view, position));
        menuIndicator = v.findViewById(R.id.menuIndicator);
        // Starts the dots on the first page before any menus have loaded.
        menuIndicator.setCurrentItem(0);
    }

    /**
     * Pull gesture handler; the refresh layout passed in is not used because refresh() reloads
     * everything itself.
     */
    private void onRefreshRequested(RefreshLayout layout) {
     refresh();
     }

    /**
     * Only the positive button opens the stock; any other button value leaves the dialog result
     * unused.
     */
    private void onHintDialogButton(final int pos, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE)
            openStockAt(pos);
    }

    /**
     * Writes Y or N under ptf_square_dialog_checked in the theme store on every toggle, before the
     * dialog is confirmed or cancelled; onStockClickWithDialog skips the dialog only when it reads
     * Y.
     */
    private void onDialogCheckChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            SpHelper.putString2(activity, "theme", "ptf_square_dialog_checked", "Y");
        } else {
            SpHelper.putString2(activity, "theme", "ptf_square_dialog_checked", "N");
        }
    }

    /**
     * A null menu for the position ends the click; any exception from the lookup or the action is
     * printed so a bad index cannot crash the click.
     */
    private void onMenuItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            MenuVO item = ipoPresenter.getMenu(position);
            if (item == null) return;

            handleMenuAction(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBannerClick(int position) {
        openBannerLink(position);
    }

    /**
     * Precedence is fixed: NEW_STOCK_CENTER always opens the IPO center, then any non-empty
     * urlPage opens a web view regardless of the code, and only then does the switch run. For
     * example, an item with code HELP_CENTER and a urlPage set opens that urlPage, not the help
     * page.
     */
    public final void handleMenuAction(MenuVO item) {
        String functionCode = item.getFunctionCode();
        // TextUtils.equals tolerates a null function code, which is why this check comes before
        // the null test.
        if (TextUtils.equals(functionCode, "NEW_STOCK_CENTER")) {
            ARouter.getInstance().build("/ipo/IpoInfoCenterActivity").navigation();
            return;
        }
        String path = item.getUrlPage();
        if (!AppUtils.isEmpty(path)) {
            FindHelper.openWebView(path);
            return;
        }
        // 没有功能码时不做任何处理
        if (functionCode == null) {
            return;
        }
        // Codes not listed fall to the empty default, and SMART_ROBOT also does nothing.
        switch (functionCode) {
            case "IPO_EXCELLENT":
                FindHelper.openWebView(ApiUrls.getPort9003Url("/acme/others/ipo/index.html#/ipo/signal"));
                break;
            case "NEW_STOCK_ADVISE":
                FindHelper.openWebView(ApiUrls.getPort9003Url("/acme/others/ipo/index.html#/ipo/optimization"));
                break;
            case "NEW_STOCK_SQUARE":
                FindHelper.openWebView(ApiUrls.getPort9003Url("/acme/others/ipo/index.html#/ipo/square"));
                break;
            case "NEW_STOCK_SMART_POLICY":
                // The progress dialog shown here is cancelled in onIpoSubscribeLoaded, which then
                // picks the page by the returned type.
                activity.showProgressDialog();
                ipoPresenter.fetchIpoSubscribe(activity);
                break;
            case "SMART_ROBOT":
                break;
            case "STOCK_SELECTION_POLICY": //选股策略
                String strategyOpenRouterPath = "/strategy/StockSelectorActivity";
                // isOpenNewStrategy is passed as true so the selector is told to open its
                // new-strategy mode.
                ARouter.getInstance().build(strategyOpenRouterPath).withBoolean("isOpenNewStrategy", true).navigation();
                break;
            case "STOCK_CIRCLE": // 股圈
                FeedActivity.start(activity, "G", -1L, UserSession.getUserId2(activity), getString(R.string.find_menu_stock_circle_label));
                break;
            case "EXCELLENT_COMBI":
                startActivity(new Intent(activity, AdviserActivity.class));
                break;
            case "FINTECH_INDEX":
                ARouter.getInstance().build("/quo/JFFinTechDetailActivity").withString("industry_id", "FINHK.JF").withInt("key_tab", 0).navigation();
                break;
            case "CHAT_ROOM":
                ARouter.getInstance().build("/find/ChatRoomActivity").navigation();
                break;
            case "MY_SCORE"://积分
                FindHelper.openWebView(ApiUrls.getPort9003Url("/acme/integral-system/index.html"));
                break;
            case "SECURITY_SERVICE":
                // Account holders get the service page; everyone else is sent to the
                // account-opening web page with header, close and back options on, the same
                // fallback used by MY_ASSET.
                if (UserSession.hasTradeAccount(activity)) {
                    ARouter.getInstance().build("/quo/TradInfoActivity")
                            .withString("PAGE", "JFServiceFragment")
                            .navigation();
                } else {
                    String path1 = FindHelper.getOpenAccountUrl(false);
                    ARouter.getInstance().build("/oa/JFWebViewActivity")
                            .withString("webUrl", path1)
                            .withBoolean("isNeedHeader", true)
                            .withBoolean("isCloseBtn", true)
                            .withBoolean("backHeader", true)
                            .withBoolean("isGoback", true)
                            .navigation();
                }
                break;
            case "ACTIVITY_AREA"://活动中心
                // The session id is added with a leading question mark, so this relies on the base
                // page URL carrying no query of its own.
                String article = ApiUrls.getPort9003Url("/webstatic/activesCenter/index.html") + "?sessionId=" + UserSession.getSessionId(activity);
                FindHelper.openWebView(article);
                break;
            case "HELP_CENTER": //帮助中心
                // article was declared in the ACTIVITY_AREA case; Java keeps it in scope for later
                // cases, and each case that uses it assigns it first.
                article = ApiUrls.getPort9003Url("/webstatic/helpCenter1/help.html");
                FindHelper.openWebViewGoBack(article,true);
                break;
            case "ENTRUST_TRANSACTION":
                CloseEvent closeEvent= new CloseEvent();
                // Type 18 is read by whichever subscriber handles CloseEvent; posting it sticky
                // keeps it for a subscriber that registers after the post.
                closeEvent.type=18;
                EventBusUtils.postSticky(closeEvent);
                break;
            case "SELF_MEDIA"://自媒体
                NiuSayActivity.start(activity);
                break;
            case "MY_ASSET"://我的资产
                String path1;
                if (UserSession.hasTradeAccount(activity)) {
                    ARouter.getInstance().build("/tra/TradeAccountDetailActivity").navigation();
                } else {
                    path1 = FindHelper.getOpenAccountUrl(false);
                    ARouter.getInstance().build("/oa/JFWebViewActivity")
                            .withString("webUrl", path1)
                            .withBoolean("isNeedHeader", true)
                            .withBoolean("isCloseBtn", true)
                            .withBoolean("backHeader", true)
                            .withBoolean("isGoback", true)
                            .navigation();
                }
                break;
            case "INVITE_PRIZE"://邀请好友
                FindHelper.openWebView(ApiUrls.getPort9003Url("/acme/active/2019/official-friends-invite/index.html?channelId=666"));
                break;
            case "MY_CARD_BAG"://卡劵包
                // Builds the card page query from the user code, a fixed channel and the session
                // id; getUserInfo must return a user here or the chain throws.
                article = ApiUrls.getPort9003Url("/acme/active-center/index.html") + "?sessionUserId=" + UserSession.getUserInfo(activity).getUserCode()+"&channelId=1&sessionId="+UserSession.getSessionId(activity);
                FindHelper.openWebView(article);
                break;
            case "MY_COLLECTION"://我的收藏
                ARouter.getInstance().build("/userCenter/FavorNewsActivity").navigation();
                break;
            case "ONLINE_SERVICE": // 在线客服
                article = ApiUrls.getPort9003Url("/webstatic/brandx/kf.html");
                FindHelper.openWebViewGoBack(article,false);
                break;
            case "GOLDEN_BEANS"://金豆
                article = ApiUrls.getPort9003Url("/acme/golden-bean/index.html");
                FindHelper.openWebView(article);
                break;
            case "ASHARE_OPENACCOUNT"://A 股开户
                // With the phone-state permission already granted, the account list opens at once,
                // posting EmptyResult only while the SDK flag is unset; otherwise an explaining
                // dialog comes first.
                if (PermissionUtils.hasSelfPermissions(activity, "android.permission.READ_PHONE_STATE")) {
                    if (!BaseApplication.getInstance().initedSDK) {
                        EventBusUtils.postSticky(new EmptyResult());
                    }
                    AOpenAccountListActivity.start(activity);
                } else {
                    PermissionDialog dialog = new PermissionDialog(getContext(), getString(R.string.pub_permission_need_device_info_tips));
                    dialog.setListener(new PermissionDialog.ClickListener() {
                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onConfirmClick() {
                            // Confirm starts the runtime request; its outcome lands in the
                            // permission-annotated methods through onRequestPermissionsResult.
                            FindPermissions.requestPhonePermission(FindFragment.this);
                        }
                    });
                    dialog.show();
                }
                break;
            case "STOCK_FORM_LIST_INFO":
                QuoInfoActivity.startTradOrderList(activity);
                break;
            default:
        }
    }



    /**
     * Called twice at startup, first with the cached list from initData and then with the network
     * result, each time replacing the carousel data.
     */
    @Override
    public void onBannersLoaded(List<BannerVO> data) {
        refreshLayout.d();
        banner.C(data);

    }

    /**
     * More than four menus get two rows at 155dp, otherwise one row at 77dp; menus must not be
     * null.
     */
    @Override
    public void onMenusLoaded(List<MenuVO> menus) {
        refreshLayout.d();
        ViewGroup.LayoutParams layoutParams = menuListView.getLayoutParams();
        if (menus.size() > 4) {
            layoutParams.height = UiUtils.dpToPx(activity, 155);
            setGridRows(2);
        } else {
            layoutParams.height = UiUtils.dpToPx(activity, 77);
            setGridRows(1);
        }
        menuListView.setLayoutParams(layoutParams);
        // Rounds up to eight icons a page: 9 menus give (9+7)/8 = 2 pages and show the dots, 8
        // give 1 and hide them, 0 give 0.
        int count = (menus.size() + 7) / 8;
        menuIndicator.setPageCount(count);
        if (count > 1) {
            menuIndicator.setVisibility(View.VISIBLE);
        } else {
            menuIndicator.setVisibility(View.GONE);
        }

        // New data lands first and the dots reset to page 0 after, so the indicator matches the
        // refreshed grid.
        menuListAdapter.setNewData(menus);
        menuIndicator.setCurrentItem(0);
    }
    /**
     * Rebuilds the column in config order, adding a section only for displayed items with a known
     * function code; a code listed twice would be added twice, with the root fields pointing at
     * the later copy.
     */
    @Override
    public void onPageConfigLoaded(List<PageConfigVO.PageConfigItem> items) {
        sectionContainer.removeAllViews();
        for (PageConfigVO.PageConfigItem item : items) {
            if (item.isDisplay && TextUtils.equals(item.functionCode, "HOT_STOCK")) {
                addRecommendSection(item.functionName);
            } else if (item.isDisplay && TextUtils.equals(item.functionCode, "MY_COMBI")) {
                addMyComposeSection(item.functionName);
            } else if (item.isDisplay && TextUtils.equals(item.functionCode, "EXCELLENT_COMBI")) {
                addNiuComposeSection(item.functionName);
            } else if (item.isDisplay && TextUtils.equals(item.functionCode, "IPO_EXCELLENT")) {
                addIpoNiuSection(item.functionName);
            } else if (item.isDisplay && TextUtils.equals(item.functionCode, "NEW_STOCK_ADVISE")) {
                addIpoBestSection(item.functionName);
            }  else if (item.isDisplay && TextUtils.equals(item.functionCode, "NEW_STOCK_SIGN")) {
                addNewSignalSection(item.functionName);
            } else if (item.isDisplay && TextUtils.equals(item.functionCode, "STOCK_FORM_LIST_INFO")) {
                addStockFormSection(item.functionName);
            }
        }

        // Theme runs after the sections exist so their new views get colored; refreshPageSections
        // then reads ipoPresenter.getPageConfigItems(), not this items list, to decide which data
        // to fetch.
        updateTheme();
        refreshPageSections();
    }

    public final void addStockFormSection(String functionName) {
    }

    /**
     * Unlike most sections, no spacer follows this one; the title, the subscribe label and every
     * list item all open openIpoStrategy.
     */
    public final void addNewSignalSection(String functionName) {
        // Inflating with a null parent ignores the layout attributes on the inflated root, and the
        // view is then added with default params.
        View signalView = LayoutInflater.from(activity).inflate(R.layout.find_new_stk_signal_view, null);
        sectionContainer.addView(signalView);

        TextView newSignalTitle = signalView.findViewById(R.id.tvSignalTitle);
        newSignalTitle.setText(LanguageHelper.getInstance(activity).translateWithFallback(functionName));
        newStkSignalRoot = signalView.findViewById(R.id.newStkSignalRoot);

        newSignalList = signalView.findViewById(R.id.newSignalList);
        newSignalAdapter = new NewSignalAdapter(activity);
        newSignalList.setAdapter(newSignalAdapter);
        newSignalList.setOnItemClickListener((parent, view, position, id) -> onNewSignalItemClick(parent, view, position, id));
        // The title is found again through newStkSignalRoot, so tvSignalTitle and tvSubscribe must
        // sit inside that root in the layout.
        newStkSignalRoot.findViewById(R.id.tvSignalTitle).setOnClickListener(view -> onNewSignalTitleClick(view));
        newStkSignalRoot.findViewById(R.id.tvSubscribe).setOnClickListener(view -> onNewSignalSubscribeClick(view));
    }

    private void onNewSignalSubscribeClick(View view) {
        openIpoStrategy();
    }

    private void onNewSignalTitleClick(View view) {
        openIpoStrategy();
    }

    private void onNewSignalItemClick(AdapterView<?> parent, View view, int position, long id) {
        openIpoStrategy();
    }

    /**
     * Adds the IPO section with a 10dp spacer after it; only the title is clickable and opens the
     * signal page, while the list gets data from onIpoSignalLoaded.
     */
    public final void addIpoNiuSection(String functionName) {
        View niuView = LayoutInflater.from(activity).inflate(R.layout.find_ipo_niu_view, null);
        sectionContainer.addView(niuView);
        addSpace(10);

        niuIpoRoot = niuView.findViewById(R.id.niuIPORoot);
        TextView niuIPOL = niuView.findViewById(R.id.tvNiuIPOL);
        niuIPOL.setText(LanguageHelper.getInstance(activity).translateWithFallback(functionName));
        niuIpoList = niuView.findViewById(R.id.niuIPOList);
        niuIpoAdapter = new NiuIPOAdapter(activity);
        niuIpoList.setAdapter(niuIpoAdapter);
        niuIpoRoot.findViewById(R.id.tvNiuIPOL).setOnClickListener(view -> openSignal(view));
    }


    /**
     * Adds the featured portfolio section with a 10dp spacer; header and title area go through
     * onClick to the owner's user page, the title text opens the adviser list, and tvOpenPtf opens
     * the portfolio detail.
     */
    public final void addNiuComposeSection(String functionName) {
        View niuView = LayoutInflater.from(activity).inflate(R.layout.find_niu_compose_view, null);
        sectionContainer.addView(niuView);
        addSpace(10);

        niuComposeRoot = niuView.findViewById(R.id.niuComposeRoot);
        TextView titleView = niuView.findViewById(R.id.tv_niu_compose);
        titleView.setText(LanguageHelper.getInstance(activity).translateWithFallback(functionName));
        niuView.findViewById(R.id.ivHeader).setOnClickListener(this);
        niuView.findViewById(R.id.rlTitleArea).setOnClickListener(this);

        niuComposeStkList = niuView.findViewById(R.id.niuComposeStkList);
        // Holding clicks may show the reminder dialog first through onStockClickWithDialog.
        niuComposeStkList.setOnItemClickListener((parent, view, position, id) -> onNiuComposeItemClick(parent, view, position, id));
        niuComposeStkAdapter = new NiuComposeStkAdapter(activity);
        niuComposeStkList.setAdapter(niuComposeStkAdapter);
        niuView.findViewById(R.id.tv_niu_compose).setOnClickListener(view -> openAdviser(view));
        niuView.findViewById(R.id.tvOpenPtf).setOnClickListener(view -> openPortfolioDetail(view));
    }


    /**
     * The list position is passed on unchanged and reused later in openStockAt to look the stock
     * up in niuComposeStkAdapter.
     */
    private void onNiuComposeItemClick(AdapterView<?> parent, View view, int position, long id) {
        onStockClickWithDialog(position);
    }
    /**
     * Adds the IPO best section without a spacer; its body stays empty until onIpoBestLoaded calls
     * bindIpoBest.
     */
    public final void addIpoBestSection(String functionName) {
        View view = LayoutInflater.from(activity).inflate(R.layout.find_ipo_best, null);
        sectionContainer.addView(view);
        TextView tvIpoBestTitle = view.findViewById(R.id.tvIpoBestTitle);
        tvIpoBestTitle.setText(LanguageHelper.getInstance(activity).translateWithFallback(functionName));
        ipoBestRoot = view.findViewById(R.id.ipoBestRoot);
        view.findViewById(R.id.tvIpoBestTitle).setOnClickListener(v -> FindHelper.openWebView(ApiUrls.getPort9003Url("/acme/others/ipo/index.html#/ipo/optimization")));
        ipoBestContainer = view.findViewById(R.id.ll_ipoBest);
    }

    /**
     * Adds the hot stock section with a 10dp spacer; the title opens the hot stock list and the
     * three fixed slots map to recommendation indexes 0, 1 and 2.
     */
    public final void addRecommendSection(String functionName) {
        View stkView = LayoutInflater.from(activity).inflate(R.layout.find_recommend_stk_view, null);
        sectionContainer.addView(stkView);
        addSpace(10);

        TextView hotTitle = stkView.findViewById(R.id.tv_hot);
        hotTitle.setText(LanguageHelper.getInstance(activity).translateWithFallback(functionName));
        Drawable rightDrawable = themeManager.getDrawable3(activity, com.valbetor.quolib.R.attr.ipo_arr_right, IpoApplyNoteHelper.getThemeRes(themeManager));
        Drawable orangePieceDrawable = getResources().getDrawable(com.valbetor.quolib.R.drawable.shape_orange_piece);
        // setCompoundDrawables draws with each drawable's own bounds, so both bounds are set to
        // their intrinsic size first or the icons would not show.
        rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
        orangePieceDrawable.setBounds(0, 0, orangePieceDrawable.getIntrinsicWidth(), orangePieceDrawable.getIntrinsicHeight());
        hotTitle.setCompoundDrawables(orangePieceDrawable, null, rightDrawable, null);
        hotTitle.setOnClickListener(view -> openQuoInfo(view));

        // Kept for bindRecommendStock, which looks the three slots up inside it.
        recommendView = stkView.findViewById(R.id.recommendView);
        recommendView.findViewById(R.id.recommendItem1).setOnClickListener(view -> openRecommendFirst(view));
        recommendView.findViewById(R.id.recommendItem2).setOnClickListener(view -> openRecommendSecond(view));
        recommendView.findViewById(R.id.recommendItem3).setOnClickListener(view -> openRecommendThird(view));
    }


    /**
     * Adds the my-combination section with a 10dp spacer; both the title and the add label open
     * the stock selector, and item clicks open the strategy detail.
     */
    public final void addMyComposeSection(String functionName) {
        View myComposeView = LayoutInflater.from(activity).inflate(R.layout.find_my_compose_view, null);
        sectionContainer.addView(myComposeView);
        addSpace(10);
        myComposeRoot = myComposeView.findViewById(R.id.myComposeRoot);
        View line1 = myComposeView.findViewById(R.id.view_line_1);
        myComposeList = myComposeView.findViewById(R.id.myComposeList);
        myComposeList.setOnItemClickListener((parent, view, position, id) -> onMyComposeItemClick(parent, view, position, id));

        myComposeAdapter = new MyComposeAdapter(activity);
        myComposeList.setAdapter(myComposeAdapter);

        // The footer is only created here; onComposeLoaded decides whether it is attached.
        myComposeFooter = LayoutInflater.from(activity).inflate(R.layout.find_my_compose_foot, null);
        // Footer clicks start StrategyNewActivity with request code 2000, which onActivityResult
        // answers by refetching the hot strategy.
        myComposeFooter.setOnClickListener(view -> openStrategyNew(view));

        TextView tv_hot_strategy = myComposeView.findViewById(R.id.tv_hot_strategy);
        Drawable rightDrawable = themeManager.getDrawable3(activity, com.valbetor.quolib.R.attr.ipo_arr_right, IpoApplyNoteHelper.getThemeRes(themeManager));
        Drawable orangePieceDrawable = getResources().getDrawable(com.valbetor.quolib.R.drawable.shape_orange_piece);
        rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
        orangePieceDrawable.setBounds(0, 0, orangePieceDrawable.getIntrinsicWidth(), orangePieceDrawable.getIntrinsicHeight());
        tv_hot_strategy.setCompoundDrawables(orangePieceDrawable, null, rightDrawable, null);
        tv_hot_strategy.setText(LanguageHelper.getInstance(activity).translateWithFallback(functionName));
        myComposeView.findViewById(R.id.tv_hot_strategy).setOnClickListener(view -> ARouter.getInstance().build("/strategy/StockSelectorActivity").navigation());
        myComposeView.findViewById(R.id.tv_add_zuhe).setOnClickListener(view -> ARouter.getInstance().build("/strategy/StockSelectorActivity").navigation());
        // Colors the top divider with the page background so it reads as a gap.
        line1.setBackgroundColor(bgColor);

    }

    /**
     * Copies the item's four selection fields into a new Strategy and launches the detail; a
     * position outside the adapter data or a failed cast is printed and the click is dropped.
     */
    private void onMyComposeItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            FindComposeItem item = (FindComposeItem) myComposeAdapter.getItem(position);
            StrategyVo vo = new StrategyVo();
            // Strategy is an inner class, so it needs an enclosing StrategyVo instance to be
            // created.
            StrategyVo.Strategy strategy = vo.new Strategy();
            strategy.setSelectPolicyData(item.selectPolicyData);
            strategy.setSelectPolicyCount(item.selectPolicyCount);
            strategy.setSelectPolicyId(item.selectPolicyId);
            strategy.setSelectPolicyName(item.selectPolicyName);
            StrategyDetailActivity.launch(activity, strategy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Granted path of the phone-state request; it posts EmptyResult every time, whereas the menu
     * path posts it only while the SDK flag is unset.
     */
    @NeedsPermission("android.permission.READ_PHONE_STATE")
    public void requestDeviceInfoAndOpenAccount() {
        EventBusUtils.postSticky(new EmptyResult());
        AOpenAccountListActivity.start(activity);
    }

    @OnNeverAskAgain("android.permission.READ_PHONE_STATE")
    public void onDeviceInfoNeverAsk() {
        ToastHelper.showToastText(getContext(), getString(R.string.pub_permission_open_device_info_never_ask));
    }

    @OnPermissionDenied("android.permission.READ_PHONE_STATE")
    public void onDeviceInfoDenied() {
        ToastHelper.showToastText(getContext(), getString(R.string.pub_permission_open_device_info));
    }

    /**
     * Adds the session id to the banner URL: one already holding a question mark gets
     * &sessionId=..., any other gets ?sessionId=..., so page.html?a=1 becomes
     * page.html?a=1&sessionId=S. A null URL is joined as the text null.
     */
    public final void openBannerLink(int position) {
        try {
            // The index comes from the carousel but is looked up in findPresenter's list; an index
            // past that list's end throws and is caught below.
            BannerVO banner = findPresenter.getBanners().get(position);
            String webUrl = banner.getUrl();
            if (webUrl != null && webUrl.contains("?")) {
                webUrl = webUrl + "&sessionId=" + UserSession.getSessionId(activity);
            } else {
                webUrl = webUrl + "?sessionId=" + UserSession.getSessionId(activity);
            }
            // Header option and bottom tab come from the banner item; the third argument is always
            // true.
            FindHelper.openWebViewWithOptions(webUrl, banner.getIsNeedHeader(), true, banner.getBottomTab());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openAdviser(View view) {
        startActivity(new Intent(activity, AdviserActivity.class));
    }

    /**
     * Does nothing until ipoPresenter has a portfolio loaded.
     */
    private void openPortfolioDetail(View view) {
        JFPtfVo ptf = ipoPresenter.getPtf();
        if(ptf==null)return;
        PtfDetailActivity.start(activity, ptf.getPtfId(),ptf.getMarketType());
    }


    /**
     * Opens a blank new strategy: empty title and name, zero ids, and request code 2000.
     */
    private void openStrategyNew(View view) {
        ARouter.getInstance().build("/strategy/StrategyNewActivity")
                .withString("title_text", "")
                .withInt("select_policy_id", 0)
                .withString("select_policy_name", "")
                .withInt("select_result_num", 0)
                .navigation(activity, 2000);
    }

    private void openSignal(View view) {
        FindHelper.openWebView(ApiUrls.getPort9003Url("/acme/others/ipo/index.html#/ipo/signal"));
    }

    /**
     * Opens the full hot stock list from the section title.
     */
    private void openQuoInfo(View view) {
        QuoInfoActivity.startHotStk(activity);
    }

    /**
     * Each slot asks the loader for its own fixed index; a missing entry yields null and
     * openRecommendStock returns.
     */
    private void openRecommendFirst(View view) {
        HotRecommendVO vo = portfolioPresenter.getHotRecommend(0);
        openRecommendStock(vo);
    }

    private void openRecommendSecond(View view) {
        HotRecommendVO vo = portfolioPresenter.getHotRecommend(1);
        openRecommendStock(vo);
    }

    private void openRecommendThird(View view) {
        HotRecommendVO vo = portfolioPresenter.getHotRecommend(2);
        openRecommendStock(vo);
    }

    /**
     * Always binds all three slots; a null entry shows dashes, so fewer than three results still
     * clear stale slots.
     */
    @Override
    public void showHotRecommends(List<HotRecommendVO> data) {
        bindRecommendStock((HotRecommendVO) AppUtils.safeGet(data, 0), 0);
        bindRecommendStock((HotRecommendVO) AppUtils.safeGet(data, 1), 1);
        bindRecommendStock((HotRecommendVO) AppUtils.safeGet(data, 2), 2);
    }

    /**
     * Needs niuComposeRoot, so it only works when the config displayed EXCELLENT_COMBI.
     */
    @Override
    public void onPtfLoaded(JFPtfVo ptf) {
        ImageView ivHeader = niuComposeRoot.findViewById(R.id.ivHeader);
        ImageLoader2.loadImageWithOptions(activity, ivHeader, ptf.getuImg(), R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
        ((TextView) niuComposeRoot.findViewById(R.id.tvUserName)).setText(ptf.getuName());
        ImageView ivMarket = niuComposeRoot.findViewById(R.id.ivMarket);
        TextView tvPtfName = niuComposeRoot.findViewById(R.id.tvPtfName);
        // Only HK and US set the name format and tag; any other market keeps the earlier name text
        // and tag image.
        if (EMarketType.HK.toString().equals(ptf.getMarketType())) {
            tvPtfName.setText(getResources().getString(R.string.find_ptf_hk_name, ptf.getName()));
            ivMarket.setImageResource(R.drawable.ic_tag_hk);
        } else if (EMarketType.US.toString().equals(ptf.getMarketType())) {
            tvPtfName.setText(getResources().getString(R.string.find_ptf_us_name, ptf.getName()));
            ivMarket.setImageResource(R.drawable.ic_tag_us);
        }
        TextView tvWinRate = niuComposeRoot.findViewById(R.id.tvWinRate);
        double rate = ptf.ptfWinRate.rate;
        // Positive rates get a plus sign and zero or negative do not: 0.0512 shows +5.12% and 0
        // shows 0.00%; the color follows the sign through getChangeColor.
        tvWinRate.setText(rate > 0 ? "+" + percentFormat.format(rate) : percentFormat.format(rate));
        tvWinRate.setTextColor(MarketUtils.getChangeColor(activity, rate));
        TextView tvTotalYield = niuComposeRoot.findViewById(R.id.tvTotalYield);
        tvTotalYield.setText(ptf.gettYield() > 0 ? "+" + percentFormat.format(ptf.gettYield()) : percentFormat.format(ptf.gettYield()));
        tvTotalYield.setTextColor(MarketUtils.getChangeColor(activity, ptf.gettYield()));
        TextView tvWithdraw = niuComposeRoot.findViewById(R.id.tvWithdraw);
        tvWithdraw.setText(ptf.getPtfMaxRetrace() > 0 ? "+" + percentFormat.format(ptf.getPtfMaxRetrace()) : percentFormat.format(ptf.getPtfMaxRetrace()));
        tvWithdraw.setTextColor(MarketUtils.getChangeColor(activity, ptf.getPtfMaxRetrace()));
        // 主要持仓最多展示三只
        List stks = new ArrayList<>();
        // At most three holdings are shown: with five stocks only the first three are copied.
        if (ptf.getPtfStks().size() > 3) {
            stks.addAll(ptf.getPtfStks().subList(0, 3));
        } else {
            stks.addAll(ptf.getPtfStks());
        }
        // The sublist is copied into a new list before it is handed to the adapter.
        niuComposeStkAdapter.replaceAll(stks);
    }


    /**
     * Any result for request 2000, including a cancel, refetches the hot strategy so the
     * my-combination list reflects new strategies.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2000) {
            ipoPresenter.fetchHotStrategy(activity);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the portfolio header and title area route here; both open the owner's user page, and
     * nothing happens before a portfolio is loaded.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rlTitleArea || id == R.id.ivHeader) {
            JFPtfVo ptf = ipoPresenter.getPtf();
            if (ptf == null) return;
            ARouter.getInstance().build("/find/UserInfoActivity").withLong("user_id", ptf.getuId()).navigation();
        }
    }


    /**
     * Reruns every displayed section's fetch, not just the my-combination one.
     */
    @Override
    public void onComposeEmpty() {
    refreshPageSections();
    }

    /**
     * The footer is removed first so repeated loads never stack it, then attached only when
     * isCreate is 1.
     */
    @Override
    public void onComposeLoaded(FindComposeVO compose) {
        myComposeAdapter.replaceAll(compose.data);
        myComposeList.removeFooterView(myComposeFooter);
        if (compose.isCreate == 1) {
            myComposeList.addFooterView(myComposeFooter);
        } else {
            myComposeList.removeFooterView(myComposeFooter);
        }
    }

    /**
     * Lets the permission helper route the result to the annotated granted, denied or never-ask
     * method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FindPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Nothing is fetched until ipoPresenter holds a non-empty config; each displayed item then
     * triggers the fetch for its section.
     */
    public final void refreshPageSections() {
        if (ipoPresenter.getPageConfigItems() == null||ipoPresenter.getPageConfigItems().size()==0) {
            return;
        }
        for (PageConfigVO.PageConfigItem item : ipoPresenter.getPageConfigItems()) {
            if (item.isDisplay && TextUtils.equals(item.functionCode, "HOT_STOCK")) {
                portfolioPresenter.loadHotRecommends(activity);
            } else if (item.isDisplay && TextUtils.equals(item.functionCode, "MY_COMBI")) {
                ipoPresenter.fetchHotStrategy(activity);
            } else if (item.isDisplay && TextUtils.equals(item.functionCode, "EXCELLENT_COMBI")) {
                ipoPresenter.fetchPtf(activity);
            } else if (item.isDisplay && TextUtils.equals(item.functionCode, "NEW_STOCK_ADVISE")) {
                ipoPresenter.fetchIpoRateStock(activity);
            }  else if ( item.isDisplay && TextUtils.equals(item.functionCode, "NEW_STOCK_SIGN")||
                    item.isDisplay && TextUtils.equals(item.functionCode, "IPO_EXCELLENT")) {
                ipoPresenter.fetchGeniusSignal(activity);
            }
        }
    }


    /**
     * Repeating the same row count keeps the current manager, snap and page position;
     * onMenusLoaded counts eight icons a page, matching two rows of four.
     */
    public final void setGridRows(int rows) {
        if (gridRowCount == rows) return;
        gridRowCount = rows;
        PagerGridLayoutManager gridLayoutManager = new PagerGridLayoutManager(gridRowCount, 4, 1);
        gridLayoutManager.z(false);
        // a(...) moves the dots to the given page index; b(...) is left empty.
        gridLayoutManager.C(new PagerGridLayoutManager.a_2() {
            @Override
            public void a(int pageIndex) {
                getPageIndicator(FindFragment.this).setCurrentItem(pageIndex);
            }

            @Override
            public void b(int pageIndex) {
            }
        });
        menuListView.setLayoutManager(gridLayoutManager);

        // A snap helper is attached only once, since attaching one while a fling listener is
        // already set makes RecyclerView throw IllegalStateException.
        if (menuListView.getOnFlingListener() == null) {
            PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
            pageSnapHelper.attachToRecyclerView(menuListView);
        }
    }

    /**
     * Null checks let this run before initData has made the presenters; the config is reloaded
     * here through fetchConfigPageFunctions rather than loadPageConfig.
     */
    @Override
    public void refresh() {
        if (findPresenter != null) {
            findPresenter.loadBanners(activity);
        }

        if (ipoPresenter != null) {
            ipoPresenter.fetchDiscoverIcons(activity);
            ipoPresenter.fetchConfigPageFunctions(activity);
        }

        if (ptfPresenter != null) {
            throw null;
        }

        if (stkPresenter != null) {
            throw null;
        }
    }

    @Override
    public void updateTheme() {
        refreshLayout.setBackgroundColor(bgColor);
        menuArea.setBackgroundColor(foregroundColor);
        // Fresh drawables are built on every call and shared by the sections below.
        Drawable rightDrawable = themeManager.getDrawable3(activity, com.valbetor.quolib.R.attr.ipo_arr_right, IpoApplyNoteHelper.getThemeRes(themeManager));
        Drawable orangePieceDrawable = getResources().getDrawable(com.valbetor.quolib.R.drawable.shape_orange_piece);
        rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
        orangePieceDrawable.setBounds(0, 0, orangePieceDrawable.getIntrinsicWidth(), orangePieceDrawable.getIntrinsicHeight());
        // Each section is themed only if its root exists; sections the config did not list are
        // skipped.
        if (myComposeRoot != null) {
            myComposeRoot.setBackgroundColor(foregroundColor);
            TextView composeTitle = myComposeRoot.findViewById(R.id.tv_hot_strategy);
            composeTitle.setBackgroundColor(foregroundColor);
            composeTitle.setTextColor(titleColor);
            composeTitle.setCompoundDrawables(orangePieceDrawable, null, rightDrawable, null);
            myComposeRoot.findViewById(R.id.line3).setBackgroundColor(lineColor);
            // myComposeFooter is set whenever myComposeRoot is, since addMyComposeSection assigns
            // both.
            myComposeFooter.findViewById(R.id.line).setBackgroundColor(lineColor);
            myComposeAdapter.notifyDataSetChanged();
            myComposeRoot.findViewById(R.id.view_line_1).setBackgroundColor(bgColor);
        }
        if (recommendView != null) {
            recommendView.setBackgroundColor(foregroundColor);
            TextView tvHot = recommendView.findViewById(R.id.tv_hot);
            recommendView.findViewById(R.id.line).setBackgroundColor(lineColor);
            tvHot.setBackgroundColor(foregroundColor);
            tvHot.setTextColor(titleColor);
        }
        if (limoelContainer != null) {
            limoelContainer.setBackgroundColor(foregroundColor);
            limoelTitleView.setTextColor(titleColor);
            limoelSubtitleView.setTextColor(subColor);
            limoelTitleView.setCompoundDrawables(orangePieceDrawable, null, null, null);
            limoelSubtitleView.setCompoundDrawables(null, null, rightDrawable, null);
            if (limoelAdapter != null) {
                limoelAdapter.refresh();
            }
        }
        if (niuComposeRoot != null) {
            niuComposeRoot.setBackgroundColor(foregroundColor);
            TextView niuComposeTitle = niuComposeRoot.findViewById(R.id.tv_niu_compose);
            niuComposeTitle.setBackgroundColor(foregroundColor);
            niuComposeTitle.setTextColor(titleColor);
            niuComposeTitle.setCompoundDrawables(orangePieceDrawable, null, rightDrawable, null);
            niuComposeRoot.findViewById(R.id.line).setBackgroundColor(lineColor);
            ((TextView) niuComposeRoot.findViewById(R.id.tvUserName)).setTextColor(titleColor);
            ((TextView) niuComposeRoot.findViewById(R.id.tvPtfName)).setTextColor(subColor);
            ((TextView) niuComposeRoot.findViewById(R.id.tvWinRateL)).setTextColor(subColor);
            ((TextView) niuComposeRoot.findViewById(R.id.tvTotalYieldL)).setTextColor(subColor);
            ((TextView) niuComposeRoot.findViewById(R.id.tvWithdrawL)).setTextColor(subColor);
            ((TextView) niuComposeRoot.findViewById(R.id.tvMainHold)).setTextColor(titleColor);
            niuComposeRoot.findViewById(R.id.line2).setBackgroundColor(lineColor);
            ((ImageView) niuComposeRoot.findViewById(R.id.ivPtfSim)).setImageDrawable(themeManager.getDrawable3(activity, R.attr.find_ptf_sim, FindHelper.getThemeStyle(themeManager)));
            niuComposeStkAdapter.notifyDataSetChanged();
            // This local lineColor shadows the field from here on, so the two hold lines use the
            // secondary divider color.
            int lineColor = themeManager.getColor(activity, R.attr.com_divider_color_2, UiUtils.getThemeResIdFor(themeManager));
            niuComposeRoot.findViewById(R.id.hold_line_1).setBackgroundColor(lineColor);
            niuComposeRoot.findViewById(R.id.hold_line_2).setBackgroundColor(lineColor);
        }
        if (niuIpoRoot != null) {
            niuIpoRoot.setBackgroundColor(foregroundColor);
            TextView niuipoL = niuIpoRoot.findViewById(R.id.tvNiuIPOL);
            niuipoL.setBackgroundColor(foregroundColor);
            niuipoL.setTextColor(titleColor);
            niuipoL.setCompoundDrawables(orangePieceDrawable, null, rightDrawable, null);
            niuIpoRoot.findViewById(R.id.line).setBackgroundColor(lineColor);
            niuIpoAdapter.notifyDataSetChanged();
        }
        if (newStkSignalRoot != null) {
            newStkSignalRoot.setBackgroundColor(foregroundColor);
            TextView signalTitle = newStkSignalRoot.findViewById(R.id.tvSignalTitle);
            signalTitle.setBackgroundColor(foregroundColor);
            signalTitle.setTextColor(titleColor);
            signalTitle.setCompoundDrawables(orangePieceDrawable, null, rightDrawable, null);
            ((TextView) newStkSignalRoot.findViewById(R.id.tvSubscribe)).setTextColor(subColor);
            newStkSignalRoot.findViewById(R.id.line0).setBackgroundColor(lineColor);
            // The signal list divider is swapped for the theme's divider drawable.
            newSignalList.setDivider(themeManager.getDrawable3(activity, com.valbetor.common.R.attr.com_divider_drawable, UiUtils.getThemeResIdFor(themeManager)));
            newSignalAdapter.notifyDataSetChanged();
        }
        if (ipoBestRoot != null) {
            ipoBestRoot.setBackgroundColor(foregroundColor);
            TextView niuipoL = ipoBestRoot.findViewById(R.id.tvIpoBestTitle);
            niuipoL.setBackgroundColor(foregroundColor);
            niuipoL.setTextColor(titleColor);
            niuipoL.setCompoundDrawables(null, null, rightDrawable, null);
            ipoBestRoot.findViewById(R.id.line).setBackgroundColor(lineColor);
        }

        // The IPO views exist only after bindIpoBest, so theming them waits for a loaded,
        // non-empty best list.
        if (ipoBestRoot != null && ipoBestContainer != null
                && ipoPresenter.getIpoBestList() != null
                && ipoPresenter.getIpoBestList().size() > 0) {
            applyIpoBestTheme();
        }

        // Redraws the menu grid so its items pick up the new colors.
        menuListAdapter.notifyDataSetChanged();
    }

    /**
     * 绑定热门股票
     *
     * @param item  股票，为空时显示 "--"
     * @param index 位置
     */
    public final void bindRecommendStock(HotRecommendVO item, int index) {
        // Colors are read from the theme attributes on each call rather than from the base class
        // fields.
        int titleColor = themeManager.getColor(activity, R.attr.text_color_main, UiUtils.getThemeResIdFor(themeManager));
        int subTitleColor = themeManager.getColor(activity, R.attr.text_color_title, UiUtils.getThemeResIdFor(themeManager));
        // Indexes 0, 1 and 2 pick the slot's view ids; any other index changes nothing.
        // recommendView must exist.
        if (index == 0) {
            TextView tvName = recommendView.findViewById(R.id.tvName1);
            tvName.setText(item == null ? "--" : item.getStkName());
            TextView tvCode = recommendView.findViewById(R.id.tvCode1);
            tvCode.setText(item == null ? "--" : item.getAssetId());
            TextView tvMarket = recommendView.findViewById(R.id.tvMarket1);
            tvMarket.setText(item == null ? "--" : item.getMktCode());
            AutoScaleTextView tvChange = recommendView.findViewById(R.id.tvChange1);
            bindHotChange(tvChange, item);
            tvName.setTextColor(titleColor);
            tvCode.setTextColor(subTitleColor);
        }
        if (index == 1) {
            TextView tvName = recommendView.findViewById(R.id.tvName2);
            tvName.setText(item == null ? "--" : item.getStkName());
            TextView tvCode = recommendView.findViewById(R.id.tvCode2);
            tvCode.setText(item == null ? "--" : item.getAssetId());
            TextView tvMarket = recommendView.findViewById(R.id.tvMarket2);
            tvMarket.setText(item == null ? "--" : item.getMktCode());
            AutoScaleTextView tvChange = recommendView.findViewById(R.id.tvChange2);
            bindHotChange(tvChange, item);
            tvName.setTextColor(titleColor);
            tvCode.setTextColor(subTitleColor);
        }
        if (index == 2) {
            TextView tvName = recommendView.findViewById(R.id.tvName3);
            tvName.setText(item == null ? "--" : item.getStkName());
            TextView tvCode = recommendView.findViewById(R.id.tvCode3);
            tvCode.setText(item == null ? "--" : item.getAssetId());
            TextView tvMarket = recommendView.findViewById(R.id.tvMarket3);
            tvMarket.setText(item == null ? "--" : item.getMktCode());
            AutoScaleTextView tvChange = recommendView.findViewById(R.id.tvChange3);
            bindHotChange(tvChange, item);
            tvName.setTextColor(titleColor);
            tvCode.setTextColor(subTitleColor);
        }
    }

    /**
     * A null item shows dashes and keeps the old color; otherwise the color follows the change
     * sign.
     */
    public final void bindHotChange(AutoScaleTextView tvChange, HotRecommendVO item) {
        if (item == null) {
            tvChange.setText("--");
            return;
        }
        tvChange.setTextColor(MarketUtils.getChangeColor(activity, item.getChange()));
        boolean isNew = MarketUtils.isCode120To140(item.getSecStype());
        // When MarketUtils.isCode120To140 holds for the security type and the user is an investor
        // or investorStmt, both values print as dashes.
        if (isNew && (UserSession.getUserInfo(activity).isInvestor() || UserSession.getUserInfo(activity).isInvestorStmt())) {
            tvChange.setText(getString(R.string.find_hot_change_pct_label, "--", "--"));
        } else {
            double change = item.getChange();
            String text = change > 0 ? "+" + MarketUtils.formatPriceByCode(change, item.getSecStype()) : MarketUtils.formatPriceByCode(change, item.getSecStype());
            double changePct = item.getChangePct();
            // The ratio is scaled to percent before formatting: 0.0345 becomes 3.45 and then
            // +3.45%, while a negative ratio gets no plus sign.
            String pct = changePct > 0 ? "+" + NumberFormats.formatDecimal(changePct * 100, 2, true) + "%" : NumberFormats.formatDecimal(changePct * 100, 2, true) + "%";
            tvChange.setText(getString(R.string.find_hot_change_pct_label, text, pct));
        }
    }


    /**
     * 添加间距
     *
     * @param dv 高度，单位 dp
     */
    public final void addSpace(int dv) {
        // The space is appended after the current last child, so it separates whatever was added
        // just before the call.
        Space space = new Space(activity);
        sectionContainer.addView(space);
        // Full width and dv dp tall, converted with dpToPx, so addSpace(10) gives a 10dp gap.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(activity, dv));
        space.setLayoutParams(lp);
    }


    public final void onStockClickWithDialog(final int position) {
        // Any value other than Y, including none stored, shows the reminder dialog; Y opens the
        // stock directly.
        String value = SpHelper.getString3(activity, "theme", "ptf_square_dialog_checked");
        if (!"Y".equals(value)) {
            new CommonDialog.Builder(activity)
                    .setTitle(R.string.find_friend_hint)
                    .setMessage(R.string.find_ptf_dialog_hint_1)
                    .setCancelableOnTouchOutside(false)
                    .setShowCheckBox(true)
                    .setCheckBoxText(R.string.find_ptf_dialog_hint_2)
                    .setOnCheckedChangeListener((buttonView, isChecked) -> onDialogCheckChanged(buttonView, isChecked))
                    .setCancelText(R.string.btn_cancel)
                    .setConfirmText(R.string.find_has_known2)
                    .setOnConfirmListener((dialog, which) -> onHintDialogButton(position, dialog, which))
                    .show();
        } else {
            openStockAt(position);
        }
    }

    /**
     * Casts the holding to JFStockVo and passes its name, asset id and stock type to
     * FindHelper.trackEvent; a bad position or another item type is printed and ignored.
     */
    public final void openStockAt(int position) {
        try {
            JFBaseStkVo stk = (JFStockVo) niuComposeStkAdapter.getItem(position);
            FindHelper.trackEvent(stk.getStkName(), stk.getAssetId(), stk.getStkType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the security type as the third trackEvent argument; a null slot does nothing.
     */
    public final void openRecommendStock(HotRecommendVO stk) {
        if (stk == null) return;
        FindHelper.trackEvent(stk.getStkName(), stk.getAssetId(), stk.getSecStype());
    }

    @Override
    public void onIpoBestLoaded(List<IPOBestVO> ipoBestList) {
        // An empty or null list hides the whole section; ipoBestRoot must exist, so
        // NEW_STOCK_ADVISE has to be displayed.
        if (ipoBestList == null || ipoBestList.size() == 0) {
            ipoBestRoot.setVisibility(View.GONE);
        } else {
            if (ipoBestRoot.getVisibility() != View.VISIBLE) {
                ipoBestRoot.setVisibility(View.VISIBLE);
            }
            // Only the first pick is bound.
            bindIpoBest(ipoBestContainer, ipoBestList.get(0));
        }
    }

    @Override
    public void onIpoSubscribeLoaded(int type) {
        // Cancels the dialog from the NEW_STOCK_SMART_POLICY menu case; -1 opens nothing, 1 opens
        // the strategy list and any other value opens the strategy page.
        activity.cancelProgressDialog();
        if (type == -1) {
            return;
        }
        if (type == 1) {
            FindHelper.openWebView(ApiUrls.getPort9003Url("/acme/others/ipo/index.html?backApp=1#/ipo/strategy_list"));
        } else {
            FindHelper.openWebView(ApiUrls.getPort9003Url("/acme/others/ipo/index.html#/ipo/strategy") + "?backApp=1");
        }
    }

    /**
     * Rebuilds the item from scratch and repoints every ipo view field at the new views, so
     * applyIpoBestTheme always colors the latest item.
     */
    public final void bindIpoBest(LinearLayout container, IPOBestVO ipoBest) {
        container.removeAllViews();
        View view = LayoutInflater.from(activity).inflate(R.layout.find_item_ipo_best, null);
        ipoStkNameView = view.findViewById(R.id.tvStkName);
        ipoBestLine = view.findViewById(R.id.line);
        ipoAssetIdView = view.findViewById(R.id.tvAssetsId);
        ipoScoreBar = view.findViewById(R.id.scoreProgressBar);
        ipoSuggestView = view.findViewById(R.id.tvSuggest);
        ipoSuggestLabelView = view.findViewById(R.id.tvSuggestLabel);
        ipoPriceAreaView = view.findViewById(R.id.tvPriceArea);
        ipoPriceAreaLabelView = view.findViewById(R.id.tvPriceAreaLabel);
        ipoLowestCapitalView = view.findViewById(R.id.tvLowestCapital);
        ipoLowestCapitalLabelView = view.findViewById(R.id.tvLowestCapitalLabel);
        ipoLastDateView = view.findViewById(R.id.tvLastDate);
        ipoLastDateLabelView = view.findViewById(R.id.tvLastDateLabel);
        ipoDescView = view.findViewById(R.id.etDesc);
        ipoBuyButton = view.findViewById(R.id.tvIPOBuy);

        ipoStkNameView.setText(ipoBest.stkName);
        ipoAssetIdView.setText(ipoBest.assetId);
        // The score is scaled so 10 maps to 360: a score of 5 gives 5*10*360/100 = 180.
        ipoScoreBar.setProgressWithLabel((int) (ipoBest.score * 10 * 360 / 100), getString(R.string.find_ipo_best_score_label, String.valueOf(ipoBest.score)));
        // Grades 1 to 3 choose the advice text; any other grade keeps the layout's text.
        if (ipoBest.grade == 1) {
            ipoSuggestView.setText(R.string.find_ipo_best_suggest_1);
        } else if (ipoBest.grade == 2) {
            ipoSuggestView.setText(R.string.find_ipo_best_suggest_2);
        } else if (ipoBest.grade == 3) {
            ipoSuggestView.setText(R.string.find_ipo_best_suggest_3);
        }
        ipoPriceAreaView.setText(ipoBest.priceFloor + "-" + ipoBest.priceCeiling);
        ipoLowestCapitalView.setText(ipoBest.entranceMin);
        // End date is reformatted by DateUtils.toSlashDate from a yyyy-MM-dd input.
        ipoLastDateView.setText(DateUtils.toSlashDate(ipoBest.endDate,"yyyy-MM-dd"));
        ipoDescView.setText(getString(R.string.find_ipo_best_des_label, ipoBest.recDesc + ipoBest.remark));
        // The click builds the detail URL from backApp, the asset id and the stock name captured
        // from this ipoBest, then adds the detail fragment.
        ipoBuyButton.setOnClickListener(v -> {
            StringBuffer url = new StringBuffer(ApiUrls.getPort9003Url("/acme/others/ipo/index.html?"));
            url.append("backApp=" + 1 + "&").append("assetId=" + ipoBest.assetId + "&").append("stkName=" + ipoBest.stkName)
                    .append("#ipo/detail");
            FindHelper.openWebView(url.toString());
        });

        // Themed before it is added to the container, so it never shows with default colors.
        applyIpoBestTheme();

        container.addView(view);
    }

    /**
     * Needs the views set by bindIpoBest; labels take the secondary color and values the title
     * color.
     */
    public final void applyIpoBestTheme() {
        ipoStkNameView.setTextColor(titleColor);
        ipoAssetIdView.setTextColor(subColor);
        ipoScoreBar.setColors(titleColor, themeManager.getColor(activity, R.attr.com_page_bg, UiUtils.getThemeResIdFor(themeManager)));
        ipoSuggestLabelView.setTextColor(subColor);
        ipoSuggestView.setTextColor(titleColor);
        ipoPriceAreaLabelView.setTextColor(subColor);
        ipoPriceAreaView.setTextColor(titleColor);
        ipoLowestCapitalLabelView.setTextColor(subColor);
        ipoLowestCapitalView.setTextColor(titleColor);
        ipoLastDateLabelView.setTextColor(subColor);
        ipoLastDateView.setTextColor(titleColor);
        ipoBestLine.setBackgroundColor(themeManager.getColor(activity, R.attr.com_divider_color, UiUtils.getThemeResIdFor(themeManager)));
        ipoDescView.setTextColorAndArrows(titleColor, themeManager.getDrawable3(activity, R.attr.com_ic_down_arrow, UiUtils.getThemeResIdFor(themeManager)),
                themeManager.getDrawable3(activity, R.attr.com_ic_up_arrow, UiUtils.getThemeResIdFor(themeManager)));
    }

    /**
     * The IPO list gets the genius entries if its section exists; the signal section is shown only
     * when show is 1.
     */
    @Override
    public void onIpoSignalLoaded(IPOAndSignalVO ipoAndSignal) {
        if (niuIpoAdapter != null) {
            niuIpoAdapter.replaceAll(ipoAndSignal.getGenius());
        }
        if (newSignalAdapter != null) {
            if (ipoAndSignal.getShow() == 1) {
                View subView = newStkSignalRoot.findViewById(R.id.tvSubscribe);
                newStkSignalRoot.setVisibility(View.VISIBLE);
                // The subscribe label shows only while subscribe is 0, the not-subscribed state
                // that openIpoStrategy also checks.
                if (ipoAndSignal.getSubscribe() == 0) {
                    subView.setVisibility(View.VISIBLE);
                } else {
                    subView.setVisibility(View.GONE);
                }

                newSignalAdapter.replaceAll(ipoAndSignal.getSignal());
            } else {
                newStkSignalRoot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing until a signal result is cached; not subscribed opens the strategy page,
     * otherwise the first signal's detail with asset id, name and session id.
     */
    public final void openIpoStrategy() {
        IPOAndSignalVO signal = ipoPresenter.getIpoAndSignal();
        if (signal == null) return;
        try {
            StringBuffer url;
            if (signal.getSubscribe() == 0) {
                // 未认购
                url = new StringBuffer(ApiUrls.getPort9003Url("/acme/others/ipo/index.html?backApp=1#/ipo/strategy"));
            } else {
                // 已认购，打开第一条信号的策略详情
                IPOAndSignalVO.SignalBean signalBean = ipoPresenter.getIpoAndSignal().getSignal().get(0);
                url = new StringBuffer(ApiUrls.getPort9003Url("/acme/others/ipo/index.html?backApp=1"));
                url.append("&assetId=").append(signalBean.getAssetId()).append("&stkName=").append(signalBean.getStkName()).append("&sessionId=").append(UserSession.getSessionId(activity))
                        .append("#/ipo/strategy_detail");
            }
            FindHelper.openWebView(url.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carousel page factory; an inner class so it can reach the host activity for image loading.
     */
    public class BannerImageLoader extends ImageLoader {

        @Override
        public ImageView createImageView(Context context) {
            // The image is taken out of its inflated parent because a view that still has a parent
            // cannot be added to the carousel page.
            LinearLayout parent = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.find_bank_item_banner, null);
            RoundedImageView imageView = parent.findViewById(R.id.rivBanner);
            parent.removeAllViews();
            return imageView;
        }

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The item object is the BannerVO itself, not a path; bg_shape_white is passed for all
            // three drawable arguments.
            BannerVO banner = (BannerVO) path;
            ImageLoader2.loadImageWithOptions(getHostActivity(FindFragment.this), imageView, banner.getImg(), R.drawable.bg_shape_white, R.drawable.bg_shape_white, R.drawable.bg_shape_white);
        }

    }
}
