/*
 * Shows a list of the trading account's fund movements for a date range that defaults to the last
 * seven days through today. initData reads the money type from the arguments, formats both ends of
 * the range and calls queryCapitalFlow. That method posts a JSON request, and its callback shows
 * either the list or the empty-tips view. Tapping either date opens a picker, and a picked date
 * goes through setStartDate or setEndDate. Both setters reject a range whose start falls after its
 * end; otherwise they update the label and the compact request text, then query again. Each end of
 * the range is held twice: as a Date for the check, and as compact text for requests and pickers.
 */
package com.valbetor.trade.fragment;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.trade.adapter.CapitalFlowAdapter;
import com.valbetor.trade.vo.FundJourRecord;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import app.ui.DateUtils;
import app.ui.DeviceFiles;
import app.ui.GsonHolder;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.quote.ui.TradeHelper;
import app.ipo.apply.IpoApplyNoteHelper;
import app.quote.support.WebViewHelper;
import app.trade.token.FundJourTypeToken;
import app.user.UserSession;
import app.api.UrlBuilder;
import app.data.JsonRequestUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class CapitalFlowFragment extends BaseFragment implements View.OnClickListener {

    public View rootView;
    public View headerTitle;
    public View dateLayout;
    public TextView startDateView;
    public TextView endDateView;
    public View line2View;
    public ScrollListView listView;
    public CapitalFlowAdapter adapter;
    /**
     * The list from the last successful reply. It can be null when the result carries no data, and
     * it is handed to the adapter unchanged.
     */
    public List<FundJourRecord> records;
    public View hisLine;
    /**
     * startDate and endDate are the Date forms that the setters compare to keep the start no later
     * than the end. beginDateText and endDateText hold the same days in DateUtils.compactDate form
     * for the request and the pickers.
     */
    public Date startDate;
    public Date endDate;
    public String beginDateText;
    public String endDateText;
    /**
     * Sent with each query. It is read from the "fund_account_type" argument and replaced by
     * refresh.
     */
    public int moneyType;

    @Override
    public int getLayoutResource() {
        return R.layout.tra_capital_flow;
    }

    @Override
    public void initData() {
        // getArguments() must carry "fund_account_type"; a fragment created without arguments
        // fails here.
        moneyType = getArguments().getInt("fund_account_type");
        SimpleDateFormat sdf = DateUtils.compactDate;
        beginDateText = sdf.format(getDefaultStartDate());
        endDateText = sdf.format(System.currentTimeMillis());
        // The response callbacks write to emptyTips and listView, so initView must have assigned
        // them before a reply arrives.
        queryCapitalFlow();
    }

    @Override
    public void initView(View rootView) {
        this.rootView = rootView;
        headerTitle = rootView.findViewById(R.id.header_title);
        dateLayout = rootView.findViewById(R.id.date_layout);
        line2View = rootView.findViewById(R.id.line2);
        listView = rootView.findViewById(R.id.lv);

        hisLine = rootView.findViewById(R.id.his_line);
        emptyTips = rootView.findViewById(R.id.hint);

        // Runs after hisLine is looked up, because initDateViews makes that view visible.
        initDateViews(rootView);
    }

    public EmptyTipsView emptyTips;

    /**
     * Queries again in the given money type (the account tab's currency).
     */
    public void refresh(int moneyType) {
        // Only the money type changes; the current date range is reused.
        this.moneyType = moneyType;
        queryCapitalFlow();
    }

    public final void queryCapitalFlow() {
        // Without a trade login no request is sent, and the list is left as it was.
        if (!TradeHelper.isTradeLoggedIn(activity)) {
            return;
        }
        JSONObject map = new JSONObject();
        JsonRequestUtil.putString(map, "sessionId", UserSession.getSessionId(activity));
        JsonRequestUtil.putString(map, "opStation", DeviceFiles.getDeviceUuid(getContext()));
        JsonRequestUtil.putString(map, "functionId", "EF01180417");
        JsonRequestUtil.putString(map, "clientId", UserSession.getUserInfo(activity).getTrdAccount());
        JsonRequestUtil.putString(map, "fundAccount", UserSession.getUserInfo(activity).getFundAccount());
        JsonRequestUtil.putString(map, "beginDate", beginDateText);
        JsonRequestUtil.putString(map, "endDate", endDateText);
        JsonRequestUtil.putIntAsString(map, "moneyType", moneyType);
        // Common trade parameters are added before wrapping, so they end up inside the wrapped
        // object with the other fields.
        TradeHelper.appendCommonParams(map, activity);
        JSONObject request = JsonRequestUtil.wrapParamsWithSid(map, "YOUR_API_KEY");
        HttpServer.getInstance().postJson(UrlBuilder.buildHost7708Url("/api/ef"), request,
                new HttpTradeResponseListener<String>() {

                    @Override
                    public void onErrorId(String errorId, String message) {
                        // Errors reported by id put the server message in the empty-tips view and
                        // hide the list.
                        emptyTips.setVisibility(View.VISIBLE);
                        emptyTips.setContent(message);
                        listView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(String jsonObj) {
                        // The body is parsed as a ResultTrade whose result is a BaseList of
                        // FundJourRecord, using the type that FundJourTypeToken provides.
                        ResultTrade<BaseList<FundJourRecord>> resultTrade =
                                GsonHolder.getGson().fromJson(jsonObj.toString(), new FundJourTypeToken(this).getType());
                        // Only the error id EM0512000000 leads to a displayed result. Any other id
                        // is passed to the listener's onErrorId(activity, resultTrade).
                        if ("EM0512000000".equals(resultTrade.getErrorId())) {
                            records = resultTrade.getResult().getData();
                            // A null or empty list shows the no-data tip, built from tra_no_data
                            // with the history-log title filled in, and hides the list.
                            if (records != null && records.size() != 0) {
                                emptyTips.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                            } else {
                                emptyTips.setVisibility(View.VISIBLE);
                                emptyTips.setContent(getContext().getString(R.string.tra_no_data, activity.getString(R.string.tra_his_asset_log)));
                                listView.setVisibility(View.GONE);
                            }

                            // The adapter is created, with the fund account, on the first
                            // successful reply. Later replies only swap its list, so the ListView
                            // keeps one adapter.
                            if (adapter == null) {
                                adapter = new CapitalFlowAdapter(records, activity, UserSession.getUserInfo(activity).getFundAccount());
                                listView.setFocusable(false);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.setmList(records);
                            }
                        } else {
                            onErrorId(activity, resultTrade);
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        // Transport-level failures show the exception message the same way as id
                        // errors.
                        emptyTips.setVisibility(View.VISIBLE);
                        emptyTips.setContent(e.getMessage());
                        listView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.start_data) {
            // While its picker is open the label is marked selected, so the state-based text color
            // from updateTheme can follow it. The dismiss callback clears the mark.
            startDateView.setSelected(true);

            // The start picker receives, in order, the current begin date, a calendar ten years
            // before today from the "-1" input, and the current end date.
            Calendar today = parseToCalendar(endDateText);
            IpoApplyNoteHelper.showTimePicker(activity,
                    parseToCalendar(beginDateText),
                    parseToCalendar("-1"),
                    today,
                    (date, v) -> onStartDatePicked(date, v),
                    d -> onStartDialogDismissed(d));

        } else if (vId == R.id.end_data) {
            endDateView.setSelected(true);

            // The end picker receives the current end date, the current begin date, and a calendar
            // set to now. The last comes from the empty string, which never parses.
            Calendar minCalendar = parseToCalendar(beginDateText);
            Calendar maxCalendar = parseToCalendar(endDateText);
            IpoApplyNoteHelper.showTimePicker(activity,
                    maxCalendar,
                    minCalendar,
                    parseToCalendar(""),
                    (date, v) -> onEndDatePicked(date, v),
                    d -> onEndDialogDismissed(d));
        }
    }

    private void onStartDatePicked(Date date, View v) {
        setStartDate(date);
    }

    private void onStartDialogDismissed(DialogInterface d) {
        startDateView.setSelected(false);
    }

    public final void setStartDate(Date date) {
        // The candidate is checked against endDate, not endDateText, using full timestamps with
        // the time of day included. With an end of 10 March, a pick of 12 March only shows
        // trade_query_date_error and leaves every field and the list unchanged.
        if (endDate.before(date)) {
            ToastHelper.showToast(getContext(), R.string.trade_query_date_error);
            return;
        }

        startDate = date;
        startDateView.setText(DateUtils.slashDate.format(date));
        beginDateText = DateUtils.compactDate.format(date);
        // Each accepted date triggers a new query at once.
        queryCapitalFlow();
    }

    private void onEndDatePicked(Date date, View v) {
        setEndDate(date);
    }

    private void onEndDialogDismissed(DialogInterface d) {
        endDateView.setSelected(false);
    }

    public final void setEndDate(Date date) {
        // Mirrors setStartDate: an end earlier than startDate is rejected with the same toast, and
        // nothing else changes.
        if (date.before(startDate)) {
            ToastHelper.showToast(getContext(), R.string.trade_query_date_error);
            return;
        }
        endDate = date;
        endDateView.setText(DateUtils.slashDate.format(date));
        endDateText = DateUtils.compactDate.format(date);
        queryCapitalFlow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Parses compact date text into a Calendar. If parsing fails, the stack trace is printed and
     * the calendar falls back to the current moment, so "" yields now.
     */
    public final Calendar parseToCalendar(String date) {
        Date d = null;
        SimpleDateFormat df = DateUtils.compactDate;
        try {
            d = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d == null ? new Date() : d);
        // "-1" stands for the earliest selectable date, ten years back
        if(TextUtils.equals("-1", date)){
            calendar.add(Calendar.YEAR, -10);
        }
        return calendar;
    }

    /**
     * Returns seven days before now with the time of day kept; called on the 15th at 09:30, it
     * returns the 8th at 09:30.
     */
    public final Date getDefaultStartDate() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DATE, -7);
        return today.getTime();
    }

    /**
     * Wires both date labels to onClick and sets startDate and endDate to the default week ending
     * now. The setters compare against these fields, so they must be set here first.
     */
    public final void initDateViews(View rootView) {
        hisLine.setVisibility(View.VISIBLE);
        startDateView = (TextView) rootView.findViewById(R.id.start_data);
        endDateView = (TextView) rootView.findViewById(R.id.end_data);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);

        startDate = getDefaultStartDate();
        endDate = new Date();
        startDateView.setText(DateUtils.slashDate.format(startDate));
        endDateView.setText(DateUtils.slashDate.format(System.currentTimeMillis()));
    }

    @Override
    public void updateTheme() {
        // titleBg, lineColor, subColor and the other colors are inherited fields, read here after
        // the base update.
        super.updateTheme();

        headerTitle.setBackgroundColor(titleBg);
        dateLayout.setBackgroundColor(foregroundColor);
        rootView.setBackgroundColor(bgColor);
        hisLine.setBackgroundColor(lineColor);
        line2View.setBackgroundColor(lineColor);

        emptyTips.applyThemeWithIcon(themeManager, themeManager.getResourceId(getContext(), com.valbetor.common.R.attr.com_ic_no_data_trade, UiUtils.getThemeResIdFor(themeManager)));
        themeManager.getResourceId(activity, R.attr.quo_select_date_bg, WebViewHelper.getThemeStyle(themeManager));
        ((TextView) rootView.findViewById(R.id.start_data_title)).setTextColor(subColor);
        startDateView.setTextColor(titleColor);
        ((TextView) rootView.findViewById(R.id.end_data_title)).setTextColor(subColor);
        endDateView.setTextColor(titleColor);
        ((TextView) rootView.findViewById(R.id.title1)).setTextColor(subColor);
        ((TextView) rootView.findViewById(R.id.title2)).setTextColor(subColor);
        ((TextView) rootView.findViewById(R.id.title3)).setTextColor(subColor);
        ((TextView) rootView.findViewById(R.id.title4)).setTextColor(subColor);
        // The adapter exists only after a successful query, hence the null check.
        if (adapter != null) {
            adapter.updateTheme();
        }
        // This color state list replaces the plain titleColor set just above on both date labels.
        ColorStateList d = themeManager.getColorStateList(activity, R.attr.quo_btn_radio_color, WebViewHelper.getThemeStyle(themeManager));
        startDateView.setTextColor(d);
        endDateView.setTextColor(d);
        // Both date labels get the same end-side icon, taken from the theme.
        startDateView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                themeManager.getAttrDrawable(activity, R.attr.ipo_submit_filter_icon, IpoApplyNoteHelper.getThemeRes(themeManager)), null);
        endDateView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                themeManager.getAttrDrawable(activity, R.attr.ipo_submit_filter_icon, IpoApplyNoteHelper.getThemeRes(themeManager)), null);
        // The extra divider takes divider_line_color from the current theme.
        rootView.findViewById(R.id.line_1111).setBackgroundColor(themeManager.getColor(activity, R.attr.divider_line_color, UiUtils.getThemeResIdFor(themeManager)));
    }
}
