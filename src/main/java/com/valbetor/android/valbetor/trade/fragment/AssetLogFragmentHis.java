/*
 * Shows one of three logs for a fund account, chosen by the "type" argument: 1 for today's asset
 * log, 2 for the asset log over a date range, 3 for successful business entrusts over a date
 * range. initViews binds the views, inflates the header stubs for the type and, for 2 and 3, sets
 * up the date selectors; initData reads the account and sends the first request. Each load method
 * shows a loading hint, posts a JSON request to "/api/ef", parses a BaseList on success and either
 * builds or refreshes the list adapter. Picking a start or end date changes the range and reloads.
 */
package com.valbetor.android.valbetor.trade.fragment;

import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.trade.adapter.AssetLogAdapter;
import com.valbetor.android.valbetor.trade.adapter.CashAccountEntrustSuccessAdapter;
import com.valbetor.android.valbetor.trade.vo.BaseList;
import com.valbetor.android.valbetor.trade.vo.BusinessRecord;
import com.valbetor.android.valbetor.trade.vo.FundAccountInfo;
import com.valbetor.trade.vo.FundJourRecord;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseTradeListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 *
 * 资产日志界面fragment
 *
 */
public class AssetLogFragmentHis extends BaseFragment implements View.OnClickListener{
    /**
     * Header stubs inflated in initViews according to fragmentType; a ViewStub can be inflated
     * only once.
     */
    @InjectView(R.id.asset_log_his_header_title)
    ViewStub asset_log_his_header_title;
    @InjectView(R.id.date_header)
    ViewStub asset_log_his_header;
    @InjectView(R.id.header_title)
    ViewStub  entrust_success_his_header_title;

    /** 投资者基本信息 */
    private FundAccountInfo fundAccountInfo;
    /** 标题布局 */
    private LinearLayout titleLayout;
    /** Fragment标识 */
    private int fragmentType = 1;
    /** 日志列表 */
    private List<FundJourRecord> journalRecords;
    /** 资产日志Adapter */
    private AssetLogAdapter assetLogAdapter;
    /** 业务日志Adapter */
    private CashAccountEntrustSuccessAdapter entrustSuccessAdapter;
    /** 查询参数 */
    private String beginDate;
    /**
     * Both range fields hold compactDate strings sent with the query; for type 1 they stay null
     * and its request does not send them.
     */
    private String endDate;
    /** 日志列表 */
    @InjectView(R.id.lv)
    ListView logList;
    @InjectView(R.id.his_line)
    View his_line;
    @InjectView(R.id.line2)
    View line2;
    /** 提示文字 */
    @InjectView(R.id.hint)
    TextView hint;
    /**
     * Rows for type 3; types 1 and 2 use journalRecords.
     */
    private List<BusinessRecord> businessRecords = new ArrayList<>();


    private LinearLayout dateLayout;
    private TextView startDateView;
    private TextView endDateView;
    /**
     * Built on first use and then reused; pickingStart tells its single listener which end of the
     * range is being chosen.
     */
    private TimePickerView timePicker;
    /** 当前选择的是否为开始日期 */
    private boolean pickingStart;


    @Override
    protected int getLayoutId() {
        return R.layout.asset_log;
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.inject(this, view);
        // getArguments() must exist and carry "type"; a missing key reads as 0, matching no case,
        // so no header is inflated and initData sends no request.
        fragmentType = getArguments().getInt("type");

        // Types 1 and 2 share the asset-log column header, type 3 uses the entrust header, and
        // only 2 and 3 get the date row.
        switch (fragmentType){
            case 1:
                asset_log_his_header_title.inflate();
                break;
            case 2:
                asset_log_his_header_title.inflate();
                initDateViews(view);
                break;
            case 3:
                entrust_success_his_header_title.inflate();
                titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
                initDateViews(view);
                break;
        }
    }

    private void initDateViews(View view){
        // Inflating the date header must come first, since it adds the start and end views looked
        // up below.
        asset_log_his_header.inflate();
        his_line.setVisibility(View.VISIBLE);

        dateLayout = UIUtil.findViewById(view, R.id.date_layout);
        startDateView = UIUtil.findViewById(view, R.id.start_data);
        endDateView = UIUtil.findViewById(view, R.id.end_data);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);

        // The displayed defaults match the range initData sends, seven days ago to today, shown in
        // isoDate form while the query uses compactDate.
        Date defaultStartDate = getDefaultBeginDate();
        startDateView.setText(DateTimeUtils.isoDate.format(defaultStartDate));
        endDateView.setText(DateTimeUtils.isoDate.format(System.currentTimeMillis()));
    }

    /**
     * Calendar.add rolls across month and year boundaries, so on the 3rd of a month the result
     * falls in the previous month.
     */
    private Date getDefaultBeginDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        return calendar.getTime();
    }

    @Override
    protected void initData() {
        // Depends on initViews having already set fragmentType.
        fundAccountInfo = (FundAccountInfo) getArguments().getSerializable("fund_account_info");
        switch(fragmentType){
            case 1:
                loadDailyLog();
                break;
            case 2:
                beginDate = DateTimeUtils.compactDate.format(getDefaultBeginDate());
                endDate = DateTimeUtils.compactDate.format(System.currentTimeMillis());
                loadHistoryLog();
                break;
            case 3:
                beginDate = DateTimeUtils.compactDate.format(getDefaultBeginDate());
                endDate = DateTimeUtils.compactDate.format(System.currentTimeMillis());
                loadBusinessLog();
                break;
        }
    }



    /**
     * 改变账户选择
     */
    public void updateFundAccount(FundAccountInfo fundAccountInfo) {
        // Ignored while isDataInitialized is false.
        if(!isDataInitialized) return;
        this.fundAccountInfo = fundAccountInfo;
        assetLogAdapter = null; // made again, with the new account's name on its rows
        // The entrust adapter is kept, since it is built without the account; the chosen date
        // range is kept for types 2 and 3.
        switch(fragmentType){
            case 1:
                loadDailyLog();
                break;
            case 2:
                loadHistoryLog();
                break;
            case 3:
                loadBusinessLog();
                break;
        }
    }

    /**
     * 加载当日资产日志
     */
    public void loadDailyLog() {
        // Without an account no request is sent and the views are left unchanged.
        if (fundAccountInfo == null)
            return;
        hint.setVisibility(View.VISIBLE);
        hint.setText(R.string.quotation_loading);
        // INVISIBLE rather than GONE keeps the list's space while the hint shows the loading text.
        logList.setVisibility(View.INVISIBLE);
        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "opStation", CommonUtils.getDeviceUuid(baseActivity));
        // All three loads use the same endpoint and differ in functionId and extra fields.
        ReqParamUtils.putString(params, "functionId", "EF01100404");
        ReqParamUtils.putString(params, "fundAccount", fundAccountInfo.getFundAccount());
        JFUtils.appendParams(params, baseActivity);
        HttpUtils.request(baseActivity, APIConfig.buildPushUrl("/api/ef"),ReqParamUtils.buildRequest(params), new VolleyResponseTradeListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // The response is re-read with Gson into a BaseList of FundJourRecord; its data
                // list may be null, which the check below covers.
                BaseList<FundJourRecord> resp = GsonManager.getGson().fromJson(response.toString(),new TypeToken<BaseList<FundJourRecord>>() {
                        }.getType());
                journalRecords = resp.getData();
                // On an empty result the hint turns into a no-data message and the list stays
                // invisible, yet the adapter below still receives the result.
                if (journalRecords == null || journalRecords.size() == 0) {
                    hint.setText(getContext().getString(R.string.quotation_nodata, baseActivity.getString(R.string.today_asset_log)));
                } else {
                    hint.setVisibility(View.GONE);
                    logList.setVisibility(View.VISIBLE);
                }
                // The adapter is built once per account, with its account number; later loads only
                // swap its records.
                if(assetLogAdapter == null) {
                    assetLogAdapter = new AssetLogAdapter(journalRecords,baseActivity,fundAccountInfo.getFundAccount());
                    logList.setFocusable(false);
                    logList.setAdapter(assetLogAdapter);
                }else {
                    assetLogAdapter.setRecords(journalRecords);
                }

            }

            @Override
            public void onFailure(String code, String message) {
                // The server message replaces the loading text, and the list stays invisible.
                hint.setText(message);
            }
        });
    }


    /**
     * 历史资产日志
     */
    public void loadHistoryLog() {
        if (fundAccountInfo == null)
            return;
        hint.setVisibility(View.VISIBLE);
        hint.setText(R.string.quotation_loading);
        logList.setVisibility(View.INVISIBLE);
        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "opStation", CommonUtils.getDeviceUuid(baseActivity));
        ReqParamUtils.putString(params, "functionId", "EF01100417");
        ReqParamUtils.putString(params, "fundAccount", fundAccountInfo.getFundAccount());
        // moneyType and the range are sent only by this request; the range comes from initData or
        // the date pickers.
        ReqParamUtils.putString(params, "moneyType", "2");
        ReqParamUtils.putString(params, "beginDate", beginDate);
        ReqParamUtils.putString(params, "endDate", endDate);
        JFUtils.appendParams(params, baseActivity);
        HttpUtils.request(baseActivity, APIConfig.buildPushUrl("/api/ef"), ReqParamUtils.buildRequest(params),new VolleyResponseTradeListener() {
            @Override
            public void onSuccess(JSONObject response) {
                BaseList<FundJourRecord> resp = GsonManager
                        .getGson()
                        .fromJson(response.toString(),
                                new TypeToken<BaseList<FundJourRecord>>() {
                                }.getType());
                journalRecords = resp.getData();
                if (journalRecords == null || journalRecords.size() == 0) {
                    hint.setText(getContext().getString(R.string.quotation_nodata, baseActivity.getString(R.string.his_asset_log)));
                } else {
                    hint.setVisibility(View.GONE);
                    logList.setVisibility(View.VISIBLE);
                }
                if(assetLogAdapter == null) {
                    assetLogAdapter = new AssetLogAdapter(journalRecords,baseActivity,fundAccountInfo.getFundAccount());
                    logList.setFocusable(false);
                    logList.setAdapter(assetLogAdapter);
                }else {
                    assetLogAdapter.setRecords(journalRecords);
                }
            }
            @Override
            public void onFailure(String code, String message) {
                hint.setText(message);
            }
        });
    }

    /**
     * 业务日志 成功委托
     */
    public void loadBusinessLog() {
        if (fundAccountInfo == null)
            return;
        hint.setVisibility(View.VISIBLE);
        hint.setText(R.string.quotation_loading);
        logList.setVisibility(View.INVISIBLE);
        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "opStation", CommonUtils.getDeviceUuid(baseActivity));
        ReqParamUtils.putString(params, "functionId", "EF01100411");
        ReqParamUtils.putString(params, "fundAccount", fundAccountInfo.getFundAccount());
        // This request names its range start "startDate" rather than "beginDate", with the same
        // compactDate value.
        ReqParamUtils.putString(params, "exchangeType", "K");
        ReqParamUtils.putString(params, "startDate", beginDate);
        ReqParamUtils.putString(params, "endDate", endDate);
        JFUtils.appendParams(params, baseActivity);
        HttpUtils.request(baseActivity, APIConfig.buildPushUrl("/api/ef"),ReqParamUtils.buildRequest(params), new VolleyResponseTradeListener() {

            @Override
            public void onSuccess(JSONObject response) {

                BaseList<BusinessRecord> resp = GsonManager
                        .getGson()
                        .fromJson(response.toString(),
                                new TypeToken<BaseList<BusinessRecord>>() {
                                }.getType());
                businessRecords = resp.getData();
                if (businessRecords == null || businessRecords.size() == 0){
                    hint.setText(getContext().getString(R.string.quotation_nodata, baseActivity.getString(R.string.entrust_success)));
                }
                else {
                    hint.setVisibility(View.GONE);
                    logList.setVisibility(View.VISIBLE);
                }

                // This adapter is never reset on account change, so after the first load it only
                // has its records replaced.
                if (entrustSuccessAdapter == null){
                    entrustSuccessAdapter = new CashAccountEntrustSuccessAdapter(businessRecords, baseActivity);
                    logList.setFocusable(false);
                    logList.setAdapter(entrustSuccessAdapter);
                }else {
                    entrustSuccessAdapter.setRecords(businessRecords);
                }

            }

            @Override
            public void onFailure(String code, String message) {
                hint.setText(message);
            }
        });
    }





    private void showDatePicker(final boolean isStart){
        if (timePicker == null){
            timePicker = new TimePickerView.Builder(baseActivity, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View view) {
                    // The listener reads the pickingStart field, not isStart, because it is
                    // created on the first call only and a captured isStart would keep that first
                    // value.
                    if (pickingStart){
                        onStartDateSelected(date);
                    }else {
                        onEndDateSelected(date);
                    }
                }
            })
                    .b(false)
                    .a(true)
                    .b(ContextCompat.getColor(baseActivity, R.color.main_color))
                    .b("取消").a("确定")
                    .a(ContextCompat.getColor(baseActivity, R.color.main_color))
                    .a(TimePickerView.Type.YEAR_MONTH_DAY)
                    .a();
        }
        // Set on every call, before the picker appears, so the shared listener routes the choice
        // to the right end of the range.
        pickingStart = isStart;
        timePicker.a(Calendar.getInstance());
        timePicker.e();
    }

    /**
     * The displayed and queried dates change together, then the list for the type reloads; type 1
     * never sets up the date views.
     */
    private void onStartDateSelected(Date date){
        startDateView.setText(DateTimeUtils.isoDate.format(date));
        beginDate = DateTimeUtils.compactDate.format(date);
        // Any type other than 3 reloads the history asset log.
        if (3 == fragmentType){
            loadBusinessLog();
        }else {
            loadHistoryLog();
        }

    }

    private void onEndDateSelected(Date date){
        endDateView.setText(DateTimeUtils.isoDate.format(date));
        endDate = DateTimeUtils.compactDate.format(date);
        if (3 == fragmentType){
            loadBusinessLog();
        }else {
            loadHistoryLog();
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // These ids are wired only in initDateViews, which runs for types 2 and 3.
        switch (v.getId()){
            case R.id.start_data:
                showDatePicker(true);
                break;
            case R.id.end_data:
                showDatePicker(false);
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled through HttpUtils, keyed on this fragment, after the base
        // teardown.
        HttpUtils.cancelRequests(this);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }

}
