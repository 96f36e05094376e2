/*
 * Shows an index detail page as a ListView inside a refresh-and-load container. The list has two
 * fixed headers: a scrolling one with a title, a change percentage and up to three index items,
 * and a pinned one with a tab switcher and a sortable stock column head. Below them the list shows
 * either the stock adapter or the news adapter. A host pushes data through setIndexVo and the two
 * adapters, and receives sort changes, tab choices, clicks, list position and forwarded horizontal
 * drags through OnSyncListViewListener. A GestureDetector sees every touch first and decides once
 * per gesture whether a drag is horizontal.
 */
package com.valbetor.android.valbetor.main.market.root.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import androidx.core.content.ContextCompat;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.common.root.widget.StkBaseInfo;
import com.valbetor.android.valbetor.common.root.widget.StkTextView;
import com.valbetor.android.valbetor.common.root.widget.SyncScrollView;
import com.valbetor.android.valbetor.common.root.widget.TabSwitcherWithFlag;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockLoadMoreInfoActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.NewsBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.common.InfoType;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.root.adapter.NewsAdapter;
import com.valbetor.android.valbetor.main.market.root.model.JFFinTechIndexInfo;
import com.valbetor.android.valbetor.main.market.root.model.JFFinTechIndexVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.android.valbetor.main.market.root.model.JFNewsVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.ArithmeticUtil;
import com.valbetor.android.utils.SimpleBaseAdapter;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the shared touch state: the gesture flags are set by InnerGestureListener and read and
 * reset in dispatchTouchEvent. sortMode is written by sortClickListener and setmCurrentSortMode,
 * and refreshSortState draws it on the column head.
 */
public class JFFinTechDtlRefreshView extends RefreshAndLoadView {

    TextView titleText;
    TextView pctText;
    TextView des1Text;
    TextView des2Text;

    private MarketIndexItem jfIndexItem;
    private MarketIndexItem xlfIndexItem;
    private MarketIndexItem qqqIndexItem;

    private int currentType = 0; // 0: stock, 1: news

    // 排序类型 0/1:涨跌幅 2/3:市值
    // 4/5:市盈率 6/7:价格
    // 每组的两个值对应两种排序方向
    private int sortMode = 0;

    private ListView listView;

    private View customView;
    private TabSwitcherWithFlag tabSwitcher;

    private ViewSwitcher footerViewSwitcher;
    private View footerView;

    private View normalHeadView;
    private View pinnedHeadView;
    private View stkListHead;
    private View stockListTitle;
    private View stockListTitleArea;

    /**
     * Last resting scroll position and child offset, recorded when the list goes idle.
     * setCurrentType reuses them, so switching tabs restores the same offset whichever adapter it
     * came from.
     */
    private int firstVisiblePosition;
    private int firstVisibleTop;

    // scroll view
    private ImageView scrollLeftArrow;
    private ImageView scrollRightArrow;
    private SyncScrollView syncScrollView;
    private StkTextView changeText;
    private StkTextView priceText;
    private StkTextView valueText;
    private StkTextView peText;

    private DtlStkAdapter stkAdapter;
    private NewsAdapter newsAdapter;
    private OnSyncListViewListener syncListener;

    /**
     * Starts true and is set true again by every onDown, so item clicks and sort clicks only work
     * after onSingleTapUp has cleared it within the current gesture.
     */
    private boolean disableItemClick = true;
    private GestureDetector gestureDetector;
    /**
     * True until the first scroll or fling of a gesture decides its direction; only that first
     * decision can set intercepting.
     */
    private boolean readyForGesture = true;
    /**
     * Set when a gesture's first movement is more horizontal than vertical; while set, events at
     * or below the stock head go to the listener instead of the list.
     */
    private boolean intercepting = false;
    /**
     * Tracks whether the saved down event has already been replayed to the listener for the
     * current intercepted gesture.
     */
    private boolean interceptStarted = false;
    /**
     * A copy of the latest ACTION_DOWN, taken in onDown, which is replayed to the listener when
     * interception begins mid-gesture.
     */
    private MotionEvent downEvent;

    private List<JFStockVo> stockList = new ArrayList<>();
    private List<JFNewsVo> newsList = new ArrayList<>();

    private List<JFFinTechIndexInfo> indexInfos;

    /**
     * Top of the window's visible frame in pixels, read lazily on the first touch because it is 0
     * until then.
     */
    private float screenTop = 0;
    /**
     * 48dp converted to pixels in initView; it widens the touch area that counts as below the
     * stock head.
     */
    private float headerOffset = 0;
    /**
     * Reused buffer for getLocationInWindow, so no array is allocated on each touch event.
     */
    private int[] location = new int[2];

    private ThemeManager themeManager;

    private View line4;
    private View line5;
    private View line6;
    private View spaceView1;
    private View spaceView2;
    private View spaceView3;
    private View line7;

    private View jfFinTechLine;

    private View line11;
    private View line12;
    private View line13;

    private LinearLayout upDownLayout;

    private LinearLayout contentLayout;

    public JFFinTechDtlRefreshView(Context context) {
        super(context);
        initView();
    }

    public ListView getListView() {
        return listView;
    }

    public View getNormalHead() {
        return normalHeadView;
    }

    /**
     * 刷新指数VO
     * @param indexVo
     */
    public void setIndexVo(JFFinTechIndexVo indexVo) {
        // The header is bound before the index list is checked, so title and percentage update
        // even when the vo carries no indexes.
        bindHeader(indexVo);
        indexInfos = indexVo.getIndexs();
        // Index items are filled in list order and binding stops at the first missing entry. For
        // example, a list of two binds the first two items and leaves the third item's previous
        // content untouched.
        if (indexInfos == null || indexInfos.size() < 1) {
            return;
        }
        jfIndexItem.bindIndexInfo(indexInfos.get(0), true);
        if (indexInfos.size() < 2) {
            return;
        }
        xlfIndexItem.bindIndexInfo(indexInfos.get(1), true);
        if (indexInfos.size() < 3) {
            return;
        }
        qqqIndexItem.bindIndexInfo(indexInfos.get(2), true);
    }

    public int getChartViewHolderId() {
        return R.id.hot_chart_fragment_holder;
    }

    private void bindHeader(JFFinTechIndexVo indexVo) {
        titleText.setText(indexVo.getTitle());
        double change = JFUtils.parseDouble(indexVo.getHisChg());
        String v = JFDataManager.formatSignedRate(change, true);
        // The positive check runs first, so the -999999.99 case below is only reached for values
        // that are not positive and not zero. That exact value is drawn as "--" in the neutral
        // color instead of as a formatted rate.
        if (ArithmeticUtil.isPositive(change)) {
            pctText.setTextColor(ContextCompat.getColor(getContext(), R.color.jf_up_color));
            pctText.setText(v);
        } else if (ArithmeticUtil.isEqual(change, 0.0)) {
            pctText.setText(v);
            pctText.setTextColor(ContextCompat.getColor(getContext(), R.color.jf_other_color));
        } else if (ArithmeticUtil.isEqual(change, -999999.99)) {
            pctText.setText("--");
            pctText.setTextColor(ContextCompat.getColor(getContext(), R.color.jf_other_color));
        } else {
            pctText.setTextColor(ContextCompat.getColor(getContext(), R.color.jf_down_color));
            pctText.setText(v);
        }

        des1Text.setText(indexVo.getHisChgDes());
        des2Text.setText(indexVo.getSubTitle());
    }

    private void initView() {
        themeManager = ThemeManager.getInstance();

        gestureDetector = new GestureDetector(getContext(), new InnerGestureListener());

        // Both headers are inflated without a parent because ListView.addHeaderView attaches them
        // later.
        normalHeadView = LayoutInflater.from(getContext())
                .inflate(R.layout.market_jf_fin_tech_detail_normal_head, null);
        stockListTitleArea = normalHeadView.findViewById(R.id.stock_list_title_area);

        pinnedHeadView = LayoutInflater.from(getContext())
                .inflate(R.layout.market_cct_detail_pinned_head, null);

        line4 = pinnedHeadView.findViewById(R.id.line4);
        line5 = pinnedHeadView.findViewById(R.id.line5);
        line6 = pinnedHeadView.findViewById(R.id.line6);

        // The stock column head lives in the pinned header, and setCurrentType toggles its
        // visibility between the two tabs.
        stkListHead = pinnedHeadView.findViewById(R.id.stk_list_head);
        initStkHead(stkListHead);

        bindHeadViews(normalHeadView);

        listView = new ListView(getContext());
        addView(listView);

        // Two non-selectable headers occupy list positions 0 and 1, so data rows start at position
        // 2. The scroll listener and the item-click lookup depend on this.
        listView.addHeaderView(normalHeadView, null, false);
        listView.addHeaderView(pinnedHeadView, null, false);

        footerView = LayoutInflater.from(getContext())
                .inflate(R.layout.footer_view_fintech_news_load_more, null);

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the load-more news screen only when the news adapter has rows, passing an
                // empty stock bean.
                if (newsAdapter != null && newsAdapter.getCount() != 0) {
                    StockBaseBean stock = new StockBaseBean();
                    StockLoadMoreInfoActivity.start(getContext(), stock, InfoType.FINTECH_NEWS);
                }
            }
        });

        tabSwitcher = (TabSwitcherWithFlag) pinnedHeadView.findViewById(R.id.tab_switcher);
        tabSwitcher.setBtnsBackground(getResources().getColor(R.color.gray_2));
        tabSwitcher.setTabTexts(getContext().getResources().getString(R.string.stock_news_label),
                getResources().getString(R.string.hot_cct_stk));

        // The left tab reports type 1 (news) and the right tab reports type 0 (stock), matching
        // the values setCurrentType expects.
        tabSwitcher.setListener(new TabSwitcherWithFlag.OnTabSwitcherListener() {
            @Override
            public void onLeftSelected() {
                if (syncListener != null) {
                    syncListener.onTabSelected(1);
                }

            }

            @Override
            public void onRightSelected() {
                if (syncListener != null) {
                    syncListener.onTabSelected(0);
                }
            }
        });

        tabSwitcher.setVisibility(VISIBLE);

        setOverScrollMode(OVER_SCROLL_NEVER);

        stkAdapter = new DtlStkAdapter(getContext(), stockList);

        newsAdapter = new NewsAdapter(getContext(), newsList);

        // Runs before footerViewSwitcher is looked up at the end of initView. The showEmptyView or
        // showContentView call made here therefore finds the switcher null and changes nothing.
        setCurrentType(1);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 0 is SCROLL_STATE_IDLE; the position is stored only once scrolling
                // settles, not on every frame.
                if (scrollState == 0) {
                    firstVisiblePosition = listView.getFirstVisiblePosition();
                    View subView = listView.getChildAt(0);
                    if (subView != null) {
                        firstVisibleTop = subView.getTop();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position 2 is the first data row, so the listener gets true once both headers
                // have scrolled off the top and false while either is still visible.
                if (firstVisibleItem >= 2) {
                    if (syncListener != null) {
                        syncListener.onListScrolled(true);
                    }
                } else {
                    if (syncListener != null) {
                        syncListener.onListScrolled(false);
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                VdsAgent.onItemClick(this, adapterView, view, position, id);
                // disableItemClick is cleared only by a single tap within the current gesture, so
                // the click that ends a drag or fling is ignored.
                if (disableItemClick || syncListener == null) {
                    return;
                }

                // Checked view 0 is read as the news tab, so the row is taken as a JFNewsVo and
                // copied into a NewsBean. The id and date are turned into strings by
                // concatenation.
                if (tabSwitcher.getCurrentChechedView() == 0) {
                    // ListView wraps its adapter once headers are added, so getItem takes the raw
                    // list position and returns null for header and footer positions. The null
                    // check skips those.
                    Object object = listView.getAdapter().getItem(position);
                    if (object != null){
                        NewsBean news = new NewsBean();
                        JFNewsVo newsVo = (JFNewsVo) object;
                        news.setArtid(newsVo.getNewsId()+"");
                        news.setTitle(newsVo.getTitle());
                        news.setMedia(newsVo.getMedia());
                        news.setDateF(newsVo.getDate()+"");
                        syncListener.onNewsClick(news);
                    }
                } else {
                    // On the other tab the row object is passed on as a JFHotStkVo.
                    Object object = listView.getAdapter().getItem(position);
                    if (object != null) {
                        syncListener.onStockClick((JFHotStkVo) object);
                    }
                    return;
                }
            }
        });
        headerOffset = UIUtil.dpToPx(48.0F);
        spaceView1 = normalHeadView.findViewById(R.id.space_view_1);
        spaceView2 = normalHeadView.findViewById(R.id.space_view_2);
        spaceView3 = normalHeadView.findViewById(R.id.space_view_3);
        line7 = normalHeadView.findViewById(R.id.line7);
        jfFinTechLine = pinnedHeadView.findViewById(R.id.jf_fin_tech_line);
        line11 = normalHeadView.findViewById(R.id.line11);
        line12 = normalHeadView.findViewById(R.id.line12);
        line13 = footerView.findViewById(R.id.line13);

        upDownLayout = (LinearLayout) normalHeadView.findViewById(R.id.fin_tech_totay_up_down);
        contentLayout = (LinearLayout) normalHeadView.findViewById(R.id.fin_tech_content);

        // The footer switcher shows child 0 for content and child 1 for the empty state; see
        // showEmptyView and showContentView.
        footerViewSwitcher = (ViewSwitcher) footerView.findViewById(R.id.fintech_news_footer_viewswitcher);
    }

    private void bindHeadViews(View normalHead) {
        stockListTitle = normalHead.findViewById(R.id.stock_list_title);
        // The stock list title in the scrolling header is always hidden; the pinned header's
        // column head is used instead.
        stockListTitle.setVisibility(GONE);

        titleText = (TextView) normalHead.findViewById(R.id.fin_tech_title);
        pctText = (TextView) normalHead.findViewById(R.id.fin_tech_pct);
        des1Text = (TextView) normalHead.findViewById(R.id.fin_tech_des1);
        des2Text = (TextView) normalHead.findViewById(R.id.fin_tech_des2);

        jfIndexItem = (MarketIndexItem) normalHead.findViewById(R.id.jf_fin_tech_index);

        jfIndexItem.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Checks the right tab and smooth-scrolls to adapter position 10, which counts the
                // two headers. The first index item therefore opens no detail page.
                tabSwitcher.setRightChecked(true);
                listView.smoothScrollToPosition(10);
            }
        });

        xlfIndexItem = (MarketIndexItem) normalHead.findViewById(R.id.xlf_index);
        xlfIndexItem.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The second and third items open the detail page for their index only if
                // setIndexVo supplied an entry at that index; otherwise the tap does nothing.
                if (indexInfos == null || indexInfos.size() < 2) {
                    return;
                }
                openIndexDetail(indexInfos.get(1));
            }
        });
        qqqIndexItem = (MarketIndexItem) normalHead.findViewById(R.id.qqq_index);
        qqqIndexItem.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (indexInfos == null || indexInfos.size() < 3) {
                    return;
                }
                openIndexDetail(indexInfos.get(2));
            }
        });
    }

    private void openIndexDetail(JFFinTechIndexInfo indexInfo) {
        StockDetailFragmentActivity.startWithAsset(getContext(), indexInfo.getAssetId(), indexInfo.getStkName(), JFUtils.convertStkType(indexInfo.getType()));
    }

    private void initStkHead(View stkHeadView) {
        stkHeadView.setFocusable(true);
        stkHeadView.setClickable(true);

        scrollLeftArrow = (ImageView) stkHeadView.findViewById(R.id.scroll_left);
        scrollLeftArrow.setVisibility(INVISIBLE);

        scrollRightArrow = (ImageView) stkHeadView.findViewById(R.id.scroll_right);
        syncScrollView = (SyncScrollView) stkHeadView.findViewById(R.id.scroll_view);

        // Each arrow hides when the row scroll reaches that edge, and both show again once it
        // leaves an edge. The left arrow starts invisible because the scroll starts at the left.
        syncScrollView.setListener(new SyncScrollView.OnScrollPositionListener() {
            @Override
            public void onReachLeft() {
                scrollLeftArrow.setVisibility(INVISIBLE);
            }

            @Override
            public void onReachRight() {
                scrollRightArrow.setVisibility(INVISIBLE);
            }

            @Override
            public void onLeaveEdge() {
                scrollLeftArrow.setVisibility(VISIBLE);
                scrollRightArrow.setVisibility(VISIBLE);
            }
        });

        changeText = (StkTextView) stkHeadView.findViewById(R.id.txt_change);
        // All four sortable column labels share one listener, which tells them apart by view id.
        changeText.setOnClickListener(sortClickListener);

        priceText = (StkTextView) stkHeadView.findViewById(R.id.txt_price);
        priceText.setOnClickListener(sortClickListener);

        valueText = (StkTextView) stkHeadView.findViewById(R.id.txt_value);
        valueText.setOnClickListener(sortClickListener);

        peText = (StkTextView) stkHeadView.findViewById(R.id.txt_pe);
        peText.setOnClickListener(sortClickListener);
    }

    public void setOnSyncListViewListener(OnSyncListViewListener listener) {
        this.syncListener = listener;
    }

    public DtlStkAdapter getStkAdapter() {
        return stkAdapter;
    }

    public NewsAdapter getNewsAdapter() {
        return newsAdapter;
    }

    /**
     * Reading the mode has no side effects; setting it through setmCurrentSortMode also redraws
     * the column head, as long as at least two stocks are loaded.
     */
    public int getmCurrentSortMode() {
        return sortMode;
    }

    public void setmCurrentSortMode(int currentSortMode) {
        this.sortMode = currentSortMode;
        refreshSortState();
    }

    public int getCurrentType() {
        return currentType;
    }

    public SyncScrollView getSyncScrollView() {
        return syncScrollView;
    }

    /**
     * Stores the value as given into disableItemClick, so passing true blocks item and sort clicks
     * until the next single tap.
     */
    public void setDisableItemClick(boolean canClick) {
        this.disableItemClick = canClick;
    }

    private void refreshSortState() {

        // With fewer than two stocks the column head keeps whatever status it last had.
        if (stkAdapter.getStocks() == null || stkAdapter.getStocks().size() < 2) {
            return;
        } else {
            // All four labels are reset to status 2, then exactly one label gets 1 or 0. An even
            // mode sets 1 and the odd mode of the same pair sets 0. A mode outside 0 to 7 leaves
            // all four at 2.
            changeText.setStatus(2);
            priceText.setStatus(2);
            valueText.setStatus(2);
            peText.setStatus(2);

            switch (sortMode) {
                case 0:
                    changeText.setStatus(1);
                    break;
                case 1:
                    changeText.setStatus(0);
                    break;
                case 2:
                    valueText.setStatus(1);
                    break;
                case 3:
                    valueText.setStatus(0);
                    break;
                case 4:
                    peText.setStatus(1);
                    break;
                case 5:
                    peText.setStatus(0);
                    break;
                case 6:
                    priceText.setStatus(1);
                    break;
                case 7:
                    priceText.setStatus(0);
                    break;
            }
        }
    }

    /**
     * Tapping the active column flips between its two modes; tapping another column starts at that
     * column's even mode. For example, from mode 0, tapping the value column twice gives 2 then 3,
     * and tapping the change column then gives 0.
     */
    private View.OnClickListener sortClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // Sort taps are ignored unless the current gesture was a single tap, the same rule as
            // for list items.
            if (disableItemClick) {
                return;
            }
            switch (view.getId()) {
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
                case R.id.txt_price:
                    if (sortMode == 6) {
                        sortMode = 7;
                    } else {
                        sortMode = 6;
                    }
                    break;
            }

            // The head is redrawn before the listener is told, so the status is already visible
            // when the host re-sorts.
            refreshSortState();

            if (syncListener != null) {
                syncListener.onSortModeChanged(sortMode);
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // Requires the context to be an Activity, since the window frame is read through a cast.
        // The frame is read only while screenTop is still 0.
        if (screenTop == 0) {
            Rect rectangle = new Rect();
            Window window = ((Activity) getContext()).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            screenTop = rectangle.top;
        }

        Logger.info("**********","refreshviewStart");
        // On ACTION_UP or ACTION_CANCEL the final event still reaches the listener when
        // intercepting, so it sees the gesture end. Then every flag is reset so the next gesture decides its direction
        // again.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            readyForGesture = true;
            if (intercepting && syncListener != null) {
                syncListener.onTouchMove(ev);
            }
            intercepting = false;
            interceptStarted = false;
        }

        // The stock head's window position is read on every event because it moves as the list
        // scrolls.
        stkListHead.getLocationInWindow(location);

        // A touch lying above the stock head once the frame top and header offset are added goes
        // to the normal list path. For example, with screenTop 72, headerOffset 144 and the head
        // at 600, a touch at y 300 gives 516, which is below 600, so it is dispatched normally.
        if (ev.getY() + screenTop + headerOffset < location[1]) {
            return super.dispatchTouchEvent(ev);
        }

        // The gesture detector has already run for this event, so intercepting reflects the
        // direction chosen by this gesture's first scroll or fling.
        if (intercepting) {
            // The listener sees the gesture from the start: the saved down event is replayed once,
            // then each later event is forwarded.
            if (!interceptStarted) {
                if (syncListener != null) {
                    syncListener.onTouchMove(downEvent);
                }
                interceptStarted = true;
            }

            if (syncListener != null) {
                syncListener.onTouchMove(ev);
            }
            // Returning true without calling super keeps the list and the refresh container from
            // scrolling vertically during a horizontal drag.
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 切换当前列表类型（0：股票，1：资讯）
     */
    public void setCurrentType(int type) {
        // Any type other than 0 is treated as news.
        currentType = type;
        if (type == 0) {
            tabSwitcher.setRightChecked(true);
            stkListHead.setVisibility(VISIBLE);
            listView.setAdapter(stkAdapter);
            // The adapter swap resets the list, so the last idle position is restored right after
            // setAdapter.
            listView.setSelectionFromTop(firstVisiblePosition, firstVisibleTop);
            // Only the news list shows the load-more footer; the stock list removes it.
            listView.removeFooterView(footerView);
        } else {
            stkListHead.setVisibility(GONE);
            tabSwitcher.setLeftChecked(true);
            listView.setAdapter(newsAdapter);
            listView.setSelectionFromTop(firstVisiblePosition, firstVisibleTop);
            listView.addFooterView(footerView);
            // The footer switcher shows the empty state when the news adapter has no rows, and the
            // content state otherwise.
            if (newsAdapter.getCount() == 0){
                showEmptyView();
            }else {
                showContentView();
            }
        }
    }

    /**
     * 换肤
     */
    public void applyTheme() {
        // Colors come from ThemeManager at call time, so this has to be called again after each
        // theme change. Rows recolor themselves in bindView instead.
        getLoadMoreTextView().setTextColor(
                themeManager.getThemeColor(getContext(), ThemeItems.LOAD_MORE_TXT_COLOR));
        int bgColor = themeManager.getThemeColor(getContext(),
                ThemeItems.COMMON_PAGE_BG_COLOR);

        listView.setBackgroundColor(bgColor);
        setBackgroundColor(bgColor);

        int lineColor = themeManager.getThemeColor(getContext(),
                ThemeItems.COMMON_LINE_COLOR);
        spaceView1.setBackgroundColor(lineColor);
        spaceView2.setBackgroundColor(lineColor);
        spaceView3.setBackgroundColor(lineColor);
        line11.setBackgroundColor(lineColor);
        line12.setBackgroundColor(lineColor);
        line13.setBackgroundColor(lineColor);
        line6.setBackgroundColor(lineColor);
        line7.setBackgroundColor(lineColor);
        jfFinTechLine.setBackgroundColor(lineColor);

        // The same tab background colors the two header sections, the footer and each stock row in
        // bindView.
        int bgColorForFinTech = themeManager.getThemeColor(getContext(), ThemeItems.FINTECH_TAB_BG);

        upDownLayout.setBackgroundColor(bgColorForFinTech);
        contentLayout.setBackgroundColor(bgColorForFinTech);
        footerView.setBackgroundColor(bgColorForFinTech);

        int textColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TEXT_COLOR_WHITE_BLACK);

        titleText.setTextColor(textColor);

        pinnedHeadView.setBackgroundColor(themeManager.getThemeColor(getContext(), ThemeItems.FINTECH_PIN_HEAD));

        tabSwitcher.applyTheme();
    }

    /**
     * Binds stock rows through SimpleBaseAdapter's view holder; its rows are kept in step with the
     * header's horizontal scroll through the listener.
     */
    public class DtlStkAdapter extends SimpleBaseAdapter {

        public DtlStkAdapter(Context context, List items) {
            super(context, items);
        }

        /**
         * Returns the adapter's item list cast without checking, so the list must hold JFStockVo
         * entries.
         */
        public List<JFStockVo> getStocks() {
            return (List<JFStockVo>) items;
        }

        @Override
        public void setItems(List items) {
            super.setItems(items);
            refreshSortState();
        }

        @Override
        public int getLayoutId() {
            return R.layout.sync_stk_list_item;
        }

        @Override
        public View bindView(int position, View convertView, ViewHolder holder) {
            // Each bound row hands its horizontal scroll view to the listener, so it can line up
            // with the column head's scroll offset.
            HorizontalScrollView scrollView = (HorizontalScrollView) holder.findView(R.id.scroll_view);
            if (syncListener != null) {
                syncListener.onItemScrollSync(scrollView);
            }

            StkBaseInfo stkBaseInfo = (StkBaseInfo) holder.findView(R.id.stk_base);
            TextView changeText = (TextView) holder.findView(R.id.stk_change);
            TextView priceText = (TextView) holder.findView(R.id.stk_price);
            TextView valueText = (TextView) holder.findView(R.id.stk_value);
            TextView peText = (TextView) holder.findView(R.id.stk_pe);
            TextView pbText = (TextView) holder.findView(R.id.stk_pb);

            View contentLay = holder.findView(R.id.rl_sync_stk_list_item);
            // Row background and value colors are read from the theme on every bind, so recycled
            // rows pick up a new theme without an explicit refresh.
            int bgcolor = themeManager.getThemeColor(context, ThemeItems.FINTECH_TAB_BG);
            contentLay.setBackgroundColor(bgcolor);

            // Row fields are filled only for a non-null item; the price is formatted by stock type
            // and the market value with Chinese units to two decimals.
            JFHotStkVo stockVo = (JFHotStkVo) getItem(position);
            if (stockVo != null) {
                stkBaseInfo.applyTheme();
                stkBaseInfo.bindStockInfo(stockVo.getStkName(), stockVo.getAssetId(), stockVo.getStatus());
                JFDataManager.setColoredRateHalf(changeText, stockVo.getStkChgPct());

                priceText.setText(NumberUtils.formatStringByType(stockVo.getPrice(), stockVo.getStype()));
                valueText.setText(NumberUtils.formatChineseUnits(stockVo.getMktVal(), 2, true));
                peText.setText(stockVo.getPe());
                pbText.setText(stockVo.getPb());
            }
            // The click listener is replaced on each bind and captures this position's item, so a
            // recycled row reports its current stock.
            stkBaseInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (syncListener != null) {
                        syncListener.onStockClick(stockVo);
                    }
                }
            });
            int lineColor = themeManager.getThemeColor(context, ThemeItems.FINTECH_LIST_ITEM_VALUE_COLOR);
            priceText.setTextColor(lineColor);
            valueText.setTextColor(lineColor);
            peText.setTextColor(lineColor);
            return convertView;
        }
    }

    /**
     * The host's side of the view: it re-sorts on sort changes, swaps data on tab selection,
     * handles clicks and receives the horizontal drag events taken from the list.
     */
    public interface OnSyncListViewListener {

        /**
         * The mode ranges from 0 to 7, with pairs per column as described at sortMode.
         */
        void onSortModeChanged(int sortMode);

        /**
         * Receives 1 for the news tab and 0 for the stock tab.
         */
        void onTabSelected(int type);

        void onStockClick(JFHotStkVo stockVo);

        void onNewsClick(NewsBean newsBean);

        /**
         * Receives the replayed down event first, then each intercepted event, including the final
         * ACTION_UP or ACTION_CANCEL.
         */
        void onTouchMove(MotionEvent event);

        /**
         * Called on every row bind with that row's horizontal scroll view.
         */
        void onItemScrollSync(HorizontalScrollView scrollView);

        // 为了区分当前列表滚动的位置
        void onListScrolled(boolean show);
    }

    /**
     * Its return values have no effect, because dispatchTouchEvent discards the result of
     * gestureDetector.onTouchEvent; only the fields it sets matter.
     */
    class InnerGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Each new gesture blocks clicks again and keeps a copy of the down event, since the
         * original event object is recycled after dispatch.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            Logger.info("**********", "refreshview--gesture-onDown");
            disableItemClick = true;
            downEvent = MotionEvent.obtain(e);
            return false;
        }

        /**
         * A tap without movement is the only way item and sort clicks become enabled.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            disableItemClick = false;
            return false;
        }

        /**
         * Covers gestures whose first detected movement is a fling: a mainly horizontal velocity
         * turns on interception.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Logger.info("**********","refreshview--gesture-onFling");
            if (readyForGesture) {
                readyForGesture = false;
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    intercepting = true;
                }
            }
            return true;
        }

        /**
         * The first scroll step decides the direction. For example, distances of 12 in x and 5 in
         * y make the gesture horizontal, and all later steps keep that choice.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (readyForGesture) {
                readyForGesture = false;
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    intercepting = true;
                }
            }
            return false;
        }

    }

    /**
     * Holds a view set by the host through setView; nothing else in this class reads it.
     */
    public View getView() {
        return customView;
    }

    public void setView(View customView) {
        this.customView = customView;
    }

    /**
     * 显示空状态
     */
    public void showEmptyView(){
        // Does nothing while the switcher is null, which is the case during the setCurrentType
        // call made from initView.
        if (footerViewSwitcher!=null){
            footerViewSwitcher.setDisplayedChild(1);
        }
    }

    /**
     * 显示内容状态
     */
    public void showContentView(){
        if (footerViewSwitcher!=null){
            footerViewSwitcher.setDisplayedChild(0);
        }
    }
}
