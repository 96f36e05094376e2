package com.syteria.utils.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The recording clock of the voice popup: from the moment it is shown it counts whole seconds,
 * shows the count and tells the listener each second, until stop is called or it leaves the
 * window.
 */
public class MediaExtTextView extends TextView {

    public interface OnMyChronometerTickListener {
        void onMyChronometerTick(int seconds);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnMyChronometerTickListener listener;
    private int now_time;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            now_time++;
            setText(String.valueOf(now_time));
            if (listener != null) {
                listener.onMyChronometerTick(now_time);
            }
            if (running) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public MediaExtTextView(Context context) {
        super(context);
    }

    public MediaExtTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaExtTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnMyChronometerTickListener(OnMyChronometerTickListener listener) {
        this.listener = listener;
    }

    /**
     * Seconds counted so far.
     */
    public int getNow_time() {
        return now_time;
    }

    /**
     * Sets the clock's base ({@link android.os.SystemClock#elapsedRealtime()} time it counts
     * from): the shown count becomes the whole seconds since then.
     */
    public void setBase(long base) {
        now_time = (int) Math.max(0, (android.os.SystemClock.elapsedRealtime() - base) / 1000);
        setText(String.valueOf(now_time));
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        now_time = 0;
        setText("0");
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
