/*
 * Shows a month calendar of market open and closed days, with that month's remarks listed below
 * it. Each time a month is shown, markWeekendDates marks Saturdays and Sundays as "close" in
 * dateStatus and stores the month and year. requestCalendarData then asks TradeUtils for that
 * month, and showCalendarData merges the reply into dateStatus, rebuilds newsList from the remarks
 * and refreshes the calendar fragment, the header and the list. The first month comes from
 * onContentReady and later ones from the swipe listener set in initViews. That listener is ignored
 * until the first reply or error clears isLoading.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.ListInScrollView;
import com.valbetor.android.valbetor.main.market.root.adapter.RealtimeNewsAdapter;
import com.valbetor.android.valbetor.main.market.root.model.JFNewsVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.trade.util.TradeUtils;
import com.valbetor.android.valbetor.trade.vo.EF0501004VO;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvestCalendarActivity extends BaseNaviBarActivity {

    private CaldroidFragment calendarFragment;
    private List<JFNewsVo> newsList = new ArrayList<>();
    private RealtimeNewsAdapter newsAdapter;
    /**
     * Month (1 to 12) and year last passed to markWeekendDates. showCalendarData reads them for
     * the remark header, so they always describe the most recently requested month.
     */
    private int month;
    private int year;

    @InjectView(R.id.remark_list) ListInScrollView mListView;

    @InjectView(R.id.time) TextView tvTime;

    @InjectView(R.id.root_invest_calender) View root_invest_calender;
    @InjectView(R.id.label1) TextView label1;
    @InjectView(R.id.label2) TextView label2;
    @InjectView(R.id.label3) TextView label3;
    @InjectView(R.id.line) View line;

    /**
     * Day status keyed by Date. The value is "close" for weekends and for reply days without
     * openMkts, and the reply's openMkts value otherwise. A reply entry with an equal Date key
     * overwrites the weekend mark.
     */
    private Map<Date, String> dateStatus = new HashMap<>();

    //首次数据请求完成前不响应月份切换
    private boolean isLoading = true;

    @Override
    protected int getLayoutId() {
        return R.layout.invest_calendar;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        // Both parts are parsed as integers for the weekend marking, then joined unchanged to form
        // the request key.
        String currentYear = DateTimeUtils.YEAR_FORMAT.format(System.currentTimeMillis());
        String currentMonth = DateTimeUtils.MONTH_FORMAT.format(System.currentTimeMillis());
        markWeekendDates(Integer.valueOf(currentMonth), Integer.valueOf(currentYear));
        requestCalendarData(currentYear + currentMonth);
    }

    private void requestCalendarData(String yearMonth){
        TradeUtils.queryMonthlyStatement(this, yearMonth, new TradeUtils.CallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Both outcomes clear isLoading, so a failed first request still unlocks month
                // switching. Nothing sets it back to true.
                showCalendarData((List<EF0501004VO>) obj);
                isLoading = false;
            }

            @Override
            public void onError(String errorCode, String message) {
                isLoading = false;
            }
        });
    }

    private void showCalendarData(List<EF0501004VO> list){
        // A null response is treated as empty, so the calendar and the remark list are still
        // refreshed for the shown month.
        if(list == null) {
            list = new ArrayList<>();
        }
        newsList.clear();
        for (EF0501004VO vo : list) {
            // Each reply day becomes a Date key built from getNormalDate. It replaces a weekend
            // mark only when it equals that key exactly.
            Date d = new Date(vo.getNormalDate());
            if(!TextUtils.isEmpty(vo.getOpenMkts())) {
                dateStatus.put(d, vo.getOpenMkts());
            } else {
                dateStatus.put(d, "close");
            }
            // Only days with a non-empty remark go into the list, each as a JFNewsVo that carries
            // the day and uses the remark as its title.
            if(!TextUtils.isEmpty(vo.getRemark())) {
                JFNewsVo newvo = new JFNewsVo();
                newvo.setDate(vo.getNormalDate());
                newvo.setTitle(vo.getRemark());
                newsList.add(newvo);
            }
        }
        calendarFragment.a(dateStatus);
        calendarFragment.h();

        // The header is shown only when there are remarks. Month 7 gives "07 " followed by the
        // year, and month 11 gives "11 " followed by the year.
        if (newsList.size() > 0) {
            tvTime.setVisibility(View.VISIBLE);
            if(month < 10) {
                tvTime.setText("0"+ month + " " + year);
            } else {
                tvTime.setText(month + " " + year);
            }
        } else {
            tvTime.setVisibility(View.GONE);
        }

        // The adapter is built once around newsList, and later replies reuse it.
        if (newsAdapter == null){
            newsAdapter = new RealtimeNewsAdapter(this,newsList);
            mListView.setAdapter(newsAdapter);
            newsAdapter.setItems(newsList);
        } else if (newsList.isEmpty()) {
            // setItems ignores an empty list, so a month without remarks clears the old ones here.
            newsAdapter.clearItems();
        } else {
            newsAdapter.setItems(newsList);
        }
    }

    @Override
    protected void initViews() {
        ButterKnife.inject(this);

        headNaviBar.setTvCenterText(R.string.invest_calendar);

        calendarFragment  = new CaldroidFragment();

        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");

        Bundle args = new Bundle();

        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives the 1-to-12 month the fragment starts
        // on.
        args.putInt("month", cal.get(Calendar.MONTH) + 1);

        args.putBoolean("enableSwipe", true);
        args.putBoolean("sixWeeksInCalendar", false);

        // Theme type 2 selects the dark Caldroid style; every other value uses the default style.
        if (themeManager.getThemeType() == 2) {
            args.putInt("themeResource", R.style.CaldroidDefaultDark);
        } else {
            args.putInt("themeResource", R.style.CaldroidDefault);
        }

        calendarFragment.setArguments(args);

        // The fragment is placed into the calendar1 container, and the listener is attached after
        // this commit.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.calendar1, calendarFragment);
        t.commit();

        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {
            }

            @Override
            public void onChangeMonth(int month, int year) {
                // Swipes made before the first reply is handled are dropped and are not requested
                // later.
                if(isLoading) {
                    return;
                }
                // Old statuses are cleared so the new month starts with only its own weekend marks
                // until its reply arrives.
                dateStatus.clear();
                markWeekendDates(month, year);
                String text = "month: " + month + " year: " + year;
                String s = String.valueOf(month);
                StringBuffer sb = new StringBuffer();
                sb.append(year);

                // Builds the request key as the year followed by a two-digit month: month 3
                // appends "03" and month 12 appends "12".
                if(s.length() < 2) {
                    sb.append("0");
                    sb.append(month);
                } else {
                    sb.append(month);
                }
                requestCalendarData(sb.toString());
            }

            @Override
            public void onLongClickDate(Date date, View view) {
            }

            @Override
            public void onCaldroidViewCreated() {
                if (calendarFragment.a() != null) {
                }
            }

        };

        calendarFragment.setCaldroidListener(listener);
    }

    /**
     * Mark all Saturdays and Sundays of the given month as closed
     *
     */
    public void markWeekendDates(int month, int year) {
        this.month = month;
        this.year = year;
        // getDaysInMonth gives 28 to 31, and the loop visits that many days starting from the
        // first.
        int dayOfMonth = getDaysInMonth(month, year);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar.MONTH is 0-based, so month 9 becomes 8. The hour, minute and second still come
        // from the current time until they are reset below.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MILLISECOND, 0);
        Date time = cal.getTime();
        // Sets the start to 00:00:00.000 local time.
        time.setMinutes(0);
        time.setHours(0);
        time.setSeconds(0);
        for (int i = 0; i < dayOfMonth; i++) {
            // Adds whole 24-hour steps to the first day's midnight, so i = 5 is the sixth day. The
            // int product before the long factor stays in range, since i is at most 30.
            Date d = new Date(time.getTime() + i * 1000 * 60 * 60 * 24L);
            // getDay returns 0 for Sunday and 6 for Saturday.
            if (d.getDay() == 0 || d.getDay() == 6) {
                dateStatus.put(d, "close");
            }
        }
    }

    /**
     * Uses the same 0-based month shift. getActualMaximum then returns that month's length, for
     * example 29 for February of a leap year.
     */
    private int getDaysInMonth(int month, int year) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.YEAR, year);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Applies the theme's page background to the root, the title color to the three labels and the
     * divider color to line, then lets the list refresh its own theme.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();

        root_invest_calender.setBackgroundColor(themeManager.getThemeColor(this, ThemeItems.COMMON_PAGE_BG));
        int t_color = themeManager.getThemeColor(this, ThemeItems.COMMON_TITLE_COLOR);
        label1.setTextColor(t_color);
        label2.setTextColor(t_color);
        label3.setTextColor(t_color);
        int line_color = themeManager.getThemeColor(this, ThemeItems.COMMON_DIVIDER_LINE_COLOR);
        line.setBackgroundColor(line_color);
        mListView.refreshTheme();
    }
}
