package com.valbetor.ipo.widget.Timer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valbetor.quolib.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A date picker shown at the bottom of the screen: year, month and day wheels between a start and
 * an end date, in a layout given by the caller (setLayoutRes), whose own buttons call dismiss()
 * or returnData(v). returnData reports the picked date to the OnTimeSelectListener and closes the
 * picker. The wheels go into the layout's "timepicker" view when it has one, else below its
 * content.
 */
public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * Called with the inflated custom layout, to set its colours and wire its buttons.
     */
    public interface CustomListener {
        void customLayout(View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean cancelable = true;
        private boolean cyclic;
        private int bgColor = 0xFFFFFFFF;
        private int textColorOut = 0xFFA8A8A8;
        private int textColorCenter = 0xFF2A2A2A;
        private Calendar startDate;
        private Calendar endDate;
        private Calendar date;
        private Type type = Type.YEAR_MONTH_DAY;
        private int layoutRes;
        private CustomListener customListener;
        private boolean isDialog;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setTextColorOut(int textColorOut) {
            this.textColorOut = textColorOut;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public Builder setListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder builder;
    private final Dialog dialog;
    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final Calendar start;
    private final Calendar end;
    private int startYear;
    private int shownMonthFrom = 1;
    private int shownDayFrom = 1;

    public TimePickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        start = builder.startDate != null ? builder.startDate : yearsFromNow(-10);
        end = builder.endDate != null ? builder.endDate : yearsFromNow(10);

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(builder.bgColor);
        View content = builder.layoutRes != 0
                ? LayoutInflater.from(context).inflate(builder.layoutRes, root, false) : new LinearLayout(context);
        root.addView(content);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wvYear = newWheel(context, wheels);
        wvMonth = newWheel(context, wheels);
        wvDay = newWheel(context, wheels);
        View holder = content.findViewById(R.id.timepicker);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (holder instanceof ViewGroup) {
            ((ViewGroup) holder).addView(wheels, lp);
        } else if (content instanceof ViewGroup) {
            ((ViewGroup) content).addView(wheels, lp);
        }
        if (builder.customListener != null) {
            builder.customListener.customLayout(content);
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.cancelable);
        dialog.setCancelable(true);
        if (builder.dismissListener != null) {
            dialog.setOnDismissListener(builder.dismissListener);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(builder.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        setupWheels();
        Calendar initial = builder.date != null ? builder.date : Calendar.getInstance();
        select(initial);
    }

    private WheelView newWheel(Context context, LinearLayout parent) {
        WheelView wheel = new WheelView(context);
        wheel.setCyclic(builder.cyclic);
        wheel.setTextColorOut(builder.textColorOut);
        wheel.setTextColorCenter(builder.textColorCenter);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private static Calendar yearsFromNow(int years) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, years);
        return c;
    }

    private void setupWheels() {
        startYear = start.get(Calendar.YEAR);
        int endYear = Math.max(startYear, end.get(Calendar.YEAR));
        List<String> years = new ArrayList<>();
        for (int y = startYear; y <= endYear; y++) {
            years.add(String.valueOf(y));
        }
        wvYear.setItems(years);
        wvYear.setOnItemSelectedListener(index -> refreshMonths());
        wvMonth.setOnItemSelectedListener(index -> refreshDays());
    }

    private int selectedYear() {
        return startYear + wvYear.getCurrentItem();
    }

    /**
     * The first and last month (1-12) allowed in the selected year.
     */
    private int[] monthRange(int year) {
        int from = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int to = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        return new int[]{from, Math.max(from, to)};
    }

    private int selectedMonth() {
        return monthRange(selectedYear())[0] + wvMonth.getCurrentItem();
    }

    private int[] dayRange(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int from = (year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1) ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int to = (year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1) ? Math.min(max, end.get(Calendar.DAY_OF_MONTH)) : max;
        return new int[]{from, Math.max(from, to)};
    }

    private void refreshMonths() {
        int keep = selectedMonthSafe();
        int[] range = monthRange(selectedYear());
        List<String> months = new ArrayList<>();
        for (int m = range[0]; m <= range[1]; m++) {
            months.add(String.valueOf(m));
        }
        shownMonthFrom = range[0];
        wvMonth.setItems(months);
        wvMonth.setCurrentItem(Math.max(0, Math.min(range[1], keep) - range[0]));
        refreshDays();
    }

    private int selectedMonthSafe() {
        return wvMonth.getItemsCount() == 0 ? 1 : shownMonthFrom + wvMonth.getCurrentItem();
    }

    private void refreshDays() {
        int keep = wvDay.getItemsCount() == 0 ? 1 : shownDayFrom + wvDay.getCurrentItem();
        int[] range = dayRange(selectedYear(), selectedMonth());
        List<String> days = new ArrayList<>();
        for (int d = range[0]; d <= range[1]; d++) {
            days.add(String.valueOf(d));
        }
        shownDayFrom = range[0];
        wvDay.setItems(days);
        wvDay.setCurrentItem(Math.max(0, Math.min(range[1], keep) - range[0]));
    }

    private int selectedDay() {
        return dayRange(selectedYear(), selectedMonth())[0] + wvDay.getCurrentItem();
    }

    /**
     * Turns the wheels to the given date, kept within the start and end dates.
     */
    private void select(Calendar date) {
        Calendar c = (Calendar) date.clone();
        if (c.before(start)) c = (Calendar) start.clone();
        if (c.after(end)) c = (Calendar) end.clone();
        wvYear.setCurrentItem(c.get(Calendar.YEAR) - startYear);
        int[] months = monthRange(c.get(Calendar.YEAR));
        List<String> monthItems = new ArrayList<>();
        for (int m = months[0]; m <= months[1]; m++) monthItems.add(String.valueOf(m));
        shownMonthFrom = months[0];
        wvMonth.setItems(monthItems);
        wvMonth.setCurrentItem(c.get(Calendar.MONTH) + 1 - months[0]);
        int[] days = dayRange(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
        List<String> dayItems = new ArrayList<>();
        for (int d = days[0]; d <= days[1]; d++) dayItems.add(String.valueOf(d));
        shownDayFrom = days[0];
        wvDay.setItems(dayItems);
        wvDay.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - days[0]);
    }

    /**
     * The date on the wheels, at the start of that day.
     */
    private Date pickedDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(selectedYear(), selectedMonth() - 1, selectedDay());
        return c.getTime();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Reports the picked date (v is the view that confirmed it) and closes the picker.
     */
    public void returnData(View v) {
        if (builder.listener != null) {
            builder.listener.onTimeSelect(pickedDate(), v);
        }
        dismiss();
    }
}
