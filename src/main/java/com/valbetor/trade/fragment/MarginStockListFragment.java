/*
 * Shows a paged, sortable list of margin stocks with a stock-search filter above it, and opens a
 * stock's detail page when a row is tapped. initView wires the list, the search overlay and the
 * refresh callbacks, and every reload goes through loadData, which asks MarginStockQuery for the
 * list. Results come back through showMarginList, or through showAccount on failure. The
 * fragment's state fields (selected asset, sort field, sort order, page index, page size) are what
 * the MarginView getters return, so each user action sets them first and then calls loadData.
 * Search text goes to StockSearchPresenter, whose results arrive in showStocksB and fill the
 * overlay list.
 */
package com.valbetor.trade.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braritor.litecommonlib.room.entity.StockCombineSearch;
import com.braritor.litecommonlib.room.entity.StockInfo;
import com.braritor.litecommonlib.room.entity.StockInfoKt;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.StkTextView;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.adapter.AdapterBSSearch;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.trade.adapter.AdapterMarginList;
import com.valbetor.trade.vo.MarginListVo;

import app.quote.format.StockNavigator;
import app.quote.market.StockSearchPresenter;
import app.quote.callback.StockPageCallback;
import app.quote.support.MarketSubscribeApi;
import app.trade.order.MarginStockQuery;
import app.trade.view.MarginView;
import app.ui.AppUtils;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.user.UserSession;
import app.data.query.StockSearchHelper;
import app.optional.api.StockQuoteFetcher;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MarginStockListFragment extends BaseFragment implements MarginView, StockPageCallback {

    /**
     * These views are filled by MarginStockListFragment_ViewBinding when ButterKnife.bind runs in
     * initView, so none of them may be used before then.
     */
    @BindView(R2.id.stk_name_title)
    public TextView stkNameTitle;
    @BindView(R2.id.margin_ratio_title)
    public StkTextView marginRatioTitle;
    @BindView(R2.id.margin_price_title)
    public StkTextView marginPriceTitle;
    @BindView(R2.id.margin_changepct_title)
    public StkTextView marginChangepctTitle;
    @BindView(R2.id.rec_list)
    public RecyclerView recList;
    @BindView(R2.id.empty)
    public EmptyTipsView empty;
    @BindView(R2.id.margin_stk_title_layout)
    public LinearLayout titleLayout;
    @BindView(R2.id.view_switcher)
    public ViewSwitcher viewSwitcher;
    @BindView(R2.id.refresh_layout)
    public JFRefreshLayout refreshLayout;
    @BindView(R2.id.search_ic)
    public ImageView searchIc;
    @BindView(R2.id.stock_code)
    public TextView stockCode;
    @BindView(R2.id.tra_search)
    public LinearLayout traSearch;
    @BindView(R2.id.stock_search_layout)
    public LinearLayout stockSearchLayout;
    @BindView(R2.id.etInput)
    public EditText etInput;
    @BindView(R2.id.iv_delete)
    public ImageView ivDelete;
    @BindView(R2.id.tra_search_input)
    public LinearLayout traSearchInput;
    @BindView(R2.id.rec_search_list)
    public RecyclerView recSearchList;
    @BindView(R2.id.stock_search_layout_input)
    public LinearLayout stockSearchLayoutInput;

    public AdapterMarginList adapter;
    public AdapterBSSearch searchAdapter;

    /**
     * marginPresenter is created on the first loadData and then reused. searchPresenter gets a new
     * instance on every loadData and stays null until the first one, which is why the text watcher
     * checks it.
     */
    public MarginStockQuery marginPresenter;
    public StockSearchPresenter searchPresenter;

    /**
     * The defaults match the header state set in initView (ratio title at status 1), meaning
     * descending by margin ratio. Both become empty strings when a column is cycled back to
     * unsorted.
     */
    public String sortField = "marginRatio";
    public String sortOrder = "D";
    public String selectedAssetId;
    public String selectedStockName;


    /**
     * pageIndex is 1-based: on page 1 a result replaces the list, and on any higher page it is
     * appended.
     */
    public int pageIndex = 1;
    public int pageSize = 20;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_margin_stock;
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void initView(View view) {
        // Binding has to come first because every line below uses the bound views.
        ButterKnife.bind(this, view);
        adapter = new AdapterMarginList(activity, this);
        recList.setLayoutManager(new LinearLayoutManager(activity));
        recList.setAdapter(adapter);
        refreshLayout.V(this::onRefresh);
        refreshLayout.U(this::onLoadMore);
        adapter.setOnItemClickListener(this::onStockItemClick);

        // Status 1 marks the ratio column as the active descending sort, which agrees with the
        // sortField and sortOrder defaults.
        marginRatioTitle.setStatus(1);

        // The notice appears once per user code: after it is shown the flag is set, so later opens
        // for the same user skip it.
        if (AppUtils.canShowToast(activity, UserSession.getUserInfo(activity).getUserCode())) {
            new CommonDialog.Builder(activity)
                    .setMessage(R.string.tra_update_change_stock)
                    .setCancelableOnTouchOutside(true)
                    .setShowCancel(false)
                    .setConfirmText(R.string.quo_state_iknow)
                    .show();
            AppUtils.setCanShowToast(activity, UserSession.getUserInfo(activity).getUserCode());
        }

        /**
         * 搜索框内容改变时都需要调用该方法
         */
        etInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            // This runs on every edit, including the programmatic clear in clearSearch, so
            // emptying the field also searches for "" and hides the delete icon.
            @Override
            public void afterTextChanged(Editable editable) {
                if (searchPresenter != null) {
                    searchPresenter.searchStocks(activity, editable.toString(), 0);
                }
                ivDelete.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
            }
        });

        recSearchList.setLayoutManager(new LinearLayoutManager(activity));
        searchAdapter = new AdapterBSSearch(this);
        recSearchList.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(this::onSearchItemClick);

        traSearch.setOnClickListener(this::showSearchInput);

        ivDelete.setOnClickListener(this::clearSearch);

        viewSwitcher.setOnClickListener(this::onViewSwitcherClick);

        recList.setOnTouchListener(this::onRecListTouch);
    }

    @OnClick({R2.id.margin_ratio_title, R2.id.margin_price_title, R2.id.margin_changepct_title})
    public void onViewClicked(View view) {
        // Each header cycles through three states per tap: 2 (unsorted) goes to 1 with order "D",
        // 1 goes to 0 with order "A", and 0 goes back to 2 with field and order both emptied. For
        // example, the default ratio column at status 1 becomes ascending on the first tap and
        // unsorted on the second. Every sort change restarts at page 1.
        int viewId = view.getId();
        if (viewId == R.id.margin_ratio_title) {
            showProgressDialog();
            // This must run before the status checks below. It keeps the clicked title's status
            // intact so the cycle can read it.
            updateSortTitles(viewId);
            sortField = "marginRatio";
            if (marginRatioTitle.getStatus() == 2) {
                marginRatioTitle.setStatus(1);
                sortOrder = "D";
            } else if (marginRatioTitle.getStatus() == 1) {
                marginRatioTitle.setStatus(0);
                sortOrder = "A";
            } else if (marginRatioTitle.getStatus() == 0) {
                marginRatioTitle.setStatus(2);
                sortOrder = "";
                sortField = "";
            }
            pageIndex = 1;
            loadData();
        } else if (viewId == R.id.margin_price_title) {
            showProgressDialog();
            updateSortTitles(viewId);
            sortField = "price";
            if (marginPriceTitle.getStatus() == 2) {
                marginPriceTitle.setStatus(1);
                sortOrder = "D";
            } else if (marginPriceTitle.getStatus() == 1) {
                marginPriceTitle.setStatus(0);
                sortOrder = "A";
            } else if (marginPriceTitle.getStatus() == 0) {
                marginPriceTitle.setStatus(2);
                sortOrder = "";
                sortField = "";
            }
            pageIndex = 1;
            loadData();
        } else if (viewId == R.id.margin_changepct_title) {
            showProgressDialog();
            updateSortTitles(viewId);
            sortField = "changePct";
            if (marginChangepctTitle.getStatus() == 2) {
                marginChangepctTitle.setStatus(1);
                sortOrder = "D";
            } else if (marginChangepctTitle.getStatus() == 1) {
                marginChangepctTitle.setStatus(0);
                sortOrder = "A";
            } else if (marginChangepctTitle.getStatus() == 0) {
                marginChangepctTitle.setStatus(2);
                sortOrder = "";
                sortField = "";
            }
            pageIndex = 1;
            loadData();
        }
    }

    /**
     * The two titles that were not clicked are reset to 2 and the clicked one keeps its status.
     * Switching to a new column therefore always starts it from unsorted, so its first tap sorts
     * descending.
     */
    public final void updateSortTitles(int viewId) {
        marginRatioTitle.setStatus(viewId == marginRatioTitle.getId() ? marginRatioTitle.getStatus() : 2);
        marginPriceTitle.setStatus(viewId == marginPriceTitle.getId() ? marginPriceTitle.getStatus() : 2);
        marginChangepctTitle.setStatus(viewId == marginChangepctTitle.getId() ? marginChangepctTitle.getStatus() : 2);
    }

    public final void loadData() {
        if (marginPresenter == null) {
            marginPresenter = new MarginStockQuery(activity, this);
        }
        marginPresenter.loadMarginStocks();
        searchPresenter = new StockSearchPresenter(this);
    }

    /**
     * The MarginView getters return this fragment's filter and paging state: the selected asset id
     * here, sortField from getTradeAccount, sortOrder from getSecuCode and pageIndex from getType.
     */
    @Override
    public String getFundAccount() {
        return selectedAssetId;
    }

    @Override
    public String getTradeAccount() {
        return sortField;
    }

    @Override
    public String getSecuCode() {
        return sortOrder;
    }

    @Override
    public int getType() {
        return pageIndex;
    }

    @Override
    public void showMarginList(List<MarginListVo> list) {
        dismisProgressDialog();
        refreshLayout.d();
        refreshLayout.b();
        // Child 1 is the empty page that showAccount shows after a failure on the first page, and
        // a successful result switches back to the list.
        if (viewSwitcher.getDisplayedChild() == 1) {
            viewSwitcher.setDisplayedChild(0);
        }
        // getType returns pageIndex, so page 1 (refresh, new sort, new search or clear) replaces
        // the data and later pages append to it.
        if (getType() == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    /**
     * showStocks and showError do nothing here; search results arrive through showStocksB instead.
     */
    @Override
    public void showStocks(List<JFStockVo> list) {
    }

    @Override
    public void showStocksB(List<JFStockVo> list) {
        searchAdapter.setNewData(list);
    }

    @Override
    public void showError(int code, String msg) {

    }

    /**
     * 错误返回
     */
    @Override
    public void showAccount(String error) {
        dismisProgressDialog();
        refreshLayout.d();
        refreshLayout.b();
        ToastHelper.showToastText(activity, error);
        // If the first page fails, the empty page is shown. If a later page fails, the index is
        // stepped back so the next load-more asks for the same page again: a failed page 3 leaves
        // pageIndex at 2, and the next pull raises it to 3.
        if (getType() == 1) {
            //如果没获取到数据服务用空页显示
            viewSwitcher.setDisplayedChild(1);
        } else {
            pageIndex = pageIndex - 1;
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        loadData();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        List<MarginListVo> data = adapter.getData();
        // Load-more stops when the total number of loaded rows is below one page. With pageSize
        // 20, 15 rows request nothing more, while 20 or 40 rows advance pageIndex. A null data
        // list still loads the next page.
        if (data != null && pageSize > data.size()) {
            this.refreshLayout.b();
            return;
        }
        pageIndex++;
        loadData();
    }

    private void onStockItemClick(BaseQuickAdapter adapter, View view, int position) {
        final MarginListVo vo = this.adapter.getItem(position);
        // The row's code is looked up locally, and the first match is used only if its id equals
        // the code exactly. In that case the stock page opens with the match's stored type.
        StockCombineSearch search = StockSearchHelper.combineSearch(AppUtils.toSearchCode(vo.getStockCode()));

        StockInfo stockInfo = null;
        if (search.getMatchingStk().size() > 0) {
            stockInfo = search.getMatchingStk().get(0);
        }

        if (stockInfo != null && TextUtils.equals(stockInfo.getId(), vo.getStockCode())) {
            StockNavigator.INSTANCE.openStock(vo.getStockCode(), stockInfo.getT(), vo.getStockName());
        } else {
            // Otherwise the market is fetched from the quote service for the one listed field. The
            // first value of the first returned row is used, and 64 is used when that row or value
            // is missing. A failed fetch only shows the message as a toast.
            List<Integer> fields = new ArrayList<>();
            fields.add(36);
            StockQuoteFetcher.fetchQuotes(activity, MarketSubscribeApi.joinWithComma(fields), vo.getStockCode(), new StockQuoteFetcher.QuoteCallback() {
                @Override
                public void onSuccess(JSONArray rawQuotes) {
                    JSONArray firstQuote = rawQuotes.optJSONArray(0);
                    int market = firstQuote != null ? firstQuote.optInt(0, 64) : 64;
                    StockNavigator.INSTANCE.openStock(vo.getStockCode(), market, vo.getStockName());
                }

                @Override
                public void onError(int code, String msg) {
                    ToastHelper.showToastText(activity, msg);
                }
            });
        }
    }

    private void onSearchItemClick(BaseQuickAdapter adapter, View vo, int position) {
        hideSearchInput();
        JFStockVo stock = searchAdapter.getItem(position);
        // The picked asset id becomes the value getFundAccount returns. The name comes from the
        // first local lookup match, or stays empty when there is none; both go into the label
        // before the list reloads from page 1.
        selectedAssetId = stock.getAssetId();

        selectedStockName = "";
        StockCombineSearch search = StockSearchHelper.combineSearch(AppUtils.toSearchCode(selectedAssetId));
        if (search.getMatchingStk().size() > 0) {
            selectedStockName = StockInfoKt.name(search.getMatchingStk().get(0));
        }

        stockCode.setText(getString(R.string.ipo_puchase_stk_name, selectedStockName, selectedAssetId));
        pageIndex = 1;
        loadData();
    }

    /**
     * 显示搜索框
     */
    private void showSearchInput(View view) {
        // The focus flags are set before requestFocus so the field can take focus, and then the
        // soft keyboard is asked for explicitly.
        stockSearchLayoutInput.setVisibility(View.VISIBLE);
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        etInput.requestFocus();

        //打开软键盘
        InputMethodManager inputManager = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etInput, 0);
    }

    /**
     * 清除搜索数据
     */
    private void clearSearch(View view) {
        // Clearing the text fires afterTextChanged, which searches for an empty string and hides
        // the delete icon. The list then reloads page 1 with an empty asset id.
        etInput.setText("");
        stockCode.setText("");
        selectedAssetId = "";

        hideSearchInput();
        pageIndex = 1;
        loadData();
    }

    private void onViewSwitcherClick(View view) {
        hideSearchInput();
    }

    /**
     * Returning false leaves the touch unconsumed, so the list still scrolls; the only effect is
     * that any touch closes the search overlay.
     */
    private boolean onRecListTouch(View view, MotionEvent motionEvent) {
        hideSearchInput();
        return false;
    }

    /**
     * Search picks, clear, switcher taps and list touches all call this, and it always hides the
     * overlay and the keyboard together.
     */
    public final void hideSearchInput() {
        stockSearchLayoutInput.setVisibility(View.GONE);
        activity.hideSoftInput(etInput);
    }

    @Override
    public void updateTheme() {
        // subColor, foregroundColor, textColor and titleBg come from the base class, and the
        // drawables are resolved for the current theme through themeManager. Each theme change
        // re-applies all of them here.
        super.updateTheme();
        marginRatioTitle.setTextColor(subColor);
        marginPriceTitle.setTextColor(subColor);
        marginChangepctTitle.setTextColor(subColor);
        stkNameTitle.setTextColor(subColor);
        titleLayout.setBackgroundColor(titleBg);
        recList.setBackgroundColor(foregroundColor);
        ivDelete.setImageResource(themeManager.getResourceId(activity, com.valbetor.common.R.attr.ic_delete_icon, UiUtils.getThemeResIdFor(themeManager)));
        traSearch.setBackgroundResource(themeManager.getResourceId(activity, R.attr.com_input_shape, UiUtils.getThemeResIdFor(themeManager)));
        searchIc.setImageResource(themeManager.getResourceId(activity, R.attr.com_ic_stk_search, UiUtils.getThemeResIdFor(themeManager)));
        stockCode.setTextColor(textColor);
        stockCode.setHintTextColor(subColor);
        stockSearchLayout.setBackgroundColor(foregroundColor);
        stockSearchLayoutInput.setBackgroundColor(foregroundColor);
        traSearchInput.setBackgroundResource(themeManager.getResourceId(activity, R.attr.com_input_shape, UiUtils.getThemeResIdFor(themeManager)));
        etInput.setHintTextColor(subColor);
        etInput.setTextColor(textColor);
    }
}
