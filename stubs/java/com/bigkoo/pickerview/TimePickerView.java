/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which no registry serves.
 * Written from how this project calls it: a bottom dialog with year/month/day (and time)
 * wheels, cancel and submit buttons, reporting the picked date on submit. The project calls
 * some members by the short names its shrinker gave them (a, b, e), kept here as declared.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH, YEAR_MONTH_DAY_HOUR_MIN
    }

    /** Gets the picked date. Override either onTimeSelect or a (the same call). */
    public interface OnTimeSelectListener {
        default void onTimeSelect(Date date, View v) {
            a(date, v);
        }

        default void a(Date date, View v) {
            onTimeSelect(date, v);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.ALL;
        private boolean cancelable = true;
        private boolean cyclic;
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;
        private String cancelText = "Cancel";
        private String submitText = "OK";

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            this.submitText = text;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }

        /** setType */
        public Builder a(Type type) {
            return setType(type);
        }

        /** isCyclic */
        public Builder a(boolean cyclic) {
            return isCyclic(cyclic);
        }

        /** setSubmitColor */
        public Builder a(int color) {
            return setSubmitColor(color);
        }

        /** setSubmitText */
        public Builder a(String text) {
            return setSubmitText(text);
        }

        /** build */
        public TimePickerView a() {
            return build();
        }

        /** setOutSideCancelable */
        public Builder b(boolean cancelable) {
            return setOutSideCancelable(cancelable);
        }

        /** setCancelColor */
        public Builder b(int color) {
            return setCancelColor(color);
        }

        /** setCancelText */
        public Builder b(String text) {
            return setCancelText(text);
        }
    }

    private final Builder builder;
    private final Calendar date = Calendar.getInstance();
    private Dialog dialog;
    private NumberPicker year, month, day, hour, minute;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void setDate(Calendar calendar) {
        if (calendar != null) {
            date.setTimeInMillis(calendar.getTimeInMillis());
        }
        applyDate();
    }

    /** setDate */
    public void a(Calendar calendar) {
        setDate(calendar);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        applyDate();
        dialog.show();
    }

    /** show */
    public void e() {
        show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private boolean has(String part) {
        switch (builder.type) {
            case YEAR_MONTH_DAY: return part.equals("y") || part.equals("M") || part.equals("d");
            case YEAR_MONTH: return part.equals("y") || part.equals("M");
            case HOURS_MINS: return part.equals("h") || part.equals("m");
            case MONTH_DAY_HOUR_MIN: return !part.equals("y");
            default: return true;
        }
    }

    private NumberPicker wheel(LinearLayout row, int min, int max) {
        NumberPicker picker = new NumberPicker(builder.context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setWrapSelectorWheel(builder.cyclic);
        row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private Dialog createDialog() {
        Context context = builder.context;
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCanceledOnTouchOutside(builder.cancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = new TextView(context);
        cancel.setText(builder.cancelText);
        cancel.setTextColor(builder.cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        final TextView submit = new TextView(context);
        submit.setText(builder.submitText);
        submit.setTextColor(builder.submitColor);
        submit.setGravity(Gravity.END);
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        if (has("y")) year = wheel(wheels, 1900, 2100);
        if (has("M")) month = wheel(wheels, 1, 12);
        if (has("d")) day = wheel(wheels, 1, 31);
        if (has("h")) hour = wheel(wheels, 0, 23);
        if (has("m")) minute = wheel(wheels, 0, 59);
        NumberPicker.OnValueChangeListener fixDays = (p, o, n) -> fitDays();
        if (year != null) year.setOnValueChangedListener(fixDays);
        if (month != null) month.setOnValueChangedListener(fixDays);
        root.addView(wheels);

        submit.setOnClickListener(v -> {
            readDate();
            dismiss();
            if (builder.listener != null) {
                builder.listener.onTimeSelect(date.getTime(), v);
            }
        });

        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private void fitDays() {
        if (day == null) return;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year != null ? year.getValue() : date.get(Calendar.YEAR),
                (month != null ? month.getValue() : date.get(Calendar.MONTH) + 1) - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void applyDate() {
        if (year != null) year.setValue(date.get(Calendar.YEAR));
        if (month != null) month.setValue(date.get(Calendar.MONTH) + 1);
        fitDays();
        if (day != null) day.setValue(Math.min(date.get(Calendar.DAY_OF_MONTH), day.getMaxValue()));
        if (hour != null) hour.setValue(date.get(Calendar.HOUR_OF_DAY));
        if (minute != null) minute.setValue(date.get(Calendar.MINUTE));
    }

    private void readDate() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date.getTimeInMillis());
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (year != null) c.set(Calendar.YEAR, year.getValue());
        if (month != null) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.MONTH, month.getValue() - 1);
        }
        if (day != null) c.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (hour != null) c.set(Calendar.HOUR_OF_DAY, hour.getValue());
        if (minute != null) c.set(Calendar.MINUTE, minute.getValue());
        date.setTimeInMillis(c.getTimeInMillis());
    }
}
