/*
 * Shows a paged, sortable list of stock rows for one market. initView wires pull-to-refresh,
 * load-more, a retry view and a sort header; initData reads the market type from the intent and
 * asks an AhStockLoader for the first page. Every request goes through fetchAhTopChange with the
 * market type, a cursor and the sort order, and every full reload uses an empty cursor. The
 * isRefresh flag, set before each request, tells showAhStocks and showError whether the result
 * replaces the list or is appended to it.
 */
package com.valbetor.quolib.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.UiUtils;
import app.quote.callback.AhStockCallback;
import app.quote.market.AhStockLoader;
import app.quote.format.StockNavigator;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.RefreshAndLoadView;
import com.valbetor.common.widget.SortView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.AHStkAdapter;
import com.valbetor.quolib.vo.AHStockVo;

import java.util.List;

public class AHListActivity extends BaseTitleActivity implements AhStockCallback, SwipeRefreshLayout.OnRefreshListener, RefreshAndLoadView.OnLoadListener {

    public ListView listView;
    public View loadMoreView;
    public EmptyTipsView emptyView;

    public LinearLayout titleView;
    public TextView label1, label2, label3;
    public View headerLine;

    public AHStkAdapter adapter;
    public RefreshAndLoadView refreshLayout = null;
    /**
     * Used only until initData overwrites it from the intent.
     */
    public String marketType = "SH";
    public String sortOrder = "D";
    public boolean isRefresh = true; //刷新或加载更多
    public SortView sortView;
    public AhStockLoader presenter;

    /**
     * Kept in step with sortOrder: 4 goes with descending D and 3 with ascending A, and the value
     * is also passed to sortView.setSortType.
     */
    public int sortMode = 4;

    /**
     * The two extras are read back in initView (key_title) and initData (key_type).
     */
    public static void start(Activity context, String title, String type) {
        Intent intent = new Intent(context, AHListActivity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_type", type);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.quo_activity_ah_list;
    }

    @Override
    public void initView() {
        String title = getIntent() == null ? "" : getIntent().getStringExtra("key_title");
        titleBar.setTitleTxt(title);

        //下拉刷新
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.com_main_b_color));
        refreshLayout.setOnRefreshListener(this);

        //上拉加载
        refreshLayout.setIsEnableLoading(true);
        refreshLayout.setOnLoadListener(this);

        emptyView = findViewById(R.id.empty_view);
        // Retry after a failed reload: hides the empty view and requests the first page again with
        // the current sort order.
        emptyView.setOnClickListener(v->{
            emptyView.setVisibility(View.GONE);
            isRefresh = true;
            refreshLayout.setIsEnableLoading(true);
            presenter.fetchAhTopChange(this, marketType, "", sortOrder);
        });
        emptyView.applyTheme(themeManager);

        //列表
        listView = findViewById(R.id.stock_more_info_list_view);
        adapter = new AHStkAdapter(this);
        adapter.setOnAHItemClickListener(itemClickListener);
        listView.setAdapter(adapter);

        loadMoreView = findViewById(R.id.root_stock_load_more_info);

        titleView = findViewById(R.id.title_view);
        headerLine = findViewById(R.id.list_header_line);

        sortView = findViewById(R.id.yi_jia);
        sortView.setSortName(getString(R.string.quo_yj_label));
        sortView.setSortIcon(themeManager.getResourceId(this, com.valbetor.common.R.attr.com_ic_sort_down, UiUtils.getThemeStyle(themeManager)));
        sortView.setOnClickListener(this::onSortClick);

        label1 = findViewById(R.id.tvLabel1);
        label2 = findViewById(R.id.tvLabel2);
        label3 = findViewById(R.id.tvLabel3);
    }

    @Override
    public void initData() {
        // If the intent lacks key_type, getStringExtra returns null, and that null replaces the SH
        // default.
        marketType = getIntent() == null ? EMarketType.SH.toString() : getIntent().getStringExtra("key_type");

        presenter = new AhStockLoader(this);

        isRefresh = true;
        refreshLayout.setIsEnableLoading(true);
        // Uses refreshLayout, so initView must already have run.
        presenter.fetchAhTopChange(this, marketType, "", sortOrder);
    }

    private void onSortClick(View view) {
        toggleSort();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        refreshLayout.setIsEnableLoading(true);
        presenter.fetchAhTopChange(this, marketType, "", sortOrder);
    }

    @Override
    public void onLoad() {
        isRefresh = false;
        // The last row's getAssetId_h becomes the cursor for the next request; if no row comes
        // back here, no request is sent.
        AHStockVo vo = adapter.getItem(adapter.getCount() - 1);
        if (vo == null) return;
        presenter.fetchAhTopChange(this, marketType, vo.getAssetId_h(), sortOrder);
    }

    public final void toggleSort() {
        // Trace: from 4 (descending) the next state is A and 3; from 3 it is D and 4; any other
        // value gives D and 3. Each toggle reloads from the first page.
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
        sortView.setSortType(sortMode);

        isRefresh = true;
        refreshLayout.setIsEnableLoading(true);
        presenter.fetchAhTopChange(this, marketType, "", sortOrder);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        loadMoreView.setBackgroundColor(bgColor);

        titleView.setBackgroundColor(foregroundColor);
        headerLine.setBackgroundColor(lineColor);
        label1.setTextColor(subColor);
        label2.setTextColor(subColor);
        label3.setTextColor(subColor);

        sortView.refresh();
    }

    @Override
    public void showAhStocks(List<AHStockVo> stocks) {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);

        // A reload hides the empty view and replaces the data; a load-more result is appended
        // after the rows already shown.
        if (isRefresh) {
            emptyView.setVisibility(View.GONE);
            adapter.setData(stocks);
        } else {
            adapter.addData(stocks);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(int code, String msg) {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);

        // A failed load-more leaves the current rows in place and shows no empty view; only a
        // failed reload shows the retry view.
        if (!isRefresh) return;

        emptyView.setVisibility(View.VISIBLE);

        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    /**
     * Forwards a tapped row to StockNavigator; openStock takes id, type, then name, while the
     * listener delivers id, name, type.
     */
    public AHStkAdapter.OnAHItemClickListener itemClickListener = (stockId, stockName, stockType) -> {
        StockNavigator.INSTANCE.openStock(stockId, stockType, stockName);
    };
}
