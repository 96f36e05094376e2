/*
 * Shows a paged list of news, notices or fintech news for one stock, opened through start() with
 * the stock and an InfoType in the intent extras. initViews wires everything in a fixed order, and
 * onContentReady asks StockLoadMoreInfoManager for the first page. The manager reports back
 * through onNewsLoaded or onNoticeLoaded plus onRequestSuccess or onRequestError. The shared flag
 * isRefreshing chooses whether a result replaces the adapter's items or is appended to them. A
 * page shorter than 20 items turns load-more off until the next pull-down refresh.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.StockLoadMoreInfoAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.NewsBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.NoticeBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.common.InfoType;
import com.valbetor.android.valbetor.main.market.quotation.root.managers.StockLoadMoreInfoManager;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.PDFUtil;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.List;

import org.json.JSONObject;

/**
 * The activity itself is the manager's listener, so every result and error for this screen arrives
 * in the callbacks below.
 */
public class StockLoadMoreInfoActivity extends BaseNaviBarActivity implements StockLoadMoreInfoManager.StockLoadMoreInfoDataUpdateListener{

    private ListView listView;
    private RefreshAndLoadView refreshView = null;
    private StockBaseBean stockBean = null;
    private InfoType infoType = null;
    private EmptyTipsView emptyTipsView;
    private StockLoadMoreInfoAdapter adapter = null;

    private View rootView9;
    private StockLoadMoreInfoManager stockInfoManager = null;
    /**
     * True while the pending request is a first load or a pull-down refresh, false for load-more;
     * the load callbacks read it to pick replace or append.
     */
    private boolean isRefreshing = true;

    /**
     * Both extras must be present, because initData reads them back by these exact keys and the
     * later switches on infoType need a value.
     */
    public static void start(Context context, StockBaseBean stock, InfoType infoType){
        Intent intent = new Intent(context, StockLoadMoreInfoActivity.class);
        intent.putExtra("stock", stock);
        intent.putExtra("infotype",infoType);
        context.startActivity(intent);
    }

    /**
     * Must run before setListeners, which uses refreshView and listView found here.
     */
    public void initViews2() {
        super.applyNaviBarStyle();
        refreshView = (RefreshAndLoadView) autoCastFindViewById(R.id.stock_load_more_info_refresh_listview);
        emptyTipsView = (EmptyTipsView) autoCastFindViewById(R.id.empty_view);
        rootView9 = autoCastFindViewById(R.id.root_stock_load_more_info);
        emptyTipsView.setStyle(7);
        emptyTipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the empty tips hides them and starts a refresh.
                emptyTipsView.setVisibility(View.GONE);
                refreshView.autoRefresh();
            }
        });
        emptyTipsView.init();
        listView = (ListView) autoCastFindViewById(R.id.stock_more_info_list_view);
        // Sets the pull-down spinner to the app's main color.
        refreshView.setColorSchemeColors(ContextCompat.getColor(this,R.color.main_color));

    }

    /**
     * Must run before initAdapter, since the switch there reads infoType and needs it set.
     */
    public void initData() {
        stockBean = (StockBaseBean) getIntent().getSerializableExtra("stock");
        infoType = (InfoType) getIntent().getSerializableExtra("infotype");

    }

    /**
     * Builds an adapter typed by the kind of entry and a manager for the stock, and registers this
     * activity to receive its results.
     */
    @SuppressWarnings("unchecked")
    public void initAdapter() {
        switch (infoType) {
            case FINTECH_NEWS:
                adapter = new StockLoadMoreInfoAdapter<NewsBean>(this, infoType);
                break;
            case NEWS:
                adapter = new StockLoadMoreInfoAdapter<NewsBean>(this, infoType);
                break;
            case NOTICE:
                adapter = new StockLoadMoreInfoAdapter<NoticeBean>(this, infoType);
                break;
        }
        stockInfoManager = new StockLoadMoreInfoManager(this, stockBean);
        stockInfoManager.setDataUpdateListener(this);
    }

    @Override
    protected void onCenterClick(View v) {
        super.onCenterClick(v);
        finish();
    }

    /**
     * The item click handler later reads entries back through listView.getAdapter(), which is this
     * adapter.
     */
    public void bindListView() {
        listView.setAdapter(adapter);
    }

    /**
     * Installs pull-down refresh, load-more and item click handlers, each branching on infoType.
     */
    @SuppressWarnings("unchecked")
    public void setListeners() {
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh replaces the list, so loading is enabled again in case a short earlier
                // page switched it off.
                isRefreshing = true;
                refreshView.setIsEnableLoading(true);
                // An empty parameter object asks for the first page with no continuation position.
                JSONObject jsonObject = new JSONObject();
                switch (infoType) {
                    case FINTECH_NEWS:
                        stockInfoManager.loadByType(3, jsonObject);
                        break;
                    case NEWS:
                        stockInfoManager.loadByType(1, jsonObject);
                        break;
                    case NOTICE:
                        // Notices refresh through reloadFirstPage() rather than loadByType.
                        stockInfoManager.reloadFirstPage();
                        break;

                }
            }
        });

        // Load-more starts enabled; the load callbacks turn it off once a page has fewer than 20
        // items.
        refreshView.setIsEnableLoading(true);
        refreshView.setOnLoadListener(new RefreshAndLoadView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Clearing the flag makes the next load callback append rather than replace.
                isRefreshing = false;
                JSONObject jsonObject = null;
                switch (infoType) {
                    case FINTECH_NEWS:
                        // Fintech news has no further pages here: the load indicator stops and
                        // load-more is disabled without any request.
                        refreshView.setLoading(false);
                        refreshView.setIsEnableLoading(false);
                        break;
                    case NEWS:
                        jsonObject = new JSONObject();
                        // continue after the last loaded article
                        if (adapter.getCount() > 0) {
                            // The cast holds because the NEWS branch of initAdapter filled the
                            // adapter with NewsBean items.
                            ReqParamUtils.putString(jsonObject, "newsId", ((NewsBean) adapter.getItem(adapter.getCount() - 1)).getArtid());
                        }
                        stockInfoManager.loadByType(1, jsonObject);
                        break;
                    case NOTICE:
                        jsonObject = new JSONObject();
                        // Notices send an empty parameter object, so this activity supplies no
                        // position for them.
                        stockInfoManager.loadByType(2, jsonObject);
                        break;
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                switch (infoType) {
                    case FINTECH_NEWS:
                        // Fintech and regular news both open the article detail by its article id;
                        // notices open their document instead.
                        NewsBean fintech = (NewsBean) listView.getAdapter().getItem(position);
                        JFUtils.openNewsDetail(StockLoadMoreInfoActivity.this, fintech.getArtid());
                        break;
                    case NEWS:
                        NewsBean news = (NewsBean) listView.getAdapter().getItem(position);
                        JFUtils.openNewsDetail(StockLoadMoreInfoActivity.this, news.getArtid());
                        break;
                    case NOTICE:
                        NoticeBean notice = (NoticeBean) listView.getAdapter().getItem(position);
                        openPdf(notice.getUrl());
                        break;

                }

            }
        });
    }

    /**
     * Opens the notice's URL as a PDF, passing a fixed title string.
     */
    public void openPdf(String url) {
        PDFUtil.openPdf(mActivity, url, "公告");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.stock_load_more_info_activity;
    }

    /**
     * The order matters: views, then intent data, then adapter and manager, then binding, then
     * listeners, as each step uses fields set by the one before.
     */
    @Override
    protected void initViews() {
        initViews2();
        initData();
        initAdapter();
        bindListView();
        setListeners();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onContentReady() {
        // The dialog is dismissed in onNewsLoaded, onNoticeLoaded or onRequestError.
        showWaitDialog();
        // Fintech news is not tied to the stock's name, so its title shows only the type name;
        // other types read as stock name, a dash, then type name.
        if (infoType.equals(InfoType.FINTECH_NEWS)){
            headNaviBar.setTvCenterText(infoType.getName());
        }else {
            headNaviBar.setTvCenterText(stockBean.getStkName() + "-" + infoType.getName());
        }
        // The first load counts as a refresh, so its result replaces the adapter's items.
        isRefreshing = true;
        JSONObject jsonObject = null;
        // request type: 1 news, 2 notices, 3 fintech news
        switch (infoType) {
            case FINTECH_NEWS:
                jsonObject = new JSONObject();
                stockInfoManager.loadByType(3, jsonObject);
                break;
            case NEWS:
                jsonObject = new JSONObject();
                stockInfoManager.loadByType(1, jsonObject);
                break;
            case NOTICE:
                jsonObject = new JSONObject();
                stockInfoManager.loadByType(2, jsonObject);
                break;
        }

    }

    /**
     * Example: a refresh returning 12 items sets them as the list and disables load-more because
     * 12 is below 20, while a page of exactly 20 leaves load-more on.
     */
    @Override
    public void onNewsLoaded(List<NewsBean> baseBeans) {
        dismissWaitDialog();
        if (baseBeans != null && baseBeans.size() > 0) {
            if (isRefreshing) {
                adapter.setItems(baseBeans);
            } else {
                // Load-more appends to the adapter's current items through getItems() and keeps
                // what is already shown.
                adapter.getItems().addAll(baseBeans);
            }
            if (baseBeans.size() < 20) {
                refreshView.setIsEnableLoading(false);
            }
            adapter.notifyDataSetChanged();
        } else {
            // An empty or null result on load-more means the end was reached: loading is disabled
            // and a toast is shown; an empty refresh changes nothing.
            if (!isRefreshing) {
                refreshView.setIsEnableLoading(false);
                CommonUtils.showToast(this, R.string.more);
            }
        }

    }

    /**
     * Same replace, append and page-size rules as onNewsLoaded, applied to notice items.
     */
    @Override
    public void onNoticeLoaded(List<NoticeBean> baseBeans) {
        dismissWaitDialog();
        if (baseBeans != null && baseBeans.size() > 0) {
            if (isRefreshing) {
                adapter.setItems(baseBeans);
            } else {
                adapter.getItems().addAll(baseBeans);
            }
            if (baseBeans.size() < 20) {
                refreshView.setIsEnableLoading(false);
            }
            adapter.notifyDataSetChanged();
        } else {
            if (!isRefreshing) {
                refreshView.setIsEnableLoading(false);
                CommonUtils.showToast(this, R.string.more);
            }
        }

    }

    @Override
    public void onRequestSuccess(int loadType, String result, Object... args) {
        // Stops both the pull-down and the load-more indicators so neither keeps spinning once a
        // request has answered.
        refreshView.setRefreshing(false);
        refreshView.setLoading(false);
    }

    /**
     * On any failed request the spinner, both indicators and the wait dialog are cleared and the
     * tap-to-retry tips view is shown.
     */
    @Override
    public void onRequestError(int loadType, String result, Object data) {
        dismissWaitDialog();
        emptyTipsView.setVisibility(View.VISIBLE);
        refreshView.setRefreshing(false);
        refreshView.setLoading(false);
    }

    /**
     * Reapplies theme colors to the page background and list divider, and sets the themed back
     * arrow in the navigation bar.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        int color = themeManager.getThemeColor(this, ThemeItems.COMMON_PAGE_BG);
        rootView9.setBackgroundColor(color);
        int colorDriver = themeManager.getThemeColor(this, ThemeItems.COMMON_DIVIDER_LINE_COLOR);
        ColorDrawable drawable = new ColorDrawable(colorDriver);
        listView.setDivider(drawable);
        headNaviBar.showLeftIcon(true, themeManager.getThemeResId(mActivity, R.attr.common_left_arrow));
    }
}
