/*
 * Shows the information tabs for a Hong Kong stock: news, notices, capital flow, basic company
 * data and financial statements. loadTabData picks the fetcher request from the tab index. Results
 * come back through the F10Callback show* methods, and each one drops its data unless the current
 * tab still matches. marketData (StockInfoFetcher) and dataLoader (FinancialStatementApi) are
 * created either in initData, when the first tab is current, or in onLazyLoad; until then
 * loadTabData issues no requests. Opening a notice first passes a storage permission check handled
 * by the generated PermissionsDispatcher class.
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
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.dialog2.PermissionDialog;
import app.quote.market.StockInfoFetcher;
import app.quote.market.FinancialStatementApi;
import app.quote.support.UrlBuilder;
import app.quote.support.WebViewHelper;
import app.quote.callback.F10Callback;
import app.quo.chart.format.SessionTimeFormatter;

import java.util.Arrays;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates HkInformationFragmentPermissionsDispatcher from this annotation
 * and the permission-annotated methods below, so those methods must stay non-private.
 */
@RuntimePermissions
public class HkInformationFragment extends BaseInformationFragment implements F10Callback {

    /**
     * Set by onNoticeItemClick before the permission flow starts; openNotice reads it later,
     * possibly after the user has answered the system permission prompt, so it has to live in a
     * field.
     */
    public StkNoticeVO selectedNotice;
    public StkNoticesAdapter noticesAdapter;
    public View line1;
    public View line2;
    public View line3;
    public TextView profitLabel;
    public TextView assetsDebtTitle;
    public TextView cashFlowTitle;
    public EmptyTipsView assetsChartEmpty;
    public EmptyTipsView cashChartEmpty;
    public EmptyTipsView profitChartEmpty;
    public View spaceView;
    public FinancialStatementApi dataLoader;
    public StkNewsAdapter newsAdapter;
    public StkBaseTableView basicTableView;
    /**
     * Page number for the notices tab only. refresh resets it to 1 and loadMore increments it
     * while tab 1 is current. Page 1 replaces the notices list and later pages append to it.
     */
    public int currentPage = 1;

    @Override
    public int getLayoutResource() {
        return R.layout.quo_fragment_hk_info;
    }

    @Override
    public void initData() {
        super.initData();

        // Creates the fetchers here only when the news tab is current at start; for any other
        // starting tab, onLazyLoad creates them.
        if (tabLayout.getCurrentTab() == 0) {
            marketData = new StockInfoFetcher(this);
            dataLoader = new FinancialStatementApi(this, stockVo);
            refresh();
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        List<String> tabs = Arrays.asList(getResources().getStringArray(R.array.quo_stk_tabs));
        setTabTitles(tabs);
        // The caller can pick the starting tab through the "extra_check_index" argument; it
        // defaults to the news tab, index 0.
        int fragmentIndex = getArguments().getInt("extra_check_index", 0);
        tabLayout.setCurrentTab(fragmentIndex);

        newsAdapter = new StkNewsAdapter(activity, R.layout.quo_item_stk_news);
        newsAdapter.setOnItemClickListener((adapter, view, position) -> onNewsItemClick(adapter, view, position));

        noticesAdapter = new StkNoticesAdapter(activity, R.layout.quo_item_stk_notices);
        noticesAdapter.setOnItemClickListener((adapter, view, position) -> onNoticeItemClick(adapter, view, position));
        basicTableView = rootView.findViewById(R.id.basic_table_view);

        bindFinancialViews();

        line1 = rootView.findViewById(R.id.f10_line1);
        line2 = rootView.findViewById(R.id.f10_line2);
        line3 = rootView.findViewById(R.id.f10_line3);

        spaceView = rootView.findViewById(R.id.space_view_0);
        profitLabel = rootView.findViewById(R.id.profit_label);
        assetsDebtTitle = rootView.findViewById(R.id.assets_debt_title);
        cashFlowTitle = rootView.findViewById(R.id.cash_flow_title);

        profitChartEmpty = rootView.findViewById(R.id.profitChartEmpty);
        assetsChartEmpty = rootView.findViewById(R.id.assetsChartEmpty);
        cashChartEmpty = rootView.findViewById(R.id.cashChartEmpty);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        profitChartEmpty.applyTheme(themeManager);
        assetsChartEmpty.applyTheme(themeManager);
        cashChartEmpty.applyTheme(themeManager);
        line1.setBackgroundColor(lineColor);
        line2.setBackgroundColor(lineColor);
        line3.setBackgroundColor(lineColor);
        // The arrow drawable is resolved once for the current theme and shared by the three "more"
        // icons.
        int resId = themeManager.getResourceId(activity,
                R.attr.quo_ic_stk_details_arrow, WebViewHelper.getThemeStyle(themeManager));
        profitMoreIcon.setImageResource(resId);
        assetsMoreIcon.setImageResource(resId);
        cashMoreIcon.setImageResource(resId);
        profitLabel.setTextColor(titleColor);
        assetsDebtTitle.setTextColor(titleColor);
        cashFlowTitle.setTextColor(titleColor);

        spaceView.setBackgroundColor(bgColor);

        profitChartEmpty.applyTheme(themeManager);
        assetsChartEmpty.applyTheme(themeManager);
        cashChartEmpty.applyTheme(themeManager);
        coreIndexEmptyTips.applyTheme(themeManager);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // News pages by the id of the last loaded item rather than by page number, so only the
        // notices tab advances currentPage. Passing false to loadTabData keeps the current content
        // visible while the next page loads.
        if (tabLayout.getCurrentTab() == 1) {
            currentPage++;
        }
        loadTabData(tabLayout.getCurrentTab(), false);
    }

    @Override
    public void loadMoreData(int type) {
        // Type 0 opens StockMoreInfoActivity at index 1 and type 1 at index 2; any other type does
        // nothing.
        if (type == 0) {
            StockMoreInfoActivity.start(activity, stockVo, 1);
        } else if (type == 1) {
            StockMoreInfoActivity.start(activity, stockVo, 2);
        }

    }

    @Override
    public void refresh() {
        // Returns without effect when called before the tab layout has been bound.
        if (tabLayout == null) {
            return;
        }
        if (tabLayout.getCurrentTab() == 0) {
            // For news, loadTabData chooses between the first page and a follow-up page by whether
            // newsAdapter holds items, so the adapter is reset before the reload.
            newsAdapter.reset();
        }
        if (tabLayout.getCurrentTab() == 1) {
            currentPage = 1;
        }
        super.refresh();
    }

    @Override
    public void loadTabData(int position, boolean isLoading) {
        // When isLoading is true, every content container is hidden and the loading text is shown
        // disabled. The matching show* or showError callback later hides the text again and
        // reveals only its own container.
        if (isLoading) {
            loadingText.setText(R.string.loading);
            loadingText.setEnabled(false);
            loadingText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            rootView.setVisibility(View.GONE);
            cashView.setVisibility(View.GONE);
            basicTableView.setVisibility(View.GONE);
        }

        if (position == 0) {
            if (marketData == null) {
                return;
            }
            newsAdapter.getData();
            // Follow-up news pages are keyed by the id of the last item held. For example, with 20
            // items loaded, the news id of the item at position 19 is sent.
            if (newsAdapter.getData().size() > 0) {
                // continue after the last loaded news item
                marketData.fetchNewsPage(activity, stockVo.getAssetId(), newsAdapter.getItem(newsAdapter.getData().size() - 1).getNewsId());
            } else {
                marketData.fetchNews(activity, stockVo.getAssetId());
            }
        } else if (position == 1) {
            if (marketData == null) {
                return;
            }
            // The first page uses fetchReports, and pages from 2 upward pass the page number to
            // fetchReportPage.
            if (currentPage == 1) {
                marketData.fetchReports(activity, stockVo.getAssetId());
            } else {
                marketData.fetchReportPage(activity, stockVo.getAssetId(), currentPage);
            }

        } else if (position == 2) {
            if (marketData == null) {
                return;
            }
            // The capital flow tab issues two separate requests, and their results arrive through
            // separate callbacks that each check for tab 2.
            marketData.fetchMoneyFlow(activity, stockVo.getAssetId());
            marketData.fetchMoneyFlowTrend(activity, stockVo.getAssetId());
        } else if (position == 3) {
            if (marketData == null) {
                return;
            }
            // Results for this tab are handled by showBasicSide, which checks for tab 3.
            marketData.fetchStockIndex(activity, stockVo.getAssetId());
        } else if (position == 4) {
            // The financial tab needs dataLoader rather than marketData. Each of its four sections
            // sends its own request, based on its own selected report index.
            if (dataLoader == null) {
                return;
            }
            refreshCoreIndexData();
            refreshProfitData();
            refreshAssetData();
            refreshCashFlowData();
        }
    }

    @Override
    public void onLazyLoad() {
        // A non-null marketData means initData already created the fetchers and started a refresh,
        // so a second lazy load is skipped.
        if (marketData == null) {
            marketData = new StockInfoFetcher(this);
            dataLoader = new FinancialStatementApi(this, stockVo);
            refresh();
        }

    }

    @Override
    public void showNews(List<StkNewsVO> data) {
        // A response that arrives after the user switched tabs is dropped, because every tab
        // shares listView and loadingText.
        if (tabLayout.getCurrentTab() != 0) {
            return;
        }
        // The empty state is shown only when nothing has been loaded yet. With 20 items already
        // shown, an empty next page takes the else branch and appends nothing, so the list stays
        // visible.
        if ((data == null || data.size() == 0) && newsAdapter.getData().size() < 1) {
            loadingText.setVisibility(View.GONE);
            loadingText.setText(getString(R.string.quo_stk_no_data, getString(R.string.quo_news_label)));
            loadingText.setEnabled(true);
            if (emptyTips != null) {
                emptyTips.setVisibility(View.VISIBLE);
            }
        } else {
            listView.setFocusable(false);
            loadingText.setVisibility(View.GONE);
            if (emptyTips != null) {
                emptyTips.setVisibility(View.GONE);
            }
            listView.setVisibility(View.VISIBLE);
            // The adapter is set on every call because listView is shared with the notices tab.
            listView.setAdapter(newsAdapter);
            if (newsAdapter.getData().size() < 1) {
                newsAdapter.setNewData(data);
            } else {
                newsAdapter.addData(data);
            }
            // Clears the footer views of the notices adapter, the other adapter that uses
            // listView.
            StkNoticesAdapter adapter = noticesAdapter;
            adapter.removeAllFooterView();
        }
    }

    @Override
    public void showNotices(List<StkNoticeVO> data) {
        if (tabLayout.getCurrentTab() != 1) {
            return;
        }
        // Unlike news, a null list always shows the empty state. An empty list does so only on
        // page 1; an empty later page takes the else branch and adds nothing.
        if (data == null || (data.size() == 0 && currentPage == 1)) {
            loadingText.setVisibility(View.GONE);
            loadingText.setText(getString(R.string.quo_stk_no_data, getString(R.string.quo_notices_label)));
            loadingText.setEnabled(true);
            if (emptyTips != null) {
                emptyTips.setVisibility(View.VISIBLE);
            }
        } else {
            listView.setFocusable(false);
            loadingText.setVisibility(View.GONE);
            if (emptyTips != null) {
                emptyTips.setVisibility(View.GONE);
            }
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(noticesAdapter);
            // Page 1 replaces whatever the adapter held, including results from before a refresh;
            // later pages append.
            if (currentPage == 1) {
                noticesAdapter.setNewData(data);
            } else {
                noticesAdapter.addData(data);
            }
            StkNewsAdapter adapter = newsAdapter;
            adapter.removeAllFooterView();
        }
    }

    @Override
    public void showCashFlow(List<F10CashFlowVO> data) {
        // All four financial callbacks reveal rootView, so whichever response arrives first makes
        // the section container visible.
        if (tabLayout.getCurrentTab() != 4) {
            return;
        }
        loadingText.setVisibility(View.GONE);
        rootView.setVisibility(View.VISIBLE);
        if (data == null || data.size() == 0) {
            cashChartEmpty.setVisibility(View.VISIBLE);
            cashChart.setVisibility(View.GONE);
            cashTable.setVisibility(View.GONE);
            // On empty data the selector text is reset to the label for cashFlowType "1", "2" or
            // "3". Any other value leaves the text unchanged.
            switch (cashFlowType) {
                case "1":
                    cashFlowSelectText.setText(getString(R.string.quo_operational_cash_flow));
                    break;

                case "2":
                    cashFlowSelectText.setText(getString(R.string.quo_investing_cash_flows));
                    break;
                case "3":
                    cashFlowSelectText.setText(getString(R.string.quo_financing_cash_flow));
                    break;
            }

        } else {
            cashChartEmpty.setVisibility(View.GONE);
            cashChart.setVisibility(View.VISIBLE);
            cashTable.setVisibility(View.VISIBLE);
            setCashFlowData(data);
        }
    }

    @Override
    public void showProfit(List<F10ProfitVO> data) {
        if (tabLayout.getCurrentTab() != 4) {
            return;
        }
        loadingText.setVisibility(View.GONE);
        rootView.setVisibility(View.VISIBLE);
        // The empty tip replaces both the chart and the table of the profit section.
        if (data == null || data.size() == 0) {
            profitChartEmpty.setVisibility(View.VISIBLE);
            profitChart.setVisibility(View.GONE);
            profitTable.setVisibility(View.GONE);
           
        } else {
            profitChartEmpty.setVisibility(View.GONE);
            profitChart.setVisibility(View.VISIBLE);
            profitTable.setVisibility(View.VISIBLE);
            setProfitData(data);
        }
    }

    @Override
    public void showAssetsDebt(List<F10AssetsDebtVO> data) {
        if (tabLayout.getCurrentTab() != 4) {
            return;
        }
        loadingText.setVisibility(View.GONE);
        rootView.setVisibility(View.VISIBLE);
        // The empty tip replaces both the chart and the table of the balance sheet section.
        if (data == null || data.size() == 0) {
            assetsChartEmpty.setVisibility(View.VISIBLE);
            assetsChart.setVisibility(View.GONE);
            assetsTable.setVisibility(View.GONE);
           
        } else {
            assetsChartEmpty.setVisibility(View.GONE);
            assetsChart.setVisibility(View.VISIBLE);
            assetsTable.setVisibility(View.VISIBLE);
            setAssetDebtData(data);
        }
    }

    @Override
    public void showAsset(StockAssetVO vo) {
        // Accepted only while the capital flow tab is current; it reveals cashView, which
        // loadTabData hid when isLoading was true.
        if (tabLayout.getCurrentTab() != 2) {
            return;
        }
        loadingText.setVisibility(View.GONE);
        cashView.setVisibility(View.VISIBLE);
        updateCapitalFlowView(vo);
    }

    @Override
    public void showCoreIndex(List<F10CoreIndexVO> data) {
        if (tabLayout.getCurrentTab() != 4) {
            return;
        }
        loadingText.setVisibility(View.GONE);
        rootView.setVisibility(View.VISIBLE);
        if (data == null || data.size() == 0) {
            coreIndexEmptyTips.setVisibility(View.VISIBLE);
            // The empty state also hides the unit label and resets the selector text to
            // coreIndexTitle.
            coreIndexUnitText.setVisibility(View.GONE);
            coreIndexChart.setVisibility(View.GONE);
            coreIndexTable.setVisibility(View.GONE);
            coreIndexSelectText.setText(coreIndexTitle);
        } else {
            coreIndexEmptyTips.setVisibility(View.GONE);
            coreIndexChart.setVisibility(View.VISIBLE);
            coreIndexTable.setVisibility(View.VISIBLE);
            setCoreIndexData(data);
        }
    }

    @Override
    public void showChart(List<Entry> dataList, float yMax, float yMin) {
        // Accepted only on the capital flow tab, like showAsset, which shares the same cashView
        // container.
        if (tabLayout.getCurrentTab() != 2) {
            return;
        }
        loadingText.setVisibility(View.GONE);
        cashView.setVisibility(View.VISIBLE);
        setLineChartData(dataList, yMax, yMin, 12, 330, new SessionTimeFormatter());
    }

    @Override
    public void showError(int errCode, String errMsg) {
        if (tabLayout.getCurrentTab() == 2) {
            loadingText.setVisibility(View.GONE);
            cashView.setVisibility(View.VISIBLE);
            // -2 only empties the line chart, other errors reset the whole capital flow view
            if (errCode == -2) {
                showLineChartNoData();
            } else {
                showPieChartPlaceholder();
                resetCapitalFlowData();
            }
        } else {
            // On the other tabs the error text replaces the loading text and the text is enabled
            // again, as in the empty states. Container visibility is left as it was.
            loadingText.setEnabled(true);
            loadingText.setText(R.string.quo_load_error);
        }
    }

    @Override
    public String getStockType() {
        // Reports the market type of this fragment to the base class as "HK".
        return "HK";
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void openNotice() {
        // Reached either directly from checkStoragePermission when access is already held, or
        // through the generated dispatcher after the user confirms. It does nothing if no notice
        // was selected.
        if (selectedNotice != null) {
            PdfOpener.downloadAndOpen(activity, selectedNotice.getUrl(),
                    getString(R.string.quo_notices_label));
        }
    }

    @Override
    public void showBasicSide(BasicSideVO vo) {
        if (tabLayout.getCurrentTab() != 3) {
            return;
        }
        loadingText.setVisibility(View.GONE);
        basicTableView.setVisibility(View.VISIBLE);
        // The label column width is the measured width of the quo_five_words_width string at text
        // size 14. It is passed to createSideForm.
        int width = UiUtils.measureTextWidth(activity, getString(R.string.quo_five_words_width), 14);
        // The table is cleared before it is rebuilt, so a repeated response does not stack
        // duplicate sections.
        basicTableView.clearAll();
        View report = basicTableView.createSideForm(activity, 2, getString(R.string.quo_corp_data), "", vo.getCorp(), width);
        // createSideForm can return null; in that case the company section gets no click handler
        // and no divider.
        if (report != null) {
            report.setFocusable(true);
            report.setFocusableInTouchMode(true);
            report.setOnClickListener(this::onReportClick);

            basicTableView.addDivider();
        }

        View dividend = basicTableView.createDividendForm(vo.getDividendList());
        if (dividend != null) {
            dividend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        // Dividers separate the dividend, repurchase and shareholding change sections.
        basicTableView.addDivider();
        basicTableView.addRebuyForm(activity,
                vo.getShareRepurchaseList(), vo.getShareRepurchaseH5Url());
        basicTableView.addDivider();
        basicTableView.addChangeForm(activity,
                vo.getShareholdingChangeList(), vo.getShareholdingChangeH5Url());
    }

    private void onReportClick(View view) {
        // The company report page URL is the port-9003 base path with the asset id appended after
        // the trailing slash.
        WebViewHelper.openWebView(UrlBuilder.buildPort9003Url("/webstatic/f10/#/report/") + stockVo.getAssetId());
    }

    private void onNewsItemClick(BaseQuickAdapter adapter, View view, int position) {
        StkNewsVO vo = newsAdapter.getItem(position);
        // The news detail URL carries the clicked item's news id as "newid", plus "share=1".
        WebViewHelper.openWebView(UrlBuilder.buildPort9003Url("/webstatic/Infomation/newsdetail.html") +
                "?newid=" + vo.getNewsId() + "&share=1");
    }

    private void onNoticeItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The notice is stored first, because the permission flow may finish later and openNotice
        // reads selectedNotice at that point.
        selectedNotice = noticesAdapter.getItem(position);
        checkStoragePermission();
    }

    public final void checkStoragePermission() {
        // If either storage permission is missing, an explanatory dialog is shown first.
        // Confirming starts the generated request, and cancelling leaves the notice unopened.
        if (!permissions.dispatcher.PermissionUtils.hasSelfPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionDialog dialog = new PermissionDialog(getContext(), getString(R.string.pub_permission_need_storage_tips));
            dialog.setListener(new PermissionDialog.ClickListener() {
                @Override
                public void onConfirmClick() {
                    HkInformationFragmentPermissionsDispatcher.openNoticeWithPermissionCheck(HkInformationFragment.this);
                }

                @Override
                public void onCancelClick() {

                }
            });
            dialog.show();
        } else {
            // Both permissions are already held, so the notice opens without any prompt.
            openNotice();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the generated dispatcher. It then calls openNotice,
        // onStoragePermissionDenied or onStorageNeverAskAgain.
        HkInformationFragmentPermissionsDispatcher.onRequestPermissionsResult(HkInformationFragment.this, requestCode, grantResults);
    }

    /**
     * A denial and a permanent denial show the same toast.
     */
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onStoragePermissionDenied() {
        ToastHelper.showToastText(activity, getString(R.string.pub_permission_storage_permission_denied));
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onStorageNeverAskAgain() {
        ToastHelper.showToastText(activity, getString(R.string.pub_permission_storage_permission_denied));
    }

    @Override
    public void refreshCoreIndexData() {
        // Maps the selected report index 0 to 4 onto the period argument "", "7", "8", "1" and
        // "3"; for example, index 2 sends "8". Any other index sends no request, so the section
        // keeps its previous data. The profit, asset and cash flow refreshes below use the same
        // mapping.
        switch (coreIndexReportIndex) {
            case 0:
                dataLoader.requestCoreIndex(stockVo.getStkCode(), "", coreIndexType, true);
                break;
            case 1:
                dataLoader.requestCoreIndex(stockVo.getStkCode(), "7", coreIndexType, true);
                break;
            case 2:
                dataLoader.requestCoreIndex(stockVo.getStkCode(), "8", coreIndexType, true);
                break;
            case 3:
                dataLoader.requestCoreIndex(stockVo.getStkCode(), "1", coreIndexType, true);
                break;
            case 4:
                dataLoader.requestCoreIndex(stockVo.getStkCode(), "3", coreIndexType, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshProfitData() {
        // Same index-to-period mapping as refreshCoreIndexData, keyed by profitReportIndex;
        // showProfit receives the result.
        switch (profitReportIndex) {
            case 0:
                dataLoader.requestIncomeBarGraph(stockVo.getStkCode(), "", true);
                break;
            case 1:
                dataLoader.requestIncomeBarGraph(stockVo.getStkCode(), "7", true);
                break;
            case 2:
                dataLoader.requestIncomeBarGraph(stockVo.getStkCode(), "8", true);
                break;
            case 3:
                dataLoader.requestIncomeBarGraph(stockVo.getStkCode(), "1", true);
                break;
            case 4:
                dataLoader.requestIncomeBarGraph(stockVo.getStkCode(), "3", true);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshAssetData() {
        // Same mapping keyed by assetReportIndex; showAssetsDebt receives the result.
        switch (assetReportIndex) {
            case 0:
                dataLoader.requestBalanceBarGraph(stockVo.getStkCode(), "", true);
                break;
            case 1:
                dataLoader.requestBalanceBarGraph(stockVo.getStkCode(), "7", true);
                break;
            case 2:
                dataLoader.requestBalanceBarGraph(stockVo.getStkCode(), "8", true);
                break;
            case 3:
                dataLoader.requestBalanceBarGraph(stockVo.getStkCode(), "1", true);
                break;
            case 4:
                dataLoader.requestBalanceBarGraph(stockVo.getStkCode(), "3", true);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshCashFlowData() {
        // Same mapping keyed by cashFlowReportIndex. cashFlowType is passed along, and
        // showCashFlow uses it to relabel the selector when the result is empty.
        switch (cashFlowReportIndex) {
            case 0:
                dataLoader.requestCashflowBarGraph(stockVo.getStkCode(), "", cashFlowType, true);
                break;
            case 1:
                dataLoader.requestCashflowBarGraph(stockVo.getStkCode(), "7", cashFlowType, true);
                break;
            case 2:
                dataLoader.requestCashflowBarGraph(stockVo.getStkCode(), "8", cashFlowType, true);
                break;
            case 3:
                dataLoader.requestCashflowBarGraph(stockVo.getStkCode(), "1", cashFlowType, true);
                break;
            case 4:
                dataLoader.requestCashflowBarGraph(stockVo.getStkCode(), "3", cashFlowType, true);
                break;
            default:
                break;
        }
    }

}
