/*
 * Shows the US stock quotation page. It combines an embedded index fragment, an embedded
 * hot-industry/concept fragment, four collapsible stock lists and a fintech summary card.
 * initViews binds the views, wires clicks and pull-to-refresh, attaches the two child fragments,
 * creates the four adapters and finally builds the MarketQuotationPresenter. The presenter then
 * calls back through IMarketQuotationView: list callbacks fill the adapters, and JSON callbacks
 * are forwarded to the child fragments. Tapping a list label expands the list and asks the
 * presenter for that list's data.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.ListInScrollView;
import com.valbetor.android.valbetor.main.market.quotation.root.fragment.BaseFragmentLazy;
import com.valbetor.android.valbetor.main.market.root.activity.JFFinTechDetailActivity;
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
import com.valbetor.android.utils.ArithmeticUtil;

import java.util.List;

import org.json.JSONArray;

/**
 * 行情->美股
 */
public class MarketMainQuotationFragmentUSNew extends BaseFragmentLazy implements IMarketQuotationView, View.OnClickListener {
    /**
     * Built as the last step of initViews, so it is null before that point. The lifecycle and
     * refresh paths check it for null first.
     */
    private MarketQuotationPresenter presenter;

    /**
     * Package-private rather than private so the view injector in the same package can assign it.
     */
    @InjectView(R.id.label_lh)
    TextView label_lh;
    @InjectView(R.id.label_hot)
    TextView label_hot;
    @InjectView(R.id.label_science)
    TextView label_science;
    @InjectView(R.id.label_ch)
    TextView label_ch;
    @InjectView(R.id.lh_list)
    ListInScrollView lh_list;
    @InjectView(R.id.hot_list)
    ListInScrollView hot_list;
    @InjectView(R.id.science_list)
    ListInScrollView science_list;
    @InjectView(R.id.ch_list)
    ListInScrollView ch_list;
    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.fin_tech_title)
    TextView fin_tech_title;
    @InjectView(R.id.fin_tech_pct)
    TextView fin_tech_pct;
    @InjectView(R.id.fin_tech_des1)
    TextView fin_tech_des1;
    @InjectView(R.id.fin_tech_des2)
    TextView fin_tech_des2;

    /**
     * The lists map to these fields as follows: hot_list uses hotAdapter, filled by
     * showVolumeStocks. lh_list uses lhAdapter, filled by showHotStocks. ch_list uses chAdapter,
     * filled by showGainers. science_list uses scienceAdapter, filled by showTurnoverStocks.
     */
    private HotStkAdapter hotAdapter;
    private HotStkAdapter lhAdapter;
    private HotStkAdapter chAdapter;
    private HotStkAdapter scienceAdapter;
    /**
     * Kept as fields so presenter callbacks can push JSON into them. indexFragment receives
     * showHotStocksJson and hotIndustryFragment receives showTurnoverJson.
     */
    private IndexFragment indexFragment;
    private HotIndustryFragment hotIndustryFragment;
    private LinearLayout chView;
    private LinearLayout hotView;
    private LinearLayout lhView;
    private LinearLayout scienceView;

    /**
     * Used only for theming in updateTheme. fintechTitleView is looked up by R.id.fin_tech_title,
     * the same id as the injected fin_tech_title field.
     */
    private LinearLayout fintechLayout;
    private View fintechLine;
    private TextView fintechTitleView;


    @Override
    public void onFragmentVisible() {
        // When isUSLive() is false, visibility changes leave the presenter untouched.
        if (presenter != null && JFApplication.getApplication().isUSLive()) {
            presenter.resume();
        }
    }

    @Override
    public void onFragmentInvisible() {
        if (presenter != null && JFApplication.getApplication().isUSLive()) {
            presenter.pause();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_us_stk;
    }

    @Override
    protected void initViews(View rootView) {
        isKeepEventBusInBackground = true;
        // Must run before any of the annotated fields are used below; otherwise they are still
        // null.
        ButterKnife.inject(this, rootView);

        label_ch.setOnClickListener(this);
        label_science.setOnClickListener(this);
        label_lh.setOnClickListener(this);
        label_hot.setOnClickListener(this);
        // Both fintech views lead to the same case in onClick, which opens the fintech detail
        // page.
        rootView.findViewById(R.id.root_fin_tech_view).setOnClickListener(this);
        rootView.findViewById(R.id.jf_fin_tech_lh).setOnClickListener(this);

        lhView = (LinearLayout) rootView.findViewById(R.id.lh_us_view);
        chView = (LinearLayout) rootView.findViewById(R.id.ch_us_view);
        hotView = (LinearLayout) rootView.findViewById(R.id.hot_us_view);
        scienceView = (LinearLayout) rootView.findViewById(R.id.science_us_view);

        fintechLayout = (LinearLayout) rootView.findViewById(R.id.us_fintech_layout);
        fintechLine = rootView.findViewById(R.id.fintech_line);
        fintechTitleView = (TextView) rootView.findViewById(R.id.fin_tech_title);

        // The row is read from the adapter at the clicked position rather than from the object
        // argument. A null row is ignored, and a non-null row opens the stock detail page.
        ch_list.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                JFHotStkVo jfHotStkVo = (JFHotStkVo) chAdapter.getItem(position);
                if (jfHotStkVo != null) {
                    StockDetailFragmentActivity.startWithAsset(baseActivity, jfHotStkVo.getAssetId(), jfHotStkVo.getStkName(), jfHotStkVo.getStype());
                }
            }
        });

        hot_list.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                JFHotStkVo jfHotStkVo = (JFHotStkVo) hotAdapter.getItem(position);
                if (jfHotStkVo != null) {
                    StockDetailFragmentActivity.startWithAsset(baseActivity, jfHotStkVo.getAssetId(), jfHotStkVo.getStkName(), jfHotStkVo.getStype());
                }
            }
        });

        science_list.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                JFHotStkVo jfHotStkVo = (JFHotStkVo) scienceAdapter.getItem(position);
                if (jfHotStkVo != null) {
                    StockDetailFragmentActivity.startWithAsset(baseActivity, jfHotStkVo.getAssetId(), jfHotStkVo.getStkName(), jfHotStkVo.getStype());
                }
            }
        });

        lh_list.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                JFHotStkVo jfHotStkVo = (JFHotStkVo) lhAdapter.getItem(position);
                if (jfHotStkVo != null) {
                    StockDetailFragmentActivity.startWithAsset(baseActivity, jfHotStkVo.getAssetId(), jfHotStkVo.getStkName(), jfHotStkVo.getStype());
                }
            }
        });

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.main_color));

        // A pull re-requests the data and collapses all four lists. The spinner is stopped later,
        // when the presenter calls showError or showLoading.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                requestData();
                lh_list.setVisibility(View.GONE);
                ch_list.setVisibility(View.GONE);
                hot_list.setVisibility(View.GONE);
                science_list.setVisibility(View.GONE);
            }
        });

        //初始化指数全景
        indexFragment = new IndexFragment();
        Bundle indexArgument = new Bundle();
        indexArgument.putInt("type", 2);
        indexFragment.setArguments(indexArgument);

        hotIndustryFragment = new HotIndustryFragment();
        Bundle arguments = new Bundle();
        arguments.putString("key_market_flag", EMarketType.US.toString());
        arguments.putString("key_market_module", "concept");
        arguments.putString("key_market_title", getResources().getString(R.string.market_concept_title));
        hotIndustryFragment.setArguments(arguments);

        // executePendingTransactions runs the commit right away, so both child fragments are added
        // before the presenter exists and can deliver JSON to them.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.index_fragment_us, indexFragment, "index_us");
        ft.add(R.id.concept_fragment_us, hotIndustryFragment, "concept_us");
        ft.commitAllowingStateLoss();

        getChildFragmentManager().executePendingTransactions();

        //列表
        lhAdapter = new HotStkAdapter(baseActivity, null);
        hotAdapter = new HotStkAdapter(baseActivity, null);
        scienceAdapter = new HotStkAdapter(baseActivity, null);
        chAdapter = new HotStkAdapter(baseActivity, null);

        lh_list.setAdapter(lhAdapter);
        hot_list.setAdapter(hotAdapter);
        science_list.setAdapter(scienceAdapter);
        ch_list.setAdapter(chAdapter);

        // Created last, so any callback it makes finds the adapters and child fragments already
        // built.
        presenter = new MarketQuotationPresenter(baseActivity, this, EMarketType.US.toString());
    }

    @Override
    protected void onLazyLoad() {
        // First load of the page's data. The pull-to-refresh listener reuses requestData.
        requestData();
    }

    private void requestData() {
        if (presenter != null) {
            presenter.fetchMarketIndex(false, 1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches after the base class has torn down the view, so the presenter stops calling
        // back into this fragment.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showError(int code, String message) {
        // Errors are not shown to the user; the only effect is ending an active pull-to-refresh.
        if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showHotStocks(List<JFHotStkVo> hotStkVos) {
        // The "hot stocks" result goes to lh_list, not hot_list.
        lhAdapter.setItems(hotStkVos);
    }

    @Override
    public void showGainers(List<JFHotStkVo> gainerStkVos) {
        chAdapter.setItems(gainerStkVos);
    }

    @Override
    public void showTurnoverStocks(List<JFHotStkVo> turnoverStkVos) {
        scienceAdapter.setItems(turnoverStkVos);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showVolumeStocks(List<JFHotStkVo> volumeStkVos) {
        // The volume result feeds hot_list, which is the list expanded by label_hot.
        hotAdapter.setItems(volumeStkVos);
    }

    @Override
    public void showNetBuyStocks(List<JFHotStkVo> netBuyStkVos) {

    }

    @Override
    public void showNetSellStocks(List<JFHotStkVo> netSellStkVos) {

    }

    @Override
    public void showActiveStocks(List<JFHotStkVo> activeStkVos) {

    }

    @Override
    public void showRiseStocks(List<JFHotStkVo> riseStkVos) {

    }

    @Override
    public void showAhStocks(List<AHStockVo> ahStockVos) {

    }

    @Override
    public void showHotStocksJson(JSONArray stocksJson) {
        // The hot-stocks JSON feeds the index fragment, not a list.
        if (indexFragment != null) {
            indexFragment.setData(stocksJson);
        }
    }

    @Override
    public void showGainersJson(JSONArray gainersJson) {
    }

    @Override
    public void showTurnoverJson(JSONArray turnoverJson) {
        //行业
        if (hotIndustryFragment != null) {
            // Any exception from parsing the array is printed and swallowed, so bad data leaves
            // the concept fragment unchanged instead of crashing the page.
            try {
                hotIndustryFragment.setData(turnoverJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showFinTech(JFFinTechVo finTechVo) {
        renderFinTech(finTechVo);
    }

    @Override
    public void showCalendarInfo(NSCalendarInfo calendarInfo) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to VdsAgent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.label_hot:
                // Each label toggles its own list. Expanding makes the list visible and requests
                // its data by key, while collapsing only hides it. For example, tapping label_hot
                // while hot_list is GONE shows it and calls fetchUsMainDetail("usHotStks"), whose
                // result returns through showVolumeStocks.
                if (hot_list.getVisibility() == View.VISIBLE) {
                    hot_list.setVisibility(View.GONE);
                } else {
                    hot_list.setVisibility(View.VISIBLE);
                    presenter.fetchUsMainDetail("usHotStks");
                }
                break;
            case R.id.label_lh:
                if (lh_list.getVisibility() == View.VISIBLE) {
                    lh_list.setVisibility(View.GONE);
                } else {
                    lh_list.setVisibility(View.VISIBLE);
                    presenter.fetchUsMainDetail("stks");
                }
                break;
            case R.id.label_science:
                if (science_list.getVisibility() == View.VISIBLE) {
                    science_list.setVisibility(View.GONE);
                } else {
                    science_list.setVisibility(View.VISIBLE);
                    presenter.fetchUsMainDetail("usTechStks");
                }
                break;
            case R.id.label_ch:
                if (ch_list.getVisibility() == View.VISIBLE) {
                    ch_list.setVisibility(View.GONE);
                } else {
                    ch_list.setVisibility(View.VISIBLE);
                    presenter.fetchUsMainDetail("usChStks");
                }
                break;
            case R.id.root_fin_tech_view:
            case R.id.jf_fin_tech_lh:
                // Both fintech ids open the detail page with the fixed code "FINUS.JF".
                JFFinTechDetailActivity.start(baseActivity, "FINUS.JF");
                break;
        }
    }

    @Override
    public void updateTheme() {
        // The base theme is applied first, then this page's extra views are restyled. refreshList
        // on each adapter redraws rows that are already bound so they pick up the new theme.
        super.updateTheme();
        fintechLayout.setBackground(themeResolver.resolveDrawable(baseActivity, R.attr.common_item_round_bg_drawable));
        fintechTitleView.setTextColor(themeResolver.resolveColor(baseActivity, ThemeItems.COMMON_TEXT_COLOR));
        fintechLine.setBackgroundColor(themeResolver.resolveColor(baseActivity, ThemeItems.COMMON_LINE_COLOR));

        chView.setBackground(themeResolver.resolveDrawable(baseActivity, R.attr.common_item_round_bg_drawable));
        hotView.setBackground(themeResolver.resolveDrawable(baseActivity, R.attr.common_item_round_bg_drawable));
        lhView.setBackground(themeResolver.resolveDrawable(baseActivity, R.attr.common_item_round_bg_drawable));
        scienceView.setBackground(themeResolver.resolveDrawable(baseActivity, R.attr.common_item_round_bg_drawable));

        hotAdapter.refreshList();
        scienceAdapter.refreshList();
        chAdapter.refreshList();
        lhAdapter.refreshList();
        // Both description lines share one resolved color.
        int color = themeResolver.resolveColor(baseActivity, ThemeItems.COMMON_TEXT_9966_COLOR);
        fin_tech_des1.setTextColor(color);
        fin_tech_des2.setTextColor(color);
    }

    private void renderFinTech(JFFinTechVo tech) {
        // tech must be non-null, since its getters are called without a check.
        fin_tech_title.setText(tech.getTitle());
        String fmtCapRate = JFDataManager.formatSignedRate(tech.getStkChgPct(), true);
        // The checks run in order: positive, then exactly zero, then the -999999.99 value, then
        // everything else. For example, 1.5 gets the up color, 0.0 gets the neutral color, and
        // -2.0 falls to the last branch and gets the down color. Each case except -999999.99 shows
        // the formatted rate.
        if (ArithmeticUtil.isPositive(tech.getStkChgPct())) {
            fin_tech_pct.setTextColor(ContextCompat.getColor(baseActivity,
                    R.color.jf_up_color));
            fin_tech_pct.setText(fmtCapRate);
        } else if (ArithmeticUtil.isEqual(tech.getStkChgPct(), 0.0d)) {
            fin_tech_pct.setText(fmtCapRate);
            fin_tech_pct.setTextColor(ContextCompat.getColor(baseActivity,
                    R.color.jf_other_color));
        } else if (ArithmeticUtil.isEqual(tech.getStkChgPct(), -999999.99d)) {
            // For this value the formatted rate is replaced by "--", shown in the neutral color.
            fin_tech_pct.setText("--");
            fin_tech_pct.setTextColor(ContextCompat.getColor(baseActivity,
                    R.color.jf_other_color));
        } else {
            fin_tech_pct.setTextColor(ContextCompat.getColor(baseActivity,
                    R.color.jf_down_color));
            fin_tech_pct.setText(fmtCapRate);
        }
        fin_tech_des1.setText(tech.getDes1());
        fin_tech_des2.setText(tech.getDes2());
    }
}
