/*
 * Shows the detail page for one hot topic. The topic is keyed either by a lab ID or by an industry
 * code, and the page has a header detail, an embedded chart, and a list that switches between
 * stocks and news. setLabId or setInduCode picks the mode and starts the chart's history request,
 * and in every request builder an empty induCode selects lab mode. Each refresh sends two
 * requests, the current list's first page and the header detail, and the stkLoaded and
 * detailLoaded flags record when each has answered. Paging uses cursors taken from the last item
 * of each page, and the loadingMore flag tells the shared response listeners whether to append or
 * replace.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.root.activity.HotDetailActivity;
import com.valbetor.android.valbetor.main.market.root.business.MarketManager;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.android.valbetor.main.market.root.model.JFIndustryDtlVo;
import com.valbetor.android.valbetor.main.market.root.model.JFLabDtlVo;
import com.valbetor.android.valbetor.main.market.root.model.JFNewsVo;
import com.valbetor.android.valbetor.main.market.root.widget.HotDtlRefreshView;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * <p>
 * 热点- 个股列表 VIEW
 */
public class HotDtlFragment extends HotDtlRefreshStateListFragment {

    /**
     * Receives the lab or industry name once the header detail has been parsed; it may stay null,
     * and both detail callbacks check for that.
     */
    private onDtlInfoListener dtlInfoListener;

    /**
     * Current sort settings: loadStkList overwrites them, and loadMore resends them so later pages
     * keep the order of the first page.
     */
    private String sortDir = "D";
    private int sortField = 1;

    /**
     * onReload clears both flags, and the list and detail callbacks set them on success and on
     * failure alike; stopRefreshIfDone acts only once both are true.
     */
    private boolean stkLoaded = false;
    private boolean detailLoaded = false;
    /**
     * True only after loadMore starts a next-page request; both listeners read it to choose
     * addItems over setItems, and loadStkList and onReload clear it.
     */
    private boolean loadingMore = false;

    /**
     * Paging cursors copied from the last item of the latest non-empty page and sent as assetId or
     * newsId by loadMore.
     */
    private String lastAssetId = "";
    private long lastNewsId = -1;
    /**
     * A null or empty induCode selects lab mode in every request, so induCode takes priority
     * whenever it is set.
     */
    private long labId = -1;
    private String induCode = "";

    /**
     * Created together with the fragment and attached in initData; setLabId and setInduCode call
     * into it directly.
     */
    private ChartFragment chartFragment = new ChartFragment();
    /**
     * Shared by first-page and next-page stock requests: it dismisses the wait dialog, parses the
     * response's "data" array into stock rows, and always clears both the refreshing and loading
     * indicators at the end, whichever branch ran.
     */
    private VolleyResponseListener stkListener = new VolleyResponseListener() {
        @Override
        public void onSuccess(JSONObject object) {
            baseActivity.dismissWaitDialog();

            stkLoaded = true;
            stopRefreshIfDone();
            try {
                List<JFHotStkVo> vos = GsonManager.getGson().fromJson(object.optString("data"),
                        new TypeToken<List<JFHotStkVo>>() {
                        }.getType());
                updateStkList(vos);
                setListState(ListState.SUCCESS);

            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure marks the list as errored and shows error code -3 with a fixed
                // message; the stock half still counts as answered.
                setListState(ListState.ERROR);
                JFUtils.showError(application, -3, "数据解析失败");
            }

            refreshView.setRefreshing(false);
            refreshView.setLoading(false);

        }

        @Override
        public void onFailure(int errorCode, String message, JSONObject object) {

            baseActivity.dismissWaitDialog();

            stkLoaded = true;
            stopRefreshIfDone();
            refreshView.setRefreshing(false);
            refreshView.setLoading(false);

            setListState(ListState.ERROR);

            JFUtils.handleError(getContext(), errorCode, message);
        }
    };
    /**
     * Shared by every news request: it parses the "news" array, appends when paging and replaces
     * otherwise. It also sets stkLoaded, so a news answer counts as the list half of a refresh.
     */
    private VolleyResponseListener newsListener = new VolleyResponseListener() {
        @Override
        public void onSuccess(JSONObject object) {
            stkLoaded = true;
            stopRefreshIfDone();
            try {
                List<JFNewsVo> vos = GsonManager.getGson().fromJson(object.optString("news"),
                        new TypeToken<List<JFNewsVo>>() {
                        }.getType());
                if (loadingMore) {
                    refreshView.getNewsAdapter().addItems(vos);
                } else {
                    refreshView.getNewsAdapter().setItems(vos);
                }
                // Only a non-empty page moves the news cursor.
                if (vos != null && vos.size() > 0) {
                    lastNewsId = (vos.get(vos.size() - 1).getNewsId());
                }

                setListState(ListState.SUCCESS);

            } catch (Exception e) {
                e.printStackTrace();
                setListState(ListState.ERROR);
                JFUtils.showError(application, -3, "数据解析失败");
            }

            refreshView.setRefreshing(false);
            refreshView.setLoading(false);
            // Runs after both success and failure; onReload and loadMore treat any current type
            // other than 0 as the news list.
            getRefreshView().setCurrentType(1);

        }

        @Override
        public void onFailure(int errorCode, String message, JSONObject object) {
            stkLoaded = true;
            stopRefreshIfDone();
            refreshView.setRefreshing(false);
            refreshView.setLoading(false);

            setListState(ListState.ERROR);

            JFUtils.handleError(getContext(), errorCode, message);
            getRefreshView().setCurrentType(1);
        }
    };

    public void setDtlInfoListener(onDtlInfoListener listener) {
        this.dtlInfoListener = listener;
    }

    @Override
    protected View getEmptyView2() {
        return null;
    }

    public void setSyncListViewListener(HotDtlRefreshView.OnSyncListViewListener onSyncListViewListener) {
        refreshView.setOnSyncListViewListener(onSyncListViewListener);
    }

    /**
     * Pull-to-refresh entry point. It clears the paging and completion flags and refetches the
     * first page of whichever list the view shows (type 0 is stocks, any other type news). It then
     * refetches the header through createLoadingPage.
     */
    @Override
    protected void onReload() {
        loadingMore = false;
        stkLoaded = false;
        detailLoaded = false;
        if (refreshView.getCurrentType() == 0) {
            loadStkList(sortField, sortDir);
        } else {
            // First news page carries no newsId cursor; request 8 is sent with labId, request 12
            // with induCode.
            final JSONObject reqObj = new JSONObject();
            ReqParamUtils.putInt(reqObj, "count", 20);
            if (TextUtils.isEmpty(induCode)) {
                ReqParamUtils.putLong(reqObj, "labId", labId);
                MarketManager.getInstance().sendRequest(baseActivity,
                        8, reqObj, newsListener);
            } else {
                ReqParamUtils.putString(reqObj, "induCode", induCode);
                MarketManager.getInstance().sendRequest(baseActivity,
                        12, reqObj, newsListener);
            }
        }
        createLoadingPage();
    }

    /**
     * Fetches the header detail for the current mode. Lab mode sends request 6 with labId and
     * parses the whole response as JFLabDtlVo. Industry mode sends request 10 with induCode plus
     * the market code and module held statically by HotDetailActivity, and parses the response as
     * JFIndustryDtlVo.
     */
    protected void createLoadingPage() {

        if (TextUtils.isEmpty(induCode)) {
            final JSONObject reqObj = new JSONObject();
            ReqParamUtils.putLong(reqObj, "labId", labId);
            MarketManager.getInstance().sendRequest(baseActivity, 6, reqObj, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject object) {
                    // Set before parsing, so a malformed body still counts as an answered header
                    // request.
                    detailLoaded = true;
                    stopRefreshIfDone();
                    try {
                        JFLabDtlVo dtl = GsonManager.getGson().fromJson(object.toString(), JFLabDtlVo.class);
                        refreshView.setDtlVo(dtl);

                        if (dtlInfoListener != null) {
                            dtlInfoListener.onNameLoaded(dtl.getLabName());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        JFUtils.showError(application, -3, "数据解析失败");
                    }
                }

                @Override
                public void onFailure(int errorCode, String message, JSONObject object) {
                    // A failed detail request also marks the header half as answered.
                    detailLoaded = true;
                    stopRefreshIfDone();
                    JFUtils.showError(application, errorCode, message);
                }
            });
        } else {
            final JSONObject reqObj = new JSONObject();
            ReqParamUtils.putString(reqObj, "induCode", induCode);
            ReqParamUtils.putString(reqObj, "mktCode", HotDetailActivity.marketFlag);
            ReqParamUtils.putString(reqObj, "module", HotDetailActivity.marketModule);
            MarketManager.getInstance().sendRequest(baseActivity, 10, reqObj, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject object) {
                    detailLoaded = true;

                    stopRefreshIfDone();

                    try {
                        JFIndustryDtlVo dtl = GsonManager.getGson().fromJson(object.toString(), JFIndustryDtlVo.class);
                        refreshView.setDtlVo(dtl);

                        if (dtlInfoListener != null) {
                            dtlInfoListener.onNameLoaded(dtl.getInduName());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        JFUtils.showError(application, -3, "数据解析失败");
                    }
                }

                @Override
                public void onFailure(int errorCode, String message, JSONObject object) {
                    detailLoaded = true;
                    stopRefreshIfDone();
                    JFUtils.showError(application, errorCode, message);
                }
            });
        }
    }

    /**
     * 通过排序字段、排序方向和行业码/labId来获取个股的数据
     */
    public void loadStkList(final int sortField, final String sortDir) {
        // Starts a fresh first page, so loadingMore is cleared and the sort is stored for later
        // pages. Lab mode sends request 7 with labId; industry mode sends request 11 with
        // induCode, market code and module.
        loadingMore = false;
        this.sortDir = sortDir;
        this.sortField = sortField;
        final JSONObject reqObj = new JSONObject();
        ReqParamUtils.putInt(reqObj, "count", 20);
        ReqParamUtils.putInt(reqObj, "sortField", sortField);
        ReqParamUtils.putString(reqObj, "sortDir", sortDir);
        if (TextUtils.isEmpty(induCode)) {
            ReqParamUtils.putLong(reqObj, "labId", labId);
            MarketManager.getInstance().sendRequest(baseActivity,
                    7, reqObj, stkListener);
        } else {
            ReqParamUtils.putString(reqObj, "induCode", induCode);
            ReqParamUtils.putString(reqObj, "mktCode", HotDetailActivity.marketFlag);
            ReqParamUtils.putString(reqObj, "module", HotDetailActivity.marketModule);
            MarketManager.getInstance().sendRequest(baseActivity,
                    11, reqObj, stkListener);
        }
    }

    @Override
    protected void initData() {
        // Enables paging in the base class, whose load listener otherwise ends every load at once,
        // then places the chart fragment in the holder view the refresh view exposes;
        // commitAllowingStateLoss commits even if the state has already been saved.
        setLoadMoreEnabled(true);
        getChildFragmentManager().beginTransaction().
                add(refreshView.getChartViewHolderId(), chartFragment).commitAllowingStateLoss();
    }

    @Override
    protected boolean loadMore() {
        // Sends the next-page request for the visible list. It always returns true, so the base
        // class leaves the loading indicator on for the response listener to clear. For example,
        // after a 20-row stock page whose last row has assetId A, it sends count 20, assetId A and
        // the stored sort.
        loadingMore = true;
        if (refreshView.getCurrentType() == 0) {
            final JSONObject reqObj = new JSONObject();
            ReqParamUtils.putInt(reqObj, "count", 20);
            ReqParamUtils.putString(reqObj, "assetId", lastAssetId);
            ReqParamUtils.putInt(reqObj, "sortField", this.sortField);
            ReqParamUtils.putString(reqObj, "sortDir", this.sortDir);
            if (TextUtils.isEmpty(induCode)) {
                ReqParamUtils.putLong(reqObj, "labId", labId);
                MarketManager.getInstance().sendRequest(baseActivity, 7, reqObj, stkListener);
            } else {
                ReqParamUtils.putString(reqObj, "induCode", induCode);
                ReqParamUtils.putString(reqObj, "mktCode", HotDetailActivity.marketFlag);
                ReqParamUtils.putString(reqObj, "module", HotDetailActivity.marketModule);
                MarketManager.getInstance().sendRequest(baseActivity, 11, reqObj, stkListener);
            }
        } else {
            final JSONObject reqObj = new JSONObject();
            ReqParamUtils.putInt(reqObj, "count", 20);
            ReqParamUtils.putLong(reqObj, "newsId", lastNewsId);
            if (TextUtils.isEmpty(induCode)) {
                ReqParamUtils.putLong(reqObj, "labId", labId);
                MarketManager.getInstance().sendRequest(baseActivity, 8, reqObj, newsListener);
            } else {
                ReqParamUtils.putString(reqObj, "induCode", induCode);
                MarketManager.getInstance().sendRequest(baseActivity, 12, reqObj, newsListener);
            }
        }
        return true;
    }

    public void updateChartStock(String assetName) {
        chartFragment.setHotName(assetName);
    }

    public void updateChartName(String name) {
        chartFragment.setChartIndexName(name);
    }

    /**
     * Switches to lab mode by nulling induCode, which TextUtils.isEmpty treats as empty. It then
     * shows the loading state and asks the chart for this lab's history; neither setter sends the
     * list or detail requests.
     */
    public void setLabId(long labId) {
        this.labId = labId;
        this.induCode = null;
        setListState(ListState.LOADING);
        chartFragment.requestHotHistory(labId);
    }

    /**
     * induCode wins over labId in every request, so labId is left as it is.
     */
    public void setInduCode(String induCode) {
        this.induCode = induCode;
        setListState(ListState.LOADING);
        chartFragment.requestIndexHistory(induCode, HotDetailActivity.marketFlag, HotDetailActivity.marketModule);
    }

    /**
     * Stops only the pull spinner; the list listeners also stop it themselves.
     */
    private void stopRefreshIfDone() {
        if (stkLoaded && detailLoaded) {
            refreshView.setRefreshing(false);
        }
    }

    /**
     * Fetches the first news page only while the news adapter holds no rows, so repeated calls
     * after a successful load send nothing.
     */
    public void loadNewsIfEmpty() {
        if (refreshView.getNewsAdapter().getCount() <= 0) {
            final JSONObject reqObj = new JSONObject();
            ReqParamUtils.putInt(reqObj, "count", 20);
            if (TextUtils.isEmpty(induCode)) {
                ReqParamUtils.putLong(reqObj, "labId", labId);
                MarketManager.getInstance().sendRequest(baseActivity, 8, reqObj, newsListener);
            } else {
                ReqParamUtils.putString(reqObj, "induCode", induCode);
                MarketManager.getInstance().sendRequest(baseActivity, 12, reqObj, newsListener);
            }
        }
    }

    /**
     * Whether the chart holds the touch, that is, whether its cross line is shown.
     */
    public boolean isChartTouching() {
        return chartFragment != null && chartFragment.isCrossLineShown();
    }

    public boolean dispatchChartTouch(MotionEvent event) {
        // Touches go to the chart only while its cross line is up; returning false lets the caller
        // handle the event as usual.
        if (chartFragment != null && chartFragment.isCrossLineShown()) {
            return chartFragment.dispatchChartTouch(event);
        }
        return false;
    }

    public boolean isChartShown() {
        return chartFragment.isCrossLineShown();
    }

    /**
     * Pages hold 20 rows. A fresh non-empty page replaces the rows and re-enables loading, any
     * page under 20 rows turns loading off, and the last row's assetId becomes the cursor. For
     * example, 20 rows keep paging on while 7 rows turn it off; an empty next page turns paging
     * off and shows a toast.
     */
    private void updateStkList(List<JFHotStkVo> vos) {
        if (vos != null && vos.size() > 0) {
            if (loadingMore) {
                refreshView.getStkAdapter().addItems(vos);
            } else {
                refreshView.setIsEnableLoading(true);
                refreshView.getStkAdapter().setItems(vos);
            }
            if (vos.size() < 20) {
                refreshView.setIsEnableLoading(false);
            }
            lastAssetId = vos.get(vos.size() - 1).getAssetId();
        } else {
            if (loadingMore) {
                refreshView.setIsEnableLoading(false);
                CommonUtils.showToast(getActivity(), R.string.more);
            }
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // The refresh view re-applies its own colors after the base theme update.
        refreshView.applyTheme();
    }

    /**
     * Implemented by the host to learn the lab or industry name from the header detail.
     */
    public interface onDtlInfoListener {
        void onNameLoaded(String name);
    }
}
