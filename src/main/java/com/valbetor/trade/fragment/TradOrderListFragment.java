/*
 * Shows a trading account's order history between two chosen dates, with an optional filter down
 * to one stock. initView builds the order and search lists and wires the listeners; initData then
 * sets a default seven-day range and calls loadOrders, which posts the query and keeps the
 * returned rows in orderList. filterOrderList copies either all of orderList or only the rows
 * whose assetId matches the chosen one into the adapter. It also flips viewSwitcher between the
 * list (child 0) and the empty view (child 1). A changed date reloads from the server, while a
 * changed stock only refilters the rows already held.
 */
package com.valbetor.trade.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braritor.litecommonlib.room.entity.StockCombineSearch;
import com.braritor.litecommonlib.room.entity.StockInfoKt;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.activity.QuoInfoActivity;
import com.valbetor.quolib.adapter.AdapterBSSearch;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.trade.adapter.AdapterOrderList;
import com.valbetor.trade.vo.EFEF01110149VO;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import app.ui.AppUtils;
import app.ui.DeviceFiles;
import app.ui.DateUtils;
import app.ui.GsonHolder;
import app.ui.UiUtils;
import app.ipo.apply.IpoApplyNoteHelper;
import app.data.query.StockSearchHelper;
import app.quote.market.StockSearchPresenter;
import app.quote.support.WebViewHelper;
import app.quote.callback.StockPageCallback;
import app.trade.token.OrderListTypeToken;
import app.quote.ui.TradeHelper;
import app.user.UserSession;
import app.api.UrlBuilder;
import app.data.JsonRequestUtil;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class TradOrderListFragment extends BaseFragment implements StockPageCallback {


    @BindView(R2.id.tv_start_date)
    public TextView tvStartDate;
    @BindView(R2.id.view_date_line)
    public View viewDateLine;
    @BindView(R2.id.tv_end_date)
    public TextView tvEndDate;
    @BindView(R2.id.tv_name_code_title)
    public TextView tvNameCodeTitle;
    @BindView(R2.id.tv_trad_deal_num_price_title)
    public TextView tvTradDealNumPriceTitle;
    @BindView(R2.id.tv_trad_deal_amount_time_title)
    public TextView tvTradDealAmountTimeTitle;
    @BindView(R2.id.tv_trad_total_title)
    public TextView tvTradTotalTitle;
    @BindView(R2.id.rec_order_list)
    public RecyclerView recOrderList;
    @BindView(R2.id.empty_view)
    public EmptyTipsView emptyView;
    @BindView(R2.id.ll_title)
    public LinearLayout llTitle;
    @BindView(R2.id.view_switcher)
    public ViewSwitcher viewSwitcher;
    @BindView(R2.id.root_view)
    public RelativeLayout rootView;
    @BindView(R2.id.search_ic)
    public ImageView searchIc;
    @BindView(R2.id.stock_code)
    public TextView stockCode;
    @BindView(R2.id.tra_search)
    public LinearLayout traSearch;
    @BindView(R2.id.stock_search_layout)
    public LinearLayout stockSearchLayout;
    @BindView(R2.id.etInput)
    public EditText etInput;
    @BindView(R2.id.iv_delete)
    public ImageView ivDelete;
    @BindView(R2.id.tra_search_input)
    public LinearLayout traSearchInput;
    @BindView(R2.id.rec_search_list)
    public RecyclerView recSearchList;
    @BindView(R2.id.stock_search_layout_input)
    public LinearLayout stockSearchLayoutInput;

    // 订单列表
    public List<EFEF01110149VO> orderList;
    // 适配器
    public AdapterOrderList orderAdapter;
    // 查询开始时间
    public String startDate;
    // 查询结束时间
    public String endDate;
    // 账户类型
    public int fundAccountType;

    // 股票搜索
    public StockSearchPresenter presenter;


    /**
     * Holds stock matches pushed by the presenter through showStocksB; clicking a row picks the
     * stock that filters the order list.
     */
    public AdapterBSSearch searchAdapter;
    /**
     * Asset id of the stock filter; null or empty means no filter, since filterOrderList tests it
     * with TextUtils.isEmpty.
     */
    public String assetId;


    /**
     * Display name found for assetId by the local search, or empty when nothing matches; it is
     * only used to build the stockCode label.
     */
    public String stockName;


    @Override
    public int getLayoutResource() {
        return R.layout.fragment_trad_his_order_list;
    }

    @Override
    public void initData() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = DateUtils.COMPACT_DATE_FORMAT;
        calendar.add(Calendar.DAY_OF_MONTH, -7);// 近一周的买卖流示
        startDate = sdf.format(calendar.getTime());
        endDate = sdf.format(new Date());

        // Bundle.getInt returns 0 when the argument is absent, and loadOrders then sends
        // exchangeType "tv".
        fundAccountType = getArguments().getInt("fund_account_type");

        // orderAdapter is created in initView, so initView must run before initData or this call
        // fails.
        orderAdapter.setFundAccountType(fundAccountType);
        //加载数据
        loadOrders();

        // The presenter is created after the first load starts; the TextWatcher checks for null so
        // an earlier text change does nothing.
        presenter = new StockSearchPresenter(this);
    }

    @Override
    public void initView(View rootView) {
        // Must run first: every @BindView field used below stays null until the generated binding
        // fills it.
        ButterKnife.bind(this, rootView);

        //订单列表
        recOrderList.setLayoutManager(new LinearLayoutManager(activity));
        orderAdapter = new AdapterOrderList(activity);
        recOrderList.setAdapter(orderAdapter);
        // The adapter holds the filtered list, so the clicked position maps to the row actually
        // shown.
        orderAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            onOrderItemClick(adapter, view, position);
        });

        //搜索框
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (presenter != null) {
                    // Every text change, including the setText calls in updateStockSelection and
                    // onClearInputClick, starts a new search; matches come back through
                    // showStocksB.
                    presenter.searchStocks(getInputActivity(TradOrderListFragment.this), s.toString(), 0);
                }

                ivDelete.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        recSearchList.setLayoutManager(new LinearLayoutManager(activity));
        searchAdapter = new AdapterBSSearch(this);
        recSearchList.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            onSearchItemClick(adapter, view, position);
        });
        traSearch.setOnClickListener(v -> showSearchInput(v));
        // Touching the order list, tapping the switcher or picking a search result all close the
        // search dropdown through hideSearchInput.
        recOrderList.setOnTouchListener((v, event) -> onListTouch(v, event));
        viewSwitcher.setOnClickListener(v -> onViewSwitcherClick(v));
        ivDelete.setOnClickListener(v -> onClearInputClick(v));

    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        int dividerColor = themeManager.getColor(activity, R.attr.divider_line_color, UiUtils.getThemeResIdFor(themeManager));
        // titleColor, like textColor, subColor and foregroundColor below, is not declared here and
        // so is inherited from BaseFragment.
        titleColor = themeManager.getColor(getContext(), com.valbetor.common.R.attr.text_color_title, UiUtils.getThemeResIdFor(themeManager));

        llTitle.setBackgroundColor(themeManager.getColor(activity, R.attr.title_bg, UiUtils.getThemeResIdFor(themeManager)));
        tvNameCodeTitle.setTextColor(titleColor);
        tvTradDealNumPriceTitle.setTextColor(titleColor);
        tvTradDealAmountTimeTitle.setTextColor(titleColor);
        tvTradTotalTitle.setTextColor(titleColor);


        // This state list follows the selected state, which onViewClicked sets while a date picker
        // is open and the dismiss callbacks clear.
        ColorStateList dateStateList = themeManager.getColorStateList(activity, R.attr.quo_btn_radio_color, WebViewHelper.getThemeStyle(themeManager));
        tvStartDate.setTextColor(dateStateList);
        tvEndDate.setTextColor(dateStateList);
        Drawable start_date_drawable = themeManager.getDrawable3(activity, R.attr.ipo_submit_filter_icon, IpoApplyNoteHelper.getThemeRes(themeManager));
        tvStartDate.setCompoundDrawablesWithIntrinsicBounds(null, null, start_date_drawable, null);
        Drawable end_date_drawable = themeManager.getDrawable3(activity, R.attr.ipo_submit_filter_icon, IpoApplyNoteHelper.getThemeRes(themeManager));
        tvEndDate.setCompoundDrawablesWithIntrinsicBounds(null, null, end_date_drawable, null);

        emptyView.applyTheme(themeManager);
        rootView.setBackgroundColor(themeManager.getColor(activity, R.attr.com_foreground_color, UiUtils.getThemeResIdFor(themeManager)));
        viewDateLine.setBackgroundColor(dividerColor);

        int delete_img = themeManager.getResourceId(activity, com.valbetor.common.R.attr.ic_delete_icon, UiUtils.getThemeResIdFor(themeManager));
        ivDelete.setImageResource(delete_img);


        traSearch.setBackgroundResource(themeManager.getResourceId(activity, R.attr.com_input_shape, UiUtils.getThemeResIdFor(themeManager)));
        searchIc.setImageResource(themeManager.getResourceId(activity, R.attr.com_ic_stk_search, UiUtils.getThemeResIdFor(themeManager)));
        stockCode.setTextColor(textColor);
        stockCode.setHintTextColor(subColor);
        stockSearchLayout.setBackgroundColor(foregroundColor);
        stockSearchLayoutInput.setBackgroundColor(foregroundColor);
        traSearchInput.setBackgroundResource(themeManager.getResourceId(activity, R.attr.com_input_shape, UiUtils.getThemeResIdFor(themeManager)));
        etInput.setHintTextColor(subColor);
        etInput.setTextColor(textColor);


    }

    /**
     * 加载数据
     */
    public void loadOrders() {
        // The labels update before the login check, so a newly picked range is shown even when no
        // request is sent.
        tvStartDate.setText(formatDate(startDate));
        tvEndDate.setText(formatDate(endDate));

        // 未登录交易时不请求
        if (!TradeHelper.isTradeLoggedIn(activity)) {
            return;
        }

        // Request body for function EF01110149: session, device id, fund and trading accounts, and
        // the date range in the compact date format.
        JSONObject params = new JSONObject();
        // 会话编号
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(activity));
        // 操作员
        JsonRequestUtil.putString(params, "opStation", DeviceFiles.getDeviceUuid(activity));
        // 功能号
        JsonRequestUtil.putString(params, "functionId", "EF01110149");
        // 资金账号
        JsonRequestUtil.putString(params, "fundAccount", UserSession.getUserInfo(activity).getFundAccount());
        // 开始时间
        JsonRequestUtil.putString(params, "startDate", startDate);
        // 结束时间
        JsonRequestUtil.putString(params, "endDate", endDate);
        // 股种交易账号
        JsonRequestUtil.putString(params, "clientId", UserSession.getUserInfo(activity).getTrdAccount());

        // 交易所类型
        if (fundAccountType == 2) {
            // Only types 0, 1 and 2 add exchangeType; any other value sends the request with no
            // exchange field.
            JsonRequestUtil.putString(params, "exchangeType", "K");
        } else if (fundAccountType == 0) {
            JsonRequestUtil.putString(params, "exchangeType", "tv");
        } else if (fundAccountType == 1) {
            JsonRequestUtil.putString(params, "exchangeType", "P");
        }
        //  交易公共参数
        TradeHelper.addCommonParams(params, activity);

        // Done after every field and the common trade parameters are added, because the wrapped
        // object replaces params and later additions would go to it instead.
        params = JsonRequestUtil.wrapParamsWithSid(params, "YOUR_SERVICE_KEY");

        // The callbacks write to views directly; onErrorId and onErrorCode both put the message
        // into the empty view and switch to it.
        HttpServer.getInstance().postJson(UrlBuilder.buildHost7708Url("/api/ef"), params, new HttpTradeResponseListener<String>() {
            @Override
            public void onErrorId(String errorId, String error) {
                emptyView.setContent(error);
                viewSwitcher.setDisplayedChild(1);
            }

            @Override
            public void onSuccess(String response) {
                // Any parse or view exception is caught and only printed, so the screen keeps
                // whatever it showed before.
                try {
                    // The type token gives Gson the full generic type
                    // ResultTrade<BaseList<EFEF01110149VO>>, which a plain class literal cannot
                    // carry.
                    Type type = new OrderListTypeToken(this).getType();

                    ResultTrade<BaseList<EFEF01110149VO>> result = GsonHolder.getGson().fromJson(response.toString(), type);

                    // Only this errorId leads to reading the rows; any other value is handed to
                    // onErrorId.
                    if ("EM0512000000".equals(result.getErrorId())) {
                        if (result.getResult() == null) {
                            emptyView.setContent(getContext().getString(R.string.tra_no_data, getNoDataActivity(TradOrderListFragment.this).getString(R.string.tra_entrust_his)));
                            viewSwitcher.setDisplayedChild(1);
                        } else {
                            BaseList<EFEF01110149VO> baseList = result.getResult();
                            // orderList is replaced on each response, so later stock filtering
                            // always works on the latest date range.
                            orderList = baseList.getData();
                            if (orderList != null && orderList.size() != 0) {
                                viewSwitcher.setDisplayedChild(0);
                            } else {
                                emptyView.setContent(getContext().getString(R.string.tra_no_data, getResultActivity(TradOrderListFragment.this).getString(R.string.tra_entrust_his)));
                                viewSwitcher.setDisplayedChild(1);
                            }
                            // Reapplies the current stock filter to the new rows; when the list is
                            // empty filterOrderList returns at once and the empty view set above
                            // stays.
                            refreshFilteredList(TradOrderListFragment.this);

                        }
                    } else {
                        onErrorId(getErrorActivity(TradOrderListFragment.this), result);
                    }
                } catch (Exception e) {
                    // 解析失败
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                emptyView.setContent(e.getMessage());
                viewSwitcher.setDisplayedChild(1);
            }
        });
    }

    /**
     * Static accessors that take the fragment; the response listener in loadOrders reaches the
     * fragment's activity and filter through them.
     */
    public static StockSearchPresenter getPresenter(TradOrderListFragment fragment) {
        return fragment.presenter;
    }

    /**
     * This and the other activity accessors below all return the same fragment.activity.
     */
    public static BaseActivity getInputActivity(TradOrderListFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity getNoDataActivity(TradOrderListFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity getResultActivity(TradOrderListFragment fragment) {
        return fragment.activity;
    }

    public static void refreshFilteredList(TradOrderListFragment fragment) {
        fragment.filterOrderList();
    }

    public static BaseActivity getErrorActivity(TradOrderListFragment fragment) {
        return fragment.activity;
    }

    /**
     * Converts a COMPACT_DATE_FORMAT string to SLASH_DATE_FORMAT for the date labels; input that
     * fails to parse gives an empty label instead of throwing.
     */
    public final String formatDate(String date) {
        SimpleDateFormat originFormat = DateUtils.COMPACT_DATE_FORMAT;
        SimpleDateFormat targetFormat = DateUtils.SLASH_DATE_FORMAT;

        try {
            return targetFormat.format(originFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 开始/结束时间选择
     */
    @OnClick({R2.id.tv_start_date, R2.id.tv_end_date})
    public void onViewClicked(View view) {
        // Ids are compared against R, not R2, because the R2 constants only serve the annotations.
        if (view.getId() == R.id.tv_start_date) {// 开始时间
            tvStartDate.setSelected(true);
            // The start picker gets the current endDate as its upper bound and
            // parseCalendar("-1"), ten years back, as its lower bound, so the start is offered
            // only up to the end.
            Calendar selectedDate =parseCalendar(endDate);

            IpoApplyNoteHelper.showTimePicker(activity,
                    parseCalendar(startDate), // selected date
                    parseCalendar("-1"), // start date
                    selectedDate, // end date
                    (date, v) -> onStartDateSelected(date, v),
                    (dialog) -> onStartDateDismissed(dialog));

        } else if (view.getId() == R.id.tv_end_date) { // 结束时间
            tvEndDate.setSelected(true);
            // The end picker is bounded below by startDate and above by parseCalendar(""), which
            // fails to parse and so gives the current time.
            Calendar fromDate = parseCalendar(startDate);

            IpoApplyNoteHelper.showTimePicker(activity,
                    parseCalendar(endDate), // selected date
                    fromDate, // start date
                    parseCalendar(""), // end date
                    (date, v) -> onEndDateSelected(date, v),
                    (dialog) -> onEndDateDismissed(dialog));
        }
    }
    /**
     * 日期字符串转 Calendar，"-1" 表示十年前，无法解析时为当前时间
     */
    public final Calendar parseCalendar(String day) {
        SimpleDateFormat originFormat = DateUtils.COMPACT_DATE_FORMAT;

        // date stays null when parsing fails, so the calendar falls back to the current time.
        Date date = null;
        try {
            date = originFormat.parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date == null ? new Date() : date);
        // This runs after the fallback, so if "-1" does not parse the result is ten years before
        // now.
        if (TextUtils.equals("-1", day)) {
            calendar.add(Calendar.YEAR, -10);
        }
        return calendar;
    }

    /**
     * 订单详情
     */
    private void onOrderItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem reads from the adapter's current, possibly filtered, data rather than from
        // orderList.
        EFEF01110149VO data = orderAdapter.getItem(position);
        QuoInfoActivity.startTradOrderDetail(activity, fundAccountType, data);
    }

    /**
     * endDate选择
     */
    private void onEndDateSelected(Date date, View v) {
        SimpleDateFormat sdf = DateUtils.COMPACT_DATE_FORMAT;
        String day = sdf.format(date);

        // Reloads only on a real change, so confirming the same day sends no request.
        if (!TextUtils.equals(endDate, day)) {
            endDate = day;
            loadOrders();
        }
    }

    /**
     * endDate选择框关闭
     */
    private void onEndDateDismissed(DialogInterface dialog) {
        // Clearing the selected state returns the label to its normal color from the state list.
        tvEndDate.setSelected(false);
    }

    /**
     * startDate选择
     */
    private void onStartDateSelected(Date date, View v) {
        SimpleDateFormat sdf = DateUtils.COMPACT_DATE_FORMAT;
        String day = sdf.format(date);
        if (!TextUtils.equals(startDate, day)) {
            startDate = day;
            loadOrders();
        }
    }

    /**
     * startDate选择框关闭
     */
    private void onStartDateDismissed(DialogInterface dialog) {
        tvStartDate.setSelected(false);

    }

    /**
     * 搜索过滤数据
     */
    private void onSearchItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The dropdown closes first; updateStockSelection then sets etInput, which fires the
        // TextWatcher and a new search for that code.
        hideSearchInput();

        assetId = searchAdapter.getItem(position).getAssetId();
        updateStockSelection();

    }

    // 显示股票输入框
    private void showSearchInput(View v) {
        stockSearchLayoutInput.setVisibility(View.VISIBLE);
        // The field is made focusable before requestFocus, and showSoftInput needs a focused view
        // to open the keyboard.
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        etInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etInput, 0);
    }

    // 更新股票代码
    public final void updateStockSelection() {
        // Setting the text fires the TextWatcher, so the search runs again for this code and the
        // delete icon becomes visible.
        etInput.setText(AppUtils.toStockCode(assetId));
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = DateUtils.COMPACT_DATE_FORMAT;
        calendar.add(Calendar.DAY_OF_MONTH, -7);// 近一周的买卖流示

        // Looks the code up locally and takes the first match's name; with no match the label
        // shows an empty name beside assetId.
        StockCombineSearch combineSearch = StockSearchHelper.combineSearch(AppUtils.toStockCode(assetId));
        // If nothing matches, stockName is empty.
        if (combineSearch.getMatchingStk().size() > 0) {
            stockName = StockInfoKt.name(combineSearch.getMatchingStk().get(0));
        } else {
            stockName = "";
        }
        stockCode.setText(getString(R.string.ipo_puchase_stk_name, stockName, assetId));

        // Only the rows already held are refiltered; no new request is sent for a stock change.
        filterOrderList();
    }

    // 清空股票code
    private void onClearInputClick(View v) {
        // Clearing etInput fires the TextWatcher with empty text, which hides ivDelete and
        // searches with an empty string.
        etInput.setText("");
        stockCode.setText("");
        // An empty assetId lifts the filter, so the filterOrderList call below shows every held
        // order again.
        assetId = "";
        hideSearchInput();

        filterOrderList();
    }

    // 隐藏股票输入框
    public final void hideSearchInput() {
        stockSearchLayoutInput.setVisibility(View.GONE);
        activity.hideSoftInput(etInput);
    }

    // 选择切换
    private void onViewSwitcherClick(View v) {
        hideSearchInput();
    }


    // 触摸列表时收起股票输入框
    private boolean onListTouch(View v, MotionEvent event) {
        hideSearchInput();
        // Returns false so the touch is not consumed and the list still scrolls and takes item
        // clicks.
        return false;
    }

    // 过滤数据
    public final void filterOrderList() {
        // With no rows held, it returns without touching the adapter or viewSwitcher, so the
        // caller's view state stays.
        if (orderList == null || orderList.size() < 1)
            return;
        List<EFEF01110149VO> data = new ArrayList<>();

        if (TextUtils.isEmpty(assetId)) {
            data.addAll(orderList);
        } else {
            // Exact match only: with rows for assets A, B, A and assetId A, two rows are kept in
            // their original order.
            for (EFEF01110149VO item : orderList) {
                if (TextUtils.equals(item.getAssetId(), assetId)) {
                    data.add(item);
                }
            }
        }

        // A filter that matches nothing shows the empty view; the adapter keeps its previous rows
        // behind it.
        if (data.size() == 0) {
            emptyView.setContent(getContext().getString(R.string.tra_no_data, activity.getString(R.string.tra_entrust_his)));
            viewSwitcher.setDisplayedChild(1);
        } else {
            viewSwitcher.setDisplayedChild(0);
            // The adapter gets a new list while orderList is left whole, so clearing the filter
            // can restore every row.
            orderAdapter.setNewData(data);
        }


    }

    @Override
    public void showStocks(List<JFStockVo> stocks) {

    }

    @Override
    public void showStocksB(List<JFStockVo> stocksB) {
        // Search matches from the presenter replace the dropdown rows here; a click on one goes
        // through onSearchItemClick.
        searchAdapter.setNewData(stocksB);
    }

    @Override
    public void showError(int code, String error) {

    }
}
