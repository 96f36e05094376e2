/*
 * Drives the get-code button of a TokenCheckDialog during the resend wait. Each tick disables the
 * button and shows the seconds left. On finish it re-enables the button, restores its default
 * label and clears the dialog's counting flag.
 */
package app.dialog3;

import android.os.CountDownTimer;

import com.valbetor.common.R;

public class ResendCountDownTimer extends CountDownTimer {
    public final TokenCheckDialog dialog;

    public ResendCountDownTimer(TokenCheckDialog tokenCheckDialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        dialog = tokenCheckDialog;
    }

    @Override
    public void onFinish() {
        TokenCheckDialog.setCounting(dialog, false);

        TokenCheckDialog.getCheckButton(dialog).setEnabled(true);
        TokenCheckDialog.getCheckButton(dialog).setText(TokenCheckDialog.getActivity(dialog).getResources().getString(R.string.tra_get_dynamic_code));

    }

    @Override
    public void onTick(long millisUntilFinished) {
        TokenCheckDialog.setCounting(dialog, true);

        TokenCheckDialog.getCheckButton(dialog).setEnabled(false);
        // Integer division truncates the time left, so 29,500 ms shows as "29S".
        TokenCheckDialog.getCheckButton(dialog).setText(millisUntilFinished / 1000 + "S");
    }
}
