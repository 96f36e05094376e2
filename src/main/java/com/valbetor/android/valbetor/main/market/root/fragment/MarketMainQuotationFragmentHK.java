/*
 * Builds the Hong Kong market quotation page: initViews binds the views, embeds three child
 * fragments (index, industry, concept) and sets up seven stock lists, each backed by a
 * HotStkAdapter. It then creates a MarketQuotationPresenter for the HK market with this fragment
 * as its view. loadData runs on lazy load or pull-to-refresh and asks the presenter for data.
 * Results come back through the IMarketQuotationView callbacks below: JSON arrays go to the child
 * fragments and stock lists go to the adapters. Taps on section titles, rows, entry tiles, the
 * calendar row and the disclaimer open other activities. onDestroyView detaches the presenter from
 * this view.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockUpDownListActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.ListInScrollView;
import com.valbetor.android.valbetor.main.market.quotation.root.fragment.BaseFragmentLazy;
import com.valbetor.android.valbetor.main.market.root.activity.JFFinTechDetailActivity;
import com.valbetor.android.valbetor.main.market.root.activity.TurboBullBearActivity;
import com.valbetor.android.valbetor.main.market.root.adapter.HotStkAdapter;
import com.valbetor.android.valbetor.main.market.root.model.AHStockVo;
import com.valbetor.android.valbetor.main.market.root.model.JFFinTechVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.android.valbetor.main.market.root.model.NSCalendarInfo;
import com.valbetor.android.valbetor.main.market.root.presenter.MarketQuotationPresenter;
import com.valbetor.android.valbetor.main.market.root.view.IMarketQuotationView;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.UrlUtil;
import com.valbetor.android.utils.ArithmeticUtil;

import java.util.List;

import org.json.JSONArray;

public class MarketMainQuotationFragmentHK extends BaseFragmentLazy implements View.OnClickListener, IMarketQuotationView {

    /**
     * Created in initViews; showHotStocksJson, showGainersJson and showTurnoverJson push JSON into
     * these three children. Each callback null-checks its child first.
     */
    private IndexFragment indexFragment;
    private HotIndustryFragment industryFragment;//行業板块
    private HotIndustryFragment conceptFragment;//概念板块
    private TextView finTechTitle;
    private TextView finTechPct;
    private TextView finTechDes1;
    private TextView finTechDes2;
    private LinearLayout finTechLayout;
    private View finTechLine;
    private View turboEntry;
    private View bullBearEntry;
    private TextView turboText;
    private TextView bullBearText;
    private TextView disclaimerText;
    private View calendarLayout;
    private TextView calendarNum;
    private RelativeLayout calendarContainer;
    private TextView calendarTitle;
    /**
     * Holds the last entry passed to showCalendarInfo. The calendar click opens a page only when
     * this is non-null and has a non-empty URL. hideLoading resets it to null.
     */
    private NSCalendarInfo calendarInfo;
    /**
     * Pull-to-refresh container. onRefresh reruns loadData, and showError or showLoading turns the
     * spinner off again.
     */
    private SwipeRefreshLayout swipeContainer;

    //主板
    private LinearLayout mainStkLayout;
    /**
     * Each of the seven sections pairs a container layout, themed in updateTheme, with a
     * ListInScrollView and an adapter. The adapter starts with no items and is filled by exactly
     * one presenter callback.
     */
    private ListInScrollView mainStkList;
    private HotStkAdapter mainStkAdapter;
    //创业板
    private LinearLayout gemStkLayout;
    private ListInScrollView gemStkList;
    private HotStkAdapter gemStkAdapter;

    private LinearLayout lhStkLayout;
    private ListInScrollView lhStkList;
    private HotStkAdapter lhStkAdapter;

    private LinearLayout highRiskLayout;
    private ListInScrollView highRiskList;
    private HotStkAdapter highRiskAdapter;

    private LinearLayout etfStkLayout;
    private ListInScrollView etfStkList;
    private HotStkAdapter etfStkAdapter;

    private LinearLayout turboLayout;
    private ListInScrollView turboList;
    private HotStkAdapter turboAdapter;

    private LinearLayout bullBearLayout;
    private ListInScrollView bullBearList;
    private HotStkAdapter bullBearAdapter;

    /**
     * Stays null until the last line of initViews, so loadData and the visibility hooks do nothing
     * if they run before the views are bound.
     */
    private MarketQuotationPresenter marketPresenter;

    @Override
    public void onFragmentVisible() {
        if(marketPresenter != null && JFApplication.getApplication().isHkLive()) {
            marketPresenter.stop();
        }
    }

    @Override
    public void onFragmentInvisible() {
        //如果为港股实时行情，则调用
        if(marketPresenter != null && JFApplication.getApplication().isHkLive()) {
            marketPresenter.start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_hk_stk;
    }

    @Override
    protected void initViews(View v) {
        // Sets the isPrepared flag inherited from BaseFragmentLazy before any view lookup.
        isPrepared = true;

        finTechTitle = (TextView) v.findViewById(R.id.fin_tech_title);
        finTechDes1 = (TextView) v.findViewById(R.id.fin_tech_des1);
        finTechDes2 = (TextView) v.findViewById(R.id.fin_tech_des2);
        finTechPct = (TextView) v.findViewById(R.id.fin_tech_pct);
        // The whole fintech card and its jf_fin_tech_lh view share one click case, which opens the
        // same fintech detail screen.
        v.findViewById(R.id.root_fin_tech_view).setOnClickListener(this);
        v.findViewById(R.id.jf_fin_tech_lh).setOnClickListener(this);
        finTechLayout = (LinearLayout) v.findViewById(R.id.hk_fintech_layout);

        // Each section title opens the full up/down list for its section. onClick passes a
        // different integer code for each title.
        v.findViewById(R.id.main_stk_title).setOnClickListener(this);
        v.findViewById(R.id.gem_stk_title).setOnClickListener(this);
        v.findViewById(R.id.high_risk_title).setOnClickListener(this);
        v.findViewById(R.id.etf_stk_title).setOnClickListener(this);
        v.findViewById(R.id.lh_stk_title).setOnClickListener(this);
        v.findViewById(R.id.turbo_title).setOnClickListener(this);
        v.findViewById(R.id.bull_bear_title).setOnClickListener(this);

        calendarLayout = v.findViewById(R.id.ns_calendar_lay);
        calendarNum = (TextView) v.findViewById(R.id.ns_calendar_num);
        calendarContainer = (RelativeLayout) v.findViewById(R.id.ns_calendar);
        calendarTitle = (TextView) v.findViewById(R.id.ns_calendar_title);
        finTechLine = v.findViewById(R.id.fintech_line);
        // The calendar row is clickable, but onClick only acts once showCalendarInfo has stored an
        // entry with a URL.
        calendarContainer.setOnClickListener(this);


        lhStkLayout = (LinearLayout) v.findViewById(R.id.lh_stk_view);
        mainStkLayout = (LinearLayout) v.findViewById(R.id.main_stk_view);
        gemStkLayout = (LinearLayout) v.findViewById(R.id.gem_stk_view);
        highRiskLayout = (LinearLayout) v.findViewById(R.id.high_risk_view);
        etfStkLayout = (LinearLayout) v.findViewById(R.id.etf_stk_view);
        turboLayout = (LinearLayout) v.findViewById(R.id.turbo_view);
        bullBearLayout = (LinearLayout) v.findViewById(R.id.bull_bear_view);
        turboEntry = v.findViewById(R.id.hk_turbo);
        bullBearEntry = v.findViewById(R.id.hk_bull_bear);
        turboText = (TextView) v.findViewById(R.id.hk_turbo_text);
        bullBearText = (TextView) v.findViewById(R.id.hk_bull_bear_text);
        disclaimerText = (TextView) v.findViewById(R.id.disclaimer_text);

        mainStkList = (ListInScrollView) v.findViewById(R.id.main_stk_list);
        gemStkList = (ListInScrollView) v.findViewById(R.id.gem_stk_list);
        lhStkList = (ListInScrollView) v.findViewById(R.id.lh_stk_list);
        highRiskList = (ListInScrollView) v.findViewById(R.id.high_risk_list);
        etfStkList = (ListInScrollView) v.findViewById(R.id.etf_stk_list);
        turboList = (ListInScrollView) v.findViewById(R.id.turbo_list);
        bullBearList = (ListInScrollView) v.findViewById(R.id.bull_bear_list);

        swipeContainer = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);

        // Both entry tiles and the disclaimer text route through this fragment's onClick.
        turboEntry.setOnClickListener(this);
        bullBearEntry.setOnClickListener(this);
        disclaimerText.setOnClickListener(this);

        // The row handler reads the item back from this list's own adapter by position and ignores
        // the object argument. A null item opens nothing. A non-null item opens stock detail using
        // its asset id, name and stype. The six listeners below follow the same pattern, each with
        // its own adapter.
        mainStkList.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                JFHotStkVo hotStk = (JFHotStkVo) mainStkAdapter.getItem(position);
                if (hotStk != null) {
                    StockDetailFragmentActivity.startWithAsset(baseActivity, hotStk.getAssetId(), hotStk.getStkName(), hotStk.getStype());
                }
            }
        });

        gemStkList.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                JFHotStkVo hotStk = (JFHotStkVo) gemStkAdapter.getItem(position);
                if (hotStk != null) {
                    StockDetailFragmentActivity.startWithAsset(baseActivity, hotStk.getAssetId(), hotStk.getStkName(), hotStk.getStype());
                }
            }
        });

        lhStkList.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                JFHotStkVo hotStk = (JFHotStkVo) lhStkAdapter.getItem(position);
                if (hotStk != null) {
                    StockDetailFragmentActivity.startWithAsset(baseActivity, hotStk.getAssetId(), hotStk.getStkName(), hotStk.getStype());
                }
            }
        });

        highRiskList.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                JFHotStkVo hotStk = (JFHotStkVo) highRiskAdapter.getItem(position);
                if (hotStk != null) {
                    StockDetailFragmentActivity.startWithAsset(baseActivity, hotStk.getAssetId(), hotStk.getStkName(), hotStk.getStype());
                }
            }
        });

        etfStkList.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                JFHotStkVo hotStk = (JFHotStkVo) etfStkAdapter.getItem(position);
                if (hotStk != null) {
                    StockDetailFragmentActivity.startWithAsset(baseActivity, hotStk.getAssetId(), hotStk.getStkName(), hotStk.getStype());
                }
            }
        });

        turboList.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                JFHotStkVo hotStk = (JFHotStkVo) turboAdapter.getItem(position);
                if (hotStk != null) {
                    StockDetailFragmentActivity.startWithAsset(baseActivity, hotStk.getAssetId(), hotStk.getStkName(), hotStk.getStype());
                }
            }
        });

        bullBearList.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                JFHotStkVo hotStk = (JFHotStkVo) bullBearAdapter.getItem(position);
                if (hotStk != null) {
                    StockDetailFragmentActivity.startWithAsset(baseActivity, hotStk.getAssetId(), hotStk.getStkName(), hotStk.getStype());
                }
            }
        });

        // Tints the refresh spinner with the app's main color.
        swipeContainer.setColorSchemeColors(getResources().getColor(R.color.main_color));
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A manual refresh runs the same requests as the first lazy load.
                loadData();
            }
        });

        indexFragment = new IndexFragment();

        // IndexFragment receives its setting through the "type" argument, set here to 1.
        Bundle indexBunble = new Bundle();
        indexBunble.putInt("type", 1);
        indexFragment.setArguments(indexBunble);

        industryFragment = new HotIndustryFragment();
        Bundle hotIndustryBunble1 = new Bundle();
        // Both HotIndustryFragment instances get the HK market flag and differ by module: "indu"
        // here, "concept" below. Only the concept instance is also given a title string.
        hotIndustryBunble1.putString("key_market_flag", EMarketType.HK.toString());
        hotIndustryBunble1.putString("key_market_module", "indu");
        industryFragment.setArguments(hotIndustryBunble1);

        conceptFragment = new HotIndustryFragment();
        Bundle hotIndustryBunble2 = new Bundle();
        hotIndustryBunble2.putString("key_market_flag", EMarketType.HK.toString());
        hotIndustryBunble2.putString("key_market_module", "concept");
        hotIndustryBunble2.putString("key_market_title", getResources().getString(R.string.market_concept_title));
        conceptFragment.setArguments(hotIndustryBunble2);

        // Adds all three children to their containers in one transaction. commitAllowingStateLoss
        // lets the commit proceed even after the host state was saved. executePendingTransactions
        // applies it at once, so the children are attached before this method returns.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.index_fragment_hk, indexFragment, "index_hk");
        fragmentTransaction.add(R.id.concept_fragment_hk, conceptFragment, "concept_hk");
        fragmentTransaction.add(R.id.industry_fragment_hk, industryFragment, "industry_hk");
        fragmentTransaction.commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();

        // The adapters start with a null list and receive data later through setItems in the
        // presenter callbacks.
        mainStkAdapter = new HotStkAdapter(baseActivity, null);
        gemStkAdapter = new HotStkAdapter(baseActivity, null);
        lhStkAdapter = new HotStkAdapter(baseActivity, null);
        highRiskAdapter = new HotStkAdapter(baseActivity, null);
        etfStkAdapter = new HotStkAdapter(baseActivity, null);
        turboAdapter = new HotStkAdapter(baseActivity, null);
        bullBearAdapter = new HotStkAdapter(baseActivity, null);

        mainStkList.setAdapter(mainStkAdapter);
        gemStkList.setAdapter(gemStkAdapter);
        lhStkList.setAdapter(lhStkAdapter);
        highRiskList.setAdapter(highRiskAdapter);
        etfStkList.setAdapter(etfStkAdapter);
        turboList.setAdapter(turboAdapter);
        bullBearList.setAdapter(bullBearAdapter);
        // The presenter is created last and gets this fragment as its view, plus the HK market
        // string.
        marketPresenter = new MarketQuotationPresenter(baseActivity, this, EMarketType.HK.toString());
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // The turbo and bull/bear tiles open the same activity with the same index code; only
            // the mode argument differs, 1 for turbo and 2 for bull/bear.
            case R.id.hk_turbo:
                TurboBullBearActivity.start(baseActivity, 1, "HSI.IDX.HK");
                break;
            case R.id.hk_bull_bear:
                TurboBullBearActivity.start(baseActivity, 2, "HSI.IDX.HK");
                break;
            case R.id.jf_fin_tech_lh:
            case R.id.root_fin_tech_view:
                JFFinTechDetailActivity.start(baseActivity, "FINHK.JF");
                break;
            // Each title passes its own list code (10, 7, 8, 11, 12, 13, 9) together with the
            // user's HK live flag read from the application's profile info.
            case R.id.lh_stk_title:
                StockUpDownListActivity.start(getActivity(), 10, application.getMyInfo().getEf07000001VO().getHkLive());
                break;
            case R.id.main_stk_title:
                StockUpDownListActivity.start(getActivity(), 7, application.getMyInfo().getEf07000001VO().getHkLive());
                break;
            case R.id.gem_stk_title:
                StockUpDownListActivity.start(getActivity(), 8, application.getMyInfo().getEf07000001VO().getHkLive());
                break;
            case R.id.etf_stk_title:
                StockUpDownListActivity.start(getActivity(), 11, application.getMyInfo().getEf07000001VO().getHkLive());
                break;
            case R.id.turbo_title:
                StockUpDownListActivity.start(getActivity(), 12, application.getMyInfo().getEf07000001VO().getHkLive());
                break;
            case R.id.bull_bear_title:
                StockUpDownListActivity.start(getActivity(), 13, application.getMyInfo().getEf07000001VO().getHkLive());
                break;
            case R.id.high_risk_title:
                StockUpDownListActivity.start(getActivity(), 9, application.getMyInfo().getEf07000001VO().getHkLive());
                break;
            case R.id.disclaimer_text:
                // Opens the disclaimer help page, built as a news URL from APIConfig, in the
                // in-app web view with a fixed title.
                JFNewWebViewActivity.start(baseActivity, APIConfig.buildNewsUrl("/webstatic/helpCenter1/help.html#detail-432.html"), true, false, true, "免责声明", true);
                break;
            case R.id.ns_calendar:
                // Does nothing until calendar data has arrived and carries a non-empty URL. The
                // URL gets the skin parameter from UrlUtil before the web view opens it.
                if(calendarInfo != null && !TextUtils.isEmpty(calendarInfo.getUrl())) {
                    JFNewWebViewActivity.start(baseActivity, UrlUtil.addSkinParam(calendarInfo.getUrl()), false, false, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onLazyLoad() {
        loadData();
    }

    private void loadData() {
        if (marketPresenter != null) {//加载港股市场指数
            // Both requests go through the presenter, and their results arrive in the callbacks
            // below. The arguments false and 0 are passed unchanged to fetchMarketIndex.
            marketPresenter.fetchMarketIndex(false, 0);
            marketPresenter.fetchIpoCalendar();
        }
    }

    @Override
    public void onDestroyView() {
        // Runs the superclass teardown first, then detaches this view from the presenter.
        super.onDestroyView();

        if (marketPresenter != null) {
            marketPresenter.detachView();
        }
    }

    @Override
    public void showHotStocksJson(JSONArray response) {
        // Hands the raw array to the index child. Any exception thrown by setData is caught and
        // printed, so one bad payload leaves the rest of the page working.
        if (indexFragment != null) {
            try {
                indexFragment.setData(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showGainersJson(JSONArray response) {
        // Routes this array to the industry child, not the concept child, with the same
        // catch-and-print handling.
        if (industryFragment != null) {
            try {
                industryFragment.setData(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showTurnoverJson(JSONArray response) {
        // Routes this array to the concept child.
        if (conceptFragment != null) {
            try {
                conceptFragment.setData(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showLoading() {
        // Only acts if a pull-to-refresh is in progress, and then just stops the spinner.
        if (swipeContainer.isRefreshing()) {
            swipeContainer.setRefreshing(false);
        }
    }

    @Override
    public void showError(int e, String msg) {
        // The error code and message are ignored; the only effect is stopping the refresh spinner.
        if (swipeContainer.isRefreshing()) {
            swipeContainer.setRefreshing(false);
        }
    }

    /**
     * List callbacks map to sections by this code, not by their names. showGainers fills gem,
     * showVolumeStocks fills main, showHotStocks fills lh, showNetBuyStocks fills high risk,
     * showNetSellStocks fills etf, showActiveStocks fills turbo and showRiseStocks fills
     * bull/bear.
     */
    @Override
    public void showGainers(List<JFHotStkVo> hotStkVos) {
        gemStkAdapter.setItems(hotStkVos);
    }

    /**
     * No section on this page is wired to turnover stocks, so the callback does nothing.
     */
    @Override
    public void showTurnoverStocks(List<JFHotStkVo> hotStkVos) {

    }

    @Override
    public void showVolumeStocks(List<JFHotStkVo> hotStkVos) {
        mainStkAdapter.setItems(hotStkVos);
    }

    @Override
    public void showAhStocks(List<AHStockVo> stockVos) {

    }

    @Override
    public void showHotStocks(List<JFHotStkVo> hotStkVos) {
        lhStkAdapter.setItems(hotStkVos);
    }

    @Override
    public void showFinTech(JFFinTechVo finTech) {
        // Delegates to bindFinTech, which assumes a non-null value.
        bindFinTech(finTech);
    }

    @Override
    public void showCalendarInfo(NSCalendarInfo calendarInfo) {
        // Stores the entry for the click handler and shows the calendar row even when the entry is
        // null. In that case the count text is set to an empty string.
        this.calendarInfo = calendarInfo;
        calendarLayout.setVisibility(View.VISIBLE);
        if(calendarInfo != null) {
            calendarNum .setText(calendarInfo.getDesc());
        } else {
            calendarNum .setText("");
        }
    }

    @Override
    public void hideLoading() {
        // Clears the stored entry and hides the calendar row. While calendarInfo is null, a
        // calendar click opens nothing.
        calendarInfo = null;
        calendarLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetBuyStocks(List<JFHotStkVo> hotStkVos) {
        highRiskAdapter.setItems(hotStkVos);
    }

    @Override
    public void showNetSellStocks(List<JFHotStkVo> hotStkVos) {
        etfStkAdapter.setItems(hotStkVos);
    }

    @Override
    public void showActiveStocks(List<JFHotStkVo> hotStkVos) {
        turboAdapter.setItems(hotStkVos);
    }

    @Override
    public void showRiseStocks(List<JFHotStkVo> hotStkVos) {
        bullBearAdapter.setItems(hotStkVos);
    }

    @Override
    public void showMessage(String msg) {
        // Inserts the provider name from msg into a fixed disclaimer sentence and makes the text
        // visible. For example, msg "ABC" yields "行情资讯服务由ABC提供▪免责声明>".
        disclaimerText.setText("行情资讯服务由" + msg + "提供▪免责声明>");
        disclaimerText.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateTheme() {
        // Must run after initViews, because every view and adapter used below is dereferenced
        // without a null check.
        super.updateTheme();
        // One text color is shared by the calendar, fintech, turbo and bull/bear titles. Each card
        // container gets the themed round background drawable, and clickable tiles get the
        // clickable variant.
        int titleColor = themeResolver.getColor(baseActivity, ThemeItems.COMMON_TEXT_COLOR);
        calendarTitle.setTextColor(titleColor);
        finTechTitle.setTextColor(titleColor);
        turboText.setTextColor(titleColor);
        bullBearText.setTextColor(titleColor);
        finTechLayout.setBackground(themeResolver.getDrawable(baseActivity, R.attr.common_item_round_bg_drawable));
        finTechLine.setBackgroundColor(themeResolver.getColor(baseActivity, ThemeItems.COMMON_LINE_COLOR));
        calendarContainer.setBackground(themeResolver.getDrawable(baseActivity, R.attr.common_item_round_click_drawable));
        turboEntry.setBackground(themeResolver.getDrawable(baseActivity, R.attr.common_item_round_click_drawable));
        bullBearEntry.setBackground(themeResolver.getDrawable(baseActivity, R.attr.common_item_round_click_drawable));
        lhStkLayout.setBackground(themeResolver.getDrawable(baseActivity, R.attr.common_item_round_bg_drawable));
        gemStkLayout.setBackground(themeResolver.getDrawable(baseActivity, R.attr.common_item_round_bg_drawable));
        mainStkLayout.setBackground(themeResolver.getDrawable(baseActivity, R.attr.common_item_round_bg_drawable));
        highRiskLayout.setBackground(themeResolver.getDrawable(baseActivity, R.attr.common_item_round_bg_drawable));
        etfStkLayout.setBackground(themeResolver.getDrawable(baseActivity, R.attr.common_item_round_bg_drawable));
        turboLayout.setBackground(themeResolver.getDrawable(baseActivity, R.attr.common_item_round_bg_drawable));
        bullBearLayout.setBackground(themeResolver.getDrawable(baseActivity, R.attr.common_item_round_bg_drawable));

        // After the containers are restyled, refreshList is called on all seven adapters so their
        // rows are redrawn.
        lhStkAdapter.refreshList();
        gemStkAdapter.refreshList();
        mainStkAdapter.refreshList();
        highRiskAdapter.refreshList();
        etfStkAdapter.refreshList();
        turboAdapter.refreshList();
        bullBearAdapter.refreshList();
        // The two fintech description lines use the secondary gray text color rather than the
        // title color.
        int grayColor = themeResolver.getColor(baseActivity, ThemeItems.COMMON_TEXT_9966_COLOR);
        finTechDes1.setTextColor(grayColor);
        finTechDes2.setTextColor(grayColor);
    }

    private void bindFinTech(JFFinTechVo finTech) {
        // The checks run in order: positive, then exactly zero, then exactly -999999.99, otherwise
        // negative. With 1.5 the formatted rate shows in the up color; with 0 it shows in the
        // neutral color; with -999999.99 it shows "--" in the neutral color; with -2.0 the
        // formatted rate shows in the down color.
        finTechTitle.setText(finTech.getTitle());
        // The signed rate text is formatted once, before the branches, and reused by every branch
        // except the "--" one.
        String text = JFDataManager.formatSignedRate(finTech.getStkChgPct(), true);
        if(ArithmeticUtil.isPositive(finTech.getStkChgPct())) {
            finTechPct.setTextColor(ContextCompat.getColor(baseActivity, R.color.jf_up_color));
            finTechPct.setText(text);
        } else if(ArithmeticUtil.isEqual(finTech.getStkChgPct(),0D)) {
            finTechPct.setText(text);
            finTechPct.setTextColor(ContextCompat.getColor(baseActivity, R.color.jf_other_color));
        } else if(ArithmeticUtil.isEqual(finTech.getStkChgPct(),-999999.99)){
            finTechPct.setText("--");
            finTechPct.setTextColor(ContextCompat.getColor(baseActivity, R.color.jf_other_color));
        } else {
            finTechPct.setTextColor(ContextCompat.getColor(baseActivity, R.color.jf_down_color));
            finTechPct.setText(text);
        }
        // Both description lines are copied as given, with no formatting.
        finTechDes1.setText(finTech.getDes1());
        finTechDes2.setText(finTech.getDes2());
    }
}
