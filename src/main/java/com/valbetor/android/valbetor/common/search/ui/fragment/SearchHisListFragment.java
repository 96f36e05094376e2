/*
 * Loads saved search history through SearchManager into an adapter and switches the list between
 * EMPTY and SUCCESS states. It also manages a footer that clears the history, and handles taps on
 * history rows. When the host was opened for trading, a tap returns the picked stock to the
 * caller; otherwise it opens the stock detail screen. The parent SearchHisFragment is told to show
 * or hide its hint through onSearchHisListener. Item clicks cast getParentFragment() to
 * SearchHisFragment, so this fragment expects that parent. The footer and adapter are built in
 * initData, which the reload and the theme update depend on.
 */
package com.valbetor.android.valbetor.common.search.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.FinishSearchEvent;
import com.valbetor.android.valbetor.common.root.widget.FullPageSimpleEmptyView;
import com.valbetor.android.valbetor.common.search.SimpleSearchListener;
import com.valbetor.android.valbetor.common.search.business.SearchManager;
import com.valbetor.android.valbetor.common.search.ui.adapter.SearchStockHisApter;
import com.valbetor.android.valbetor.dbGenerator.SearchHistory;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.trade.activity.TradeActivity;
import com.valbetor.android.valbetor.trade.vo.StockTradeVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseStateListFragment;
import com.valbetor.android.utils.UIUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Description: 历史fragment
 */
public class SearchHisListFragment extends BaseStateListFragment {

    /**
     * Created in initData with no data. replaceHistories later fills it on reload, or empties it
     * when the footer is tapped.
     */
    private SearchStockHisApter historyAdapter;
    /**
     * Created once in initData. It is added to and removed from the list as the history becomes
     * non-empty or empty.
     */
    private TextView clearFooter;

    private onSearchHisListener historyListener;

    public void setHistoryListener(onSearchHisListener listener) {
        historyListener = listener;
    }

    /**
     * The empty state uses a full-page view coloured with the current theme's tab background.
     */
    @Override
    protected View getEmptyView2() {

        FullPageSimpleEmptyView emptyView = new FullPageSimpleEmptyView(getContext());
        emptyView.setBackgroundColor(ThemeManager.getInstance().getThemeColor(getContext(), ThemeItems.FINTECH_TAB_BG));
        return emptyView;
    }

    @Override
    protected void onReload() {

        SearchManager.loadHistory(getActivity(), new SimpleSearchListener() {
            @Override
            public void onHistoryLoaded(final List<SearchHistory> histories) {

                // A load that finishes after the fragment is detached is dropped, because there is
                // no activity to run UI work on.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // List and view changes are posted through runOnUiThread, so the update does not
                // depend on which thread the callback arrives on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        historyAdapter.replaceHistories(histories);
                        // A null or empty result shows the empty state, removes the clear footer
                        // and tells the parent to hide its hint.
                        if (histories == null || histories.size() == 0) {
                            setListState(ListState.EMPTY);
                            listView.removeFooterView(clearFooter);
                            if (historyListener != null) {
                                historyListener.onHintHidden();
                            }
                        } else {

                            if (historyListener != null) {
                                // Passes 1, the only value for which SearchHisFragment shows its
                                // hint.
                                historyListener.onHintVisibilityChanged(1);
                            }

                            setListState(ListState.SUCCESS);

                            // Runs on every non-empty reload; addClearFooter removes any existing
                            // footer first, so it is never added twice.
                            addClearFooter();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {

        clearFooter = new TextView(baseActivity);
        // The footer spans the full width and is 44dp tall, converted to pixels.
        AbsListView.LayoutParams paramsFooter = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dpToPx(44.0F));
        clearFooter.setGravity(Gravity.CENTER);
        clearFooter.setLayoutParams(paramsFooter);
        clearFooter.setText(R.string.clear_search_history);
        clearFooter.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color));
        clearFooter.setTextSize(15);
        clearFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clears the stored history and empties the list straight away, without a reload,
                // so the view matches the cleared store at once.
                SearchManager.clearHistory();
                historyAdapter.replaceHistories(null);
                setListState(ListState.EMPTY);
                listView.removeFooterView(clearFooter);
                if (historyListener != null) {
                    historyListener.onHintHidden();
                }
            }
        });
        historyAdapter = new SearchStockHisApter(baseActivity, null);
        listView.setAdapter(historyAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);

                baseActivity.forceHideKeyboard();

                // The item is read from listView.getAdapter() rather than historyAdapter because
                // of the footer. With a footer added, Android wraps the adapter, and a footer row
                // yields a null item, which the check below skips.
                SearchHistory stock = ((SearchHistory) listView.getAdapter().getItem(position));
                if (stock != null) {
                    String fromSearchKey = ((SearchHisFragment) getParentFragment()).getSearchKeyword();
                    // When the search was opened with TradeActivity's simple name as the extra,
                    // the picked asset id and name are sent back to the caller and the activity
                    // finishes.
                    if (TradeActivity.class.getSimpleName().equals(fromSearchKey)) {
                        Intent intent = new Intent();
                        StockTradeVo vo = new StockTradeVo();
                        vo.setAssetId(stock.getAssetId());  //资产id
                        vo.setStockName(stock.getStkName());    //股票名称
                        intent.putExtra("data", vo);
                        // The caller reads the StockTradeVo under "data".
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } else {
                        //美股
                        if (EMarketType.US.toString().equals(JFUtils.getMarketType(stock.getAssetId())) && JFApplication.getApplication().getMyInfo().isInvestorStmt()) {
                            //跳美股投资声明
                            JFUtils.showInvestorStatement(baseActivity);
                        } else {
                            // Reached when the asset is not a US-market stock or isInvestorStmt()
                            // is false. It opens the detail screen and then posts
                            // FinishSearchEvent for EventBus subscribers; the investor-statement
                            // branch posts no event.
                            StockDetailFragmentActivity.startWithAsset(baseActivity, stock.getAssetId(), stock.getStkName(), stock.getType().intValue());
                            EventBus.getDefault().post(new FinishSearchEvent());
                        }
                    }
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Hides the keyboard on every scroll-state change, matching the global result
                // list.
                baseActivity.forceHideKeyboard();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void addClearFooter() {

        try {
            // Removes any existing footer before adding one, so repeated reloads do not stack
            // duplicate footers. Any exception from this removal is logged and ignored.
            listView.removeFooterView(clearFooter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        listView.addFooterView(clearFooter);
        listView.setFooterDividersEnabled(true);
        // The adapter is set again after the footer is added, so the list rebuilds with the footer
        // included.
        listView.setAdapter(historyAdapter);
    }

    public void refreshAdapter() {
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateTheme() {

        super.updateTheme();
        // Replaces the main_color set in initData with the theme's clear-text colour, so the
        // footer follows theme changes.
        clearFooter.setTextColor(themeManager.getThemeColor(getContext(), ThemeItems.SEARCH_CLEAR_TEXT_COLOR));
    }

    /**
     * Implemented by SearchHisFragment to show or hide its hint header as the history becomes
     * non-empty or empty.
     */
    public interface onSearchHisListener {

        void onHintVisibilityChanged(int visibilityChanged);

        void onHintHidden();
    }
}
