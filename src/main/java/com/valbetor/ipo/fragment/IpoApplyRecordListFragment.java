/*
 * Shows the trade-logged-in user's IPO subscription records for a date range, fetching them
 * through IpoApplyNotePresent and filtering them by status in memory. initData sets a default
 * range from one month ago to today, creates the presenter and calls loadRecords. The presenter
 * answers through the IpoApplyNoteCallback methods, and setRecords keeps the full result in
 * allRecords and hands it to the adapter. Picking a month rewrites startDate and endDate to that
 * month's bounds and queries again, while picking a status only filters allRecords. The refresh
 * listener and IpoPlaceholder events also re-run loadRecords with the current range.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.adapter.IpoApplyRecordAdapter;
import com.valbetor.ipo.presenter.IpoApplyNotePresent;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.ipo.vo.IpoStatusPickerBean;
import com.valbetor.ipo.vo.IpoTimePickerBean;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import app.ui.AppUtils;
import app.ui.DateUtils;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import ipo.callback.IpoApplyNoteCallback;
import app.ipo.model.IpoPlaceholder;
import app.quote.ui.TradeHelper;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 认购记录列表
 * */
public class IpoApplyRecordListFragment extends BaseFragment implements IpoApplyNoteCallback {

    /**
     * Bound by ButterKnife.bind in initView, so these views are null before that call and again
     * after the binding's unbind.
     */
    @BindView(R2.id.rec_apply_record)
    public RecyclerView recApplyRecord;

    @BindView(R2.id.empty_view)
    public EmptyTipsView emptyView;

    @BindView(R2.id.refreshLayout)
    public JFRefreshLayout refreshLayout;
    @BindView(R2.id.ll_select_container)
    public LinearLayout llSelectContainer;
    @BindView(R2.id.tv_select_time)
    public TextView tvSelectTime;
    @BindView(R2.id.tv_select_status)
    public TextView tvSelectStatus;
    @BindView(R2.id.line)
    public View line;
    /**
     * Query range sent to the presenter, as strings in DateUtils.compactDate format. initData and
     * filterByTime set it, and loadRecords and onNoData read it.
     */
    public String startDate;
    public String endDate;
    /**
     * Created once in initData. While it is still null, loadRecords sends no query.
     */
    public IpoApplyNotePresent presenter;

    public IpoApplyRecordAdapter adapter;
    public TextView footView;

    /**
     * Ids of the selected time and status picker entries. Each id equals that entry's index in its
     * picker list, and the picker receives it again when reopened.
     */
    public int timeId = 0;
    public int statusId = 0;
    /**
     * Unfiltered records from the last non-empty load. filterByStatus always filters this list
     * rather than the adapter's current data, so status choices never stack on one another.
     */
    public List<IpoApplyNoteVo.ResultBean> allRecords = new ArrayList<>();


    @Override
    public int getLayoutResource() {
        return R.layout.ipo_fragment_apply_record_list;
    }

    @Override
    public void initData() {

        // The default start is the same day one month earlier. Calendar clamps the day, so
        // starting from the 31st of a month gives the previous month's last day.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = DateUtils.compactDate;
        calendar.add(Calendar.MONTH, -1);
        startDate = dateFormat.format(calendar.getTime());
        endDate = dateFormat.format(new Date());

        // The null check keeps a single presenter per fragment instance if initData runs again.
        if (presenter == null) {
            presenter = new IpoApplyNotePresent(activity, this);
        }
        loadRecords();
    }

    @Override
    public void initView(View view) {
        // Must run before any bound view below is touched, or those fields are still null.
        ButterKnife.bind(this, view);
        isNeedEventBus = true;

        recApplyRecord.setLayoutManager(new LinearLayoutManager(activity));
        recApplyRecord.setHasFixedSize(true);
        adapter = new IpoApplyRecordAdapter(activity);
        // The footer is inflated without a parent and added to the adapter, so it sits below the
        // last record.
        View viewFoot = View.inflate(activity, R.layout.ipo_layout_apply_note_foot, null);
        footView = (TextView) viewFoot.findViewById(R.id.tv_foot);
        adapter.addFooterView(viewFoot);

        recApplyRecord.setAdapter(adapter);

        // Row taps go to onRecordClick, which opens the detail screen for the record at that
        // position.
        adapter.setOnItemClickListener((adapter, view2, position) -> onRecordClick(adapter, view2, position));

        refreshLayout.V(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh re-queries with the current startDate and endDate, so a month picked
                // earlier stays in effect.
                loadRecords();
            }
        });

        refreshLayout.g(false);

        tvSelectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });
        tvSelectStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStatusPicker();
            }
        });

    }

    public void showStatusPicker() {
        List<IpoStatusPickerBean> list = new ArrayList<>();
        // Each entry has an id equal to its position and an apply-status string that
        // filterByStatus switches on, so these strings and that switch's cases must match. The
        // first entry's string reaches the branch that copies every record.
        list.add(new IpoStatusPickerBean(0, getString(R.string.tra_total), ""));
        list.add(new IpoStatusPickerBean(1, getString(R.string.IPO_under_subscription), "1234"));
        list.add(new IpoStatusPickerBean(2, getString(R.string.IPO_winned_the_lot), "6"));
        list.add(new IpoStatusPickerBean(3, getString(R.string.IPO_failed_win_the_lot), "7"));
        list.add(new IpoStatusPickerBean(4, getString(R.string.IPO_revoked), "5"));
        OptionPicker picker = new OptionPicker(activity);
        picker.setTitle(getString(R.string.tra_select_status));
        picker.F(140);
        picker.z().setTextColor(getResources().getColor(R.color.color_ff5001));
        picker.z().setText(getString(R.string.pub_confirm));
        picker.y().setText(getString(R.string.pub_cancel));
        picker.y().setTextColor(getResources().getColor(R.color.color_8C8EA0));
        picker.B().setBackgroundColor(getResources().getColor(R.color.app_page_bg));
        picker.A().setTextColor(getResources().getColor(R.color.app_main_txt));
        picker.A().setTextSize(17);
        picker.m(getResources().getDrawable(R.drawable.lite_drawable_circle_ffffff_top_24dp));
        picker.G().setIndicatorColor(getResources().getColor(R.color.app_divider));
        picker.G().setTextColor(getResources().getColor(R.color.app_main_txt));
        picker.G().setSelectedTextColor(getResources().getColor(R.color.app_main_txt));
        picker.G().setTextSize(UiUtils.dpToPx(16));
        // The cast holds because the list set below holds only IpoStatusPickerBean entries.
        // handleStatusPicked then updates the label, statusId and the shown list.
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                IpoApplyRecordListFragment.handleStatusPicked(IpoApplyRecordListFragment.this, (IpoStatusPickerBean) item);
            }
        });
        picker.I(list);
        picker.J(statusId);

        picker.show();
    }

    public void showTimePicker() {
        List<IpoTimePickerBean> list = new ArrayList<>();

        // Builds the month entries newest first: the current year's months from this month down to
        // January, then twelve months for each of the five previous years. If the current month is
        // 3, the list holds 3 + 5 × 12 = 63 entries with ids 0 to 62.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so one is added to get 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        String strYear = getString(R.string.stock008);
        String strMonth = getString(R.string.IPO054);
        for (int i = month; i >= 1; i--) {
            String mStr = "";
            // The code string is the year followed by a two-digit month. Month 7 appends "07" and
            // month 11 appends "11".
            if (i <= 9) {
                mStr = year + "0" + i;
            } else {
                mStr = "" + year + i;
            }
            // The id is list.size() read before the add, so it equals the entry's index, the same
            // value stored in timeId.
            list.add(new IpoTimePickerBean(list.size(), year + strYear + i + strMonth, mStr, year, i));
        }
        for (int i = year - 1; i >= year - 5; i--) {
            for (int j = 12; j >= 1; j--) {
                String mStr = "";
                if (j <= 9) {
                    mStr = i + "0" + j;
                } else {
                    mStr = "" + i + j;
                }
                list.add(new IpoTimePickerBean(list.size(), i + strYear + j + strMonth, mStr, i, j));
            }
        }
        OptionPicker picker = new OptionPicker(activity);
        picker.setTitle(getString(R.string.IPO044));
        picker.F(140);
        picker.z().setTextColor(getResources().getColor(R.color.color_ff5001));
        picker.z().setText(getString(R.string.pub_confirm));
        picker.y().setText(getString(R.string.pub_cancel));
        picker.y().setTextColor(getResources().getColor(R.color.color_8C8EA0));
        picker.B().setBackgroundColor(getResources().getColor(R.color.app_page_bg));
        picker.A().setTextColor(getResources().getColor(R.color.app_main_txt));
        picker.A().setTextSize(17);
        picker.m(getResources().getDrawable(R.drawable.lite_drawable_circle_ffffff_top_24dp));
        picker.G().setIndicatorColor(getResources().getColor(R.color.app_divider));
        picker.G().setTextColor(getResources().getColor(R.color.app_main_txt));
        picker.G().setSelectedTextColor(getResources().getColor(R.color.app_main_txt));
        picker.G().setTextSize(UiUtils.dpToPx(16));
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                IpoApplyRecordListFragment.handleTimePicked(IpoApplyRecordListFragment.this, (IpoTimePickerBean) item);
            }
        });
        picker.I(list);
        picker.J(timeId);
        picker.show();

    }

    private void onRecordClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the adapter field, which is also the adapter this listener was set on.
        // requireNonNull throws a NullPointerException when no record exists at position, so null
        // never reaches openDetail.
        IpoApplyNoteVo.ResultBean item = this.adapter.getItem(position);

        Objects.requireNonNull(item);
        openDetail(item);
    }


    @Override
    public void onNoData() {
        // After the toast, the same date range is queried again through the presenter.
        ToastHelper.showToast(activity, R.string.IPO081);
        if (presenter != null) {
            presenter.queryApplyInfo(startDate, endDate);
        }
    }

    @Override
    public void onToast(String toast) {
        ToastHelper.showToastText(activity, toast);
    }

    @Override
    public void onApplyNoteLoaded(IpoApplyNoteVo vo) {
        refreshLayout.d();
        // The result may be null or empty, and setRecords shows the empty view in both cases.
        setRecords(vo.getResult());
    }

    @Override
    public void onError(String toast) {
        refreshLayout.d();
        // On failure the list already in the adapter stays. The empty view appears only if nothing
        // was loaded before.
        if (adapter.getData().size() == 0) {
            recApplyRecord.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recApplyRecord.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public void loadRecords() {
        // Does nothing when the presenter is not yet created or TradeHelper reports no trade
        // login.
        if (presenter != null && TradeHelper.isTradeLoggedIn(getContext())) {
            presenter.queryApplyInfo(startDate, endDate);
        }
    }

    public void setRecords(List<IpoApplyNoteVo.ResultBean> recordList) {
        // Cleared first, so an empty result leaves filterByStatus nothing to show.
        allRecords.clear();
        if (recordList != null && !recordList.isEmpty()) {
            // A fresh non-empty result is shown unfiltered, so the status label and statusId go
            // back to the first picker entry to match.
            tvSelectStatus.setText(getString(R.string.IPO043));
            statusId = 0;
            allRecords.addAll(recordList);
            recApplyRecord.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // Decided from the adapter's data after setNewData has replaced it.
            adapter.setNewData(recordList);
            if (adapter.getData().size() == 0) {
                recApplyRecord.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recApplyRecord.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
        // Both branches end with the adapter holding the unfiltered result.
        adapter.setNewData(recordList);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(IpoPlaceholder event) {
        loadRecords();
    }

    /**
     * Static forwarders called from the picker listeners, which pass the fragment in as that.
     */
    public static void handleStatusPicked(IpoApplyRecordListFragment that, IpoStatusPickerBean data) {
        that.filterByStatus(data);
    }

    public static void handleTimePicked(IpoApplyRecordListFragment that, IpoTimePickerBean data) {
        that.filterByTime(data);
    }

    public final void filterByStatus(IpoStatusPickerBean data) {
        // A null bean or a null apply-status string throws inside the try. The exception is
        // swallowed and the list stays as it was, although the label and statusId may already have
        // changed.
        List<IpoApplyNoteVo.ResultBean> filterRecords = new ArrayList<>();
        try {
            tvSelectStatus.setText(data.getShowText());
            statusId = data.getId();
            String applyStatus = data.getApplyStatus();
            // A string matching no case adds nothing, so the empty view is shown.
            switch (applyStatus) {
                case "":
                    filterRecords.addAll(allRecords);
                    break;
                case "1234": {
                    //筛选申请中
                    for (IpoApplyNoteVo.ResultBean record : allRecords) {
                        // AppUtils.parseInt turns each record's status string into the number
                        // compared with the APPLYSTATUS values.
                        int status = AppUtils.parseInt(record.getApplyStatus());
                        // This case accepts five statuses: HANDLE, SUBMIT, ACCEPT, WAIT and QUEUE.
                        // Each other case accepts exactly one.
                        if (IpoApplyNotePresent.APPLYSTATUS.HANDLE.getStatus() == status
                                || IpoApplyNotePresent.APPLYSTATUS.SUBMIT.getStatus() == status
                                || IpoApplyNotePresent.APPLYSTATUS.ACCEPT.getStatus() == status
                                || IpoApplyNotePresent.APPLYSTATUS.WAIT.getStatus() == status
                                || IpoApplyNotePresent.APPLYSTATUS.QUEUE.getStatus() == status) {
                            filterRecords.add(record);
                        }
                    }
                    break;
                }
                //中一手
                case "6":
                    for (IpoApplyNoteVo.ResultBean record : allRecords) {
                        int status = AppUtils.parseInt(record.getApplyStatus());
                        if (IpoApplyNotePresent.APPLYSTATUS.WIN.getStatus() == status) {
                            filterRecords.add(record);
                        }
                    }
                    break;
                //未中一手
                case "7":
                    for (IpoApplyNoteVo.ResultBean record : allRecords) {
                        int status = AppUtils.parseInt(record.getApplyStatus());
                        if (IpoApplyNotePresent.APPLYSTATUS.UNWIN.getStatus() == status) {
                            filterRecords.add(record);
                        }
                    }
                    break;
                //已撤销
                case "5":
                    for (IpoApplyNoteVo.ResultBean record : allRecords) {
                        int status = AppUtils.parseInt(record.getApplyStatus());
                        if (IpoApplyNotePresent.APPLYSTATUS.CANCEL.getStatus() == status) {
                            filterRecords.add(record);
                        }
                    }
                    break;
            }
            // Visibility follows the filtered list, so a status with no matches shows the empty
            // view even when records were loaded.
            if (filterRecords.isEmpty()) {
                recApplyRecord.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recApplyRecord.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            adapter.setNewData(filterRecords);
        } catch (Exception e) {
            return;
        }
    }

    public final void filterByTime(IpoTimePickerBean data) {
        try {
            // The label and timeId change first, so they stay changed even if parsing below throws
            // and no query is sent.
            tvSelectTime.setText(data.getShowText());
            timeId = data.getId();
            String month;
            // The month is zero-padded below 10 so the string fits the yyyyMMdd pattern of
            // parseDateToMillis. Month 7 gives "07".
            if (data.getMonth() < 10) {
                month = "0" + data.getMonth();
            } else {
                month = "" + data.getMonth();
            }
            String day;
            if (data.getMonth() < 10) {
                day = "0" + data.getDay();
            } else {
                day = "" + data.getDay();
            }
            String strTime = data.getYear() + month + day;//截取时间
            // Only the parsed date's month matters, because the two helpers widen it to that
            // month's first and last millisecond.
            long time = parseDateToMillis(strTime);
            Long startTime = monthStartMillis(new Date(time));//月初
            Long endTime = monthEndMillis(new Date(time));

            // SimpleDateFormat.format accepts a Number as epoch milliseconds, so the Long bounds
            // are formatted directly. For month 7 the range runs from the 1st to the 31st.
            SimpleDateFormat dateFormat = DateUtils.compactDate;
            startDate = dateFormat.format(startTime);
            endDate = dateFormat.format(endTime);

            // A month pick queries the presenter again, and a non-empty answer resets the status
            // filter through setRecords.
            loadRecords();
        } catch (Exception e) {
            return;
        }

    }


    /**
     * Parses in the default time zone, giving local midnight of that day. Unparseable input makes
     * parse throw ParseException, which filterByTime catches.
     */
    public static long parseDateToMillis(String time) throws Exception {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = inputFormat.parse(time);
        return date.getTime();
    }

    public static Long monthStartMillis(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Moves to day 1 at 00:00:00.000 local time, so a date on the 17th at 15:30 maps to the
        // 1st at midnight.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static Long monthEndMillis(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // getActualMaximum gives the real length of that month: 28 or 29 for February, otherwise
        // 30 or 31. The end is therefore the last day at 23:59:59.999.
        int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, maxDay);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTimeInMillis();
    }

    public final void openDetail(IpoApplyNoteVo.ResultBean item) {
        // getContext() is null once the fragment is detached from its host.
        IpoInfoActivity.openApplyNoteDetail(getContext(), item);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // The empty view gets the theme explicitly after the base class's update.
        emptyView.applyTheme(themeManager);
    }
}
