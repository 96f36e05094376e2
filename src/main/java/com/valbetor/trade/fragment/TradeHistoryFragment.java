/*
 * Shows the user's entrust (order) history for a date range, fetched from the trade API, and lets
 * the user filter it by status, sort it by stock name and scroll its columns sideways together.
 * initView wires the views, the adapter and the refresh listeners. initData then picks the date
 * range, either from the fragment arguments when hosted in TradInfoActivity or as the last seven
 * days, reads the currency type and calls fetchEntrustSuccessHis. A successful response replaces
 * entrustList and mSelectList, resets the filter header and the sort order, and feeds the adapter.
 * Touch events come from the host activity through myTouchListener, and the gesture detector
 * decides whether each gesture is horizontal before it is forwarded to the SyncScrollView.
 */
package com.valbetor.trade.fragment;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.SortViewLeft;
import com.valbetor.common.widget.SyncScrollView;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.QuoInfoActivity;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.trade.activity.TradInfoActivity;
import com.valbetor.trade.adapter.TradeHistoryAdapter2;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.EF01100421VO;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;
import com.valbetor.userlib.ivew.IdualVerificationSuccess;
import com.valbetor.userlib.ivew.OnTradePwdListener;
import com.valbetor.userlib.presenter.TradUnLockPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class TradeHistoryFragment extends BaseFragment implements View.OnClickListener {

    private JFRefreshLayout jfRefreshLayout;
    private ScrollListView tradeList;
    private EmptyTipsView hint;
    private View his_line, line2;
    private TextView start_data, end_data;
    /**
     * Date forms of the selected range, used only to check start against end in selectStartDate
     * and selectEndDate; the String fields below hold the same dates in the request format.
     */
    private Date currentStartDate_d, currentEndDate_d;
    private boolean isSelectedStartDate;
    private String currentStartDate, currentEndDate;
    private TimePickerView pvTime;
    /**
     * Index of the status option chosen in the popup, where 0 keeps every record. It is also
     * passed back as the popup's current index when the popup reopens.
     */
    private int stockStatusSelected;
    private TextView stockStatusTimeTitle;
    private SortViewLeft stockNameTitle; // 股票名称标题显示
    /**
     * Sort mode also sent to the header icon: 2 keeps the list order, 3 sorts by name descending
     * (rhs compared to lhs) and 4 sorts ascending. Header clicks cycle it 2 → 4 → 3 → 2.
     */
    private int nameOrder = 2;// 股票名称排序方式
    private int count;
    private RecyclerView recyclerView;
    private TradeHistoryAdapter2 adapter;
    /**
     * There is no offset paging: the request asks for pageNum * 30 rows starting from the first,
     * so page 3 asks for 90 rows and replaces the whole list.
     */
    private int pageNum = 1;
    /**
     * The status-filtered records in the order they came in; setting nameOrder back to 2 shows
     * this list again unsorted.
     */
    private List<EF01100421VO> mSelectList = new ArrayList<>();
    private OnSyncListViewListener onSyncListener;
    /**
     * Set to true on each down event and to false on a single tap by InnerGestureListener.
     */
    private boolean disableItemClick = true;
    private GestureDetector gd;//检测触屏操作的类
    /**
     * Reset to true on ACTION_UP, so the direction is decided once per gesture, by the first
     * onScroll or onFling call.
     */
    private boolean firstTouch = true; //是否为本次触摸的首次滑动
    private boolean hScroll = false;//是否水平滚动
    private MotionEvent downEvent;//按下事件
    private boolean isNewPages;
    private SyncScrollView scrollView;
    /**
     * Whether the saved down event has already been replayed to the scroll view during the current
     * horizontal gesture.
     */
    private boolean dispatch = false;
    private View date_layout;
    private View title_layout;
    private View rootView;
    private TextView toDealHis;
    /**
     * Read from the "fund_account_type" argument. It picks the request's exchangeType and which of
     * the activity's touch-listener slots this fragment uses.
     */
    int currencyType;
    /**
     * Measured lazily on a touch from the top of the window's visible frame; while it reads 0 the
     * measurement is repeated on every event.
     */
    private float statusBarHeight = 0;

    /**
     * Receives raw touch events from the host activity once registered. The detector sees each
     * event first, so onScroll or onFling can set hScroll for that same event. Only horizontal
     * gestures reach the scroll view: the saved down event is replayed once, then each event
     * follows it.
     */
    private BaseActivity.TouchListener myTouchListener = new BaseActivity.TouchListener() {
        @Override
        public void onTouch(MotionEvent ev) {
            gd.onTouchEvent(ev);
            // The up event is forwarded only for a horizontal gesture, and before the flags are
            // cleared, so the scroll view sees the gesture end. Because hScroll is cleared right
            // after, the early return below stops the up event from being forwarded a second time.
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                firstTouch = true;
                if (hScroll && onSyncListener != null) {
                    onSyncListener.onTouchEvent(ev);
                }
                hScroll = false;
                dispatch = false;
            }

            if(statusBarHeight == 0){
                Rect frame = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                statusBarHeight = frame.top;
            }

            if (!hScroll) {
                return;
            }

            // The scroll view gets the copied down event from onDown before any move, because the
            // gesture was not routed to it until its direction was known.
            if(!dispatch){
                if (onSyncListener != null) {
                    onSyncListener.onTouchEvent(downEvent);
                }
                dispatch = true;
            }

            if (onSyncListener != null) {
                onSyncListener.onTouchEvent(ev);
            }

        }
    };

    /**
     * Adds a "more" footer whose click opens TradInfoActivity with the current date strings and
     * currency type. It is called only from initData's embedded branch, two seconds after setup.
     */
    private void addFoot() {
        View view = View.inflate(activity, R.layout.quo_more_footer, null);
        TextView textView = (TextView) view.findViewById(R.id.tvMoreLabel);
        textView.setOnClickListener(v -> {
            TradInfoActivity.startTradInfo(activity,"TradeHistoryFragment", currentStartDate, currentEndDate, currencyType);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        textView.setText(R.string.quo_xlistview_footer_hint_normal);
        adapter.addFooterView(view);
    }

    /**
     * Builds the query from the session, device id, account fields, the two date strings and a row
     * count, wraps it with ReqParamUtils.getReqTradeParam and posts it to the trade API's
     * "/api/ef" path. The success, error-id and error-code callbacks each stop both the refresh
     * and the load-more indicators. The list is rebuilt only on success.
     */
    public void fetchEntrustSuccessHis() {
        JSONObject data = new JSONObject();
        ReqParamUtils.putValue(data, "sessionId", UserInfoManager.getSessionId(activity));
        ReqParamUtils.putValue(data, "opStation", CommonUtils.getUUID(activity));
        ReqParamUtils.putValue(data, "functionId", "EF01110148");
        ReqParamUtils.putValue(data, "fundAccount", UserInfoManager.getUserInfo(activity).getFundAccount());
        ReqParamUtils.putValue(data, "startDate", currentStartDate); //委托日期
        ReqParamUtils.putValue(data, "endDate", currentEndDate); //委托日期
        ReqParamUtils.putValue(data, "clientId", UserInfoManager.getUserInfo(activity).getTrdAccount());
        // When currencyType is not 0, 1 or 2, no exchangeType is put into the request.
        if (currencyType == 2) {
            ReqParamUtils.putValue(data, "exchangeType", "K");  //港股
        } else if (currencyType == 1) {
            ReqParamUtils.putValue(data, "exchangeType", "P");  //美股
        } else if (currencyType == 0) {
            ReqParamUtils.putValue(data, "exchangeType", "tv");  //沪深
        }

        // The row window grows with the page: load-more on page 2 asks for 60 rows.
        ReqParamUtils.putValue(data, "requestNum", pageNum * 30);
        JSONObject jsonObject = ReqParamUtils.getReqTradeParam(data, "acc321cee0c746dba29b323c910780df");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), jsonObject,
                new HttpTradeResponseListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Stopped before parsing, so the indicators end even if parsing throws
                        // below.
                        jfRefreshLayout.finishRefresh();
                        jfRefreshLayout.finishLoadMore();
                        try {
                            ResultTrade<BaseList<EF01100421VO>> resultTrade = GsonManager.getInstance().fromJson(response.toString(), new TypeToken<ResultTrade<BaseList<EF01100421VO>>>() {
                            }.getType());
                            // A null parse result and this error id both enter the first branch.
                            // Inside it, a null result or a null result body falls to the empty
                            // hint at the else branch. Any other error id goes to onErrorId
                            // together with the activity.
                            if (resultTrade == null || "EM0512000000".equals(resultTrade.getErrorId())) {
                                if (resultTrade != null && resultTrade.getResult() != null) {
                                    // Null data becomes an empty list, so entrustList and
                                    // mSelectList are never null after a success.
                                    entrustList = resultTrade.getResult().getData() != null ? resultTrade.getResult().getData() : new ArrayList<EF01100421VO>();
                                    mSelectList.clear();
                                    mSelectList.addAll(entrustList);
                                    // New data is shown unfiltered and unsorted, so the status
                                    // header text and icon go back to the first option and the
                                    // name sort goes back to 2.
                                    stockStatusTimeTitle.setText(getString(R.string.tra_entrust_hint1));
                                    stockStatusTimeTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_tra_time_state_un_selected), null);
                                    nameOrder = 2;
                                    setNameTag();
                                    // On page 1 an empty result shows the no-data hint. On a later
                                    // page it steps pageNum back (3 becomes 2), so the next
                                    // load-more asks for the same window again.
                                    if (pageNum == 1 && (entrustList == null || entrustList.size() == 0)) {
                                        hint.setVisibility(View.VISIBLE);
                                        hint.setContent(getContext().getString(R.string.tra_no_data, activity.getString(R.string.tra_entrust_his)));
                                        recyclerView.setVisibility(View.GONE);
                                    } else if (pageNum != 1 && (entrustList == null || entrustList.size() == 0)) {
                                        pageNum = pageNum - 1;
                                    } else {
                                        hint.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }
                                    // The adapter is updated only for a non-empty result. An empty
                                    // page 1 leaves the old rows in the adapter, but the list is
                                    // hidden.
                                    if (entrustList != null && entrustList.size() > 0) {
                                        adapter.setData(entrustList);
                                    }

                                } else {
                                    hint.setVisibility(View.VISIBLE);
                                    hint.setContent(getContext().getString(R.string.tra_no_data, activity.getString(R.string.tra_entrust_his)));
                                    recyclerView.setVisibility(View.GONE);
                                }
                            } else {
                                onErrorId(activity, resultTrade);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorId(String s, String msg) {
                        // Server-side error: its message replaces the list in the empty-tips view.
                        hint.setVisibility(View.VISIBLE);
                        hint.setContent(msg);
                        recyclerView.setVisibility(View.GONE);

                        jfRefreshLayout.finishRefresh();
                        jfRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onErrorCode(ApiException ex) {
                        // Request or transport failure: the exception message is shown in place of
                        // the list.
                        hint.setVisibility(View.VISIBLE);
                        hint.setContent(ex.getMessage());
                        recyclerView.setVisibility(View.GONE);

                        jfRefreshLayout.finishRefresh();
                        jfRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.tra_trade_history;
    }

    /**
     * Finds the views and wires the sort header, the status header, the sync listener, the
     * adapter, the gesture detector, the date labels and the refresh callbacks. initData relies on
     * jfRefreshLayout, start_data, end_data and toDealHis being assigned here.
     */
    @Override
    protected void initView(View rootView) {
        this.rootView = rootView;
        tradeList = (ScrollListView) rootView.findViewById(R.id.lv);
        his_line = rootView.findViewById(R.id.his_line);
        hint = (EmptyTipsView) rootView.findViewById(R.id.hint);
        line2 = rootView.findViewById(R.id.line2);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rec_trad_list);
        scrollView = (SyncScrollView) rootView.findViewById(R.id.scroll_view);

        toDealHis = (TextView) rootView.findViewById(R.id.tv_to_deal_his);
        stockNameTitle = (SortViewLeft) rootView.findViewById(R.id.stock_title2);
        stockNameTitle.setSortName(getString(R.string.tra_stock_name));
        stockNameTitle.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Before the adapter exists, a click is only tracked and the sort order stays
                // unchanged.
                if (adapter == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // nameOrder is updated before adapter.sort because the comparator reads it during
                // the sort. Returning to 2 shows mSelectList again instead of sorting.
                switch (nameOrder) {
                    case 4:
                        nameOrder = 3;
                        adapter.sort(mStockNameComparator);
                        break;
                    case 3:
                        nameOrder = 2;
                        adapter.setData(mSelectList);
                        break;
                    case 2:
                        nameOrder = 4;
                        adapter.sort(mStockNameComparator);
                        break;
                }
                setNameTag();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        stockStatusTimeTitle = (TextView) rootView.findViewById(R.id.stock_title1);
        stockStatusTimeTitle.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                showStatusTimeDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        jfRefreshLayout = (JFRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
        // Set before the adapter is built at the adapter line, because the adapter receives the
        // field's value at construction. onSyncScroll adds a row's HorizontalScrollView to the
        // shared scroll view and syncs its position. onTouchEvent passes forwarded gestures into
        // it.
        setOnSyncListViewListener(new OnSyncListViewListener() {
            @Override
            public void onSyncScroll(HorizontalScrollView v) {
                scrollView.addView(v);
                scrollView.syncScroll();
            }

            @Override
            public void onTouchEvent(MotionEvent ev) {
                if (scrollView != null && ev != null) {
                    scrollView.onTouchEvent(ev);
                }

            }
        });
        scrollView.setListener(new SyncScrollView.ScrollListener() {
            @Override
            public void onScrolling() {

            }

            @Override
            public void onReachStart() {

            }

            @Override
            public void onReachEnd() {

            }
        });
        // entrustList is a field initialised at construction, so the adapter starts with an empty
        // list rather than null.
        adapter = new TradeHistoryAdapter2(entrustList, activity, onSyncListener);
        recyclerView.setAdapter(adapter);
        gd = new GestureDetector(activity, new InnerGestureListener());

        initDateView(rootView);

        // Pull-to-refresh asks for the first 30 rows again. Load-more bumps the page and asks for
        // a larger window from the start.
        jfRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            fetchEntrustSuccessHis();
        });
        jfRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageNum++;
            fetchEntrustSuccessHis();
        });
    }

    @Override
    protected void initData() {

        /**
         * 区分是用在 交易窗口，还是交易页详情；
         */
        if (getLifecycleActivity() instanceof TradInfoActivity) {
            // The argument dates use the request format parsed by getCalendar. The Date fields are
            // derived from them so that range checks use the same dates; a date that fails to
            // parse falls back to now.
            currentStartDate = getArguments().getString("startDate");
            currentEndDate = getArguments().getString("endDate");
            currentStartDate_d = getCalendar(currentStartDate).getTime();
            currentEndDate_d = getCalendar(currentEndDate).getTime();

            // In the detail activity, paging is on and the labels show the argument dates,
            // overwriting the seven-day defaults set by initDateView.
            jfRefreshLayout.setEnableLoadMore(true);
            jfRefreshLayout.setEnableRefresh(true);
            isNewPages = true;
            start_data.setText(DateTimeUtils.formatDate(currentStartDate, "yyyyMMdd"));
            end_data.setText(DateTimeUtils.formatDate(currentEndDate, "yyyyMMdd"));
            toDealHis.setVisibility(View.GONE);
        } else {
            // Embedded mode queries the last seven days up to now. Refresh and load-more are off
            // here, and the footer link opens the detail activity instead.
            currentStartDate = DateTimeUtils.formatSimpleFullDateTrade.format(getDateBeforeSeven());
            currentEndDate = DateTimeUtils.formatSimpleFullDateTrade.format(System.currentTimeMillis());

            jfRefreshLayout.setEnableLoadMore(false);
            jfRefreshLayout.setEnableRefresh(false);
            UIUtils.postDelayed(() -> {
                addFoot();
            }, 2000);

        }
        // Read before the fetch, because the request's exchangeType depends on it.
        currencyType = getArguments().getInt("fund_account_type");
        fetchEntrustSuccessHis();

        // Opens the trade history list directly when trading is unlocked. Otherwise it runs the
        // trade password login and then the e-token or dual verification, and opens the list only
        // when both succeed. A failed verification sets the unlock time to -1, and a lock error
        // triggers checkoutTrdLock.
        toDealHis.setOnClickListener(v -> {
            if (TradeUtil.isUnlockTrade(activity)) {
                QuoInfoActivity.startTradHisList(activity, currencyType);
            } else {
                TradUnLockPresenter presenter = new TradUnLockPresenter(activity);
                presenter.tradePwdLogin(activity, new OnTradePwdListener() {
                    @Override
                    public void onLockErrer() {
                        presenter.checkoutTrdLock("152011");
                    }

                    @Override
                    public void onSuccess() {
                        presenter.EtokenOrDualVerification(activity, new IdualVerificationSuccess() {
                            @Override
                            public void onFail() {
                                UserInfoManager.setTradeUnlockTime(-1);
                            }
                            @Override
                            public void onSuccess() {
                                QuoInfoActivity.startTradHisList(activity, currencyType);
                            }
                        });
                    }
                });
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
    
    /**
     * The last full server result. Filtering always starts again from it, so changing the filter
     * never loses rows that were already fetched.
     */
    private List<EF01100421VO> entrustList = new ArrayList<EF01100421VO>();


    /**
     * 设置股票状态筛选时间框
     */
    private void showStatusTimeDialog() {
        // One popup option per entry in the string array, with the current filter highlighted. The
        // popup is anchored to the status header and shifted 40dp left.
        final String[] titles = getResources().getStringArray(R.array.trade_status_time_dialog_title);
        PopupDialog.Builder optionsBuilder = new PopupDialog.Builder(activity);
        optionsBuilder.setView(stockStatusTimeTitle)
                .setCurrentIndex(stockStatusSelected);

        for (int i = 0; i < titles.length; i++) {
            addOptionPrice(optionsBuilder, i, titles);
        }
        optionsBuilder.setTrianglePosition(1)
                .showPop(-UIUtils.dip2px(activity, 40), titles.length);

    }

    /**
     * index is captured per option. Choosing one stores it, updates the header (option 0 uses the
     * default hint text, not its title), switches the icon to the selected style for any option
     * but 0, and re-filters the list.
     */
    private void addOptionPrice(PopupDialog.Builder optionsBuilder, final int index, final String[] finalTitle) {
        optionsBuilder.addOption(finalTitle[index], -1, UIUtils.dip2px(activity, 100),
                new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View v) {
                        stockStatusSelected = index;
                        switch (index) {
                            case 0:
                                stockStatusTimeTitle.setText(getString(R.string.tra_entrust_hint1));
                                break;
                            case 1:
                                stockStatusTimeTitle.setText(finalTitle[1]);
                                break;
                            case 2:
                                stockStatusTimeTitle.setText(finalTitle[2]);
                                break;
                            case 3:
                                stockStatusTimeTitle.setText(finalTitle[3]);
                                break;
                        }
                        if (index == 0) {
                            stockStatusTimeTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_tra_time_state_un_selected), null);
                        } else {
                            stockStatusTimeTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_tra_time_state_selected), null);
                        }
                        filtrateStock();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    /**
     * Rebuilds mSelectList from entrustList by entrustStatus code for the chosen option, without a
     * new request. Option 0 copies everything, and an index outside 0–3 leaves the list empty.
     * Example: option 3 over records with status "5", "2" and "G" keeps the "5" and "G" records.
     * The sort then resets to 2 and the adapter gets the unsorted result.
     */
    private void filtrateStock() {
        mSelectList.clear();
        switch (stockStatusSelected) {
            case 2:
                for (EF01100421VO record : entrustList) {
                    if ("0".equals(record.getEntrustStatus()) | "1".equals(record.getEntrustStatus()) |
                            "2".equals(record.getEntrustStatus()) | "3".equals(record.getEntrustStatus()) |
                            "A".equals(record.getEntrustStatus()) | "E".equals(record.getEntrustStatus())) {
                        mSelectList.add(record);
                    }
                }
                break;
            case 3:
                for (EF01100421VO record : entrustList) {
                    if ("5".equals(record.getEntrustStatus()) | "6".equals(record.getEntrustStatus()) | "G".equals(record.getEntrustStatus())) {
                        mSelectList.add(record);
                    }
                }
                break;
            case 1:
                for (EF01100421VO record : entrustList) {
                    if ("4".equals(record.getEntrustStatus()) | "5".equals(record.getEntrustStatus()) |
                            "7".equals(record.getEntrustStatus()) | "8".equals(record.getEntrustStatus())
                            | "E".equals(record.getEntrustStatus())
                            ) {
                        mSelectList.add(record);
                    }
                }
                break;

            case 0:
                mSelectList.addAll(entrustList);
                break;
        }
        // An empty filter result hides the list behind a no-data hint; the adapter is still handed
        // the empty list below.
        if (mSelectList.isEmpty()) {
            hint.setVisibility(View.VISIBLE);
            hint.setContent(getContext().getString(R.string.tra_no_data, activity.getString(R.string.tra_entrust)));
            recyclerView.setVisibility(View.GONE);
        } else {
            hint.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        nameOrder = 2;
        setNameTag();
        if (adapter != null) {
            adapter.setData(mSelectList);
        }
    }

    /**
     * 股票名称设置升降排列
     */
    private void setNameTag() {
        stockNameTitle.updateSortIcon(nameOrder);
    }

    /**
     * 通知父页面更新交易标题
     */
    private void updateTitle(int count) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof TradeHkFragment) {
            ((TradeHkFragment) parentFragment).updateTradeTitle(-1, -1, -1, count);
        }
        if (parentFragment instanceof TradeAFragment) {
            ((TradeAFragment) parentFragment).updateTradeTitle(-1, -1, count, -1);
        }
    }

    /**
     * Implemented in initView and handed to the adapter, so rows can add their scroll views to the
     * shared scroll view and receive forwarded touches.
     */
    public interface OnSyncListViewListener {
        public void onSyncScroll(HorizontalScrollView v);

        public void onTouchEvent(MotionEvent ev);
    }

    /**
     * Same time of day, seven calendar days back: called at 15:00 on the 10th, it returns 15:00 on
     * the 3rd.
     */
    private Date getDateBeforeSeven() {//最近7天
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -7);
        return c.getTime();
    }

    /**
     * 设置日期美化书写
     *
     * @param view
     */
    private void initDateView(View view) {
        his_line.setVisibility(View.VISIBLE);
        start_data = (TextView) view.findViewById(R.id.start_data);
        end_data = (TextView) view.findViewById(R.id.end_data);
        start_data.setOnClickListener(this);
        end_data.setOnClickListener(this);
        // Seeds the Date fields and labels with the seven-day default. Labels use
        // formatSimpleFullDate2, while the request strings use formatSimpleFullDateTrade.
        currentStartDate_d = getDateBeforeSeven();
        currentEndDate_d = new Date();
        start_data.setText(DateTimeUtils.formatSimpleFullDate2.format(currentStartDate_d));
        end_data.setText(DateTimeUtils.formatSimpleFullDate2.format(System.currentTimeMillis()));
        date_layout = view.findViewById(R.id.date_layout);
        title_layout= view.findViewById(R.id.title_layout);
    }

    /**
     * Opens a date picker for the tapped label, which is marked selected until the picker is
     * dismissed. The start picker runs from ten years back (the "-1" case of getCalendar) to the
     * current end date. The end picker runs from the current start date upward. A picked date goes
     * to selectStartDate or selectEndDate.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Calendar maxDate, minDate, selectedDate;
        int id = v.getId();
        if (id == R.id.start_data) {
            start_data.setSelected(true);
            minDate = getCalendar("-1");
            selectedDate = getCalendar(currentStartDate);
            maxDate = getCalendar(currentEndDate);
            IpoUtils.selectDate(activity, selectedDate, minDate, maxDate,
                    (date, v1) -> selectStartDate(date),
                    dialog -> start_data.setSelected(false));
        } else if (id == R.id.end_data) {
            end_data.setSelected(true);
            selectedDate = getCalendar(currentEndDate);
            maxDate = getCalendar("");
            minDate = getCalendar(currentStartDate);
            IpoUtils.selectDate(activity, selectedDate, minDate, maxDate,
                    (date, v1) -> selectEndDate(date),
                    dialog -> end_data.setSelected(false));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Parses with the request format. On failure it logs and uses the current time. "-1" is not a
     * date, so it becomes now minus ten years.
     */
    private Calendar getCalendar(String date) {
        SimpleDateFormat fmt = DateTimeUtils.formatSimpleFullDateTrade;
        Date d = null;
        try {
            d = fmt.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d != null ? d : new Date());
        if (TextUtils.equals("-1", date)) {
            calendar.add(Calendar.YEAR, -10);
        }

        return calendar;
    }

    /**
     * 选择开始时间
     *
     * @param date
     */
    private void selectStartDate(Date date) {
        if (currentEndDate_d.before(date)) {
            ToastUtil.showToast(getContext(), R.string.trade_query_date_error);
            return;
        }
        currentStartDate_d = date;
        start_data.setText(DateTimeUtils.formatSimpleFullDate2.format(date));
        currentStartDate = DateTimeUtils.formatSimpleFullDateTrade.format(date);
        fetchEntrustSuccessHis();
    }

    /**
     * 选择结束时间
     *
     * @param date
     */
    private void selectEndDate(Date date) {
        if (date.before(currentStartDate_d)) {
            ToastUtil.showToast(getContext(), R.string.trade_query_date_error);
            return;
        }
        currentEndDate_d = date;
        end_data.setText(DateTimeUtils.formatSimpleFullDate2.format(date));
        currentEndDate = DateTimeUtils.formatSimpleFullDateTrade.format(date);
        fetchEntrustSuccessHis();
    }

    /**
     * 选择时间框
     */
    private void selectDate() {
        if (pvTime == null) {
            pvTime = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    if (isSelectedStartDate) {
                        selectStartDate(date);
                    } else {
                        selectEndDate(date);
                    }
                }
            }).setOutSideCancelable(false).isCyclic(true).setCancelColor(ContextCompat.getColor(activity, R.color.com_main_b_color))
                    .setCancelText(getString(R.string.tra_cancel)).setSubmitText(getString(R.string.tra_ok))
                    .setSubmitColor(ContextCompat.getColor(activity, R.color.com_main_b_color))
                    .setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        }
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * 按股票名称排序
     */
    private Comparator<EF01100421VO> mStockNameComparator = new Comparator<EF01100421VO>() {
        @Override
        public int compare(EF01100421VO lhs, EF01100421VO rhs) {
            return setStockNameCompare(lhs, rhs);
        }
    };

    /**
     * Any mode other than 3 or 4 treats every pair as equal.
     */
    private int setStockNameCompare(EF01100421VO lhs, EF01100421VO rhs) {
        switch (nameOrder) {
            case 3:
                return rhs.getStockName().compareTo(lhs.getStockName());
            case 4:
                return lhs.getStockName().compareTo(rhs.getStockName());
        }
        return 0;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Decides the gesture's direction from its first scroll or fling. The move is horizontal only
     * when the x part is strictly larger, so an equal x and y count as vertical. Example:
     * distanceX 12 and distanceY 5 set hScroll.
     */
    class InnerGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            if (firstTouch) {
                firstTouch = false;
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    hScroll = true;
                }
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            disableItemClick = true;
            // A copy of the down event is kept, since myTouchListener replays it later, once the
            // gesture turns out to be horizontal.
            downEvent = MotionEvent.obtain(e);
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            disableItemClick = false;
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            if (firstTouch) {
                firstTouch = false;
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    hScroll = true;
                }
            }
            return true;
        }
    }//用来检测滑动操作


    public void setOnSyncListViewListener(OnSyncListViewListener listener) {
        this.onSyncListener = listener;
    }

    /**
     * Picks one of four activity listener slots from the host type and whether currencyType is 2;
     * any other currency uses the US slot.
     */
    public void registerTouch() {
        if (this.getLifecycleActivity() != null) {
            if (this.getLifecycleActivity() instanceof TradInfoActivity) {
                if (currencyType == 2) {
                    ((BaseActivity) this.getLifecycleActivity()).registerMyTouchListenerHisHK2(myTouchListener);
                } else {
                    ((BaseActivity) this.getLifecycleActivity()).registerMyTouchListenerHisUS2(myTouchListener);
                }
            } else {
                if (currencyType == 2) {
                    ((BaseActivity) this.getLifecycleActivity()).registerMyTouchListenerHisHK(myTouchListener);
                } else {
                    ((BaseActivity) this.getLifecycleActivity()).registerMyTouchListenerHisUS(myTouchListener);
                }
            }

        }
    }

    /**
     * Clears the slot by passing null. It uses the same host and currency test as registerTouch,
     * so it clears what was registered only while currencyType is unchanged.
     */
    public void unRegisterTouch() {
        if (this.getLifecycleActivity() != null) {
            if (this.getLifecycleActivity() == null) return;
            if (this.getLifecycleActivity() instanceof TradInfoActivity) {
                if (currencyType == 2) {
                    ((BaseActivity) this.getLifecycleActivity()).registerMyTouchListenerHisHK2(null);
                } else {
                    ((BaseActivity) this.getLifecycleActivity()).registerMyTouchListenerHisUS2(null);
                }
            } else {
                if (currencyType == 2) {
                    ((BaseActivity) this.getLifecycleActivity()).registerMyTouchListenerHisHK(null);
                } else {
                    ((BaseActivity) this.getLifecycleActivity()).registerMyTouchListenerHisUS(null);
                }
            }

        }
    }

    /**
     * Applies the theme colours and drawables to the backgrounds, dividers, header titles, date
     * labels and the adapter rows.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        date_layout.setBackgroundColor(foregroundColor);
        title_layout.setBackgroundColor(titleBg);
        rootView.setBackgroundColor(bgColor);
        hint.updateTheme(themeManager, themeManager.getThemeValueResId(getContext(), com.valbetor.common.R.attr.com_ic_no_data_trade, UIUtils.getTheme(themeManager)));
        his_line.setBackgroundColor(lineColor);
        line2.setBackgroundColor(lineColor);
        int quo_select_date_bg = themeManager.getThemeValueResId(activity, R.attr.quo_select_date_bg, QuoUtils.getTheme(themeManager));

        TextView start_data_title = (TextView) rootView.findViewById(R.id.start_data_title);
        start_data_title.setTextColor(subColor);
        start_data.setTextColor(titleColor);

        TextView end_data_title = (TextView) rootView.findViewById(R.id.end_data_title);
        end_data_title.setTextColor(subColor);
        end_data.setTextColor(titleColor);

        toDealHis.setTextColor(titleColor);
        toDealHis.setBackgroundColor(foregroundColor);

        ((TextView)rootView.findViewById(R.id.stock_title3)).setTextColor(subColor);
        ((TextView)rootView.findViewById(R.id.stock_title4)).setTextColor(subColor);
        ((TextView)rootView.findViewById(R.id.stock_title5)).setTextColor(subColor);

        if (adapter != null) {
            adapter.updateTheme();
        }
        Drawable historyRightArrow =
                themeManager.getThemeDrawable(activity, R.attr.ipo_arr_right, IpoUtils.getTheme(themeManager));
        toDealHis.setCompoundDrawablesWithIntrinsicBounds(null,
                null, historyRightArrow, null);


        // Applied after the plain titleColor above, so this state list is the final text colour of
        // both date labels and can follow the selected flag set in onClick.
        ColorStateList start_data_textColor = themeManager.getThemeColorStateList(activity, R.attr.quo_btn_radio_color, QuoUtils.getTheme(themeManager));
        start_data.setTextColor(start_data_textColor);
        end_data.setTextColor(start_data_textColor);

        Drawable start_data_rightDrawable = themeManager.getThemeDrawable(activity, R.attr.ipo_submit_filter_icon, IpoUtils.getTheme(themeManager));
        start_data.setCompoundDrawablesWithIntrinsicBounds(null, null, start_data_rightDrawable, null);

        Drawable end_data_rightDrawable = themeManager.getThemeDrawable(activity, R.attr.ipo_submit_filter_icon, IpoUtils.getTheme(themeManager));
        end_data.setCompoundDrawablesWithIntrinsicBounds(null, null, end_data_rightDrawable, null);

        int line_color = themeManager.getThemeColor(activity, R.attr.divider_line_color, UIUtils.getTheme(themeManager));
        rootView.findViewById(R.id.line_1111).setBackgroundColor(line_color);

    }

    /**
     * Switches the currency type and fetches again with the current dates and pageNum.
     */
    public void refresh(int currencyType) {
        this.currencyType = currencyType;
        fetchEntrustSuccessHis();
    }

    /**
     * Only a visible fragment holds its activity touch slot: hiding releases it and showing takes
     * it again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            unRegisterTouch();
        } else {
            registerTouch();
        }
    }

    /**
     * In the detail activity, pausing also releases the touch slot, and onResume takes it back.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getLifecycleActivity() instanceof TradInfoActivity) {
            unRegisterTouch();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getLifecycleActivity() instanceof TradInfoActivity) {
            registerTouch();
        }
    }

}
