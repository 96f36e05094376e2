/*
 * Countdown that dismisses its TimedPopupWindow when it finishes. Ticks do nothing, so only the
 * total duration matters.
 */
package app.popup.timer;

import android.os.CountDownTimer;

public class DismissTimer extends CountDownTimer {
    public final TimedPopupWindow popup;
    public DismissTimer(TimedPopupWindow popup,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.popup = popup;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
       popup.dismiss();
    }
}
