/*
 * Shows a paged, sortable, filterable list of derivatives for one underlying asset. Above the list
 * sit a notes bar, a header with the asset's price and change, filter labels and a
 * sideways-scrolling row of column headers. Requests go through TurboPresenter, and replies come
 * back through setData, hideLoading and showMessage; setTurboVo fills the header and either
 * replaces or appends adapter rows depending on pageNo. Filter picks, sortBy and refresh restart
 * at page one, while onLoadMore asks for the next page. An inner gesture listener classifies each
 * touch, so a horizontal drag below the column header goes to OnSyncListViewListener instead of
 * the list, and sort taps and list item clicks act only when the gesture was a single tap.
 */
package com.valbetor.android.valbetor.main.market.root.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.StkTextView;
import com.valbetor.android.valbetor.common.root.widget.SyncScrollView;
import com.valbetor.android.valbetor.common.root.widget.dialog.PopupSelectDialog;
import com.valbetor.android.valbetor.common.search.ui.activity.TurboSearchActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.root.model.TurboVo;
import com.valbetor.android.valbetor.main.market.root.presenter.TurboPresenter;
import com.valbetor.android.valbetor.main.market.root.view.ITurboView;
import com.valbetor.android.valbetor.main.news.xlist.XListView;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.widget.dialog.NotesPopDialog;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.ArrayList;
import java.util.List;

public class TurboRefreshView extends RefreshAndLoadView implements ITurboView, XListView.IXListViewListener {

    private XListView listView;
    private Context context;
    private GestureDetector gestureDetector;
    private TurboPresenter presenter;
    private ThemeManager themeManager;

    private TextView indexName;
    private TextView indexCode;
    private TextView indexNum;
    private TextView indexRate;
    private TextView indexChange;
    private ImageView indexIcon;
    private TextView directionView;
    private TextView publisherView;
    private TextView expireDateView;
    private TextView releaseDateView;
    private TextView detailNotesView;
    private StkTextView newPriceText;
    private StkTextView riseFallText;
    private StkTextView exercisePriceText;
    private StkTextView recoveryPriceText;
    private StkTextView deadlineText;
    private StkTextView ratioText;
    private StkTextView premiumText;
    private StkTextView volumeText;
    private ImageView searchIcon;
    private ImageView emptyImage;
    private ImageView scrollLeftIcon;
    private ImageView scrollRightIcon;
    private View line1View;
    private View line6View;
    private View head1View;
    private View head2View;
    private View headView;
    private View selectLayout;
    private View notesHeadView;
    private View naviHeadView;
    private View emptyView;
    private View stkListHead;
    private SyncScrollView syncScrollView;
    private OnSyncListViewListener syncListener;
    /**
     * Holds the rows for the list and refreshes the sort icons whenever a first page is set, so it
     * must exist before any reply arrives.
     */
    private DtlStkAdapter adapter;

    /**
     * Current sort column and direction as one of the STATE_ constants, or -1 for none; each
     * column owns one _UP/_DOWN pair.
     */
    private int sortState = -1;
    /**
     * Set on every down and cleared by onSingleTapUp, so it is false only when the current gesture
     * ended as a single tap; sort clicks and list item clicks are ignored while it is true.
     */
    private boolean notTapped = true;
    /**
     * True until the first scroll or fling of a gesture has decided horizontalDrag; it is reset on
     * up or cancel so each gesture is judged once.
     */
    private boolean firstScroll = true;
    /**
     * True when the first movement of the current gesture was more sideways than vertical;
     * dispatchTouchEvent then routes touches below the column header to the listener.
     */
    private boolean horizontalDrag = false;
    /**
     * Marks that the saved down event has already been sent to the listener for this drag, so it
     * is sent at most once per gesture.
     */
    private boolean notesTriggered = false;
    /**
     * Copy of the latest down event, replayed to the listener when a horizontal drag is first
     * recognised.
     */
    private MotionEvent downEvent;
    private List<JFStockVo> stockList = new ArrayList<>();

    /**
     * Top of the window's visible frame, measured on the first touch; 0 means not yet measured, so
     * it is measured again on later touches while it stays 0.
     */
    private float headerTop = 0f;
    private float headerOffset = 0f;
    /**
     * Window coordinates of the column header, refreshed on every touch; index 1 is the y value
     * used for the hit test.
     */
    private int[] listLocation = new int[2];
    /**
     * First visible position and its top offset, recorded whenever list scrolling comes to rest.
     */
    private int savedFirstTop;
    private int savedFirstPosition;
    /**
     * Type 1 selects the first set of direction labels and any other value the alternate set; type
     * 2 also shows the recovery price column in the header and the rows.
     */
    private int type = 1;
    private String assetId = "HSI.IDX.HK";
    /**
     * Filter and paging state sent with every request. The three indexes point into their option
     * arrays, publisherCode is the publisherCodes entry at publisherIndex, and pageNo is the next
     * page to ask for.
     */
    private int directionIndex = 0;
    private String publisherCode = "ALL";
    private int expireIndex = 0;
    private int releaseIndex = 0;
    private String sortField = "changePct";
    private int sortOrder = 1;
    private int pageNo = 1;
    private int pageSize = 20;
    private int publisherIndex = 0;

    private String[] sortFieldNames = {
        "lastPrice",
        "changePct",
        "exercisePce",
        "expireDate",
        "circulateQt",
        "overflowPce",
        "turnover"
    };


    // 列表可切换的排序状态
    // "新价" 排序
    public static final int STATE_NEW_PRICE_UP = 0;
    /**
     * updateSortStatus gives the column status 1 for an _UP value and 0 for a _DOWN value; each
     * _UP constant is even and its _DOWN partner is the next odd number.
     */
    public static final int STATE_NEW_PRICE_DOWN = 1;
    // "涨跌" 排序
    public static final int STATE_RISE_FALL_UP = 2;
    public static final int STATE_RISE_FALL_DOWN = 3;
    // "行使价" 排序
    public static final int STATE_EXERCISE_PRICE_UP = 4;
    public static final int STATE_EXERCISE_PRICE_DOWN = 5;
    // "回收价" 排序
    public static final int STATE_RECOVERY_PRICE_UP = 6;
    public static final int STATE_RECOVERY_PRICE_DOWN = 7;
    // "到期" 排序
    public static final int STATE_DEADLINE_UP = 8;
    public static final int STATE_DEADLINE_DOWN = 9;
    // "比率" 排序
    public static final int STATE_RATIO_UP = 10;
    public static final int STATE_RATIO_DOWN = 11;
    // "溢价" 排序
    public static final int STATE_PREMIUM_UP = 12;
    public static final int STATE_PREMIUM_DOWN = 13;
    // "成交量" 排序
    public static final int STATE_VOLUME_UP = 14;
    public static final int STATE_VOLUME_DOWN = 15;

    /**
     * Options fill the dropdown and titles label the filter button at the same index; the Alt pair
     * is used whenever type is not 1.
     */
    private String[] directionOptions = {"全部", "认购证（做多）", "认沽证（做空）"};
    private String[] directionTitles = {"方向", "认购证", "认沽证"};
    private String[] directionOptionsAlt = {"全部", "牛证（做多）", "熊证（做空）"};
    private String[] directionTitlesAlt = {"方向", "牛证", "熊证"};
    /**
     * Parallel arrays: the picked index chooses both the shown name and the code sent in requests,
     * and index 0 maps to "ALL".
     */
    private String[] publisherNames = {"全部", "摩通", "法兴", "法巴", "海通", "汇丰", "瑞信", "东亚", "高盛", "麦银", "瑞银", "中银"};
    private String[] publisherCodes = {"ALL", "JP", "SG", "BP", "HT", "HS", "CS", "EA", "GS", "MB", "UB", "BI"};
    /**
     * In both arrays index 0 means no limit, and choosing it puts the label back to its default
     * string resource.
     */
    private String[] expireOptions = {"全部", "<1个月", "1~3个月", "3~6个月", "6~12个月"};
    private String[] releaseOptions = {"全部", "当天发布", "一周内发布", "一个月内发布"};

    public TurboRefreshView(Context context) {
        super(context);
        init(context);
    }

    public ListView getListview() {
        return listView;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public int getType() {
        return type;
    }

    /**
     * Changing the type reloads the current asset, which also resets filters and sorting, because
     * the direction labels and the recovery price column depend on the type.
     */
    public void setType(int type) {
        this.type = type;
        reloadWithAsset(assetId);
    }

    /**
     * The reply must carry a non-null stock, because its fields fill the header before the
     * derivative rows are handled.
     */
    public void setTurboVo(TurboVo turboVo) {
        TurboVo.Stock stock = turboVo.getStock();
        List<TurboVo.Derivative> list = turboVo.getDerivative();

        indexName.setText(stock.getStkName());
        indexCode.setText(JFUtils.assetIdToCode(assetId));
        indexNum.setText(String.valueOf(stock.getPrice()));

         /* 显示涨跌幅 */
        JFDataManager.showChangePct(indexRate, JFUtils.toDouble(stock.getChangePct()));

        // The sign of the price change picks the colour of the price and change texts and the
        // arrow icon. A positive change gets a "+" prefix, and zero hides the icon.
        double change = JFUtils.toDouble(stock.getChangePrice());
        indexNum.setTextColor(Color.parseColor(JFDataManager.getChangeColor(change)));
        indexChange.setTextColor(Color.parseColor(JFDataManager.getChangeColor(change)));
        if (change > 0) {
            indexChange.setText("+" + NumberUtils.format(JFUtils.toDouble(stock.getChangePrice()), 2, true));
            indexIcon.setImageResource(R.drawable.red_up_icon);
            indexIcon.setVisibility(View.VISIBLE);
        } else if (change < 0) {
            indexChange.setText(NumberUtils.format(JFUtils.toDouble(stock.getChangePrice()), 2, true));
            indexIcon.setImageResource(R.drawable.green_down_icon);
            indexIcon.setVisibility(View.VISIBLE);
        } else {
            indexChange.setText(NumberUtils.format(JFUtils.toDouble(stock.getChangePrice()), 2, true));
            indexIcon.setVisibility(View.GONE);
        }

        // An empty page clears the list only when it is the first page. An empty later page leaves
        // the rows unchanged. Either way load-more turns off.
        if (list == null || list.size() == 0) {
            if (pageNo == 1) {
                adapter.clearItems();
            }
            listView.setPullLoadEnable(false);

        } else {
            // On page one the rows are replaced, and on later pages they are appended to the rows
            // already loaded.
            if (pageNo == 1) {
                adapter.setItems(list);
            } else {
                adapter.addItems(list);
            }

            // A full page means more may follow. With pageSize 20, a reply of 20 rows moves pageNo
            // from 1 to 2 and keeps load-more on; a reply of 13 rows turns load-more off and
            // leaves pageNo at 1.
            if (list.size() >= pageSize) {
                pageNo ++;
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }

            // Schedules a redraw of this view 50 ms later, after the adapter change has been
            // applied.
            postInvalidateDelayed(50);
        }
    }

    /**
     * Order matters here: themeManager must be set before configureListView reads theme colours,
     * and bindNaviHeadViews must run before bindScrollHeader because it is what assigns
     * stkListHead.
     */
    private void init(Context context){
        this.context = context;
        this.presenter = new TurboPresenter(this);
        themeManager = ThemeManager.getInstance();
        gestureDetector = new GestureDetector(getContext(), new InnerGestureListener());
        notesHeadView = LayoutInflater.from(getContext()).inflate(R.layout.turbo_notes_head, null);
        naviHeadView = LayoutInflater.from(getContext()).inflate(R.layout.turbo_navi_head, null);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.list_empty_view, null);
        emptyImage = (ImageView) emptyView.findViewById(R.id.empty_img);

        initNotesHead();
        bindNaviHeadViews(naviHeadView);
        bindScrollHeader(stkListHead);

        // The notes bar, the navigation header, the list and the empty view are stacked top to
        // bottom in one vertical layout inside this container.
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        addView(layout);

        listView = new XListView(getContext());
        configureListView();

        layout.addView(notesHeadView);
        layout.addView(naviHeadView);
        layout.addView(listView);
        layout.addView(emptyView);
        // The list then hides itself and shows emptyView whenever the adapter has no rows.
        listView.setEmptyView(emptyView);

        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * 配置ListView属性和事件监听
     */
    private void configureListView() {
        // Pull-to-refresh is turned off on the list itself, because refreshing belongs to this
        // container and is enabled only at the top by the scroll listener. Load-more stays on,
        // with this view as the listener, so onLoadMore fires at the bottom.
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.applyTheme();
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(UIUtil.dpToPx(0.5f));
        listView.setDivider(themeManager.getThemeDrawable(context, R.attr.common_line_drawable));
        listView.setVerticalScrollBarEnabled(false);
        listView.setHeaderBackgroudColor(themeManager.getThemeColor(context, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));

        adapter = new DtlStkAdapter(getContext(), stockList, 1);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the resting position is saved, so intermediate positions during a fling are
                // never stored.
                if (scrollState == SCROLL_STATE_IDLE) {
                    savedFirstPosition = listView.getFirstVisiblePosition();
                    View firstView = listView.getChildAt(0);
                    if (firstView != null) {
                        savedFirstTop = firstView.getTop();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Fires on every scroll callback, so the listener gets the same flag repeatedly;
                // it is true once the first visible position is 2 or more.
                if (firstVisibleItem >= 2) {
                    if (syncListener != null) {
                        syncListener.onScrolledPastHeader(true);
                    }
                } else {
                    if (syncListener != null) {
                        syncListener.onScrolledPastHeader(false);
                    }
                }

                View child = view.getChildAt(firstVisibleItem);

                // This container's own pull gesture is enabled only when position 0 is first and
                // its child is missing or sits exactly at the top.
                if (firstVisibleItem == 0 && (child == null || child.getTop() == 0)) {
                    TurboRefreshView.this.setEnabled (true);
                } else {
                    TurboRefreshView.this.setEnabled (false);
                }
		        if(child != null) Log.e("TAG", "onScroll: -------------- " + child.getTop());
            }

        });

        // Acts only for single taps; the adapter item at the clicked position is passed to the
        // listener, and null items are skipped.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                if (!notTapped) {
                    if (syncListener != null) {
                        TurboVo.Derivative derivative = (TurboVo.Derivative) listView.getAdapter().getItem(position);
                        if (derivative != null) {
                            syncListener.onItemClick2(derivative);
                        }
                    }
                }
            }

        });
    }


    /**
     * A tap anywhere on the notes bar opens the explanation dialog.
     */
    private void initNotesHead() {
        detailNotesView = (TextView) notesHeadView.findViewById(R.id.turbo_detail_notes);
        head1View = notesHeadView.findViewById(R.id.head1);
        head2View = notesHeadView.findViewById(R.id.head2);

        notesHeadView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showNotesDialog();
            }
        });
    }

    /**
     * The four filter labels and the search icon share one listener, which tells them apart by
     * view id.
     */
    private void bindNaviHeadViews(View naviHeadView) {
        line1View = naviHeadView.findViewById(R.id.turbo_line1);
        selectLayout = naviHeadView.findViewById(R.id.select_layout);
        line6View = naviHeadView.findViewById(R.id.line6);
        stkListHead = naviHeadView.findViewById(R.id.stk_list_head);

        indexIcon = (ImageView) naviHeadView.findViewById(R.id.turbo_index_icon);
        indexName = (TextView) naviHeadView.findViewById(R.id.turbo_index);
        indexCode = (TextView) naviHeadView.findViewById(R.id.turbo_index_code);
        indexNum = (TextView) naviHeadView.findViewById(R.id.turbo_index_num);
        indexChange = (TextView) naviHeadView.findViewById(R.id.turbo_index_change);
        indexRate = (TextView) naviHeadView.findViewById(R.id.turbo_index_rate);

        directionView = (TextView) naviHeadView.findViewById(R.id.turbo_direction);
        publisherView = (TextView) naviHeadView.findViewById(R.id.turbo_publisher);
        expireDateView = (TextView) naviHeadView.findViewById(R.id.turbo_expiredate);
        releaseDateView = (TextView) naviHeadView.findViewById(R.id.turbo_release_date);
        searchIcon = (ImageView) naviHeadView.findViewById(R.id.turbo_search);
        headView = naviHeadView.findViewById(R.id.turbo_head_view);

        directionView.setOnClickListener(onFilterClick);
        publisherView.setOnClickListener(onFilterClick);
        expireDateView.setOnClickListener(onFilterClick);
        releaseDateView.setOnClickListener(onFilterClick);
        searchIcon.setOnClickListener(onFilterClick);
        
    }

    /**
     * 绑定ListView的顶部列表
     */
    private void bindScrollHeader(View stkListHead) {
        // The column header is made focusable and clickable so that it takes its own touches.
        stkListHead.setFocusable(true);
        stkListHead.setClickable(true);

        scrollLeftIcon = (ImageView) stkListHead.findViewById(R.id.scroll_left);
        // The header scroller starts at its left edge, so the left arrow begins hidden.
        scrollLeftIcon.setVisibility(View.INVISIBLE);

        scrollRightIcon = (ImageView) stkListHead.findViewById(R.id.scroll_right);

        syncScrollView = (SyncScrollView) stkListHead.findViewById(R.id.scroll_view);
        // Reaching an edge hides the arrow on that side, and leaving either edge shows both arrows
        // again.
        syncScrollView.setListener(new SyncScrollView.OnScrollPositionListener() {

            @Override
            public void onReachLeft() {
                scrollLeftIcon.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onReachRight() {
                scrollRightIcon.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLeaveEdge() {
                scrollLeftIcon.setVisibility(View.VISIBLE);
                scrollRightIcon.setVisibility(View.VISIBLE);
            }
        });

        // All eight column headers share onSortClick, which tells them apart by id.
        newPriceText = (StkTextView) stkListHead.findViewById(R.id.turbo_new_price);
        newPriceText.setOnClickListener(onSortClick);
        riseFallText = (StkTextView) stkListHead.findViewById(R.id.turbo_rise_fall);
        riseFallText.setOnClickListener(onSortClick);
        exercisePriceText = (StkTextView) stkListHead.findViewById(R.id.turbo_exercise_price);
        exercisePriceText.setOnClickListener(onSortClick);
        recoveryPriceText = (StkTextView) stkListHead.findViewById(R.id.turbo_recovery_price);
        recoveryPriceText.setOnClickListener(onSortClick);
        deadlineText = (StkTextView) stkListHead.findViewById(R.id.turbo_deadline);
        deadlineText.setOnClickListener(onSortClick);
        ratioText = (StkTextView) stkListHead.findViewById(R.id.turbo_ratio);
        ratioText.setOnClickListener(onSortClick);
        premiumText = (StkTextView) stkListHead.findViewById(R.id.turbo_premium);
        premiumText.setOnClickListener(onSortClick);
        volumeText = (StkTextView) stkListHead.findViewById(R.id.turbo_volume);
        volumeText.setOnClickListener(onSortClick);
    }


    /**
     * 显示选择的下拉框
     */
    private void showSelectDialog(View anchor, String[] showItems,  int checkedItem) {
        // The dropdown height is the screen height minus 214 dp; on a 1920 px screen at density 3
        // that is 1920 - 642 = 1278 px. checkedItem marks the current choice.
        int height = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        PopupSelectDialog.Builder builder = new PopupSelectDialog.Builder(context);
        builder.setAnchor(anchor).setSelectedIndex(checkedItem).setHeight2(height - UIUtil.dpToPx(214f));

        // Adds one option per entry, each bound to its own index.
        for (int index = 0; index < showItems.length; index ++) {
            addSelectOption(builder, showItems, index);
        }

        builder.showAsDropDown();
    }

    /**
     * 添加选项
     * @param builder
     * @param showItems
     * @param index
     */
    private void addSelectOption(PopupSelectDialog.Builder builder, String[] showItems, final int index) {
        // selectedFilter, written by onFilterClick just before the dialog opened, decides which
        // filter the picked index applies to. Afterwards the listener is told and the list is
        // requested again from page one with the current sort; syncListener must be set by then,
        // because it is called here without a null check.
        builder.addOption(showItems[index], new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                switch (selectedFilter) {
                    case 0:
                        directionIndex = index;
                        if (type == 1) {
                            directionView.setText(directionTitles[index]);
                        } else {
                            directionView.setText(directionTitlesAlt[index]);
                        }
                        break;
                    case 1:
                        publisherIndex = index;
                        publisherCode = publisherCodes[index];
                        if (index == 0) {
                            publisherView.setText(context.getText(R.string.turbo_publisher));
                        } else {
                            publisherView.setText(publisherNames[index]);
                        }
                        break;
                    case 2:
                        expireIndex = index;
                        if (index == 0) {
                            expireDateView.setText(context.getText(R.string.turbo_deadline));
                        } else {
                            expireDateView.setText(expireOptions[index]);
                        }
                        break;
                    case 3:
                        releaseIndex = index;
                        if (index == 0) {
                            releaseDateView.setText(context.getText(R.string.turbo_release_date));
                        } else {
                            releaseDateView.setText(releaseOptions[index]);
                        }
                        break;
                    default:
                        break;
                }

                // Notifies the host before the new request goes out.
                syncListener.onFilterChanged();

                sortBy(sortField, sortOrder);

            }
        });
    }



    @Override
    public void clearData() {

    }

    @Override
    public void setData(TurboVo turboVo) {
        // Spinners and the load-more footer are stopped before anything is drawn; a null reply
        // only stops them. The recovery price column is shown or hidden before the rows are
        // filled, so the header matches them.
        setRefreshing(false);
        setLoading(false);
        syncListener.onLoadFinished();
        listView.stopLoadMore();
        if (turboVo != null) {
            updateRecoveryPriceVisibility();
            setTurboVo(turboVo);
        }
    }

    /**
     *  只有牛证和熊证才有回收价
     *  所以控制回收价TextView的显隐
     */
    private void updateRecoveryPriceVisibility(){
        if (type == 2){// 牛证熊证
            recoveryPriceText.setVisibility(View.VISIBLE);
        } else {
            recoveryPriceText.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        // Stops the refresh, loading and load-more indicators without touching the data;
        // syncListener must already be set.
        setRefreshing(false);
        setLoading(false);
        syncListener.onLoadFinished();
        listView.stopLoadMore();
    }

    @Override
    public void showMessage(String msg) {
        // Stops the refresh and loading indicators, tells the listener, then shows the message as
        // a toast.
        setRefreshing(false);
        setLoading(false);
        syncListener.onLoadFinished();
        CommonUtils.showToast(context, msg);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Requests pageNo, which setTurboVo already moved forward after the last full page, so the
        // reply is appended.
        presenter.requestDerivativeList(context, type, assetId, directionIndex, publisherCode, expireIndex, releaseIndex, sortField, sortOrder, pageNo, pageSize);
    }

    public void setOnSyncListViewListener(OnSyncListViewListener listener) {
        this.syncListener = listener;
    }

    public SyncScrollView getSyncScrollView() {
        return syncScrollView;
    }

    /**
     *  根据列表数据更新排序的图标
     */
    private void updateSortStatus() {
        // Icons change only when at least two rows are loaded; with zero or one row they stay as
        // they were. Otherwise every column is reset and one is marked, for example sortState 9
        // gives the deadline column status 0.
        if (adapter.getStocks() != null && adapter.getStocks().size() >= 2) {
            resetSortStatus();
            switch (sortState) {
                case STATE_NEW_PRICE_UP:
                    newPriceText.setStatus(1);
                    break;
                case STATE_NEW_PRICE_DOWN:
                    newPriceText.setStatus(0);
                    break;
                case STATE_RISE_FALL_UP:
                    riseFallText.setStatus(1);
                    break;
                case STATE_RISE_FALL_DOWN:
                    riseFallText.setStatus(0);
                    break;
                case STATE_EXERCISE_PRICE_UP:
                    exercisePriceText.setStatus(1);
                    break;
                case STATE_EXERCISE_PRICE_DOWN:
                    exercisePriceText.setStatus(0);
                    break;
                case STATE_RECOVERY_PRICE_UP:
                    recoveryPriceText.setStatus(1);
                    break;
                case STATE_RECOVERY_PRICE_DOWN:
                    recoveryPriceText.setStatus(0);
                    break;
                case STATE_DEADLINE_UP:
                    deadlineText.setStatus(1);
                    break;
                case STATE_DEADLINE_DOWN:
                    deadlineText.setStatus(0);
                    break;
                case STATE_RATIO_UP:
                    ratioText.setStatus(1);
                    break;
                case STATE_RATIO_DOWN:
                    ratioText.setStatus(0);
                    break;
                case STATE_PREMIUM_UP:
                    premiumText.setStatus(1);
                    break;
                case STATE_PREMIUM_DOWN:
                    premiumText.setStatus(0);
                    break;
                case STATE_VOLUME_UP:
                    volumeText.setStatus(1);
                    break;
                case STATE_VOLUME_DOWN:
                    volumeText.setStatus(0);
                    break;
            }
        }
    }

    // 当前选择的过滤项
    int selectedFilter;
    /**
     * The values stored in selectedFilter; addSelectOption switches on the same numbers 0 to 3.
     */
    private static final int FILTER_DIRECTION = 0;
    private static final int FILTER_PUBLISHER = 1;
    private static final int FILTER_EXPIRE = 2;
    private static final int FILTER_RELEASE = 3;

    /**
     * Search starts TurboSearchActivity for a result with request code 0, which needs the context
     * to be an Activity. Each filter label records which filter is open, then shows its options
     * anchored to selectLayout with the current index checked.
     */
    View.OnClickListener onFilterClick = new OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.turbo_search:
                    Intent intent = new Intent(context, TurboSearchActivity.class);
                    ((Activity) TurboRefreshView.this.context).startActivityForResult(intent,0);
                    break;
                case R.id.turbo_direction:
                    selectedFilter = FILTER_DIRECTION;
                    if (type == 1) {
                        showSelectDialog(selectLayout, directionOptions, directionIndex);
                    } else {
                        showSelectDialog(selectLayout, directionOptionsAlt, directionIndex);
                    }
                    break;
                case R.id.turbo_publisher:
                    selectedFilter = FILTER_PUBLISHER;
                    showSelectDialog(selectLayout, publisherNames, publisherIndex);
                    break;
                case R.id.turbo_expiredate:
                    selectedFilter = FILTER_EXPIRE;
                    showSelectDialog(selectLayout, expireOptions, expireIndex);
                    break;
                case R.id.turbo_release_date:
                    selectedFilter = FILTER_RELEASE;
                    showSelectDialog(selectLayout, releaseOptions, releaseIndex);
                    break;
                default:
                    break;
            }
        }
    };




    /**
     * Tapping a column sets its _UP state, unless that column is already _UP, in which case it
     * becomes _DOWN. From rise-fall up (2), tapping new price gives 0, then 1, then 0 again. Only
     * the icons and the listener are updated; no data is requested here.
     */
    private OnClickListener onSortClick = new OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Ignored unless the gesture that caused this click was a single tap.
            if (!notTapped) {
                switch (v.getId()) {
                    case R.id.turbo_new_price:
                        if (sortState == STATE_NEW_PRICE_UP) {
                            sortState = STATE_NEW_PRICE_DOWN;
                        } else {
                            sortState = STATE_NEW_PRICE_UP;
                        }
                        break;
                    case R.id.turbo_rise_fall:
                        if (sortState == STATE_RISE_FALL_UP) {
                            sortState = STATE_RISE_FALL_DOWN;
                        } else {
                            sortState = STATE_RISE_FALL_UP;
                        }
                        break;
                    case R.id.turbo_exercise_price:
                        if (sortState == STATE_EXERCISE_PRICE_UP) {
                            sortState = STATE_EXERCISE_PRICE_DOWN;
                        } else {
                            sortState = STATE_EXERCISE_PRICE_UP;
                        }
                        break;
                    case R.id.turbo_recovery_price:
                        if (sortState == STATE_RECOVERY_PRICE_UP) {
                            sortState = STATE_RECOVERY_PRICE_DOWN;
                        } else {
                            sortState = STATE_RECOVERY_PRICE_UP;
                        }
                        break;
                    case R.id.turbo_deadline:
                        if (sortState == STATE_DEADLINE_UP) {
                            sortState = STATE_DEADLINE_DOWN;
                        } else {
                            sortState = STATE_DEADLINE_UP;
                        }
                        break;
                    case R.id.turbo_ratio:
                        if (sortState == STATE_RATIO_UP) {
                            sortState = STATE_RATIO_DOWN;
                        } else {
                            sortState = STATE_RATIO_UP;
                        }
                        break;
                    case R.id.turbo_premium:
                        if (sortState == STATE_PREMIUM_UP) {
                            sortState = STATE_PREMIUM_DOWN;
                        } else {
                            sortState = STATE_PREMIUM_UP;
                        }
                        break;
                    case R.id.turbo_volume:
                        if (sortState == STATE_VOLUME_UP) {
                            sortState = STATE_VOLUME_DOWN;
                        } else {
                            sortState = STATE_VOLUME_UP;
                        }
                        break;
                }
                updateSortStatus();
                if(syncListener != null) {
                    syncListener.onSortChanged(sortState);
                }
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every event first, so the tap and drag flags are current before the
        // routing below.
        gestureDetector.onTouchEvent(event);
        // Per-gesture state resets on ACTION_UP or ACTION_CANCEL. horizontalDrag is cleared here,
        // before the region check below, so the up event is forwarded to the listener only once.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            firstScroll =true;
            if (horizontalDrag && syncListener != null) {
                syncListener.onHorizontalDrag(event);
            }
            horizontalDrag = false;
            notesTriggered = false;
        }
        // Measured once and then reused; getContext() must be an Activity for the window lookup.
        if (headerTop == 0) {
            Rect rectgle = new Rect();
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rectgle);
            headerTop = rectgle.top;
        }

        stkListHead.getLocationInWindow(listLocation);
        // event.getY() is relative to this view, so the frame top is added to compare it with the
        // header's window y. With a frame top of 72 and the header at 600, a touch at y 500 gives
        // 572 and goes through normal dispatch.
        if ((event.getY() + headerTop + headerOffset) < listLocation[1]) {
            return super.dispatchTouchEvent(event);

        } else {
            // At or below the header, a horizontal drag is consumed here: the saved down event is
            // forwarded once, then every event, so the listener sees the whole gesture from its
            // start.
            if (horizontalDrag) {
                if (!notesTriggered) {
                    if (syncListener != null) {
                        syncListener.onHorizontalDrag(downEvent);
                    }
                    notesTriggered = true;
                }
                if (syncListener != null) {
                    syncListener.onHorizontalDrag(event);
                }
                return true;
            } else {
                return super.dispatchTouchEvent(event);
            }
        }
    }

    /**
     *  配置皮肤
     */
    public void applyTheme() {
        // setTurboVo colours the index price and change by sign, and this method resets them to
        // the plain text colour, so a later call overwrites those colours until the next reply.
        getLoadMoreTextView().setTextColor(themeManager.getThemeColor(context, ThemeItems.LOAD_MORE_TXT_COLOR));
        int pageBg = themeManager.getThemeColor(context, ThemeItems.COMMON_PAGE_BG_COLOR);
        listView.setBackgroundColor(pageBg);
        headView.setBackgroundColor(pageBg);
        this.setBackgroundColor(pageBg);
        int line = themeManager.getThemeColor(context, ThemeItems.COMMON_LINE_COLOR);
        line1View.setBackgroundColor(line);
        line6View.setBackgroundColor(line);
        head1View.setBackgroundColor(line);
        head2View.setBackgroundColor(line);
        notesHeadView.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.COMMON_HEADER_NEWS_COLOR));
        naviHeadView.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
        int textColor  = themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR);
        indexName.setTextColor(textColor);
        indexCode.setTextColor(textColor);
        indexNum.setTextColor(textColor);
        indexChange.setTextColor(textColor);
        indexRate.setTextColor(textColor);
        detailNotesView.setTextColor(textColor);
        directionView.setTextColor(textColor);

        Drawable drawable = themeManager.getThemeDrawable(context, R.attr.benben_pop_spade);
        // setCompoundDrawables draws with the bounds it is given, so the intrinsic size is set
        // first; the same drawable object is shared by all four filter labels.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        directionView.setCompoundDrawables(null, null, drawable, null);
        publisherView.setTextColor(textColor);
        publisherView.setCompoundDrawables(null, null, drawable, null);
        expireDateView.setTextColor(textColor);
        expireDateView.setCompoundDrawables(null, null, drawable, null);
        releaseDateView.setTextColor(textColor);
        releaseDateView.setCompoundDrawables(null, null, drawable, null);

        emptyImage.setImageResource(themeManager.getThemeResourceId(context, R.attr.benben_empty_icon));

        searchIcon.setImageResource(themeManager.getThemeResourceId(context, R.attr.benben_turbo_search));


    }

    /**
     * Stores the field and order and restarts at page one, so setTurboVo replaces the rows; filter
     * picks call this to run the query again.
     */
    public void sortBy(String sortField, int sortOrder) {
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        pageNo = 1;

        presenter.requestDerivativeList(context, type, assetId, directionIndex, publisherCode, expireIndex, releaseIndex, this.sortField, this.sortOrder, pageNo, pageSize);
    }

    public void refresh() {
        // Requests page one again with the current asset, filters and sort.
        pageNo = 1;
        presenter.requestDerivativeList(context, type, assetId, directionIndex, publisherCode, expireIndex, releaseIndex, sortField, sortOrder, pageNo, pageSize);
    }

    /**
     * Resets filters, which also sets the sort to changePct with order 1 and pageNo to 1, and
     * clears every column icon. The rise-fall column is then marked as state 2 with status 1, to
     * match that default sort, before the request goes out.
     */
    public void reloadWithAsset(String assetId) {
        this.assetId = assetId;
        sortState = -1;
        resetFilters();
        resetSortStatus();
        sortState = 2;
        riseFallText.setStatus(1);
        presenter.requestDerivativeList(context, type, this.assetId, directionIndex, publisherCode, expireIndex, releaseIndex, sortField, sortOrder, pageNo, pageSize);
    }

    /**
     * 显示说明信息
     */
    private void showNotesDialog() {
        // Each option opens its page in JFNewWebViewActivity and then closes the dialog; the
        // context must be an Activity.
        NotesPopDialog notesPopDialog = new NotesPopDialog(context, context.getResources().getString(R.string.turbo_explain),
                context.getResources().getString(R.string.turbo_learn_basic),
                context.getResources().getString(R.string.turbo_instructional_videos)) {
            @Override
            public void onFirstOptionClick() {
                JFNewWebViewActivity.start((Activity) TurboRefreshView.this.context, APIConfig.buildNewsUrl("/webstatic/helpCenter1/help.html#list-4.html"), true, true, true);
                dismiss();
            }

            @Override
            public void onSecondOptionClick() {
                JFNewWebViewActivity.start((Activity) TurboRefreshView.this.context, "https://education.bnppwarrant.com/tc/course", true, true, true);
                dismiss();
            }
        };
        notesPopDialog.show();
    }

    /**
     * Puts every request parameter back to its field default, and each filter label back to its
     * string resource, so the next request matches a freshly built view.
     */
    private void resetFilters() {
        directionIndex = 0;
        publisherCode = "ALL";
        expireIndex = 0;
        releaseIndex = 0;
        sortField = "changePct";
        sortOrder = 1;
        pageNo = 1;
        pageSize = 20;
        publisherIndex = 0;

        directionView.setText(context.getText(R.string.turbo_direction));
        publisherView.setText(context.getText(R.string.turbo_publisher));
        expireDateView.setText(context.getText(R.string.turbo_deadline));
        releaseDateView.setText(context.getText(R.string.turbo_release_date));
    }

    /**
     * Status 2 is the neutral value on every column, in contrast to 1 for _UP and 0 for _DOWN.
     */
    private void resetSortStatus() {
        newPriceText.setStatus(2);
        riseFallText.setStatus(2);
        exercisePriceText.setStatus(2);
        recoveryPriceText.setStatus(2);
        deadlineText.setStatus(2);
        ratioText.setStatus(2);
        premiumText.setStatus(2);
        volumeText.setStatus(2);
    }


    /**
     *  GestureListener
     */
    class InnerGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Starts every gesture as not a tap and keeps a copy of the down event. The copy is needed
         * because the framework reuses event objects. The return value has no effect, since
         * dispatchTouchEvent ignores the detector's result.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            notTapped = true;

            downEvent = MotionEvent.obtain(e);

            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Runs inside the detector's handling of the up event, before normal dispatch, so
            // click handlers that run after it see notTapped already false.
            notTapped = false;

            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Only the first scroll callback of a gesture decides. For example dx 12 and dy 5 mark
            // it horizontal; equal values leave it vertical.
            if (firstScroll) {
                firstScroll = false;
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    horizontalDrag = true;
                }
            }

            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Applies the same first-movement rule to fling velocities, for gestures whose first
            // reported movement is a fling.
            if (firstScroll) {
                firstScroll = false;
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    horizontalDrag = true;
                }
            }

            return true;
        }
    }


    /**
     * Callbacks to the host screen, which must be set before replies or filter picks arrive.
     */
    public static interface OnSyncListViewListener {
        void onFilterChanged();
        void onSortChanged(int sortState);
        /**
         * Receives the stream of touch events of a horizontal drag below the column header,
         * starting with the replayed down event.
         */
        void onHorizontalDrag(MotionEvent e);
        /**
         * Called on every row bind, recycled rows included, so the same scroller can be reported
         * many times.
         */
        void onRowScrollCreated(HorizontalScrollView scrollView);
        void onItemClick2(TurboVo.Derivative vo);
        /**
         * Receives true while the list's first visible position is 2 or more.
         */
        void onScrolledPastHeader(boolean isPast);
        void onLoadFinished();
    }


    /**
     * 窝轮/牛熊证列表数据适配器
     *
     */
    public class DtlStkAdapter extends SimpleBaseAdapter {

        /**
         * Only the context and list reach the base adapter.
         */
        public DtlStkAdapter(Context context, List list, int itemType) {
            super(context, list);
        }

        /**
         * Returns the base adapter's own item list, the one that clearItems empties.
         */
        public List<TurboVo.Derivative> getStocks() {
            return this.items;
        }

        /* 重写父类的方法，在设置数据的时候，更新列表的排序状态 */
        @Override
        public void setItems(List itemList) {
            super.setItems(itemList);
            // Runs after the rows are stored, because updateSortStatus reads their count.
            updateSortStatus();
        }

        @Override
        public void clearItems() {
            // Empties the list in place and invalidates the list, so the empty view takes over.
            this.items.clear();
            notifyDataSetInvalidated();
        }

        @Override
        public int getLayoutId() {
            return R.layout.sync_turbo_item;
        }

        @Override
        public View bindView(int position, final View convertView, ViewHolder holder) {
            
            // Each row's horizontal scroller goes to the listener so that the host can keep it
            // aligned with the column header.
            HorizontalScrollView scrollView = (HorizontalScrollView) holder.findView(R.id.scroll_view);
            if (syncListener != null) {
                syncListener.onRowScrollCreated(scrollView);
            }

            RelativeLayout baseLayout = (RelativeLayout) holder.findView(R.id.turbo_base);
            TextView stkName = (TextView) holder.findView(R.id.turbo_stk_name);
            ImageView stkTag = (ImageView) holder.findView(R.id.turbo_stk_tag);
            TextView stkCode = (TextView) holder.findView(R.id.turbo_stk_code);
            TextView newPriceText = (TextView) holder.findView(R.id.turbo_new_price);
            TextView riseFallText = (TextView) holder.findView(R.id.turbo_rise_fall);
            TextView exercisePriceText = (TextView) holder.findView(R.id.turbo_exercise_price);
            TextView recoveryPriceText = (TextView) holder.findView(R.id.turbo_recovery_price);
            TextView deadlineText = (TextView) holder.findView(R.id.turbo_deadline);
            TextView ratioText = (TextView) holder.findView(R.id.turbo_ratio);
            TextView premiumText = (TextView) holder.findView(R.id.turbo_premium);
            TextView volumeText = (TextView) holder.findView(R.id.turbo_volume);

            // The recovery price cell follows the same type rule as its header column.
            if (TurboRefreshView.this.type == 2) {
                recoveryPriceText.setVisibility(View.VISIBLE);
            } else {
                recoveryPriceText.setVisibility(View.GONE);
            }

            View item = holder.findView(R.id.rl_sync_turbo_item);
            int color = themeManager.getThemeColor(this.context, ThemeItems.FINTECH_TAB_BG);
            item.setBackgroundColor(color);
             /* 设置数据 */
            final TurboVo.Derivative derivative = (TurboVo.Derivative) this.getItem(position);
            if (derivative != null) {
                stkName.setText(derivative.getDvtName());
                stkCode.setText(JFUtils.formatStockCode(derivative.getDvtCode()));
                newPriceText.setText(NumberUtils.format(derivative.getLastPrice(), 3, true));
                riseFallText.setText(derivative.getChangePct());
                /* 显示涨跌幅 */
                JFDataManager.showChangePct(riseFallText, JFUtils.toDouble(derivative.getChangePct()));

                exercisePriceText.setText(String.valueOf(derivative.getExercisePce()));

                recoveryPriceText.setText(String.valueOf(derivative.getRecyclePce()));

                deadlineText.setText(derivative.getExpireDate());

                ratioText.setText(NumberUtils.format(derivative.getCirculateQt(), 2, true) + "%");

                premiumText.setText(NumberUtils.format(derivative.getOverflowPce(), 2, true) + "%");

                volumeText.setText(NumberUtils.formatAmount(derivative.getTurnover(), 2, true));


                // The last price is coloured by the sign of the change percent, like the rise-fall
                // cell.
                newPriceText.setTextColor(Color.parseColor(JFDataManager.getChangeColor(JFUtils.toDouble(derivative.getChangePct()))));
            }

            // A new listener is set on every bind, capturing this row's item; this path calls the
            // listener without checking notTapped.
            baseLayout.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (syncListener != null) {
                        syncListener.onItemClick2(derivative);
                    }
                }
            });

            // Theme text colour is reapplied to the neutral cells on every bind, so recycled rows
            // pick up theme changes.
            int textColor  = themeManager.getThemeColor(this.context, ThemeItems.COMMON_TEXT_COLOR);
            stkName.setTextColor(textColor);
            exercisePriceText.setTextColor(textColor);
            recoveryPriceText.setTextColor(textColor);
            deadlineText.setTextColor(textColor);
            ratioText.setTextColor(textColor);
            premiumText.setTextColor(textColor);
            volumeText.setTextColor(textColor);
            return convertView;
        }
    }
}
