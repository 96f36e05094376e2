/*
 * Shows the fund-flow records of one fund account over a date range, with start and end date
 * labels that open one shared date picker. BaseFragment calls initViews, which binds views and
 * shows the last seven days, and then initData, which reads the account from the arguments, sets
 * the compact request dates and runs the first query. loadCapitalFlow posts the account and range
 * to the server and either fills the list or shows a hint. Each accepted date pick updates its
 * label and request parameter, then queries again. updateTheme recolors the header, lines, hint
 * and column titles.
 */
package com.valbetor.android.valbetor.trade.fragment;

import app.ui.DeviceFiles;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.trade.adapter.CapitalFlowAdapter;
import com.valbetor.android.valbetor.trade.interfac.IScrollViewState;
import com.valbetor.android.valbetor.trade.vo.BaseList;
import com.valbetor.android.valbetor.trade.vo.FundAccountInfo;
import com.valbetor.trade.vo.FundJourRecord;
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

public class CapitalFlowFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.lv)
    ScrollListView capitalFlowList;
    @InjectView(R.id.date_header)
    ViewStub asset_log_his_header;
    @InjectView(R.id.his_line)
    View his_line;
    @InjectView(R.id.hint)
    TextView hint;

    /**
     * The date labels live in the inflated date header, so they are looked up only after the stub
     * is inflated.
     */
    private TextView startDateText;
    private TextView endDateText;

    private FundAccountInfo fundAccountInfo;
    /**
     * startDate and endDate hold the range for display and validation. beginDateParam and
     * endDateParam hold the same range in compact form for requests. The two pairs are set
     * separately, in initDateViews and initData, so both must run before the first query.
     */
    private Date startDate;
    private Date endDate;
    private String beginDateParam;
    private String endDateParam;
    private CapitalFlowAdapter capitalFlowAdapter;
    /**
     * The last list parsed from the server, which can be null when the response has no data.
     */
    private List<FundJourRecord> flowRecords;
    private IScrollViewState scrollViewState;
    private View rootView;
    private View headerTitleView;
    private View dateLayoutView;
    private View line2View;
    private TimePickerView datePicker;
    /**
     * Records which label opened the picker. onClick sets it before showDatePicker, and the shared
     * picker's callback reads it to route the chosen date.
     */
    private boolean pickingStartDate;

    public void setScrollViewState(IScrollViewState scrollViewState){
        this.scrollViewState = scrollViewState;

    }

    /**
     * While isDataInitialized is false, the whole call is dropped, including the new account.
     * initData then uses the account from the arguments.
     */
    public void updateFundAccount(FundAccountInfo fundAccountInfo){
        if (isDataInitialized) {
            this.fundAccountInfo = fundAccountInfo;
            loadCapitalFlow();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.capital_flow;
    }

    @Override
    protected void initViews(View rootView) {
        this.rootView = rootView;
        ButterKnife.inject(this, rootView);
        initDateViews(rootView);
        headerTitleView = rootView.findViewById(R.id.header_title);
        dateLayoutView = rootView.findViewById(R.id.date_layout);
        line2View = rootView.findViewById(R.id.line2);
        if(scrollViewState != null){
            capitalFlowList.setScrollViewState(scrollViewState, 5);
        }
    }

    private void initDateViews(View rootView) {
        // Inflating the ViewStub adds the date header to the hierarchy, so start_data and end_data
        // can be found only after this call.
        asset_log_his_header.inflate();
        his_line.setVisibility(View.VISIBLE);
        startDateText = (TextView) UIUtil.findView(rootView, R.id.start_data);
        endDateText = (TextView) UIUtil.findView(rootView, R.id.end_data);
        startDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        startDate = getDefaultStartDate();
        endDate = new Date();
        // Both labels show the ISO form of the default range, from seven days back to today.
        startDateText.setText(DateTimeUtils.isoDate.format(startDate));
        endDateText.setText(DateTimeUtils.isoDate.format(System.currentTimeMillis()));
    }

    // The query range starts seven days before today by default.
    private Date getDefaultStartDate() {
        // Calendar.add on DATE rolls back across month and year boundaries and keeps the time of
        // day; for example, March 3 minus 7 becomes February 24 in a non-leap year.
        Calendar now = Calendar.getInstance();
        now.add(Calendar.DATE, -7);
        Date defaultStartDate = now.getTime();
        return defaultStartDate;
    }

    @Override
    protected void initData() {
        // The fragment must be created with arguments holding a FundAccountInfo under
        // fund_account_info.
        Bundle bundle = getArguments();
        fundAccountInfo = (FundAccountInfo) bundle.getSerializable("fund_account_info");
        // The request range is computed here again in compact form, not read from startDate and
        // endDate, so both pairs cover the same default seven days.
        beginDateParam = DateTimeUtils.compactDate.format(getDefaultStartDate());
        endDateParam = DateTimeUtils.compactDate.format(System.currentTimeMillis());
        loadCapitalFlow();
    }

    private void loadCapitalFlow() {
        // Without an account, no request is sent; a message is shown and the list keeps its
        // previous state.
        if(fundAccountInfo == null){
            CommonUtils.showMessage(getContext(),"交易账号为空");
            return;
        }

        JSONObject json = new JSONObject();
        // The request body holds the device id as operating station, the stored trade password,
        // the function id, the account number and the compact begin and end dates. addCommonParams
        // then adds the shared fields.
        ReqParamUtils.putString(json, "opStation", DeviceFiles.getDeviceUuid(getContext()));
        ReqParamUtils.putString(json, "password", JFApplication.getApplication().getTradePwd());
        ReqParamUtils.putString(json, "functionId", "EF01100417");
        ReqParamUtils.putString(json, "fundAccount", fundAccountInfo.getFundAccount());
        ReqParamUtils.putString(json, "beginDate", beginDateParam);
        ReqParamUtils.putString(json, "endDate", endDateParam);

        JFUtils.addCommonParams(json, baseActivity);

        String url = APIConfig.buildPushUrl("/api/ef");
        HttpUtils.request(baseActivity, url, ReqParamUtils.buildRequest(json), new VolleyResponseTradeListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // An anonymous TypeToken subclass keeps the generic type BaseList<FundJourRecord>
                // so that Gson can parse the data list.
                com.google.gson.reflect.TypeToken<BaseList<FundJourRecord>> typeToken = new com.google.gson.reflect.TypeToken<BaseList<FundJourRecord>>() {
                };
                BaseList<FundJourRecord> baseList = GsonManager.getGson().fromJson(response.toString(), typeToken.getType());
                flowRecords = baseList.getData();
                // Null or empty data hides the list and shows a no-data hint, built from the
                // quotation_nodata format with the history asset log label.
                if(flowRecords == null || flowRecords.size() == 0){
                    hint.setVisibility(View.VISIBLE);
                    hint.setText(getContext().getString(R.string.quotation_nodata,baseActivity.getString(R.string.his_asset_log)));
                    capitalFlowList.setVisibility(View.GONE);
                }else{
                    hint.setVisibility(View.GONE);
                    capitalFlowList.setVisibility(View.VISIBLE);
                }
                // The adapter is created on the first successful response and reused after that;
                // later queries only replace its records. The account number it receives is the
                // one current at creation.
                if(capitalFlowAdapter == null){
                    capitalFlowAdapter = new CapitalFlowAdapter(flowRecords, baseActivity,fundAccountInfo.getFundAccount());
                    capitalFlowList.setFocusable(false);
                    capitalFlowList.setAdapter(capitalFlowAdapter);
                }else {
                    capitalFlowAdapter.setRecords(flowRecords);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure, the server's message replaces the list.
                hint.setVisibility(View.VISIBLE);
                hint.setText(msg);
                capitalFlowList.setVisibility(View.GONE);
            }
        });
    }

    private void showDatePicker(){
        // The picker is built once and reused for both labels; which field gets the date is
        // decided by pickingStartDate when the user confirms.
        if(datePicker == null) {
            datePicker = new TimePickerView.Builder(baseActivity, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    if(pickingStartDate){
                        onStartDateSelected(date);
                    }
                    else{
                        onEndDateSelected(date);
                    }
                }
            })
                    .b(false)
                    .a(true)
                    .b(ContextCompat.getColor(baseActivity, R.color.main_color))
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .a(ContextCompat.getColor(baseActivity, R.color.main_color))
                    .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                    .build();
        }
        // The picker opens on today each time, not on the currently selected start or end.
        datePicker.setDate(Calendar.getInstance());
        datePicker.e();
    }

    /**
     * A start later than the current end is refused with a toast and the old range stays; an equal
     * date passes because before is strict. Otherwise the label, request parameter and query
     * follow.
     */
    private void onStartDateSelected(Date date){

        if(endDate.before(date)) {
            CommonUtils.showToast(getContext(), R.string.trade_query_date_error);
        }
        else{
            startDate = date;
            startDateText.setText(DateTimeUtils.isoDate.format(startDate));
            beginDateParam = DateTimeUtils.compactDate.format(startDate);
            loadCapitalFlow();
        }
    }

    private void onEndDateSelected(Date date){
        // Mirrors the start check: an end earlier than the current start is refused, and an equal
        // date is accepted.
        if(date.before(startDate)) {
            CommonUtils.showToast(getContext(), R.string.trade_query_date_error);
        }
        else{
            endDate = date;
            endDateText.setText(DateTimeUtils.isoDate.format(endDate));
            endDateParam = DateTimeUtils.compactDate.format(endDate);
            loadCapitalFlow();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two date labels use this listener. The flag is set before showDatePicker so
        // that the callback routes the chosen date to the right field.
        switch (v.getId()) {
            case R.id.start_data:
                pickingStartDate = true;
                showDatePicker();
                break;
            case R.id.end_data:
                pickingStartDate = false;
                showDatePicker();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks HttpUtils to cancel pending requests keyed to this fragment.
        HttpUtils.cancelRequests(this);
    }

    @Override
    public void updateTheme(){
        super.updateTheme();
        int bgColorId = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        headerTitleView.setBackgroundColor(bgColorId);
        dateLayoutView.setBackgroundColor(bgColorId);
        hint.setBackgroundColor(bgColorId);
        rootView.setBackgroundColor(bgColorId);
        int lineColorId = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_LINE_COLOR);
        his_line.setBackgroundColor(lineColorId);
        line2View.setBackgroundColor(lineColorId);
        int textColorId = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_ff66_COLOR);
        hint.setTextColor(textColorId);
        int tableHeaderTextColorId = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_9966_COLOR);
        TextView startTitleTextView = (TextView) rootView.findViewById(R.id.start_data_title);
        startTitleTextView.setTextColor(tableHeaderTextColorId);
        startDateText.setTextColor(tableHeaderTextColorId);
        TextView endTitleTextView = (TextView) rootView.findViewById(R.id.end_data_title);
        endTitleTextView.setTextColor(tableHeaderTextColorId);
        endDateText.setTextColor(tableHeaderTextColorId);
        TextView title1TextView = (TextView) rootView.findViewById(R.id.title1);
        title1TextView.setTextColor(tableHeaderTextColorId);
        TextView title2TextView = (TextView) rootView.findViewById(R.id.title2);
        title2TextView.setTextColor(tableHeaderTextColorId);
        TextView title3TextView = (TextView) rootView.findViewById(R.id.title3);
        title3TextView.setTextColor(tableHeaderTextColorId);
        TextView title4TextView = (TextView) rootView.findViewById(R.id.title4);
        title4TextView.setTextColor(tableHeaderTextColorId);
        if(capitalFlowAdapter != null){
            capitalFlowAdapter.refresh();
        }
    }

}
