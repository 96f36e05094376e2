/*
 * Shows a paged, pull-to-refresh list of stock rows for an asset, where an integer page type from
 * the intent picks the header, request path and detail launch. initData reads the type and asset
 * id, adds a header for types 4 to 6 and calls showLoading for the first batch. A pull sets
 * isRefresh and calls showLoading again, while reaching the bottom clears it and calls
 * loadMoreData. Types 4 to 6 go through requestPage to requestStockList, whose response is parsed
 * into WarrantVO rows and passed to updateList, which replaces or appends rows according to
 * isRefresh. Types 2 and 3 instead send a start/count request through UserManager.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.activity;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.WarrantListAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.WarrantVO;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.trade.vo.BaseList;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SyntheticalStockActivity extends BaseTitleBarActivity {
    @InjectView(R.id.stock_list)
    ListView listView;
    private WarrantListAdapter adapter = null;
    /**
     * Holds the rows gathered so far. A refresh swaps in the response list object itself, and a
     * load-more appends to whichever list is current.
     */
    private List<WarrantVO> warrants = new ArrayList<WarrantVO>();;
    /**
     * Picks the behavior of every switch below: 2 and 3 go through UserManager, 4 uses the
     * get_warrants path, and 5 and 6 use the two board paths. It is 6 when the intent has no
     * "type" extra.
     */
    private int pageType;
    private String assetId;

    @InjectView(R.id.refresh_listview)
    RefreshAndLoadView refresh_listview;

    /**
     * True for the first load and for pulls, false for bottom loads. updateList reads it when a
     * response arrives to choose between replacing and appending, so it reflects whichever trigger
     * ran last.
     */
    private boolean isRefresh = true;

    @Override
    protected int getLayoutId() {
        return R.layout.synthetical_stock_activity;
    }

    @Override
    protected void initViews() {
        // The title extra is optional; without it the title bar keeps its existing text.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleTxt(title);
        }
        // The two annotated view fields stay null until this runs, so every use of listView and
        // refresh_listview below has to follow it.
        ButterKnife.inject(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the click to the GrowingIO agent before the app handles it.
                VdsAgent.onItemClick(this, parent, view, position, id);
                // position 0 is the header view
                if (pageType == 4) {
                    // Subtracting one turns a list position into an adapter index, because the
                    // header takes position 0. For example, tapping position 1 opens item 0.
                    if (position > 0) {
                        WarrantVO vo = (WarrantVO) adapter.getItem(position - 1);
                        StockDetailFragmentActivity.startWithAsset(mActivity, vo.getAssetId(), vo.getStkName(), vo.getSecSType());
                    }
                }else if (pageType == 5 || pageType == 6){
                    if(position > 0){
                        WarrantVO vo = (WarrantVO) adapter.getItem(position - 1);
                        StockDetailFragmentActivity.startWithAsset(mActivity,vo.getAssetId(),vo.getStkName(),vo.getStype());
                    }
                }
            }
        });


        refresh_listview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull turns loading back on, because updateList turns it off after an empty
                // bottom load. It then re-requests the first batch.
                isRefresh = true;
                refresh_listview.setIsEnableLoading(true);
                showLoading();
            }
        });

        refresh_listview.setOnLoadListener(new RefreshAndLoadView.OnLoadListener() {
            @Override
            public void onLoad() {
                isRefresh = false;
                loadMoreData();
            }
        });

        // The empty view is added to the list's parent so that setEmptyView can show it in place
        // of the list. It starts GONE until the list is shown with no rows.
        EmptyTipsView emptyView = new EmptyTipsView(this);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setStyle(9);
        emptyView.setVisibility(View.GONE);
        emptyView.applyStyle();
        ((ViewGroup)listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
        refresh_listview.setColorSchemeColors(ContextCompat.getColor(this,R.color.main_color));
    }

    @Override
    protected void initData() {
        super.initData();
        pageType = getIntent().getIntExtra("type", 6);
        assetId = getIntent().getStringExtra("asset_id");
        int color = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_TEXT_COLOR);
        View headerView = null;
        switch (pageType) {
            case 4:
                // The warrant header has four column titles and the board header has three; each
                // title takes the theme's common text color.
                headerView = LayoutInflater.from(this).inflate(R.layout.warrant_title_bar, null);
                ((TextView)headerView.findViewById(R.id.stock_market_name)).setTextColor(color);
                ((TextView)headerView.findViewById(R.id.optional_stock_title_price)).setTextColor(color);
                ((TextView)headerView.findViewById(R.id.optional_stock_title_block)).setTextColor(color);
                ((TextView)headerView.findViewById(R.id.trade_count)).setTextColor(color);
                break;
            case 5:
            case 6:
                headerView = LayoutInflater.from(this).inflate(R.layout.stock_plate_title_bar, null);
                ((TextView)headerView.findViewById(R.id.stock_market_name)).setTextColor(color);
                ((TextView)headerView.findViewById(R.id.optional_stock_title_price)).setTextColor(color);
                ((TextView)headerView.findViewById(R.id.optional_stock_title_block)).setTextColor(color);
                break;
            default:
                break;
        }
        // Types without a header get none. Their clicks open nothing anyway, so the position
        // offset does not matter for them.
        if(headerView !=null ){
            listView.addHeaderView(headerView);
        }
        refresh_listview.setIsEnableLoading(true);
        showLoading();



    }

    /**
     * Requests the first batch. Types 4 to 6 ask for page 1 of 20 rows, types 2 and 3 ask
     * UserManager for 20 records from offset 0, and any other type sends nothing.
     */
    private void showLoading() {
        switch (pageType) {
            case 2:
                UserManager.getInstance(this).seeThisStockList(buildRequestParams(0, 20));
                break;
            case 3:
                UserManager.getInstance(this).seeOptionStockList(buildRequestParams(0, 20));
                break;
            case 4:
            case 5:
            case 6:
                requestPage(1);
                break;
            default:
                break;
        }

    }

    /**
     * Only types 4 to 6 page further; for any other type a bottom load sends no request.
     */
    private void loadMoreData() {
        switch (pageType) {
            case 4:
            case 5:
            case 6:
                // Pages are 1-based with 20 rows each. With no adapter yet this asks for page 2;
                // with 40 rows it asks for 1 + 40 / 20 = 3.
                requestPage((adapter != null ? 1 + adapter.getCount() / 20 : 2));
                break;
            default:
                break;
        }
    }

    /**
     * Maps each type to its own market path, always with 20 rows per page; other types send
     * nothing.
     */
    private void requestPage(int page) {
        switch (pageType) {
            case 4:
                requestStockList(page, 20, "/mktinfo_api/get_warrants");
                break;
            case 5:
                requestStockList(page, 20, "/mktinfo_api/fetch_main_board_list_more");
                break;
            case 6:
                requestStockList(page, 20, "/mktinfo_api/fetch_gem_board_list_more");
                break;
            default:
                break;
        }
    }

    /**
     * Builds the offset-based parameters used only by types 2 and 3, unlike the page numbers that
     * requestStockList sends.
     */
    private JSONObject buildRequestParams(int startRecord, int count) {
        JSONObject reqParams = new JSONObject();
        ReqParamUtils.putString(reqParams, "assetId", assetId);
        ReqParamUtils.putInt(reqParams, "count", count);
        ReqParamUtils.putInt(reqParams, "startRecord", startRecord);

        return reqParams;
    }

    /**
     * Ends both the pull spinner and the bottom-loading state, since either one may have started
     * the request.
     */
    private void stopLoading() {
        JFUtils.stopRefreshing(refresh_listview);
        refresh_listview.setLoading(false);

    }
    /**
     * Requests one page of the stock list from the given market API path.
     */
    public void requestStockList(int page, int count, String type) {
        // The type argument is the path that getMarketUrl turns into the request URL.
        JSONObject reqParams = new JSONObject();
        ReqParamUtils.putString(reqParams, "assetId", assetId);
        ReqParamUtils.putInt(reqParams, "page", page);
        ReqParamUtils.putInt(reqParams, "count", count);
        JSONObject jsonParams = ReqParamUtils.buildRequestWithDefaultId(reqParams);
        HttpUtils.request(this,APIConfig.getMarketUrl(type),jsonParams, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                // The indicators stop before parsing, so they end whatever the body holds.
                stopLoading();
                // A null result leaves the list and isRefresh unchanged.
                if(result !=null){
                    BaseList<WarrantVO> baseList = GsonManager.getGson().fromJson(result.toString(), new TypeToken<BaseList<WarrantVO>>() {}.getType());
                    updateList(baseList.getData());
                }
            }

            @Override
            public void onFailure(int code, String desc, JSONObject response) {
                stopLoading();
            }
        },this);
    }

    /**
     * A non-empty batch replaces or extends warrants. The adapter is created on the first
     * non-empty batch, given that batch and attached to the list; after that it is handed the
     * whole warrants list.
     */
    private void updateList(List<WarrantVO> datas) {
        if (datas != null && datas.size() > 0) {
            if (isRefresh) {
                // Refreshing keeps the response list itself, so later load-more batches are
                // appended into that object.
                warrants = datas;
            } else {
                warrants.addAll(datas);
            }
            if (adapter == null) {
                adapter = new WarrantListAdapter(mActivity, R.drawable.jf_btn_item_selector);
                adapter.setWarrants(datas);
                listView.setAdapter(adapter);
            } else {
                adapter.setWarrants(warrants);
            }
        } else {
            // An empty batch from a bottom load stops further loading until the next pull and
            // shows the "more" string. An empty refresh keeps the rows already shown.
            if (!isRefresh) {
                refresh_listview.setIsEnableLoading(false);
                CommonUtils.showToast(this,R.string.more);
            }
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Repaints the refresh container with the theme's page background after the base class
        // applies its own theme.
        refresh_listview.setBackgroundColor(themeManager.getThemeColor(mActivity, ThemeItems.COMMON_PAGE_BG_COLOR));
    }

}
