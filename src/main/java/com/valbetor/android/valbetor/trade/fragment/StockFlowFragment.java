/*
 * Lists stock journal records for one fund account between a start date and an end date. initViews
 * injects the views through ButterKnife and inflates the date header with a default range of the
 * last seven days, and initData reads the account and sets matching compact query dates. Queries
 * run only when setFundAccount is called after data initialization, or when a picked date passes
 * the range check. Each query posts the account and dates, parses the records and either fills the
 * list or shows a hint. Dates are held as Date objects for checks, ISO text for display and
 * compact strings for the request.
 */
package com.valbetor.android.valbetor.trade.fragment;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.trade.adapter.StockFlowAdapter;
import com.valbetor.android.valbetor.trade.interfac.IScrollViewState;
import com.valbetor.android.valbetor.trade.vo.BaseList;
import com.valbetor.android.valbetor.trade.vo.FundAccountInfo;
import com.valbetor.trade.vo.StockJourRecord;
import com.valbetor.android.valbetor.trade.widget.ScrollListView;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseTradeListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class StockFlowFragment extends BaseFragment implements View.OnClickListener {

    // 流水list
    @InjectView(R.id.lv)
    ScrollListView capitalFlowList;
    @InjectView(R.id.date_header)
    ViewStub asset_log_his_header;
    @InjectView(R.id.hint)
    TextView hint;
    @InjectView(R.id.his_line)
    View his_line;
    // 股票流水记录
    private List<StockJourRecord> records;
    // 开始时间
    private TextView startDateView;
    // 结束时间
    private TextView endDateView;


    // 日期选择view
    private TimePickerView timePicker;
    /**
     * Set by onClick before the shared picker opens. The picker callback reads it to decide which
     * end of the range the chosen date updates.
     */
    private boolean selectingStart;
    /**
     * Kept as Date objects for the range checks in applyStartDate and applyEndDate, alongside the
     * displayed text and the query strings.
     */
    private Date startDate, endDate;

    /**
     * compactDate strings sent as beginDate and endDate. They are set in initData and change only
     * after a picked date passes validation.
     */
    private String queryBeginDate, queryEndDate;


    // 股票流水adapter
    private StockFlowAdapter adapter;
    /**
     * Read from the "fund_account_info" argument in initData and replaced by setFundAccount. A
     * null value makes queryCapitalFlow show a toast and stop.
     */
    private FundAccountInfo accountInfo;

    private IScrollViewState scrollStateListener;

    /**
     * Must be set before initViews runs, because the list receives the listener only there.
     */
    public void setScrollStateListener(IScrollViewState scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
    }

    /**
     * Ignored until the inherited isDataInitialized flag is true, so an account passed earlier is
     * dropped and no query is made. After that, each call stores the account and queries.
     */
    public void setFundAccount(FundAccountInfo accountInfo) {
        if (isDataInitialized) {
            this.accountInfo = accountInfo;
            queryCapitalFlow();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.stock_flow;
    }

    private View rootView;
    private View headerTitleView;
    private View dateLayout, secondLine;


    @Override
    protected void initViews(View view) {
        rootView = view;
        ButterKnife.inject(this, view);
        initDateHeader(view);
        headerTitleView = view.findViewById(R.id.header_title);
        dateLayout = view.findViewById(R.id.date_layout);
        secondLine = view.findViewById(R.id.line2);
        if (scrollStateListener != null) {
            capitalFlowList.setScrollViewState(scrollStateListener, 5);
        }

    }

    private void initDateHeader(View view) {
        // The date header is a ViewStub, so it is inflated before start_data and end_data can be
        // found in the view.
        asset_log_his_header.inflate();
        his_line.setVisibility(View.VISIBLE);
        startDateView = (TextView) UIUtil.findViewById(view, R.id.start_data);
        endDateView = (TextView) UIUtil.findViewById(view, R.id.end_data);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);

        // The default range runs from seven days ago to now. The query strings are set separately
        // in initData with the same defaults.
        startDate = getDefaultStartDate();
        endDate = new Date();
        startDateView.setText(DateTimeUtils.isoDate.format(startDate));
        endDateView.setText(DateTimeUtils.isoDate.format(System.currentTimeMillis()));
    }

    /**
     * Calendar.add rolls over month and year boundaries, so seven days before the 3rd of a month
     * lands in the previous month, with the time of day kept.
     */
    private Date getDefaultStartDate() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -7);
        return cal.getTime();
    }

    @Override
    protected void initData() {

        // No query is issued here. Data is first fetched when setFundAccount or a date pick calls
        // queryCapitalFlow.
        Bundle arguments = getArguments();
        accountInfo = (FundAccountInfo) arguments.getSerializable("fund_account_info");
        queryBeginDate = DateTimeUtils.compactDate.format(getDefaultStartDate());
        queryEndDate = DateTimeUtils.compactDate.format(System.currentTimeMillis());
    }

    private void queryCapitalFlow() {
        if (accountInfo == null) {
            CommonUtils.showToast(getContext(), "交易账号为空");
            return;
        }

        // The request body carries the device id, a fixed function id, the account and both
        // compact dates, plus the common params added by JFUtils.
        JSONObject par = new JSONObject();
        ReqParamUtils.putString(par, "opStation", CommonUtils.getDeviceUuid(getContext()));
        ReqParamUtils.putString(par, "functionId", "EF01180840");
        ReqParamUtils.putString(par, "fundAccount", accountInfo.getFundAccount());
        ReqParamUtils.putString(par, "beginDate", queryBeginDate);
        ReqParamUtils.putString(par, "endDate", queryEndDate);
        JFUtils.addCommonParams(par, baseActivity);

        HttpUtils.request(baseActivity, APIConfig.buildPushUrl("/api/ef"), ReqParamUtils.buildRequest(par), new VolleyResponseTradeListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // The response JSON is parsed into BaseList<StockJourRecord>. A null or empty data
                // list shows the no-data hint and hides the list.
                BaseList<StockJourRecord> recordList = GsonManager.getGson().fromJson(
                        response.toString(), new TypeToken<BaseList<StockJourRecord>>() {
                        }.getType());
                records = recordList.getData();
                if (records == null || records.size() == 0) {
                    hint.setVisibility(View.VISIBLE);
                    hint.setText(getContext().getString(R.string.quotation_nodata, baseActivity.getString(R.string.his_stock_log)));
                    capitalFlowList.setVisibility(View.GONE);
                } else {
                    hint.setVisibility(View.GONE);
                    capitalFlowList.setVisibility(View.VISIBLE);
                }


                // The adapter is created once, with the account current at the first successful
                // response. Later responses only swap its records.
                if (adapter == null) {
                    adapter = new StockFlowAdapter(records, baseActivity, accountInfo.getFundAccount());
                    capitalFlowList.setFocusable(false);
                    capitalFlowList.setAdapter(adapter);
                } else {
                    adapter.setRecords(records);
                }


            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // On failure, the server's error message replaces the list.
                hint.setVisibility(View.VISIBLE);
                hint.setText(errorMsg);
                capitalFlowList.setVisibility(View.GONE);
            }
        });

    }

    private void showDatePicker() {

        // The picker is built once and reused for both the start and end dates. Its single
        // callback routes the date through selectingStart.
        if (timePicker == null) {
            timePicker = new TimePickerView.Builder(baseActivity, new TimePickerView.OnTimeSelectListener() {

                @Override
                public void a(Date date, View v) {
                    if (selectingStart) {
                        applyStartDate(date);
                    } else {
                        applyEndDate(date);
                    }
                }
            })
                    .b(false)
                    .a(true)
                    .b(ContextCompat.getColor(baseActivity, R.color.main_color))
                    .b("取消")
                    .a("确定")
                    .a(ContextCompat.getColor(baseActivity, R.color.main_color))
                    .a(TimePickerView.Type.YEAR_MONTH_DAY)
                    .a();
        }
        timePicker.a(Calendar.getInstance());
        timePicker.e();

    }


    private void applyStartDate(Date date) {
        // A start after the current end is rejected with a toast and nothing changes. Equal dates
        // pass, because before is strict.
        if (endDate.before(date)) {
            CommonUtils.showToast(getContext(), R.string.trade_query_date_error);
            return;
        }
        startDate = date;
        startDateView.setText(DateTimeUtils.isoDate.format(date));
        queryBeginDate = DateTimeUtils.compactDate.format(date);
        queryCapitalFlow();
    }


    private void applyEndDate(Date date) {

        // An end earlier than the start is rejected. Otherwise the Date, the displayed text and
        // queryEndDate are all updated before re-querying, so the query always uses a validated
        // pair.
        if (date.before(startDate)) {
            CommonUtils.showToast(getContext(), R.string.trade_query_date_error);
            return;
        }
        endDate = date;
        endDateView.setText(DateTimeUtils.isoDate.format(date));
        queryEndDate = DateTimeUtils.compactDate.format(date);
        queryCapitalFlow();
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.start_data:
                // The flag must be set before showDatePicker, since the reused picker's callback
                // reads it.
                selectingStart = true;
                showDatePicker();
                break;
            case R.id.end_data:
                selectingStart = false;
                showDatePicker();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The request callbacks touch hint and capitalFlowList, so outstanding requests are
        // cancelled through HttpUtils with this fragment passed in.
        HttpUtils.cancelRequests(this);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        int bgcolor = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        headerTitleView.setBackgroundColor(bgcolor);
        dateLayout.setBackgroundColor(bgcolor);
        hint.setBackgroundColor(bgcolor);
        rootView.setBackgroundColor(bgcolor);
        int lineColor = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_LINE_COLOR);
        his_line.setBackgroundColor(lineColor);
        secondLine.setBackgroundColor(lineColor);

        int textColor = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_ff66_COLOR);
        hint.setTextColor(textColor);
        int subTextColor = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_9966_COLOR);
        TextView tv = (TextView) rootView.findViewById(R.id.start_data_title);
        tv.setTextColor(subTextColor);
        startDateView.setTextColor(subTextColor);
        tv = (TextView) rootView.findViewById(R.id.end_data_title);
        tv.setTextColor(subTextColor);
        endDateView.setTextColor(subTextColor);
        tv = (TextView) rootView.findViewById(R.id.title1);
        tv.setTextColor(subTextColor);
        tv = (TextView) rootView.findViewById(R.id.title2);
        tv.setTextColor(subTextColor);
        tv = (TextView) rootView.findViewById(R.id.title3);
        tv.setTextColor(subTextColor);
        tv = (TextView) rootView.findViewById(R.id.title4);
        tv.setTextColor(subTextColor);


        // The adapter exists only after a successful query, so it is refreshed only when present.
        if (adapter != null) {
            adapter.refresh();
        }

    }
}
