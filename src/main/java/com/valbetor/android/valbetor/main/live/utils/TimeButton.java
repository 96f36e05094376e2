/*
 * A button that counts down. startCountdown disables it, optionally switches its text color and
 * background, and shows the remaining seconds followed by runningText. A java.util.Timer fires
 * once a second on its own thread and only posts a message. MyHandler, created on the view's
 * constructing thread, updates the text and subtracts 1000 ms. When the remaining time drops below
 * zero, the handler restores the text, color and background captured at construction, then calls
 * stopTimer, which cancels the timer and re-enables the button.
 */
package com.valbetor.android.valbetor.main.live.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.valbetor.android.valbetor.R;

import java.lang.ref.SoftReference;
import java.util.Timer;
import java.util.TimerTask;

public class TimeButton extends Button {
    private static final String TAG = TimeButton.class.getSimpleName();

    /**
     * Countdown length in milliseconds. The default is 60000 unless attribute 0 overrides it.
     */
    private long durationMillis;
    /**
     * Reset to durationMillis in prepareTimer and reduced by 1000 on each handler tick.
     */
    private long remainingMillis;
    private String runningText;
    private String normalText;
    private ColorStateList runningTextColor;
    private ColorStateList normalTextColor;
    /**
     * Starts at -1, and only values above 0 cause the background to be swapped and later restored.
     */
    private int runningBackgroundResId;
    private Drawable normalBackground;
    private Timer timer;
    private TimerTask timerTask;
    private Handler uiHandler;

    private final String timeKey = "time";
    private final String ctimeKey = "ctime";

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The styled attributes are read and then recycled right away.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TimeButton);
        initAttributes(attributes);
        attributes.recycle();
    }

    public TimeButton(Context context) {
        super(context);
        initAttributes(null);
    }

    private void initAttributes(TypedArray attributes) {
        // The handler binds to the looper of the thread building the view, so the text updates run
        // there.
        uiHandler = new TimeButton.MyHandler(this);

        durationMillis = 60000;
        runningTextColor = getTextColors();
        normalTextColor = getTextColors();
        runningBackgroundResId = -1;
        normalBackground = getBackground();
        // The label is captured once, at construction, and is what the button shows again when a
        // countdown ends.
        normalText = getText().toString();

        if (attributes != null) {
            // Attribute index 0 holds the duration; the long default is cast to int because getInt
            // takes an int.
            durationMillis = attributes.getInt(0, (int) durationMillis);
            runningText = attributes.getString(1);
            // This is null when the attribute is absent, and startCountdown then leaves the
            // current color unchanged.
            runningTextColor = attributes.getColorStateList(2);
            runningBackgroundResId = attributes.getResourceId(3, runningBackgroundResId);
        }

        // When no running text is given, the countdown suffix falls back to the current label.
        if (TextUtils.isEmpty(runningText)) {
            runningText = getText().toString();
        }
    }

    /**
     * A fresh Timer is made for each start, because a java.util.Timer cannot schedule new tasks
     * once it has been cancelled.
     */
    private void prepareTimer() {
        remainingMillis = durationMillis;

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread and touches no views; it only posts to the handler.
                uiHandler.sendEmptyMessage(0);
            }
        };
    }

    /**
     * Works whether or not a countdown is running. It cancels both the task and the timer, then
     * re-enables the button.
     */
    public void stopTimer() {
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }

        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timer = null;

        setEnabled(true);
    }

    public void startCountdown() {
        prepareTimer();

        if (runningTextColor != null) {
            setTextColor(runningTextColor);
        }

        if (runningBackgroundResId > 0) {
            setBackgroundResource(runningBackgroundResId);
        }

        // With the default 60000 ms, the button first reads "60" followed by runningText.
        setText(remainingMillis / 1000 + runningText);
        setEnabled(false);

        // The delay is 0, so the first tick runs at once and shows the same number again before
        // the first subtraction.
        timer.schedule(timerTask, 0, 1000);
    }

    private static class MyHandler extends Handler {

        /**
         * A SoftReference lets the static handler reach the button without holding it strongly.
         */
        private SoftReference<TimeButton> buttonRef;
        public MyHandler(TimeButton button) {
            buttonRef = new SoftReference<>(button);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            TimeButton button = buttonRef.get();
            if (button != null) {
                // Trace with 60000 ms: ticks show 60, 59 and so on down to 0. After the 0 tick the
                // remaining time is -1000, so the countdown ends about 60 s after the start, after
                // 61 ticks.
                button.setText(button.remainingMillis / 1000 + button.runningText);
                button.remainingMillis = button.remainingMillis - 1000;

                // The end of the countdown is detected only once the remaining time goes below
                // zero, not when it reaches zero.
                if (button.remainingMillis < 0) {
                    button.setText(button.normalText);
                    button.setTextColor(button.normalTextColor);
                    if (button.runningBackgroundResId > 0) {
                        // Because the test is strictly greater than JELLY_BEAN, API 16 itself also
                        // takes the setBackgroundDrawable branch.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            button.setBackground(button.normalBackground);
                        } else {
                            button.setBackgroundDrawable(button.normalBackground);
                        }
                    }
                    button.setEnabled(true);
                    button.stopTimer();
                }
            }
        }
    }
}
