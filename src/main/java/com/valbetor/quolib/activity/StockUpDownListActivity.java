/*
 * Shows one ranked stock list chosen by a type number from the intent, loaded page by page through
 * MarketRankingFetcher and answered through HotStockListCallback. Pull-to-refresh, the sort header
 * and the first load restart from page 1 with an empty anchor. Load-more sends the last row's
 * asset id with the current page. loadFromStart tells the callbacks whether to replace or append
 * rows, and whether an empty answer shows the empty view or a "no more" toast. Tapping a row opens
 * that stock through StockNavigator.
 */
package com.valbetor.quolib.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.SortView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.StockUpDownAdapter;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;

import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.quote.callback.HotStockListCallback;
import app.quote.market.MarketRankingFetcher;
import app.quote.format.StockNavigator;

import java.util.List;

public class StockUpDownListActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, HotStockListCallback, OnRefreshLoadMoreListener {
    public StockUpDownAdapter adapter;
    public JFRefreshLayout refreshLayout;
    public EmptyTipsView emptyTipsView;
    public ListView listView;
    public SortView sortView;

    public MarketRankingFetcher presenter;
    /**
     * List type from the intent extra "KEY_TITLE"; updateTitle maps 1 to 17 to titles, it is
     * passed to every fetch, and the adapter is built with it.
     */
    public int titleType = 1;
    /**
     * "D" or "A", passed to every fetch; kept in step with sortMode by sortOrder().
     */
    public String sortOrder = "D";
    public TextView titleLabel1, titleLabel3;
    public View rootView;
    public View llTitle;
    public boolean loadFromStart = true;
    /**
     * Page number sent with each fetch; reset to 1 on refresh and sort, and advanced in
     * showHotStockList.
     */
    public int page = 1;
    /**
     * 4 goes with "D" and 3 with "A"; the same value is given to sortView to draw its icon.
     */
    public int sortMode = 4;
    public boolean refreshEnabled = true;
    public View updownLine;


    // region: UI event
    private void onSortClick(View v) {
        sortOrder();
    }


    // endregion

    public static void start(Activity activity, int titleType) {
        Intent intent = new Intent(activity, StockUpDownListActivity.class);
        intent.putExtra("KEY_TITLE", titleType);
        activity.startActivity(intent);
    }

    /**
     * Same as start, but also puts a KEY_LOAD boolean into the intent.
     */
    public static void startWithLoad(Activity activity, int titleType, boolean isLoad) {
        Intent intent = new Intent(activity, StockUpDownListActivity.class);
        intent.putExtra("KEY_TITLE", titleType);
        intent.putExtra("KEY_LOAD", isLoad);
        activity.startActivity(intent);
    }

    //pulldown
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFromStart = true;
        updateRefreshState();
        page = 1;
        presenter.fetch(titleType, "", sortOrder, page);

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.quo_activity_stock_up_down_list;
    }


    @Override
    public void onTitleTextClick() {
        ARouter.getInstance().build("/quo/detailSearch")
                .navigation();
    }

    /**
     * Toggles the order: mode 4 ("D") becomes 3 ("A"), and 3 becomes 4 ("D"). Any other mode
     * becomes "D" with mode 3. The list is then reloaded from page 1.
     */
    public final void sortOrder() {
        switch (sortMode) {
            case 4:
                sortOrder = "A";
                sortMode = 3;
                break;
            case 3:
                sortOrder = "D";
                sortMode = 4;
                break;
            default:
                sortOrder = "D";
                sortMode = 3;
        }
        sortView.setSortType(sortMode);

        page = 1;
        loadFromStart = true;
        updateRefreshState();
        presenter.fetch(titleType, "", sortOrder, page);
    }


    /**
     * Passes refreshEnabled to refreshLayout.g before each first-page fetch; showHotStockList may
     * pass false when a load-more returns nothing.
     */
    public final void updateRefreshState() {
        if (refreshEnabled) {
            refreshLayout.g(true);
        } else {
            refreshLayout.g(false);
        }
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadFromStart = false;
        JFBaseStkVo lastModel = (JFHotStkVo) adapter.getItem(adapter.getCount() - 1);
        if (lastModel == null) return;

        presenter.fetch(titleType, lastModel.getAssetId(), sortOrder, page);
    }


    /**
     * UI Updates
     */
    public final void updateTitle() {
        // Types outside 1 to 17 leave the title unchanged.
        switch (titleType) {
            case 1:
                titleBar.setTitleTxt(R.string.quo_stk_up_list_title);
                break;
            case 2:
                titleBar.setTitleTxt(R.string.quo_stk_down_list_title);
                break;
            case 3:
                titleBar.setTitleTxt(R.string.quo_stk_hk_sh_list_title);
                break;
            case 4:
                titleBar.setTitleTxt(R.string.quo_stk_hk_sz_list_title);
                break;
            case 5:
                titleBar.setTitleTxt(R.string.quo_stk_sh_hk_list_title);
                break;
            case 6:
                titleBar.setTitleTxt(R.string.quo_stk_sz_hk_list_title);
                break;
            case 7:
                titleBar.setTitleTxt(R.string.quo_stk_hk_main_list_title);
                break;
            case 8:
                titleBar.setTitleTxt(R.string.quo_stk_hk_gem_list_title);
                break;
            case 9:
                titleBar.setTitleTxt(R.string.quo_high_risk_title);
                break;
            case 10:
                titleBar.setTitleTxt(R.string.quo_lh_stk_title);
                break;
            case 11:
                titleBar.setTitleTxt(R.string.quo_etf_stk_title);
                break;
            case 12:
                titleBar.setTitleTxt(R.string.quo_turbo_stk_title);
                break;
            case 13:
                titleBar.setTitleTxt(R.string.quo_bull_bear_stk_title);
                break;
            case 14:
                titleBar.setTitleTxt(R.string.mk_us_all);
                break;
            case 15:
                titleBar.setTitleTxt(R.string.mk_us_cn);
                break;
            case 16:
                titleBar.setTitleTxt(R.string.mk_us_tech);
                break;
            case 17:
                titleBar.setTitleTxt(R.string.mk_us_hot);
                break;
            default:
        }
    }

    // region: HotStockListCallback
    @Override
    public void showError(int resCode, String msg) {
        // Both refresh indicators are stopped. A failed load-more keeps the current rows; only a
        // failed first-page load shows the empty view.
        refreshLayout.d();
        refreshLayout.b();
        if (!loadFromStart) return;
        emptyTipsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHotStockList(List<JFHotStkVo> hotStkList) {
        refreshLayout.d();
        refreshLayout.b();
        // An empty answer on load-more passes false to g and shows the "no more" toast. On a
        // first-page load it shows the empty view instead, and the existing rows are left as they
        // are.
        if (hotStkList == null || hotStkList.size() < 1) {
            if (!loadFromStart) {
                refreshLayout.g(false);
                ToastHelper.showToast(this,R.string.quo_no_more_label);
            } else {
                emptyTipsView.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Any non-empty answer hides the empty view before the rows are replaced (first page) or
        // appended (load-more).
        emptyTipsView.setVisibility(View.GONE);

        if (loadFromStart) {
            adapter.setData(hotStkList);
        } else {
            adapter.add(hotStkList);
        }

        // Adds the new rows divided by 20. For example, page 1 with 20 rows gives 2, and another
        // 20 rows makes it 3.
        page = page + hotStkList.size() / 20;

        // Because of the integer division above, a short batch such as 15 rows leaves page
        // unchanged. The adapter is redrawn once whether the rows were replaced or appended.
        adapter.notifyDataSetChanged();
    }


    // endregion

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null row does nothing; otherwise the stock opens by its asset id, type and name.
        JFHotStkVo stk = (JFHotStkVo) adapter.getItem(position);
        if (stk == null) {
            return;
        }
        StockNavigator.INSTANCE.openStock(stk.getAssetId(),stk.getStkType(),stk.getStkName());
    }


    @Override
    public void initData() {
        // The presenter gets this activity as both context and callback. The first fetch uses the
        // titleType that initView read.
        presenter = new MarketRankingFetcher(this, this);
        loadFromStart = true;
        updateRefreshState();
        presenter.fetch(titleType, "", sortOrder, page);
    }

    @Override
    public void initView() {
        // Falls back to type 1 when there is no intent or no extra.
        titleType = getIntent() != null ? getIntent().getIntExtra("KEY_TITLE", 1) : 1;
        updateTitle();
        titleBar.setRightBtnIcon(R.mipmap.ic_home_seach);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.W(this);
        updateRefreshState();
        emptyTipsView = findViewById(R.id.empty_view);
        // Tapping the empty view retries with the current page and order. It does not reset
        // loadFromStart.
        emptyTipsView.setOnClickListener(v -> {
            emptyTipsView.setVisibility(View.GONE);
            updateRefreshState();
            presenter.fetch(titleType, "", sortOrder, page);
        });
        emptyTipsView.applyTheme(themeManager);
        listView = findViewById(R.id.stock_more_info_list_view);
        adapter = new StockUpDownAdapter(this, titleType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        sortView = findViewById(R.id.title_label2);
        sortView.setSortName(getString(R.string.IPO_quote_change));
        sortView.setSortIcon(themeManager.getResourceId(this, com.valbetor.common.R.attr.com_ic_sort_down, UiUtils.getThemeResIdFor(themeManager)));
        sortView.setOnClickListener(this::onSortClick);
        titleLabel1 = findViewById(R.id.title_labell);
        titleLabel3 = findViewById(R.id.title_label3);

        rootView = findViewById(R.id.root_view);
        llTitle = findViewById(R.id.llTitle);
        updownLine = findViewById(R.id.stock_updown_line);


        // Draws the initial mode 4, which matches the initial "D" order.
        sortView.setSortType(sortMode);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }
}
