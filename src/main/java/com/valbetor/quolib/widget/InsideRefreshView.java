/*
 * Shows a paged list of derivatives for one underlying asset, with a notes header, a navigation
 * header (index quote, four dropdown filters, a search icon and a horizontally scrolling column
 * header), and an empty view, all stacked in one vertical LinearLayout inside a
 * RefreshAndLoadView. Filter, sort and paging values live in fields and are sent through
 * DerivativeListRequester. Results return through setData or onError, and setTurboVo fills the
 * index header and then replaces or appends rows depending on pageNumber. dispatchTouchEvent
 * classifies each gesture below the column header with a GestureDetector, and forwards horizontal
 * ones to the SyncListener instead of the list. setData, onError and the dropdown picks call the
 * SyncListener without a null check, so setOnSyncListViewListener must be called before any of
 * them runs.
 */
package com.valbetor.quolib.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braritor.litecommonlib.room.entity.StockInfoKt;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.RefreshAndLoadView;
import com.valbetor.common.widget.StkTextView;
import com.valbetor.common.widget.SyncScrollView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockSearchActivity;
import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.android.valbetor.main.market.root.model.TurboVo;
import com.valbetor.common.widget.xlist.XListView;

import app.util.StockTypeKt;
import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.ui.SpHelper;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.dialog2.AppDialogs;
import app.ipo.apply.IpoApplyNoteHelper;
import app.data.query.StockSearchHelper;
import app.quote.market.DerivativeListRequester;
import app.quote.support.WebViewHelper;
import app.quote.callback.TurboDataCallback;
import app.user.UserSession;
import app.core.quote.chart.popup.FilterDialog;
import app.widget.popup.ActionSheetDialog2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements TurboDataCallback to receive list responses, and XListViewListener so that the list
 * footer's load-more calls onLoadMore for the next page.
 */
public class InsideRefreshView extends RefreshAndLoadView implements TurboDataCallback, XListView.XListViewListener {

    /**
     * Sort-state codes for the header columns, in pairs. A tap on a column sets its _OPEN code
     * unless that code is already selected, in which case it sets the plain code, so repeated taps
     * on one column alternate between the two. refreshStatusIcons maps each code back to its
     * column's icon state.
     */
    public static final int FILTER_ZERO = 17;
    public static final int FILTER_ZERO_OPEN = 16;
    public static final int FILTER_ZERO_CHANGE_PRICE = 19;
    public static final int FILTER_ZERO_CHANGE_OPEN = 18;
    public static final int FILTER_ZERO_STK_CHANGE = 21;
    public static final int FILTER_ZERO_STK_CHANGE_OPEN = 20;
    public static final int FILTER_ZERO_PRICEUP = 24;
    public static final int FILTER_ZERO_PRICEUP_OPEN = 25;
    public static final int FILTER_ZERO_PRICEDOWN = 23;
    public static final int FILTER_ZERO_PRICEDOWN_OPEN = 22;
    public static final int FILTER_ZERO_DEADLINE = 27;
    public static final int FILTER_ZERO_DEADLINE_OPEN = 26;
    public static final int FILTER_ZERO_RATIO = 29;
    public static final int FILTER_ZERO_RATIO_OPEN = 28;
    public static final int FILTER_JIEHUO_AMOUNT = 31;
    public static final int FILTER_JIEHUO_AMOUNT_OPEN = 30;

    /**
     * Cast to Activity when the search screen is opened, and getContext() is cast the same way in
     * dispatchTouchEvent, so this view must be created with an Activity context.
     */
    private Context context;

    /**
     * Underlying asset whose derivatives are requested. setTurboVo also uses it to look up the
     * index name and display code.
     */
    private String assetId = "HSI.IDX.HK";
    /**
     * Sent as the first request argument. setType changes it and reloads through loadAsset.
     */
    private int stockType = 3;
    /**
     * -1 until a column is chosen. No case in refreshStatusIcons matches -1, so every column keeps
     * the status that resetFilterStatus gives it.
     */
    private int selectedFilter = -1;
    /**
     * Set true on every down and false by onSingleTapUp. The header column handler and the list
     * item handler act only while it is false. dispatchTouchEvent feeds the detector before the
     * children see the event, so a recognised tap has already cleared the flag when a child's
     * click runs, while a drag leaves it true and the click is ignored.
     */
    private boolean clickEnabled = true;

    private GestureDetector gestureDetector;
    /**
     * Copy of the latest down event made with MotionEvent.obtain, because the original is reused
     * by the framework. It is replayed once to the SyncListener when a gesture turns out to be
     * horizontal.
     */
    private MotionEvent lastMotionEvent;
    /**
     * gestureAllowed lets only the first scroll or fling of a gesture decide its direction.
     * horizontalSwipe records that decision, and syncDispatched records that the stored down event
     * has already been replayed. All three are reset on ACTION_UP or ACTION_CANCEL.
     */
    private boolean gestureAllowed = true;
    private boolean horizontalSwipe = false;
    private boolean syncDispatched = false;

    private View turboHeadView;
    private View naviHeadView;
    /**
     * Assigned in bindNaviHead from inside the navigation header, so bindNaviHead must run before
     * bindStkListHead, and the field must be non-null before any touch reaches dispatchTouchEvent.
     */
    private View stkListHeadView;
    private View line1View;
    private View line6View;
    private View selectLayout;
    private ImageView indexIconView;
    private TextView indexNameView;
    private TextView indexCodeView;
    private TextView indexNumView;
    private TextView indexChangeView;
    private TextView indexRateView;
    private TextView directionView;
    private TextView publisherView;
    private TextView expireDateView;
    private TextView releaseDateView;
    private ImageView searchView;
    private ImageView scrollLeftView;
    private ImageView scrollRightView;
    private TextView stkNameView;
    private TextView inOutView;
    private StkTextView newPriceView;
    private StkTextView riseFallView;
    private StkTextView stkChangeView;
    private StkTextView priceUpView;
    private StkTextView priceDownView;
    private StkTextView jiehuoAmountView;
    private StkTextView deadlineView;
    private StkTextView ratioView;
    private SyncScrollView syncScrollView;
  
    private XListView listView;
    private View notesHeadView;
    private View head1View;
    private View head2View;
    /**
     * Registered as the list's empty view, so it is visible while the adapter holds no rows.
     */
    private EmptyTipsView emptyTipsView;

    private DtlStkAdapter adapter;
    /**
     * Receives forwarded swipe events, load completion, dropdown changes, column choices, row
     * scroll views and row clicks.
     */
    private SyncListener syncListener;

    private String[] sortFieldNames;
    private String[] insideNames;
    /**
     * publisherNames and publisherTags are parallel arrays: the index picked in the publisher
     * popup selects the label from the first and the request tag from the second, so both must
     * have the same length.
     */
    private String[] publisherNames;
    private String[] publisherTags;
    private String[] expireDateNames;
    private String[] issueDateNames;
    private TextView notesView;

    private List<JFStockVo> stockList = new ArrayList<>();

    /**
     * Top of the visible display frame, measured on the first touch and cached. A value of 0 means
     * not yet measured, so it is measured again on each event while the frame top stays 0.
     */
    private float windowTop = 0;
    /**
     * Added to the touch Y in dispatchTouchEvent. Nothing in this class assigns it after
     * initialisation.
     */
    private float scrollOffset = 0;

    /**
     * Reused buffer for the column header's window position, refreshed on every touch event.
     */
    private int[] headLocation = new int[2];

    private ThemeManager themeManager;
    /**
     * The dropdown popup most recently shown. It is kept so the pick callback can dismiss it and
     * postFilterReset can queue the highlight reset on it.
     */
    private ActionSheetDialog2 overlayController;

    /**
     * Request parameters that resetFilters restores to these defaults. pageNumber is the page to
     * request next: it is 1 for fresh loads and is incremented by setTurboVo after each full page.
     */
    private int directionIndex = 0;
    private String publisherTag = "ALL";
    private int expireDateIndex = 0;
    private int issueDateIndex = 0;
    private String sortField = "changePct";
    private int sortOrder = 1;
    private int pageNumber = 1;
    private int pageSize = 20;
    private int publisherIndex = 0;
    private DerivativeListRequester presenter;

    /**
     * Pull-to-refresh is disabled on the list in setupListView, so the list itself never starts a
     * refresh through this callback.
     */
    @Override
    public void onRefresh() {
    }

    public InsideRefreshView(Context context) {
        super(context);
        initialize(context);
    }

    public InsideRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * Order matters here. The string arrays and presenter are created first. bindNaviHead assigns
     * stkListHeadView before bindStkListHead uses it. setupListView needs themeManager and creates
     * the adapter. The empty view's layout params exist only after it has been added to the
     * layout.
     */
    private void initialize(Context context) {
        this.context = context;

        sortFieldNames = context.getResources().getStringArray(R.array.quo_turbo_sort_Fields);
        insideNames = this.context.getResources().getStringArray(R.array.quo_inside);
        publisherNames = this.context.getResources().getStringArray(R.array.quo_turbo_publishers);
        publisherTags = this.context.getResources().getStringArray(R.array.quo_turbo_publisherTags);
        expireDateNames = this.context.getResources().getStringArray(R.array.quo_turbo_expireDates);
        issueDateNames = this.context.getResources().getStringArray(R.array.quo_turbo_issueDates);

        presenter = new DerivativeListRequester(this);

        themeManager = ThemeManager.getInstance();
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        // Inflated with no parent, so the header's layout params come from the LinearLayout it is
        // added to below.
        notesHeadView = LayoutInflater.from(getContext()).inflate(R.layout.quo_turbo_notes_head, null);
        naviHeadView = LayoutInflater.from(getContext()).inflate(R.layout.quo_inside_navi_head, null);
        emptyTipsView = new EmptyTipsView(getContext());

        //添加头
        bindNotesHead();
        bindNaviHead(naviHeadView);
        bindStkListHead(stkListHeadView);

        // Holds, in order, the notes header, the navigation header, the list and the empty view.
        // Only the list scrolls, so both headers stay fixed above it.
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        addView(layout);
        //加listview
        listView = new XListView(getContext());
        setupListView();
        layout.addView(notesHeadView);
        layout.addView(naviHeadView);
        layout.addView(listView);
        //加emptyview
        layout.addView(emptyTipsView);
        listView.setEmptyView(emptyTipsView);
        // getLayoutParams is non-null only after addView, so this line must follow
        // layout.addView(emptyTipsView). It fixes the empty view's height at 280dp.
        emptyTipsView.getLayoutParams().height = UiUtils.dpToPx(getContext(), 280);

        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Binds the column header inside the navigation header. The horizontal SyncScrollView swaps
     * the arrow images by scroll position, and every sortable column shares filterClickListener.
     */
    private void bindStkListHead(View stkListHeadView) {
        stkListHeadView.setFocusable(true);
        stkListHeadView.setClickable(true);

        /*stk_list_head*/
        stkNameView = (TextView) stkListHeadView.findViewById(R.id.stk_name);
        inOutView = (TextView) stkListHeadView.findViewById(R.id.inside_in_out);
        scrollLeftView = (ImageView) stkListHeadView.findViewById(R.id.scroll_left);
        scrollRightView = (ImageView) stkListHeadView.findViewById(R.id.scroll_right);
        syncScrollView = (SyncScrollView) stkListHeadView.findViewById(R.id.scroll_view);

        // The arrow images follow the scroll position. At the start, both arrows use the plain
        // attrs. At the end, both use the _2 attrs. In between, the left arrow uses _2 and the
        // right arrow the plain attr.
        syncScrollView.setListener(new SyncScrollView.ScrollListener() {
            @Override
            public void onReachEnd() {
                scrollRightView.setImageDrawable(themeManager.getDrawable3(context, R.attr.ipo_scroll_arr_right_2, IpoApplyNoteHelper.getThemeRes(themeManager)));
                scrollLeftView.setImageDrawable(themeManager.getDrawable3(context, R.attr.ipo_scroll_arr_left_2, IpoApplyNoteHelper.getThemeRes(themeManager)));
            }

            @Override
            public void onScrolling() {
                scrollLeftView.setImageDrawable(themeManager.getDrawable3(context, R.attr.ipo_scroll_arr_left_2, IpoApplyNoteHelper.getThemeRes(themeManager)));
                scrollRightView.setImageDrawable(themeManager.getDrawable3(context, R.attr.ipo_scroll_arr_right, IpoApplyNoteHelper.getThemeRes(themeManager)));
            }

            @Override
            public void onReachStart() {
                scrollLeftView.setImageDrawable(themeManager.getDrawable3(context, R.attr.ipo_scroll_arr_left, IpoApplyNoteHelper.getThemeRes(themeManager)));
                scrollRightView.setImageDrawable(themeManager.getDrawable3(context, R.attr.ipo_scroll_arr_right, IpoApplyNoteHelper.getThemeRes(themeManager)));
            }
        });

        newPriceView = (StkTextView) stkListHeadView.findViewById(R.id.inside_new_price);
        newPriceView.setOnClickListener(filterClickListener);

        riseFallView = (StkTextView) stkListHeadView.findViewById(R.id.inside_rise_fall);
        riseFallView.setOnClickListener(filterClickListener);

        stkChangeView = (StkTextView) stkListHeadView.findViewById(R.id.inside_stk_change);
        stkChangeView.setOnClickListener(filterClickListener);

        priceUpView = (StkTextView) stkListHeadView.findViewById(R.id.inside_price_up);
        priceUpView.setOnClickListener(filterClickListener);

        priceDownView = (StkTextView) stkListHeadView.findViewById(R.id.inside_price_down);
        priceDownView.setOnClickListener(filterClickListener);

        jiehuoAmountView = (StkTextView) stkListHeadView.findViewById(R.id.inside_jiehuo_amount);
        jiehuoAmountView.setOnClickListener(filterClickListener);

        deadlineView = (StkTextView) stkListHeadView.findViewById(R.id.turbo_deadline);
        deadlineView.setOnClickListener(filterClickListener);

        ratioView = (StkTextView) stkListHeadView.findViewById(R.id.turbo_ratio);
        ratioView.setOnClickListener(filterClickListener);
    }

    /**
     * Configures the list for load-more only, with pull-to-refresh off. The footer calls back into
     * this view through XListViewListener, and the divider, divider height and header colour come
     * from the current theme.
     */
    private void setupListView() {
        //listview样式
        listView.setOverScrollMode(OVER_SCROLL_NEVER);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setupFooter();
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(UiUtils.dpToPx(context, 0.5f));
        listView.setDivider(themeManager.getDrawable3(context, R.attr.com_input_shape, UiUtils.getThemeResIdFor(themeManager)));
        listView.setVerticalScrollBarEnabled(false);
        listView.setHeaderBackgroudColor(themeManager.getColor(context, R.attr.quo_fintech_tab_bg, WebViewHelper.getThemeStyle(themeManager)));

        adapter = new DtlStkAdapter(getContext(), stockList, stockType);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reports, on every scroll callback, whether the first visible position is 2 or
                // more, so the listener can react once the list has scrolled past its leading
                // rows.
                if (firstVisibleItem >= 2) {
                    if (syncListener != null)
                        syncListener.onScrolledPastHeader(true);
                } else {
                    if (syncListener != null)
                        syncListener.onScrolledPastHeader(false);
                }

                // The outer refresh view is enabled only when the first visible position is 0 and
                // that child's top is at 0, or no child is found. In that case a pull at the very
                // top goes to the refresh view, not the list.
                View firstChild = view.getChildAt(firstVisibleItem);
                if (firstVisibleItem == 0 && (firstChild == null || firstChild.getTop() == 0))
                    setEnabled(true);
                else
                    setEnabled(false);

            }
        });

        // Acts only after a recognised tap (clickEnabled false) and only when a listener is set. A
        // null item at that position is ignored.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (!clickEnabled && syncListener != null) {
                TurboVo.Derivative d = (TurboVo.Derivative) listView.getAdapter().getItem(position);
                if (d != null)
                    syncListener.onDerivativeClick(d);
            }
        });

    }

    /**
     * The whole notes header is clickable and opens a FilterDialog through onNotesHeadClick.
     */
    private void bindNotesHead() {

        /*turbo_detail_notes*/
        notesView = (TextView) notesHeadView.findViewById(R.id.turbo_detail_notes);

        head1View = notesHeadView.findViewById(R.id.head1);
        head2View = notesHeadView.findViewById(R.id.head2);

        notesHeadView.setOnClickListener(v -> onNotesHeadClick(v));
    }

    /**
     * Looks up the index quote views and the four dropdown labels. It also assigns
     * stkListHeadView, which bindStkListHead needs. The labels and the search icon share
     * menuClickListener.
     */
    private void bindNaviHead(View naviHeadView) {
        /*turbo_line1*/
        line1View = naviHeadView.findViewById(R.id.turbo_line1);

        /*select_layout*/
        selectLayout = naviHeadView.findViewById(R.id.select_layout);

        /*line6*/
        line6View = naviHeadView.findViewById(R.id.line6);

        /*stk_list_head*/
        stkListHeadView = naviHeadView.findViewById(R.id.stk_list_head);

        /*turbo_index_icon*/
        indexIconView = (ImageView) naviHeadView.findViewById(R.id.turbo_index_icon);
        /*turbo_index*/
        indexNameView = (TextView) naviHeadView.findViewById(R.id.turbo_index);
        /*turbo_index code*/
        indexCodeView = (TextView) naviHeadView.findViewById(R.id.turbo_index_code);
        /*turbo_index_num*/
        indexNumView = (TextView) naviHeadView.findViewById(R.id.turbo_index_num);
        /*turbo_index_change*/
        indexChangeView = (TextView) naviHeadView.findViewById(R.id.turbo_index_change);
        /*turbo_index_rate*/
        indexRateView = (TextView) naviHeadView.findViewById(R.id.turbo_index_rate);


        directionView = (TextView) naviHeadView.findViewById(R.id.turbo_direction);
        publisherView = (TextView) naviHeadView.findViewById(R.id.turbo_publisher);
        expireDateView = (TextView) naviHeadView.findViewById(R.id.turbo_expiredate);
        releaseDateView = (TextView) naviHeadView.findViewById(R.id.turbo_release_date);
        searchView = (ImageView) naviHeadView.findViewById(R.id.turbo_search);
        turboHeadView = naviHeadView.findViewById(R.id.turbo_head_view);

        directionView.setOnClickListener(menuClickListener);
        publisherView.setOnClickListener(menuClickListener);
        expireDateView.setOnClickListener(menuClickListener);
        releaseDateView.setOnClickListener(menuClickListener);
        searchView.setOnClickListener(menuClickListener);
    }

    /**
     * The detector runs first so that the direction flags are set for this event before it is
     * routed. Touches above the column header always go to the normal dispatch. Below it, a
     * gesture judged horizontal is sent to the SyncListener and consumed; otherwise it also goes
     * to the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 水平滑动的优先级高于竖直方向
        gestureDetector.onTouchEvent(event);

        // These flags are cleared before routing, so the same UP or CANCEL then falls through to
        // super below. The listener receives it only through the call inside this block.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // 开启识别
            gestureAllowed = true;

            // 只有识别为水平滑动时才把抬起事件交给监听器
            if (horizontalSwipe && syncListener != null) {
                syncListener.onTouchEvent(event);
            }
            horizontalSwipe = false;
            syncDispatched = false;
        }
        if (windowTop == 0) {
            Rect rect = new Rect();
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            windowTop = rect.top;
        }

        // Read on every event because the header moves as the layout scrolls.
        stkListHeadView.getLocationInWindow(headLocation);

        // Converts the local touch Y into window coordinates for comparison with the header top.
        // For example, with windowTop 72 and the header at window y 500, a touch at local y 400
        // gives 472 and is dispatched normally, while a touch at 450 gives 522 and is checked for
        // a swipe.
        if (event.getY() + windowTop + scrollOffset < headLocation[1]) {
//          不处理头部触发事件
            return super.dispatchTouchEvent(event);
        }

        // Once a gesture is judged horizontal, returning true keeps every remaining event of that
        // gesture away from the list and its rows.
        if (horizontalSwipe) {
            // The down event arrived before the direction was known and went to the list, so it is
            // replayed to the listener once, before the first forwarded move.
            if (!syncDispatched) {
                // 补发开启水平滚动之前记录的按下事件
                if (syncListener != null) {
                    syncListener.onTouchEvent(lastMotionEvent);
                }
                syncDispatched = true;
            }
            if (syncListener != null) {
                syncListener.onTouchEvent(event);
            }
            return true;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    public String getAssetId() {
        return assetId;
    }

    public ListView getListview() {
        return listView;
    }

    public SyncScrollView getSyncScrollView() {
        return syncScrollView;
    }

    public int getType() {
        return stockType;
    }

    /**
     * Classifies each gesture for dispatchTouchEvent and tracks taps for the click handlers.
     * dispatchTouchEvent ignores the detector's return value, so the booleans returned here do not
     * affect routing.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Each down re-arms clicks and stores a copy of the event for the possible horizontal
            // replay.
            clickEnabled = true;
            lastMotionEvent = MotionEvent.obtain(e);
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (gestureAllowed) {
                gestureAllowed = false;
                // Only the first scroll after the direction was last reset decides. For example,
                // distanceX -12 and distanceY 5 give 12 > 5, so the gesture is horizontal. Equal
                // magnitudes leave it vertical.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    horizontalSwipe = true;
                }
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Same rule, using velocities. It decides only if no scroll has already consumed
            // gestureAllowed since the direction was last reset.
            if (gestureAllowed) {
                gestureAllowed = false;
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    horizontalSwipe = true;
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap clears clickEnabled so that the header column and list item click handlers
            // which follow will act.
            clickEnabled = false;
            return false;
        }

    }

    /**
     * Restarts from page 1 with the current filters and sort. onLoadMore then continues from page 2
     * if a full page arrives.
     */
    public void reload() {
        pageNumber = 1;
        presenter.requestDerivativeList(stockType, assetId, directionIndex, publisherTag, expireDateIndex, issueDateIndex, sortField, sortOrder, 1, pageSize, UserSession.getSessionId(context));
    }

    /**
     * Stores the sort and requests page 1. Every dropdown pick calls this with the current sort,
     * so any filter change restarts paging.
     */
    public void applySort(String field, int order) {
        this.sortField = field;
        this.sortOrder = order;
        pageNumber = 1;
        presenter.requestDerivativeList(stockType, assetId, directionIndex, publisherTag, expireDateIndex, issueDateIndex, field, order, 1, pageSize, UserSession.getSessionId(context));
    }

    /**
     * Resets every filter, the sort and the labels, and clears the column icons. It then marks the
     * rise/fall column (whose rows show changePct, the default sort field) with its _OPEN code and
     * status 1. resetFilters has set pageNumber to 1, so page 1 is requested.
     */
    public void loadAsset(String assetId) {
        this.assetId = assetId;
        selectedFilter = -1;
        resetFilters();
        resetFilterStatus();
        selectedFilter = FILTER_ZERO_CHANGE_OPEN;
        riseFallView.setStatus(1);
        presenter.requestDerivativeList(stockType, this.assetId, directionIndex, publisherTag, expireDateIndex, issueDateIndex, sortField, sortOrder, pageNumber, pageSize, UserSession.getSessionId(context));
    }

    /**
     * Each dropdown follows the same steps. It highlights its label, shows a popup with the
     * current index checked, and on a pick dismisses the popup, stores the index, shows the
     * default text for index 0 or the picked name otherwise, notifies the listener, and
     * re-requests page 1 through applySort.
     */
    private final View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.turbo_direction) {
                directionView.setSelected(true);
                overlayController = AppDialogs.showCheckPopupWithGroup(context, v, Arrays.asList(insideNames), directionIndex, (adapter, view, pos) -> {
                    if (overlayController != null)
                        overlayController.dismiss();
                    directionIndex = pos;
                    if (directionIndex == 0)
                        directionView.setText(R.string.quo_inside_in_out);
                    else
                        directionView.setText(insideNames[directionIndex]);
                    syncListener.onSelectionDone();
                    applySort(sortField, sortOrder);
                }, listView);
                postFilterReset();
            } else if (v.getId() == R.id.turbo_publisher) {
                publisherView.setSelected(true);
                overlayController = AppDialogs.showCheckPopupWithGroup(context, v, Arrays.asList(publisherNames), publisherIndex, (adapter, view, pos) -> {
                    if (overlayController != null)
                        overlayController.dismiss();

                    publisherIndex = pos;
                    // The tag at the picked index, not the visible name, is what goes into the
                    // request.
                    publisherTag = publisherTags[publisherIndex];

                    if (publisherIndex == 0)
                        publisherView.setText(context.getText(R.string.quo_turbo_publisher));
                    else
                        publisherView.setText(publisherNames[publisherIndex]);
                    syncListener.onSelectionDone();
                    applySort(sortField, sortOrder);
                }, listView);
                postFilterReset();
            } else if (v.getId() == R.id.turbo_expiredate) {
                expireDateView.setSelected(true);
                overlayController = AppDialogs.showCheckPopupWithGroup(context, v, Arrays.asList(expireDateNames), expireDateIndex, (adapter, view, pos) -> {
                    if (overlayController != null)
                        overlayController.dismiss();
                    expireDateIndex = pos;
                    if (expireDateIndex == 0)
                        expireDateView.setText(context.getText(R.string.quo_turbo_deadline));
                    else
                        expireDateView.setText(expireDateNames[expireDateIndex]);
                    syncListener.onSelectionDone();
                    applySort(sortField, sortOrder);
                }, listView);
                postFilterReset();
            } else if (v.getId() == R.id.turbo_release_date) {
                releaseDateView.setSelected(true);
                overlayController = AppDialogs.showCheckPopupWithGroup(context, v, Arrays.asList(issueDateNames), issueDateIndex, (adapter, view, pos) -> {
                    if (overlayController != null)
                        overlayController.dismiss();

                    issueDateIndex = pos;
                    if (issueDateIndex == 0)
                        releaseDateView.setText(context.getText(R.string.quo_turbo_release_date));
                    else
                        releaseDateView.setText(issueDateNames[issueDateIndex]);
                    syncListener.onSelectionDone();
                    applySort(sortField, sortOrder);
                }, listView);
                postFilterReset();
            } else if (v.getId() == R.id.turbo_search) {
                // Starts StockSearchActivity for a result with request code 0. The result is
                // delivered to the Activity, not to this view.
                Activity activity = ((Activity) context);
                Intent intent = new Intent(activity, StockSearchActivity.class);
                intent.putExtra(StockSearchActivity.KEY_IS_FINISH, false);
                intent.putExtra(StockSearchActivity.KEY_IS_FOR_RES, true);
                activity.startActivityForResult(intent, 0);
            }
        }
    };

    /**
     * Queues clearFilterSelection through the popup's postRunnable instead of running it now, so
     * the highlight set before the popup opened stays while the popup handles it. Does nothing if
     * no popup exists.
     */
    private void postFilterReset() {
        if (overlayController == null) return;
        overlayController.postRunnable(() -> clearFilterSelection());
    }

    /**
     * Clears all four labels, whichever one was highlighted.
     */
    private void clearFilterSelection() {
        directionView.setSelected(false);
        publisherView.setSelected(false);
        expireDateView.setSelected(false);
        releaseDateView.setSelected(false);
    }

    /**
     * Contract between this view and its host: the host receives forwarded horizontal touches,
     * completion of every load, dropdown changes, chosen column codes, each row's scroll view and
     * derivative clicks.
     */
    public interface SyncListener {
        void onTouchEvent(MotionEvent e);

        void onLoadComplete();

        void onSelectionDone();

        /**
         * Called for every row bind from getItemView, so the host gets a new or recycled scroll
         * view each time a row is shown.
         */
        void onScrollViewReady(HorizontalScrollView scrollView);

        void onPositionSelected(int selectedPosition);

        /**
         * 列表滑动到title以上
         *
         * @param isScrolledHead true 列表滑动到title以上
         */
        void onScrolledPastHeader(boolean isScrolledHead);

        void onDerivativeClick(TurboVo.Derivative d);
    }

    public void setOnSyncListViewListener(SyncListener syncListener) {
        this.syncListener = syncListener;
    }

    private void showFilterDialog() {
        new FilterDialog(context).show();
    }

    /**
     * Acts only after a recognised tap. For example, with selectedFilter at
     * FILTER_ZERO_CHANGE_OPEN, a rise/fall tap gives FILTER_ZERO_CHANGE_PRICE, and a second tap
     * gives FILTER_ZERO_CHANGE_OPEN again. A tap on another column always starts at that column's
     * _OPEN code. No request is made here; the host receives the code.
     */
    private final View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickEnabled) {
                return;
            }
            if (v.getId() == R.id.inside_new_price) {
                if (selectedFilter == FILTER_ZERO_OPEN) {
                    selectedFilter = FILTER_ZERO;
                } else {
                    selectedFilter = FILTER_ZERO_OPEN;
                }
            } else if (v.getId() == R.id.inside_rise_fall) {
                if (selectedFilter == FILTER_ZERO_CHANGE_OPEN) {
                    selectedFilter = FILTER_ZERO_CHANGE_PRICE;
                } else {
                    selectedFilter = FILTER_ZERO_CHANGE_OPEN;
                }
            } else if (v.getId() == R.id.inside_stk_change) {
                if (selectedFilter == FILTER_ZERO_STK_CHANGE_OPEN) {
                    selectedFilter = FILTER_ZERO_STK_CHANGE;
                } else {
                    selectedFilter = FILTER_ZERO_STK_CHANGE_OPEN;
                }
            } else if (v.getId() == R.id.inside_price_up) {
                if (selectedFilter == FILTER_ZERO_PRICEUP_OPEN) {
                    selectedFilter = FILTER_ZERO_PRICEUP;
                } else {
                    selectedFilter = FILTER_ZERO_PRICEUP_OPEN;
                }
            } else if (v.getId() == R.id.inside_price_down) {
                if (selectedFilter == FILTER_ZERO_PRICEDOWN_OPEN) {
                    selectedFilter = FILTER_ZERO_PRICEDOWN;
                } else {
                    selectedFilter = FILTER_ZERO_PRICEDOWN_OPEN;
                }
            } else if (v.getId() == R.id.turbo_deadline) {
                if (selectedFilter == FILTER_ZERO_DEADLINE_OPEN) {
                    selectedFilter = FILTER_ZERO_DEADLINE;
                } else {
                    selectedFilter = FILTER_ZERO_DEADLINE_OPEN;
                }
            } else if (v.getId() == R.id.turbo_ratio) {
                if (selectedFilter == FILTER_ZERO_RATIO_OPEN) {
                    selectedFilter = FILTER_ZERO_RATIO;
                } else {
                    selectedFilter = FILTER_ZERO_RATIO_OPEN;
                }
            } else if (v.getId() == R.id.inside_jiehuo_amount) {
                if (selectedFilter == FILTER_JIEHUO_AMOUNT_OPEN) {
                    selectedFilter = FILTER_JIEHUO_AMOUNT;
                } else {
                    selectedFilter = FILTER_JIEHUO_AMOUNT_OPEN;
                }
            }
            // May leave the icons unchanged if the list holds fewer than two rows. The code is
            // still reported below.
            refreshStatusIcons();
            if (syncListener != null) {
                syncListener.onPositionSelected(selectedFilter);
            }
        }
    };

    private void onNotesHeadClick(View v) {
        showFilterDialog();
    }

    /**
     * Requests the current pageNumber, which setTurboVo advanced after the last full page.
     * Load-more is disabled after a short or empty page, so the footer stops calling this.
     */
    @Override
    public void onLoadMore() {
        presenter.requestDerivativeList(stockType, assetId, directionIndex, publisherTag, expireDateIndex, issueDateIndex, sortField, sortOrder, pageNumber, pageSize, UserSession.getSessionId(context));
    }

    /**
     * Restores the request defaults and the four dropdown labels. It does not touch selectedFilter
     * or the column icons; loadAsset handles those.
     */
    private void resetFilters() {
        directionIndex = 0;
        publisherTag = "ALL";
        expireDateIndex = 0;
        issueDateIndex = 0;
        sortField = "changePct";
        sortOrder = 1;
        pageNumber = 1;
        pageSize = 20;
        publisherIndex = 0;
        directionView.setText(context.getText(R.string.quo_inside_in_out));
        publisherView.setText(context.getText(R.string.quo_turbo_publisher));
        expireDateView.setText(context.getText(R.string.quo_turbo_deadline));
        releaseDateView.setText(context.getText(R.string.quo_turbo_release_date));
    }

    /**
     * Puts all eight sortable columns into status 2 before a single column is marked.
     */
    private void resetFilterStatus() {
        newPriceView.setStatus(2);
        riseFallView.setStatus(2);
        stkChangeView.setStatus(2);
        priceUpView.setStatus(2);
        deadlineView.setStatus(2);
        ratioView.setStatus(2);
        priceDownView.setStatus(2);
        jiehuoAmountView.setStatus(2);
    }

    /**
     * Returns without change when the adapter's list is null or holds fewer than two rows.
     * Otherwise it resets every column and then sets only the selected column: status 1 for its
     * _OPEN code, 0 for its plain code. It is called after header taps and after the adapter
     * replaces its rows.
     */
    private void refreshStatusIcons() {
        if (adapter.getList() == null || adapter.getList().size() < 2) {
            return;
        }
        resetFilterStatus();
        switch (selectedFilter) {
            case FILTER_ZERO_OPEN:
                newPriceView.setStatus(1);
                break;
            case FILTER_ZERO:
                newPriceView.setStatus(0);
                break;
            case FILTER_ZERO_CHANGE_OPEN:
                riseFallView.setStatus(1);
                break;
            case FILTER_ZERO_CHANGE_PRICE:
                riseFallView.setStatus(0);
                break;
            case FILTER_ZERO_PRICEUP:
                priceUpView.setStatus(0);
                break;
            case FILTER_ZERO_PRICEUP_OPEN:
                priceUpView.setStatus(1);
                break;
            case FILTER_ZERO_PRICEDOWN:
                priceDownView.setStatus(0);
                break;
            case FILTER_ZERO_PRICEDOWN_OPEN:
                priceDownView.setStatus(1);
                break;
            case FILTER_ZERO_STK_CHANGE:
                stkChangeView.setStatus(0);
                break;
            case FILTER_ZERO_STK_CHANGE_OPEN:
                stkChangeView.setStatus(1);
                break;
            case FILTER_ZERO_DEADLINE:
                deadlineView.setStatus(0);
                break;
            case FILTER_ZERO_DEADLINE_OPEN:
                deadlineView.setStatus(1);
                break;
            case FILTER_ZERO_RATIO:
                ratioView.setStatus(0);
                break;
            case FILTER_ZERO_RATIO_OPEN:
                ratioView.setStatus(1);
                break;
            case FILTER_JIEHUO_AMOUNT:
                jiehuoAmountView.setStatus(0);
                break;
            case FILTER_JIEHUO_AMOUNT_OPEN:
                jiehuoAmountView.setStatus(1);
            default:
                break;
        }
    }

    /**
     * Re-reads every colour and icon from ThemeManager. Different views resolve against different
     * theme-resource helpers, so each lookup keeps the helper used here.
     */
    public void applyTheme() {
        setBackgroundColor(themeManager.getColor(context, com.valbetor.common.R.attr.com_page_bg, UiUtils.getThemeResIdFor(themeManager)));
        int color = themeManager.getColor(context, com.valbetor.common.R.attr.com_divider_color, UiUtils.getThemeResIdFor(themeManager));
        line1View.setBackgroundColor(color);
        line6View.setBackgroundColor(color);
        head1View.setBackgroundColor(color);
        head2View.setBackgroundColor(color);
        color = themeManager.getColor(context, R.attr.quo_b_w_txt_color, WebViewHelper.getThemeStyle(themeManager));
        indexNameView.setTextColor(color);
        indexCodeView.setTextColor(color);

        // A state list so that the dropdown labels change colour when setSelected toggles their
        // highlight.
        ColorStateList colorStateList = themeManager.getColorStateList(context, R.attr.quo_btn_radio_color2, WebViewHelper.getThemeStyle(themeManager));
        directionView.setTextColor(colorStateList);
        publisherView.setTextColor(colorStateList);
        expireDateView.setTextColor(colorStateList);
        releaseDateView.setTextColor(colorStateList);

        directionView.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getDrawable3(context, R.attr.ipo_submit_filter_icon, IpoApplyNoteHelper.getThemeRes(themeManager)), null);
        publisherView.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getDrawable3(context, R.attr.ipo_submit_filter_icon, IpoApplyNoteHelper.getThemeRes(themeManager)), null);
        expireDateView.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getDrawable3(context, R.attr.ipo_submit_filter_icon, IpoApplyNoteHelper.getThemeRes(themeManager)), null);
        releaseDateView.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getDrawable3(context, R.attr.ipo_submit_filter_icon, IpoApplyNoteHelper.getThemeRes(themeManager)), null);
        color = themeManager.getColor(context, com.valbetor.common.R.attr.text_color_title, UiUtils.getThemeResIdFor(themeManager));
        deadlineView.setTextColor(color);
        ratioView.setTextColor(color);
        newPriceView.setTextColor(color);
        riseFallView.setTextColor(color);
        stkChangeView.setTextColor(color);
        priceUpView.setTextColor(color);
        priceDownView.setTextColor(color);
        jiehuoAmountView.setTextColor(color);

        stkNameView.setTextColor(color);
        inOutView.setTextColor(color);

        Drawable drawable = themeManager.getDrawable3(context, R.attr.ipo_scroll_arr_left, IpoApplyNoteHelper.getThemeRes(themeManager));
        scrollLeftView.setImageDrawable(drawable);
        drawable = themeManager.getDrawable3(context, R.attr.ipo_scroll_arr_right, IpoApplyNoteHelper.getThemeRes(themeManager));
        scrollRightView.setImageDrawable(drawable);

        searchView.setImageResource(themeManager.getResourceId(context, com.valbetor.common.R.attr.com_ic_search2, UiUtils.getThemeResIdFor(themeManager)));
        emptyTipsView.applyTheme(themeManager);
    }

    @Override
    public void onEmpty() {

    }

    /**
     * Ends the refresh, loading and footer states before the null check, so a null response still
     * stops the spinners without changing the rows.
     */
    @Override
    public void setData(TurboVo turbo) {
        setRefreshing(false);
        setLoading(false);
        syncListener.onLoadComplete();
        listView.stopLoadMore();
        if (turbo == null) {
            return;
        }
        setTurboVo(turbo);
    }

    /**
     * Ends the loading states and shows the message as a toast. pageNumber and the rows stay as
     * they were, so the next load-more asks for the same page again.
     */
    @Override
    public void onError(String message) {
        setRefreshing(false);
        setLoading(false);
        syncListener.onLoadComplete();
        ToastHelper.showToastText(context, message);
    }

    /**
     * Binds quo_sync_inside_item rows from TurboVo.Derivative items held in the base adapter's
     * data list. Every row's horizontal scroll view is passed to the host for syncing.
     */
    private class DtlStkAdapter extends SimpleBaseAdapter {

        public DtlStkAdapter(Context context, List list, int i) {
            super(context, list);
        }

        /**
         * Empties the data and calls notifyDataSetInvalidated, so the list rebuilds its rows and
         * shows the empty view.
         */
        @Override
        public void clear() {
            data.clear();
            notifyDataSetInvalidated();
        }

        @Override
        public int getItemResource() {
            return R.layout.quo_sync_inside_item;
        }

        /**
         * Looks up each row's views through the holder and repaints the row background on every
         * bind, so recycled rows pick up the current theme.
         */
        @Override
        public View getItemView(int position, View convertView, SimpleBaseAdapter.SimpleBaseAdapterViewCache holder) {
            HorizontalScrollView scrollView = (HorizontalScrollView) holder.findView(R.id.scroll_view);
            if (syncListener != null)
                syncListener.onScrollViewReady(scrollView);
            RelativeLayout liShiItemBase = (RelativeLayout) holder.findView(R.id.turbo_base);
            TextView stkName = (TextView) holder.findView(R.id.turbo_stk_name);
            TextView stkTag = (TextView) holder.findView(R.id.turbo_stk_tag);
            TextView stkCode = (TextView) holder.findView(R.id.turbo_stk_code);
            TextView newPrice = (TextView) holder.findView(R.id.turbo_new_price);
            TextView riseFall = (TextView) holder.findView(R.id.turbo_rise_fall);
            TextView stkChange = (TextView) holder.findView(R.id.stk_change);
            TextView priceUp = (TextView) holder.findView(R.id.inside_price_up);
            TextView priceDown = (TextView) holder.findView(R.id.inside_price_down);
            TextView jiehuoAmount = (TextView) holder.findView(R.id.inside_jiehuo_amount);
            TextView deadline = (TextView) holder.findView(R.id.turbo_deadline);
            TextView ratio = (TextView) holder.findView(R.id.turbo_ratio);
            TextView inside = (TextView) holder.findView(R.id.inside_in_out);
            TextView stkLab = (TextView) holder.findView(R.id.stk_lab);

            final View syncTurboItem = holder.findView(R.id.rl_sync_turbo_item);
            int color = themeManager.getColor(mContext, R.attr.quo_fintech_tab_bg, WebViewHelper.getThemeStyle(themeManager));
            syncTurboItem.setBackgroundColor(color);
            TurboVo.Derivative d = (TurboVo.Derivative) getItem(position);
            if (d != null) {
                // The name comes from a local stock lookup by derivative code, not from the
                // response.
                stkName.setText(StockInfoKt.name(StockSearchHelper.getStockByAssetId(d.getDvtCode())));
                stkCode.setText(AppUtils.getShortCode(d.getDvtCode()));
                MarketUtils.setPercentTextPlain(stkChange, AppUtils.toDouble(d.getChange()));
                priceUp.setText(d.getStrikeLevelMax());
                priceDown.setText(d.getStrikeLevelMin());
                // The last price is shown with 3 decimals. Circulating volume goes through the
                // amount formatter with 2 decimals, and the circulation ratio gets 2 decimals plus
                // a percent sign.
                newPrice.setText(NumberFormats.formatDecimal(d.getLastPrice(), 3, true));
                riseFall.setText(d.getChangePct());
                jiehuoAmount.setText(NumberFormats.formatChineseAmountString(mContext, d.getCirculateVol(), 2, true));
                MarketUtils.setPercentTextPlain(riseFall, AppUtils.toDouble(d.getChangePct()));
                deadline.setText(d.getExpireDate());
                ratio.setText(NumberFormats.formatDecimal(d.getCirculateQt(), 2, true) + "%");
                // A side action of 2 selects the out label, and any other value the in label.
                if (d.getSideAction() == 2)
                    inside.setText(R.string.quo_inside_out);
                else
                    inside.setText(R.string.quo_inside_in);
                // The price colour follows the sign of changePct, not of the price itself.
                newPrice.setTextColor(MarketUtils.getChangeColor(mContext, AppUtils.toDouble(d.getChangePct())));
            }

            // This row click sends the derivative directly and, unlike the list item handler, does
            // not check clickEnabled.
            liShiItemBase.setOnClickListener(v -> {
                if (syncListener != null)
                    syncListener.onDerivativeClick(d);
            });

            // The lab marker is shown only for security types in group F while refreshHkLive
            // returns false for this context.
            if (MarketUtils.isCodeGroupF(d.getSecType()) && !UserSession.refreshHkLive(mContext)) {
                stkLab.setVisibility(View.VISIBLE);
            } else {
                stkLab.setVisibility(View.GONE);
            }

            color = themeManager.getColor(mContext, R.attr.quo_b_w_txt_color, WebViewHelper.getThemeStyle(themeManager));
            stkName.setTextColor(color);
            deadline.setTextColor(color);
            ratio.setTextColor(color);
            stkChange.setTextColor(color);
            priceUp.setTextColor(color);
            priceDown.setTextColor(color);
            jiehuoAmount.setTextColor(color);
            inside.setTextColor(color);
            // The tag text is the last two characters of the derivative code.
            StockTypeKt.setStockText(stkTag, MarketUtils.getLastTwoChars(d.getDvtCode()));
            stkCode.setTextColor(themeManager.getColor(mContext, com.valbetor.common.R.attr.text_color_title, UiUtils.getThemeResIdFor(themeManager)));
            return convertView;
        }

        /**
         * Refreshes the column icons after a new first page, so the two-row check in
         * refreshStatusIcons sees the new data.
         */
        @Override
        public void replaceAll(List list) {
            super.replaceAll(list);
            refreshStatusIcons();
        }

        public List<TurboVo.Derivative> getList() {
            return data;
        }
    }

    /**
     * Only stores the asset. No request is made until reload, loadAsset, a filter change or
     * load-more runs.
     */
    public void setAssetId(String assetId) {
        this.assetId=assetId;
    }

    /**
     * Fills the index header first, then the list. A positive change gets a plus sign and a
     * visible icon, a negative one a visible icon, and zero hides the icon. The stored colour
     * setting picks the icon: with 0, a rise uses red_up_icon and a fall green_down_icon; with any
     * other value, the *2 variants are used.
     */
    public void setTurboVo(TurboVo turboVo) {
        TurboVo.Stock stock = turboVo.getStock();
        List<TurboVo.Derivative> items = turboVo.getDerivative();
        indexNameView.setText(StockInfoKt.name(StockSearchHelper.getStockByAssetId(assetId)));
        indexCodeView.setText(AppUtils.getDisplayCode(assetId));
        indexNumView.setText(String.valueOf(stock.getPrice()));
        MarketUtils.setPercentTextPlain(indexRateView, AppUtils.toDouble(stock.getChangePct()));
        double change = AppUtils.toDouble(stock.getChangePrice());
        indexNumView.setTextColor(MarketUtils.getChangeColor(getContext(), change));
        indexChangeView.setTextColor(MarketUtils.getChangeColor(getContext(), change));
        int red_up = SpHelper.getIntOrDefault(getContext(), "sp_data", "stock_color_setting", 0);
        if (change > 0) {
            indexChangeView.setText("+" + NumberFormats.formatDecimal(AppUtils.toDouble(stock.getChangePrice()), 2, true));
            indexIconView.setVisibility(View.VISIBLE);
            if (red_up == 0)
                indexIconView.setImageResource(R.drawable.red_up_icon);
            else
                indexIconView.setImageResource(R.drawable.green_down_icon2);
        } else if (change < 0) {
            indexChangeView.setText(NumberFormats.formatDecimal(AppUtils.toDouble(stock.getChangePrice()), 2, true));
            indexIconView.setVisibility(View.VISIBLE);
            if (red_up == 0)
                indexIconView.setImageResource(R.drawable.green_down_icon);
            else
                indexIconView.setImageResource(R.drawable.red_up_icon2);
        } else {
            indexChangeView.setText(NumberFormats.formatDecimal(AppUtils.toDouble(stock.getChangePrice()), 2, true));
            indexIconView.setVisibility(View.GONE);
        }

        //update listview
        if (items == null || items.size() == 0) {
            if (pageNumber == 1)
                adapter.clear();
            listView.setPullLoadEnable(false);
            return;
        } else {
            if (pageNumber == 1)
                adapter.replaceAll(items);
            else
                adapter.addAll(items);
            if (items.size() >= pageSize) {
                pageNumber++;
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }
            // Schedules a redraw 50ms later, after the adapter change.
            postInvalidateDelayed(50);
        }
    }

    /**
     * Reloads through loadAsset, which also resets every filter, the sort and the column icons.
     */
    public void setType(int type) {
        this.stockType = type;
        loadAsset(assetId);
    }

}
