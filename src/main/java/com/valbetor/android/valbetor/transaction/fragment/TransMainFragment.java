/*
 * Runs a three-tab trading screen. The first tab is a portfolio-balance list built in this
 * fragment; the other two are child fragments for today's orders and order history, switched by
 * showTab, which also restyles the tab buttons. Balance data is requested from JFTransManager and
 * comes back later as a TransEvent on the main thread: type 15 renders it and type 41 re-arms
 * auto-loading. Each tab loads itself once, on first show, through its autoUpdate flag. initViews
 * must run before showTab, because showTab uses the views and child fragments found there.
 */
package com.valbetor.android.valbetor.transaction.fragment;

import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.android.valbetor.common.message.event.TransEvent;
import com.valbetor.android.valbetor.common.root.widget.BrkBalInfoView;
import com.valbetor.android.valbetor.common.root.widget.BrkBalItemView;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.common.root.widget.PtfBalInfo;
import com.valbetor.android.valbetor.transaction.activity.TransBrkBalDtlActivity;
import com.valbetor.android.valbetor.transaction.adapter.TransPtfBalSumAdapter;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.transaction.vo.JFBalRstVo;
import com.valbetor.android.valbetor.transaction.vo.JFPtfBalSumRstVo;
import com.valbetor.android.valbetor.utils.HelpAlert.HelpAlert;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.List;

/**
 * 交易主页：组合持仓，包括汇总信息，组合持仓列表，券商账户汇总信息，今日委托，历史委托
 */
public class TransMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The three tab buttons; updateTabStyle recolours all of them together so that exactly one
     * looks selected.
     */
    private Button btnBalance, btnTodayOrders, btnHistoryOrders;
    /**
     * 是否自动刷新组合持仓，只在页面激活后自动刷新一次
     * 收到刷新组合持仓成功事件后，设为true，使下次进入交易页（激活页面）自动刷新
     */
    private boolean autoUpdateBal = true;
    /**
     * One-shot flags for the two order tabs. Each is cleared the first time its tab is shown and
     * is never set back to true in this class, so later loads come from the child fragments' own
     * refresh.
     */
    private boolean autoUpdateTdOrd = true, autoUpdateHisOrd = true;
    private RelativeLayout ptfBalContainer;
    private ListView ptfBalListView;
    private RefreshAndLoadView ptfBalRefreshView;
    private EmptyTipsView emptyBalTips;
    private PtfBalInfo ptfBalInfo;
    private BrkBalInfoView brkBalInfoView;
    private TransPtfBalSumAdapter ptfBalSumAdapter;
    private HelpAlert helpAlert;

    /**
     * Tracks whether emptyPtfBalView is attached as a list header, so showBalance never adds it
     * twice.
     */
    private boolean emptyViewAdded = false;
    /**
     * Tracks whether brkBalInfoView is attached as a list footer, with the same add-once rule.
     */
    private boolean footerViewAdded = false;
    private View emptyPtfBalView;
    private View loadingView;

    /**
     * Starts on the balance tab; refreshCurrentTab re-shows whatever id is stored here.
     */
    private int currentTabId = R.id.btn_balance;

    private TransTdOrdsFragment tdOrdsFragment;
    private TransHisListFragment hisListFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.main_trans;
    }

    @Override
    protected void initViews(View view) {
        btnBalance = (Button) view.findViewById(R.id.btn_balance);
        btnTodayOrders = (Button) view.findViewById(R.id.btn_today_orders);
        btnHistoryOrders = (Button) view.findViewById(R.id.btn_history_orders);
        btnBalance.setOnClickListener(this);
        btnTodayOrders.setOnClickListener(this);
        btnHistoryOrders.setOnClickListener(this);

        loadingView = view.findViewById(R.id.trans_loading);

        initBalanceViews(view);

        // The two order lists are child fragments declared in the layout and fetched by container
        // id; showTab shows and hides them with fragment transactions instead of view visibility.
        tdOrdsFragment = (TransTdOrdsFragment) getChildFragmentManager().
                findFragmentById(R.id.trans_ptf_td_ord);
        hisListFragment = (TransHisListFragment) getChildFragmentManager().
                findFragmentById(R.id.trans_ptf_his_ord);
    }

    @Override
    protected void initData() {
        isKeepEventBusInBackground = true;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        showTab(v.getId());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 刷新当前tab页面
     */
    public void refreshCurrentTab() {
        showTab(currentTabId);
    }

    /**
     * @param tabIndex 从1开始
     */
    public void selectTab(int tabIndex) {
        // Maps 1, 2 and 3 to the balance, today-orders and history buttons; any other value does
        // nothing. For example, selectTab(2) is the same as tapping the today-orders button.
        switch (tabIndex) {
            case 1:
                showTab(R.id.btn_balance);
                break;
            case 2:
                showTab(R.id.btn_today_orders);
                break;
            case 3:
                showTab(R.id.btn_history_orders);
                break;
        }
    }

    public void onEventMainThread(TransEvent event) {
        // Type 15 carries the balance result. The full-screen loading view and the pull-refresh
        // indicator are stopped before the result is checked, so they end on failure as well as on
        // success. Type 41 goes to handleRefreshResult; all other types are ignored.
        switch (event.eventType) {
            case 15:
                loadingView.setVisibility(View.GONE);
                ptfBalRefreshView.setRefreshing(false);
                handleBalanceResult(event);
                break;
            case 41:
                handleRefreshResult(event);
                break;
            default:
        }
    }

    private void handleRefreshResult(TransEvent event) {
        // Subtype 0 means success. It re-arms autoUpdateBal and re-shows the current tab, so if
        // the balance tab is showing it refreshes at once. Otherwise the flag waits until the
        // balance tab is next shown.
        if (0 == event.eventSubType) {
            autoUpdateBal = true;
            refreshCurrentTab();
        } else {
            JFUtils.showErrorTip(baseActivity, event.eventSubType, event.text);
        }
    }

    /**
     * 处理初始化组合持仓结果事件
     */
    private void handleBalanceResult(TransEvent event) {
        // On success, extraOne must hold a JFBalRstVo or null; showBalance ignores null and keeps
        // the previous display.
        if (0 == event.eventSubType) {
            JFBalRstVo balRstVo = (JFBalRstVo) event.extraOne;
            showBalance(balRstVo);
        } else {
            JFUtils.showTransErrorTip(baseActivity, event.eventSubType, event.text);
        }
    }

    private void initBalanceViews(View view) {
        ptfBalContainer = (RelativeLayout) view.findViewById(R.id.trans_ptf_bal);
        emptyBalTips = (EmptyTipsView) ptfBalContainer.findViewById(R.id.empty_bal);
        // Style 12 is set first; the action handler below only reacts when the tip is in style 7.
        emptyBalTips.setStyle(12);
        emptyBalTips.setOnActionListener(new EmptyTipsView.OnActionListener() {

            @Override
            public void onActionClick(Button btn) {
                // Style 7 action: hide the tip, show the list again and start the refresh view's
                // autoRefresh. Every other style's button is ignored.
                switch (emptyBalTips.getViewStyle()) {
                    case 7:
                        emptyBalTips.setVisibility(View.GONE);
                        ptfBalRefreshView.setVisibility(View.VISIBLE);
                        ptfBalRefreshView.autoRefresh();
                        break;
                    default:
                        break;
                }
            }
        });

        ptfBalRefreshView = (RefreshAndLoadView) ptfBalContainer.
                findViewById(R.id.ptf_bal_refresh_view);
        // Pull-to-refresh requests the balance summary; the answer arrives as event type 15 and is
        // drawn by showBalance.
        ptfBalRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                JFTransManager.getInstance(baseActivity).syncBalanceSummary();
            }
        });
        ptfBalListView = UIUtil.findViewById(ptfBalContainer, R.id.ptf_bal_list_view);
        ptfBalListView.setFooterDividersEnabled(false);
        registerForContextMenu(ptfBalListView);

        //组合持仓账户汇总信息
        ptfBalInfo = new PtfBalInfo(baseActivity);
        ptfBalInfo.setVisibility(View.GONE);
        ptfBalListView.addHeaderView(ptfBalInfo);

        //空组合持仓提示
        emptyPtfBalView = LayoutInflater.from(baseActivity).
                inflate(R.layout.empty_trans_ptf_bal, ptfBalListView, false);
        TextView emptyPtfBalName = (TextView) emptyPtfBalView.findViewById(R.id.empty_trans_ptf_bal_name);

        emptyPtfBalName.setText(JFUtils.buildTitleText(baseActivity.getString(R.string.empty_trans_ptf_bal_title),
                baseActivity.getString(R.string.empty_trans_ptf_bal_subtitle),
                -1, UIUtil.getColor(R.color.tiny_gray), -1,
                UIUtil.dpToPx(14.0F)));

        emptyPtfBalView.setVisibility(View.GONE);

        //组合持仓
        ptfBalSumAdapter = new TransPtfBalSumAdapter(baseActivity, null);
        ptfBalListView.setAdapter(ptfBalSumAdapter);

        // The buy button shares this fragment's onClick, which passes the button's view id to
        // showTab.
        emptyPtfBalView.findViewById(R.id.empty_trans_ptf_bal_buy).setOnClickListener(this);

        //券商持仓汇总
        brkBalInfoView = new BrkBalInfoView(baseActivity);
        brkBalInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(baseActivity, TransBrkBalDtlActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 显示组合持仓列表、券商持仓和总体金额
     */
    private void showBalance(JFBalRstVo balRstVo) {
        // Renders one balance result: header totals, the portfolio rows, the empty-state header,
        // then the broker footer. A null result changes nothing.
        if (null != balRstVo) {
            List<JFBaseStkVo> stockValidList = balRstVo.getBrkBals();
            List<JFPtfBalSumRstVo> ptfBalList = balRstVo.getPtfBals();

            ptfBalRefreshView.setVisibility(View.VISIBLE);
            ptfBalInfo.setBalances(balRstVo.getAssets(),
                    balRstVo.getStkMktVal(), balRstVo.getAvlBal());
            ptfBalInfo.setVisibility(View.VISIBLE);

            // Items are set before the emptiness check, so an empty result also clears the rows
            // from the last result.
            ptfBalSumAdapter.setItems(ptfBalList);
            if (null == ptfBalList || ptfBalList.size() == 0) {
                emptyPtfBalView.setVisibility(View.VISIBLE);

                if (!emptyViewAdded) {
                    emptyViewAdded = true;
                    ptfBalListView.addHeaderView(emptyPtfBalView, null, false);
                }
            } else {
                emptyViewAdded = false;
                // ListView.removeHeaderView returns false when the view is not attached, so this
                // call is harmless when the empty header was never added.
                ptfBalListView.removeHeaderView(emptyPtfBalView);

                // The one-time help tip is only offered when there is at least one portfolio row
                // to point at.
                showPtfHelpTip();
            }

            if (null != stockValidList && stockValidList.size() > 0) {
                if (!footerViewAdded) {
                    footerViewAdded = true;
                    ptfBalListView.addFooterView(brkBalInfoView);
                }
                // Old rows are cleared before rebuilding, so repeated results do not pile up rows
                // in the footer.
                brkBalInfoView.clearItems();
                brkBalInfoView.setData(balRstVo.getBrkMktVal());
                int size = stockValidList.size();
                // 每个BrkBalItemView显示4项
                int rowCount = size / 4;
                for (int i = 0; i < rowCount; i++) {
                    BrkBalItemView itemView = new BrkBalItemView(baseActivity);
                    for (int j = 0; j < 4; j++) {
                        int currentPos = i * 4 + j;
                        if (currentPos < size) {
                            itemView.setData(stockValidList.get(currentPos));
                        }
                    }
                    brkBalInfoView.addItem(itemView);
                }

                // The partial last row; the currentPos < size check stops at the end of the list.
                // For 8 holdings this branch is skipped, since 8 % 4 = 0.
                if (size % 4 != 0) {
                    BrkBalItemView itemView = new BrkBalItemView(baseActivity);
                    for (int j = 0; j < 4; j++) {
                        int currentPos = rowCount * 4 + j;
                        if (currentPos < size) {
                            itemView.setData(stockValidList.get(currentPos));
                        }
                    }
                    brkBalInfoView.addItem(itemView);
                }


            } else {
                // With no broker holdings the footer is detached and its flag reset, so a later
                // result with holdings adds it again.
                footerViewAdded = false;
                ptfBalListView.removeFooterView(brkBalInfoView);
            }
        }
    }


    /**
     * Records the tab and restyles the buttons before switching. An id that is not one of the
     * three tab buttons is stored but changes no visibility or style.
     */
    private void showTab(int tabId) {
        currentTabId = tabId;
        updateTabStyle(tabId);
        switch (tabId) {
            case R.id.btn_balance:
                ptfBalContainer.setVisibility(View.VISIBLE);
                // commitAllowingStateLoss lets the switch run even after the host's state has been
                // saved, where a plain commit would throw IllegalStateException.
                getChildFragmentManager().beginTransaction().hide(tdOrdsFragment).commitAllowingStateLoss();
                getChildFragmentManager().beginTransaction().hide(hisListFragment).commitAllowingStateLoss();
                // 只要不是emptybaltips，就允许refrehview显示
                ptfBalRefreshView.setVisibility(View.VISIBLE);
                Logger.debug("", ">>>>>>>>>>>>>>>>autoUpdateBal=" + autoUpdateBal);
                // The flag is cleared before loading, so a second showTab call does not fire a
                // second request.
                if (autoUpdateBal) {
                    autoUpdateBal = false;
                    // If nothing is listed yet and the empty tip is hidden, the full-screen
                    // loading view is shown and the summary is requested directly. Otherwise the
                    // current rows stay visible and only the refresh indicator runs.
                    if ((ptfBalSumAdapter.getCount() == 0) && (emptyBalTips.getVisibility() == View.GONE)) {
                        loadingView.setVisibility(View.VISIBLE);
                        JFTransManager.getInstance(baseActivity).syncBalanceSummary();
                    } else {
                        ptfBalRefreshView.autoRefresh();
                    }
                }
                emptyBalTips.setVisibility(View.GONE);
                break;

            case R.id.btn_today_orders:
                // The help alert points into the balance list, so it is hidden whenever another
                // tab covers that list.
                if (null != helpAlert) {
                    helpAlert.hide();
                }

                ptfBalContainer.setVisibility(View.GONE);
                getChildFragmentManager().beginTransaction().show(tdOrdsFragment).commitAllowingStateLoss();
                getChildFragmentManager().beginTransaction().hide(hisListFragment).commitAllowingStateLoss();
                Logger.debug("", ">>>>>>>>>>>>>>>>autoUpdateTdOrd=" + autoUpdateTdOrd);
                if (autoUpdateTdOrd) {
                    autoUpdateTdOrd = false;
                    // Loads the today-orders fragment in its "Y" mode with portfolio id -1.
                    tdOrdsFragment.loadOrders("Y", -1L);
                }
                break;

            case R.id.btn_history_orders:
                if (null != helpAlert) {
                    helpAlert.hide();
                }

                ptfBalContainer.setVisibility(View.GONE);
                getChildFragmentManager().beginTransaction().hide(tdOrdsFragment).commitAllowingStateLoss();
                getChildFragmentManager().beginTransaction().show(hisListFragment).commitAllowingStateLoss();
                Logger.debug("", ">>>>>>>>>>>>>>>>autoUpdateHisOrd=" + autoUpdateHisOrd);
                if (autoUpdateHisOrd) {
                    autoUpdateHisOrd = false;
                    hisListFragment.refreshList();
                }
                break;
        }
    }

    private void updateTabStyle(int tabId) {
        // The chosen button gets white text and its "_on" shape, and the other two get title_gray
        // and "_down" shapes. Any other id leaves all three unchanged.
        switch (tabId) {
            case R.id.btn_balance:
                btnBalance.setTextColor(getResources().getColor(R.color.white));
                btnTodayOrders.setTextColor(getResources().getColor(R.color.title_gray));
                btnHistoryOrders.setTextColor(getResources().getColor(R.color.title_gray));
                btnBalance.setBackgroundResource(R.drawable.btn_shape_firm_title_left_on);
                btnTodayOrders.setBackgroundResource(R.drawable.btn_shape_firm_title_mid_down);
                btnHistoryOrders.setBackgroundResource(R.drawable.btn_shape_firm_title_right_down);
                break;

            case R.id.btn_today_orders:
                btnBalance.setTextColor(getResources().getColor(R.color.title_gray));
                btnTodayOrders.setTextColor(getResources().getColor(R.color.white));
                btnHistoryOrders.setTextColor(getResources().getColor(R.color.title_gray));
                btnBalance.setBackgroundResource(R.drawable.btn_shape_firm_title_left_down);
                btnTodayOrders.setBackgroundResource(R.drawable.btn_shape_firm_title_mid_on);
                btnHistoryOrders.setBackgroundResource(R.drawable.btn_shape_firm_title_right_down);
                break;

            case R.id.btn_history_orders:
                btnBalance.setTextColor(getResources().getColor(R.color.title_gray));
                btnTodayOrders.setTextColor(getResources().getColor(R.color.title_gray));
                btnHistoryOrders.setTextColor(getResources().getColor(R.color.white));
                btnBalance.setBackgroundResource(R.drawable.btn_shape_firm_title_left_down);
                btnTodayOrders.setBackgroundResource(R.drawable.btn_shape_firm_title_mid_down);
                btnHistoryOrders.setBackgroundResource(R.drawable.btn_shape_firm_title_right_on);
                break;
        }
    }

    private void showPtfHelpTip() {
        // Skips the tip when the activity is finishing or the header is missing; both are needed
        // for drawing and for measuring the tip's position.
        if (baseActivity.isFinishing() || ptfBalInfo == null) {
            return;
        }

        // The stored flag defaults to true and is set false before the tip is shown, so the tip
        // appears at most once for this preference file.
        boolean shown = PreferencesUtils.getBoolean4(baseActivity, "sp_data",
                "first_show_trans_ptf", true);
        if (shown) {
            // If the activity has no tab_view, the method returns before the flag is written, so
            // the tip can still appear on a later result.
            final View tabView = baseActivity.findViewById(R.id.tab_view);
            if (tabView == null || ptfBalInfo == null) {
                return;
            }
            PreferencesUtils.putBoolean2(baseActivity, "sp_data",
                    "first_show_trans_ptf", false);
            ViewTreeObserver vto = ptfBalInfo.getViewTreeObserver();
            // The tip is placed in a pre-draw callback because the header's height is only known
            // after layout. The listener removes itself first so it runs once.
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    ptfBalInfo.getViewTreeObserver().removeOnPreDrawListener(this);
                    helpAlert = HelpAlert.create(baseActivity);
                    int[] pos = new int[2];
                    tabView.getLocationInWindow(pos);
                    // Target y = the tab view's top in the window + header height + tab height +
                    // four list divider heights. For example, 100 + 300 + 50 + 4 × 1 = 454; the
                    // top margin then subtracts the alert's measured height so that the alert sits
                    // just above that point.
                    pos[1] += ptfBalInfo.getHeight() + tabView.getHeight() +
                            ptfBalListView.getDividerHeight() * 4;
                    helpAlert.getConfig()
                            .setText(baseActivity.getString(R.string.trans_tip_click_see_detail))
                            .setMarginLeft(pos[0]).setMarginTop(pos[1] - helpAlert.getMeasuredHeight())
                            .setCancelable(false).setLollipopIsUp(false);
                    helpAlert.setLollipopLeftMargin(UIUtil.dpToPx(8.0F));
                    // The tip hides itself after 5000 ms.
                    helpAlert.showThenHide(5000);

                    // Replaces any scroll listener on the list; every onScroll callback hides the
                    // tip.
                    ptfBalListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                        }

                        @Override
                        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                            helpAlert.hide();
                        }
                    });

                    // Returning true lets the pending draw go ahead.
                    return true;
                }
            });
        }
    }
}
