/*
 * Shows stock search results in a list through SearchRstStkAdapter and lets the user check stocks
 * into a basket fragment for building or extending a portfolio. Results arrive as QuotEvent
 * objects on the main thread, and the optional stock list comes in through OptionalStockManager.
 * Checked stocks are tracked both in the adapter's selected map and as two diffs, addedStocks and
 * removedStocks, kept against the selection passed to setSearchParams. initData must run before
 * setSearchParams, because setSearchParams uses resultAdapter and optionalManager. Creating a
 * portfolio goes through PtfAddStkCheckPresenter, and the result is returned to the calling
 * activity in showStkOrdInfoList.
 */
package com.valbetor.android.valbetor.common.search.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.common.message.event.QuotEvent;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.common.search.SearchRstListener;
import com.valbetor.android.valbetor.common.search.business.SearchManager;
import com.valbetor.android.valbetor.common.search.ui.activity.ChooseStkActivity;
import com.valbetor.android.valbetor.common.search.ui.adapter.SearchRstStkAdapter;
import com.valbetor.android.valbetor.dbGeneratorPub.ConceptsInfo;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.optional.business.OptionalStockManager;
import com.valbetor.android.valbetor.main.optional.business.OptionalUtils;
import com.valbetor.android.valbetor.main.optional.model.OptionalStockBean;
import com.valbetor.android.valbetor.portfolio.business.QuotManager;
import com.valbetor.android.valbetor.portfolio.model.PtfRebalCheck;
import com.valbetor.android.valbetor.portfolio.presenter.PtfAddStkCheckPresenter;
import com.valbetor.android.valbetor.portfolio.view.IPtfAddStkCheckView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.PreferencesUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DiscoverSearchRstFragment extends BaseFragment implements
        IPtfAddStkCheckView {
    private ListView stockListView;

    private SearchRstStkAdapter resultAdapter;
    private EmptyTipsView emptyTips;

    private StkBasketFragment basketFragment;

    /**
     * 1 and 2 pick the two submit flows in onCreateClick. Types 3 to 6 list every optional stock.
     * Set by setSearchParams.
     */
    private int searchType = 1;
    /**
     * Stays -1 until setSearchParams passes another id. submitPortfolioStocks does nothing while
     * it is -1.
     */
    private long ptfId = -1;
    private String ptfCode;
    private OptionalStockManager optionalManager = null;
    private View rootView;
    /**
     * Stocks checked that were not in the starting selection. A key appears in at most one of
     * addedStocks and removedStocks.
     */
    private Map<String, JFStockVo> addedStocks = new HashMap<String, JFStockVo>();
    /**
     * Stocks from the starting selection that were unchecked or taken out of the basket.
     */
    private Map<String, JFStockVo> removedStocks = new HashMap<String, JFStockVo>();
    private int stockLimit;

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any change of scroll state hides the keyboard, so it does not cover the results.
            baseActivity.forceHideKeyboard();
        }

        @Override
        public void onScroll(AbsListView view, int first, int visible, int count) {
        }
    };

    private SearchRstListener resultListener = new SearchRstListener() {

        @Override
        public void onStockSelected(JFStockVo stk) {
            openStockDetail(stk);
        }

        @Override
        public void onStockChecked(JFStockVo stk, boolean isSelected) {
            baseActivity.forceHideKeyboard();

            // Re-checking a stock that was removed only cancels the removal. Starting with A
            // selected, unchecking A puts A in removedStocks, and checking it again empties
            // removedStocks without adding A to addedStocks. A new stock B goes into addedStocks
            // when checked and leaves it when unchecked.
            if (isSelected) {
                if (removedStocks.containsKey(stk.getAssetId()))
                    removedStocks.remove(stk.getAssetId());
                else
                    addedStocks.put(stk.getAssetId(), stk);

                // The basket mirrors every check change when one is attached.
                if (basketFragment != null)
                    basketFragment.addStock(stk);
            } else {
                if (addedStocks.containsKey(stk.getAssetId()))
                    addedStocks.remove(stk.getAssetId());
                else
                    removedStocks.put(stk.getAssetId(), stk);

                if (basketFragment != null)
                    basketFragment.removeStock(stk);
            }
        }

        @Override
        public void onStockAction(JFStockVo stk) {
        }

        @Override
        public void onConceptSelected(ConceptsInfo concept) {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.discover_search_stk_cct;
    }

    @Override
    protected void initViews(View view) {
        stockListView = (ListView) view.findViewById(R.id.stk_list);
        rootView = view.findViewById(R.id.root_view);
        emptyTips = (EmptyTipsView) view.findViewById(R.id.empty_tips);
        emptyTips.setStyle(6);
        emptyTips.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                baseActivity.forceHideKeyboard();
            }
        });
        emptyTips.refresh();
    }

    @Override
    protected void initData() {
        // The adapter starts with no stocks and the default search type. setSearchParams updates
        // the mode later.
        resultAdapter = new SearchRstStkAdapter(baseActivity, null, searchType);
        stockListView.setAdapter(resultAdapter);
        stockListView.setOnScrollListener(scrollListener);
        resultAdapter.setListener(resultListener);

        optionalManager = new OptionalStockManager(baseActivity);
        optionalManager.setUpdateListener(new OptionalStockManager.OptionalStkUpdateListener() {
            @Override
            public void onStockListReady(List<OptionalStockBean> stkList, boolean hasSaved) {
                List<JFStockVo> searchStks = new ArrayList<>();
                for (int i = 0; i < stkList.size(); i++) {
                    JFStockVo item = new JFStockVo();
                    OptionalStockBean stk = stkList.get(i);
                    item.setAssetId(stk.getAssetId());
                    item.setStkName(stk.getStockName());
                    // A status that fails to parse as an integer, such as a null or non-numeric
                    // string, stays -1.
                    int status = -1;
                    try {
                        status = Integer.valueOf(stk.getStockStatus());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    item.setStatus(status);
                    item.setStkType(stk.getStockType());

                    // search types 3 to 6 take every optional stock, the others only those with stock info
                    if (searchType == 3 ||
                            searchType == 4 ||
                            searchType == 5 ||
                            searchType == 6) {
                        searchStks.add(item);
                    } else {
                        // For the other types, a stock is kept only when
                        // OptionalUtils.hasStockInfo accepts it.
                        if (OptionalUtils.hasStockInfo(baseActivity, item))
                            searchStks.add(item);
                    }
                }

                // The optional stocks go to the adapter as its list, and then the rows are rebuilt.
                resultAdapter.setStocks(searchStks);
                resultAdapter.refreshStocks();
            }

            @Override
            public void onStockListPushed(List<OptionalStockBean> stkList) {
            }

            @Override
            public void onStockListLoaded(List<OptionalStockBean> stkList) {
            }

            @Override
            public void onRequestSuccess(int responseCode, String errorMessage, Object... data) {
            }

            @Override
            public void onRequestError(int command, String message, Object data) {
            }

            @Override
            public void onRequestError(int command, String message) {
            }
        });
    }

    public void setBasketFragment(StkBasketFragment basketFragment) {
        this.basketFragment = basketFragment;
        if (basketFragment != null) {
            basketFragment.setOnBasketListener(new StkBasketFragment.OnBasketListener() {

                @Override
                public void onStockClick(JFStockVo stk) {
                    // Taking a stock out of the basket follows the same diff rule as unchecking
                    // it. It also drops the stock from the adapter's selected map and redraws, so
                    // its row shows unchecked.
                    if (addedStocks.containsKey(stk.getAssetId())) {
                        addedStocks.remove(stk.getAssetId());
                    } else {
                        removedStocks.put(stk.getAssetId(), stk);
                    }

                    resultAdapter.getSelectedMap().remove(stk.getAssetId());
                    resultAdapter.notifyDataSetChanged();
                }

                @Override
                public void onCreateClick() {
                    // Type 2 submits only the added stocks with ptfCode. Type 1 submits every
                    // selected stock with "N" as the code. Other types do nothing.
                    if (searchType == 2) {
                        submitPortfolioStocks();
                    } else if (searchType == 1) {
                        ArrayList<String> codeList = new ArrayList<>();
                        for (JFStockVo stk : resultAdapter.getSelectedMap().values()) {
                            codeList.add(stk.getAssetId());
                        }
                        new PtfAddStkCheckPresenter(baseActivity, DiscoverSearchRstFragment.this).
                                checkStocks(ptfId, codeList, "N");
                    }
                }

                @Override
                public void onAddMoreClick() {
                }
            });
        }
    }

    public void setSearchParams(int searchType, long id, String code, int stkLimit,
                                Map<String, JFStockVo> stocks,
                                Map<String, JFStockVo> added,
                                Map<String, JFStockVo> removed) {
        // added and removed are stored as passed, not copied, so later check changes update the
        // caller's own maps. A null map is replaced with a new empty one.
        this.searchType = searchType;
        this.ptfId = id;
        this.ptfCode = code;
        this.addedStocks = added == null ? new HashMap<String, JFStockVo>() : added;
        this.removedStocks = removed == null ? new HashMap<String, JFStockVo>() : removed;
        this.stockLimit = stkLimit;

        resultAdapter.setSelectedMap(stocks);
        resultAdapter.setMode(searchType);
        resultAdapter.setReservedCount(stockLimit);
        if (basketFragment != null) {
            basketFragment.setBasketVisible(searchType == 1);
            basketFragment.hideAddMoreButton();
        }

        // Type 1 then replaces the selection with the saved basket from preferences. Type 2
        // rebuilds the basket from the given stocks.
        if (searchType == 1) {
            loadSavedStocks();
        } else if (searchType == 2) {
            if (basketFragment != null)
                basketFragment.clearBasket();
            if (stocks != null) {
                for (JFStockVo stk : stocks.values()) {
                    if (basketFragment != null)
                        basketFragment.addStock(stk);
                }
            }
        }

        // loads the optional stock list into the adapter
        optionalManager.handleCommand(6, (JSONObject) null);
    }

    public Map<String, JFStockVo> getSelectedStocks() {
        // Returns the adapter's live map, not a copy.
        return resultAdapter.getSelectedMap();
    }

    public void onEventMainThread(QuotEvent event) {
        // The wait dialog is dismissed for every event, including types this switch ignores.
        baseActivity.dismissWaitDialog();
        switch (event.eventType) {
            case 263:
                handleQuotEvent(event);
                break;
            case 769:
                // The stock list and concept list are cast without checks, so the event must carry
                // values of these types.
                onStocksLoaded(CommonUtils.<List<JFStockVo>>cast(event.extraOne),
                        CommonUtils.<List<ConceptsInfo>>cast(event.extraTwo));
                break;
            default:
                break;
        }
    }

    public void filterByKeyword(String keyword) {
        // Only sets the adapter's keyword. No new search is requested here.
        resultAdapter.setKeyword(keyword);
    }

    public void subscribeQuotes(String keyword) {
        resultAdapter.setKeyword(keyword);
        // Sets the keyword, then asks QuotManager to post local stocks matching it. The results
        // come back as a QuotEvent.
        QuotManager.getInstance(baseActivity).postLocalStocks(keyword);
    }

    public void unsubscribeQuotes(String keyword) {
        resultAdapter.setKeyword(keyword);
        // Sets the keyword, then requests the first page of stock and concept results for it from
        // QuotManager.
        QuotManager.getInstance(baseActivity).searchStkCctFirstPage(keyword, 1);
    }

    private void onStocksLoaded(List<JFStockVo> stocks, List<ConceptsInfo> concepts) {
        // Hides the search tips only when hosted by ChooseStkActivity.
        if (baseActivity instanceof ChooseStkActivity) {
            ((ChooseStkActivity) baseActivity).showSearchTips(false);
        }

        resultAdapter.setStocks(stocks);
        resultAdapter.refreshStocks();

        // The empty tips show whenever the adapter ends up with no rows after the refresh.
        if (resultAdapter.getCount() == 0) {
            emptyTips.setVisibility(View.VISIBLE);
        } else {
            emptyTips.setVisibility(View.GONE);
        }
    }

    private void submitPortfolioStocks() {
        int count = addedStocks.size();

        // Nothing happens while ptfId is -1. With no added stocks, a toast is shown instead of a
        // request.
        if (ptfId != -1) {
            if (count > 0) {
                ArrayList<String> codeList = new ArrayList<>();
                for (JFStockVo stk : addedStocks.values()) {
                    codeList.add(stk.getAssetId());
                }
                new PtfAddStkCheckPresenter(baseActivity, this).checkStocks(ptfId, codeList, ptfCode);
            } else {
                CommonUtils.showToast(baseActivity, R.string.tip_ptf_stks_empty);
            }
        }
    }

    private void loadSavedStocks() {
        // Reads the basket saved by showStkOrdInfoList under sp_create_ptf/ptf_stks_map, using
        // Gson's TypeToken for the generic map type. A missing value becomes an empty map.
        Map<String, JFStockVo> savedStks = CommonUtils.<Map<String, JFStockVo>>cast(
                JFUtils.readFromPreferences(baseActivity, "sp_create_ptf",
                        "ptf_stks_map",
                        new TypeToken<Map<String, JFStockVo>>() {
                        }.getType()));

        if (savedStks == null) {
            savedStks = new HashMap<>();
        }

        // The basket is cleared first so that saved stocks are not added twice.
        if (basketFragment != null)
            basketFragment.clearBasket();

        for (JFStockVo stk : savedStks.values()) {
            if (basketFragment != null)
                basketFragment.addStock(stk);
        }

        resultAdapter.setSelectedMap(savedStks);

        // A step is written only when saved stocks exist and no step has been stored yet, that is,
        // when the read returns the -1 default.
        if (savedStks.size() > 0) {
            int currentStep = PreferencesUtils.getInt2(baseActivity, "sp_create_ptf", "ptf_step", -1);
            if (currentStep < 0) {
                PreferencesUtils.putInt2(baseActivity, "sp_create_ptf", "ptf_step", 0);
            }
        }
    }

    private void openStockDetail(JFStockVo stk) {
        // The stock is recorded in search history before its detail screen opens.
        SearchManager.recordSearch(stk.getAssetId(), stk.getStkName(), stk.getStkType());

        StockDetailFragmentActivity.startWithAsset(baseActivity,
                stk.getAssetId(),
                stk.getStkName(),
                stk.getStkType());
    }

    private void handleQuotEvent(QuotEvent event) {
        switch (event.eventSubType) {
            // Sub type 0 carries a stock list. Any other sub type is passed with the event text to
            // JFUtils.showQuotError.
            case 0:
                onStocksLoaded(CommonUtils.<List<JFStockVo>>cast(event.extraOne), null);
                break;
            default:
                JFUtils.showQuotError(baseActivity, event.eventSubType, event.text);
                break;
        }
    }

    public void refreshList() {
        // Hides the empty tips whatever the adapter's count is after the refresh.
        resultAdapter.refreshStocks();
        emptyTips.setVisibility(View.GONE);
    }

    public void resetListView() {
        // Setting the adapter again and selecting position 0 returns the list to the top.
        stockListView.setAdapter(resultAdapter);
        stockListView.setSelection(0);
    }

    @Override
    public void showStkOrdInfoList(List<PtfRebalCheck.StkOrdInfo> addStkOrdList) {
        // For type 1, the selected map and the order list are also saved under sp_create_ptf, so
        // loadSavedStocks can restore the basket next time. Both types return the list to the
        // caller under rebal_add_list and finish the activity.
        if (searchType == 2 || searchType == 1) {
            if (searchType == 1) {
                JFUtils.saveToPreferences(baseActivity, "sp_create_ptf",
                        "ptf_stks_map", resultAdapter.getSelectedMap());
                JFUtils.saveToPreferences(baseActivity, "sp_create_ptf",
                        "ptf_create_stks", addStkOrdList);
            }

            Intent intent = new Intent();
            intent.putExtra("rebal_add_list", (Serializable) addStkOrdList);
            baseActivity.setResult(Activity.RESULT_OK, intent);
            baseActivity.finish();
        }
    }

    public static List<PtfRebalCheck.StkOrdInfo> getRebalAddList(Intent intent) {
        // Reads the same extra that showStkOrdInfoList sets. Returns null when the extra is
        // absent, and the cast is unchecked.
        return (List<PtfRebalCheck.StkOrdInfo>) intent.getSerializableExtra("rebal_add_list");
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        JFUtils.showErrorTips(baseActivity, errorCode, errorMsg);
    }

    @Override
    public void showLoading(boolean cancleable) {
        baseActivity.showWaitDialog(cancleable);
    }

    @Override
    public void hideLoading() {
        baseActivity.dismissWaitDialog();
    }

    public void setListener(SearchRstListener listener) {
        // Replaces the resultListener that initData set on the adapter, so check changes from the
        // adapter no longer update addedStocks, removedStocks or the basket.
        resultAdapter.setListener(listener);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

    }
}
