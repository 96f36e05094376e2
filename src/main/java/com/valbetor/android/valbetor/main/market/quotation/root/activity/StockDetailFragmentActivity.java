/*
 * Hosts a ViewPager of per-stock detail pages, one PagerFragments for each StockBaseBean. A static
 * starter packs the extras, and onCreate then reads them into stockList, fills the fragment list
 * that the adapter already holds, selects the starting page and attaches the page listener, in
 * that order. selectedIndex and visibleIndex track the chosen page and the page last notified. The
 * page listener and the resume and pause hooks use them to send visibility callbacks to the
 * fragments. The stock list is cached under ptfStockList on create and resume and removed on
 * pause, and pausing also sends a market unsubscribe request.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.StockDetailFragmentPagerAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.fragment.PagerFragments;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IColorChangeable;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IPagging;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.AssetIdHelper;
import com.valbetor.android.valbetor.trade.vo.TradeAEvent;
import com.valbetor.android.valbetor.utils.CacheUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.ADFSocketUtil;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 股票F8详情页
 */
public class StockDetailFragmentActivity extends BaseActivity implements IColorChangeable {

    private View navbarLeftLayout;
    private ViewPager viewPager = null;
    private PagerAdapter pagerAdapter = null;

    /**
     * Cleared and refilled from the intent by loadStockList; its order fixes the page order.
     */
    private ArrayList<StockBaseBean> stockList = new ArrayList<>();
    /**
     * Filled by createFragments and shared by reference with the pager adapter, so index i here is
     * page i and stock i.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * selectedIndex follows page selection, while visibleIndex records the page last passed to
     * notifyFragmentVisible, so the next notification knows which page it is leaving.
     */
    private int selectedIndex = 0;
    private String ptfName = "";
    private long ptfId = -1;
    private int visibleIndex = 0;
    /**
     * Stays -1 unless a single-asset launch supplies postion_index; every fragment receives the
     * same value.
     */
    private int postionIndex = -1;
    /**
     * Opens on a list of stocks, and index picks the starting page. No NEW_TASK flag is added, so
     * the Context should be an Activity.
     */
    public static void startWithPortfolio(Context context, ArrayList<StockBaseBean> stockList, String ptfName, long ptfId, int index) {
        Intent intent = new Intent(context, StockDetailFragmentActivity.class);
        intent.putExtra("stocklist", stockList);
        intent.putExtra("ptfname", ptfName);
        intent.putExtra("ptfid", ptfId);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * Single-stock launch; FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start it. stkType
     * must not be -1, or loadStockList treats the extras as invalid.
     */
    public static void startWithAsset(Context context, String assetId, String stkName, int stkType) {
        Intent intent = new Intent(context, StockDetailFragmentActivity.class);
        intent.putExtra("asset_id", assetId);
        intent.putExtra("stk_name", stkName);
        intent.putExtra("stk_type", stkType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startWithAssetAndPosition(Activity activity, String assetId, String stkName, int stkType, int postionIndex) {
        Intent intent = new Intent(activity, StockDetailFragmentActivity.class);
        intent.putExtra("asset_id", assetId);
        intent.putExtra("stk_name", stkName);
        intent.putExtra("stk_type", stkType);
        intent.putExtra("postion_index", postionIndex);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_detial_fragment_activity);
        isKeepEventBusInBackground = true;

        // Order matters: loadStockList sets selectedIndex and the portfolio fields that
        // createFragments copies, and initAdapter must run before showPager because showPager
        // fills the fragment list and then hands the adapter to the pager.
        initViews();
        loadStockList();
        initAdapter();
        showPager();
        addPageListener();
        onAfterInit();
    }

    public void initViews() {
        //初始化导航条
        navbarLeftLayout = autoCastFindViewById(R.id.stock_detial_navbar_left_layout);
        autoCastFindViewById(R.id.stock_detial_navbar_left_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        viewPager = (ViewPager) autoCastFindViewById(R.id.stock_detial_main_viewpager);
    }

    /**
     * A non-null stocklist extra wins. Otherwise a single bean is built from asset_id, stk_type
     * and stk_name, with stkCode and stkMarket derived from assetId through AssetIdHelper.
     */
    public void loadStockList() {
        stockList.clear();
        Intent intent = getIntent();
        ArrayList<StockBaseBean> list = (ArrayList<StockBaseBean>) intent.getSerializableExtra("stocklist");

        if (list != null) {
            stockList.addAll(list);
        } else {

            // 没有股票列表时，按单只股票的参数构造
            String assetId = intent.getStringExtra("asset_id");
            int stkType = intent.getIntExtra("stk_type", -1);
            String stk_name = intent.getStringExtra("stk_name");

             postionIndex = intent.getIntExtra("postion_index", -1);

            if (!TextUtils.isEmpty(assetId) && stkType != -1) {
                StockBaseBean bean = new StockBaseBean();
                bean.setStkName(stk_name);
                bean.setStkCode(AssetIdHelper.removeExchangeSuffix(assetId));
                bean.setStkMarket(AssetIdHelper.getExchangeSuffix(assetId));
                bean.setAssetId(assetId);
                bean.setStkType(stkType);
                stockList.add(bean);

            } else {
                Logger.e(getClass().getSimpleName(), "无效的参数 assetId=" + assetId + " stkType=" + stkType);
            }
        }
        // With no stocks the activity finishes, but finish() only schedules closing, so onCreate
        // still runs the later setup steps.
        if (stockList == null || stockList.size() == 0) {
            finish();
        } else {

            selectedIndex = intent.getIntExtra("index", 0);
            // Clamps a past-the-end start page: with 5 stocks, index 7 opens page 4.
            if (selectedIndex >= stockList.size()) {
                selectedIndex = stockList.size() - 1;
            }
            ptfName = intent.getStringExtra("ptfname");
            ptfId = intent.getLongExtra("ptfid", -1);
        }
    }

    public void initAdapter() {
        // The adapter holds the fragments list itself, still empty here, so the fragments added
        // later appear once the pager receives the adapter.
        pagerAdapter = new StockDetailFragmentPagerAdapter(getSupportFragmentManager(), fragments);
    }

    public void showPager() {
        createFragments();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(selectedIndex);
        // Marks the start page as already visible, so the first notification for it sends only one
        // callback.
        visibleIndex = selectedIndex;
        updateTheme();
    }

    public void onAfterInit() {
    }

    public void addPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Forwards scroll progress to the fragment at position; each fragment must implement
            // IPagging, or the cast throws.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ((IPagging) fragments.get(position)).onPageProgress(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // After resume, notifies the selected page; when visibleIndex equals it, only that page
        // gets a callback.
        notifyFragmentVisible(selectedIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-caches the stock list under ptfStockList, which onPause removes.
        CacheUtils.getInstance().put("ptfStockList", stockList);
    }

    /**
     * Each PagerFragments gets its bean, the portfolio name and id, its position, the page total
     * and postionIndex. It appends without clearing, so calling it twice duplicates the pages.
     */
    private void createFragments() {
        CacheUtils.getInstance().put("ptfStockList", stockList);

        for (int i = 0; i < stockList.size(); i++) {
            StockBaseBean bean = stockList.get(i);
            BaseFragment fragment = new PagerFragments();
            Bundle args = new Bundle();
            args.putSerializable("stockbasebean", bean);
            args.putString("ptfname", ptfName);
            args.putLong("ptfid", ptfId);
            args.putInt("pagerposition", i);
            args.putInt("pagertotalpages", stockList.size());
            args.putInt("postion_index",postionIndex);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
    }

    private void selectPage(int index) {

        selectedIndex = index;
        notifyFragmentVisible(index);
    }

    /**
     * 通知显示的fragment和刚刚隐藏的fragment
     *
     * @param index 所选定的页面
     */
    private void notifyFragmentVisible(int index) {
        // When index equals visibleIndex, only the page at index gets a callback. Otherwise both
        // the page at index and the previously tracked page get one, and then visibleIndex moves
        // to index. For example, visibleIndex 1 and index 2 notify pages 2 and 1.
        BaseFragment fragment1 = fragments.get(index);
        BaseFragment fragment2 = visibleIndex == index ? null : fragments.get(visibleIndex);
        fragment1.onFragmentInvisible();
        if (fragment2 != null && fragment2 != fragment1)
            fragment2.onFragmentVisible();
        visibleIndex = index;
    }

    /**
     * ars[0] is the page index and is also passed on with ars[1], so callers must give at least
     * two values: changeColors(2, c) reaches page 2 as changeColors(2, c).
     */
    @Override
    public void changeColors(int... ars) {
        ((IColorChangeable) fragments.get(ars[0])).changeColors(ars[0], ars[1]);
    }

    /**
     * Removes the cached list and notifies the selected page and, if different, the last tracked
     * page. It then asks the server to drop the market subscription for this socket channel.
     */
    @Override
    protected void onPause() {
        super.onPause();
        CacheUtils.getInstance().remove("ptfStockList");
        BaseFragment realCurrentFragment = fragments.get(selectedIndex);
        BaseFragment lastVisibleFragment = fragments.get(visibleIndex);

        if (realCurrentFragment != null)
            realCurrentFragment.onFragmentVisible();
        if (lastVisibleFragment != null && realCurrentFragment != lastVisibleFragment)
            lastVisibleFragment.onFragmentVisible();

        // 修改行情保护显示状态
        JSONObject jsonObject = new JSONObject();
        // The payload is {version: "1", params: {chnId, type "A", plus the fields added by
        // addSelfUpIdToParam}}. A JSON error is only printed, and the request still goes out with
        // whatever was filled.
        JSONObject params = new JSONObject();
        try {
            params.put("chnId", ADFSocketUtil.getInstance(this).getChannelId());
            params.put("type", "A");
            JFApplication.getApplication().addSelfUpIdToParam(params);

            jsonObject.put("version", "1");
            jsonObject.put("params", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No listener is given, so the response is not handled.
        HttpUtils.request((Context) this, APIConfig.buildMarketUrl("/mktinfo_api/unsubscribe"), jsonObject, (VolleyResponseListener) null);
        // Clears the quotation_showing_record entry in the sp_data preferences after issuing the
        // unsubscribe.
        PreferencesUtils.remove2(this, "sp_data", "quotation_showing_record");
        Log.w("ADF_SOCKET", "行情保护已撤销");
    }

    /**
     * The share handler is set on the selected page on every touch. While its heat chart is
     * active, that page consumes the whole event instead of normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        PagerFragments fragment = (PagerFragments) fragments.get(selectedIndex);
        fragment.setShareHandler(wbShareHandler);

        if (fragment != null && fragment.isAdded() && fragment.isHeatChartActive()) {
            return fragment.onHeatTouch(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Any TradeAEvent delivered here closes the page.
     */
    public void onEventMainThread(TradeAEvent event) {

        finish();
    }

    /**
     * Reapplies the themed back-arrow icon after the base theme update; showPager calls this once
     * at startup.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();

        ImageView backBtn = (ImageView) findViewById(R.id.back_btn);

        backBtn.setImageResource(themeManager.getThemeResId(mActivity, R.attr.common_left_arrow));
    }

}
