/*
 * Shows the user's watch-list of stocks in a list or a grid that the user can switch between, with
 * sorting and a market filter on the list. The OptionalStockPresenter holds the data, the market
 * groups and the sort comparator, and reports back through the IOptionalStockView callbacks. The
 * presenter is created only in onLazyLoad, so the lifecycle and load paths that check it for null
 * do nothing before then. showStockListWithMore replaces and regroups the data. showStockList only
 * patches quote fields into the grid's items and resorts the list. EventBus handlers show the
 * level-2 notice area and turn change highlighting off.
 */
package com.valbetor.android.valbetor.main.optional.fragment;

import android.content.Intent;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.common.message.event.QuoLiveEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.HeaderGridView;
import com.valbetor.android.valbetor.common.root.widget.JFSwipeRefreshLayout;
import com.valbetor.android.valbetor.common.root.widget.SortView;
import com.valbetor.android.valbetor.common.root.widget.dialog.PopupDialog;
import com.valbetor.android.valbetor.common.search.ui.activity.OptionSearchActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.fragment.BaseFragmentLazy;
import com.valbetor.android.valbetor.main.optional.adpater.StockOptionalGridAdapter;
import com.valbetor.android.valbetor.main.optional.adpater.StockOptionalListAdapter;
import com.valbetor.android.valbetor.main.optional.business.OptionalUtils;
import com.valbetor.android.valbetor.main.optional.model.OptionalStockBean;
import com.valbetor.android.valbetor.main.optional.presenter.OptionalStockPresenter;
import com.valbetor.android.valbetor.main.optional.view.IOptionalStockView;
import com.valbetor.android.valbetor.main.root.business.QuotationBrokerUtils;
import com.valbetor.android.valbetor.main.user.vo.DelayQuotationVo;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

import org.json.JSONArray;

/**
 * Acts as the presenter's view and as the click handler for the add-stock button, the
 * market-filter header and both view-switch buttons.
 */
public class OptionalStockFragment extends BaseFragmentLazy implements View.OnClickListener, IOptionalStockView {

    private HeaderGridView gridView;
    private ListView listView;
    private JFSwipeRefreshLayout refreshLayout = null;

    private TextView l2Switch;
    private StockOptionalListAdapter listAdapter = null;
    private StockOptionalGridAdapter gridAdapter;

    private ImageButton addStockButton;

    private SortView priceSort;
    private SortView blockSort;
    private Button getL2Button;
    /**
     * The disclaimer view in the bottom of the list.
     */
    private View disclaimerView;

    private TextView marketNameText;
    private TextView bottomText;

    private View titleBar;
    private View addStockArea;
    private View resetL2Area;
    private View gridTitleBar;
    private View listLine;
    private ImageView closeView;
    private TextView addStockText;
    private OptionalStockPresenter presenter;

    /**
     * Indicate that whether this part of socket should be connected or not.
     */
    private boolean needSocketConnect = false;
    /**
     * Stays -1 unless the arguments carry "user_id"; requestStockList passes it to the presenter.
     */
    private long userId = -1;
    /**
     * Index of the chosen market group: 0 all, 1 the group behind the HK title, 2 US, 3 A-share.
     * refreshList reads it to pick the list's contents, and the popup uses it to mark the selected
     * option.
     */
    private int marketFilter = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.main_optional_stk;
    }

    @Override
    protected void initViews(View view) {
        isKeepEventBusInBackground = true;
        // Inflated without a parent so initTitleBar can add it as the list footer; bottomText is
        // looked up inside it.
        disclaimerView = LayoutInflater.from(baseActivity).inflate(R.layout.optional_disclaimer_layout, null);
        refreshLayout = (JFSwipeRefreshLayout) view.findViewById(R.id.optional_stock_refresh_view);
        listView= (ListView) UIUtil.findViewById(view, R.id.optional_stock_list_view);
        gridView = (HeaderGridView) UIUtil.findViewById(view, R.id.optional_stock_grid_view);
        // The list is the view shown at start, so the refresh layout tracks it until onClick
        // switches to the grid.
        refreshLayout.setViewGroup(listView);
        addStockArea = view.findViewById(R.id.add_stock_area);
        l2Switch = (TextView) view.findViewById(R.id.l2_switch);
        resetL2Area = view.findViewById(R.id.reset_l2_area);
        // Runs only after both l2Switch and resetL2Area are found; updateL2Area returns early if
        // either is null.
        updateL2Area();
        addStockText = (TextView) view.findViewById(R.id.add_stock_text);
        bottomText = (TextView) disclaimerView.findViewById(R.id.optional_bottom_text);
        addStockButton = (ImageButton) view.findViewById(R.id.add_stock);
        addStockButton.setOnClickListener(this);

        closeView = (ImageView) view.findViewById(R.id.close);

        closeView.setOnClickListener(v -> resetL2Area.setVisibility(View.GONE));

        getL2Button = (Button) view.findViewById(R.id.get_l2_btn);
        // Relies on onLazyLoad having created the presenter.
        getL2Button.setOnClickListener(v -> presenter.resetLevel2(baseActivity, application.getSessionId()));

        if (getArguments() != null) {
            userId = getArguments().getLong("user_id", -1);
        }
        // Must run before the listeners below, because it creates listAdapter, priceSort and
        // blockSort.
        initTitleBar();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestStockList(false);
            }
        });

        // Both headers share one sort state in the presenter. Tapping a header selects its field
        // (1 for price, 2 for the block column) and advances the state. It then clears the other
        // header's icon, shows the code for the new state, and resorts the list.
        priceSort.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.setSortField(1);
                presenter.advanceSortState();
                blockSort.resetIcon();
                int type = presenter.toSortCode(presenter.getSortState());
                priceSort.setSortStatus(type);
                listAdapter.sortStocks(presenter.getSortComparator());
            }
        });

        blockSort.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.setSortField(2);
                presenter.advanceSortState();
                priceSort.resetIcon();
                int type = presenter.toSortCode(presenter.getSortState());
                blockSort.setSortStatus(type);
                listAdapter.sortStocks(presenter.getSortComparator());
            }
        });

        // Tapping a row's block cell cycles the adapter's display mode and uses that mode as the
        // sort order. The header label follows the mode: 1 change percent, 2 change amount, 3
        // total market value. Any other mode leaves the label unchanged.
        listAdapter.setBlockClickListener(new StockOptionalListAdapter.OnBlockClickListener() {

            @Override
            public void onBlockClick(int position, TextView blockView) {

                listAdapter.nextMode();

                int mode = listAdapter.getMode();
                presenter.setSortOrder(mode);
                listAdapter.sortStocks(presenter.getSortComparator());
                switch (mode) {
                    case 1:
                        blockSort.setSortName("涨跌幅 ");
                        break;
                    case 2:
                        blockSort.setSortName("涨跌额 ");
                        break;
                    case 3:
                        blockSort.setSortName("总市值 ");
                        break;
                }
            }
        });

        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // Position 0 is the title-bar header, so item index is position - 1, and the footer is
            // excluded by the upper bound. With 3 stocks, positions 1 to 3 open items 0 to 2, and
            // position 4 (the disclaimer) does nothing.
            if(position> 0 && position - 1 < listAdapter.getCount()) {
                OptionalStockBean item = (OptionalStockBean) listAdapter.getItem(position - 1);
                StockDetailFragmentActivity.startWithAsset(baseActivity, item.getAssetId(), item.getStockName(), item.getStockType());
            }
        });

        gridView.setOnItemClickListener((parent, view1, position, id) -> {
            // Negative ids are ignored; any other id is used as the index into the grid adapter's
            // stocks.
            if (id >= 0) {
                OptionalStockBean stock = gridAdapter.getStock((int) id);
                StockDetailFragmentActivity.startWithAsset(baseActivity, stock.getAssetId(), stock.getStockName(), stock.getStockType());
            }
        });

        bottomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help-center disclaimer page in a web view titled "Disclaimer".
                JFNewWebViewActivity.start(baseActivity, APIConfig.buildNewsUrl("/webstatic/helpCenter1/help.html#detail-432.html"), true, false, true, "免责声明", true);

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Shows the locally stored stocks first. If the presenter is not created yet, this only
        // stops the refresh spinner. hasMore is false, so no market subscription happens here.
        showStockListWithMore(OptionalUtils.getAllOptionalStocks(), false);
    }

    /**
     * Shows the notice only when the stored message is non-empty and either the "is_reset_l2" flag
     * is false or the user's L2 switch is on. With the flag true and no quotation info, nothing
     * changes. With the flag false and a message present, the area is shown. This method never
     * hides the area.
     */
    private void updateL2Area() {
        if (resetL2Area == null || l2Switch == null) {
            return;
        }
        // Defaults to true when nothing is stored; the QuoLiveEvent handler stores false.
        boolean isResetL2 = PreferencesUtils.getBoolean4(baseActivity, "sp_data", "is_reset_l2", true);
        DelayQuotationVo data = application.getMyInfo().getEf07000001VO();

        if (isResetL2 && (data == null || !data.isL2OnOff())) {
            return;
        }
        // data can be null here only when the flag was false.
        String msg = data == null ? null : data.getL2Msg();

        if (TextUtils.isEmpty(msg)) {
            return;
        }
        l2Switch.setText(msg);
        resetL2Area.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(UserEvent userEvent) {
        switch (userEvent.eventType) {
            // Event type 259 re-evaluates the notice, for example after the user's quotation info
            // changes.
            case 259:
                updateL2Area();
                break;
        }
    }

    private void initTitleBar() {
        titleBar = LayoutInflater.from(baseActivity).inflate(R.layout.main_optional_stock_title_bar, null);
        // Disabled so the header row is not treated as a tappable stock; the item listener also
        // skips position 0.
        titleBar.setEnabled(false);

        listAdapter = new StockOptionalListAdapter(baseActivity);
        // Header and footer are added before setAdapter, which the item click offsets depend on.
        listView.addHeaderView(titleBar);
        listView.addFooterView(disclaimerView);
        listView.setAdapter(listAdapter);

        priceSort = (SortView) titleBar.findViewById(R.id.optional_stock_title_price);
        priceSort.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        priceSort.setSortName("最新价");

        blockSort = (SortView) titleBar.findViewById(R.id.optional_stock_title_block);
        blockSort.setSortName("涨跌幅");
        blockSort.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

        titleBar.findViewById(R.id.all_layout).setOnClickListener(this);
        titleBar.findViewById(R.id.switch_to_grid_view).setOnClickListener(this);

        marketNameText = (TextView) UIUtil.findViewById(titleBar, R.id.stock_market_name);
        listLine = titleBar.findViewById(R.id.optional_list_line2);

        // The grid has its own header, which holds only the switch back to the list.
        gridTitleBar = LayoutInflater.from(baseActivity).inflate(R.layout.main_optional_stock_grid_title_bar, null);
        gridTitleBar.findViewById(R.id.switch_to_list_view).setOnClickListener(this);

        gridAdapter = new StockOptionalGridAdapter(baseActivity);
        gridView.addHeaderView(gridTitleBar);
        gridView.setAdapter(gridAdapter);
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        // Calls onFragmentVisible, whose body unregisters the socket listeners and unsubscribes
        // the current assets, so quotes stop while the user cannot see the fragment.
        onFragmentVisible();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Calls onFragmentInvisible, whose body registers the socket listeners and reloads the
        // stocks.
        onFragmentInvisible();
    }

    public void onEventMainThread(QuoLiveEvent event) {
        switch (event.eventSubType) {
            // Subtype 99 stores false for "is_reset_l2", so later updateL2Area calls show the
            // notice whatever the L2 switch says. It also shows the area and unsubscribes the
            // current assets.
            case 99:
                PreferencesUtils.putBoolean2(baseActivity, "sp_data", "is_reset_l2", false);
                resetL2Area.setVisibility(View.VISIBLE);
                if (listAdapter != null && presenter != null) {
                    QuotationBrokerUtils.unsubscribeMarket(baseActivity, presenter.getAssetIdArray(), String.valueOf(10));
                }

                break;
        }
    }


    public void onEventMainThread(EmptyEvent event) {
        switch (event.value) {
            // Value 3 stops highlighting price changes and redraws both adapters with the current
            // data.
            case 3:
                listAdapter.setHighlightChanges(false);
                listAdapter.notifyDataSetChanged();
                gridAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_stock:
                Intent siIntent = new Intent(baseActivity, OptionSearchActivity.class);

                startActivity(siIntent);
                break;

            // The refresh layout is pointed at whichever view becomes visible, so pull-to-refresh
            // follows the shown view.
            case R.id.switch_to_list_view:
                refreshLayout.setViewGroup(listView);
                listView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                break;

            case R.id.switch_to_grid_view:
                gridView.setVisibility(View.VISIBLE);
                refreshLayout.setViewGroup(gridView);
                listView.setVisibility(View.GONE);
                break;

            case R.id.all_layout:
                showMarketFilter(v);
                break;
        }
    }

    /**
     * Each title carries the size of its group. Choosing an option stores its index, replaces the
     * list contents with that group, resorts with the current comparator and renames the header.
     * The grid keeps showing all stocks.
     */
    private void showMarketFilter(View anchor) {
        String allTitle = getString(R.string.option_all, String.valueOf(presenter.getDisplayStocks().size()));
        String hkTitle = getString(R.string.option_hk, String.valueOf(presenter.getOtherMarketStocks().size()));
        String usTitle = getString(R.string.option_us, String.valueOf(presenter.getUsStocks().size()));
        String aTitle = getString(R.string.option_sh, String.valueOf(presenter.getAShareStocks().size()));
        new PopupDialog.Builder(baseActivity)
                .setAnchor(anchor)
                .setSelectedIndex(marketFilter)
                .addOptionWithWidth(allTitle, -1, UIUtil.dpToPx(80), v -> {

                    marketFilter = 0;
                    listAdapter.setStocks(presenter.getDisplayStocks());
                    listAdapter.sortStocks(presenter.getSortComparator());
                    marketNameText.setText(R.string.option_all_title);
                })
                .addOptionWithWidth(hkTitle, -1, UIUtil.dpToPx(80), v -> {

                    marketFilter = 1;
                    listAdapter.setStocks(presenter.getOtherMarketStocks());
                    listAdapter.sortStocks(presenter.getSortComparator());
                    marketNameText.setText(R.string.option_hk_title);
                })
                .addOptionWithWidth(usTitle, -1, UIUtil.dpToPx(80), v -> {

                    marketFilter = 2;
                    listAdapter.setStocks(presenter.getUsStocks());
                    listAdapter.sortStocks(presenter.getSortComparator());
                    marketNameText.setText(R.string.option_us_title);
                })
                .addOptionWithWidth(aTitle, -1, UIUtil.dpToPx(80), v -> {

                    marketFilter = 3;
                    listAdapter.setStocks(presenter.getAShareStocks());
                    listAdapter.sortStocks(presenter.getSortComparator());
                    marketNameText.setText(R.string.option_sh_title);
                })
                .setAlignment(1)
                .showAtLocation();
    }

    @Override
    protected void onLazyLoad() {
        presenter = new OptionalStockPresenter(this);
        // With the top-12 limit on, showStockListWithMore skips its subscription branch, which
        // runs only when the limit is off.
        presenter.setLimitToTop12(true);
        // Calls onFragmentInvisible, whose body registers the socket listeners and starts the
        // first load.
        onFragmentInvisible();
    }

    private void requestStockList(boolean refresh) {
        // Each call asks the presenter to load the stocks for userId.
        presenter.loadOptionalStocks(baseActivity, userId);
    }

    @Override
    public void onFragmentInvisible() {

        if (presenter != null) {
            // register socket listener
            presenter.registerSocketListeners(baseActivity);

            // Arms a single market subscription for the next full list that reports more data;
            // showStockListWithMore clears the flag once it subscribes.
            needSocketConnect = true;

            requestStockList(false);
        }
    }

    @Override
    public void onFragmentVisible() {

        if (presenter != null) {
            // unregister socket listener
            presenter.unregisterSocketListeners(baseActivity);
            // Unsubscribes the asset ids the presenter currently holds, so it must run before the
            // presenter's data changes.
            QuotationBrokerUtils.unsubscribeMarket(baseActivity, presenter.getAssetIdArray(), String.valueOf(10));
        }
    }

    @Override
    public void updateTheme() {
        listAdapter.refresh();
        gridAdapter.refresh();
        // One background colour is shared by both title bars, the disclaimer text and the grid, so
        // they match in each theme.
        int commonBgColor = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        titleBar.setBackgroundColor(commonBgColor);
        bottomText.setBackgroundColor(commonBgColor);
        gridTitleBar.setBackgroundColor(commonBgColor);
        gridView.setBackgroundColor(commonBgColor);
        int l2BgColor = themeManager.getThemeColor(baseActivity, ThemeItems.POP_BG_COLOR2);
        resetL2Area.setBackgroundColor(l2BgColor);
        int commonTextColor = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_COLOR);
        priceSort.setTextColor(commonTextColor);
        blockSort.setTextColor(commonTextColor);
        marketNameText.setTextColor(commonTextColor);
        int lineColor = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_LINE_COLOR);
        listLine.setBackgroundColor(lineColor);
        addStockButton.setImageResource(themeManager.getThemeResource(baseActivity, R.attr.benben_add_stock_icon));
    }

    @Override
    public void showLoading(boolean refresh) {
        this.baseActivity.showWaitDialog();
    }

    @Override
    public void hideLoading() {
        baseActivity.dismissWaitDialog();
    }

    @Override
    public void showStatus(int status, String json) {
        // Status 0 hides the list and shows the add-stock prompt. Any other status shows a short
        // tip if the list already has rows, or the full error state if it is empty. For example,
        // status 5 with 3 rows gives a tip, and with 0 rows gives the error state.
        if (isAdded()) {
            refreshLayout.setRefreshing(false);
            if (status == 0) {
                addStockArea.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else if (listAdapter.getCount() > 0) {
                JFUtils.showErrorTip(baseActivity, status, json);
            } else {
                JFUtils.showErrorState(baseActivity, status, json);
            }
        }
    }

    /**
     * Notify list adapter and grid adapter to update the current view objects.
     */
    private void refreshList() {
        // The list shows the group for marketFilter, and any unknown index falls back to all
        // stocks. The grid below always gets every displayed stock.
        switch (marketFilter) {
            case 0:
                listAdapter.setStocks(presenter.getDisplayStocks());
                break;
            case 1:
                listAdapter.setStocks(presenter.getOtherMarketStocks());
                break;
            case 2:
                listAdapter.setStocks(presenter.getUsStocks());
                break;
            case 3:
                listAdapter.setStocks(presenter.getAShareStocks());
                break;
            default:
                listAdapter.setStocks(presenter.getDisplayStocks());
                break;
        }
        listAdapter.sortStocks(presenter.getSortComparator());
        gridAdapter.setStocks(presenter.getDisplayStocks());

        // Undoes the empty state set by showStatus with status 0.
        if (addStockArea.getVisibility() != View.GONE) {
            addStockArea.setVisibility(View.GONE);
        }
        if (refreshLayout.getVisibility() != View.VISIBLE) {//show refresh
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showStockListWithMore(List<OptionalStockBean> stockInfoList, boolean hasMore) {
        if (isAdded()) {
            refreshLayout.setRefreshing(false);

            if (presenter != null) {
                // Merges the new list with the grid's current stocks, then regroups the display
                // stocks. The group getters used in refreshList therefore return the new data.
                presenter.mergeStockNames(stockInfoList, gridAdapter.getStocks());

                // A full reload is drawn without change highlighting; only quote patches in
                // showStockList turn it on.
                listAdapter.setHighlightChanges(false);
                presenter.groupByMarket(presenter.getDisplayStocks());

                refreshList();
                if (presenter != null && !presenter.isLimitToTop12()) {
                    // Subscribes at most once per registration: needSocketConnect is set in
                    // onFragmentInvisible and cleared here after the subscription and socket
                    // check.
                    if (needSocketConnect && hasMore) {
                        // subscribe market
                        QuotationBrokerUtils.subscribeMarket(baseActivity, presenter.getAssetIdArray(), String.valueOf(10));
                        JFApplication.getApplication().checkSocketConnetion();
                        needSocketConnect = false;
                    }
                }
            }

        }
    }

    @Override
    public void showStockList(List<OptionalStockBean> stockInfoList) {
        if (isAdded()) {
            // Matches by equals and copies only status, market value, price, change and change
            // percent into each matching grid item. One incoming quote against 10 grid items makes
            // 10 comparisons.
            for (OptionalStockBean stockInfo : stockInfoList) {

                for (OptionalStockBean gridItem : gridAdapter.getStocks()) {
                    if (gridItem.equals(stockInfo)) {
                        gridItem.setStockStatus(stockInfo.getStockStatus());
                        gridItem.setMarketValue(stockInfo.getMarketValue());
                        gridItem.setPrice(stockInfo.getPrice());
                        gridItem.setChange(stockInfo.getChange());
                        gridItem.setChangePercent(stockInfo.getChangePercent());
                    }
                }
            }
            // Patched quotes are drawn with highlighting, and the list is resorted because
            // price-based order may change.
            listAdapter.setHighlightChanges(true);
            listAdapter.sortStocks(presenter.getSortComparator());
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showStockError(int status, String error) {
        CommonUtils.showToast(baseActivity, error);
        // Any stock error hides the level-2 notice.
        resetL2Area.setVisibility(View.GONE);

        if (gridAdapter != null) {
            JFUserInfoVo myInfo = JFApplication.getApplication().getMyInfo();
            DelayQuotationVo delayVo = myInfo.getEf07000001VO();
            boolean hkL2 = delayVo != null && delayVo.getHkLive(); // 用户港股L2是否开通
            boolean usltm = delayVo != null && delayVo.getUsLive();

            if (hkL2 || usltm) {
                JSONArray array = new JSONArray();
                for (OptionalStockBean item : gridAdapter.getStocks()) {
                    array.put(item.getAssetId());
                }
            }
        }
    }

    @Override
    public void showStockOperationError(int status, String error) {
        CommonUtils.showToast(baseActivity, error);
        // Of the operation errors, only status 889 hides the level-2 notice.
        if (status == 889) {
            resetL2Area.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String message) {
        // Builds the footer line reading "Market data service provided by <message> ·
        // Disclaimer>", where message is the provider's name.
        bottomText.setText("行情资讯服务由" + message + "提供▪免责声明>");
    }
}
