/*
 * Drives a countdown display through a CountDownTick that fires every 50 ms over maxTime seconds,
 * read once from the ProgressView. progress holds elapsed seconds and is pushed to the view. On
 * finish, complete pauses, hides the view and notifies the listener. start restarts from zero,
 * pause and cancelTimer stop ticking, and setRunning(false) resumes a paused countdown.
 */
package app.countdown;

import android.os.CountDownTimer;

public class CountDownController {
    public float progress;
    public CompleteListener listener;
    public boolean paused;
    public int maxTime;
    public CountDownTimer timer;
    public ProgressView view;

    public CountDownController(ProgressView view) {
        this.view = view;
        maxTime = view.getMaxTime();
        // Duration is maxTime * 1000 computed as an int; for example, 30 seconds gives 30000 ms.
        timer = new CountDownTick(this,maxTime* 1000,50);
    }

    public static float getProgress(CountDownController owner) {
        return owner.progress;
    }

    public static float setProgress(CountDownController owner, float progress) {
        owner.progress = progress;
        return progress;
    }

    public static void finishFromTimer(CountDownController owner) {
        owner.complete();
    }

    public static int getMaxTime(CountDownController owner) {
        return owner.maxTime;
    }

    public static ProgressView getView(CountDownController owner) {
        return owner.view;
    }

    public final void complete() {
        this.pause();
        if (this.listener != null) {
            this.listener.onComplete();
        }

    }

    /**
     * Also hides the view, unlike cancelTimer, which only stops the timer.
     */
    public void pause() {
        this.paused = true;
        this.timer.cancel();
        this.view.hide();
    }

    public final void start() {
        this.show();
        this.progress = 0;
        // Cancelling before starting makes a repeated start begin a fresh countdown of the full
        // length.
        this.timer.cancel();
        this.timer.start();
    }

    public void setListener(CompleteListener l) {
        this.listener = l;
    }

    public void show() {
        this.paused = false;
        this.view.show();
    }

    public void setRunning(boolean isStart) {
        if (isStart) {
            this.start();
        } else {
            // Resumes only from a paused state; a running countdown is left alone.
            if (!this.paused) {
                return;
            }

            this.paused = false;
            // progress is in seconds, so a value already beyond maxTime is treated as finished.
            if (this.progress > maxTime) {
                this.complete();
                return;
            }

            // The timer restarts with its full duration rather than the remaining time, so the
            // next tick recomputes progress from near zero.
            this.timer.cancel();
            this.timer.start();
        }

    }

    public void cancelTimer() {
        this.paused = true;
        this.timer.cancel();
    }

    public interface CompleteListener {
        void onComplete();
    }

}
