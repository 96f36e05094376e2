/*
 * Shows a countdown in a text view: each tick writes the remaining whole seconds into a formatted
 * string, and finishing restores the plain string and sets the view enabled.
 */
package app.dialog2;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.valbetor.common.R;

public class CountdownTextTimer extends CountDownTimer {

    public final TextView countdownText;
    public final Context context;

    public CountdownTextTimer(long millisInFuture, long countDownInterval, TextView countdownText, Context context) {
        super(millisInFuture, countDownInterval);
        this.countdownText = countdownText;
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, e.g. 59,400 ms left shows 59.
        String left = context.getString(R.string.acc_cash_and_margin_update_2, String.valueOf(millisUntilFinished / 1000));
        countdownText.setText(left);
    }

    @Override
    public void onFinish() {
        countdownText.setText(R.string.acc_cash_and_margin_update);
        countdownText.setEnabled(true);
    }
}
