/*
 * Shows a detail screen for a hot industry or label, hosting HotDtlFragment and a pinned header
 * that copies the fragment's list header (tabs plus sortable columns). The fragment drives the
 * activity through callbacks: scroll position shows or hides the pinned header, tab and sort
 * changes are mirrored, and horizontal drags are forwarded so the header columns scroll with the
 * list. Header clicks go the other way, turning a column tap into a sort index that reloads the
 * fragment's stock list. initViews must run before onResume, which passes the industry code or
 * label id to the fragment.
 */
package com.valbetor.android.valbetor.main.market.root.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.StkTextView;
import com.valbetor.android.valbetor.common.root.widget.SyncScrollView;
import com.valbetor.android.valbetor.common.root.widget.TabSwitcherWithFlag;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.root.fragment.HotDtlFragment;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.android.valbetor.main.market.root.widget.HotDtlRefreshView;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.trade.vo.TradeAEvent;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;

public class HotDetailActivity extends BaseNaviBarActivity {

    private static final String KEY_MARKET_FLAG = "key_market_flag";
    private static final String KEY_MARKET_MODULE = "key_market_module";
    HotDtlFragment hotFragment;
    LinearLayout pinHead;
    TabSwitcherWithFlag tabSwitcher;
    TextView stkNameView;
    ImageView scrollLeftView;
    ImageView scrollRightView;
    StkTextView txtChange;
    StkTextView txtPrice;
    StkTextView txtValue;
    StkTextView txtPe;
    SyncScrollView syncScrollView;
    RelativeLayout stkListHeadLayout;
    View pinLine;
    View finTechLine;

    /**
     * Static, so the flag is shared by every instance and overwritten by each initViews; starting
     * through startWithLabId or startWithIndustry leaves no market extra, so getStringExtra yields
     * null here.
     */
    public static String marketFlag = EMarketType.HK.toString();
    public static String marketModule = "indu";


    /**
     * Last direction ("D" or "A") and column number requested by updateSortState.
     */
    private String sortDirection = "D";
    private int sortColumn = 1;
    // Even values sort descending, odd values ascending:
    // 0/1 change, 2/3 value, 4/5 pe, 6/7 price, 8/9 column 4
    private int sortIndex;
    /**
     * Remembers what onScrollTopChanged last reported, so onResume can re-hide the pinned header
     * after the list scrolls away from the top.
     */
    private boolean headerVisible = false;

    private String indexName;


    /**
     * No industry extra is set, so onResume falls through to the label id branch.
     */
    public static void startWithLabId(Context context, long labId) {
        Intent intent = new Intent(context, HotDetailActivity.class);
        intent.putExtra("lab_id", labId);
        context.startActivity(intent);
    }


    public static void startWithIndustry(Context context, String induId) {
        Intent intent = new Intent(context, HotDetailActivity.class);
        intent.putExtra("industry_id", induId);
        context.startActivity(intent);
    }


    /**
     * Also carries the market flag and module that initViews copies into the static fields.
     */
    public static void startWithMarket(Context context, String induId, String marketFlag, String module) {
        Intent intent = new Intent(context, HotDetailActivity.class);
        intent.putExtra("industry_id", induId);
        intent.putExtra(KEY_MARKET_FLAG, marketFlag);
        intent.putExtra(KEY_MARKET_MODULE, module);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.market_hot_detail;
    }

    @Override
    protected void initViews() {
        isKeepEventBusInBackground = true;
        applyNaviBarStyle();
        // Taken from the layout, not created here; every listener and call below assumes it is
        // non-null.
        hotFragment = (HotDtlFragment) mFragmentManager.findFragmentById(R.id.hot_dtl_fragment);

        marketFlag = getIntent() == null ? EMarketType.HK.toString() : getIntent().getStringExtra(KEY_MARKET_FLAG);
        marketModule = getIntent() == null ? "indu" : getIntent().getStringExtra(KEY_MARKET_MODULE);

        // HK picks one index name and US another; anything else, including a null flag from the
        // label or industry starters, falls to the last branch.
        if (TextUtils.equals(marketFlag, EMarketType.HK.toString())) {
            indexName = getString(R.string.bch_sh_index);
        } else if (TextUtils.equals(marketFlag, EMarketType.US.toString())) {
            indexName = getString(R.string.us_index);
        } else {
            indexName = getString(R.string.sh_index);
        }
        // When the fragment has its name, the name becomes the bar title and the chart's stock,
        // while the chosen index name labels the comparison line.
        hotFragment.setDtlInfoListener(new HotDtlFragment.onDtlInfoListener() {
            @Override
            public void onNameLoaded(String name) {
                headNaviBar.setTvCenterText(name);
                hotFragment.updateChartStock(name);
                hotFragment.updateChartName(indexName);
            }
        });

        // All header views are looked up inside pinHead, because the list's own header in the
        // fragment uses the same ids.
        pinHead = (LinearLayout) findViewById(R.id.pin_head);

        pinLine = pinHead.findViewById(R.id.line6);

        syncScrollView = (SyncScrollView) pinHead.findViewById(R.id.scroll_view);
        stkListHeadLayout = (RelativeLayout) pinHead.findViewById(R.id.stk_list_head);
        scrollLeftView = (ImageView) pinHead.findViewById(R.id.scroll_left);
        tabSwitcher = (TabSwitcherWithFlag) pinHead.findViewById(R.id.tab_switcher);
        tabSwitcher.setTabTexts(getString(R.string.hot_cct_stk), getString(R.string.stock_news_label));
        stkNameView = (TextView) pinHead.findViewById(R.id.stk_name);
        scrollRightView = (ImageView) pinHead.findViewById(R.id.scroll_right);
        txtChange = (StkTextView) pinHead.findViewById(R.id.txt_change);
        txtPrice = (StkTextView) pinHead.findViewById(R.id.txt_price);
        txtValue = (StkTextView) pinHead.findViewById(R.id.txt_value);
        txtPe = (StkTextView) pinHead.findViewById(R.id.txt_pe);


        // The left tab shows the column header and sets list type 0. The right tab hides it, sets
        // type 1, and loads news only when none is loaded yet.
        tabSwitcher.setListener(new TabSwitcherWithFlag.OnTabSwitcherListener() {
            @Override
            public void onLeftSelected() {
                stkListHeadLayout.setVisibility(View.VISIBLE);
                hotFragment.getRefreshView().setCurrentType(0);

            }

            @Override
            public void onRightSelected() {
                stkListHeadLayout.setVisibility(View.GONE);
                hotFragment.getRefreshView().setCurrentType(1);
                hotFragment.loadNewsIfEmpty();
            }
        });

        hotFragment.setSyncListViewListener(new HotDtlRefreshView.OnSyncListViewListener() {
            @Override
            public void onTabChanged(int tab) {
                // Keeps the pinned switcher in step when the tab is changed from the list's own
                // header.
                if (tab == 0) {
                    tabSwitcher.setLeftChecked(true);
                } else {
                    tabSwitcher.setRightChecked(true);
                }
            }


            @Override
            public void onSortChanged(int sortIndex) {
                // The refresh view is the source here, so only the index is stored and applied.
                // setmCurrentSortMode is not called back into it.
                HotDetailActivity.this.sortIndex = sortIndex;
                updateSortState();
            }

            @Override
            public void onStockClicked(JFHotStkVo stk) {
                StockDetailFragmentActivity.startWithAsset(mActivity, stk.getAssetId(), stk.getStkName(), stk.getStype());
            }

            @Override
            public void onHorizontalScrollAttached(HorizontalScrollView view) {
                // Hands both horizontal scrollers (the list header's and the refresh view's) to
                // the pinned SyncScrollView, then aligns them with syncScroll.
                syncScrollView.addView(view);
                syncScrollView.addView(hotFragment.getRefreshView().getSyncScrollView());
                syncScrollView.syncScroll();
            }

            @Override
            public void onScrollTopChanged(boolean top) {
                // INVISIBLE rather than GONE keeps the header's space, so showing it at the top
                // does not shift the layout.
                if (top) {
                    pinHead.setVisibility(View.VISIBLE);
                    headerVisible = true;
                } else {
                    pinHead.setVisibility(View.INVISIBLE);
                    headerVisible = false;
                }
            }

            @Override
            public void onDragEvent(MotionEvent event) {
                // Forwarding list drags lets the pinned columns scroll together with the rows;
                // both are null-checked because the callback may arrive before setup or without an
                // event.
                if (syncScrollView != null && event != null)
                    syncScrollView.onTouchEvent(event);
            }
        });
        // Must follow the lookups above, since bindListeners uses scrollLeftView, syncScrollView
        // and the four column views.
        bindListeners();
        // Status 1 marks the descending column, which matches the default sortIndex 0 (change,
        // descending).
        txtChange.setStatus(1);

        finTechLine = pinHead.findViewById(R.id.jf_fin_tech_line);
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume can run after the list has scrolled off the top, so the header is kept hidden
        // unless the last report said it was at the top.
        if(!headerVisible)
        pinHead.setVisibility(View.INVISIBLE);

        // An industry id wins. Otherwise the label id is used, and it is -1 when absent. This runs
        // on every resume, so the fragment gets its id again each time.
        String induId = getIntent().getStringExtra("industry_id");
        if (!TextUtils.isEmpty(induId)) {
            hotFragment.setInduCode(induId);
        } else {
            hotFragment.setLabId(getIntent().getLongExtra("lab_id", -1));
        }

    }

    private void bindListeners() {
        // The scroll starts at the left edge, so the left arrow starts hidden; the right arrow
        // keeps its layout visibility.
        scrollLeftView.setVisibility(View.INVISIBLE);
        syncScrollView.setListener(new SyncScrollView.OnScrollPositionListener() {

            @Override
            public void onReachLeft() {
                scrollLeftView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onReachRight() {
                scrollRightView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLeaveEdge() {
                // Away from both edges, both arrows show; reaching an edge hides only that side's
                // arrow.
                scrollLeftView.setVisibility(View.VISIBLE);
                scrollRightView.setVisibility(View.VISIBLE);
            }
        });
        // All four headers share one listener, which tells them apart by view id.
        txtChange.setOnClickListener(sortClickListener);
        txtPrice.setOnClickListener(sortClickListener);
        txtValue.setOnClickListener(sortClickListener);
        txtPe.setOnClickListener(sortClickListener);


    }

    // Clicking a column header toggles between its descending and ascending sort
    private View.OnClickListener sortClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Trace: with sortIndex 0, tapping change gives 1 (ascending) and tapping again gives
            // 0. From 1, tapping price gives 6 (descending). No tap produces 8 or 9.
            switch (v.getId()) {
                case R.id.txt_change:
                    if (sortIndex == 0)
                        sortIndex = 1;
                    else sortIndex = 0;
                    break;
                case R.id.txt_price:
                    if (sortIndex == 6)
                        sortIndex = 7;
                    else sortIndex = 6;
                    break;
                case R.id.txt_value:
                    if (sortIndex == 2)
                        sortIndex = 3;
                    else sortIndex = 2;
                    break;
                case R.id.txt_pe:
                    if (sortIndex == 4)
                        sortIndex = 5;
                    else sortIndex = 4;
                    break;
            }
            // The refresh view gets the new mode before the reload, so both headers agree on the
            // active sort.
            hotFragment.getRefreshView().setmCurrentSortMode(sortIndex);
            updateSortState();
        }
    };

    private void updateSortState() {
        // With no stocks or only one, it returns before the dialog, the header statuses or the
        // reload. The new sortIndex stays stored, though.
        if (hotFragment.getRefreshView().getStkAdapter().getStocks() == null || hotFragment.getRefreshView().getStkAdapter().getStocks().size() < 2)
            return;
        showWaitDialog(false);

        // Every column is reset to status 2 first, so only the column picked below shows a
        // direction (1 descending, 0 ascending).
        txtChange.setStatus(2);
        txtPrice.setStatus(2);
        txtValue.setStatus(2);
        txtPe.setStatus(2);

        // Index pairs map to list columns in a different order than the header: price (6/7) loads
        // column 0, change (0/1) column 1, value (2/3) column 2, pe (4/5) column 3. For example, 5
        // sets txtPe to 0 and calls loadStkList(3, "A").
        switch (sortIndex) {

            case 0:
                sortDirection = "D";
                sortColumn = 1;
                txtChange.setStatus(1);
                hotFragment.loadStkList(1, "D");
                break;
            case 1:
                sortDirection = "A";
                sortColumn = 1;
                txtChange.setStatus(0);
                hotFragment.loadStkList(1, "A");
                break;
            case 2:
                sortDirection = "D";
                sortColumn = 2;
                txtValue.setStatus(1);
                hotFragment.loadStkList(2, "D");
                break;
            case 3:
                sortDirection = "A";
                sortColumn = 2;
                txtValue.setStatus(0);
                hotFragment.loadStkList(2, "A");
                break;
            case 4:
                sortDirection = "D";
                sortColumn = 3;
                txtPe.setStatus(1);
                hotFragment.loadStkList(3, "D");
                break;
            case 5:
                sortDirection = "A";
                sortColumn = 3;
                txtPe.setStatus(0);
                hotFragment.loadStkList(3, "A");
                break;
            case 6:
                sortDirection = "D";
                sortColumn = 0;
                txtPrice.setStatus(1);
                hotFragment.loadStkList(0, "D");
                break;
            case 7:
                sortDirection = "A";
                sortColumn = 0;
                txtPrice.setStatus(0);
                hotFragment.loadStkList(0, "A");
                break;

            // Indexes 8 and 9 come only from onSortChanged. They load column 4 and leave all four
            // header columns at status 2.
            case 8:
                sortDirection = "D";
                sortColumn = 4;
                hotFragment.loadStkList(4, "D");
                break;
            case 9:
                sortDirection = "A";
                sortColumn = 4;
                hotFragment.loadStkList(4, "A");
                break;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the fragment reports a chart touch, every event goes straight to the chart, and
        // normal dispatch is skipped so the list and scroll views cannot take the gesture.
        if (hotFragment != null && hotFragment.isChartTouching())
            return hotFragment.dispatchChartTouch(ev);
        else
            return super.dispatchTouchEvent(ev);
    }

    /**
     * Any TradeAEvent closes this screen, whatever the event carries.
     */
    public void onEventMainThread(TradeAEvent event) {
        finish();
    }


    @Override
    public void updateTheme() {
        super.updateTheme();
        // Both separator lines take the common line color; this relies on initViews having already
        // found them.
        int color = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_LINE_COLOR);
        pinLine.setBackgroundColor(color);
        finTechLine.setBackgroundColor(color);
        tabSwitcher.applyTheme();
    }
}
