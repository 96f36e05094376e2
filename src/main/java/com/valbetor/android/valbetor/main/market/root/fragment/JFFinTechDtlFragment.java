/*
 * Drives a detail page for one index: a header block from fetch_jf_detail, a sortable stock list
 * paged 20 rows at a time from fetch_jf_stks, a short news list and an embedded chart fragment.
 * setIndexId picks the index and starts the chart history, and onReload, reached from
 * pull-to-refresh, clears the flags and fires the stock, detail and news requests. Both stock-list
 * requests share stkListListener, and loadingMore tells showStocks whether to append a page or
 * replace the list. The refresh spinner stops only after both the list and detail replies have
 * come back. The remaining public methods pass calls through to the chart fragment.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.market.root.model.JFFinTechIndexInfo;
import com.valbetor.android.valbetor.main.market.root.model.JFFinTechIndexVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.android.valbetor.main.market.root.model.JFNewsVo;
import com.valbetor.android.valbetor.main.market.root.widget.JFFinTechDtlRefreshView;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseStateListFragment;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JFFinTechDtlFragment extends JFFinTechDtlRefreshStateListFragment {

    /**
     * 当前排序方向
     */
    private String sortDir = "D";
    /**
     * 当前排序字段
     */
    private int sortField = 1;

    /**
     * Set by the stock-list reply and, together with detailLoaded, read by stopRefreshIfDone;
     * onReload resets both to false before sending its requests.
     */
    private boolean listLoaded = false;
    private boolean detailLoaded = false;
    /**
     * Set true by loadMore and false by loadStockList and onReload; showStocks reads it when the
     * shared listener gets a reply.
     */
    private boolean loadingMore = false;//是否正在加载更多数据
    /**
     * 加载更多时所用的assetId
     */
    private String lastAssetId = "";

    /**
     * Sent with every list and detail request; it stays empty until setIndexId runs.
     */
    private String indexId = "";
    /**
     * Created with this fragment and added to the chart holder in initData; every chart method in
     * this class delegates to it.
     */
    private JFFinTechChartFragment chartFragment = new JFFinTechChartFragment();

    /**
     * Refilled by parseIndexVo on each detail reply and passed to the chart through
     * updateIndexNames.
     */
    private List<JFFinTechIndexInfo> indexInfos = new ArrayList<>();

    @Override
    protected View getEmptyView2() {
        return null;
    }

    /**
     * refreshView is created in the parent's onCreateView, so this must be called after the view
     * exists.
     */
    public void setSyncListViewListener(JFFinTechDtlRefreshView.OnSyncListViewListener onSyncListViewListener) {
        refreshView.setOnSyncListViewListener(onSyncListViewListener);
    }

    /**
     * The two flags are reset before the requests go out, so a reply from this round is needed to
     * stop the spinner. The list request reuses the current sort, and loadNews only fetches while
     * the news list is empty.
     */
    @Override
    protected void onReload() {
        loadingMore = false;

        listLoaded = false;
        detailLoaded = false;
        loadStockList(sortField, sortDir);
        createLoadingPage();
        loadNews();
    }

    /**
     * Builds a request that carries only indexId, then hands the reply to parseIndexVo and the
     * header view.
     */
    protected void createLoadingPage() {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putString(jsonObject, "indexId", indexId);
        final JSONObject reqJson = ReqParamUtils.buildRequestWithDefaultId(jsonObject);
        String reqUrl = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_jf_detail");

        HttpUtils.request(baseActivity, reqUrl, reqJson, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Marked done before parsing, so a parse failure still lets the spinner stop once
                // the list reply is in.
                detailLoaded = true;
                stopRefreshIfDone();
                try {
                    JFFinTechIndexVo jsVo = parseIndexVo(jsonObject);
                    refreshView.setIndexVo(jsVo);
                    // Runs after parseIndexVo has refilled indexInfos, so the chart gets the names
                    // from this reply.
                    chartFragment.updateIndexNames(indexInfos);
                } catch (Exception e) {
                    e.printStackTrace();
                    JFUtils.showError(application, -3, "数据解析失败");
                }
            }

            @Override
            public void onFailure(int i, String s, JSONObject jsonObject) {
                detailLoaded = true;
                stopRefreshIfDone();
                JFUtils.showError(application, i, s);
            }
        });

    }

    /**
     * Shared by loadStockList and loadMore; the value of loadingMore when the reply arrives
     * decides whether the rows replace or extend the list.
     */
    private VolleyResponseListener stkListListener = new VolleyResponseListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            baseActivity.dismissWaitDialog();

            listLoaded = true;
            stopRefreshIfDone();
            try {
                // The data field holds the stock array as JSON text, which Gson decodes into
                // JFHotStkVo rows; showStocks handles a null or empty list.
                String ret = jsonObject.optString("data");
                List<JFHotStkVo> stkVos = GsonManager.getGson().fromJson(ret, new TypeToken<List<JFHotStkVo>>() {
                }.getType());
                showStocks(stkVos);

                setListState(BaseStateListFragment.ListState.SUCCESS);
            } catch (Exception e) {
                e.printStackTrace();
                setListState(BaseStateListFragment.ListState.ERROR);
                JFUtils.showError(application, -3, "数据解析失败");
            }
            // Cleared on both paths so the load footer does not stay up after a reply; the spinner
            // waits for both requests (stopRefreshIfDone above).
            refreshView.setLoading(false);
        }

        @Override
        public void onFailure(int i, String s, JSONObject jsonObject) {
            baseActivity.dismissWaitDialog();

            listLoaded = true;
            stopRefreshIfDone();
            refreshView.setLoading(false);
            setListState(BaseStateListFragment.ListState.ERROR);

            JFUtils.handleError(getContext(), i, s);
        }

    };

    /**
     * Changing the sort restarts from the first page: loadingMore is cleared and no assetId is
     * sent, so the reply replaces the list. The field and direction are stored so that later pages
     * and reloads keep the same order.
     */
    public void loadStockList(int field, String dir) {
        loadingMore = false;

        this.sortDir = dir;
        this.sortField = field;

        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putInt(jsonObject, "count", 20);
        ReqParamUtils.putInt(jsonObject, "sortField", field);
        ReqParamUtils.putString(jsonObject, "sortDir", dir);
        ReqParamUtils.putString(jsonObject, "indexId", indexId);
        JSONObject reqJson = ReqParamUtils.buildRequestWithDefaultId(jsonObject);
        String reqUrl = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_jf_stks");
        HttpUtils.request(getActivity(), reqUrl, reqJson, stkListListener);

    }

    @Override
    protected void initData() {
        // Load-more stays off in the parent until this runs, so reaching the bottom does nothing
        // before then.
        setLoadMoreEnabled(true);

        // Puts the chart fragment into the holder view inside refreshView; commitAllowingStateLoss
        // avoids an exception if state has already been saved.
        getChildFragmentManager()
                .beginTransaction()
                .add(refreshView.getChartViewHolderId(), chartFragment)
                .commitAllowingStateLoss();
    }


    /**
     * Requests the next 20 rows after lastAssetId with the current sort. Returning true tells the
     * parent a request is under way, so the listener, not the parent, clears the loading footer.
     */
    @Override
    protected boolean loadMore() {
        loadingMore = true;

        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putInt(jsonObject, "count", 20);
        ReqParamUtils.putString(jsonObject, "assetId", lastAssetId);
        ReqParamUtils.putInt(jsonObject, "sortField", sortField);
        ReqParamUtils.putString(jsonObject, "sortDir", sortDir);
        ReqParamUtils.putString(jsonObject, "indexId", indexId);
        ReqParamUtils.putString(jsonObject, "indexId", indexId);
        JSONObject reqJson = ReqParamUtils.buildRequestWithDefaultId(jsonObject);
        String reqUrl = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_jf_stks");
        HttpUtils.request(getActivity(), reqUrl, reqJson, stkListListener);
        return true;

    }

    /**
     * Only stores the id and shows the loading state for the list; the list and detail are fetched
     * on the next onReload, while the chart history loads at once.
     */
    public void setIndexId(String indexId) {
        this.indexId = indexId;
        setListState(BaseStateListFragment.ListState.LOADING);
        chartFragment.loadHistory(indexId, "M1");
    }


    /**
     * Example: the list reply arrives first, so listLoaded is true but detailLoaded is false and
     * the spinner keeps running; the detail reply then sets both and stops it. The news request
     * plays no part.
     */
    private void stopRefreshIfDone() {
        if (listLoaded && detailLoaded) {
            refreshView.setRefreshing(false);
        }
    }

    /**
     * Touches go to the chart only while it has a highlight active; otherwise false is returned so
     * the caller handles the event itself.
     */
    public boolean dispatchChartTouch(MotionEvent event) {
        if (chartFragment != null && chartFragment.isHighlightActive()) {
            return chartFragment.dispatchChartTouch(event);
        } else {
            return false;
        }
    }

    /**
     * Returns the same highlight flag that dispatchChartTouch checks.
     */
    public boolean isChartReady() {
        return chartFragment.isHighlightActive();
    }

    /**
     * Reads the header fields with empty-string defaults and turns each entry of the indexs array
     * into an info object. Any exception thrown here, such as one from a missing indexs array, is
     * caught by the caller and shown as a parse failure.
     */
    private JFFinTechIndexVo parseIndexVo(JSONObject jsonObject) {
        JFFinTechIndexVo indexVo = new JFFinTechIndexVo();

        String t = jsonObject.optString("title", "");
        String hc = jsonObject.optString("hisChg", "");
        String hd = jsonObject.optString("hisChgDes", "");
        String subT = jsonObject.optString("subTitle", "");

        List<JFFinTechIndexInfo> infos = new ArrayList<>();

        JSONArray indexsAry = jsonObject.optJSONArray("indexs");
        int indexsAryLength = indexsAry.length();
        for (int i = 0; i < indexsAryLength; i++) {
            // Each entry is a positional array: 0 asset id, 1 name, 2 price, 3 change, 4 change
            // percent, 5 type. A shorter array leaves the missing fields as empty strings.
            JSONArray indexAry = indexsAry.optJSONArray(i);
            JFFinTechIndexInfo info = new JFFinTechIndexInfo();
            info.setAssetId(indexAry.optString(0, ""));
            info.setStkName(indexAry.optString(1, ""));
            info.setStkPrice(indexAry.optString(2, ""));
            info.setStkChg(indexAry.optString(3, ""));
            info.setStkChgPct(indexAry.optString(4, ""));
            info.setType(indexAry.optString(5, ""));

            infos.add(info);
        }

        // The shared list is replaced, not extended, so the chart never sees names from an earlier
        // reply.
        if (indexInfos.size() > 0) indexInfos.clear();
        indexInfos.addAll(infos);

        indexVo.setTitle(t);
        indexVo.setHisChg(hc);
        indexVo.setHisChgDes(hd);
        indexVo.setSubTitle(subT);
        indexVo.setIndexs(infos);

        return indexVo;
    }

    /**
     * Pages are 20 rows, so a reply shorter than that marks the last page. Example: a first load
     * returns 20 rows, loading stays enabled and lastAssetId becomes the 20th row's id; the next
     * page returns 7 rows, which are appended, and loading is turned off.
     */
    private void showStocks(List<JFHotStkVo> stocks) {
        if (stocks != null && stocks.size() > 0) {
            if (loadingMore) {
                refreshView.getStkAdapter().addItems(stocks);
            } else {
                // A fresh first page re-enables paging that an earlier short page or an empty
                // load-more had turned off.
                refreshView.setIsEnableLoading(true);
                refreshView.getStkAdapter().setItems(stocks);
            }
            if (stocks.size() < 20) {
                refreshView.setIsEnableLoading(false);
            }

            // The last row's assetId is the cursor that loadMore sends for the next page.
            lastAssetId = stocks.get(stocks.size() - 1).getAssetId();
        } else {
            // An empty load-more reply ends paging and shows a toast; an empty first-page reply
            // leaves the adapter as it was.
            if (loadingMore) {
                refreshView.setIsEnableLoading(false);

                CommonUtils.showToast(getActivity(), R.string.more);
            }
        }
    }

    /**
     * Fetches five news items only while the news adapter is empty, so reloads after a successful
     * fetch send no request.
     */
    public void loadNews() {

        if (refreshView.getNewsAdapter().getCount() <= 0) {
            JSONObject jsonObject = new JSONObject();
            ReqParamUtils.putInt(jsonObject, "type", 16);
            ReqParamUtils.putInt(jsonObject, "count", 5);
            ReqParamUtils.putInt(jsonObject, "newId", 11111111);
            JSONObject reqJson = ReqParamUtils.buildRequestWithDefaultId(jsonObject);
            String reqUrl = APIConfig.buildMarketUrl("/mktinfo_api/fetch_news_index");

            HttpUtils.request(getContext(), reqUrl, reqJson, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    List<JFNewsVo> newsVos = new ArrayList<>();
                    if (jsonObject != null) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // A missing data array skips the loop and leads to the empty view below.
                        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            JFNewsVo newsVo = new JFNewsVo();
                            newsVo.setNewsId(object.optLong("newsId"));
                            newsVo.setTitle(object.optString("title"));
                            newsVo.setMedia(object.optString("media"));
                            newsVo.setStrDate(object.optString("date"));
                            newsVo.setNewType(object.optString("label"));
                            newsVos.add(newsVo);
                        }
                        refreshView.getNewsAdapter().setItems(newsVos);
                        // The adapter is given the parsed list, which may be empty, before the
                        // empty or content view is chosen.
                        if (jsonArray == null || jsonArray.length() == 0) {
                            refreshView.showEmptyView();
                        } else {
                            refreshView.showContentView();
                        }
                    } else {
                        refreshView.showEmptyView();
                    }
                }

                @Override
                public void onFailure(int i, String s, JSONObject jsonObject) {
                    CommonUtils.showToast(getContext(), s);
                    refreshView.showEmptyView();
                }
            }, this);
        }
    }

    public void setChartVisible(boolean visible) {
        chartFragment.setInitialLoad(visible);
    }

    public void pauseChart() {
        chartFragment.resetHighlight();
    }

    public boolean isChartLoaded() {
        return chartFragment.isChartIdle();
    }

    public View getChartView() {
        return chartFragment.getRootView();
    }

    public View getNormalHeadView() {

        return refreshView.getNormalHead();
    }
}
