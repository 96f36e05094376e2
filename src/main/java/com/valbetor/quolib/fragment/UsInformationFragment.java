/*
 * Shows the information pages for one stock of type "US": news, notices, capital flow, basic data
 * and financial statements. The shared views and chart helpers come from BaseInformationFragment.
 * initView binds the views and adapters, then initData or onLazyLoad creates the StockInfoFetcher
 * and FinancialStatementApi and calls refresh. refresh resets paging for the current tab before
 * the base class refreshes. loadTabData picks the requests for a tab position, and the results
 * come back through the F10Callback methods, each of which drops data when the current tab is not
 * the one it fills. Tapping a notice stores it in selectedNotice and opens it as a PDF once both
 * storage permissions are held.
 */
package com.valbetor.quolib.fragment;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braritor.litecommonlib.http.databean.F10AssetsDebtVO;
import com.braritor.litecommonlib.http.databean.F10CashFlowVO;
import com.braritor.litecommonlib.http.databean.F10CoreIndexVO;
import com.braritor.litecommonlib.http.databean.F10ProfitVO;
import com.braritor.server.data.StockAssetVO;
import com.github.mikephil.charting.data.Entry;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockMoreInfoActivity;
import com.valbetor.quolib.adapter.StkNewsAdapter;
import com.valbetor.quolib.adapter.StkNoticesAdapter;
import com.valbetor.quolib.vo.BasicSideVO;
import com.valbetor.quolib.vo.StkNewsVO;
import com.valbetor.quolib.vo.StkNoticeVO;
import com.valbetor.quolib.widget.f10.StkBaseTableView;

import app.ui.PdfOpener;
import app.ui.UiUtils;
import app.dialog2.PermissionDialog;
import app.quote.market.StockInfoFetcher;
import app.quote.market.FinancialStatementApi;
import app.quote.support.UrlBuilder;
import app.quote.support.WebViewHelper;
import app.quote.callback.F10Callback;
import app.quo.chart.format.FullDayTimeFormatter;
import permissions.dispatcher.PermissionUtils;

import java.util.Arrays;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 美股个股信息
 */
@RuntimePermissions
public class UsInformationFragment extends BaseInformationFragment implements F10Callback {
    /** 新闻适配器 */
    public StkNewsAdapter newsAdapter;
    /** 公告适配器 */
    public StkNoticesAdapter noticesAdapter;
    /** 公司信息表格 */
    public StkBaseTableView basicTableView;
    /**
     * Spacer view whose background is set to bgColor on each theme update.
     */
    public View spaceView;
    /** 利润标签 */
    public TextView profitLabel;
    /** 资产负债表 */
    public TextView assetsDebtTitle;
    /** 现金流量表 */
    public TextView cashFlowTitle;
    /** 利润信息提示 */
    public EmptyTipsView profitEmptyTips;
    /** 资产负债信息提示 */
    public EmptyTipsView assetsEmptyTips;
    /** 现金流量信息提示 */
    public EmptyTipsView cashEmptyTips;

    /**
     * Sends the four financial statement requests. It stays null until initData on tab 0 or
     * onLazyLoad creates it, so the refresh*Data methods must not run before that.
     */
    public FinancialStatementApi financialApi;
    /** 公告 */
    public StkNoticeVO selectedNotice;
    /** 公告页码 */
    public int noticePage = 1;

    @Override
    public String getStockType() {
        return "US";
    }

    @Override
    public int getLayoutResource() {
        return R.layout.quo_fragment_us_info;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setTabTitles(Arrays.asList(getResources().getStringArray(R.array.quo_stk_us_tabs)));
        // Falls back to the first tab when the argument is absent; getArguments() itself must be
        // non-null here or this line throws.
        int checkIndex = getArguments().getInt("extra_check_index", 0);
        tabLayout.setCurrentTab(checkIndex);
        // The tab bar is hidden, so the page keeps showing the tab chosen from the arguments.
        tabLayout.setVisibility(View.GONE);
        //初始化新闻适配器
        newsAdapter = new StkNewsAdapter(activity, R.layout.quo_item_stk_news);
        // The lambda only forwards to onNewsItemClick, which looks the item up again by position.
        newsAdapter.setOnItemClickListener((adapter, view1, position) -> onNewsItemClick(adapter, view1, position));
        //初始化公告适配器
        noticesAdapter = new StkNoticesAdapter(activity, R.layout.quo_item_stk_notices);
        noticesAdapter.setOnItemClickListener((adapter, view1, position) -> onNoticeItemClick(adapter, view1, position));
        //公司信息布局
        basicTableView = view.findViewById(R.id.basic_table_view);
        //基本面
        bindFinancialViews();
        spaceView = view.findViewById(R.id.space_view_0);
        profitLabel = view.findViewById(R.id.profit_label);
        assetsDebtTitle = view.findViewById(R.id.assets_debt_title);
        cashFlowTitle = view.findViewById(R.id.cash_flow_title);
        profitEmptyTips = view.findViewById(R.id.profitChartEmpty);
        assetsEmptyTips = view.findViewById(R.id.assetsChartEmpty);
        cashEmptyTips = view.findViewById(R.id.cashChartEmpty);
    }

    /**
     * Builds the news detail address from the item's news id with share=1 appended, and opens it
     * in a web view.
     */
    private void onNewsItemClick(BaseQuickAdapter adapter, View view, int position) {
        StkNewsVO newsVO = newsAdapter.getItem(position);
        WebViewHelper.openWebView(UrlBuilder.buildPort9003Url("/webstatic/Infomation/newsdetail.html")
                + "?newid=" + newsVO.getNewsId() + "&share=1");
    }

    /**
     * 点击公告
     */
    private void onNoticeItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The notice is kept in a field because opening may happen later, from the permission
        // callback, and openNotice reads it from there.
        selectedNotice = noticesAdapter.getItem(position);
        checkStoragePermission();
    }

    public final void checkStoragePermission() {
        // Both write and read storage must be granted. If either is missing, an explanation dialog
        // comes first, and only confirming it starts the runtime request through the
        // PermissionsDispatcher helper. Cancel does nothing, so the notice stays unopened.
        if (!PermissionUtils.hasSelfPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionDialog dialog = new PermissionDialog(getContext(), getString(R.string.pub_permission_need_storage_tips));
            dialog.setListener(new PermissionDialog.ClickListener() {
                @Override
                public void onConfirmClick() {
                    UsInformationFragmentPermissionsDispatcher.openNoticeWithPermissionCheck(UsInformationFragment.this);
                }

                @Override
                public void onCancelClick() {
                }
            });
            dialog.show();
            return;
        }
        // Both permissions are already held, so the notice opens at once without a dialog.
        openNotice();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to the PermissionsDispatcher helper, which runs openNotice when
        // the request succeeds.
        UsInformationFragmentPermissionsDispatcher.onRequestPermissionsResult(UsInformationFragment.this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE})
    public void openNotice() {
        // Guards against opening before any notice has been tapped.
        if (selectedNotice != null) {
            PdfOpener.downloadAndOpen(activity, selectedNotice.getUrl(), getString(R.string.quo_notices_label));
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        spaceView.setBackgroundColor(bgColor);
        profitLabel.setTextColor(titleColor);
        assetsDebtTitle.setTextColor(titleColor);
        cashFlowTitle.setTextColor(titleColor);
        // Resolves the arrow icon once for the current theme style and reuses it for all three
        // statement "more" icons.
        int resourceId = this.themeManager.getResourceId(activity, R.attr.quo_ic_stk_details_arrow, WebViewHelper.getThemeStyle(this.themeManager));
        //财务报表
        assetsMoreIcon.setImageResource(resourceId);
        cashMoreIcon.setImageResource(resourceId);
        profitMoreIcon.setImageResource(resourceId);
        profitEmptyTips.applyTheme(themeManager);
        assetsEmptyTips.applyTheme(themeManager);
        cashEmptyTips.applyTheme(themeManager);
        // coreIndexEmptyTips comes from the base class, while the other three are bound in
        // initView.
        coreIndexEmptyTips.applyTheme(themeManager);
    }

    @Override
    public void initData() {
        super.initData();
        // Fetchers are created here only when starting on tab 0; for any other tab, onLazyLoad
        // creates them.
        if (this.tabLayout.getCurrentTab() == 0) {
            this.marketData = new StockInfoFetcher(this);
            this.financialApi = new FinancialStatementApi(this, this.stockVo);
            this.refresh();
        }
    }

    @Override
    public void onLazyLoad() {
        // A null marketData means nothing has loaded yet. The check stops repeated lazy loads from
        // recreating the fetchers and reloading.
        if (this.marketData == null) {
            this.marketData = new StockInfoFetcher(this);
            this.financialApi = new FinancialStatementApi(this, this.stockVo);
            this.refresh();
        }
    }

    @Override
    public void loadTabData(int position, boolean refresh) {
        // With refresh true, the loading text is shown and every content container is hidden, so
        // content from another tab or an earlier load is not visible while the request runs.
        if (refresh) {
            this.loadingText.setText(R.string.loading);
            this.loadingText.setEnabled(false);
            this.loadingText.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
            this.cashView.setVisibility(View.GONE);
            this.rootView.setVisibility(View.GONE);
            this.basicTableView.setVisibility(View.GONE);
        }
        //请求Tab页数据
        if (position == 0) {
            // News is paged by the last loaded news id. For example, with 20 items loaded, the id
            // of item 20 is sent to get the next page. An empty adapter asks for the first page
            // instead.
            if (this.newsAdapter.getData().size() > 0) {
                this.marketData.fetchNewsPage(this.activity, this.stockVo.getAssetId(), this.newsAdapter.getItem(this.newsAdapter.getData().size() - 1).getNewsId());
            } else {
                this.marketData.fetchNews(this.activity, this.stockVo.getAssetId());
            }
        } else if (position == 1) {
            // Notices are paged by number: page 1 uses the first-page request, and any later page
            // passes noticePage.
            if (this.noticePage == 1) {
                this.marketData.fetchReports(this.activity, this.stockVo.getAssetId());
            } else {
                this.marketData.fetchReportPage(this.activity, this.stockVo.getAssetId(), noticePage);
            }
        } else if (position == 2) {
            // Two requests go out together; their results return through showAsset, showChart or
            // showError, and all three act only on tab 2.
            this.marketData.fetchMoneyFlow(this.activity, this.stockVo.getAssetId());
            this.marketData.fetchMoneyFlowTrend(this.activity, this.stockVo.getAssetId());
        } else if (position == 3) {
            this.marketData.fetchStockIndex(this.activity, this.stockVo.getAssetId());
        } else if (position == 4) {  //US财报
            // Four independent requests; each uses its own report index to choose the period code
            // it sends.
            this.refreshCoreIndexData();  //请求核心指标数据
            this.refreshProfitData(); //请求利润指标数据
            this.refreshAssetData(); //请求资产负债指标数据
            this.refreshCashFlowData(); //请求现金流量指标数据
        }
    }

    /**
     * 刷新当前页面
     */
    @Override
    public void refresh() {
        // refresh can be called before the views exist; without this check the tab lookups below
        // would fail.
        if (this.tabLayout == null) {
            return;
        }
        //初始化新闻列表
        if (this.tabLayout.getCurrentTab() == 0) {
            // Clears loaded news so the next fetch starts from the first page rather than after
            // the last id.
            this.newsAdapter.reset();
        }
        //初始化公告列表
        if (this.tabLayout.getCurrentTab() == 1) {
            // Returning to page 1 makes the next notices result replace the list instead of
            // appending to it.
            this.noticePage = 1;
        }
        super.refresh();
    }

    /**
     * 打开更多新闻或公告
     */
    @Override
    public void loadMoreData(int position) {
        // Positions 0 and 1 open the full list screen with 1 and 2; any other position does
        // nothing.
        if (position == 0) {
            StockMoreInfoActivity.start(activity, stockVo, 1);
        } else if (position == 1) {
            StockMoreInfoActivity.start(activity, stockVo, 2);
        }
    }

    @Override
    public void loadMore() {
        // For notices, the page number goes up before loadTabData so the request asks for the next
        // page. News needs no counter because it pages by the last loaded id.
        super.loadMore();
        //公告加载更多
        if (this.tabLayout.getCurrentTab() == 1) {
            noticePage++;
        }
        // refresh is false here, so the current content stays visible while more is fetched.
        this.loadTabData(this.tabLayout.getCurrentTab(), false);
    }

    @Override
    public void showNews(List<StkNewsVO> vos) {
        // Results that arrive after the user left the news tab are discarded.
        if (this.tabLayout.getCurrentTab() != 0) {
            return;
        }
        // The empty state is used only when nothing new arrived and nothing is loaded yet. An
        // empty later page leaves the existing items on screen.
        if ((vos == null || vos.size() == 0) && this.newsAdapter.getData().size() < 1) {
            this.loadingText.setVisibility(View.GONE);
            this.loadingText.setText(getString(R.string.quo_stk_no_data, getString(R.string.quo_news_label)));
            this.loadingText.setEnabled(true);
            if (this.emptyTips != null) {
                this.emptyTips.setVisibility(View.VISIBLE);
            }
            return;
        }

        this.listView.setFocusable(false);
        this.loadingText.setVisibility(View.GONE);
        if (this.emptyTips != null) {
            this.emptyTips.setVisibility(View.GONE);
        }
        this.listView.setVisibility(View.VISIBLE);
        this.listView.setAdapter(this.newsAdapter);
        // The first batch replaces the adapter data; later batches are appended after the existing
        // items.
        if (this.newsAdapter.getData().size() < 1) {
            this.newsAdapter.setNewData(vos);
        } else {
            this.newsAdapter.addData(vos);
        }
        // Both adapters share listView, so footers left on the notices adapter are cleared when
        // news is shown.
        this.noticesAdapter.removeAllFooterView();
    }

    @Override
    public void showNotices(List<StkNoticeVO> vos) {
        if (this.tabLayout.getCurrentTab() != 1) {
            return;
        }
        // Null always counts as no data, but an empty list does so only on page 1. For example, an
        // empty page 3 falls through and appends nothing.
        if (vos == null || (vos.size() == 0 && this.noticePage == 1)) {
            this.loadingText.setVisibility(View.GONE);
            this.loadingText.setText(getString(R.string.quo_stk_no_data, getString(R.string.quo_notices_label)));
            this.loadingText.setEnabled(true);
            if (this.emptyTips != null) {
                this.emptyTips.setVisibility(View.VISIBLE);
            }
            return;
        }

        this.listView.setFocusable(false);
        this.loadingText.setVisibility(View.GONE);
        if (this.emptyTips != null) {
            this.emptyTips.setVisibility(View.GONE);
        }
        this.listView.setVisibility(View.VISIBLE);
        this.listView.setAdapter(this.noticesAdapter);
        // Page 1 replaces the list and later pages append, matching noticePage as set by refresh
        // and loadMore.
        if (this.noticePage == 1) {
            this.noticesAdapter.setNewData(vos);
        } else {
            this.noticesAdapter.addData(vos);
        }
        this.newsAdapter.removeAllFooterView();
    }

    @Override
    public void showError(int errNo, String errMsg) {
        // On tab 2, error code -2 shows the line chart's no-data state, and any other code shows
        // the pie placeholder and clears the capital flow figures. On other tabs, the loading text
        // is enabled and shows the load error.
        if (this.tabLayout.getCurrentTab() == 2) {
            this.loadingText.setVisibility(View.GONE);
            this.cashView.setVisibility(View.VISIBLE);
            if (errNo == -2) {
                this.showLineChartNoData();
            } else {
                // 显示饼图
                this.showPieChartPlaceholder();
                this.resetCapitalFlowData();
            }
            return;
        }
        this.loadingText.setEnabled(true);
        this.loadingText.setText(R.string.quo_load_error);
    }

    @Override
    public void showChart(List<Entry> vos, float lastCloseValue, float topValue) {
        if (this.tabLayout.getCurrentTab() != 2) {
            return;
        }
        this.cashView.setVisibility(View.VISIBLE);
        // Passes 14 and 390 through unchanged, along with a full-day time formatter, to the base
        // class chart setup.
        this.setLineChartData(vos, lastCloseValue, topValue, 14, 390, new FullDayTimeFormatter());
    }

    @Override
    public void showAsset(StockAssetVO vo) {
        if (this.tabLayout.getCurrentTab() != 2) {
            return;
        }
        this.loadingText.setVisibility(View.GONE);
        this.cashView.setVisibility(View.VISIBLE);
        this.updateCapitalFlowView(vo);
    }

    @Override
    public void showBasicSide(BasicSideVO vo) {
        if (this.tabLayout.getCurrentTab() != 3) {
            return;
        }
        this.loadingText.setVisibility(View.GONE);
        this.basicTableView.setVisibility(View.VISIBLE);

        // Measures the sample string at size 14 and passes that width to createSideForm.
        int specialWidth = UiUtils.measureTextWidth(activity, this.getString(R.string.quo_five_words_width), 14);
        // Clears the table first so repeated results rebuild it instead of stacking forms.
        this.basicTableView.clearAll();
        View viewItem = this.basicTableView.createSideForm(activity, 2,
                this.getString(R.string.quo_corp_data), "", vo.getCorp(), specialWidth);
        // createSideForm may return null, so focus and click setup happen only when a view was
        // built.
        if (viewItem != null) {
            viewItem.setFocusable(true);
            viewItem.setFocusableInTouchMode(true);
            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = UrlBuilder.buildPort9003Url("/webstatic/f10/#/report/") + stockVo.getAssetId();
                }
            });
        }
        basicTableView.addDivider();
        // Dividend rows come from the same result and are added after the divider.
        View dividendView = basicTableView.createDividendForm(vo.getDividendList());
        if (dividendView != null) {
            dividendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public void showProfit(List<F10ProfitVO> vos) {
        // Each of the four statement callbacks shows the shared root view, then switches only its
        // own block: an empty or null list shows the tips and hides the chart and table.
        if (this.tabLayout.getCurrentTab() != 4) return;
        this.loadingText.setVisibility(View.GONE);
        this.rootView.setVisibility(View.VISIBLE);
        if (vos == null || vos.size() == 0) {
            this.profitEmptyTips.setVisibility(View.VISIBLE);
            this.profitChart.setVisibility(View.GONE);
            profitTable.setVisibility(View.GONE);
            return;
        }
        this.profitEmptyTips.setVisibility(View.GONE);
        this.profitChart.setVisibility(View.VISIBLE);
        profitTable.setVisibility(View.VISIBLE);
        setProfitData(vos);
    }

    @Override
    public void showAssetsDebt(List<F10AssetsDebtVO> vos) {
        if (this.tabLayout.getCurrentTab() != 4) return;
        this.loadingText.setVisibility(View.GONE);
        this.rootView.setVisibility(View.VISIBLE);
        if (vos == null || vos.size() == 0) {
            this.assetsEmptyTips.setVisibility(View.VISIBLE);
            this.assetsChart.setVisibility(View.GONE);
            this.assetsTable.setVisibility(View.GONE);
            return;
        }
        this.assetsEmptyTips.setVisibility(View.GONE);
        this.assetsChart.setVisibility(View.VISIBLE);
        this.assetsTable.setVisibility(View.VISIBLE);
        setAssetDebtData(vos);
    }

    @Override
    public void showCashFlow(List<F10CashFlowVO> vos) {
        if (this.tabLayout.getCurrentTab() != 4) return;
        this.loadingText.setVisibility(View.GONE);
        this.rootView.setVisibility(View.VISIBLE);
        if (vos == null || vos.size() == 0) {
            this.cashEmptyTips.setVisibility(View.VISIBLE);
            this.cashChart.setVisibility(View.GONE);
            this.cashTable.setVisibility(View.GONE);
            // Cash flow types "1", "2" and "3" set the selector label; any other value leaves the
            // label as it was.
            switch (cashFlowType) {
                case "1":
                    this.cashFlowSelectText.setText(getString(R.string.quo_operational_cash_flow));
                    break;
                case "2":
                    this.cashFlowSelectText.setText(getString(R.string.quo_investing_cash_flows));
                    break;
                case "3":
                    this.cashFlowSelectText.setText(getString(R.string.quo_financing_cash_flow));
                    break;
            }
            return;
        }
        this.cashEmptyTips.setVisibility(View.GONE);
        this.cashChart.setVisibility(View.VISIBLE);
        this.cashTable.setVisibility(View.VISIBLE);
        setCashFlowData(vos);
    }

    @Override
    public void showCoreIndex(List<F10CoreIndexVO> vos) {
        if (this.tabLayout.getCurrentTab() != 4) return;
        this.loadingText.setVisibility(View.GONE);
        this.rootView.setVisibility(View.VISIBLE);
        if (vos == null || vos.size() == 0) {
            this.coreIndexEmptyTips.setVisibility(View.VISIBLE);
            this.coreIndexUnitText.setVisibility(View.GONE);
            this.coreIndexChart.setVisibility(View.GONE);
            this.coreIndexTable.setVisibility(View.GONE);
            // With no data, the selector text is reset to coreIndexTitle so it still names the
            // chosen index.
            this.coreIndexSelectText.setText(coreIndexTitle);
            return;
        }
        this.coreIndexEmptyTips.setVisibility(View.GONE);
        this.coreIndexChart.setVisibility(View.VISIBLE);
        this.coreIndexTable.setVisibility(View.VISIBLE);
        setCoreIndexData(vos);
    }

    @Override
    public void refreshAssetData() {
        // Report index 0 to 4 maps to the period code sent with the request. For example, index 2
        // sends "3" and index 0 sends an empty string; any other index sends no request.
        switch(assetReportIndex) {
            case 0:
                financialApi.requestBalanceBarGraph(stockVo.getStkCode(), "", false);
                break;
            case 1:
                financialApi.requestBalanceBarGraph(stockVo.getStkCode(), "1", false);
                break;
            case 2:
                financialApi.requestBalanceBarGraph(stockVo.getStkCode(), "3", false);
                break;
            case 3:
                financialApi.requestBalanceBarGraph(stockVo.getStkCode(), "21", false);
                break;
            case 4:
                financialApi.requestBalanceBarGraph(stockVo.getStkCode(), "23", false);
                break;
        }
    }

    @Override
    public void refreshCashFlowData() {
        // Same index-to-code mapping as the balance sheet, with the selected cashFlowType also
        // passed on.
        switch(cashFlowReportIndex) {
            case 0:
                financialApi.requestCashflowBarGraph(stockVo.getStkCode(), "", cashFlowType, false);
                break;
            case 1:
                financialApi.requestCashflowBarGraph(stockVo.getStkCode(), "1", cashFlowType, false);
                break;
            case 2:
                financialApi.requestCashflowBarGraph(stockVo.getStkCode(), "3", cashFlowType, false);
                break;
            case 3:
                financialApi.requestCashflowBarGraph(stockVo.getStkCode(), "21", cashFlowType, false);
                break;
            case 4:
                financialApi.requestCashflowBarGraph(stockVo.getStkCode(), "23", cashFlowType, false);
                break;
        }
    }

    @Override
    public void refreshProfitData() {
        // Same index-to-code mapping, applied to the income request.
        switch(profitReportIndex) {
            case 0:
                financialApi.requestIncomeBarGraph(stockVo.getStkCode(), "", false);
                break;
            case 1:
                financialApi.requestIncomeBarGraph(stockVo.getStkCode(), "1", false);
                break;
            case 2:
                financialApi.requestIncomeBarGraph(stockVo.getStkCode(), "3", false);
                break;
            case 3:
                financialApi.requestIncomeBarGraph(stockVo.getStkCode(), "21", false);
                break;
            case 4:
                financialApi.requestIncomeBarGraph(stockVo.getStkCode(), "23", false);
                break;
        }
    }

    @Override
    public void refreshCoreIndexData() {
        // Same index-to-code mapping, with coreIndexType also passed on.
        switch(coreIndexReportIndex) {
            case 0:
                financialApi.requestCoreIndex(stockVo.getStkCode(), "", coreIndexType, false);
                break;
            case 1:
                financialApi.requestCoreIndex(stockVo.getStkCode(), "1", coreIndexType, false);
                break;
            case 2:
                financialApi.requestCoreIndex(stockVo.getStkCode(), "3", coreIndexType, false);
                break;
            case 3:
                financialApi.requestCoreIndex(stockVo.getStkCode(), "21", coreIndexType, false);
                break;
            case 4:
                financialApi.requestCoreIndex(stockVo.getStkCode(), "23", coreIndexType, false);
                break;
        }
    }
}
