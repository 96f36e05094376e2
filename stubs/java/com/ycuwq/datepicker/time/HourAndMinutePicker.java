/*
 * Stand-in for DatePicker's HourAndMinutePicker (com.ycuwq.datepicker), which no registry
 * serves. Written from how this project calls it: an hour wheel and a minute wheel side by
 * side that report each change. The project calls some members by the short names its shrinker
 * gave them (a_2, g2, f), kept here as declared.
 */
package com.ycuwq.datepicker.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class HourAndMinutePicker extends LinearLayout {

    /** Told of the picked time after each change. */
    public interface a_2 {
        void g2(int hour, int minute);
    }

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private a_2 listener;

    public HourAndMinutePicker(Context context) {
        this(context, null);
    }

    public HourAndMinutePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HourAndMinutePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        hourPicker = new NumberPicker(context);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker = new NumberPicker(context);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        NumberPicker.Formatter twoDigits = value -> String.format(java.util.Locale.US, "%02d", value);
        hourPicker.setFormatter(twoDigits);
        minutePicker.setFormatter(twoDigits);
        addView(hourPicker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(minutePicker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        NumberPicker.OnValueChangeListener changed = (picker, oldVal, newVal) -> notifySelected();
        hourPicker.setOnValueChangedListener(changed);
        minutePicker.setOnValueChangedListener(changed);
    }

    public void setOnTimeSelectedListener(a_2 listener) {
        this.listener = listener;
    }

    /** Sets the wheels to hour:minute (setTime). */
    public void f(int hour, int minute) {
        hourPicker.setValue(hour);
        minutePicker.setValue(minute);
        notifySelected();
    }

    public int getHour() {
        return hourPicker.getValue();
    }

    public int getMinute() {
        return minutePicker.getValue();
    }

    private void notifySelected() {
        if (listener != null) {
            listener.g2(hourPicker.getValue(), minutePicker.getValue());
        }
    }
}
