/*
 * Runs a remote global search for a keyword and shows the results in a list with three groups:
 * stocks, ccts and industries. Tapping a result opens the matching detail screen. initViews binds
 * the views and sets up the empty-tips view. initData then creates the adapter and attaches it to
 * listView, so every method that touches resultAdapter needs initData to have run. searchRemote
 * stores the key in the adapter, requests results, and parses three JSON array strings with Gson.
 * It passes them, with their "_end" flags, to the adapter. A retry tap on the empty tips reads the
 * key back from the adapter, so the adapter is the single holder of the current keyword.
 */
package com.valbetor.android.valbetor.common.search.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.root.activity.HotDetailActivity;
import com.valbetor.android.valbetor.main.market.root.adapter.GlobalSearchRstAdapter;
import com.valbetor.android.valbetor.main.market.root.model.BaseSearchRstBean;
import com.valbetor.android.valbetor.main.market.root.model.SearchRstStkBean;
import com.valbetor.android.valbetor.main.market.root.util.MarketUtils;
import com.valbetor.android.valbetor.main.optional.business.OptionalStockManager;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.List;

import org.json.JSONObject;

public class GlobalSearchRstFragment extends BaseFragment {

    private OptionalStockManager mOptionalStockManager = null;

    private ListView listView;
    private GlobalSearchRstAdapter resultAdapter;
    /**
     * Sent to MarketUtils.requestMarketList as the search type. setSearchType changes it together
     * with the adapter's display mode.
     */
    private int searchType = 7;
    private EmptyTipsView emptyTips;
    /**
     * Passed as the page size to requestMarketList. It starts at 3 and becomes 50 once
     * setSearchType receives any type other than 7; setting 7 again later leaves it at 50.
     */
    private int pageSize = 3;
    private RefreshAndLoadView refreshView;

    /**
     * Hides the keyboard on every scroll-state change, including the change back to idle. onScroll
     * is left empty because only the state change matters.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            baseActivity.forceHideKeyboard();
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * Routes a tapped row to a detail screen by its result group. Each callback receives the bean
     * that the adapter built from the parsed response.
     */
    private GlobalSearchRstAdapter.GlobalSearchListener resultClickListener = new GlobalSearchRstAdapter.GlobalSearchListener() {

        @Override
        public void onStockClick(SearchRstStkBean stkBean) {

            StockDetailFragmentActivity.startWithAsset(baseActivity, stkBean.getId(), stkBean.getName(), stkBean.getStkType());
        }

        @Override
        public void onCctClick(BaseSearchRstBean cctBean) {

            try {
                // Cct ids arrive as strings. A non-numeric id such as "abc" throws
                // NumberFormatException, which is logged, and no screen opens.
                long id = Long.parseLong(cctBean.getId());
                HotDetailActivity.startWithLabId(baseActivity, id);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onIndustryClick(BaseSearchRstBean industryBean) {
            // Industry ids are passed on as strings without parsing, unlike cct ids.
            HotDetailActivity.startWithIndustry(baseActivity, industryBean.getId());
        }
    };

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_global_search_rst;
    }

    @Override
    protected void initViews(View rootView) {

        listView = (ListView) UIUtil.findViewById(rootView, R.id.global_search_list_view);
        refreshView = (RefreshAndLoadView) rootView.findViewById(R.id.global_search_list);
        emptyTips = (EmptyTipsView) rootView.findViewById(R.id.empty_tips);
        emptyTips.setStyle(6);
        // Tapping the tips hides the keyboard and repeats the search with the key the adapter last
        // stored, which searchRemote sets even when the request later fails.
        emptyTips.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                baseActivity.forceHideKeyboard();
                searchRemote(resultAdapter.getSearchKey());
            }
        });
    }

    @Override
    protected void initData() {

        // The adapter is created here rather than in initViews, so refreshList, setKeyword,
        // setSearchType and searchRemote all depend on initData having run.
        resultAdapter = new GlobalSearchRstAdapter(baseActivity);
        listView.setAdapter(resultAdapter);
        listView.setOnScrollListener(scrollListener);
        resultAdapter.setListener(resultClickListener);
    }

    public void refreshList() {

        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Only records the key in the adapter; it sends no request, unlike searchRemote.
     */
    public void setKeyword(String keyword) {
        resultAdapter.setSearchKey(keyword);
    }

    public void searchRemote(final String key) {

        // Stored before the request so that the retry tap after a failure searches the same key.
        resultAdapter.setSearchKey(key);
        MarketUtils.requestMarketList(baseActivity, searchType, key, pageSize, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {

                try {
                    // optString returns an empty string for a missing key, which the checks below
                    // treat as a group with no results.
                    String cctStr = response.optString("ccts");
                    String indusStr = response.optString("indus");
                    String stkStr = response.optString("stks");

                    String cctsEnd = response.optString("ccts_end");
                    // A missing or empty "ccts_end" flag defaults to "N". The same default is
                    // applied to the industry and stock flags below.
                    if (TextUtils.isEmpty(cctsEnd)) {
                        cctsEnd = "N";
                    }
                    String industryEnd = response.optString("indus_end");
                    if (TextUtils.isEmpty(industryEnd)) {
                        industryEnd = "N";
                    }
                    String stkEnd = response.optString("stks_end");
                    if (TextUtils.isEmpty(stkEnd)) {
                        stkEnd = "N";
                    }

                    // Each list stays null when its JSON string is empty, and the adapter receives
                    // that null as is.
                    List<SearchRstStkBean> stkBeanList = null;
                    if (!TextUtils.isEmpty(stkStr)) {
                        stkBeanList = GsonManager.getGson().fromJson(stkStr, new TypeToken<List<SearchRstStkBean>>(){}.getType());
                    }
                    List<BaseSearchRstBean> cctBeanList = null;
                    if (!TextUtils.isEmpty(cctStr)) {
                        cctBeanList = GsonManager.getGson().fromJson(cctStr, new TypeToken<List<BaseSearchRstBean>>() {}.getType());
                    }
                    List<BaseSearchRstBean> industryBeanList = null;
                    if (!TextUtils.isEmpty(indusStr)) {
                        industryBeanList = GsonManager.getGson().fromJson(indusStr, new TypeToken<List<BaseSearchRstBean>>() {}.getType());
                    }

                    // Example: key "ab" with all three lists null or empty leads to
                    // setEmptyTipsVisible(false), which shows the style-6 tips. Key "" with the
                    // same lists leads to setEmptyTipsVisible(true), which hides them.
                    if(key.length() > 0 && (stkBeanList == null || stkBeanList.isEmpty()) &&
                            (cctBeanList == null || cctBeanList.isEmpty()) && (industryBeanList == null || industryBeanList.isEmpty())) {
                        setEmptyTipsVisible(false);
                    } else {
                        setEmptyTipsVisible(true);
                    }

                    // Called even when every list is empty, so results from an earlier key are
                    // replaced.
                    resultAdapter.setResults(stkBeanList, cctBeanList, industryBeanList, stkEnd, cctsEnd, industryEnd);
                } catch (Exception e) {
                    e.printStackTrace();
                    JFUtils.showErrorTip(application, -3, "数据解析失败");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, JSONObject jsonObject) {
                // The empty view switches to its clickable failure style before the shared
                // error-code handling runs, so the user can tap it to retry.
                showEmptyError();
                JFUtils.handleErrorCode(baseActivity, errorNo, strMsg);
            }
        });
    }

    /**
     * Failure state: style 7 and clickable, so the listener set in initViews can repeat the
     * search.
     */
    private void showEmptyError() {

        emptyTips.setClickable(true);
        emptyTips.setStyle(7);
        emptyTips.setVisibility(View.VISIBLE);
    }

    /**
     * Passing true hides the tips, which happens when results exist or the key is empty. Passing
     * false shows them in style 6 with clicking off, so a no-result state cannot trigger a retry.
     */
    public void setEmptyTipsVisible(boolean result) {

        if (result) {
            emptyTips.setVisibility(View.GONE);
        } else {
            emptyTips.setStyle(6);
            emptyTips.setVisibility(View.VISIBLE);
            emptyTips.setClickable(false);
        }
    }

    /**
     * Setting the same adapter again and selecting position 0 returns the list to its top.
     */
    public void resetList() {

        listView.setAdapter(resultAdapter);
        listView.setSelection(0);
    }

    /**
     * The adapter's display mode follows the type, so the rows shown match the type of the next
     * request.
     */
    public void setSearchType(int searchType) {
        this.searchType = searchType;
        resultAdapter.setDisplayMode(searchType);
        if (searchType != 7) {
            this.pageSize = 50;
        }
    }

    public interface OnSearchListener {

    }
}
