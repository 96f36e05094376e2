/*
 * Builds a pull-to-refresh detail screen whose list carries two headers (a summary head and a
 * pinned head with a tab strip and sortable column titles) above either a stock list or a news
 * list. initViews inflates both headers, builds the ListView and both adapters, and wires the tab,
 * scroll and sort listeners; setDtlVo then fills the summary head and item clicks. Touches pass
 * first through a GestureDetector whose callbacks share the flags disableItemClick, scrollAllowed
 * and horizontalFling with dispatchTouchEvent. A horizontal gesture at or below the column-title
 * row is handed to the HotDtlSyncListener instead of the list, so the listener can scroll the
 * header row and each bound row together. Sort choices, tab changes, pinning and stock clicks all
 * leave the view through that same listener.
 */
package com.valbetor.quolib.widget.hot_dtl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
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

import androidx.core.content.ContextCompat;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valbetor.common.widget.RefreshAndLoadView;
import com.valbetor.common.widget.StkTextView;
import com.valbetor.common.widget.SyncScrollView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.NewsAdapter;
import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.android.valbetor.main.market.root.model.JFIndustryDtlVo;
import com.valbetor.android.valbetor.main.market.root.model.JFLabDtlVo;
import com.valbetor.android.valbetor.main.market.root.model.JFNewsVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.widget.StkBaseInfo;

import app.theme.ThemeManager;
import app.ui.NumberFormats;
import app.ui.UiUtils;
import app.quo.chart.tab.ChartTabEntry;

import java.util.ArrayList;
import java.util.List;

public class HotDtlRefreshView extends RefreshAndLoadView {

    public ListView listView;
    public View normalHead;
    public View pinnedHead;
    public CommonTabLayout tabLayout;
    public View stkListHead;
    public TextView changePctText; // 涨跌幅比例
    public TextView stkNameVText; // 股指名称
    public TextView stkNameText;
    public TextView downNumText; // 下跌家数
    public TextView upNumText; // 上涨家数
    public TextView eventTitleText; // 公告简述
    public TextView eventTimeText; // 公告发布时间
    public TextView eventFromText; // 公告来源
    public View newestEvent; // 最新公告
    public SyncScrollView syncScrollView;
    public ImageView scrollLeftArrow;
    public ImageView scrollRightArrow; // 滚动右按钮
    public StkTextView changeView;
    public StkTextView priceView;
    public StkTextView valueView;
    public StkTextView peView;
    public ThemeManager themeManager;
    /**
     * Chooses which adapter setCurrentType puts on the list; any value other than 0 selects the
     * news adapter.
     */
    public int currentType = 0; // 0:stocks, 1:news
    public List<JFStockVo> stkList;
    public DtlStkAdapter stkAdapter;
    /**
     * Even codes 0, 6, 2, 4 and odd codes 1, 7, 3, 5 pair with the change, price, value and PE
     * columns; sortClickListener toggles within a pair and updateSortArrows maps each code to one
     * column's arrow.
     */
    public int sortMode = 0;
    /**
     * Starts true and is set true on every touch-down; only onSingleTapUp clears it, so sort and
     * row clicks run only after a plain tap.
     */
    public boolean disableItemClick = true;
    /**
     * A copy of the most recent down event, replayed to the listener once a horizontal gesture is
     * recognised.
     */
    public MotionEvent lastDownEvent;
    public GestureDetector gestureDetector;
    /**
     * While true, the next scroll or fling callback may classify the gesture; it is cleared after
     * the first one and reset on up or cancel, so each gesture is classified once.
     */
    public boolean scrollAllowed = true;
    public boolean horizontalFling = false;
    /**
     * Window top of the visible display frame, measured on the first touch and cached; 0 means not
     * yet measured.
     */
    public float statusBarTop = 0;
    /**
     * Extra 48dp added to the touch y before it is compared with the column-title row's window
     * position.
     */
    public float touchOffset = 0;
    public int[] location = new int[2];
    /**
     * Ensures lastDownEvent is forwarded only once per horizontal gesture.
     */
    public boolean headEventSent = false;
    public View headLine1, headLine2, headLine3, pinnedLine;
    public View marginView, lineHead;
    public LinearLayout upDownContainer;
    public View finTechLine;
    public FrameLayout chartHolder;
    public NewsAdapter newsAdapter;
    public HotDtlSyncListener syncListener;
    // 记录列表滚动位置
    public int firstVisiblePosition;
    public int topOffset;

    public HotDtlRefreshView(Context context) {
        super(context);
        // The list must exist before initViews, because the stock adapter is built around it.
        stkList = new ArrayList<>();
        initViews();
    }

    public HotDtlRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stkList = new ArrayList<>();
        initViews();
    }

    /**
     * Call order matters: headers are inflated and bound before the ListView exists, and both are
     * added as headers before setAdapter, so positions 0 and 1 are always the two heads and data
     * rows start at 2.
     */
    private void initViews() {
        themeManager = ThemeManager.getInstance();
        gestureDetector = new GestureDetector(getContext(), new GestureListener());

        normalHead = LayoutInflater.from(getContext())
                .inflate(R.layout.quo_market_cct_detail_normal_head, null);
        headLine1 = normalHead.findViewById(R.id.d_n_line1);
        headLine2 = normalHead.findViewById(R.id.d_n_line2);
        headLine3 = normalHead.findViewById(R.id.d_n_line3);

        pinnedHead = LayoutInflater.from(getContext())
                .inflate(R.layout.quo_market_cct_detail_pinned_head, null);
        pinnedLine = pinnedHead.findViewById(R.id.line6);
        stkListHead = pinnedHead.findViewById(R.id.stk_list_head);
        bindStkListHead(stkListHead);

        bindHeadViews(normalHead);

        // listview
        listView = new ListView(getContext());
        listView.setDividerHeight(UiUtils.dpToPx(getContext(), 0.5f));
        addView(listView);

        // Passing false for isSelectable keeps the heads from being selected or clicked as rows.
        listView.addHeaderView(normalHead, null, false);
        listView.addHeaderView(pinnedHead, null, false);

        // init tab layout
        tabLayout = (CommonTabLayout) pinnedHead.findViewById(R.id.tabs);
        // Only one tab is created, so the news branch of the select callback runs only if more
        // tabs are added later.
        List<String> tabTexts = new ArrayList<>();
        tabTexts.add(getContext().getString(R.string.sto_component_stock));//个股
        List<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : tabTexts) {
            tabEntities.add(
                    new ChartTabEntry(title, R.drawable.quo_shape_black_bg, R.drawable.quo_shape_black_bg));
        }
        tabLayout.setTabData((ArrayList<CustomTabEntity>) tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 shows the column titles used by the stock list; any other position hides
                // them and reports tab 1.
                if (position == 0) {
                    stkListHead.setVisibility(View.VISIBLE);
                    if (syncListener != null) syncListener.onTabChanged(0);
                } else {
                    stkListHead.setVisibility(View.GONE);
                    if (syncListener != null) syncListener.onTabChanged(1);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        setOverScrollMode(View.OVER_SCROLL_NEVER);

        // adapter
        stkAdapter = new DtlStkAdapter(getContext(), stkList);
        newsAdapter = new NewsAdapter(getContext());
        listView.setAdapter(stkAdapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Position and offset are captured only at idle, so setCurrentType restores the
                // last resting point rather than a mid-fling one.
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    firstVisiblePosition = listView.getFirstVisiblePosition();
                    View view = listView.getChildAt(0);
                    if (view != null) {
                        // The first child's top is usually zero or negative when it is partly
                        // scrolled off, which setSelectionFromTop takes back as the same offset.
                        topOffset = view.getTop();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem counts the two headers, so 2 means both heads have scrolled off
                // and the first data row is at the top; the listener is told on every scroll
                // callback, not only on change.
                if (firstVisibleItem >= 2) {
                    if(syncListener != null)syncListener.onPinnedChanged(true);
                } else {
                    if(syncListener != null)syncListener.onPinnedChanged(false);
                }
            }
        });
        
        touchOffset = UiUtils.dpToPx(getContext(), 48);
        upDownContainer = (LinearLayout) normalHead.findViewById(R.id.cct_detail_today_up_down);
        finTechLine = pinnedHead.findViewById(R.id.jf_fin_tech_line);
        chartHolder = (FrameLayout) normalHead.findViewById(R.id.hot_chart_fragment_holder);
        marginView = normalHead.findViewById(R.id.margin_view);
        lineHead = normalHead.findViewById(R.id.line_head);
    }

    public View.OnClickListener sortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Skips clicks that ended a drag or fling, since only a single tap clears this flag.
            if (disableItemClick) return;
            int id = view.getId();
            // Each column toggles between its two codes and any other column starts at its even
            // code: from 0, a price tap gives 6, a second price tap gives 7, and a third gives 6
            // again.
            if (id == R.id.txt_change) {
                if (sortMode == 0) {
                    sortMode = 1;
                } else {
                    sortMode = 0;
                }
            } else if (id == R.id.txt_price) {
                if (sortMode == 6) {
                    sortMode = 7;
                } else {
                    sortMode = 6;
                }
            } else if (id == R.id.txt_value) {
                if (sortMode == 2) {
                    sortMode = 3;
                } else {
                    sortMode = 2;
                }
            } else if (id == R.id.txt_pe) {
                if (sortMode == 4) {
                    sortMode = 5;
                } else {
                    sortMode = 4;
                }
            }
            // Arrows are redrawn before the listener hears the new mode, so the head is up to date
            // even if the listener re-sorts and replaces the data.
            updateSortArrows();
            if(syncListener != null)syncListener.onSortChanged(sortMode);
        }
    };


    /**
     * The left arrow starts hidden, and the scroll callbacks then show or hide each arrow as the
     * title row moves between its start and end.
     */
    public final void bindStkListHead(View stkListHead) {
        stkListHead.setFocusable(true);
        stkListHead.setClickable(true);
        scrollLeftArrow = (ImageView) stkListHead.findViewById(R.id.scroll_left);
        scrollLeftArrow.setVisibility(INVISIBLE);
        scrollRightArrow = (ImageView) stkListHead.findViewById(R.id.scroll_right);
        syncScrollView = (SyncScrollView) stkListHead.findViewById(R.id.scroll_view);
        syncScrollView.setListener(new SyncScrollView.ScrollListener() {
            @Override
            public void onReachEnd() {
                scrollRightArrow.setVisibility(INVISIBLE);
            }

            @Override
            public void onScrolling() {
                // Any movement away from an edge shows both arrows; the reach callbacks hide the
                // one at that edge again.
                scrollLeftArrow.setVisibility(VISIBLE);
                scrollRightArrow.setVisibility(VISIBLE);
            }

            @Override
            public void onReachStart() {
                scrollLeftArrow.setVisibility(INVISIBLE);
            }
        });
        changeView = (StkTextView) stkListHead.findViewById(R.id.txt_change);
        // All four column titles share one click listener, which tells them apart by view id.
        changeView.setOnClickListener(sortClickListener);
        priceView = (StkTextView) stkListHead.findViewById(R.id.txt_price);
        priceView.setOnClickListener(sortClickListener);
        valueView = (StkTextView) stkListHead.findViewById(R.id.txt_value);
        valueView.setOnClickListener(sortClickListener);
        peView = (StkTextView) stkListHead.findViewById(R.id.txt_pe);
        peView.setOnClickListener(sortClickListener);
    }

    public final void bindHeadViews(View head) {
        newestEvent = head.findViewById(R.id.newest_event);
        changePctText = (TextView) head.findViewById(R.id.change_pct);
        stkNameText = (TextView) head.findViewById(R.id.stk_name);
        stkNameVText = (TextView) head.findViewById(R.id.stk_name_v);
        downNumText = (TextView) head.findViewById(R.id.down_num);
        upNumText = (TextView) head.findViewById(R.id.up_num);
        eventTitleText = (TextView) head.findViewById(R.id.event_title);
        eventTimeText = (TextView) head.findViewById(R.id.event_time);
        eventFromText = (TextView) head.findViewById(R.id.event_from);
    }

    /**
     * Swapping the adapter resets the list to the top, so the saved position is applied after it;
     * the same saved values serve both modes.
     */
    public void setCurrentType(int type) {
        currentType = type;
        if (type == 0) {
            stkListHead.setVisibility(View.VISIBLE);
            tabLayout.setCurrentTab(0);
            listView.setAdapter(stkAdapter);
        } else {
            stkListHead.setVisibility(View.GONE);
            // With only the one tab built in initViews, this guard leaves the tab selection
            // unchanged.
            if (tabLayout.getTabCount() > 1) tabLayout.setCurrentTab(1);
            listView.setAdapter(newsAdapter);
        }
        listView.setSelectionFromTop(firstVisiblePosition, topOffset);
    }

    public final void updateSortArrows() {
        // With no data or a single row, the arrows are left exactly as they were, since sorting
        // would change nothing.
        if (stkAdapter.getList() == null || stkAdapter.getList().size() < 2) return;
        // Every column is first set to status 2, then only the column named by sortMode gets 1 for
        // an even code or 0 for an odd code; a code outside 0 to 7 leaves all four at 2.
        changeView.setStatus(2);
        priceView.setStatus(2);
        valueView.setStatus(2);
        peView.setStatus(2);

        switch (sortMode) {
            case 0:
                changeView.setStatus(1);
                break;
            case 1:
                changeView.setStatus(0);
                break;
            case 2:
                valueView.setStatus(1);
                break;
            case 3:
                valueView.setStatus(0);
                break;
            case 4:
                peView.setStatus(1);
                break;
            case 5:
                peView.setStatus(0);
                break;
            case 6:
                priceView.setStatus(1);
                break;
            case 7:
                priceView.setStatus(0);
                break;
        }

    }

    /**
     * Every color is read from the current theme at call time, so calling this again after a theme
     * switch repaints the heads, dividers and tab text.
     */
    public void applyTheme() {
        // Divider color goes to the three summary lines, the pinned line and the fin-tech line so
        // all separators match.
        int color = themeManager.getColor(getContext(), com.valbetor.common.R.attr.com_divider_color,
                UiUtils.getThemeResIdFor(themeManager));
        headLine1.setBackgroundColor(color);
        headLine2.setBackgroundColor(color);
        headLine3.setBackgroundColor(color);
        pinnedLine.setBackgroundColor(color);
        finTechLine.setBackgroundColor(color);

        int pageBgColor = themeManager.getColor(getContext(), com.valbetor.common.R.attr.com_page_bg,
                UiUtils.getThemeResIdFor(themeManager));
        marginView.setBackgroundColor(pageBgColor);
        lineHead.setBackgroundColor(pageBgColor);
        setBackgroundColor(pageBgColor);
        int foreColor = themeManager.getColor(getContext(), com.valbetor.common.R.attr.com_foreground_color,
                UiUtils.getThemeResIdFor(themeManager));
        normalHead.setBackgroundColor(foreColor);
        pinnedHead.setBackgroundColor(foreColor);
        upDownContainer.setBackgroundColor(foreColor);
        newestEvent.setBackgroundColor(foreColor);
        chartHolder.setBackgroundColor(foreColor);


        Drawable divider = themeManager.getDrawable(getContext(), com.valbetor.common.R.attr.com_divider_drawable,
                UiUtils.getThemeResIdFor(themeManager));
        // Setting a new divider drawable on a ListView replaces its divider height with the
        // drawable's own, which can override the 0.5dp set in initViews.
        listView.setDivider(divider);

        int textColor = themeManager.getColor(getContext(), com.valbetor.common.R.attr.com_text_color,
                UiUtils.getThemeResIdFor(themeManager));
        stkNameText.setTextColor(textColor);
        ((TextView) findViewById(R.id.tv_stk_name)).setTextColor(textColor);
        TextView up_down_name = (TextView) findViewById(R.id.up_down_name);
        up_down_name.setTextColor(textColor);
        ((TextView) findViewById(R.id.tvHotTitle)).setTextColor(textColor);

        int tab_select_color = themeManager.getColor(getContext(), com.valbetor.common.R.attr.com_tab_select_color,
                UiUtils.getThemeResIdFor(themeManager));
        tabLayout.setTextSelectColor(tab_select_color) ;


        int tab_unselect_color = themeManager.getColor(getContext(), com.valbetor.common.R.attr.com_tab_unselect_color,
                UiUtils.getThemeResIdFor(themeManager));
        tabLayout.setTextUnselectColor(tab_unselect_color) ;

        int jf_b_w_txt_color = themeManager.getColor(getContext(), R.attr.com_b_w_txt_color,
                UiUtils.getThemeResIdFor(themeManager));
        stkNameVText.setTextColor(jf_b_w_txt_color);
    }

    /**
     * Row binder for the stock list; items are cast to JFHotStkVo, so the list given to replaceAll
     * must hold that type.
     */
    public class DtlStkAdapter extends SimpleBaseAdapter {

        public DtlStkAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public int getItemResource() {
            return R.layout.quo_sync_stk_list_item;
        }

        @Override
        public View getItemView(int position, View convertView, SimpleBaseAdapterViewCache holder) {
            // Each bound row's horizontal scroller is passed to the listener so it can keep that
            // row aligned with the title row.
            HorizontalScrollView scrollView = (HorizontalScrollView) holder.findView(R.id.scroll_view);
            if(syncListener != null)syncListener.onBindScrollView(scrollView);
            StkBaseInfo stkBase = (StkBaseInfo) holder.findView(R.id.stk_base);
            TextView change = (TextView) holder.findView(R.id.stk_change);
            TextView price = (TextView) holder.findView(R.id.stk_price);
            TextView value = (TextView) holder.findView(R.id.stk_value);
            TextView pe = (TextView) holder.findView(R.id.stk_pe);

            View rl_sync_stk_list_item = holder.findView(R.id.rl_sync_stk_list_item);
            // The row background is reread from the theme on every bind, so recycled rows pick up
            // theme changes.
            int foreColor = themeManager.getColor(mContext, com.valbetor.common.R.attr.com_foreground_color,
                    UiUtils.getThemeResId());
            rl_sync_stk_list_item.setBackgroundColor(foreColor);

            final JFHotStkVo stk = (JFHotStkVo) getItem(position);

            // A null item leaves the row's texts as they were from its previous bind; only colors
            // and the click handler are still updated below.
            if (stk != null) {
                stkBase.applyTheme();
                stkBase.setStockInfo(stk.getStkName(), stk.getAssetId(), stk.getStatus());
                MarketUtils.setPercentText(change, stk.getStkChgPct());
                price.setText(MarketUtils.formatPriceString(stk.getPrice(), stk.getStkType()));
                value.setText(NumberFormats.formatChineseAmountString(HotDtlRefreshView.this.mContext,
                        stk.getMktVal(), 2, true));
                pe.setText(NumberFormats.formatDecimalString(stk.getPe(), 2, true));
            }
            // A new click handler is attached on each bind so it captures the item at this
            // position, not the one a recycled row last showed.
            stkBase.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(syncListener != null)syncListener.onStockClick(stk);
                }
            });

            int b_w_txt_colorT = themeManager.getColor(mContext, com.valbetor.common.R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(themeManager));
            value.setTextColor(b_w_txt_colorT);
            pe.setTextColor(b_w_txt_colorT);

            // Price color follows the change percentage through MarketUtils, with a fixed fallback
            // color when there is no item.
            price.setTextColor(stk == null ? ContextCompat.getColor(mContext, R.color.jf_other_color) :
                    MarketUtils.getChangeColor(mContext, stk.getStkChgPct()));

            return convertView;
        }

        public List<JFStockVo> getList() {
            return data;
        }

        @Override
        public void replaceAll(List list) {
            super.replaceAll(list);
            updateSortArrows();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // On up or cancel the per-gesture flags are reset after a horizontal gesture's final event
        // has been passed to the listener, so the listener also sees it end.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            scrollAllowed = true;
            if (horizontalFling && syncListener != null)syncListener.onTouchEvent(ev);
            horizontalFling = false;
            headEventSent = false;
        }
        // The context is cast to Activity here, so this view must be created with an Activity
        // context.
        if (statusBarTop == 0) {
            Rect frame = new Rect();
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarTop = frame.top;
        }
        stkListHead.getLocationInWindow(location);

        // Touches whose y plus status bar top plus touchOffset fall above the title row's window
        // position go to the list as usual; for example with a title row at 600, a status bar top
        // of 60 and an offset of 144, any y below 396 passes through.
        if (ev.getY() + statusBarTop + touchOffset < location[1]) {
            return super.dispatchTouchEvent(ev);
        } else if (horizontalFling) {
            if (!headEventSent) {
                if (syncListener != null)syncListener.onTouchEvent(lastDownEvent);
                headEventSent = true;
            }
            if (syncListener != null)syncListener.onTouchEvent(ev);
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            disableItemClick = true;
            // The event is copied with obtain because the framework reuses the original after
            // dispatch; the copy is replayed in dispatchTouchEvent.
            lastDownEvent = MotionEvent.obtain(e);
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (scrollAllowed) {
                scrollAllowed = false;
                // The gesture counts as horizontal only when x velocity beats y velocity on the
                // first classifying callback; later callbacks in the same gesture cannot change
                // it.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    horizontalFling = true;
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (scrollAllowed) {
                scrollAllowed = false;
                // Same rule for drags, using the first scroll step: a step of (12, 5) marks the
                // gesture horizontal, while (5, 12) leaves it vertical for the rest of the
                // gesture.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    horizontalFling = true;
                }
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Only a tap re-enables clicks, and since this fires during the up event before the
            // child handles it, the row or column click that follows is allowed.
            disableItemClick = false;
            return false;
        }
    }

    public interface HotDtlSyncListener {

        void onTouchEvent(MotionEvent event);

        void onStockClick(JFHotStkVo stk);

        void onBindScrollView(HorizontalScrollView scrollView);

        void onTabChanged(int position);

        void onSortChanged(int sort);

        void onPinnedChanged(boolean pinned);
    }

    public void setOnSyncListViewListener(HotDtlSyncListener listener) {
        syncListener = listener;
    }

    /**
     * Fills the summary head for a lab detail; the stock and news values are read without null
     * checks except for the news item, which only decides whether the latest-event block is shown.
     */
    public void setDtlVo(JFLabDtlVo dtlVo) {
        MarketUtils.setPercentText(changePctText, dtlVo.getLabChgPct());
        stkNameVText.setText(dtlVo.getStk().getStkName());
        // Concatenating with an empty string passes text to setText, so a numeric count is shown
        // as digits.
        upNumText.setText("" + dtlVo.getUpNums());
        downNumText.setText("" + dtlVo.getDownNums());
        if (dtlVo.getNews() != null) {
            newestEvent.setVisibility(VISIBLE);
            eventTitleText.setText(dtlVo.getNews().getTitle());
            eventTimeText.setText(dtlVo.getNews().getStrDate());
            eventFromText.setText(dtlVo.getNews().getMedia());
            newestEvent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            newestEvent.setVisibility(GONE);
        }
        // The listener is replaced on every call, so calling setDtlVo again does not stack
        // handlers.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                if (currentType == 0) {
                    if (disableItemClick) return;
                    if(syncListener != null){
                        // The adapter returned by the list wraps the headers, so position i here
                        // already counts the two heads and maps to the correct stock.
                        JFHotStkVo vo = (JFHotStkVo) listView.getAdapter().getItem(i);
                        if(vo != null)syncListener.onStockClick(vo);
                    }
                } else {
                    JFNewsVo vo = (JFNewsVo) listView.getAdapter().getItem(i);
                }
            }
        });
    }

    /**
     * Same filling as the lab overload, but the change percentage comes from the industry value.
     */
    public void setDtlVo(JFIndustryDtlVo dtlVo) {
        MarketUtils.setPercentText(changePctText, dtlVo.getInduChgPct());
        stkNameVText.setText(dtlVo.getStk().getStkName());
        upNumText.setText("" + dtlVo.getUpNums());
        downNumText.setText("" + dtlVo.getDownNums());
        if (dtlVo.getNews() != null) {
            newestEvent.setVisibility(VISIBLE);
            eventTitleText.setText(dtlVo.getNews().getTitle());
            eventTimeText.setText(dtlVo.getNews().getStrDate());
            eventFromText.setText(dtlVo.getNews().getMedia());
            newestEvent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            newestEvent.setVisibility(GONE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                if (currentType == 0) {
                    if (disableItemClick) return;
                    if(syncListener != null){
                        JFHotStkVo vo = (JFHotStkVo) listView.getAdapter().getItem(i);
                        if(vo != null)syncListener.onStockClick(vo);
                    }
                } else {
                    JFNewsVo vo = (JFNewsVo) listView.getAdapter().getItem(i);
                }
            }
        });
    }

    public void setDisableItemClick(boolean disableItemClick) {
        this.disableItemClick = disableItemClick;
    }

    public int getmCurrentSortMode() {
        return sortMode;
    }

    /**
     * Setting the mode from outside also redraws the arrows, subject to the same at-least-two-rows
     * rule.
     */
    public void setmCurrentSortMode(int mCurrentSortMode) {
        this.sortMode = mCurrentSortMode;
        updateSortArrows();
    }

    public int getCurrentType() {
        return currentType;
    }

    /**
     * Id of the frame in the summary head that hosts the chart, for callers that place content
     * into it.
     */
    public int getChartViewHolderId() {
        return R.id.hot_chart_fragment_holder;
    }

    public NewsAdapter getNewsAdapter() {
        return newsAdapter;
    }

    public DtlStkAdapter getStkAdapter() {
        return stkAdapter;
    }

    public SyncScrollView getSyncScrollView() {
        return syncScrollView;
    }

    public ListView getListview() {
        return listView;
    }
}
