package com.roomorama.caldroid;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Caldroid calendar library, which no registry serves in an AndroidX build: a
 * month calendar on an AndroidX Fragment, with the members the app calls. It shows one month as
 * a grid of day cells (weeks start on Sunday), moves by month with its arrows (and, with
 * "enableSwipe", a horizontal fling), and marks days with a status: "close" greys the day out,
 * any other text is shown under the day number.
 * Arguments: "month" (1 to 12), "year", "enableSwipe", "sixWeeksInCalendar", "themeResource".
 */
public class CaldroidFragment extends Fragment {

    private static final String CLOSE = "close";

    private CaldroidListener caldroidListener;
    /** Status per day, keyed by the day's midnight in local time. */
    private final Map<Long, String> statusByDay = new HashMap<>();

    private int month;
    private int year;
    private boolean enableSwipe = true;
    private boolean sixWeeksInCalendar = true;

    private TextView monthTitle;
    private LinearLayout weeks;

    public void setCaldroidListener(CaldroidListener caldroidListener) {
        this.caldroidListener = caldroidListener;
    }

    /**
     * Sets the status of each given date (the whole map replaces the previous statuses). Dates
     * are taken by their day; where two dates fall on one day, a status other than "close" is
     * kept over "close".
     */
    public void a(Map<Date, String> dateStatus) {
        statusByDay.clear();
        if (dateStatus == null) {
            return;
        }
        for (Map.Entry<Date, String> e : dateStatus.entrySet()) {
            if (e.getKey() == null) {
                continue;
            }
            long day = dayKey(e.getKey());
            String old = statusByDay.get(day);
            if (old == null || CLOSE.equals(old)) {
                statusByDay.put(day, e.getValue());
            }
        }
    }

    /** Redraws the shown month with the current statuses. */
    public void h() {
        if (weeks != null) {
            showMonth();
        }
    }

    /** The month title view, or null before the views are created. */
    public TextView a() {
        return monthTitle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar now = Calendar.getInstance();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        month = args.getInt("month", now.get(Calendar.MONTH) + 1);
        year = args.getInt("year", now.get(Calendar.YEAR));
        enableSwipe = args.getBoolean("enableSwipe", true);
        sixWeeksInCalendar = args.getBoolean("sixWeeksInCalendar", true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int theme = getArguments() != null ? getArguments().getInt("themeResource", 0) : 0;
        if (theme != 0) {
            context = new ContextThemeWrapper(context, theme);
        }
        final GestureDetector swipe = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!enableSwipe || e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                moveMonth(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
        LinearLayout root = new LinearLayout(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                swipe.onTouchEvent(ev);
                return super.dispatchTouchEvent(ev);
            }
        };
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        Button prev = new Button(context);
        prev.setText("<");
        prev.setOnClickListener(v -> moveMonth(-1));
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(v -> moveMonth(1));
        header.addView(prev, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.addView(monthTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(next, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(header);

        LinearLayout weekdays = new LinearLayout(context);
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) {
            weekdays.addView(cell(context, names[d]), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(weekdays);

        weeks = new LinearLayout(context);
        weeks.setOrientation(LinearLayout.VERTICAL);
        root.addView(weeks);
        showMonth();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (caldroidListener != null) {
            caldroidListener.onCaldroidViewCreated();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        monthTitle = null;
        weeks = null;
    }

    private void moveMonth(int by) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        cal.add(Calendar.MONTH, by);
        month = cal.get(Calendar.MONTH) + 1;
        year = cal.get(Calendar.YEAR);
        showMonth();
        if (caldroidListener != null) {
            caldroidListener.onChangeMonth(month, year);
        }
    }

    private void showMonth() {
        Context context = weeks.getContext();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        monthTitle.setText(new DateFormatSymbols().getMonths()[month - 1] + " " + year);

        int lead = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        int rows = sixWeeksInCalendar ? 6 : (lead + days + 6) / 7;
        weeks.removeAllViews();
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                int dayOfMonth = r * 7 + c - lead + 1;
                TextView cell = cell(context, "");
                if (dayOfMonth >= 1 && dayOfMonth <= days) {
                    Calendar day = (Calendar) first.clone();
                    day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    bindDay(cell, day.getTime(), dayOfMonth);
                }
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            weeks.addView(row);
        }
    }

    private void bindDay(TextView cell, final Date date, int dayOfMonth) {
        String status = statusByDay.get(date.getTime());
        if (status == null) {
            cell.setText(String.valueOf(dayOfMonth));
        } else if (CLOSE.equals(status)) {
            cell.setText(String.valueOf(dayOfMonth));
            cell.setTextColor(Color.GRAY);
        } else {
            cell.setText(dayOfMonth + "\n" + status);
        }
        cell.setTag(date);
        cell.setOnClickListener(v -> {
            if (caldroidListener != null) {
                caldroidListener.onSelectDate(date, v);
            }
        });
        cell.setOnLongClickListener(v -> {
            if (caldroidListener != null) {
                caldroidListener.onLongClickDate(date, v);
            }
            return true;
        });
    }

    private static TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    private static long dayKey(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
