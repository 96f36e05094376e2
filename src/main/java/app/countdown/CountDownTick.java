/*
 * Android CountDownTimer that feeds its CountDownController. Each tick converts the remaining
 * milliseconds into elapsed seconds and shows them, and finishing triggers the controller's
 * completion.
 */
package app.countdown;

import android.os.CountDownTimer;

public class CountDownTick extends CountDownTimer {
    public final CountDownController owner;

    public CountDownTick(CountDownController owner,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // For example, maxTime 10 with 2500 ms left gives 10 - 2.5 = 7.5.
        CountDownController.setProgress(owner, CountDownController.getMaxTime(owner) - millisUntilFinished / 1000f);
        CountDownController.getView(owner).setProgress(CountDownController.getProgress(owner));
    }

    @Override
    public void onFinish() {
        CountDownController.finishFromTimer(owner);
    }
}
