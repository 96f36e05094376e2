/*
 * Builds a refreshable detail screen for a group of stocks, backed by label or industry detail
 * data. A ListView carries two fixed headers. The first shows the group's change, its top stock,
 * up and down counts, the newest news item and a chart holder. The second holds a stock/news tab
 * switcher and sortable column titles. Rows come from DtlStkAdapter or a NewsAdapter, swapped by
 * setCurrentType, which restores the last idle scroll position. A GestureDetector fed from
 * dispatchTouchEvent decides once per gesture whether the drag is horizontal and enables clicks
 * only for plain taps. Horizontal drags at or below the column head are kept from the list and
 * passed to OnSyncListViewListener.onDragEvent instead.
 */
package com.valbetor.android.valbetor.main.market.root.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.common.root.widget.StkBaseInfo;
import com.valbetor.android.valbetor.common.root.widget.StkTextView;
import com.valbetor.android.valbetor.common.root.widget.SyncScrollView;
import com.valbetor.android.valbetor.common.root.widget.TabSwitcherWithFlag;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.root.adapter.NewsAdapter;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.android.valbetor.main.market.root.model.JFIndustryDtlVo;
import com.valbetor.android.valbetor.main.market.root.model.JFLabDtlVo;
import com.valbetor.android.valbetor.main.market.root.model.JFNewsVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.utils.SimpleBaseAdapter;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor runs initViews, so every view field exists before any public method is called.
 * The listener may stay unset, because every callback site checks it for null.
 */
public class HotDtlRefreshView extends RefreshAndLoadView {
    private LinearLayout todayUpDownLayout;
    private FrameLayout chartFragmentHolder;
    private View newestEventView, pinnedHeadView, normalHeadView, stkListHead;
    private TextView changePctView, stkNameView, downNumView, upNumView, eventTitleView, eventTimeView, eventFromView;
    private StkTextView changeSortView, priceSortView, valueSortView, peSortView;
    private ImageView scrollLeftArrow, scrollRightArrow;
    private View pinnedLine4, pinnedLine5, pinnedLine6, normalLine1, normalLine2, normalLine3, marginView;
    private View finTechLine;
    private TabSwitcherWithFlag tabSwitcher;
    private ListView listView;
    private ThemeManager themeManager;
    private SyncScrollView syncScrollView;
    /**
     * Position and pixel offset of the first visible list child, saved whenever scrolling goes
     * idle and restored after an adapter swap.
     */
    private int savedFirstPosition, savedTopOffset;
    private OnSyncListViewListener syncListener;
    /**
     * itemClickDisabled starts true and is set true again on every down. Only onSingleTapUp or
     * setDisableItemClick clears it, so sort and row clicks after a scroll or fling are ignored.
     * scrollAxisPending stays true until the first scroll or fling of a gesture decides its axis.
     */
    private boolean itemClickDisabled = true, scrollAxisPending = true;
    /**
     * 0 shows stock rows with the column head, 1 shows news rows. It changes only through
     * setCurrentType.
     */
    private int currentType = 0;
    private int sortMode = 0;/*0:涨跌升 1:涨跌降 2:市值升 3:市值降   4:PE升 5:PE降 6:价格升 7:价格降*/
    private DtlStkAdapter stkAdapter;
    private NewsAdapter newsAdapter;
    private List<JFStockVo> stockList = new ArrayList<>();
    private GestureDetector gestureDetector;
    /**
     * windowTop is measured lazily on the first touch, and 0 means not yet measured.
     * headerThreshold holds 48dp converted to pixels.
     */
    private float windowTop = 0, headerThreshold = 0;
    /**
     * Set by the gesture listener when a gesture's first movement is mostly sideways, and cleared
     * on up or cancel.
     */
    private boolean horizontalScrolling = false;
    /**
     * Reused buffer for the column head's window position, so each touch event avoids a new array.
     */
    private int[] headLocation = new int[2];
    /**
     * downEventSent records whether downEvent was already forwarded in the current horizontal
     * drag. downEvent is a copy of the latest down event taken in onDown.
     */
    private boolean downEventSent = false;
    private MotionEvent downEvent;

    /**
     * Each column toggles between its two modes, and the first tap on a new column always picks
     * the even mode. Example: from mode 0, tapping value gives 2, tapping it again gives 3, and
     * tapping change then gives 0.
     */
    private View.OnClickListener sortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click arrives after the detector has seen the up event, so a tap that ended a
            // scroll is dropped here.
            if(itemClickDisabled) return;
            switch (v.getId()) {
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
                default:break;
            }
            // Indicators are refreshed before the listener learns the new mode, which it receives
            // as 0 to 7.
            refreshSortState();
            if (syncListener != null)
                syncListener.onSortChanged(sortMode);
        }
    };

    public HotDtlRefreshView(Context context) {
        super(context);
        initViews();
    }

    public ListView getListview() {
        return listView;
    }

    /**
     * Fills the first header from label detail data and rebinds the list's item click handler.
     * dtlVo.getStk() is dereferenced directly, so it must be non-null.
     */
    public void setDtlVo(JFLabDtlVo dtlVo) {
        JFDataManager.setColoredRateHalf(changePctView, dtlVo.getLabChgPct());
        stkNameView.setText(getContext().getString(R.string.top_up_stk, dtlVo.getStk().getStkName()));
        upNumView.setText(dtlVo.getUpNums() + "");
        downNumView.setText(dtlVo.getDownNums() + "");
        // Without news the event row is hidden entirely rather than left empty.
        if (dtlVo.getNews() != null) {
            newestEventView.setVisibility(VISIBLE);
            eventTitleView.setText(dtlVo.getNews().getTitle());
            eventTimeView.setText(dtlVo.getNews().getStrDate());
            eventFromView.setText(dtlVo.getNews().getMedia());
            newestEventView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            newestEventView.setVisibility(GONE);
        }
        // Each call replaces the previous item listener, so only the latest binding is active.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stock branch is read only while stock rows are shown, and a row counts as
                // clicked only after a plain tap.
                if (currentType == 0) {
                    if(!itemClickDisabled && syncListener != null) {
                        // The position counts both headers. getAdapter() returns the header-aware
                        // wrapper, which maps positions past the headers onto the data and yields
                        // null data for header positions, so the null check covers that case.
                        JFHotStkVo stkVo = (JFHotStkVo) listView.getAdapter().getItem(position);
                        if(stkVo != null) {
                            syncListener.onStockClicked(stkVo);
                        }
                    }
                } else {
                    JFNewsVo newsVo = (JFNewsVo) listView.getAdapter().getItem(position);
                    if (newsVo != null) {
                    }
                }
            }
        });
    }

    /**
     * Identical to the label overload except that the change comes from getInduChgPct.
     */
    public void setDtlVo(JFIndustryDtlVo dtlVo) {
        JFDataManager.setColoredRateHalf(changePctView, dtlVo.getInduChgPct());
        stkNameView.setText(getContext().getString(R.string.top_up_stk, dtlVo.getStk().getStkName()));
        upNumView.setText(dtlVo.getUpNums() + "");
        downNumView.setText(dtlVo.getDownNums() + "");
        if (dtlVo.getNews() != null) {
            newestEventView.setVisibility(VISIBLE);
            eventTitleView.setText(dtlVo.getNews().getTitle());
            eventTimeView.setText(dtlVo.getNews().getStrDate());
            eventFromView.setText(dtlVo.getNews().getMedia());
            newestEventView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            newestEventView.setVisibility(GONE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (currentType == 0) {
                    if(!itemClickDisabled && syncListener != null) {
                        JFHotStkVo stkVo = (JFHotStkVo) listView.getAdapter().getItem(position);
                        if(stkVo != null) {
                            syncListener.onStockClicked(stkVo);
                        }
                    }
                } else {
                    JFNewsVo newsVo = (JFNewsVo) listView.getAdapter().getItem(position);
                    if (newsVo != null) {
                    }
                }
            }
        });
    }

    public int getChartViewHolderId(){
        return R.id.hot_chart_fragment_holder;
    }

    /**
     * The stock list head is looked up and wired before the list exists. The headers are added
     * before any adapter is set, and the adapter is created last so refreshSortState can find its
     * views.
     */
    private void initViews() {
        themeManager = ThemeManager.getInstance();
        gestureDetector = new GestureDetector(getContext(), new InnerGestureListener());

        normalHeadView = LayoutInflater.from(getContext()).inflate(R.layout.market_cct_detail_normal_head, null);
        normalLine1 = normalHeadView.findViewById(R.id.d_n_line1);
        normalLine2 = normalHeadView.findViewById(R.id.d_n_line2);
        normalLine3 = normalHeadView.findViewById(R.id.d_n_line3);
        pinnedHeadView = LayoutInflater.from(getContext()).inflate(R.layout.market_cct_detail_pinned_head, null);
        pinnedLine4 = pinnedHeadView.findViewById(R.id.line4);
        pinnedLine5 = pinnedHeadView.findViewById(R.id.line5);
        pinnedLine6 = pinnedHeadView.findViewById(R.id.line6);
        stkListHead = pinnedHeadView.findViewById(R.id.stk_list_head);
        initStkListHead(stkListHead);

        // The first header's text fields are looked up from normalHeadView only. The pinned head
        // is not searched for them.
        bindHeaderViews(normalHeadView);

        listView = new ListView(getContext());
        addView(listView);

        // Adding the headers in this order puts the normal head at position 0 and the pinned head
        // at 1, which the onScroll check of 2 or more relies on. Passing false keeps both headers
        // from being clickable list items.
        listView.addHeaderView(normalHeadView, null, false);
        listView.addHeaderView(pinnedHeadView, null, false);

        tabSwitcher = (TabSwitcherWithFlag) pinnedHeadView.findViewById(R.id.tab_switcher);
        // The left tab is the stocks (type 0), the right the news (type 1).
        tabSwitcher.setTabTexts(getResources().getString(R.string.hot_cct_stk),
                getResources().getString(R.string.stock_news_label));
        tabSwitcher.setListener(new TabSwitcherWithFlag.OnTabSwitcherListener() {
            @Override
            public void onLeftSelected() {
                if (syncListener != null)
                    syncListener.onTabChanged(0);
            }

            @Override
            public void onRightSelected() {
                if (syncListener != null)
                    syncListener.onTabChanged(1);
            }
        });

        //禁用overscroll
        setOverScrollMode(OVER_SCROLL_NEVER);

        stkAdapter = new DtlStkAdapter(getContext(), stockList);
        // The news adapter starts with no data and is attached only when setCurrentType(1) is
        // called.
        newsAdapter = new NewsAdapter(getContext(), null);
        listView.setAdapter(stkAdapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Positions are saved only when idle, so mid-fling values never overwrite the
                // restore point.
                if (scrollState == SCROLL_STATE_IDLE) {
                    savedFirstPosition = listView.getFirstVisiblePosition();
                    View topView = listView.getChildAt(0);
                    if (topView != null)
                        savedTopOffset = topView.getTop();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A first visible item of 2 or more means both headers have scrolled out. The
                // listener is told on every scroll callback, not only when that state changes.
                if (firstVisibleItem >= 2) {
                    if (syncListener != null)
                        syncListener.onScrollTopChanged(true);
                } else {
                    if (syncListener != null)
                        syncListener.onScrollTopChanged(false);
                }
            }
        });

        // Margin added to the touch's y before comparing it with the column head's window position
        // in dispatchTouchEvent.
        headerThreshold = UIUtil.dpToPx(48.0F);
        todayUpDownLayout = (LinearLayout) normalHeadView.findViewById(R.id.cct_detail_today_up_down);
        finTechLine = pinnedHeadView.findViewById(R.id.jf_fin_tech_line);
        chartFragmentHolder = (FrameLayout) normalHeadView.findViewById(R.id.hot_chart_fragment_holder);
        marginView = normalHeadView.findViewById(R.id.margin_view);
    }

    private void bindHeaderViews(View root) {
        newestEventView = root.findViewById(R.id.newest_event);
        changePctView = (TextView) root.findViewById(R.id.change_pct);
        stkNameView = (TextView) root.findViewById(R.id.stk_name);
        downNumView = (TextView) root.findViewById(R.id.down_num);
        upNumView = (TextView) root.findViewById(R.id.up_num);
        eventTitleView = (TextView) root.findViewById(R.id.event_title);
        eventTimeView = (TextView) root.findViewById(R.id.event_time);
        eventFromView = (TextView) root.findViewById(R.id.event_from);
    }

    /**
     * Being clickable, the column head consumes the touches it receives.
     */
    private void initStkListHead(View stkListHead) {
        stkListHead.setFocusable(true);
        stkListHead.setClickable(true);

        scrollLeftArrow = (ImageView) stkListHead.findViewById(R.id.scroll_left);
        // The left arrow starts hidden because the column scroller starts at its left edge.
        scrollLeftArrow.setVisibility(INVISIBLE);
        scrollRightArrow = (ImageView) stkListHead.findViewById(R.id.scroll_right);
        syncScrollView = (SyncScrollView) stkListHead.findViewById(R.id.scroll_view);
        syncScrollView.setListener(new SyncScrollView.OnScrollPositionListener() {
            @Override
            public void onReachLeft() {
                scrollLeftArrow.setVisibility(INVISIBLE);
            }

            @Override
            public void onReachRight() {
                scrollRightArrow.setVisibility(INVISIBLE);
            }

            // Leaving either edge shows both arrows again, and onReachLeft or onReachRight hides
            // one of them.
            @Override
            public void onLeaveEdge() {
                scrollLeftArrow.setVisibility(VISIBLE);
                scrollRightArrow.setVisibility(VISIBLE);
            }
        });

        changeSortView = (StkTextView) stkListHead.findViewById(R.id.txt_change);
        changeSortView.setOnClickListener(sortClickListener);

        priceSortView = (StkTextView) stkListHead.findViewById(R.id.txt_price);
        priceSortView.setOnClickListener(sortClickListener);

        valueSortView = (StkTextView) stkListHead.findViewById(R.id.txt_value);
        valueSortView.setOnClickListener(sortClickListener);

        peSortView = (StkTextView) stkListHead.findViewById(R.id.txt_pe);
        peSortView.setOnClickListener(sortClickListener);
    }

    public void setOnSyncListViewListener(OnSyncListViewListener l) {
        this.syncListener = l;
    }

    public DtlStkAdapter getStkAdapter() {
        return stkAdapter;
    }

    public NewsAdapter getNewsAdapter() {
        return newsAdapter;
    }

    public int getmCurrentSortMode() {
        return sortMode;
    }

    /**
     * Updates the indicators only. onSortChanged is not called, unlike a header tap.
     */
    public void setmCurrentSortMode(int mCurrentSortMode) {
        this.sortMode = mCurrentSortMode;
        refreshSortState();
    }

    public int getCurrentType() {
        return currentType;
    }

    public SyncScrollView getSyncScrollView() {
        return syncScrollView;
    }

    /**
     * Overrides the flag until the next down event sets it true again.
     */
    public void setDisableItemClick(boolean disabled) {
        this.itemClickDisabled = disabled;
    }

    private void refreshSortState() {
        // With fewer than two stocks the indicators are left as they were.
        if (stkAdapter.getStocks() == null || stkAdapter.getStocks().size() < 2) return;
        // status 2: unsorted, 1 and 0: the two sort directions
        changeSortView.setStatus(2);
        priceSortView.setStatus(2);
        valueSortView.setStatus(2);
        peSortView.setStatus(2);
        // An even mode shows status 1 on its column, and the odd mode shows status 0. Example:
        // mode 5 sets pe to 0 and leaves the other three at 2. A mode outside 0 to 7 leaves all
        // four at 2.
        switch (sortMode) {
            case 0:
                changeSortView.setStatus(1);
                break;
            case 1:
                changeSortView.setStatus(0);
                break;
            case 2:
                valueSortView.setStatus(1);
                break;
            case 3:
                valueSortView.setStatus(0);
                break;
            case 4:
                peSortView.setStatus(1);
                break;
            case 5:
                peSortView.setStatus(0);
                break;
            case 6:
                priceSortView.setStatus(1);
                break;
            case 7:
                priceSortView.setStatus(0);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector runs first, so onDown, onScroll and onFling have updated the gesture flags
        // before this event is routed.
        gestureDetector.onTouchEvent(ev);
        // On ACTION_UP or ACTION_CANCEL the finishing event goes to the drag receiver first. Then
        // every per-gesture flag is cleared, so that event itself falls through to normal dispatch below.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            scrollAxisPending = true;
            if (horizontalScrolling) {
                if (syncListener != null)
                    syncListener.onDragEvent(ev);
            }
            horizontalScrolling = false;
            downEventSent = false;
        }
        // The display frame's top is cached on first use. The context must be an Activity for this
        // cast.
        if (windowTop == 0) {
            Rect rect = new Rect();
            ((Activity) getContext()).getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(rect);
            windowTop = rect.top;
        }
        // The head's current window position is read on every event, so routing follows the head
        // as the list scrolls.
        stkListHead.getLocationInWindow(headLocation);
        // Example: with windowTop 72, a 144px threshold and the head at 600, a touch at y 300
        // gives 516, which is below 600, so normal dispatch follows. A touch at y 400 gives 616
        // and may be captured.
        if (ev.getY() + windowTop + headerThreshold < headLocation[1]) {
            return super.dispatchTouchEvent(ev);
        } else {
            // Only horizontal gestures in the head region are diverted. Vertical ones still scroll
            // the list.
            if (horizontalScrolling) {
                // The saved down copy is sent once, before the first forwarded move, so the
                // receiver gets a gesture that starts with its down event.
                if (!downEventSent) {
                    if (syncListener != null) {
                        syncListener.onDragEvent(downEvent);
                    }
                    downEventSent = true;
                }
                if (syncListener != null) {
                    syncListener.onDragEvent(ev);
                }
                // Returning true without calling super keeps the list from scrolling or clicking
                // during the sideways drag.
                return true;
            } else {
                return super.dispatchTouchEvent(ev);
            }
        }
    }

    /**
     * The stock and news tabs share one saved position, so switching restores wherever the list
     * last settled in either tab.
     */
    public void setCurrentType(int currentType) {
        this.currentType = currentType;
        if (currentType == 0) {
            stkListHead.setVisibility(VISIBLE);
            tabSwitcher.setLeftChecked(true);
            listView.setAdapter(stkAdapter);
            listView.setSelectionFromTop(savedFirstPosition, savedTopOffset);
        } else {
            stkListHead.setVisibility(GONE);
            tabSwitcher.setRightChecked(true);
            listView.setAdapter(newsAdapter);
            listView.setSelectionFromTop(savedFirstPosition, savedTopOffset);
        }
    }

    /**
     * Binds stock rows, each with its own horizontal scroller for the value columns.
     */
    public class DtlStkAdapter extends SimpleBaseAdapter {

        public DtlStkAdapter(Context context, List mDatas) {
            super(context, mDatas);
        }

        /**
         * Returns the base class's items list. refreshSortState reads it to decide whether
         * indicators apply.
         */
        public List<JFStockVo> getStocks() {
            return items;
        }

        @Override
        public void setItems(List data) {
            // The indicators are refreshed after new data is set, so they appear once two or more
            // stocks are loaded.
            super.setItems(data);
            refreshSortState();
        }

        @Override
        public int getLayoutId() {
            return R.layout.sync_stk_list_item;
        }

        @Override
        public View bindView(int position, View convertView, SimpleBaseAdapter.ViewHolder holder) {
            HorizontalScrollView scrollView = (HorizontalScrollView) holder
                    .findView(R.id.scroll_view);
            // Every bind reports its scroller, including recycled rows that are bound again, so
            // the listener may receive the same view repeatedly.
            if (syncListener != null)
                syncListener.onHorizontalScrollAttached(scrollView);

            final StkBaseInfo stkBaseInfo = (StkBaseInfo) holder.findView(R.id.stk_base);
            final TextView changeView = (TextView) holder.findView(R.id.stk_change);
            final TextView priceView = (TextView) holder.findView(R.id.stk_price);
            final TextView valueView = (TextView) holder.findView(R.id.stk_value);
            final TextView peView = (TextView) holder.findView(R.id.stk_pe);

            View container = holder.findView(R.id.rl_sync_stk_list_item);
            // Colors are set on every bind, so recycled rows pick up a changed theme.
            container.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.FINTECH_TAB_BG));

            // When the item is null, the row's texts keep what the recycled view last showed.
            final JFHotStkVo stock = (JFHotStkVo) getItem(position);
            if (stock != null) {
                stkBaseInfo.applyTheme();
                stkBaseInfo.bindStockInfo(stock.getStkName(), stock.getAssetId(), stock.getStatus());
                JFDataManager.setColoredRateHalf(changeView, stock.getStkChgPct());
                priceView.setText(NumberUtils.formatByType(stock.getPrice(), stock.getStype()));
                valueView.setText(NumberUtils.formatAmount(stock.getMktVal(), 2, true));
                peView.setText(NumberUtils.formatFixed(stock.getPe(), 2, true));
            }
            // Tapping the name block reports the stock directly and does not depend on
            // itemClickDisabled.
            stkBaseInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (syncListener != null)
                        syncListener.onStockClicked(stock);
                }
            });

            int itemValueColor = themeManager.getThemeColor(context, ThemeItems.FINTECH_LIST_ITEM_VALUE_COLOR);
            valueView.setTextColor(itemValueColor);
            priceView.setTextColor(itemValueColor);
            peView.setTextColor(itemValueColor);

            return convertView;
        }
    }

    /**
     * Recolors the list, its headers and the load-more text from the current theme. It needs the
     * views built by initViews.
     */
    public void applyTheme() {
        getLoadMoreTextView().setTextColor(themeManager.getThemeColor(getContext(), ThemeItems.LOAD_MORE_TXT_COLOR));
        int bgColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_PAGE_BG_COLOR);
        listView.setBackgroundColor(bgColor);
        setBackgroundColor(bgColor);
        int lineColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_LINE_COLOR);
        pinnedLine6.setBackgroundColor(lineColor);
        finTechLine.setBackgroundColor(lineColor);
        normalLine1.setBackgroundColor(lineColor);
        normalLine2.setBackgroundColor(lineColor);
        normalLine3.setBackgroundColor(lineColor);

        int cctDetailBgColor = themeManager.getThemeColor(getContext(), ThemeItems.MARKET_CCT_DETAIL_BG);

        normalHeadView.setBackgroundColor(cctDetailBgColor);
        marginView.setBackgroundColor(cctDetailBgColor);
        int cctDetailItemBg = themeManager.getThemeColor(getContext(), ThemeItems.MARKET_CCT_DETAIL_ITEM_BG);
        todayUpDownLayout.setBackgroundColor(cctDetailItemBg);
        newestEventView.setBackgroundColor(cctDetailItemBg);
        chartFragmentHolder.setBackgroundColor(cctDetailItemBg);

        pinnedHeadView.setBackgroundColor(themeManager.getThemeColor(getContext(), ThemeItems.FINTECH_PIN_HEAD));
        tabSwitcher.applyTheme();
    }

    class InnerGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Each new gesture starts with clicks blocked.
            itemClickDisabled = true;
            // A copy is kept because the detector's event object is reused after this call.
            // dispatchTouchEvent replays the copy as the drag's first event.
            downEvent = MotionEvent.obtain(e);
            // Return values are ignored, since dispatchTouchEvent discards the detector's result.
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A plain tap is the only gesture that enables clicks, and it happens before the up
            // event reaches the child views.
            itemClickDisabled = false;
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Only the first scroll of a gesture decides the axis. Example: dx 12 and dy 5 mark
            // the gesture horizontal, and a tie counts as vertical.
            if (scrollAxisPending) {
                scrollAxisPending = false;
                //onScroll发生在dispatchTouchEvent之前
                //选择条目条目不应该相应这个横向滑动
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    horizontalScrolling = true;
                }
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling decides the axis only when no scroll came first. In that case
            // dispatchTouchEvent forwards the up event as the only drag event, then clears the
            // flag.
            if (scrollAxisPending) {
                scrollAxisPending = false;
                //onScroll发生在dispatchTouchEvent之前
                //选择条目条目不应该相应这个横向滑动
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    horizontalScrolling = true;
                }
            }
            return true;
        }
    }

    /**
     * Callbacks the host implements. Every one is optional, because each call site checks the
     * listener for null.
     */
    public interface OnSyncListViewListener {
        /**
         * Receives 0 for the stock tab and 1 for the news tab.
         */
        void onTabChanged(int type);

        void onStockClicked(JFHotStkVo stock);

        /**
         * Receives the toggled mode, 0 to 7, after a column tap.
         */
        void onSortChanged(int sortMode);

        /**
         * Receives true while both headers are scrolled out, and false otherwise.
         */
        void onScrollTopChanged(boolean isTop);

        /**
         * Called for each stock row as it is bound.
         */
        void onHorizontalScrollAttached(HorizontalScrollView scrollView);

        /**
         * Receives the saved down copy once, then each move, and finally the up or cancel of a
         * horizontal drag.
         */
        void onDragEvent(MotionEvent dragEvent);
    }
}
