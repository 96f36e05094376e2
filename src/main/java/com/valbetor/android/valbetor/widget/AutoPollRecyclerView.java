/*
 * Auto-scrolls a RecyclerView sideways in steps. Once started, a posted task scrolls by one step
 * every 2000 ms and reposts itself, and a touch pauses it until the finger lifts. The step is
 * width, 336 px unless setWidth is called, while setScrollX changes only the next step.
 */
package com.valbetor.android.valbetor.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

/**
 * A simple RecyclerView can auto run,請調用setWidth設置RecyclerView的width
 */
public class AutoPollRecyclerView extends RecyclerView {
    private int width = 336,scrollX;
    private boolean autoPollStarted;
    private boolean polling;

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        task = new AutoPollTask(this);
        // The first step equals width at construction, so setWidth alone takes effect from the
        // second step. For example, after setWidth(500) the first scroll is 336 px and later ones
        // are 500 px.
        scrollX = width;
    }

    private Context context;

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void setScrollX(int scrollX) {
        this.scrollX = scrollX;
    }

    AutoPollTask task;

    /**
     * The task holds the view weakly, so a pending post does not keep the view alive, and it stops
     * reposting once polling ends.
     */
    static class AutoPollTask implements Runnable {

        private final WeakReference<AutoPollRecyclerView> viewRef;

        public AutoPollTask(AutoPollRecyclerView view) {
            viewRef = new WeakReference<AutoPollRecyclerView>(view);
        }

        @Override
        public void run() {
            AutoPollRecyclerView view = viewRef.get();
            if (view != null && view.polling && view.autoPollStarted) {
                view.scrollBy(viewRef.get().scrollX, 0);
                // Resetting after each scroll makes a setScrollX value an override for one step
                // only.
                viewRef.get().scrollX = viewRef.get().width;
                view.postDelayed(view.task, 2000);
            }
        }
    }

    public void startPolling() {
        // Stopping first removes any pending post, so a restart never leaves two chains of the
        // task running.
        if (polling)
            stopPolling();
        autoPollStarted = true;
        polling = true;
        postDelayed(task, 2000);
    }

    public void stopPolling() {
        polling = false;
        removeCallbacks(task);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (polling) {
                    stopPolling();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // autoPollStarted stays true after stopPolling, so lifting a finger resumes
                // scrolling whenever polling was ever started.
                if (autoPollStarted) {
                    startPolling();
                }
                break;
        }
        return super.onTouchEvent(e);
    }
}
