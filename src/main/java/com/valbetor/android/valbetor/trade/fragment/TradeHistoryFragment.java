/*
 * Shows the trade business records of one fund account over a date range, by default from seven
 * days ago up to now. initViews inflates the two header stubs and wires the start and end date
 * labels. initData sets the request dates and reads the account from the arguments. loadRecords
 * posts the account and dates and then shows either the list or a hint text. Tapping a date label
 * opens one shared picker; an accepted choice updates the label and the query date and reloads,
 * while a reversed range only shows a toast. updateTheme recolors the backgrounds, lines, hint and
 * title texts.
 */
package com.valbetor.android.valbetor.trade.fragment;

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
import com.valbetor.android.valbetor.trade.adapter.TradeHistoryAdapter;
import com.valbetor.android.valbetor.trade.interfac.IScrollViewState;
import com.valbetor.android.valbetor.trade.vo.BaseList;
import com.valbetor.android.valbetor.trade.vo.BusinessRecord;
import com.valbetor.android.valbetor.trade.vo.FundAccountInfo;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class TradeHistoryFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.lv)
    ScrollListView tradeList;
    @InjectView(R.id.date_header)
    ViewStub date_header;
    @InjectView(R.id.header_title)
    ViewStub header_title;
    @InjectView(R.id.his_line)
    View his_line;
    @InjectView(R.id.hint)
    TextView hint;

    /**
     * Replaced as a whole by each successful response rather than appended to.
     */
    private List<BusinessRecord> records = new ArrayList<BusinessRecord>();
    private FundAccountInfo fundAccountInfo;
    /**
     * Compact-format strings sent with the request; pickedStartDate and pickedEndDate hold the
     * same bounds as Date objects for the range checks.
     */
    private String queryStartDate;
    private String queryEndDate;

    
    private TradeHistoryAdapter adapter;

    private TextView startDateView;
    private TextView endDateView;
    private TimePickerView timePicker;
    /**
     * Set by onClick before the picker opens, so the single picker's callback knows which bound
     * the chosen date belongs to.
     */
    private boolean pickingStartDate;
    private Date pickedStartDate;
    private Date pickedEndDate;

    private View rootView;
    private View line2View;

    private View dateLayout, titleLayout;
    private IScrollViewState scrollViewState;
    /**
     * Only takes effect if called before initViews, which hands the state to the list once.
     */
    public void setScrollViewState(IScrollViewState scrollViewState) {
		this.scrollViewState = scrollViewState;
	}

	@Override
    protected int getLayoutId() {
        return R.layout.trade_history;
    }

    @Override
    protected void initViews(View view) {
        rootView = view;
        ButterKnife.inject(this, rootView);
        // A ViewStub can be inflated only once, so this setup is meant to run once for each
        // inflated layout.
        header_title.inflate();
        initDateViews(view);
        line2View = view.findViewById(R.id.line2);


        // The list gets the scroll state only when one was supplied earlier; otherwise it is left
        // unset.
        if (scrollViewState != null) {
            tradeList.setScrollViewState(scrollViewState, 5);
        }
    }

    private void initDateViews(View view) {
        // Inflated before the lookups below so that any views this stub supplies can be found in
        // the view tree.
        date_header.inflate();
        his_line.setVisibility(View.VISIBLE);

        startDateView = (TextView) UIUtil.findViewById(view, R.id.start_data);
        endDateView = (TextView) UIUtil.findViewById(view, R.id.end_data);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        // The labels show isoDate text while queries use compactDate, so each change must update
        // both forms.
        pickedStartDate = getDefaultStartDate();
        pickedEndDate = new Date();
        startDateView.setText(DateTimeUtils.isoDate.format(pickedStartDate));
        endDateView.setText(DateTimeUtils.isoDate.format(System.currentTimeMillis()));
        dateLayout = UIUtil.findViewById(view, R.id.date_layout);
        titleLayout = UIUtil.findViewById(view, R.id.title_layout);
    }

    /**
     * Calendar moves back across month and year ends, so a call at noon returns noon seven
     * calendar days earlier.
     */
    private Date getDefaultStartDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -7);
        return calendar.getTime();
    }

    @Override
    protected void initData() {
        // Same default range as initDateViews, but formatted for the request.
        queryStartDate = DateTimeUtils.compactDate.format(getDefaultStartDate());
        queryEndDate = DateTimeUtils.compactDate.format(System.currentTimeMillis());
        // A missing key leaves the account null, and loadRecords then does nothing until
        // setFundAccount supplies an account.
        fundAccountInfo = (FundAccountInfo) getArguments().getSerializable("fund_account_info");
    }
    
    /**
     * Ignored until isDataInitialized is set. A null account only shows a toast and keeps the
     * previous account, and any other account is stored and reloaded at once.
     */
    public void setFundAccount(FundAccountInfo fundAccountInfo){
    	
		if (this.isDataInitialized) {
			if(fundAccountInfo == null){
            	CommonUtils.showToast(getContext(), "交易账号为空");
            }else {
            	this.fundAccountInfo = fundAccountInfo;
            	loadRecords();
			}
		}
    }

    /**
     * Does nothing without an account. Otherwise it builds a JSON body with the device id,
     * function id, account and the two compact dates plus the common parameters, then posts it to
     * the "/api/ef" endpoint.
     */
    public void loadRecords() {
        if (fundAccountInfo != null) {
            JSONObject jsonObject = new JSONObject();
            ReqParamUtils.putString(jsonObject, "opStation", CommonUtils.getDeviceUuid(baseActivity));
            ReqParamUtils.putString(jsonObject, "functionId", "EF01100411");
            ReqParamUtils.putString(jsonObject, "fundAccount", fundAccountInfo.getFundAccount());
            ReqParamUtils.putString(jsonObject, "startDate", queryStartDate);
            ReqParamUtils.putString(jsonObject, "endDate", queryEndDate);
            JFUtils.addCommonParams(jsonObject, baseActivity);

            HttpUtils.request(baseActivity, APIConfig.buildPushUrl("/api/ef"), ReqParamUtils.buildRequest(jsonObject), new VolleyResponseTradeListener() {
                @Override
                public void onSuccess(JSONObject criterion) {
                    // The whole response object is re-read by Gson as a BaseList of
                    // BusinessRecord, and its data is used as the new record list.
                    BaseList resultObj = GsonManager.getGson().fromJson(criterion.toString(), new TypeToken<BaseList<BusinessRecord>>(){}.getType());
                    records = resultObj.getData();
                    // A missing or empty list hides the list view and shows the no-data message in
                    // the hint instead.
                    if (records == null || records.size() == 0) {
                        hint.setVisibility(View.VISIBLE);
                        String notice = getContext().getString(R.string.quotation_nodata, baseActivity.getString(R.string.entrust_success));
                        hint.setText(notice);
                        tradeList.setVisibility(View.GONE);
                    }else {
                        hint.setVisibility(View.GONE);
                        tradeList.setVisibility(View.VISIBLE);
                    }
                    // The adapter is created on the first response only; later responses hand it
                    // the new records, so the list keeps one adapter.
                    if (adapter == null) {
                        adapter = new TradeHistoryAdapter(records, baseActivity);
                        tradeList.setFocusable(false);
                        tradeList.setAdapter(adapter);
                    } else {
                        adapter.setRecords(records);
                    }
                }

                @Override
                public void onFailure(String error_no, String error_info) {
                    // The server's error text replaces the list; rows loaded earlier stay in the
                    // adapter but are hidden.
                    hint.setVisibility(View.VISIBLE);
                    hint.setText(error_info);
                    tradeList.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * The picker is built on first use and then reused for both labels, so its callback must read
     * pickingStartDate when a date is chosen.
     */
    private void showDatePicker() {
        if (timePicker == null) {
            timePicker = new TimePickerView.Builder(baseActivity, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void a(Date date, View v) {
                    // The flag chooses the bound; each apply method checks the new date against
                    // the other bound before using it.
                    if (pickingStartDate) {
                        applyStartDate(date);
                    } else {
                        applyEndDate(date);
                    }
                }
            }).b(false).a(true).b(ContextCompat.getColor(baseActivity, R.color.main_color)).b("取消").a("确定")
                    .a(ContextCompat.getColor(baseActivity, R.color.main_color)).a(TimePickerView.Type.YEAR_MONTH_DAY).a();
        }
        timePicker.a(Calendar.getInstance());
        timePicker.e();
    }

    private void applyStartDate(Date date) {
        // before is strict, so a start equal to the current end passes, while a later one is
        // rejected and all values stay as they were.
        if (pickedEndDate.before(date)) {
            CommonUtils.showNewToast(getContext(), R.string.trade_query_date_error);
        }
        else {
            // The label, query string and Date are updated together and then reloaded, so the
            // three stay in step.
            pickedStartDate = date;
            startDateView.setText(DateTimeUtils.isoDate.format(date));
            queryStartDate = DateTimeUtils.compactDate.format(date);
            loadRecords();
        }

    }

    private void applyEndDate(Date date) {
        // Mirrors applyStartDate: an end earlier than the current start is rejected with the same
        // toast.
        if (date.before(pickedStartDate)) {
            CommonUtils.showNewToast(getContext(), R.string.trade_query_date_error);
        }
        else {
            pickedEndDate = date;
            endDateView.setText(DateTimeUtils.isoDate.format(date));
            queryEndDate = DateTimeUtils.compactDate.format(date);
            loadRecords();
        }
    }

    @Override
	@Instrumented
    public void onClick(View v) {
		VdsAgent.onClick(this, v);
        // Only the two date labels register this listener, and each one sets the flag before the
        // picker opens.
        switch (v.getId()){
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
        // Requests tied to this fragment are cancelled as it is destroyed, since their callbacks
        // touch its views.
        HttpUtils.cancelRequests(this);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        int bgColor = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        dateLayout.setBackgroundColor(bgColor);
        titleLayout.setBackgroundColor(bgColor);
        hint.setBackgroundColor(bgColor);
        rootView.setBackgroundColor(bgColor);

        int themeTextColor = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_ff66_COLOR);
        hint.setTextColor(themeTextColor);

        int themeLineColor = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_LINE_COLOR);
        his_line.setBackgroundColor(themeLineColor);
        line2View.setBackgroundColor(themeLineColor);
        int textGrayColor = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_9966_COLOR);

        // The title texts are looked up from the root on each call instead of being kept in
        // fields.
        TextView startDataTitle = (TextView) rootView.findViewById(R.id.start_data_title);
        startDataTitle.setTextColor(textGrayColor);
        startDateView.setTextColor(textGrayColor);
        TextView endDataTitle = (TextView) rootView.findViewById(R.id.end_data_title);
        endDataTitle.setTextColor(textGrayColor);
        endDateView.setTextColor(textGrayColor);

        TextView mTextView1 = (TextView) rootView.findViewById(R.id.title1);
        TextView mTextView2 = (TextView) rootView.findViewById(R.id.title2);
        TextView mTextView3 = (TextView) rootView.findViewById(R.id.title3);
        mTextView1.setTextColor(textGrayColor);
        mTextView2.setTextColor(textGrayColor);
        mTextView3.setTextColor(textGrayColor);
        // The adapter exists only after the first successful load, so before that there are no
        // rows to refresh.
        if (adapter != null) {
            adapter.refresh();
        }
    }


}
