/*
 * Shows a fintech index detail screen whose content lives in a JFFinTechDtlFragment. A pinned
 * header holds a news/hot-stock tab switcher and sortable column titles, and an HK/US switcher
 * sits above it. The chosen index flows through the static industryId: start() and the intent
 * extra set it, the HK/US tabs overwrite it, and onResume pushes it to the fragment through
 * setIndexId. Sorting keeps one sortMode code, shared by the header click listener, the fragment's
 * onSortModeChanged callback and refreshSortMode, which turns that code into indicator states and
 * a loadStockList call. Sharing renders a stacked list of views through a SharePresenter built in
 * onContentReady.
 */
package com.valbetor.android.valbetor.main.market.root.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.valbetor.android.valbetor.main.market.quotation.root.bean.NewsBean;
import com.valbetor.android.valbetor.main.market.quotation.root.presenter.SharePresenter;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IShareView;
import com.valbetor.android.valbetor.main.market.root.fragment.JFFinTechDtlFragment;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.android.valbetor.main.market.root.widget.JFFinTechDtlRefreshView;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.trade.vo.TradeAEvent;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.UIUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class JFFinTechDetailActivity extends BaseNaviBarActivity implements IShareView {

    TabSwitcherWithFlag fintechSwitcher;

    TabSwitcherWithFlag stkTabSwitcher;

    JFFinTechDtlFragment detailFragment;

    TextView stkNameView;

    LinearLayout pinHeadLayout;

    ImageView scrollLeftView;

    ImageView scrollRightView;

    StkTextView changeTextView;

    StkTextView priceTextView;

    StkTextView valueTextView;

    StkTextView peTextView;

    SyncScrollView syncScrollView;

    RelativeLayout stkListHead;

    View line6;

    View line;

    /**
     * Static, so the last index chosen here or passed to start() outlives this instance. initViews
     * replaces it with the intent extra, which is null when the screen is started without one, and
     * onResume skips pushing a null or empty value.
     */
    public static String industryId = EMarketType.HK.toString();

    private boolean isHeadReady = false;

    /**
     * Encodes column and direction: 0/1 change, 2/3 value, 4/5 PE, 6/7 price, and 8/9 a fifth
     * column with no header view. Even codes sort descending and odd codes ascending, as
     * refreshSortMode maps them.
     */
    private int sortMode;

    SharePresenter sharePresenter;

    public static void start(Context context, String industry) {
        // The static value is set before launching as well as put in the extra, so it is already
        // current before the new screen reads its intent.
        industryId = industry;
        Intent intent = new Intent(context, JFFinTechDetailActivity.class);
        intent.putExtra("industry_id", industry);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.market_jf_fin_tech_detail;
    }

    @Override
    protected void initViews() {
        isKeepEventBusInBackground = true;
        headNaviBar.setTvCenterText(getResources().getString(R.string.jf_fin_tech));
        headNaviBar.setBackground(getResources().getDrawable(R.drawable.background_tab));
        applyNaviBarStyle();
        headNaviBar.setBackgroundColor(getResources().getColor(R.color.gray_2));
        headNaviBar.showMoreIcon(true, themeManager.getThemeResourceId(mActivity, R.attr.benben_share_icon));
        // The fragment comes from the layout; every later handler except dispatchTouchEvent
        // dereferences it without a null check.
        detailFragment = (JFFinTechDtlFragment) mFragmentManager.findFragmentById(R.id.fintech_dtl_fragment);

        // Views of the pinned stock list header
        pinHeadLayout = (LinearLayout) findViewById(R.id.jffetch_pin_head);
        line6 = pinHeadLayout.findViewById(R.id.line6);
        syncScrollView = (SyncScrollView) pinHeadLayout.findViewById(R.id.scroll_view);
        stkListHead = (RelativeLayout) pinHeadLayout.findViewById(R.id.stk_list_head);
        scrollLeftView = (ImageView) pinHeadLayout.findViewById(R.id.scroll_left);
        stkTabSwitcher = (TabSwitcherWithFlag) pinHeadLayout.findViewById(R.id.tab_switcher);
        stkNameView = (TextView) pinHeadLayout.findViewById(R.id.stk_name);
        scrollRightView = (ImageView) pinHeadLayout.findViewById(R.id.scroll_right);
        changeTextView = (StkTextView) pinHeadLayout.findViewById(R.id.txt_change);
        priceTextView = (StkTextView) pinHeadLayout.findViewById(R.id.txt_price);
        valueTextView = (StkTextView) pinHeadLayout.findViewById(R.id.txt_value);
        peTextView = (StkTextView) pinHeadLayout.findViewById(R.id.txt_pe);

        stkTabSwitcher.setBtnsBackground(getResources().getColor(R.color.gray_2));
        stkTabSwitcher.setTabTexts(getString(R.string.stock_news_label), getResources()
                .getString(R.string.hot_cct_stk));
        stkTabSwitcher.setTabHeight(30);
        stkTabSwitcher.setListener(new TabSwitcherWithFlag.OnTabSwitcherListener() {
            @Override
            public void onLeftSelected() {
                // The left tab is news, so the column titles are hidden and the list type is set
                // to 1.
                stkListHead.setVisibility(View.GONE);
                detailFragment.getRefreshView().setCurrentType(1);
            }

            @Override
            public void onRightSelected() {
                // The right tab is hot stocks, so the type becomes 0 and the column titles return.
                // Sorting resets to mode 0 (change, descending): change shows 1, the rest show
                // neutral 2, and the list reloads with (1, "D").
                detailFragment.getRefreshView().setCurrentType(0);
                stkListHead.setVisibility(View.VISIBLE);
                sortMode = 0;
                detailFragment.getRefreshView().setmCurrentSortMode(sortMode);
                changeTextView.setStatus(1);
                priceTextView.setStatus(2);
                valueTextView.setStatus(2);
                peTextView.setStatus(2);
                detailFragment.loadStockList(1, "D");
            }
        });
        stkTabSwitcher.setVisibility(View.VISIBLE);

        detailFragment.setSyncListViewListener(new JFFinTechDtlRefreshView.OnSyncListViewListener() {
            @Override
            public void onItemScrollSync(HorizontalScrollView view) {
                // Registers both the row's scroller and the list's own sync scroller with the
                // header's SyncScrollView, then aligns them, so header columns and rows scroll
                // horizontally together.
                syncScrollView.addView(view);
                syncScrollView.addView(detailFragment.getRefreshView().getSyncScrollView());
                syncScrollView.syncScroll();
            }

            @Override
            public void onListScrolled(boolean visible) {
            }

            @Override
            public void onTouchMove(MotionEvent event) {
                // Touch moves from the list are forwarded to the header scroller, so a drag on
                // either one moves both.
                if (syncScrollView != null && event != null) {
                    syncScrollView.onTouchEvent(event);
                }
            }

            @Override
            public void onStockClick(JFHotStkVo stock) {
                StockDetailFragmentActivity.startWithAsset(mActivity, stock.getAssetId(), stock.getStkName(),
                        stock.getStype());
            }

            @Override
            public void onSortModeChanged(int sortMode) {
                // The qualified this is needed because the parameter shadows the field; the new
                // mode is stored before refreshSortMode reads it.
                JFFinTechDetailActivity.this.sortMode = sortMode;
                refreshSortMode();
            }

            @Override
            public void onTabSelected(int index) {
                // Mirrors the fragment's tab index on the pinned switcher: index 0 checks the
                // right (hot-stock) tab, and any other index checks the left (news) tab.
                if (index == 0) {
                    stkTabSwitcher.setRightChecked(true);
                } else {
                    stkTabSwitcher.setLeftChecked(true);
                }
            }

            @Override
            public void onNewsClick(NewsBean article) {
                JFUtils.openNewsDetail((Activity) mActivity, article.getArtid());
            }
        });

        bindScrollListeners();
        // Matches the default sortMode of 0 (change, descending) before any list has loaded.
        changeTextView.setStatus(1);

        fintechSwitcher = (TabSwitcherWithFlag) findViewById(R.id.jf_fin_tech_switcher);
        fintechSwitcher.setBtnsBackground(getResources().getColor(R.color.gray_2));
        fintechSwitcher.setTabTexts(getString(R.string.fintech_hk), getString(R.string.fintech_us));
        fintechSwitcher.setTabHeight(30);
        // Only the exact value "FINUS.JF" selects the US tab; a null, empty or any other extra
        // falls to the HK tab.
        industryId = getIntent().getStringExtra("industry_id");
        if ("FINUS.JF".equals(industryId)) {
            fintechSwitcher.setRightChecked(true);
        } else {
            fintechSwitcher.setLeftChecked(true);
        }
        fintechSwitcher.setListener(new TabSwitcherWithFlag.OnTabSwitcherListener() {
            @Override
            public void onLeftSelected() {
                // Both tabs pause the chart and make it visible before swapping the index, so the
                // fragment switches between "FINHK.JF" and "FINUS.JF".
                detailFragment.pauseChart();
                detailFragment.setChartVisible(true);
                industryId = "FINHK.JF";
                detailFragment.setIndexId(industryId);
            }

            @Override
            public void onRightSelected() {
                detailFragment.pauseChart();
                detailFragment.setChartVisible(true);
                industryId = "FINUS.JF";
                detailFragment.setIndexId(industryId);
            }
        });

        line = findViewById(R.id.line);
    }

    @Override
    protected void onCenterClick(View v) {
        // Views are stacked in list order for the shared image: a generated title, the divider,
        // the HK/US switcher, the fragment's header and its chart. sharePresenter must already
        // exist here, which depends on onContentReady having run.
        List<View> views = new ArrayList<>();
        // custom head layout
        int headHeight = UIUtils.dpToPx(48);
        TextView headTextView = new TextView(this);
        headTextView.setTextColor(themeManager.getThemeColor(mActivity, ThemeItems.COMMON_TEXT_COLOR_WHITE_BLACK));
        headTextView.setText(getResources().getString(R.string.jf_fin_tech));
        headTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.dpToPx(18));
        headTextView.setGravity(Gravity.CENTER);
        headTextView.setWidth(headNaviBar.getWidth());
        headTextView.setHeight(headHeight);
        // The title view is never attached to a window, so it is measured and laid out by hand at
        // the navi bar's width and a 48dp height; without this its measured size would stay zero.
        headTextView.measure(View.MeasureSpec.makeMeasureSpec(headNaviBar.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(headHeight, View.MeasureSpec.EXACTLY));
        headTextView.layout(0, 0, headTextView.getMeasuredWidth(), headTextView.getMeasuredHeight());
        views.add(headTextView);
        views.add(findViewById(R.id.line));

        views.add(fintechSwitcher);
        views.add(detailFragment.getNormalHeadView());

        views.add(detailFragment.getChartView());
        sharePresenter.shareViewsAsImage(mActivity, views);
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        // Lists the five share channels in order; the presenter built from them is what
        // onCenterClick uses.
        List<String> shareItems = new ArrayList<>(5);
        shareItems.add("wechat");
        shareItems.add("timeline");
        shareItems.add("qq");
        shareItems.add("weibo");
        shareItems.add("twitter");
        sharePresenter = new SharePresenter(this, wbShareHandler, shareItems);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While isHeadReady is false, the pinned header is made invisible on every resume.
        if (!isHeadReady) {
            pinHeadLayout.setVisibility(View.INVISIBLE);
        }

        // Re-applies the current index to the fragment on each resume; a null or empty id leaves
        // the fragment's index as it was.
        if (!TextUtils.isEmpty(industryId)) {
            detailFragment.setIndexId(industryId);
        }
    }

    private void bindScrollListeners() {
        // The header starts at the left edge, so only the right arrow shows. The listener hides an
        // arrow when its edge is reached and shows both once the header scrolls away from an edge.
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
                scrollLeftView.setVisibility(View.VISIBLE);
                scrollRightView.setVisibility(View.VISIBLE);
            }
        });

        // Sort settings
        changeTextView.setOnClickListener(sortClickListener);
        priceTextView.setOnClickListener(sortClickListener);
        valueTextView.setOnClickListener(sortClickListener);
        peTextView.setOnClickListener(sortClickListener);
    }

    private View.OnClickListener sortClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Clicking a column toggles between its descending and ascending codes, and any other
            // current mode starts that column descending. For example, clicking price at mode 0
            // gives 6, a second click gives 7, and a third gives 6 again.
            switch (v.getId()) {
                case R.id.txt_price:
                    if (sortMode == 6) {
                        sortMode = 7;
                    } else {
                        sortMode = 6;
                    }
                    break;
                case R.id.txt_change:
                    if (sortMode == 0) {
                        sortMode = 1;
                    } else {
                        sortMode = 0;
                    }
                    break;
                case R.id.txt_value:
                    if (sortMode == 2) {
                        sortMode = 3;
                    } else {
                        sortMode = 2;
                    }
                    break;
                case R.id.txt_pe:
                    if (sortMode == 4) {
                        sortMode = 5;
                    } else {
                        sortMode = 4;
                    }
                    break;

            }
            // The mode is stored on the refresh view before refreshSortMode, which can return
            // early. In that case sortMode and the refresh view hold the new code while the
            // indicators and the list stay unchanged.
            detailFragment.getRefreshView().setmCurrentSortMode(sortMode);
            refreshSortMode();
        }
    };

    private void refreshSortMode() {
        // With no stocks loaded, or fewer than two, nothing is reloaded and no wait dialog
        // appears.
        if (detailFragment.getRefreshView().getStkAdapter().getStocks() == null
                || detailFragment.getRefreshView().getStkAdapter().getStocks().size() < 2) {
            return;
        }

        showWaitDialog(false);

        // All four indicators are first reset to neutral 2; the selected column then gets 1 for
        // descending or 0 for ascending. Modes 8 and 9 leave all four neutral.
        changeTextView.setStatus(2);
        priceTextView.setStatus(2);
        valueTextView.setStatus(2);
        peTextView.setStatus(2);

        // Each mode maps to loadStockList(column, direction), with change as column 1, value 2, PE
        // 3, price 0 and modes 8/9 column 4. For example, mode 5 sets PE to 0 and loads (3, "A").
        // Any other code only shows the dialog and resets the indicators.
        switch (sortMode) {
            case 0:
                changeTextView.setStatus(1);
                detailFragment.loadStockList(1, "D");
                break;

            case 1:
                changeTextView.setStatus(0);
                detailFragment.loadStockList(1, "A");
                break;

            case 2:
                valueTextView.setStatus(1);
                detailFragment.loadStockList(2, "D");
                break;

            case 3:
                valueTextView.setStatus(0);
                detailFragment.loadStockList(2, "A");
                break;

            case 4:
                peTextView.setStatus(1);
                detailFragment.loadStockList(3, "D");
                break;

            case 5:
                peTextView.setStatus(0);
                detailFragment.loadStockList(3, "A");
                break;

            case 6:
                priceTextView.setStatus(1);
                detailFragment.loadStockList(0, "D");
                break;

            case 7:
                priceTextView.setStatus(0);
                detailFragment.loadStockList(0, "A");
                break;

            case 8:
                detailFragment.loadStockList(4, "D");
                break;

            case 9:
                detailFragment.loadStockList(4, "A");
                break;

            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the chart is ready but not yet loaded, every touch goes to the fragment's chart
        // handler and its result is returned. In all other cases, including a null fragment, the
        // activity dispatches normally.
        if (detailFragment != null) {
            if (detailFragment.isChartReady()) {
                return !detailFragment.isChartLoaded() ? detailFragment.dispatchChartTouch(ev)
                        : super.dispatchTouchEvent(ev);
            } else {
                return super.dispatchTouchEvent(ev);
            }
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Any TradeAEvent closes this screen.
     */
    public void onEventMainThread(TradeAEvent event) {
        finish();
    };

    @Override
    public void updateTheme() {
        // Depends on initViews having already found the switchers, the pinned header, the fragment
        // and the divider.
        super.updateTheme();
        fintechSwitcher.applyTheme();
        stkTabSwitcher.applyTheme();
        pinHeadLayout.setBackgroundColor(themeManager.getThemeColor(this, ThemeItems.FINTECH_PIN_HEAD));
        detailFragment.getRefreshView().applyTheme();
        line.setBackgroundColor(themeManager.getThemeColor(this, ThemeItems.COMMON_PAGE_BG_COLOR));
    }

    @Override
    public void onShareSuccess() {

    }

    @Override
    public void shareText(String text) {
        // Shows the given text as a toast.
        CommonUtils.showToast(mActivity, text);
    }

}
