/*
 * Shows one asset's executed trades within a start and end date, and lets the user switch the
 * asset through a search overlay. getInstance puts the asset id and the optional dates into the
 * fragment arguments. initData reads them, creates the search presenter and calls reData. reData
 * fills the asset name, the default date window and the currency code, then calls
 * fetchEntrustSuccessHis. That method posts the query and feeds the response into the order
 * adapter and the ViewSwitcher. The date pickers and the search overlay both update the shared
 * fields assetId, startDate and endDate, then call that fetch path again.
 */
package com.valbetor.quolib.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.norvero.viewbeans.StockTradeBSVO;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.adapter.AdapterBSSearch;
import com.valbetor.quolib.db.StockInfoDBHelper;
import com.valbetor.quolib.presenter.SearchStkListPresenter;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.ISearchStkListView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.StockSearchVO;
import com.valbetor.trade.adapter.AdapterOrderList;
import com.valbetor.trade.vo.EFEF01110149VO;
import com.valbetor.userlib.UserInfoManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ISearchStkListView so that SearchStkListPresenter can deliver local search results
 * back through updateView.
 */
public class BSHisTradeFragment extends BaseFragment implements ISearchStkListView {

    @BindView(R2.id.emptyView)
    EmptyTipsView emptyView;
    @BindView(R2.id.tv_name_code_title)
    TextView tvNameCodeTitle;
    @BindView(R2.id.tv_trad_deal_num_price_title)
    TextView tvTradDealNumPriceTitle;
    @BindView(R2.id.tv_trad_deal_amount_time_title)
    TextView tvTradDealAmountTimeTitle;
    @BindView(R2.id.tv_trad_total_title)
    TextView tvTradTotalTitle;
    @BindView(8940)
    ViewSwitcher viewSwitcher;
    @BindView(R2.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R2.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R2.id.view_date_line)
    View viewDateLine;

    @BindView(R2.id.recycler_order)
    RecyclerView recOrderList;
    @BindView(R2.id.stock_search_layout_input)
    LinearLayout stock_search_layout_input;
    @BindView(R2.id.rec_search_list)
    RecyclerView rec_search_list;
    @BindView(R2.id.etInput)
    EditText etInput;
    @BindView(R2.id.iv_delete)
    ImageView iv_delete;
    @BindView(R2.id.tra_search_input)
    LinearLayout tra_search_input;
    @BindView(R2.id.rootView)
    RelativeLayout rootView;
    @BindView(R2.id.llTitle)
    LinearLayout llTitle;


    /**
     * Argument keys that getInstance writes and initData reads; both sides must use the same key
     * for each value.
     */
    public static String BSASSETID = "BSASSETID";
    public static String BSSTART = "BSSTART";
    public static String BSEND = "BSEND";

    private AdapterOrderList adapterOrderList;
    /**
     * Dates are kept as strings in DateTimeUtils.formatSimpleFullDateTrade format, because they go
     * straight into the request and are parsed back by getDateString and getCalendar.
     */
    private String startDate;//开始日期
    private String endDate;
    private SearchStkListPresenter presenter;
    private AdapterBSSearch adapterBSSearch;
    private String assetId;
    private ImageView search_ic;
    private View tra_search;
    private TextView stock_code;
    /**
     * Chinese name of the current asset, taken from the first local database match in reData; it
     * stays unchanged when no match is found.
     */
    private String stkName;
    private View stock_search_layout;
    /**
     * Currency code chosen in reData from the asset's market and handed to the order adapter.
     */
    private int currencyType;
    /**
     * Replaced by a new list on each successful response that has data, then passed to the
     * adapter.
     */
    List<EFEF01110149VO> orderList;



    /**
     * The start and end dates may be null or empty; reData then picks a default seven-day window.
     */
    public static BSHisTradeFragment getInstance(String bsassetid, String bsstart, String bsend) {
        BSHisTradeFragment fragment = new BSHisTradeFragment();
        Bundle args = new Bundle();
        args.putString(BSASSETID, bsassetid);
        args.putString(BSSTART, bsstart);
        args.putString(BSEND, bsend);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_trad_his_bs_order_list;
    }

    @Override
    protected void initData() {
        startDate = getArguments().getString(BSSTART);//开始日期
        endDate = getArguments().getString(BSEND);
        assetId = getArguments().getString(BSASSETID);
        this.presenter = new SearchStkListPresenter(this);
        reData();
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        tra_search = rootView.findViewById(R.id.tra_search);
        search_ic = rootView.findViewById(R.id.search_ic);
        stock_code = rootView.findViewById(R.id.stock_code);
        stock_code.setText("");
        stock_search_layout = rootView.findViewById(R.id.stock_search_layout);
        recOrderList.setLayoutManager(new LinearLayoutManager(activity));
        adapterOrderList = new AdapterOrderList(activity, true);
        recOrderList.setAdapter(adapterOrderList);
        // Touching an order row only closes the search overlay; it opens no detail.
        adapterOrderList.setOnItemClickListener(((adapter, view, position) -> {
            hideSearch();
        }));
        iv_delete.setOnClickListener(v -> {
            etInput.setText("");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Each text change runs a local database search with offset 0, and the results arrive in
        // updateView. Setting the input text in code, as reData does, also starts a search.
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
                    presenter.searchFromLocalDb(activity, s.toString(), 0);
                }
                iv_delete.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);

            }
        });
        rec_search_list.setLayoutManager(new LinearLayoutManager(activity));
        adapterBSSearch = new AdapterBSSearch(this);
        rec_search_list.setAdapter(adapterBSSearch);
        // Choosing a search result switches the asset and reloads with reData. By then startDate
        // is set, so the user's chosen date range is kept.
        adapterBSSearch.setOnItemClickListener((adapter, view, position) -> {
            hideSearch();
            assetId = adapterBSSearch.getItem(position).getAssetId();
            reData();
        });

        // Opens the search overlay and gives the input focus before asking for the soft keyboard,
        // because showSoftInput needs the view to have focus.
        tra_search.setOnClickListener((View.OnClickListener) v -> {
            stock_search_layout_input.setVisibility(View.VISIBLE);
            etInput.setFocusable(true);
            etInput.setFocusableInTouchMode(true);
            etInput.requestFocus();
            InputMethodManager im = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.showSoftInput(etInput, 0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Returns false so that scrolling and item clicks still reach the list after the overlay
        // is hidden.
        recOrderList.setOnTouchListener((v, event) -> {
            hideSearch();
            return false;
        });

        viewSwitcher.setOnClickListener(v -> {
            hideSearch();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * Hides the overlay and the keyboard together, so the keyboard never stays open over a hidden
     * input.
     */
    private void hideSearch() {
        stock_search_layout_input.setVisibility(View.GONE);
        activity.hideSoftInput(etInput);
    }

    /**
     * Refreshes everything that depends on assetId, then fetches the data again.
     */
    private void reData() {

        etInput.setText(JFUtils.getStockCode(assetId));
        // The calendar is moved back seven days to serve as the default start date, and is used
        // only when no start date was given.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = DateTimeUtils.formatSimpleFullDateTrade;
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        // The local lookup uses only the stock code part of assetId. The name is set only when at
        // least one match comes back.
        StockSearchVO stockSearchVO = StockInfoDBHelper.searchStock(activity,JFUtils.getStockCode(assetId));
        if (stockSearchVO != null){
            if (stockSearchVO.matchingStk != null && stockSearchVO.matchingStk.size() > 0) {
                stkName = stockSearchVO.matchingStk.get(0).getZh();
            }
        }
        stock_code.setText(getString(R.string.ipo_puchase_stk_name, stkName ,assetId));
        // Both dates are replaced only when startDate is empty, giving a window from seven days
        // ago to today. An endDate passed alone, with no startDate, is overwritten.
        if (TextUtils.isEmpty(startDate)) {
            startDate = simpleDateFormat.format(calendar.getTime());
            endDate = simpleDateFormat.format(new Date());
        }

        // Market "HK" gives code 2, "US" gives 1, and any other market gives 0.
        String market = JFUtils.getMarket(assetId);
        switch (market) {
            case "HK":
                currencyType = 2;
                break;
            case "US":
                currencyType = 1;
                break;
            default:
                currencyType = 0;
                break;
        }
        adapterOrderList.setCurrencyType(currencyType);

        fetchEntrustSuccessHis();
    }

    /**
     * 获取已成交的数据
     */
    public void fetchEntrustSuccessHis() {
        // The date labels are refreshed on every fetch, so the picker callbacks only need to
        // change the fields and call this method.
        tvStartDate.setText(getDateString(startDate));
        tvEndDate.setText(getDateString(endDate));

        JSONObject params = new JSONObject();
        // The request carries the account and session from UserInfoManager, the device UUID, the
        // asset and the date range. It is then wrapped by ReqParamUtils.getReqTradeParam before
        // posting.
        ReqParamUtils.putValue(params, "clientId", UserInfoManager.getUserInfo(activity).getTrdAccount());
        ReqParamUtils.putValue(params, "fundAccount", UserInfoManager.getUserInfo(activity).getFundAccount());
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(activity));
        ReqParamUtils.putValue(params, "opStation", CommonUtils.getUUID(activity));
        ReqParamUtils.putValue(params, "assetId", assetId);
        ReqParamUtils.putValue(params, "startDate", startDate);
        ReqParamUtils.putValue(params, "endDate", endDate);
        JSONObject reqTradeParam = ReqParamUtils.getReqTradeParam(params, "YOUR_TRADE_APP_KEY");

        HttpServer
                .getInstance()
                .post(HTTPAPIConfig.getTradeApiUrl("/api/get_trade_order_list"), reqTradeParam, new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only this errorId is treated as success; any other value leaves the
                            // list and the switcher as they were.
                            if (TextUtils.equals(jsonObject.optString("errorId"), "EM0512000000")) {
                                JSONObject result = jsonObject.optJSONObject("result");
                                if (result != null) {
                                    JSONArray datas = result.optJSONArray("data");
                                    // A missing or empty "data" array shows the empty child (index
                                    // 1) of the ViewSwitcher instead of the list (index 0).
                                    if (datas != null && datas.length() > 0) {
                                        orderList = new ArrayList<>();
                                        for (int i = 0; i < datas.length(); i++) {
                                            JSONObject hisOrderObj = datas.optJSONObject(i);
                                            StockTradeBSVO vo = new StockTradeBSVO();
                                            vo.setBusinessTime(hisOrderObj.optLong("businessTime"));
                                            vo.setBusinessPrice(hisOrderObj.optString("businessPrice"));
                                            vo.setBusinessQty(hisOrderObj.optString("businessQty"));
                                            vo.setEntrustStatus(hisOrderObj.optInt("entrustStatus"));
                                            vo.setBsFlag(hisOrderObj.optInt("bsFlag"));
                                            vo.setAssetId(hisOrderObj.optString("assetId"));
                                            vo.setTradeAccount(hisOrderObj.optString("tradeAccount"));
                                            EFEF01110149VO vo1 = new EFEF01110149VO();
                                            // Each raw trade is mapped to the row type that
                                            // AdapterOrderList shows. The trade date comes from
                                            // businessTime formatted as yyyyMMdd.
                                            vo1.setTradeDate(DateTimeUtils.convertToDate(vo.getBusinessTime(), "yyyyMMdd"));
                                            vo1.setTotalAmount(vo.getBusinessQty());
                                            vo1.setAveragePrice(vo.getBusinessPrice());
                                            // Gross amount is price times quantity as doubles. For
                                            // example, price "12.5" and quantity "200" give
                                            // "2500.0".
                                            vo1.setGlossBalance(String.valueOf(JFUtils.parseDouble(vo.getBusinessPrice()) * JFUtils.parseDouble(vo.getBusinessQty())));
                                            // Rows take the fragment's assetId and stkName rather
                                            // than the values in each record.
                                            vo1.setAssetId(assetId);
                                            vo1.setStockName(stkName);
                                            orderList.add(vo1);
                                        }
                                        if (orderList == null || orderList.size() == 0) {
                                            viewSwitcher.setDisplayedChild(1);
                                        } else {
                                            viewSwitcher.setDisplayedChild(0);
                                        }

                                        adapterOrderList.setNewData(orderList);

                                    } else {
                                        viewSwitcher.setDisplayedChild(1);
                                    }
                                } else {
                                    viewSwitcher.setDisplayedChild(1);
                                }

                            }
                        } catch (JSONException e) {
                            // A malformed response shows the empty view instead of a stale list.
                            e.printStackTrace();
                            viewSwitcher.setDisplayedChild(1);
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {

                    }
                });

    }

    /**
     * 格式化显示时间
     */
    private String getDateString(String dateStr) {

        SimpleDateFormat simpleDateFormat = DateTimeUtils.formatSimpleFullDateTrade;
        SimpleDateFormat formatSimpleFullDate2 = DateTimeUtils.formatSimpleFullDate2;
        try {
            return formatSimpleFullDate2.format(simpleDateFormat.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 获得日历
     */
    private Calendar getCalendar(String endDate) {
        SimpleDateFormat simpleDateFormat = DateTimeUtils.formatSimpleFullDateTrade;
        Date date = null;
        try {
            date = simpleDateFormat.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        if (date == null) {
            date = new Date();
        }
        calendar.setTime(date);
        // "-1" 表示十年前
        if (TextUtils.equals("-1", endDate)) {
            calendar.add(Calendar.YEAR, -10);
        }
        return calendar;
    }

    @Override
    public boolean onBackPressed() {
        if (stock_search_layout_input.getVisibility() == View.VISIBLE) {
            hideSearch();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @OnClick({R2.id.tv_start_date, R2.id.tv_end_date, R2.id.view_show})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_start_date) {//      起始日期
            // Marks the label as selected while the picker is open; the dismiss callback clears
            // it.
            tvStartDate.setSelected(true);
            Calendar endCalendar = getCalendar(endDate);
            // The start picker opens at the current start date and allows dates from ten years ago
            // up to the current end date.
            IpoUtils.selectDate(activity, getCalendar(startDate), getCalendar("-1"),
                    endCalendar, (date, v1) -> {
                        String endDateDate = DateTimeUtils.formatSimpleFullDateTrade.format(date);
                        // Fetches again only when the chosen date differs from the stored one, so
                        // confirming an unchanged date sends no request.
                        if (!TextUtils.equals(startDate, endDateDate)) {
                            startDate = endDateDate;
                            fetchEntrustSuccessHis();
                        }
                    }, dialog -> {
                        tvStartDate.setSelected(false);
                    });

        } else if (id == R.id.tv_end_date) {//终止日期
            tvEndDate.setSelected(true);
            Calendar startCalendar = getCalendar(startDate);
            // The end picker opens at the current end date and allows dates from the current start
            // date up to today, which keeps start no later than end.
            IpoUtils.selectDate(activity, getCalendar(endDate), startCalendar, getCalendar(""), (date, v1) -> {
                String endDateDate = DateTimeUtils.formatSimpleFullDateTrade.format(date);
                if (!TextUtils.equals(endDate, endDateDate)) {
                    endDate = endDateDate;
                    fetchEntrustSuccessHis();
                }
            }, dialog -> {
                tvEndDate.setSelected(false);
            });
        } else if (id == R.id.view_show) {
            hideSearch();
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        super.updateTheme();
        // Colours come from theme attributes on each call, so this method can run again whenever
        // the theme changes.
        int diviceColor = themeManager.getThemeColor(activity, R.attr.divider_line_color, UIUtils.getTheme(themeManager));

        titleColor = themeManager.getThemeColor(getContext(), com.valbetor.common.R.attr.text_color_title, UIUtils.getTheme(themeManager));
        llTitle.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.title_bg, UIUtils.getTheme(themeManager)));
        tvNameCodeTitle.setTextColor(titleColor);
        tvTradDealNumPriceTitle.setTextColor(titleColor);
        tvTradDealAmountTimeTitle.setTextColor(titleColor);
        tvTradTotalTitle.setTextColor(titleColor);

        // A ColorStateList is used so the date labels change colour while setSelected marks them
        // during picking.
        ColorStateList colorStateList = themeManager.getThemeColorStateList(activity, R.attr.quo_btn_radio_color, QuoUtils.getTheme(themeManager));
        tvStartDate.setTextColor(colorStateList);
        tvEndDate.setTextColor(colorStateList);

        tvStartDate.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getThemeDrawable(activity, R.attr.ipo_submit_filter_icon, IpoUtils.getTheme(themeManager)), null);
        tvEndDate.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getThemeDrawable(activity, R.attr.ipo_submit_filter_icon, IpoUtils.getTheme(themeManager)), null);

        emptyView.updateTheme(themeManager);
        rootView.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.com_foreground_color, UIUtils.getTheme(themeManager)));
        viewDateLine.setBackgroundColor(diviceColor);

        // The search bar and the input box use the same input shape resource.
        tra_search.setBackgroundResource(themeManager.getThemeValueResId(activity, R.attr.com_input_shape,UIUtils.getTheme(themeManager)));

        search_ic.setImageResource(themeManager.getThemeValueResId(activity, R.attr.com_ic_stk_search,UIUtils.getTheme(themeManager)));
        stock_code.setTextColor(textColor);
        stock_code.setHintTextColor(subColor);

        stock_search_layout.setBackgroundColor(foregroundColor);
        stock_search_layout_input.setBackgroundColor(foregroundColor);

        tra_search_input.setBackgroundResource(themeManager.getThemeValueResId(activity, R.attr.com_input_shape, UIUtils.getTheme(themeManager)));
        etInput.setHintTextColor(subColor);
        etInput.setTextColor(textColor);

        int deleteResId = themeManager.getThemeValueResId(activity, com.valbetor.common.R.attr.ic_delete_icon, UIUtils.getTheme(themeManager));
        iv_delete.setImageResource(deleteResId);

    }

    @Override
    public void updateView(List<JFStockVo> stockInfoVoList) {
        adapterBSSearch.setNewData(stockInfoVoList);
    }

    @Override
    public void updateViewFromSer(List<JFStockVo> stockInfoVoList) {

    }

    @Override
    public void searchFailed(int beginNum, String keyword) {

    }

}
