/*
 * Builds and drives a screen of the user's stock groups: an index strip with an expandable
 * small-index pager per market, a two-page today's-profit panel, an L2 reset banner, an activity
 * banner, notice and no-network child fragments, a line-hunter summary block, and one
 * OptionalStockFragment page per displayable group. Presenters answer through the implemented view
 * callbacks, such as updateOptionalGroup, updateTodayProfit, updateAssetAction, updateHandicapView
 * and requestL2Success/Failed. EventBus subscribers react to live-quote, user, network,
 * asset-visibility and group events on the main thread. initView binds every view and listener and
 * must run before initData, which builds the presenters and starts the first loads. viewShow and
 * viewHidden start and stop quote subscriptions, and optionalFragments is kept in step with the
 * tab adapter's pages.
 */
package com.valbetor.quolib.fragment;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.event.AssetOpenEvent;
import com.valbetor.common.event.BMPEvent;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.NetUtil;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.vo.JFMessageVo;
import com.valbetor.common.vo.UnreadMessageVo;
import com.valbetor.common.widget.BMPLayout;
import com.valbetor.common.widget.NoNetWorkFragment;
import com.valbetor.common.widget.NoScrollViewPager;
import com.valbetor.common.widget.ViewPagerIndicator;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.event.NetWorkChangeEvent;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.EditOptionalActivity;
import com.valbetor.quolib.activity.QuoInfoActivity;
import com.valbetor.quolib.adapter.AssetViewAdapter;
import com.valbetor.quolib.adapter.IndexSmallAdapter;
import com.valbetor.quolib.adapter.OptionalGroupTabAdapter;
import com.valbetor.quolib.db.OptionalGroupDBHelper;
import com.valbetor.quolib.event.OptionalGroupEvent;
import com.valbetor.quolib.event.QuoLiveEvent;
import com.valbetor.quolib.manager.LinehunterManager;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.presenter.AssetActionPresenter;
import com.valbetor.quolib.presenter.IndexPagerPresenter;
import com.valbetor.quolib.presenter.OptionalGroupPresenter;
import com.valbetor.quolib.presenter.QuoLiveManager;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.quolib.view.IAssetActionView;
import com.valbetor.quolib.view.IIndexPagerView;
import com.valbetor.quolib.view.IOPtionalStk;
import com.valbetor.quolib.view.IOptionalGroupView;
import com.valbetor.quolib.view.IQuoLiveView;
import com.valbetor.quolib.view.NoticeInterface;
import com.valbetor.quolib.vo.AssetActionVO;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.TodayProfitVO;
import com.valbetor.quolib.widget.IndexPagerView;
import com.valbetor.threadlib.ExecutorHandler;
import com.valbetor.trade.event.TradeEvent;
import com.valbetor.trade.util.TraTheme;
import com.valbetor.usercenter.util.UsMarketShowUtil;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.bean.DelayQuotationVo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.event.UserEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements five view interfaces so that the index, asset-action, group and live-quote presenters
 * and the notice fragment can each push results back into this fragment's views.
 */
public class QuoOutOptionalFragment extends QuoBaseFragment implements IIndexPagerView, IAssetActionView,
        IOptionalGroupView, IQuoLiveView, NoticeInterface {
    /**
     * Tab strip that is rebound to view_pager each time updateOptionalGroup rebuilds the group
     * pages.
     */
    private SlidingTabLayout tabs;
    private ViewPager view_pager;
    /**
     * Holds the group page fragments and their titles; updateOptionalGroup compares its current
     * titles with the new ones to decide whether the pages must be rebuilt.
     */
    private OptionalGroupTabAdapter adapter;
    private OptionalGroupPresenter optionalGroupPresenter;

    private View llIndexItem;// 指数区域
    private ImageView ivArrow, iv_edit_stk;
    private View indexArea;
    /**
     * True while the small-index panel under the index strip is expanded; toggled by the
     * llIndexItem click and read by viewShow and updateTheme.
     */
    private boolean isSmallIndexShow;

    private BMPLayout bmpLayout;

    private IndexPagerView indexStkView;
    private ViewPagerIndicator index_indicator;
    private RadioButton rbHK;
    private RadioButton rbUS;

    private RadioButton rbA;
    private RadioGroup rgMarket;
    private View view_line_1, view_line_2, view_top_piece_line;
    private View header_line, header_line2, rgMarketLine, rgMarketLine1;
    private View tabBar;
    private View llArea;

    private View view_top_piece;
    private RelativeLayout rl_linehunter_title_view;
    private LinearLayout ll_linehunter_view, ll_bottom_linehunter_view, ll_line_msg;
    private View linehunter_point, line_hunter_line_2, line_hunter_line_1, line_hunter_line_3;

    private TextView tv_linehunter_title, tv_linehunter_msg_1, tv_linehunter_btn_1, tv_linehunter_btn_2, tv_linehunter_msg_2;

    private ImageView iv_linehunter_arr;

    private IndexPagerPresenter indexPagerPresenter;
    /**
     * Exactly two inflated profit pages: position 0 is filled with Hong Kong figures and position
     * 1 with US figures by setAssetView.
     */
    private List<View> assetListView = new ArrayList<>();
    /**
     * 港股指数 fragment集合
     */
    private List<Fragment> indexHKFragments = new ArrayList<>();
    /**
     * 美股指数 fragment集合
     */
    private List<Fragment> indexUSFragments = new ArrayList<>();
    /**
     * A股指数 fragment集合
     */
    private List<Fragment> indexAFragments = new ArrayList<>();
    /**
     * 小指数 港股点击位置
     */
    private int indexHKIndex;

    /**
     * 小指数 美股点击位置
     */
    private int indexUSIndex;

    /**
     * 小指数 点击位置
     */
    private int indexAIndex;

    /**
     * Banner offering an L2 reset; shown by showResetL2View or a live-quote event with code 99,
     * and hidden by its close button, a successful request, or a failure with code 889.
     */
    private View reset_l2_area;
    private TextView l2_switch;
    //分时/列表 标志
    private boolean isListStyle = true;

    private ImageView ivSwitchStyle;

    private NoScrollViewPager assetViewPager;
    private ViewPagerIndicator asset_indicator;

    private View llAssetArea;

    private ViewPager indexHKViewPager, indexUSViewPager, indexAViewPager;

    private IndexSmallAdapter indexHKSmallAdapter, indexUSSmallAdapter, indexASmallAdapter;

    private NoticeFragment noticeFragment;

    private Button get_l2_btn;
    private ImageView close;

    private QuoLiveManager quoLiveManager;

    private TextView tvActionTitle;
    private TextView btnAction;
    private View llActionArea;
    /**
     * 活动管理
     */
    private AssetActionPresenter actionPresenter;
    private NoNetWorkFragment noNetWorkFragment;

    /**
     * Passed unchanged to every OptionalStockFragment that updateOptionalGroup creates.
     */
    private long tarUid = -1L;
    /**
     * One page fragment per active group, in the same order as the adapter's pages, so
     * view_pager.getCurrentItem() indexes straight into it.
     */
    private List<OptionalStockFragment> optionalFragments = new ArrayList<>();

    /**
     * Shared by four views (the index strip, both line-hunter headers and the two line-hunter
     * buttons), so it branches on the clicked view's id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The index strip toggles the small-index panel; opening it starts index quote pushes
            // and closing it cancels them.
            if (id == R.id.llIndexItem) {
                if (!isSmallIndexShow) {
                    ivArrow.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.com_ic_fill_up, UIUtils.getTheme(themeManager)));
                    // Checking a radio button fires its change listener, which builds that
                    // market's small-index pager and jumps to the page the big index view is
                    // currently on.
                    if (indexStkView.isHKIndex()) {
                        rbHK.setChecked(true);
                    } else if (indexStkView.isUSIndex()) {
                        rbUS.setChecked(true);
                    } else {
                        rbA.setChecked(true);
                    }
                    // The panel is made visible before the push request so incoming quotes land in
                    // a shown view.
                    indexArea.setVisibility(View.VISIBLE);
                    // 推送
                    optionalGroupPresenter.brokerIndexQuo(activity);
                } else {
                    ivArrow.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.com_ic_fill_down, UIUtils.getTheme(themeManager)));
                    // 取消推送
                    optionalGroupPresenter.cancelBrokerIndexQuo(activity);
                    indexArea.setVisibility(View.GONE);
                    // Clearing the check here means that the next setChecked(true) really changes
                    // state and fires the listener again; re-checking an already checked button
                    // fires no change event.
                    rgMarket.clearCheck();
                }
                // The flag is flipped after both branches, and the presenter is told the new value
                // so it knows whether the small indexes are on screen.
                isSmallIndexShow = !isSmallIndexShow;
                optionalGroupPresenter.setSmallIndexShow(isSmallIndexShow);
            } else if (id == R.id.view_top_piece || id == R.id.rl_linehunter_title_view) {
                // Both header views are disabled for the 300 ms the expand or collapse animation
                // takes, so a second tap cannot start a competing animation.
                view_top_piece.setEnabled(false);
                rl_linehunter_title_view.setEnabled(false);
                // Collapsing animates the message area away, while expanding animates its height
                // from 0 to 80 dp.
                if (isShowBtm) {
                    AnimationUtils.invisibleAnimator(ll_line_msg);
                } else {
                    AnimationUtils.changeViewHeightAnimatorStart(ll_line_msg, 0, UIUtils.dip2px(80.0F));
                }
                // isShowBtm and the arrow icon change only after the delay, so during the
                // animation the flag still describes the state being left.
                UIUtils.postDelayed(() -> {
                    isShowBtm = !isShowBtm;

                    if (isShowBtm) {
                        iv_linehunter_arr.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ic_arr_line_up, UIUtils.getTheme(themeManager)));
                    } else {
                        iv_linehunter_arr.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ic_arr_line_down, UIUtils.getTheme(themeManager)));
                    }

                    view_top_piece.setEnabled(true);
                    rl_linehunter_title_view.setEnabled(true);
                }, 300);
            } else if (id == R.id.tv_linehunter_btn_1) {
                // Opening a list hides the unread dot, starts the line screen with argument 1, and
                // stores today's date so updateTheme keeps this button in its visited style for
                // the rest of the day.
                linehunter_point.setVisibility(View.GONE);
                QuoInfoActivity.startLine(activity, 1);
                String today1 = DateTimeUtils.formatSimpleFullDate2.format(new Date());
                JFUtils.setLineToday(activity, today1);
                // Gives the button its visited look straight away, matching the colors updateTheme
                // picks when the stored date equals today.
                if (UIUtils.getTheme(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
                    tv_linehunter_btn_1.setBackground(getResources().getDrawable(R.drawable.linehunter_attention_btn_g_2));
                    tv_linehunter_btn_1.setTextColor(getResources().getColor(R.color.ipo_pur_btm_text_b));
                } else {
                    tv_linehunter_btn_1.setBackground(getResources().getDrawable(R.drawable.linehunter_attention_btn_g_w));
                    tv_linehunter_btn_1.setTextColor(getResources().getColor(R.color.ipo_pur_btm_text_w));
                }
            } else if (id == R.id.tv_linehunter_btn_2) {
                // Same flow as the first button, with argument 2 and its own stored date.
                linehunter_point.setVisibility(View.GONE);
                QuoInfoActivity.startLine(activity, 2);
                String today = DateTimeUtils.formatSimpleFullDate2.format(new Date());
                JFUtils.setLineShort(activity, today);

                if (UIUtils.getTheme(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
                    tv_linehunter_btn_2.setBackground(getResources().getDrawable(R.drawable.linehunter_attention_btn_g_2));
                    tv_linehunter_btn_2.setTextColor(getResources().getColor(R.color.ipo_pur_btm_text_b));
                } else {
                    tv_linehunter_btn_2.setBackground(getResources().getDrawable(R.drawable.linehunter_attention_btn_g_w));
                    tv_linehunter_btn_2.setTextColor(getResources().getColor(R.color.ipo_pur_btm_text_w));
                }
            }
            // Every branch reaches this tracking call, including clicks whose id matches none of
            // the cases.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * 猎人区 展开 收起
     */
    private boolean isShowBtm = false;

    /**
     * Counts each call to showDialog2, including calls it suppresses; it is only logged and never
     * reset.
     */
    private int showCount = 0;
    /**
     * True while a showDialog2 dialog is considered open; cleared when the dialog is dismissed or
     * 60 seconds after it was shown, whichever comes first.
     */
    private boolean isshowCount = false;


    /**
     * Redraws both profit pages from the profit data the action presenter already holds when code
     * 1001 arrives, which the eye icon posts after flipping the visibility setting; no new request
     * is made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetOpenEvent(AssetOpenEvent event) {
        if (event.code == 1001) {
            setAssetView(actionPresenter.getTodayProfitVO());
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_out_optional;
    }

    /**
     * Binds all views and wires their listeners; it creates no presenters, so listeners that use
     * presenters depend on initData having run before the user can click.
     */
    @Override
    protected void initView(View view) {
        isNeedEventBus = true;
        tabs = (SlidingTabLayout) view.findViewById(R.id.tabs);
        view_pager = (ViewPager) view.findViewById(R.id.view_pager);
        adapter = new OptionalGroupTabAdapter(getChildFragmentManager());
        // Only page selection matters: the newly shown group page is told the current list or
        // time-sharing style.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switchOptionalStyle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ivSwitchStyle = (ImageView) view.findViewById(R.id.ivSwitchStyle);
        iv_edit_stk = (ImageView) view.findViewById(R.id.iv_edit_stk);

        // Flips the style flag, applies it to the visible page, then swaps the toggle icon to
        // match.
        ivSwitchStyle.setOnClickListener(v -> {
            //切换状态
            isListStyle = !isListStyle;
            switchOptionalStyle();
            setListIcon();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        iv_edit_stk.setOnClickListener(v -> {
            //打开编辑界面
            EditOptionalActivity.start(activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        l2_switch = (TextView) view.findViewById(R.id.l2_switch);
        reset_l2_area = view.findViewById(R.id.reset_l2_area);
        bmpLayout = (BMPLayout) view.findViewById(R.id.bmp_layout);
        bmpLayout.setText(getString(R.string.bmp_layout_string_1));
        showResetL2View();
        get_l2_btn = (Button) view.findViewById(R.id.get_l2_btn);
        // Requests an L2 reset; the progress dialog shown here is closed in requestL2Success or
        // requestL2Failed.
        get_l2_btn.setOnClickListener(v -> {
            // When the banner text mentions US stocks and the user's isInvestorStmt flag is set,
            // the US quote state dialog is shown instead and no request is sent.
            if (l2_switch.getText().toString().contains("美股") &&
                    UserInfoManager.getUserInfo(activity).isInvestorStmt()) {
                UsMarketShowUtil.getInstance().showUsQuoState(activity, -1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            activity.showProgressDialog(null, true);
            quoLiveManager.requestResetL2(activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        close = (ImageView) view.findViewById(R.id.close);
        // Hides the banner for this view only; the is_reset_l2 preference is left untouched.
        close.setOnClickListener(v -> {
            reset_l2_area.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        indexStkView = (IndexPagerView) view.findViewById(R.id.indexStkView);
        ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        indexArea = view.findViewById(R.id.indexArea);

        //港股指数
        indexHKSmallAdapter = new IndexSmallAdapter(getChildFragmentManager());
        // Each market gets its own adapter and pager, all sharing one indicator that the addXIndex
        // methods rebind to whichever pager is visible.
        indexHKViewPager = (ViewPager) view.findViewById(R.id.indexHKViewPager);
        indexHKViewPager.setAdapter(indexHKSmallAdapter);
        //美股指数
        indexUSSmallAdapter = new IndexSmallAdapter(getChildFragmentManager());
        indexUSViewPager = (ViewPager) view.findViewById(R.id.indexUSViewPager);
        indexUSViewPager.setAdapter(indexUSSmallAdapter);
        //A股指数
        indexASmallAdapter = new IndexSmallAdapter(getChildFragmentManager());
        indexAViewPager = (ViewPager) view.findViewById(R.id.indexAViewPager);
        indexAViewPager.setAdapter(indexASmallAdapter);

        index_indicator = (ViewPagerIndicator) view.findViewById(R.id.index_indicator);
        rbHK = (RadioButton) view.findViewById(R.id.rbHK);
        // A change listener fires for both check and uncheck, but only a check builds and shows
        // the market's pager; unchecks only reach the tracking call.
        rbHK.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                addHKIndex(indexStkView.getHKCurrentIndex());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        rbUS = (RadioButton) view.findViewById(R.id.rbUS);
        rbUS.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                addUSIndex(indexStkView.getUSCurrentIndex());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        rbA = (RadioButton) view.findViewById(R.id.rbA);
        rbA.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                addAIndex(indexStkView.getACurrentIndex());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        rgMarket = (RadioGroup) view.findViewById(R.id.rgMarket);
        // The index strip uses the shared click listener, which expands or collapses the
        // small-index panel.
        llIndexItem = view.findViewById(R.id.llIndexItem);
        llIndexItem.setOnClickListener(onClickListener);
        tabBar = view.findViewById(R.id.tabBar);
        header_line2 = view.findViewById(R.id.header_line2);
        header_line = view.findViewById(R.id.header_line);
        rgMarketLine = view.findViewById(R.id.rgMarketLine);
        rgMarketLine1 = view.findViewById(R.id.rgMarketLine1);
        llArea = view.findViewById(R.id.llArea);
        llActionArea = view.findViewById(R.id.llActionArea);
        tvActionTitle = (TextView) view.findViewById(R.id.tvActionTitle);
        btnAction = (TextView) view.findViewById(R.id.btnAction);
        // With no action data the click is only tracked; open state 0 opens the account-opening
        // web page and state 1 posts a TradeEvent, while any other state does nothing more.
        btnAction.setOnClickListener(v -> {
            if (actionPresenter.getActionVO() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (actionPresenter.getActionVO().getOpenState() == 0) {
                QuoUtils.openWebView(QuoUtils.getOpenAccountUrl(false));
            } else if (actionPresenter.getActionVO().getOpenState() == 1) {
                EventBusUtil.post(new TradeEvent());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Hiding the activity banner also stores the current time in milliseconds under
        // sp_data/key_asset_action.
        view.findViewById(R.id.ivClose).setOnClickListener(v -> {
            llActionArea.setVisibility(View.GONE);
            SharePreferencesUtils.putLong(activity, "sp_data", "key_asset_action", System.currentTimeMillis());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        assetViewPager = (NoScrollViewPager) view.findViewById(R.id.assetViewPager);
        asset_indicator = (ViewPagerIndicator) view.findViewById(R.id.asset_indicator);

        // Both pages use the same layout; setAssetView tells them apart only by list position.
        assetListView.add(LayoutInflater.from(activity).inflate(R.layout.quo_today_profit_view, null));
        assetListView.add(LayoutInflater.from(activity).inflate(R.layout.quo_today_profit_view, null));
        AssetViewAdapter assetAdapter = new AssetViewAdapter(activity, assetListView);
        assetViewPager.setAdapter(assetAdapter);
        asset_indicator.setViewPager(assetViewPager);
        llAssetArea = view.findViewById(R.id.llAssetArea);

        view_line_1 = view.findViewById(R.id.view_line_1);
        view_line_2 = view.findViewById(R.id.view_line_2);

        // Each eye icon flips the per-user fund visibility flag (stored under the user code,
        // default true) and posts AssetOpenEvent 1001 so that both pages are redrawn.
        for (View asset : assetListView) {
            asset.findViewById(R.id.ivEye).setOnClickListener(v -> {
                String userId = UserInfoManager.getUserInfo(activity).getUserCode();
                boolean currentState = SharePreferencesUtils.getBoolean(activity, userId, "security_settings_fund_switch_visible", true);
                SharePreferencesUtils.putBoolean(getContext(), userId, "security_settings_fund_switch_visible", !currentState);
                EventBusUtil.post(new AssetOpenEvent(1001));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // The no-network notice is added at start-up only when there is no connection; later
        // losses come through onNetWorkChangeEvent.
        if (!NetUtil.isNetworkAvailable(getContext())) {
            initNoNetWorkView();
        }

        ll_linehunter_view = (LinearLayout) view.findViewById(R.id.ll_linehunter_view);
        view_top_piece = view.findViewById(R.id.view_top_piece);
        ll_bottom_linehunter_view = (LinearLayout) view.findViewById(R.id.ll_bottom_linehunter_view);
        rl_linehunter_title_view = (RelativeLayout) view.findViewById(R.id.rl_linehunter_title_view);
        tv_linehunter_title = (TextView) view.findViewById(R.id.tv_linehunter_title);
        linehunter_point = view.findViewById(R.id.linehunter_point);
        iv_linehunter_arr = (ImageView) view.findViewById(R.id.iv_linehunter_arr);
        line_hunter_line_1 = view.findViewById(R.id.line_hunter_line_1);
        ll_line_msg = (LinearLayout) view.findViewById(R.id.ll_line_msg);
        tv_linehunter_msg_1 = (TextView) view.findViewById(R.id.tv_linehunter_msg_1);
        tv_linehunter_btn_1 = (TextView) view.findViewById(R.id.tv_linehunter_btn_1);
        line_hunter_line_2 = view.findViewById(R.id.line_hunter_line_2);
        tv_linehunter_msg_2 = (TextView) view.findViewById(R.id.tv_linehunter_msg_2);
        tv_linehunter_btn_2 = (TextView) view.findViewById(R.id.tv_linehunter_btn_2);
        line_hunter_line_3 = view.findViewById(R.id.line_hunter_line_3);
        view_top_piece_line = view.findViewById(R.id.view_top_piece_line);

        // The top piece and the title row both toggle the message area through the same branch.
        view_top_piece.setOnClickListener(onClickListener);
        rl_linehunter_title_view.setOnClickListener(onClickListener);
        tv_linehunter_btn_1.setOnClickListener(onClickListener);
        tv_linehunter_btn_2.setOnClickListener(onClickListener);
    }


    /**
     * Creates the presenters and starts the first loads; it uses views bound in initView, such as
     * llArea and linehunter_point, so it must run after it.
     */
    @Override
    protected void initData() {
        indexPagerPresenter = new IndexPagerPresenter(this);
        indexPagerPresenter.viewShow(activity);

        // The index strip area is shown, and its data loaded, only when the key_index_look setting
        // is true; the default is hidden.
        if (SharePreferencesUtils.getBoolean(activity, "sp_data", "key_index_look", false)) {
            llArea.setVisibility(View.VISIBLE);
            indexPagerPresenter.loadHandicapData(activity);
        } else {
            llArea.setVisibility(View.GONE);
        }

        // Created before the listeners that use it and registered for live quotes further down.
        quoLiveManager = new QuoLiveManager(activity, this);

        actionPresenter = new AssetActionPresenter(this);
        actionPresenter.initEF01110004HKD(activity);
        actionPresenter.fetchFundBuy(activity);

        //自选
        optionalGroupPresenter = new OptionalGroupPresenter(activity, this);
        // The socket listener is attached before the groups are read from memory, so group data
        // and pushes go to this view from the start.
        optionalGroupPresenter.setSocketListener(activity);
        optionalGroupPresenter.fetchGroupFromMemory(activity);

        initNoticeView();

        if (quoLiveManager == null) {
            quoLiveManager = new QuoLiveManager(activity, this);
        }
        //注册实时行情监听，自选L2的
        quoLiveManager.registerQuotationLive();

        // Line-hunter counts and the unread dot are fetched last, after all presenters exist.
        getLinehunterDatas();
    }

    /**
     * Starts two independent requests: one fills the up/down counts and one decides whether the
     * unread dot shows; the dot is hidden first and only a reply can turn it back on.
     */
    private void getLinehunterDatas() {
        linehunter_point.setVisibility(View.GONE);
        LinehunterManager.getInstance().getCalDataByUser(activity, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException exception) {
                setBtmLayoutData(null);
            }

            @Override
            public void onSuccess(String obj) {
                setBtmLayoutData(obj);
            }
        });
        // A failure here also resets the counts text to zeros through setBtmLayoutData(null).
        LinehunterManager.getInstance().getUnReadMsgList(activity, 12023, 0L, new HttpResponseListener<UnreadMessageVo>() {
            @Override
            public void onErrorCode(ApiException exception) {
                setBtmLayoutData(null);
            }

            @Override
            public void onSuccess(UnreadMessageVo obj) {
                // A null reply, a null list or an empty list leaves the dot hidden.
                if (obj == null || obj.getData() == null || obj.getData().size() < 1) {
                    return;
                }

                // The dot becomes visible at the first message whose isRead is 0, and the loop
                // stops there.
                for (JFMessageVo jfMessageVo : obj.getData()) {
                    if (jfMessageVo.isRead == 0) {
                        linehunter_point.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }
        });
    }

    /**
     * 猎人区 今日/短线 涨跌数量
     */
    private void setBtmLayoutData(String data) {
        // Each count starts at 0, so an empty or null input, malformed JSON or a missing result
        // object all show zero counts.
        int toDayUpCount = 0;
        int toDayDownCount = 0;
        int shortTermUpCount = 0;
        int shortTermDownCount = 0;
        if (!TextUtils.isEmpty(data)) {
            try {
                // Fields are read from the nested "result" object with optInt, so a single missing
                // field defaults to 0 without affecting the others.
                JSONObject result = new JSONObject(data).optJSONObject("result");
                if (result != null) {
                    toDayUpCount = result.optInt("toDayUpCount", 0);
                    toDayDownCount = result.optInt("toDayDownCount", 0);
                    shortTermUpCount = result.optInt("shortTermUpCount", 0);
                    shortTermDownCount = result.optInt("shortTermDownCount", 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The message shows the total and the button shows up and down separately; for example,
        // toDayUpCount 3 and toDayDownCount 2 give "5" in the message and "3", "2" in the button.
        tv_linehunter_msg_1.setText(getString(R.string.line_hunter_optional_btm_text_msg_1,
                String.valueOf(toDayUpCount + toDayDownCount)));
        tv_linehunter_btn_1.setText(getString(R.string.line_hunter_optional_btm_text_btn,
                String.valueOf(toDayUpCount), String.valueOf(toDayDownCount)));
        tv_linehunter_msg_2.setText(getString(R.string.line_hunter_optional_btm_text_msg_2,
                String.valueOf(shortTermUpCount + shortTermDownCount)));
        tv_linehunter_btn_2.setText(getString(R.string.line_hunter_optional_btm_text_btn,
                String.valueOf(shortTermUpCount), String.valueOf(shortTermDownCount)));
    }

    /**
     * Adds a NoticeFragment into the notice_fragment container the first time, with posCode 1002
     * and this fragment as its callback; when one is already attached it is only refreshed.
     */
    private void initNoticeView() {
        if (noticeFragment == null || !noticeFragment.isAdded()) {

            try {
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                noticeFragment = new NoticeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("posCode", 1002);
                noticeFragment.setArguments(bundle);
                noticeFragment.setNoticeInterface(this);
                // commitAllowingStateLoss lets the add go through even after state has been saved;
                // any exception from the transaction is swallowed and no notice is shown.
                transaction.add(R.id.notice_fragment, noticeFragment).commitAllowingStateLoss();
            } catch (Exception e) {
            }

        } else {
            if (noticeFragment != null) {
                noticeFragment.refreshNotice();
            }
        }
    }

    /**
     * 网络异常提示，进入界面就判断
     */
    private void initNoNetWorkView() {
        // Adds the no-network notice unless one is already attached, so repeated network-loss
        // events do not stack copies; nothing here removes it again.
        if (noNetWorkFragment == null || !noNetWorkFragment.isAdded()) {
            FragmentManager fm;
            try {
                fm = getChildFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                noNetWorkFragment = new NoNetWorkFragment();
                transaction.add(R.id.no_net_work_fragment, noNetWorkFragment).commitAllowingStateLoss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Finds the first group page whose groupType matches the event's group and removes the given
     * asset from that page's list only.
     */
    public void delStk(OptionalGroupEvent optionalGroupEvent) {
        for (IOPtionalStk optionalStock : optionalFragments) {
            if (TextUtils.equals(optionalStock.getOptionalGroupItem().groupType, optionalGroupEvent.getGroupItem().groupType)) {
                optionalStock.delStkForList(optionalGroupEvent.getAssetId());
                break;
            }
        }
    }

    /**
     * 增加港股指数
     */
    private void addHKIndex(int index) {
        // Remembers the big index view's current page for this market, builds the three Hong Kong
        // entries on the first call, then shows only this market's pager.
        indexHKIndex = index;

        // The fragments are built once; later checks reuse the same list and adapter and skip
        // notifyDataSetChanged.
        if (indexHKFragments.isEmpty()) {
            JFStockVo hsi = new JFStockVo();
            hsi.setAssetId("HSI.IDX.HK");
            hsi.setStkMarket(EMarketType.HK.toString());
            hsi.setStkType(70);
            hsi.setStkName(getString(R.string.quo_hsi_index));
            IndexSmallFragment hsiFragment = IndexSmallFragment.newFragment(hsi);
            indexHKFragments.add(hsiFragment);

            JFStockVo hscei = new JFStockVo();
            hscei.setAssetId("HSCEI.IDX.HK");
            hscei.setStkMarket(EMarketType.HK.toString());
            hscei.setStkType(70);
            hscei.setStkName(getString(R.string.quo_hscei_index));
            IndexSmallFragment hsceiFragment = IndexSmallFragment.newFragment(hscei);
            indexHKFragments.add(hsceiFragment);

            JFStockVo hscci = new JFStockVo();
            hscci.setAssetId("HSCCI.IDX.HK");
            hscci.setStkMarket(EMarketType.HK.toString());
            hscci.setStkType(70);
            hscci.setStkName(getString(R.string.quo_chinese_stock_index));
            IndexSmallFragment hscciFragment = IndexSmallFragment.newFragment(hscci);
            indexHKFragments.add(hscciFragment);

            indexHKSmallAdapter.setData(indexHKFragments);
            indexHKSmallAdapter.notifyDataSetChanged();
        }
        // Exactly one of the three market pagers is visible at a time.
        indexHKViewPager.setVisibility(View.VISIBLE);
        indexUSViewPager.setVisibility(View.GONE);
        indexAViewPager.setVisibility(View.GONE);

        // The shared indicator is rebound before the page is set so that it follows this pager's
        // position.
        index_indicator.setViewPager(indexHKViewPager);
        indexHKViewPager.setCurrentItem(index);
    }

    /**
     * 增加美股指数
     */
    private void addUSIndex(int index) {
        // Same flow as addHKIndex for the three US entries, each with stock type 120.
        indexUSIndex = index;
        if (indexUSFragments.isEmpty()) {
            JFStockVo dia = new JFStockVo();
            dia.setAssetId("DIA.US");
            dia.setStkMarket(EMarketType.US.toString());
            dia.setStkType(120);
            dia.setStkName(getString(R.string.quo_us_index));
            IndexSmallFragment diaFragment = IndexSmallFragment.newFragment(dia);
            indexUSFragments.add(diaFragment);

            JFStockVo qqq = new JFStockVo();
            qqq.setAssetId("QQQ.US");
            qqq.setStkMarket(EMarketType.US.toString());
            qqq.setStkType(120);
            qqq.setStkName(getString(R.string.quo_us_qqq_index));
            IndexSmallFragment qqqFragment = IndexSmallFragment.newFragment(qqq);
            indexUSFragments.add(qqqFragment);

            JFStockVo ivv = new JFStockVo();
            ivv.setAssetId("IVV.US");
            ivv.setStkMarket(EMarketType.US.toString());
            ivv.setStkType(120);
            ivv.setStkName(getString(R.string.quo_us_ivv_index));
            IndexSmallFragment ivvFragment = IndexSmallFragment.newFragment(ivv);
            indexUSFragments.add(ivvFragment);

            indexUSSmallAdapter.setData(indexUSFragments);
            indexUSSmallAdapter.notifyDataSetChanged();
        }
        indexUSViewPager.setVisibility(View.VISIBLE);
        indexHKViewPager.setVisibility(View.GONE);
        indexAViewPager.setVisibility(View.GONE);

        index_indicator.setViewPager(indexUSViewPager);
        indexUSViewPager.setCurrentItem(index);
    }

    /**
     * 增加A股指数
     */
    private void addAIndex(int index) {
        // Same flow as addHKIndex for the three A-share entries; the first uses stock type 31 and
        // the other two use type 3.
        indexAIndex = index;
        if (indexAFragments.isEmpty()) {
            JFStockVo shSTK = new JFStockVo();
            shSTK.setStkMarket(EMarketType.HSG.toString());

            shSTK.setAssetId("000001.IDX.SH");
            shSTK.setStkType(31);
            shSTK.setStkName(getString(R.string.quo_sh_index));
            IndexSmallFragment hsiFragment = IndexSmallFragment.newFragment(shSTK);
            indexAFragments.add(hsiFragment);

            JFStockVo szSTK = new JFStockVo();
            szSTK.setAssetId("399001.IDX.SZ");
            szSTK.setStkType(3);
            szSTK.setStkMarket(EMarketType.HSG.toString());
            szSTK.setStkName(getString(R.string.quo_sz_index));
            IndexSmallFragment diaFragment = IndexSmallFragment.newFragment(szSTK);
            indexAFragments.add(diaFragment);

            JFStockVo szCYB = new JFStockVo();
            szCYB.setAssetId("399006.IDX.SZ");
            szCYB.setStkMarket(EMarketType.HSG.toString());
            szCYB.setStkType(3);
            szCYB.setStkName(getString(R.string.quo_start_up_index));
            IndexSmallFragment qqqFragment = IndexSmallFragment.newFragment(szCYB);
            indexAFragments.add(qqqFragment);

            indexASmallAdapter.setData(indexAFragments);
            indexASmallAdapter.notifyDataSetChanged();
        }
        indexAViewPager.setVisibility(View.VISIBLE);
        indexUSViewPager.setVisibility(View.GONE);
        indexHKViewPager.setVisibility(View.GONE);

        index_indicator.setViewPager(indexAViewPager);
        indexAViewPager.setCurrentItem(index);
    }

    /**
     * Reacts only to code 99: marks the L2 reset as pending, shows the banner, cancels every
     * socket subscription through QuotationBrokerUtils, and shows the event's message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuoLiveEvent liveEvent) {

        if (liveEvent.getCode() == 99) {
            // Writing false to is_reset_l2 makes showResetL2View show the banner later even when
            // the server's L2 switch is off.
            SharePreferencesUtils.putBoolean(activity, "sp_data", "is_reset_l2", false);
            reset_l2_area.setVisibility(View.VISIBLE);
            LogUtil.d("Kai", "取消订阅自选");
            OptionalGroupManager.getInstance();
            QuotationBrokerUtils.cancelAllSocketSub(activity);
            showDialog2(liveEvent.getMsg());
        }

    }

    /**
     * Shows a single OK-only, non-cancelable dialog on the current foreground activity, not
     * necessarily this fragment's; returns without counting if there is none.
     */
    private void showDialog2(String message) {
        Activity activity = ActivityManagerUtil.getInstance().currentActivity();
        if (activity == null) {
            return;
        }
        // The counter is bumped before the open check, so suppressed calls are counted too; for
        // example, three events within a minute while a dialog is open give one dialog and a
        // showCount of 3.
        showCount++;
        LogUtil.e("showDialogshowCount" + showCount);
        if (isshowCount) {
            return;
        }
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.setMessage(message)
                .setCancelable(false)
                .setRightButton(R.string.quo_btn_ok)
                .setDismissListener(dialogInterface -> isshowCount = false)
                .setShowCancel(false);
        builder.show();
        // The 60-second timer clears the flag even if the dialog is still open, so a later event
        // can then show a second dialog.
        UIUtils.postDelayed(() -> isshowCount = false, 60000L);
        isshowCount = true;
    }

    /**
     * Two-button confirm dialog on the foreground activity; when the listener reports -1 it clears
     * the stored asset_account string and calls reOpenApp.
     */
    private void showDialog(String message) {
        Activity activity = ActivityManagerUtil.getInstance().currentActivity();
        if (activity == null) {
            return;
        }

        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.setMessage(message)
                .setCancelable(false)
                .setRightButton(R.string.quo_btn_ok)
                .setLeftButton(R.string.btn_cancel)
                .setListener((dialog, which) -> {
                    if (which == -1) {
                        SharePreferencesUtils.putString(activity, "sp_data", "asset_account", "");
                        BaseApplication.getAppContext().reOpenApp();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
        builder.show();
    }

    /**
     * Full reload: notice, indexes, line-hunter data, the manual group when the current tab is the
     * presenter's all-stocks group, and the fund-buy data.
     */
    @Override
    public void refresh() {
        initNoticeView();
        refreshIndex();
        getLinehunterDatas();
        // Only the all-stocks tab triggers a manual group fetch; the other tabs keep their current
        // lists.
        if (optionalGroupPresenter.isGroupALL(tabs.getCurrentTab())) {
            optionalGroupPresenter.fetchManualGroup(activity);
        }
        if (actionPresenter != null) {
            actionPresenter.fetchFundBuy(activity);
        }
    }

    /**
     * 刷新指数
     */
    private void refreshIndex() {
        // Reloads the big index view, then refreshes the small-index fragments of whichever market
        // is checked; when the panel is closed, clearCheck has left none checked, so only the big
        // view reloads.
        indexPagerPresenter.loadHandicapData(activity);

        // The Fragment lists are cast to IndexSmallFragment lists; this works because the
        // addXIndex methods add only IndexSmallFragment instances.
        if (rbHK.isChecked()) {
            for (IndexSmallFragment hfFragment : (List<IndexSmallFragment>) (List) indexHKFragments) {
                hfFragment.refresh();
            }
        }

        if (rbUS.isChecked()) {
            for (IndexSmallFragment hfFragment : (List<IndexSmallFragment>) (List) indexUSFragments) {
                hfFragment.refresh();
            }
        }

        if (rbA.isChecked()) {
            for (IndexSmallFragment hfFragment : (List<IndexSmallFragment>) (List) indexAFragments) {
                hfFragment.refresh();
            }
        }
    }

    /**
     * Code 3 re-evaluates the L2 banner, and code 4 re-applies the key_index_look setting to the
     * index strip; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {

        int code = event.getCode();
        if (code == 3) {
            showResetL2View();
        } else if (code == 4) {
            // Same check as in initData, so toggling the setting elsewhere takes effect here
            // without recreating the fragment.
            if (SharePreferencesUtils.getBoolean(activity, "sp_data", "key_index_look", false)) {
                llArea.setVisibility(View.VISIBLE);
                indexPagerPresenter.loadHandicapData(activity);
            } else {
                llArea.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Only network loss is handled; a returning network leaves the notice in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangeEvent(NetWorkChangeEvent event) {
        if (!event.available) {
            initNoNetWorkView();
        }
    }

    /**
     * Shows the banner with the server's L2 message when user data exists, the L2 switch is on or
     * a reset is pending (is_reset_l2 false, default true), and the message is non-empty; it never
     * hides the banner.
     */
    private void showResetL2View() {
        // The null checks guard calls that arrive through onUserEvent before initView has bound
        // these views.
        if (reset_l2_area != null && l2_switch != null) {
            boolean isReSetL2 = SharePreferencesUtils.getBoolean(activity, "sp_data", "is_reset_l2", true);
            DelayQuotationVo ef070000001vo = UserInfoManager.getUserInfo(activity).getEf07000001VO();
            if (ef070000001vo != null && (!isReSetL2 || ef070000001vo.isL2OnOff())) {
                String msg = ef070000001vo.getL2Msg();
                if (!TextUtils.isEmpty(msg)) {
                    l2_switch.setText(msg);
                    reset_l2_area.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Code 1001 shows a toast and stops; code 1000 shows the same toast and then falls back to
     * local storage; any other code falls back to local storage silently.
     */
    @Override
    public void onLoadOptionalGroupFailed(int code, String msg) {
        if (code == 1001) {
            ToastUtil.showToast(activity, R.string.quo_load_optional_failed);
            return;
        }
        if (code == 1000) {
            ToastUtil.showToast(activity, R.string.quo_load_optional_failed);
        }
        optionalGroupPresenter.fetchGroupFromLocal(activity);
    }

    /**
     * Any group event except code -1 refetches the groups, which arrive back through
     * updateOptionalGroup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptionalEvent(OptionalGroupEvent event) {
        if (event.getCode() == -1) {
            return;
        }
        optionalGroupPresenter.fetchGroup(activity, false);
    }

    /**
     * Stops the optional quote subscriptions when this tab leaves the screen; guarded because it
     * can be called before initData has created the presenter.
     */
    @Override
    public void viewHidden() {
        if (optionalGroupPresenter != null) {
            optionalGroupPresenter.unBroker(activity);
        }
    }

    /**
     * Restarts what viewHidden stopped; returns early when the fragment is detached or has no
     * activity.
     */
    @Override
    public void viewShow() {
        if (activity == null || !isAdded()) {
            return;
        }
        if (optionalGroupPresenter != null) {
            // Every group page is told it is visible, not just the current one, since
            // setOffscreenPageLimit keeps them all alive.
            for (OptionalStockFragment optionalStockFragment : optionalFragments) {
                optionalStockFragment.viewShow();
            }
            optionalGroupPresenter.setSocketListener(activity);
            optionalGroupPresenter.brokerOptional(activity);
        }

        // The profit panel is hidden when the setting_optional_asset setting is off (default off);
        // when it is on, fresh fund data is requested and updateTodayProfit makes the panel
        // visible again.
        if (!SharePreferencesUtils.getBoolean(activity, "sp_data", "setting_optional_asset", false)) {
            llAssetArea.setVisibility(View.GONE);
        } else {
            if (actionPresenter != null) {
                actionPresenter.fetchFundBuy(activity);
            }
        }

        // After 200 ms the index quotes are resubscribed, but only if the small-index panel was
        // left open; a closed panel stays without pushes.
        UIUtils.postDelayed(() -> {
            if (isSmallIndexShow) {
                indexPagerPresenter.viewShow(activity);
                optionalGroupPresenter.brokerIndexQuo(activity);
            }
        }, 200L);

    }

    /**
     * Pushes new index quotes into the big index view; the isMore flag is ignored.
     */
    @Override
    public void updateHandicapView(List<JFStockVo> JFStockVos, boolean isMore) {
        indexStkView.updateView(JFStockVos);
    }


    /**
     * 切换分时 列表样式
     */
    private void switchOptionalStyle() {
        // Applies the current style only to the visible group page; other pages receive it when
        // they are selected, through the page listener.
        if (optionalFragments.size() == 0) {
            return;
        }

        // Guards against the pager reporting a position past the list, for example while the
        // adapter still holds older pages.
        if (view_pager.getCurrentItem() > optionalFragments.size() - 1) {
            return;
        }
        optionalFragments.get(view_pager.getCurrentItem()).switchStyle(isListStyle());
    }

    /**
     * Lets child pages read the shared list or time-sharing style.
     */
    public boolean isListStyle() {
        return isListStyle;
    }

    /**
     * Reloads the visible group page; with an empty list the current item 0 is greater than -1, so
     * the guard also covers the empty case.
     */
    public void loadOptionalDatas() {
        if (view_pager.getCurrentItem() > optionalFragments.size() - 1) {
            return;
        }
        optionalFragments.get(view_pager.getCurrentItem()).getDatas();
    }

    /**
     * The second icon variant is shown in list style and the first otherwise, both taken from the
     * current theme.
     */
    private void setListIcon() {

        int res = themeManager.getThemeValueResId(activity, R.attr.quo_ic_switch_optional, QuoUtils.getTheme(themeManager));

        if (isListStyle) {
            res = themeManager.getThemeValueResId(activity, R.attr.quo_ic_switch_optional2, QuoUtils.getTheme(themeManager));
        }
        ivSwitchStyle.setImageResource(res);
    }


    /**
     * Keeps only groups marked display, and of type "R" groups only those with more than two asset
     * ids; it then updates the existing pages in place or rebuilds them all.
     */
    @Override
    public void updateOptionalGroup(List<OptionalGroupItem> optionalGroups) {
        List<OptionalGroupItem> optionalGroupsActive = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        //显示可用分组
        for (OptionalGroupItem groupItem : optionalGroups) {
            if (groupItem.display) {
                if (TextUtils.equals(groupItem.groupType, "R")) {
                    // For example, an "R" group with 3 asset ids gets a page, while one with 2 is
                    // left out together with its title.
                    if (groupItem.assetIds.size() > 2) {
                        optionalGroupsActive.add(groupItem);
                        titles.add(MultiLanguageUtils.getInstance(activity).changeMutual(groupItem.groupName));

                    }
                } else {
                    optionalGroupsActive.add(groupItem);
                    titles.add(MultiLanguageUtils.getInstance(activity).changeMutual(groupItem.groupName));
                }
            }
        }

        // When the page count and the ordered titles both match, the existing page fragments keep
        // their state and only receive the new group objects, matched by groupType.
        if (optionalFragments != null
                && optionalFragments.size() == optionalGroupsActive.size()
                && titles.equals(adapter.getTitles())) {

            for (OptionalGroupItem optionalGroup : optionalGroupsActive) {
                if (!optionalGroup.display) {
                    continue;
                }
                for (IOPtionalStk optionalStockFragment : optionalFragments) {
                    if (TextUtils.equals(optionalStockFragment.getOptionalGroupItem().groupType, optionalGroup.groupType)) {
                        optionalStockFragment.setOptionalGroupItem(optionalGroup);
                        break;
                    }
                }

            }
            return;
        }

        // The old position is restored after the rebuild so the user stays on the same tab index
        // when it still exists.
        int position = view_pager.getCurrentItem();
        optionalFragments.clear();
        //显示可用分组
        for (OptionalGroupItem groupItem : optionalGroupsActive) {
            if (!groupItem.display) {
                continue;
            }
            if (TextUtils.equals(groupItem.groupType, "R")) {
                if (groupItem.assetIds.size() > 2) {
                    optionalFragments.add(OptionalStockFragment.newFragment(tarUid,groupItem));
                }
            } else {
                optionalFragments.add(OptionalStockFragment.newFragment(tarUid,groupItem));
            }
        }
        // The titles list was built with the same filter, so each title lines up with its page.
        adapter.setDatas(optionalFragments, titles);
        view_pager.setAdapter(adapter);
        view_pager.setCurrentItem(position);
        // The limit equals the page count, so every group page stays attached while the user
        // swipes.
        view_pager.setOffscreenPageLimit(optionalFragments.size());
        tabs.setViewPager(view_pager);

    }

    /**
     * Shows the profit panel, fills both pages and allows swiping; when only one market is
     * displayed, the pager jumps to that market's page.
     */
    @Override
    public void updateTodayProfit(TodayProfitVO todayProfitVO) {
        llAssetArea.setVisibility(View.VISIBLE);
        setAssetView(todayProfitVO);
        assetViewPager.setSlide(true);

        // With both markets set to "Y" the current page is kept; HK only selects page 0, US only
        // selects page 1, and neither leaves the page unchanged.
        if (!TextUtils.equals("Y", todayProfitVO.getHK().isDisplay) || !TextUtils.equals("Y", todayProfitVO.getUS().isDisplay)) {
            if (TextUtils.equals("Y", todayProfitVO.getHK().isDisplay)) {
                assetViewPager.setCurrentItem(0);
            } else if (TextUtils.equals("Y", todayProfitVO.getUS().isDisplay)) {
                assetViewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * Fills both pages from one profit object: page 0 with Hong Kong figures and page 1 with US
     * figures, each masked or unmasked by the same per-user flag.
     */
    private void setAssetView(TodayProfitVO actionVO) {


        String userId = UserInfoManager.getUserInfo(activity).getUserCode();
        // Per-user visibility flag, stored under the user code with default true; when false,
        // every amount on both pages is replaced with the cipher text.
        boolean currentState = SharePreferencesUtils.getBoolean(activity, userId, "security_settings_fund_switch_visible", true);
        // Global today-profit setting, default true; when it is off the profit row is hidden on
        // both pages whatever the market flags say.
        boolean showTodayProfit = SharePreferencesUtils.getBoolean(activity, "sp_data", "setting_today_profit", true);

        boolean isUSShow = TextUtils.equals("Y", actionVO.getUS().isDisplay);
        boolean isHKShow = TextUtils.equals("Y", actionVO.getHK().isDisplay);


        for (int i = 0; i < assetListView.size(); i++) {
            View home = assetListView.get(i);
            TextView tvAssetsTitle = (TextView) home.findViewById(R.id.tvAssetsTitle);
            TextView tvProfitRatio = (TextView) home.findViewById(R.id.tvProfitRatio);
            TextView tvProfitAmount = (TextView) home.findViewById(R.id.tvProfitAmount);
            TextView tvTotalAssets = (TextView) home.findViewById(R.id.tvTotalAssets);
            ImageView icMarket = (ImageView) home.findViewById(R.id.icMarket);
            View llProfit = home.findViewById(R.id.llProfit);

            // The profit row shows only when the market's isDisplay is "Y" and the setting is on;
            // its color comes from MarketUtils using the parsed profit ratio, and the ratio gets a
            // "%" suffix.
            if (i == 0) {
                if (isHKShow && showTodayProfit) {
                    llProfit.setVisibility(View.VISIBLE);
                    int color = MarketUtils.getChangeColor(activity, JFUtils.parseDouble(actionVO.getHK().stkProfitRatio));
                    tvProfitAmount.setText(currentState ? actionVO.getHK().stkProfitAmount : getString(R.string.tra_fund_cipher_text));
                    tvProfitAmount.setTextColor(color);
                    tvProfitRatio.setText(currentState ? actionVO.getHK().stkProfitRatio + "%" : getString(R.string.tra_fund_cipher_text));
                    tvProfitRatio.setTextColor(color);
                } else {
                    llProfit.setVisibility(View.GONE);
                }
                // The total asset line is always filled, even when the profit row is hidden.
                tvTotalAssets.setText(currentState ? NumberUtils.formatAsset2(actionVO.getHK().balance) : getString(R.string.tra_fund_cipher_text));
                icMarket.setImageResource(R.drawable.ic_market_hk);
                tvAssetsTitle.setText(R.string.tra_total_assets_hk);
            } else {
                if (isUSShow && showTodayProfit) {
                    llProfit.setVisibility(View.VISIBLE);
                    int color = MarketUtils.getChangeColor(activity, JFUtils.parseDouble(actionVO.getUS().stkProfitRatio));
                    tvProfitAmount.setText(currentState ? actionVO.getUS().stkProfitAmount : getString(R.string.tra_fund_cipher_text));
                    tvProfitAmount.setTextColor(color);
                    tvProfitRatio.setText(currentState ? actionVO.getUS().stkProfitRatio + "%" : getString(R.string.tra_fund_cipher_text));
                    tvProfitRatio.setTextColor(color);
                } else {
                    llProfit.setVisibility(View.GONE);
                }
                tvTotalAssets.setText(currentState ? NumberUtils.formatAsset2(actionVO.getUS().balance) : getString(R.string.tra_fund_cipher_text));
                icMarket.setImageResource(R.drawable.ic_market_us);
                tvAssetsTitle.setText(R.string.tra_total_assets_us);
            }
            ImageView ivEye = (ImageView) home.findViewById(R.id.ivEye);
            // The eye icon is redrawn on each pass so it matches the flag after a toggle.
            initEyesSwitch(ivEye);
        }
    }

    /**
     * A null value hides the banner; open state 2 or an empty description returns early and leaves
     * the banner's visibility as it was.
     */
    @Override
    public void updateAssetAction(AssetActionVO vo) {
        if (vo == null) {
            llActionArea.setVisibility(View.GONE);
        } else {
            if (vo.getOpenState() == 2) {
                return;
            }

            if (TextUtils.isEmpty(vo.getActivityDesc())) {
                return;
            }

            llActionArea.setVisibility(View.VISIBLE);
            tvActionTitle.setText(vo.getActivityDesc());

            // Only states 0 and 1 set a button label; any other state keeps the previous text.
            if (vo.getOpenState() == 0) {
                btnAction.setText(R.string.quo_open_action);
            } else if (vo.getOpenState() == 1) {
                btnAction.setText(R.string.quo_in_asset_action);
            }
        }
    }


    /**
     * Closes the progress dialog from the L2 button, shows the server message and hides the
     * banner.
     */
    @Override
    public void requestL2Success(int code, String msg) {
        activity.cancelProgressDialog();
        ToastUtil.showToast(activity, msg);
        reset_l2_area.setVisibility(View.GONE);
        //自选
        JFUserInfoVo userInfo = UserInfoManager.getUserInfo(activity);
        boolean hkLive = userInfo.getEf07000001VO().getHkLive();
        boolean usLive = userInfo.getEf07000001VO().getUsLive();
        // When either market has live quotes, every asset id held by OptionalGroupManager is
        // subscribed again with the argument "10", restoring what a code 99 event cancelled.
        if (hkLive || usLive) {
            LogUtil.d("Kai", "订阅自选");
            OptionalGroupManager instance = OptionalGroupManager.getInstance();
            QuotationBrokerUtils.broker(activity, instance.getAssetIds(), String.valueOf(10));
        }
    }

    /**
     * Every failure closes the progress dialog and shows the message, but only code 889 also hides
     * the banner.
     */
    @Override
    public void requestL2Failed(int code, String msg) {
        activity.cancelProgressDialog();
        ToastUtil.showToast(activity, msg);
        if (code == 889) {
            reset_l2_area.setVisibility(View.GONE);
        }
    }

    /**
     * Stops live-quote listening and schedules a save of the current groups to the database
     * through the main-thread executor.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        quoLiveManager.unRegisterQuotationLive();
        ExecutorHandler.getInstance().forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
                OptionalGroupDBHelper.saveOptionalGroup(activity, OptionalGroupManager.getInstance().getGroupItems());
            }
        });
    }

    /**
     * Picks the open or closed eye icon from the same per-user flag that setAssetView uses, with
     * default true.
     */
    private void initEyesSwitch(ImageView eyes) {
        String account = UserInfoManager.getUserInfo(activity).getUserCode();
        boolean isVisible = SharePreferencesUtils.getBoolean(activity, account, "security_settings_fund_switch_visible", true);
        if (isVisible) {
            eyes.setImageResource(themeManager.getThemeValueResId(activity, R.attr.tra_eye_open, TraTheme.getTheme(themeManager)));
        } else {
            eyes.setImageResource(themeManager.getThemeValueResId(activity, R.attr.tra_eye_close, TraTheme.getTheme(themeManager)));
        }
    }

    /**
     * Refreshes the BMP layout; the null check covers events that arrive before initView has bound
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetOpenEvent(BMPEvent event) {
        if (bmpLayout == null) {
            return;
        }
        bmpLayout.reFreshLayout();
    }

    /**
     * Lazily creates the set on first access, so callers never get null.
     */
    public Set<String> getAssetIds() {
        if (assetIds == null) {
            setAssetIds();
        }
        return assetIds;
    }

    /**
     * Replaces the set with a new empty one, dropping any ids it held.
     */
    public void setAssetIds() {
        this.assetIds = new HashSet<>();
    }

    private Set<String> assetIds;

    /**
     * The asset-action banner is requested only when the notice fragment reports that it is not
     * showing.
     */
    @Override
    public void showNoticeFragment(boolean isShow) {
        if (isShow) {
            return;
        }
        actionPresenter.fetchAction(activity);
    }

    /**
     * Re-applies theme colors and icons to every bound view; it reads the color fields supplied by
     * the base class and the stored line-hunter dates.
     */
    @Override
    public void updateTheme() {
        reset_l2_area.setBackgroundColor(bgColor);
        indexStkView.updateTheme(activity, themeManager);
        tabBar.setBackgroundColor(foregroundColor);
        llArea.setBackgroundColor(foregroundColor);
        setListIcon();
        int res = themeManager.getThemeValueResId(activity, R.attr.app_edit_icon, UIUtils.getTheme(themeManager));
        iv_edit_stk.setImageResource(res);

        int mainTextColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.text_color_main, UIUtils.getTheme(themeManager));
        tabs.setTextUnselectColor(mainTextColor);
        header_line.setBackgroundColor(lineColor);
        header_line2.setBackgroundColor(lineColor);
        rgMarketLine.setBackgroundColor(lineColor);
        rgMarketLine1.setBackgroundColor(lineColor);
        // All three market radio buttons share one theme color state list.
        ColorStateList res2 = themeManager.getThemeColorStateList(activity, R.attr.quo_btn_radio_color, QuoUtils.getTheme(themeManager));
        rbHK.setTextColor(res2);
        rbUS.setTextColor(res2);
        rbA.setTextColor(res2);
        l2_switch.setTextColor(subColor);

        // The same two indicator colors are used for both the index indicator and the asset
        // indicator.
        int index_indicator_fill_color = themeManager.getThemeColor(activity, R.attr.quo_index_indicator_fill_color, QuoUtils.getTheme(themeManager));
        int index_indicator_page_color = themeManager.getThemeColor(activity, R.attr.quo_index_indicator_page_color, QuoUtils.getTheme(themeManager));
        index_indicator.setColor(index_indicator_page_color, index_indicator_fill_color);
        llAssetArea.setBackgroundColor(foregroundColor);
        llAssetArea.findViewById(R.id.assetLine).setBackgroundColor(lineColor);
        for (View asset : assetListView) {
            ((TextView) asset.findViewById(R.id.tvAssetsTitle)).setTextColor(subColor);
            ((TextView) asset.findViewById(R.id.tvProfitLabel)).setTextColor(subColor);
            ((TextView) asset.findViewById(R.id.tvTotalAssets)).setTextColor(titleColor);
            initEyesSwitch((ImageView) asset.findViewById(R.id.ivEye));
        }
        asset_indicator.setColor(index_indicator_page_color, index_indicator_fill_color);

        int ll_linehunter_view_bg_color = themeManager.getThemeColor(activity, R.attr.quo_notice_bg, QuoUtils.getTheme(themeManager));
        llActionArea.setBackgroundColor(ll_linehunter_view_bg_color);
        // The arrow follows isSmallIndexShow, so after a theme change it still points the right
        // way for the panel.
        if (isSmallIndexShow) {
            ivArrow.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.com_ic_fill_up, UIUtils.getTheme(themeManager)));
        } else {
            ivArrow.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.com_ic_fill_down, UIUtils.getTheme(themeManager)));
        }
        view_line_1.setBackgroundColor(bgColor);
        view_line_2.setBackgroundColor(bgColor);

        line_hunter_line_1.setBackgroundColor(lineColor);
        line_hunter_line_2.setBackgroundColor(lineColor);
        line_hunter_line_3.setBackgroundColor(lineColor);
        view_top_piece_line.setBackgroundColor(foregroundColor);

        tv_linehunter_title.setTextColor(textColor);
        tv_linehunter_msg_1.setTextColor(textColor);
        tv_linehunter_msg_2.setTextColor(textColor);

        iv_linehunter_arr.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ic_arr_line_down, UIUtils.getTheme(themeManager)));
        // The dark theme uses dedicated line-hunter backgrounds and a fixed separator color; other
        // themes use the base foreground color.
        if (UIUtils.getTheme(themeManager) == R.style.Com_Black_Theme) {
            view_top_piece.setBackgroundDrawable(getResources().getDrawable(R.drawable.linehunter_option_bg_b));

            ll_bottom_linehunter_view.setBackgroundColor(getResources().getColor(R.color.hunter_gray_btn_b));
            view_top_piece_line.setBackgroundColor(getResources().getColor(R.color.hunter_gray_btn_b));
            line_hunter_line_1.setBackgroundColor(Color.parseColor("#1E3247"));
            line_hunter_line_2.setBackgroundColor(Color.parseColor("#1E3247"));
            line_hunter_line_3.setBackgroundColor(Color.parseColor("#1E3247"));

        } else {
            view_top_piece.setBackgroundDrawable(getResources().getDrawable(R.drawable.linehunter_option_bg_w));
            ll_bottom_linehunter_view.setBackgroundColor(foregroundColor);
            view_top_piece_line.setBackgroundColor(foregroundColor);
        }

        // Each button uses its visited style when its stored date equals today's formatted date;
        // for example, a date stored yesterday gives the orange style again today.
        String today = JFUtils.getLineToday(activity);
        String nowday = JFUtils.getLineShort(activity);
        String today1 = DateTimeUtils.formatSimpleFullDate2.format(new Date());
        if (UIUtils.getTheme(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
            tv_linehunter_btn_1.setBackground(getResources().getDrawable(TextUtils.equals(today, today1) ? R.drawable.linehunter_attention_btn_g_2 : R.drawable.linehunter_attention_btn_o));
            tv_linehunter_btn_1.setTextColor(getResources().getColor(TextUtils.equals(today, today1) ? R.color.ipo_pur_btm_text_b : R.color.white));

            tv_linehunter_btn_2.setBackground(getResources().getDrawable(TextUtils.equals(nowday, today1) ? R.drawable.linehunter_attention_btn_g_2 : R.drawable.linehunter_attention_btn_o));
            tv_linehunter_btn_2.setTextColor(getResources().getColor(TextUtils.equals(nowday, today1) ? R.color.ipo_pur_btm_text_b : R.color.white));

        } else {
            tv_linehunter_btn_1.setBackground(getResources().getDrawable(TextUtils.equals(today, today1) ? R.drawable.linehunter_attention_btn_g_w : R.drawable.linehunter_attention_btn_o));
            tv_linehunter_btn_1.setTextColor(getResources().getColor(TextUtils.equals(today, today1) ? R.color.ipo_pur_btm_text_w : R.color.white));

            tv_linehunter_btn_2.setBackground(getResources().getDrawable(TextUtils.equals(nowday, today1) ? R.drawable.linehunter_attention_btn_g_w : R.drawable.linehunter_attention_btn_o));
            tv_linehunter_btn_2.setTextColor(getResources().getColor(TextUtils.equals(nowday, today1) ? R.color.ipo_pur_btm_text_w : R.color.white));

        }

        bmpLayout.updateTheme(this.themeManager);
    }

}
