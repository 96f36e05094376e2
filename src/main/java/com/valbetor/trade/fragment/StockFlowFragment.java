/*
 * Fetches the logged-in fund account's stock journal records for a date range from a trading
 * endpoint and shows them in a list, or shows an empty-state tip when there is no data or the call
 * fails. initData sets a default range running from seven days ago to now and fires the first
 * query. bindViews wires the two date labels, whose clicks open pickers; a picked date goes
 * through setStartDate or setEndDate, each of which re-queries. The range is held twice: as
 * compact-format strings sent in the request and parsed back for picker bounds, and as Date values
 * used for ordering checks and labels, so both must change together.
 */
package com.valbetor.trade.fragment;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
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
import com.valbetor.trade.adapter.StockFlowAdapter;
import com.valbetor.trade.vo.StockJourRecord;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import app.ui.DeviceFiles;
import app.ui.DateUtils;
import app.ui.ToastHelper;
import app.ui.GsonHolder;
import app.ui.UiUtils;
import app.ipo.apply.IpoApplyNoteHelper;
import app.quote.support.WebViewHelper;
import app.trade.token.StockJourTypeToken;
import app.user.UserSession;
import app.api.UrlBuilder;
import app.data.JsonRequestUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click listener, so both date labels share onClick, which dispatches on the view
 * id.
 */
public class StockFlowFragment extends BaseFragment implements View.OnClickListener {

    public TextView startDateView;
    public TextView endDateView;
    /**
     * Compact-format range strings: sent as beginDate/endDate request params and parsed by
     * toCalendar to seed the pickers.
     */
    public String beginDate;
    public String endDate;
    /**
     * Date twins of the range strings, used by the setters' ordering checks; bindViews assigns
     * them, so a setter called before bindViews would find them null.
     */
    public Date startDateValue;
    public Date endDateValue;
    public ScrollListView recordList;
    public EmptyTipsView emptyTips;
    public StockFlowAdapter adapter;
    /**
     * Holds the list from the latest successful response, replaced on every success even when it
     * is null or empty.
     */
    public List<StockJourRecord> records;
    public int fundAccountType; //上层传进来的

    public View rootView, headerTitleView, dateLayout, line2View, hisLine;

    @Override
    public int getLayoutResource() {
        return R.layout.tra_stock_flow;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Chooses which exchangeType value, if any, queryStockFlow sends.
        fundAccountType = bundle.getInt("fund_account_type");
        SimpleDateFormat dateFormat = DateUtils.COMPACT_DATE_FORMAT;
        //默认查询一周的时间
        beginDate = dateFormat.format(getDefaultStartDate());
        // SimpleDateFormat.format accepts a Number as epoch millis, so the current time formats
        // directly as today.
        endDate = dateFormat.format(System.currentTimeMillis());

        // The response callbacks write to emptyTips and recordList, which initView assigns.
        queryStockFlow();
    }

    @Override
    public void initView(View view) {
        rootView = view;
        headerTitleView = view.findViewById(R.id.header_title);
        dateLayout = view.findViewById(R.id.date_layout);
        line2View = view.findViewById(R.id.line2);
        recordList = (ScrollListView) view.findViewById(R.id.lv);
        hisLine = view.findViewById(R.id.his_line);
        emptyTips = (EmptyTipsView) view.findViewById(R.id.hint);

        // Besides wiring clicks, this seeds startDateValue and endDateValue, which the setters
        // compare against.
        bindViews(view);
    }

    /**
     * Queries again for the given account type (the account tab's currency).
     */
    public void refresh(int fundAccountType) {
        this.fundAccountType = fundAccountType;
        queryStockFlow();
    }

    /**
     * Builds the request from the session, device id, fund account and current range strings, then
     * posts it. Nothing here cancels an earlier request.
     */
    public final void queryStockFlow() {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(activity));
        JsonRequestUtil.putString(params, "opStation", DeviceFiles.getDeviceUuid(getContext()));
        JsonRequestUtil.putString(params, "functionId", "EF01180172");
        JsonRequestUtil.putString(params, "fundAccount", UserSession.getUserInfo(activity).getFundAccount());
        JsonRequestUtil.putString(params, "beginDate", beginDate);
        JsonRequestUtil.putString(params, "endDate", endDate);
        // Only types 2, 1 and 0 map to an exchangeType; any other value sends the request without
        // that field.
        if (fundAccountType == 2) {
            JsonRequestUtil.putString(params, "exchangeType", "K");
        } else if (fundAccountType == 1) {
            JsonRequestUtil.putString(params, "exchangeType", "P");
        } else if (fundAccountType == 0) {
            JsonRequestUtil.putString(params, "exchangeType", "tv");
        }
        JSONObject object = JsonRequestUtil.wrapParamsWithSid(params, "YOUR_STOCK_FLOW_SID");

        HttpServer.getInstance().postJson(UrlBuilder.buildHost7708Url("/api/ef"), object,
                new HttpTradeResponseListener<String>(){
                    @Override
                    public void onErrorId(String errorId, String showMsg) {
                        // Server-side error: the list is hidden and the message shown, but records
                        // and the adapter keep their old contents.
                        emptyTips.setVisibility(View.VISIBLE);
                        emptyTips.setContent(showMsg);
                        recordList.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // The type token gives Gson the full generic type, so result holds a
                        // BaseList of StockJourRecord rather than raw maps.
                        ResultTrade<BaseList<StockJourRecord>> result = GsonHolder.getGson().fromJson(response.toString(), new StockJourTypeToken(this).getType());
                        // Only this errorId counts as success; any other id goes to the listener's
                        // onErrorId with the parsed result.
                        if ("EM0512000000".equals(result.getErrorId())) {
                            records = result.getResult().getData();
                            // Null and empty are treated alike: the tip is filled from tra_no_data
                            // with the history stock log label as its argument.
                            if (records == null || records.size() == 0) {
                                emptyTips.setVisibility(View.VISIBLE);
                                emptyTips.setContent(getContext().getString(R.string.tra_no_data, activity.getString(R.string.tra_his_stock_log)));
                                recordList.setVisibility(View.GONE);
                            } else {
                                emptyTips.setVisibility(View.GONE);
                                recordList.setVisibility(View.VISIBLE);
                            }
                            // The adapter is built on the first success and reused; later results
                            // go through setData, so an empty result also clears the old rows. The
                            // fund account is passed only when the adapter is first built.
                            if (adapter == null) {
                                adapter = new StockFlowAdapter(records, activity, UserSession.getUserInfo(activity).getFundAccount());
                                recordList.setFocusable(false);
                                recordList.setAdapter(adapter);
                            } else {
                                adapter.setData(records);
                            }
                        } else {
                            onErrorId(activity, result);
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException ex) {
                        emptyTips.setVisibility(View.VISIBLE);
                        emptyTips.setContent(ex.getMessage());
                        recordList.setVisibility(View.GONE);
                    }
                });

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The label stays selected while the picker is open and the dismiss callback clears it.
        // The start picker opens on beginDate, with its lower bound ten years back via
        // toCalendar("-1") and its upper bound at endDate.
        if (id == R.id.start_data) {
            startDateView.setSelected(true);
            Calendar end = toCalendar(endDate);
            IpoApplyNoteHelper.showTimePicker(activity, toCalendar(beginDate), toCalendar("-1"), end,
                    (date,v1) -> onStartDatePicked(date, v1),
                    dialog -> onStartDatePickDismissed(dialog));
        } else if (id == R.id.end_data) {
            endDateView.setSelected(true);
            // The end picker opens on endDate with beginDate as its lower bound, so it cannot
            // offer a day before the start.
            Calendar start = toCalendar(beginDate);
            IpoApplyNoteHelper.showTimePicker(activity, toCalendar(endDate), start, toCalendar(""),
                    (date, v1) -> onEndDatePicked(date, v1),
                    dialog -> onEndDatePickDismissed(dialog));
        }
    }

    /**
     * Rejects a start later than endDateValue with a toast and changes nothing; an equal value is
     * accepted. On success it updates the Date, the slash-format label and the request string,
     * then re-queries.
     */
    public final void setStartDate(Date newValue) {
        if (endDateValue.before(newValue)) {
            ToastHelper.showToast(getContext(), R.string.trade_query_date_error);
            return;
        }
        startDateValue = newValue;
        startDateView.setText(DateUtils.SLASH_DATE_FORMAT.format(startDateValue));
        beginDate = DateUtils.COMPACT_DATE_FORMAT.format(newValue);
        queryStockFlow();
    }

    private void onStartDatePicked(Date newValue, View v) {
        setStartDate(newValue);
    }

    private void onStartDatePickDismissed(DialogInterface dialog) {
        startDateView.setSelected(false);
    }

    /**
     * Mirror of setStartDate: rejects an end earlier than startDateValue, accepts an equal one,
     * and otherwise updates all three forms and re-queries.
     */
    public final void setEndDate(Date newValue) {
        if (newValue.before(startDateValue)) {
            ToastHelper.showToast(getContext(), R.string.trade_query_date_error);
            return;
        }
        endDateValue = newValue;
        endDateView.setText(DateUtils.SLASH_DATE_FORMAT.format(endDateValue));
        endDate = DateUtils.COMPACT_DATE_FORMAT.format(newValue);
        queryStockFlow();
    }

    private void onEndDatePicked(Date newValue, View v) {
        setEndDate(newValue);
    }

    private void onEndDatePickDismissed(DialogInterface dialog) {
        endDateView.setSelected(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Parses a compact-format date string; on a ParseException the stack trace is printed and the
     * calendar falls back to the current time. For example, "-1" is not a date, so parsing fails,
     * the calendar is set to now, and the check below moves it back ten years.
     */
    public final Calendar toCalendar(String s) {
        SimpleDateFormat dateFormat = DateUtils.COMPACT_DATE_FORMAT;
        Date d = null;
        try {
            d = dateFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d == null ? new Date() : d);
        if (TextUtils.equals("-1", s)) {
            c.add(Calendar.YEAR, -10);
        }
        return c;
    }

    /**
     * 获取默认的起始日期
     */
    public final Date getDefaultStartDate() {
        // Current moment minus seven days, with the time of day kept. initData and bindViews each
        // call this separately, so the string form and the Date form are computed independently.
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.DATE, -7);
        return startDate.getTime();
    }

    public final void bindViews(View view) {
        startDateView = (TextView) view.findViewById(R.id.start_data);
        endDateView = (TextView) view.findViewById(R.id.end_data);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);

        // The end Date is the current moment, matching the endDate string that initData formats
        // from System.currentTimeMillis.
        startDateValue = getDefaultStartDate();
        endDateValue = new Date();

        startDateView.setText(DateUtils.SLASH_DATE_FORMAT.format(startDateValue));
        endDateView.setText(DateUtils.SLASH_DATE_FORMAT.format(System.currentTimeMillis()));
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // titleBg, foregroundColor, bgColor and lineColor are fields inherited from BaseFragment
        // and set before these views are recolored.
        headerTitleView.setBackgroundColor(titleBg);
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


        // The adapter stays null until the first successful response, so a theme change before
        // then skips it.
        if (adapter != null) {
            adapter.updateTheme();
        }

        // Applied after the plain titleColor above, so this color state list is what the date
        // labels end up with.
        ColorStateList textColor = themeManager.getColorStateList(activity, R.attr.quo_btn_radio_color, WebViewHelper.getThemeStyle(themeManager));
        startDateView.setTextColor(textColor);
        endDateView.setTextColor(textColor);
        startDateView.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getDrawable(activity, R.attr.ipo_submit_filter_icon, IpoApplyNoteHelper.getThemeRes(themeManager)), null);
        endDateView.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getDrawable(activity, R.attr.ipo_submit_filter_icon, IpoApplyNoteHelper.getThemeRes(themeManager)), null);

        int color = themeManager.getColor(activity, R.attr.divider_line_color, UiUtils.getThemeResIdFor(themeManager));
        // The divider color comes from the theme attribute resolved with the common theme
        // resource, not from the inherited lineColor.
        rootView.findViewById(R.id.line_1111).setBackgroundColor(color);
    }
}
