/*
 * Builds the lazily loaded SZHK market screen: two clickable title cards, two ranked stock lists
 * and an AH premium/discount list, filled by a MarketQuotationPresenter created with the string
 * form of EMarketType.SGT. refreshQuotation, reached from the first lazy load or a
 * pull-to-refresh, asks the presenter to fetch. The presenter then calls back the
 * IMarketQuotationView methods, which hand results to the adapters or title views. Those callbacks
 * and updateTheme use fields assigned in initViews, so it must run first. Clicks open detail or
 * list screens, and onDestroyView detaches the presenter.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.widget.ScrollListView;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockUpDownListActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.fragment.BaseFragmentLazy;
import com.valbetor.android.valbetor.main.market.root.activity.AHListActivity;
import com.valbetor.android.valbetor.main.market.root.activity.HKSHSZDetailActivity;
import com.valbetor.android.valbetor.main.market.root.adapter.AHStkAdapter;
import com.valbetor.android.valbetor.main.market.root.adapter.HotStkAdapter;
import com.valbetor.android.valbetor.main.market.root.model.AHStockVo;
import com.valbetor.android.valbetor.main.market.root.model.HKSHSZVo;
import com.valbetor.android.valbetor.main.market.root.model.JFFinTechVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.android.valbetor.main.market.root.model.NSCalendarInfo;
import com.valbetor.android.valbetor.main.market.root.presenter.MarketQuotationPresenter;
import com.valbetor.android.valbetor.main.market.root.view.IMarketQuotationView;
import com.valbetor.android.valbetor.main.market.root.widget.HKSHSZTitleView;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.theme.ThemeItems;

import java.util.List;

import org.json.JSONArray;

/**
 * 行情--深港通 fragment
 */
public class MarketMainQuotationFragmentSZHK extends BaseFragmentLazy
        implements View.OnClickListener,IMarketQuotationView{

    //选项标题view
    private HKSHSZTitleView hk2szView, sz2hkView;

    //港股通历史排名,深股通历史排名,AH股折溢价
    private ScrollListView hkListView, szListView,ahListView;

    //港股通adapter
    private HotStkAdapter hkAdapter;

    //深股通adapter
    private HotStkAdapter szAdapter;

    //ah股adapter
    private AHStkAdapter ahAdapter;

    //刷新
    private SwipeRefreshLayout swipeRefresh;

    //声明复合控件变量
    private LinearLayout szhkStockView;
    private LinearLayout hkszStockView;
    private LinearLayout ahStockView;
    //分割线
    private View ahStockLine, ahStockLine2;

    /**
     * Null until initViews runs, so refreshQuotation, the visibility callbacks and onDestroyView
     * all check for null before using it.
     */
    private MarketQuotationPresenter presenter;


    public void refreshQuotation(){
        // Shared by onLazyLoad and the swipe listener, so a pull-to-refresh repeats the first
        // load's fetch with the same arguments, false and 0.
        if (presenter != null) presenter.fetchMarketIndex(false, 0);
    }


    @Override
    public void onFragmentVisible() {
        // Acts only when the application reports isHkLive; otherwise visibility changes leave the
        // presenter alone. onFragmentInvisible mirrors this and calls start.
        if (JFApplication.getApplication().isHkLive()&&presenter != null )
            presenter.stop();
    }


    @Override
    public void onFragmentInvisible() {
        if (JFApplication.getApplication().isHkLive()&&presenter != null )
            presenter.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_market_szhk;
    }

    @Override protected void initViews(View v) {
        // Created first so the swipe handler can reach it through refreshQuotation. The background
        // and divider views are looked up at the end of this method, but nothing reads them until
        // updateTheme.
        presenter = new MarketQuotationPresenter(baseActivity, this, EMarketType.SGT.toString());
        //声明布局
        hk2szView = (HKSHSZTitleView) v.findViewById(R.id.hk2sz_view);
        hk2szView.setOnClickListener(this);
        // Icons come from theme attributes; updateTheme repeats both lookups so the icons follow a
        // theme switch.
        hk2szView.setIcon(ThemeResolver.getThemeIcon(baseActivity, R.attr.benben_hk2sz_icon));
        sz2hkView = (HKSHSZTitleView) v.findViewById(R.id.sz2hk_view);
        sz2hkView.setOnClickListener(this);
        sz2hkView.setIcon(ThemeResolver.getThemeIcon(baseActivity, R.attr.benben_sz2hk_icon));

        //初始化港股通历史排名
        hkListView = (ScrollListView) v.findViewById(R.id.hk_list);
        // Each list is made non-focusable so it does not take focus inside the surrounding layout.
        hkListView.setFocusable(false);
        // The adapter starts without data; showHotStocks fills it once the presenter calls back.
        hkAdapter = new HotStkAdapter(baseActivity,null);
        hkListView.setAdapter(hkAdapter);

        //初始化深股通历史排名
        szListView = (ScrollListView) v.findViewById(R.id.sz_list);
        szListView.setFocusable(false);
        // Starts empty and is filled later by showGainers.
        szAdapter = new HotStkAdapter(baseActivity,null);
        szListView.setAdapter(szAdapter);

        ahListView = (ScrollListView) v.findViewById(R.id.ah_listView);
        ahListView.setFocusable(false);
        ahAdapter = new AHStkAdapter(baseActivity);
        ahListView.setAdapter(ahAdapter);
        // The two ranking lists use ordinary ListView item clicks. The AH list routes clicks
        // through its adapter's listener, which passes code, name and market directly.
        hkListView.setOnItemClickListener(hkItemClickListener);
        szListView.setOnItemClickListener(szItemClickListener);
        ahAdapter.setOnAHItemClickListener(ahItemClickListener);

        // These label ids must match the cases in onClick, which opens the full list screens for
        // them.
        v.findViewById(R.id.sz_label).setOnClickListener(this);
        v.findViewById(R.id.hk_label).setOnClickListener(this);
        v.findViewById(R.id.hk_sz_label).setOnClickListener(this);

        //声明布局
        szhkStockView = (LinearLayout) v.findViewById(R.id.szhk_stock_view);
        hkszStockView = (LinearLayout) v.findViewById(R.id.hksz_stock_view);
        ahStockView = (LinearLayout) v.findViewById(R.id.ah_stock_view);
        ahStockLine = v.findViewById(R.id.ah_stock_line);
        ahStockLine2 = v.findViewById(R.id.ah_stock_line2);

        swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        // The spinner colour comes from a fixed colour resource, so updateTheme leaves it
        // unchanged.
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getActivity(),R.color.main_color));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner started by this gesture is turned off only by showLoading or
                // showError.
                refreshQuotation();
            }
        });
    }

    @Override protected void initData() {
        lazyLoad();
    }

    @Override protected void onLazyLoad() {
        // The first fetch is made here, when the lazy load fires, rather than in initViews.
        refreshQuotation();
    }

    private AdapterView.OnItemClickListener hkItemClickListener =  new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            // Reads the row by position from hkAdapter. The detail screen opens, with the item's
            // asset id, name and type, only when that item is not null.
            JFHotStkVo htVo = (JFHotStkVo) hkAdapter.getItem(position);
            if(htVo != null){
                StockDetailFragmentActivity.startWithAsset(baseActivity, htVo.getAssetId(),htVo.getStkName(),htVo.getStype());
            }
        }
    };

    private AdapterView.OnItemClickListener szItemClickListener =  new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            // Same pattern as the hk list, but reading from szAdapter.
            JFHotStkVo htVo = (JFHotStkVo) szAdapter.getItem(position);
            if(htVo != null){
                StockDetailFragmentActivity.startWithAsset(baseActivity, htVo.getAssetId(),htVo.getStkName(),htVo.getStype());
            }
        }
    };

    private AHStkAdapter.OnAHItemClickListener ahItemClickListener = new AHStkAdapter.OnAHItemClickListener() {
        @Override
        public void onItemClick(String code, String name, int market) {
            // Forwards the adapter's values unchanged to the stock detail screen.
            StockDetailFragmentActivity.startWithAsset(baseActivity, code, name, market);
        }
    };

    /**
     * 接收深港通额度数据,按市场类型显示到对应的标题控件
     * @param data  额度数据,每项为一个数组
     */
    @Override
    public void showHotStocksJson(JSONArray data) {
        // Skips null or empty input. Each element is an array read by position: 0 surplus asset, 1
        // surplus percent, 2 market type, 3 update time, 4 total asset, and 5 to 7 the up, other
        // and down stock totals. A missing slot becomes an empty string.
        if (data != null && data.length() >= 1) {
            int length = data.length();
            for (int i = 0;i < length;i++){
                JSONArray jsonArray = data.optJSONArray(i);
                HKSHSZVo vo = new HKSHSZVo();
                vo.setSurplusAsset(jsonArray.optString(0, ""));
                vo.setSurplusPct(jsonArray.optString(1, ""));
                vo.setMarketTye(jsonArray.optString(2, ""));
                vo.setUpdateTime(jsonArray.optString(3, ""));
                vo.setTotalAsset(jsonArray.optString(4, ""));
                vo.setUpStockTotal(jsonArray.optString(5, ""));
                vo.setOtherStockTotal(jsonArray.optString(6, ""));
                vo.setDownStockTotal(jsonArray.optString(7, ""));

                // Slot 2 alone picks the target. For example, "HK2SZ" updates hk2szView and
                // "SZ2HK" updates sz2hkView, while any other value is parsed and dropped. If two
                // elements share a type, the later one overwrites the earlier one.
                if (TextUtils.equals("HK2SZ",vo.getMarketTye())){
                    hk2szView.setData(vo);
                }else if (TextUtils.equals("SZ2HK",vo.getMarketTye())) {
                    sz2hkView.setData(vo);
                }
            }
        }
    }

    /**
     * This screen does not display gainer or turnover JSON.
     */
    @Override
    public void showGainersJson(JSONArray data) {

    }

    @Override
    public void showTurnoverJson(JSONArray data) {

    }

    @Override
    public void showHotStocks(List<JFHotStkVo> hotStks) {
        // Hot stocks go to the hk ranking list.
        hkAdapter.setData(hotStks);
    }

    @Override
    public void showLoading() {
        // Only stops a pull-to-refresh spinner that is already running. showError does the same,
        // so either callback ends the gesture.
        if (swipeRefresh.isRefreshing()){
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showError(int code, String message) {
        if (swipeRefresh.isRefreshing()){
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showGainers(List<JFHotStkVo> gainerStks) {
        // Gainer stocks go to the sz ranking list.
        szAdapter.setData(gainerStks);
    }

    /**
     * The turnover, volume, fintech, net buy and sell, active, rise, calendar, loading-hide and
     * message callbacks have no widget here, so they do nothing.
     */
    @Override
    public void showTurnoverStocks(List<JFHotStkVo> turnoverStks) {

    }

    @Override
    public void showVolumeStocks(List<JFHotStkVo> volumeStks) {

    }

    @Override
    public void showAhStocks(List<AHStockVo> ahStocks) {
        // AH stocks go straight to the AH adapter.
        ahAdapter.setData(ahStocks);
    }

    @Override
    public void showFinTech(JFFinTechVo finTechVo) {

    }

    @Override
    public void showNetBuyStocks(List<JFHotStkVo> netBuyStocks) {

    }

    @Override
    public void showNetSellStocks(List<JFHotStkVo> netSellStocks) {

    }

    @Override
    public void showActiveStocks(List<JFHotStkVo> activeStocks) {

    }

    @Override
    public void showRiseStocks(List<JFHotStkVo> riseStocks) {

    }

    @Override
    public void showCalendarInfo(NSCalendarInfo calendarInfo) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initViews gave the presenter this fragment as its view; detaching here ends that link
        // once the view hierarchy is destroyed.
        if (presenter != null) presenter.detachView();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The title cards pass a label string and the market-type code that showHotStocksJson
        // matches. The labels open list screens.
        switch (v.getId()){
            case R.id.sz2hk_view:
                // @深股通
                HKSHSZDetailActivity.start(baseActivity, getString(R.string.hk_a_sz_label), "SZ2HK");
                break;
            case R.id.hk2sz_view:
                // @港股通
                HKSHSZDetailActivity.start(baseActivity, getString(R.string.sz_hk_label), "HK2SZ");
                break;
            case R.id.sz_label:
                // @深股通-历史排行榜
                StockUpDownListActivity.start(getActivity(), 6);
                break;
            case R.id.hk_label:
                // @港股通-历史排行榜
                StockUpDownListActivity.start(getActivity(), 4);
                break;
            case R.id.hk_sz_label:
                // @AH股(深)
                AHListActivity.start(getActivity(), "AH股（深）", "SZ");
                break;
            default:
                break;
        }
    }

    @Override public void updateTheme() {
        // Every field used below is assigned in initViews, so this must not run before it.
        super.updateTheme();
        szhkStockView.setBackground(ThemeResolver.getThemeDrawable(baseActivity,R.attr.common_item_round_bg_drawable));
        hkszStockView.setBackground(ThemeResolver.getThemeDrawable(baseActivity,R.attr.common_item_round_bg_drawable));
        ahStockView.setBackground(ThemeResolver.getThemeDrawable(baseActivity,R.attr.common_item_round_bg_drawable));
        ahStockLine.setBackgroundColor(ThemeResolver.getThemeColor(baseActivity, ThemeItems.COMMON_LINE_COLOR));
        ahStockLine2.setBackgroundColor(ThemeResolver.getThemeColor(baseActivity, ThemeItems.COMMON_LINE_COLOR));
        hkAdapter.refreshList();
        szAdapter.refreshList();
        hk2szView.applyTheme();
        sz2hkView.applyTheme();
        ahAdapter.refreshTheme();
        // Icons are resolved again from their theme attributes, as in initViews, so they match the
        // current theme.
        hk2szView.setIcon(ThemeResolver.getThemeIcon(baseActivity, R.attr.benben_hk2sz_icon));
        sz2hkView.setIcon(ThemeResolver.getThemeIcon(baseActivity, R.attr.benben_sz2hk_icon));
    }
}
