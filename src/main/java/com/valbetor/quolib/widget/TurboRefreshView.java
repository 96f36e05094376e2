/*
 * Shows a pageable list of derivatives for one underlying asset, with a summary of that asset,
 * filter selectors, sortable column headers and rows that scroll horizontally. The filter, sort
 * and paging fields feed every DerivativeListRequester call, and the results come back through
 * setData or onError. setTurboVo then fills the asset summary and either replaces or appends rows,
 * depending on pageIndex. Touches go through dispatchTouchEvent into a GestureDetector, which
 * picks the axis of each gesture once. Horizontal gestures below the column header go to
 * OnSyncListViewListener instead of the list. The listener must be set before any response or
 * selection arrives, because several callbacks call it without a null check.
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
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import app.dialog2.AppDialogs;
import app.ipo.apply.IpoApplyNoteHelper;
import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.ui.SpHelper;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.data.query.StockSearchHelper;
import app.quote.market.DerivativeListRequester;
import app.quote.support.WebViewHelper;
import app.quote.callback.TurboDataCallback;
import app.core.quote.dialog.notes.DeviceCheckCallback;
import app.user.UserSession;
import app.widget.popup.ActionSheetDialog2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements TurboDataCallback so the requester built in initView can report results back through
 * setData and onError. Implements XListViewListener so the list footer's load-more calls
 * onLoadMore.
 */
public class TurboRefreshView extends RefreshAndLoadView implements TurboDataCallback, XListView.XListViewListener {

    public Context context;
    public View head1View;
    public View head2View;

    public String[] sortFields;

    /**
     * Each display array has a tag array at the same indices; the bear arrays replace the plain
     * ones when turboType is 2. The popup lists the display text, and the tag text becomes the
     * selector label after a pick.
     */
    public String[] directions;
    public String[] directionTags;
    public String[] bearDirections;
    public String[] bearDirectionTags;
    /**
     * publishers feeds the popup and labels, while publisherTags at the same index is the value
     * sent with each request.
     */
    public String[] publishers;
    public String[] publisherTags;
    /**
     * Only the selected index of these arrays is sent with a request; the strings serve as popup
     * entries and labels.
     */
    public String[] expireDates;
    public String[] issueDates;

    /**
     * -1 means no column is sorted. Each column uses one even value and the next odd value (0/1
     * for latest price up to 14/15 for turnover), which updateSortIcons maps to icon status 1 and
     * 0.
     */
    public int sortType = -1;
    public XListView listView;
    public DerivativeListRequester presenter;
    public DtlStkAdapter adapter;
    public ThemeManager themeHelper;
    public View notesHead, naviHead;
    public TextView detailNotesView;
    public View line1View, line6View;
    public View selectLayout;
    public TextView stkNameView;//股票名字
    public ImageView scrollLeftIcon, scrollRightIcon;
    public SyncScrollView scrollView;
    public StkTextView newPriceView;//最新价
    public StkTextView riseFallView;//涨跌幅
    public StkTextView exercisePriceView;//行权价
    public StkTextView recoveryPriceView;//回收价
    public StkTextView deadlineView;//截至日期
    public StkTextView ratioView;//实际杠杆
    public StkTextView premiumView;//溢价
    public StkTextView volumeView;//成交额
    public TextView indexNameView, indexCodeView;//标的名字代码
    public TextView indexNumView, indexChangeView, indexRateView;//指数

    public ImageView indexIcon;//指数涨跌图标

    public TextView directionView, publisherView, expireDateView, releaseDateView;//筛选选项view
    /**
     * Set to true on every down and to false by a single tap-up, so the click handlers below act
     * only after a real tap within the current gesture.
     */
    public boolean itemClickable = true;
    public ImageView searchIcon;
    public GestureDetector gestureDetector;

    /**
     * True until the first onScroll or onFling of a gesture decides the axis; dispatchTouchEvent
     * sets it back to true on up or cancel.
     */
    public boolean scrollCheckPending = true;
    public OnSyncListViewListener syncListener;
    public View headView;
    public EmptyTipsView emptyTipsView;
    public View listHeadView;
    public boolean horizontalScrolling = false;
    /**
     * Saved whenever the list becomes idle; nothing in this class reads these values back.
     */
    public int listTop;
    public int firstVisiblePosition;

    /**
     * 默认涡轮类型 1,看涨牛证  2.看跌熊证
     */
    public int turboType = 1;

    /*衍生品list*/
    public List<JFStockVo> dataList = new ArrayList<>();

    //通知自己的头的偏移量,用于判断手指滑动是否在区域内.
    public float headerOffset = 0;
    /**
     * Starts at 0 and is public; it is added to the touch Y together with headerOffset in the hit
     * test against the column header.
     */
    public float scrollOffset = 0;
    /**
     * A buffer reused by getLocationInWindow on every touch event, so no array is allocated per
     * event.
     */
    public int[] locationInWindow = new int[2];

    /*AssetCode*/
    public String assetId = "HSI.IDX.HK";
    /*方向*/
    public int directionIndex = 0;
    /*发行商*/
    public String publisherTag = "ALL";
    /*到期日*/
    public int expireDateIndex = 0;
    /*发行日*/
    public int releaseDateIndex = 0;
    /*排序字段*/
    public String sortField = "changePct";
    /*排序方式*/
    public int sortOrder = 1;
    /*页码*/
    public int pageIndex = 1;
    /*页记录条数*/
    public int pageSize = 20;

    /**
     * 发行商选中下标
     */
    public int publisherIndex = 0;

    /**
     * 上一次按下时的触摸事件
     */
    public MotionEvent lastTouchEvent;

    /**
     * 是否已触发
     */
    public boolean touchHandled = false;

    public ActionSheetDialog2 filterPopup;

    /**
     * Both constructors run the same initView, so the view works the same whether created in code
     * or inflated from XML.
     */
    public TurboRefreshView(Context context) {
        super(context);
        initView(context);
    }

    public TurboRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setOnSyncListViewListener(OnSyncListViewListener syncListener) {
        this.syncListener = syncListener;
    }

    /**
     * Order matters here: themeHelper must exist before setupListView reads colours, and
     * bindNaviHead must run before bindHeaderViews because it assigns listHeadView. Children are
     * then stacked vertically in this order: notes head, filter/navigation head, list, empty tips.
     */
    public final void initView(Context context) {
        this.context = context;
        sortFields = this.context.getResources().getStringArray(R.array.quo_turbo_sort_Fields);

        directions = this.context.getResources().getStringArray(R.array.quo_turbo_directions);
        directionTags = this.context.getResources().getStringArray(R.array.quo_turbo_directions_tags);
        bearDirections = this.context.getResources().getStringArray(R.array.quo_turbo_directions_bear);
        bearDirectionTags = this.context.getResources().getStringArray(R.array.quo_turbo_directions_bear_tags);
        publishers = this.context.getResources().getStringArray(R.array.quo_turbo_publishers);
        publisherTags = this.context.getResources().getStringArray(R.array.quo_turbo_publisherTags);
        expireDates = this.context.getResources().getStringArray(R.array.quo_turbo_expireDates);
        issueDates = this.context.getResources().getStringArray(R.array.quo_turbo_issueDates);

        presenter = new DerivativeListRequester(this);
        themeHelper = ThemeManager.getInstance();
        // This detector only gets events through dispatchTouchEvent, so it sees every touch before
        // any child consumes it.
        gestureDetector = new GestureDetector(getContext(), new GestureListener());

        notesHead = LayoutInflater.from(getContext()).inflate(R.layout.quo_turbo_notes_head, null);
        naviHead = LayoutInflater.from(getContext()).inflate(R.layout.quo_turbo_navi_head, null);
        emptyTipsView = new EmptyTipsView(getContext());
        bindNotesHead();
        bindNaviHead(naviHead);
        // listHeadView was null until bindNaviHead on the line above found it inside naviHead.
        bindHeaderViews(listHeadView);
        LinearLayout mainLinearLayout = new LinearLayout(this.context);
        mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
        this.addView(mainLinearLayout);
        listView = new XListView(getContext());
        setupListView();
        mainLinearLayout.addView(notesHead);
        mainLinearLayout.addView(naviHead);
        mainLinearLayout.addView(listView);
        mainLinearLayout.addView(emptyTipsView);
        // With an empty view set, the list hides itself and emptyTipsView shows whenever the
        // adapter has no rows.
        listView.setEmptyView(emptyTipsView);
        // getLayoutParams is non-null only because addView has already run; moving this line above
        // the addView call would throw.
        emptyTipsView.getLayoutParams().height = UiUtils.dpToPx(getContext(), 280.0f);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Decides once per gesture whether it is a tap or a mainly horizontal drag, and records the
     * result in the shared flags.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            itemClickable = true;
            // The event is copied with obtain because the framework may recycle the original. The
            // copy is later replayed to the listener as the gesture's down.
            lastTouchEvent = MotionEvent.obtain(e);
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Clears itemClickable; sortClickListener and onListItemClick act only while it is
            // false.
            itemClickable = false;
            return false;
        }

        /**
         * 触发时机:
         * 1.手指离开屏幕后. (速度可能很小)
         * 2.手指从屏幕上用力很大的滑动后松开.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only the first fling or scroll of a gesture decides the axis. For example, velocityX
            // -900 against velocityY 300 gives 900 > 300, which marks the gesture horizontal.
            if (scrollCheckPending) {
                scrollCheckPending = false;
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    horizontalScrolling = true;
                }
            }
            return true;
        }

        /**
         * 触发时机 : 滑动过程中一直会触发.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Uses the distance moved since the last callback. For example, distanceX 12 against
            // distanceY -4 marks the gesture horizontal, while 3 against 10 leaves it vertical for
            // the rest of the gesture.
            if (scrollCheckPending) {
                scrollCheckPending = false;
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    horizontalScrolling = true;
                }
            }
            return false;
        }

    }

    /**
     * 在子view(如HorizontalScrollView)没有消费掉事件情况下.
     * 我们这里根据滑动趋势再次拦截事件.
     * 按下事件只补发一次.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector's return value is ignored; it is fed here only so the flags are current
        // before the checks below.
        gestureDetector.onTouchEvent(event);//统一在dispatch中处理滑动事件.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // On ACTION_UP or ACTION_CANCEL the flags are cleared here, so the later block never sees
            // horizontalScrolling on an up event. That is why the up event is forwarded in this
            // block instead.
            scrollCheckPending = true;
            if (horizontalScrolling) {
                if (syncListener != null) {
                    syncListener.onTouchEvent(event);
                }
            }
            horizontalScrolling = false;
            touchHandled = false;
        }
        //计算相对偏移.
        if (headerOffset == 0) {
            Rect rectangle = new Rect();
            Window window = ((Activity) this.getContext()).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            headerOffset = rectangle.top;
        }
        // Converts the view-local Y to window coordinates and compares it with the header's window
        // top. For example, with getY 300, headerOffset 60, scrollOffset 0 and the header at 400:
        // 360 < 400, so the touch goes to normal dispatch and the filter bar and summary get
        // regular taps.
        listHeadView.getLocationInWindow(locationInWindow);
        if (event.getY() + headerOffset + scrollOffset < locationInWindow[1]) {
            return super.dispatchTouchEvent(event);
        }
        // For a horizontal gesture on or below the header, the saved down is replayed once so the
        // listener sees a full gesture. Every later event is forwarded and consumed, so the list
        // gets none of it and does not scroll vertically.
        if (horizontalScrolling) {
            if (!touchHandled) {
                if (syncListener != null) {
                    syncListener.onTouchEvent(lastTouchEvent);
                }
                touchHandled = true;
            }
            if (syncListener != null) {
                syncListener.onTouchEvent(event);
            }
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    // ListView固定头字段
    public final void bindHeaderViews(View listHeadView) {
        listHeadView.setFocusable(true);
        listHeadView.setClickable(true);

        stkNameView = (TextView) listHeadView.findViewById(R.id.stk_name);
        scrollLeftIcon = (ImageView) listHeadView.findViewById(R.id.scroll_left);
        scrollRightIcon = (ImageView) listHeadView.findViewById(R.id.scroll_right);

        scrollView = listHeadView.findViewById(R.id.scroll_view);
        // 添加 scrollview监听，切换箭头图标颜色
        scrollView.setListener(new SyncScrollView.ScrollListener() {
            @Override
            public void onReachEnd() {
                // 显示左右箭头图标效果
                scrollRightIcon.setImageDrawable(themeHelper.getDrawable3(mContext, com.valbetor.quolib.R.attr.ipo_scroll_arr_right_2, IpoApplyNoteHelper.getThemeRes(themeHelper)));
                scrollLeftIcon.setImageDrawable(themeHelper.getDrawable3(mContext, R.attr.ipo_scroll_arr_left_2, IpoApplyNoteHelper.getThemeRes(themeHelper)));
            }

            @Override
            public void onScrolling() {
                // 显示左右箭头图标效果
                scrollLeftIcon.setImageDrawable(themeHelper.getDrawable3(mContext, R.attr.ipo_scroll_arr_left_2, IpoApplyNoteHelper.getThemeRes(themeHelper)));
                scrollRightIcon.setImageDrawable(themeHelper.getDrawable3(mContext, com.valbetor.quolib.R.attr.ipo_scroll_arr_right, IpoApplyNoteHelper.getThemeRes(themeHelper)));
            }

            @Override
            public void onReachStart() {
                // 显示左右箭头图标效果
                scrollLeftIcon.setImageDrawable(themeHelper.getDrawable3(mContext, com.valbetor.quolib.R.attr.ipo_scroll_arr_left, IpoApplyNoteHelper.getThemeRes(themeHelper)));
                scrollRightIcon.setImageDrawable(themeHelper.getDrawable3(mContext, com.valbetor.quolib.R.attr.ipo_scroll_arr_right, IpoApplyNoteHelper.getThemeRes(themeHelper)));
            }
        });
        newPriceView = listHeadView.findViewById(R.id.turbo_new_price);
        newPriceView.setOnClickListener(sortClickListener);

        riseFallView = listHeadView.findViewById(R.id.turbo_rise_fall);
        riseFallView.setOnClickListener(sortClickListener);

        exercisePriceView = listHeadView.findViewById(R.id.turbo_exercise_price);
        exercisePriceView.setOnClickListener(sortClickListener);

        recoveryPriceView = listHeadView.findViewById(R.id.turbo_recovery_price);
        recoveryPriceView.setOnClickListener(sortClickListener);

        deadlineView = listHeadView.findViewById(R.id.turbo_deadline);
        deadlineView.setOnClickListener(sortClickListener);

        ratioView = listHeadView.findViewById(R.id.turbo_ratio);
        ratioView.setOnClickListener(sortClickListener);

        premiumView = listHeadView.findViewById(R.id.turbo_premium);
        premiumView.setOnClickListener(sortClickListener);

        volumeView = listHeadView.findViewById(R.id.turbo_volume);
        volumeView.setOnClickListener(sortClickListener);
    }

    /**
     * Pull-to-refresh is off and load-more is on, so new pages come only from the footer calling
     * onLoadMore. The adapter wraps dataList, the list held in the field.
     */
    public final void setupListView() {
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setupFooter();
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(UiUtils.dpToPx(context, 0.5f));
        listView.setDivider(themeHelper.getDrawable3(context, R.attr.com_input_shape, UiUtils.getThemeResIdFor(themeHelper)));
        listView.setVerticalScrollBarEnabled(false);
        listView.setHeaderBackgroudColor(themeHelper.getColor(context, R.attr.quo_fintech_tab_bg, WebViewHelper.getThemeStyle(themeHelper)));
        adapter = new DtlStkAdapter(getContext(), dataList, 1);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Records the position only once scrolling stops, not on every frame.
                if (scrollState == SCROLL_STATE_IDLE) {
                    firstVisiblePosition = listView.getFirstVisiblePosition();
                    View c = listView.getChildAt(0);
                    if (c != null) {
                        listTop = c.getTop();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll callback, not only on a change. It reports true once the
                // first visible position reaches 2 and false below that.
                if (firstVisibleItem >= 2) {
                    if (syncListener != null) {
                        syncListener.onHeaderShownChanged(true);
                    }
                } else {
                    if (syncListener != null) {
                        syncListener.onHeaderShownChanged(false);
                    }
                }
                // Enables the outer container only while the list sits at its very top: position 0
                // with its first child at top 0, or with no child. For example, scrolling by 10 px
                // makes getTop -10, which disables the container so its gesture cannot fire
                // mid-list.
                View firstVisibleItemView = view.getChildAt(firstVisibleItem);
                if (firstVisibleItem == 0 && (firstVisibleItemView == null || firstVisibleItemView.getTop() == 0)) {
                    setEnabled(true);
                } else {
                    setEnabled(false);
                }
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> onListItemClick(parent, view, position, id));
    }

    /**
     * Acts only after a tap-up, when itemClickable is false. A null item at the position is
     * ignored.
     */
    private void onListItemClick(AdapterView parent, View view, int position, long id) {
        if (!itemClickable && syncListener != null) {
            TurboVo.Derivative stock = (TurboVo.Derivative) listView.getAdapter().getItem(position);
            if (stock != null) {
                syncListener.onDerivativeSelected(stock);
            }
        }
    }

    /**
     * A click anywhere on the notes head opens the dialog from showDirectionDialog.
     */
    public final void bindNotesHead() {
        detailNotesView = (TextView) notesHead.findViewById(R.id.turbo_detail_notes);
        head1View = notesHead.findViewById(R.id.head1);
        head2View = notesHead.findViewById(R.id.head2);

        notesHead.setOnClickListener(view -> onNotesHeadClick(view));
    }

    private void onNotesHeadClick(View view) {
        showDirectionDialog();
    }

    /**
     * Besides the summary and filter views, this finds listHeadView, the column header that
     * initView passes to bindHeaderViews and dispatchTouchEvent measures against. The four
     * selectors and the search icon share directionClickListener.
     */
    public final void bindNaviHead(View head) {
        line1View = head.findViewById(R.id.turbo_line1);
        selectLayout = head.findViewById(R.id.select_layout);
        line6View = head.findViewById(R.id.line6);
        listHeadView = head.findViewById(R.id.stk_list_head);
        indexIcon = (ImageView) head.findViewById(R.id.turbo_index_icon);
        indexNameView = (TextView) head.findViewById(R.id.turbo_index);
        indexCodeView = (TextView) head.findViewById(R.id.turbo_index_code);
        indexNumView = (TextView) head.findViewById(R.id.turbo_index_num);
        indexChangeView = (TextView) head.findViewById(R.id.turbo_index_change);
        indexRateView = (TextView) head.findViewById(R.id.turbo_index_rate);

        directionView = (TextView) head.findViewById(R.id.turbo_direction);
        publisherView = (TextView) head.findViewById(R.id.turbo_publisher);
        expireDateView = (TextView) head.findViewById(R.id.turbo_expiredate);
        releaseDateView = (TextView) head.findViewById(R.id.turbo_release_date);
        searchIcon = (ImageView) head.findViewById(R.id.turbo_search);
        headView = head.findViewById(R.id.turbo_head_view);

        directionView.setOnClickListener(directionClickListener);
        publisherView.setOnClickListener(directionClickListener);
        expireDateView.setOnClickListener(directionClickListener);
        releaseDateView.setOnClickListener(directionClickListener);

        searchIcon.setOnClickListener(directionClickListener);
    }

    public final void showDirectionDialog() {
        DeviceCheckCallback popup = new DeviceCheckCallback(mContext);
        popup.show();
    }

    public String getAssetId() {
        return assetId;
    }

    /**
     * 切换标的
     *
     * @param assetId 切换的stock
     */
    public void switchAsset(String assetId) {
        // The caller receives the response later through setData or onError; this method only
        // sends the request.
        this.assetId = assetId;
        // 切换标的重置所有排序、筛选
        sortType = -1;
        resetFilters();
        resetSortIcons();
        // 切换标的时默认按涨跌幅排序
        sortType = 2;
        riseFallView.setStatus(1);
        presenter.requestDerivativeList(turboType, assetId, directionIndex, publisherTag, expireDateIndex, releaseDateIndex, sortField,
                sortOrder, pageIndex, pageSize, UserSession.getSessionId(context));
    }

    //重置筛选项
    public final void resetFilters() {
        // Restores every filter, sort and paging field to its declared default and puts back the
        // placeholder labels. It does not touch sortType or the icons; switchAsset handles those.
        publisherTag = "ALL";
        directionIndex = 0;
        expireDateIndex = 0;
        releaseDateIndex = 0;
        sortField = "changePct";
        sortOrder = 1;
        pageIndex = 1;
        pageSize = 20;
        publisherIndex = 0;
        directionView.setText(context.getText(R.string.quo_turbo_direction));
        publisherView.setText(context.getText(R.string.quo_turbo_publisher));
        expireDateView.setText(context.getText(R.string.quo_turbo_deadline));
        releaseDateView.setText(context.getText(R.string.quo_turbo_release_date));
    }

    public ListView getListview() {
        return listView;
    }

    public SyncScrollView getSyncScrollView() {
        return scrollView;
    }

    /**
     * The recovery-price column shows only for turboType 2. getItemView applies the same rule to
     * each row, so header and row columns stay aligned.
     */
    public final void updateRecoveryPriceVisibility() {
        if (turboType == 2) {
            recoveryPriceView.setVisibility(View.VISIBLE);
        } else {
            recoveryPriceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(TurboVo turboVo) {
        // Loading state and the footer are cleared before the null check, so a null result still
        // ends the spinner. syncListener is called here without a null check.
        setRefreshing(false);
        setLoading(false);
        syncListener.onLoadFinished();
        listView.stopLoadMore();
        if (turboVo == null) {
            return;
        }
        updateRecoveryPriceVisibility();
        setTurboVo(turboVo);
    }

    @Override
    public void onError(String resultMsg) {
        setRefreshing(false);
        setLoading(false);
        syncListener.onLoadFinished();
        ToastHelper.showToastText(context, resultMsg);
    }

    /**
     * 重置排序icon
     */
    public final void resetSortIcons() {
        // Status 2 is the neutral state for every column; updateSortIcons then sets status 1 or 0
        // on at most one column.
        newPriceView.setStatus(2);
        riseFallView.setStatus(2);
        exercisePriceView.setStatus(2);
        recoveryPriceView.setStatus(2);
        deadlineView.setStatus(2);
        ratioView.setStatus(2);
        premiumView.setStatus(2);
        volumeView.setStatus(2);
    }

    /**
     * 更新排序icon
     */
    public final void updateSortIcons() {
        // With fewer than two rows the icons are left as they are. Otherwise the column is
        // sortType / 2, and an even value sets status 1 while an odd value sets status 0. For
        // example, 5 sets exercise price to 0. Values such as -1 leave every icon neutral.
        if (adapter.getList() == null || adapter.getList().size() < 2) {
            return;
        }
        resetSortIcons();
        switch (sortType) {
            case 0:
                newPriceView.setStatus(1);
                break;
            case 1:
                newPriceView.setStatus(0);
                break;
            case 2:
                riseFallView.setStatus(1);
                break;
            case 3:
                riseFallView.setStatus(0);
                break;
            case 4:
                exercisePriceView.setStatus(1);
                break;
            case 5:
                exercisePriceView.setStatus(0);
                break;
            case 6:
                recoveryPriceView.setStatus(1);
                break;
            case 7:
                recoveryPriceView.setStatus(0);
                break;
            case 8:
                deadlineView.setStatus(1);
                break;
            case 9:
                deadlineView.setStatus(0);
                break;
            case 10:
                ratioView.setStatus(1);
                break;
            case 11:
                ratioView.setStatus(0);
                break;
            case 12:
                premiumView.setStatus(1);
                break;
            case 13:
                premiumView.setStatus(0);
                break;
            case 14:
                volumeView.setStatus(1);
                break;
            case 15:
                volumeView.setStatus(0);
                break;
        }
    }

    public int getType() {
        return turboType;
    }

    /**
     * 设置衍生品类型
     */
    public void setType(int type) {
        // Changing the type goes through switchAsset, so filters and sort reset and page 1 of the
        // current asset is requested for the new type.
        this.turboType = type;
        switchAsset(assetId);
    }

    /**
     * Only stores the code; unlike switchAsset, it sends no request and resets nothing.
     */
    public void setAssetId(String code) {
        assetId = code;
    }

    public void reloadData() {
        // Requesting page 1 makes setTurboVo replace the rows instead of appending to them.
        pageIndex = 1;
        presenter.requestDerivativeList(turboType, assetId, directionIndex, publisherTag, expireDateIndex, releaseDateIndex, sortField,
                sortOrder, pageIndex, pageSize, UserSession.getSessionId(context));
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Uses pageIndex as setTurboVo last left it; it was advanced only after a full page
        // arrived.
        presenter.requestDerivativeList(turboType, assetId, directionIndex, publisherTag, expireDateIndex, releaseDateIndex, sortField,
                sortOrder, pageIndex, pageSize, UserSession.getSessionId(context));
    }

    @Override
    public void onEmpty() {

    }

    /**
     * The parameters hide the fields of the same name; the request gets the passed values, which
     * the fields now hold as well. pageIndex goes back to 1 so the rows are replaced.
     */
    public void setSortAndReload(String sortField, int sortOrder) {
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        pageIndex = 1;
        presenter.requestDerivativeList(turboType, assetId, directionIndex, publisherTag, expireDateIndex, releaseDateIndex, sortField,
                sortOrder, pageIndex, pageSize, UserSession.getSessionId(context));
    }

    /**
     * 筛选项与搜索点击监听
     */
    public View.OnClickListener directionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each filter marks its label as selected and opens a check popup anchored on the
            // tapped view, showing the current index. hideFilter then registers the callback that
            // clears the selection when the popup closes.
            int id = v.getId();
            if (id == R.id.turbo_direction) {
                directionView.setSelected(true);
                // The direction list depends on turboType: the plain array for 1, the bear array
                // for any other value.
                filterPopup = AppDialogs.showCheckPopupWithGroup(mContext, v, turboType == 1 ? Arrays.asList(directions) : Arrays.asList(bearDirections), directionIndex,
                        (adapter, view, position) -> onDirectionSelected(adapter, view, position), listView);
                hideFilter();
            } else if (id == R.id.turbo_publisher) {
                publisherView.setSelected(true);
                filterPopup = AppDialogs.showCheckPopupWithGroup(mContext, v, Arrays.asList(publishers), publisherIndex,
                        (adapter, view, position) -> onPublisherSelected(adapter, view, position), listView);
                hideFilter();
            } else if (id == R.id.turbo_expiredate) {
                expireDateView.setSelected(true);
                filterPopup = AppDialogs.showCheckPopupWithGroup(mContext, v, Arrays.asList(expireDates), expireDateIndex, (adapter, view, position) ->
                        onExpireDateSelected(adapter, view, position), listView);
                hideFilter();
            } else if (id == R.id.turbo_release_date) {
                releaseDateView.setSelected(true);
                filterPopup = AppDialogs.showCheckPopupWithGroup(mContext, v, Arrays.asList(issueDates), releaseDateIndex, (adapter, view, position) ->
                        onReleaseDateSelected(adapter, view, position), listView);
                hideFilter();
            } else if (id == R.id.turbo_search) {
                // Requires an Activity context. The chosen result goes to that activity's
                // onActivityResult with request code 0, not to this view.
                Activity activity = (Activity) context;
                Intent intent = new Intent(activity, StockSearchActivity.class);
                intent.putExtra(StockSearchActivity.KEY_IS_FINISH, false);
                intent.putExtra(StockSearchActivity.KEY_IS_FOR_RES, true);
                activity.startActivityForResult(intent, 0);
            }
        }
    };

    /**
     * 筛选弹窗隐藏后恢复筛选项初始状态
     */
    private void clearFilterSelection() {
        // Clears all four selectors at once, because the callback does not know which popup it
        // belongs to.
        directionView.setSelected(false);
        publisherView.setSelected(false);
        expireDateView.setSelected(false);
        releaseDateView.setSelected(false);
    }

    /**
     * 筛选弹窗关闭时恢复筛选项状态
     */
    public final void hideFilter() {
        // Despite its name, this only registers a dismiss callback on the popup that was just
        // shown; nothing is hidden here.
        if (filterPopup == null) {
            return;
        }
        filterPopup.setDismissCallback(() -> {
            clearFilterSelection();
        });
    }

    /**
     * The popup is dismissed before the reload. The label comes from the tag array matching
     * turboType and stays unchanged for any other type. Unlike the other filters, position 0 also
     * shows its tag rather than the placeholder.
     */
    private void onDirectionSelected(BaseQuickAdapter adapter, View view, int position) {
        if (filterPopup != null) {
            filterPopup.dismissPopup();
        }
        directionIndex = position;
        if (turboType == 1) {
            directionView.setText(directionTags[position]);
        } else if (turboType == 2) {
            directionView.setText(bearDirectionTags[position]);
        }
        // The listener is called without a null check, then page 1 is requested with the current
        // sort.
        syncListener.onFilterChanged();
        setSortAndReload(sortField, sortOrder);
    }

    private void onPublisherSelected(BaseQuickAdapter adapter, View view, int position) {
        if (filterPopup != null) {
            filterPopup.dismissPopup();
        }
        publisherIndex = position;
        // The tag, not the display text, is what the request sends. Position 0 puts back the
        // placeholder label; for example, position 3 shows publishers[3] and sends
        // publisherTags[3].
        publisherTag = publisherTags[position];
        if (position == 0) {
            publisherView.setText(context.getText(R.string.quo_turbo_publisher));
        } else {
            publisherView.setText(publishers[position]);
        }
        syncListener.onFilterChanged();
        setSortAndReload(sortField, sortOrder);
    }

    private void onExpireDateSelected(BaseQuickAdapter adapter, View view, int position) {
        if (filterPopup != null) {
            filterPopup.dismissPopup();
        }
        // Only the index is sent; position 0 puts back the placeholder label instead of showing
        // expireDates[0].
        expireDateIndex = position;
        if (position == 0) {
            expireDateView.setText(context.getText(R.string.quo_turbo_deadline));
        } else {
            expireDateView.setText(expireDates[position]);
        }
        syncListener.onFilterChanged();
        setSortAndReload(sortField, sortOrder);
    }

    private void onReleaseDateSelected(BaseQuickAdapter adapter, View view, int position) {
        if (filterPopup != null) {
            filterPopup.dismissPopup();
        }
        // Same as the expiry filter: the index is sent, and position 0 puts back the placeholder
        // label.
        releaseDateIndex = position;
        if (position == 0) {
            releaseDateView.setText(context.getText(R.string.quo_turbo_release_date));
        } else {
            releaseDateView.setText(issueDates[position]);
        }
        syncListener.onFilterChanged();
        setSortAndReload(sortField, sortOrder);
    }

    /**
     * 排序监听
     */
    public View.OnClickListener sortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 只处理单击
            if (itemClickable) {
                return;
            }
            int id = v.getId();
            // Tapping the column already sorted flips between its even and odd value; any other
            // column starts at its even value. For example, from 2, tapping rise/fall gives 3 and
            // tapping latest price gives 0.
            if (id == R.id.turbo_new_price) {//最新价
                if (sortType == 0) {
                    sortType = 1;
                } else {
                    sortType = 0;
                }
            } else if (id == R.id.turbo_rise_fall) {//涨跌幅
                if (sortType == 2) {
                    sortType = 3;
                } else {
                    sortType = 2;
                }
            } else if (id == R.id.turbo_exercise_price) {//行权价
                if (sortType == 4) {
                    sortType = 5;
                } else {
                    sortType = 4;
                }
            } else if (id == R.id.turbo_recovery_price) {//回收价
                if (sortType == 6) {
                    sortType = 7;
                } else {
                    sortType = 6;
                }
            } else if (id == R.id.turbo_deadline) {//到期日
                if (sortType == 8) {
                    sortType = 9;
                } else {
                    sortType = 8;
                }
            } else if (id == R.id.turbo_ratio) {//实际杠杆
                if (sortType == 10) {
                    sortType = 11;
                } else {
                    sortType = 10;
                }
            } else if (id == R.id.turbo_premium) {//溢价
                if (sortType == 12) {
                    sortType = 13;
                } else {
                    sortType = 12;
                }
            } else if (id == R.id.turbo_volume) {//成交额
                if (sortType == 14) {
                    sortType = 15;
                } else {
                    sortType = 14;
                }
            }
            // This only updates icons and reports the new value; no request is sent here. With
            // fewer than two rows sortType still changes but the icons stay as they were.
            updateSortIcons();
            if (syncListener != null) {
                syncListener.onSortTypeChanged(sortType);
            }
        }
    };

    public void applyTheme() {
        // Reads every colour and drawable from themeHelper again, so calling this after a theme
        // change repaints the filters, column header, arrows, search icon and empty tips.
        setBackgroundColor(themeHelper.getColor(context, com.valbetor.common.R.attr.com_page_bg, UiUtils.getThemeResIdFor(themeHelper)));
        int horizontalDivideColor = themeHelper.getColor(context, com.valbetor.common.R.attr.com_divider_color, UiUtils.getThemeResIdFor(themeHelper));
        line6View.setBackgroundColor(horizontalDivideColor);
        head1View.setBackgroundColor(horizontalDivideColor);
        head2View.setBackgroundColor(horizontalDivideColor);
        ColorStateList c1 = themeHelper.getColorStateList(mContext, R.attr.quo_btn_radio_color2, WebViewHelper.getThemeStyle(themeHelper));
        directionView.setTextColor(c1);
        publisherView.setTextColor(c1);
        expireDateView.setTextColor(c1);
        releaseDateView.setTextColor(c1);
        directionView.setCompoundDrawablesWithIntrinsicBounds(null, null, themeHelper.getDrawable3(mContext, R.attr.ipo_submit_filter_icon, IpoApplyNoteHelper.getThemeRes(themeHelper)), null);
        publisherView.setCompoundDrawablesWithIntrinsicBounds(null, null, themeHelper.getDrawable3(mContext, R.attr.ipo_submit_filter_icon, IpoApplyNoteHelper.getThemeRes(themeHelper)), null);
        expireDateView.setCompoundDrawablesWithIntrinsicBounds(null, null, themeHelper.getDrawable3(mContext, R.attr.ipo_submit_filter_icon, IpoApplyNoteHelper.getThemeRes(themeHelper)), null);
        releaseDateView.setCompoundDrawablesWithIntrinsicBounds(null, null, themeHelper.getDrawable3(mContext, R.attr.ipo_submit_filter_icon, IpoApplyNoteHelper.getThemeRes(themeHelper)), null);
        mContext.getResources().getColor(R.color.com_main_b_color);

        int nColor = themeHelper.getColor(context, com.valbetor.common.R.attr.text_color_title, UiUtils.getThemeResIdFor(themeHelper));
        newPriceView.setTextColor(nColor);
        riseFallView.setTextColor(nColor);
        exercisePriceView.setTextColor(nColor);
        recoveryPriceView.setTextColor(nColor);
        deadlineView.setTextColor(nColor);
        ratioView.setTextColor(nColor);
        premiumView.setTextColor(nColor);
        volumeView.setTextColor(nColor);
        stkNameView.setTextColor(nColor);
        // The arrows are reset to their start-of-scroll images, the same pair onReachStart sets.
        Drawable imgLeft = themeHelper.getDrawable3(mContext, R.attr.ipo_scroll_arr_left, IpoApplyNoteHelper.getThemeRes(themeHelper));

        scrollLeftIcon.setImageDrawable(imgLeft);
        Drawable imgRight = themeHelper.getDrawable3(mContext, R.attr.ipo_scroll_arr_right, IpoApplyNoteHelper.getThemeRes(themeHelper));
        scrollRightIcon.setImageDrawable(imgRight);

        searchIcon.setImageResource(themeHelper.getResourceId(context, com.valbetor.common.R.attr.com_ic_search2, UiUtils.getThemeResIdFor(themeHelper)));
        emptyTipsView.applyTheme(themeHelper);
    }

    public void setTurboVo(TurboVo data) {
        // Assumes getStock returns a value, since its fields are read below without a check.
        TurboVo.Stock stock = data.getStock();
        List<TurboVo.Derivative> list = data.getDerivative();

        indexNameView.setText(StockInfoKt.name(StockSearchHelper.getStockByAssetId(assetId)));
        indexCodeView.setText((AppUtils.toDisplayCode(assetId)));
        indexNumView.setText(String.valueOf(stock.getPrice()));
        MarketUtils.setPercentTextPlain(indexRateView, AppUtils.toDouble(stock.getChangePct()));
        double changePrice = AppUtils.toDouble(stock.getChangePrice());
        indexNumView.setTextColor(MarketUtils.getChangeColor(getContext(), changePrice));
        indexChangeView.setTextColor(MarketUtils.getChangeColor(getContext(), changePrice));
        // The stored setting picks the icon pair. 0 uses red_up_icon for a rise and
        // green_down_icon for a fall; any other value uses green_down_icon2 and red_up_icon2
        // instead. The text colour comes from MarketUtils either way.
        int stock_color_setting = SpHelper.getIntOrDefault(getContext(), "sp_data", "stock_color_setting", 0);
        // Positive changes get an explicit "+" here; a change of exactly 0 hides the icon.
        if (changePrice > 0) {
            indexChangeView.setText("+" + NumberFormats.formatDecimal(AppUtils.toDouble(stock.getChangePrice()), 2, true));
            indexIcon.setVisibility(View.VISIBLE);
            if (stock_color_setting == 0) {
                indexIcon.setImageResource(R.drawable.red_up_icon);
            } else {
                indexIcon.setImageResource(R.drawable.green_down_icon2);
            }
        } else if (changePrice < 0) {
            indexChangeView.setText(NumberFormats.formatDecimal(AppUtils.toDouble(stock.getChangePrice()), 2, true));
            indexIcon.setVisibility(View.VISIBLE);
            if (stock_color_setting == 0) {
                indexIcon.setImageResource(R.drawable.green_down_icon);
            } else {
                indexIcon.setImageResource(R.drawable.red_up_icon2);
            }
        } else {
            indexChangeView.setText(NumberFormats.formatDecimal(AppUtils.toDouble(stock.getChangePrice()), 2, true));
            indexIcon.setVisibility(View.GONE);
        }
        // An empty or null page clears the list only when it is the first page. An empty later
        // page leaves the loaded rows and pageIndex unchanged. Either way load-more turns off.
        if (list == null || list.size() == 0) {
            if (pageIndex == 1) {
                adapter.clear();
            }
            listView.setPullLoadEnable(false);
            return;
        }
        // Page 1 replaces the rows, so the adapter's replaceAll also refreshes the sort icons;
        // later pages are appended.
        if (pageIndex == 1) {
            adapter.replaceAll(list);
        } else {
            adapter.addAll(list);
        }
        // Only a full page advances the paging. With pageSize 20, 20 rows move pageIndex from 1 to
        // 2 and keep load-more on. 13 rows leave pageIndex at 1 and turn load-more off.
        if (list.size() >= pageSize) {
            pageIndex++;
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
        }
        // Requests a redraw of this view 50 ms later.
        this.postInvalidateDelayed(50);
    }

    /**
     * Callbacks to the hosting screen. Several of them are called without a null check, so an
     * implementation must be set through setOnSyncListViewListener first.
     */
    public interface OnSyncListViewListener {
        void onHeaderShownChanged(boolean isHeaderShown);

        /**
         * Called on every row bind with that row's scroll view, so the host can keep all rows
         * scrolled together.
         */
        void onHorizontalScroll(HorizontalScrollView scrollView);

        void onFilterChanged();

        void onDerivativeSelected(TurboVo.Derivative stock);

        void onLoadFinished();

        void onSortTypeChanged(int sortType);

        /**
         * Receives the replayed down and then each event of a horizontal gesture, including the
         * final up.
         */
        void onTouchEvent(MotionEvent me);
    }

    /**
     * Row adapter over the same list as dataList. getList returns the backing data of
     * SimpleBaseAdapter, which updateSortIcons checks for size.
     */
    public class DtlStkAdapter extends SimpleBaseAdapter {
        public DtlStkAdapter(Context context, List list, int horizontalScrollView) {
            super(context, list);
        }

        public List<TurboVo.Derivative> getList() {
            return data;
        }

        @Override
        public int getItemResource() {
            return R.layout.quo_sync_turbo_item;
        }

        @Override
        public View getItemView(int position, View contentView, SimpleBaseAdapter.SimpleBaseAdapterViewCache holder) {
            // Handed to the listener on every bind, including recycled rows.
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView) holder.findView(R.id.scroll_view);
            if (syncListener != null) {
                syncListener.onHorizontalScroll(horizontalScrollView);
            }
            RelativeLayout layoutHeadView = (RelativeLayout) holder.findView(R.id.turbo_base);
            TextView stock_name_view = (TextView) holder.findView(R.id.turbo_stk_name);
            TextView stock_tag_view = (TextView) holder.findView(R.id.turbo_stk_tag);
            TextView stock_code_view = (TextView) holder.findView(R.id.turbo_stk_code);
            TextView stock_new_price_view = (TextView) holder.findView(R.id.turbo_new_price);
            TextView stock_rise_fall_view = (TextView) holder.findView(R.id.turbo_rise_fall);
            TextView stock_exercise_price_view = (TextView) holder.findView(R.id.turbo_exercise_price);
            TextView stock_recovery_price_view = (TextView) holder.findView(R.id.turbo_recovery_price);
            TextView stock_deadline_view = (TextView) holder.findView(R.id.turbo_deadline);
            TextView stock_ratio_view = (TextView) holder.findView(R.id.turbo_ratio);
            TextView stock_premium_view = (TextView) holder.findView(R.id.turbo_premium);
            TextView stock_volume_view = (TextView) holder.findView(R.id.turbo_volume);
            TextView stk_lab = (TextView) holder.findView(R.id.stk_lab);
            // Same rule as updateRecoveryPriceVisibility, so row columns line up with the header.
            if (turboType == 2) {
                stock_recovery_price_view.setVisibility(View.VISIBLE);
            } else {
                stock_recovery_price_view.setVisibility(View.GONE);
            }
            View rl_sync_turbo_item = holder.findView(R.id.rl_sync_turbo_item);
            rl_sync_turbo_item.setBackgroundColor(themeHelper.getColor(mContext, R.attr.quo_fintech_tab_bg, WebViewHelper.getThemeStyle(themeHelper)));
            TurboVo.Derivative item = (TurboVo.Derivative) getItem(position);
            // Text is filled only when an item exists at the position. Prices use 3 decimals, and
            // leverage and premium 2 decimals plus "%".
            if (item != null) {
                stock_name_view.setText(StockInfoKt.name(StockSearchHelper.getStockByAssetId(item.getDvtCode())));
                stock_code_view.setText((AppUtils.toShortCode(item.getDvtCode())));
                stock_new_price_view.setText(NumberFormats.formatDecimal(item.getLastPrice(), 3, true));
                stock_rise_fall_view.setText(item.getChangePct());
                MarketUtils.setPercentTextPlain(stock_rise_fall_view, AppUtils.toDouble(item.getChangePct()));
                stock_exercise_price_view.setText(String.valueOf(item.getExercisePce()));
                stock_recovery_price_view.setText(String.valueOf(item.getRecyclePce()));
                stock_deadline_view.setText((item.getExpireDate()));
                stock_ratio_view.setText(NumberFormats.formatDecimal(item.getCirculateQt(), 2, true) + "%");
                stock_premium_view.setText(NumberFormats.formatDecimal(item.getOverflowPce(), 2, true) + "%");
                stock_volume_view.setText(NumberFormats.formatChineseAmount(mContext, item.getTurnover(), 2, true));
                stock_new_price_view.setTextColor(MarketUtils.getChangeColor(mContext, AppUtils.toDouble(item.getChangePct())));
            }
            // A tap on the fixed left part reports this row's item directly, without the
            // itemClickable check that onListItemClick uses.
            layoutHeadView.setOnClickListener(v -> {
                if (syncListener != null) {
                    syncListener.onDerivativeSelected(item);
                }
            });
            // stk_lab shows only when the security type passes isCodeGroupF and
            // UserSession.refreshHkLive returns false.
            if (MarketUtils.isCodeGroupF(item.getSecType()) && !UserSession.refreshHkLive(mContext)) {
                stk_lab.setVisibility(View.VISIBLE);
            } else {
                stk_lab.setVisibility(View.GONE);
            }
            int bw_color = themeHelper.getColor(mContext, com.valbetor.quolib.R.attr.quo_b_w_txt_color, WebViewHelper.getThemeStyle(themeHelper));
            stock_name_view.setTextColor(bw_color);
            stock_exercise_price_view.setTextColor(bw_color);
            stock_recovery_price_view.setTextColor(bw_color);
            stock_deadline_view.setTextColor(bw_color);
            stock_ratio_view.setTextColor(bw_color);
            stock_premium_view.setTextColor(bw_color);
            stock_volume_view.setTextColor(bw_color);

            // The tag text is built from the last two characters of the derivative code.
            StockTypeKt.setStockText(stock_tag_view, MarketUtils.getLastTwoChars(item.getDvtCode()));
            int c = themeHelper.getColor(mContext, com.valbetor.common.R.attr.text_color_title, UiUtils.getThemeResIdFor(themeHelper));
            stock_code_view.setTextColor(c);

            return contentView;
        }

        @Override
        public void replaceAll(List list) {
            super.replaceAll(list);
            updateSortIcons();
        }

        @Override
        public void clear() {
            // Empties the backing list, then calls notifyDataSetInvalidated instead of
            // notifyDataSetChanged.
            data.clear();
            notifyDataSetInvalidated();
        }
    }

}
