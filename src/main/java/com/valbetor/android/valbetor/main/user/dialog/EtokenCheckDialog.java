/*
 * Shows a dialog where a dynamic passcode is generated locally into an input field and then sent
 * to the server for verification. The check button stamps the current time into shared preferences
 * and starts a 30-second countdown that disables that button. It then fills the field, and confirm
 * passes the field's text to ETokenPresenter. The start time lives in preferences rather than in
 * the instance, so onStart resumes a countdown that is still under 30 seconds old, even in a new
 * dialog. A failed verification clears the stamp and re-enables the button, while success notifies
 * the listener and dismisses.
 */
package com.valbetor.android.valbetor.main.user.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.presenter.ETokenPresenter;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.dvcode.LinAuthenication;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import org.json.JSONObject;

public class EtokenCheckDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    private EditText tradePwdEdit;
    private TextView checkButton;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Holds the last passcode that fillToken wrote; confirm sends the field's current text
     * instead, so user edits are what gets verified.
     */
    private String token;
    private Dialog progressDialog;
    private IEtokenVerifySuccess verifySuccessListener;
    /**
     * Null until the first countdown starts; resetCountDown sets it back to null and relies on
     * that null check to skip work when nothing is running.
     */
    private CountDownTimer countDownTimer = null;
    private boolean counting = false;

    public EtokenCheckDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.e_token_check_dlg_layout, null);
        tradePwdEdit = (EditText) view.findViewById(R.id.dlg_trade_pwd_et);
        checkButton = (TextView) view.findViewById(R.id.dlg_trade_pwd_check_btn);
        cancelButton = (TextView) view.findViewById(R.id.dlg_trade_pwd_cancel);
        confirmButton = (TextView) view.findViewById(R.id.dlg_trade_pwd_confirm);
        checkButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        setView(view);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.dlg_trade_pwd_check_btn:
                // The stamp is written before the timer starts, so a later onStart computes the
                // remaining time from the same moment.
                saveCountDownMillis(System.currentTimeMillis());
                startCountDown(30);
                fillToken();
                break;
            case R.id.dlg_trade_pwd_cancel:
                if (verifySuccessListener != null)
                    verifySuccessListener.onCancel();
                dismiss();
                break;
            case R.id.dlg_trade_pwd_confirm:
                // Confirm does nothing on an empty field; the text is read once for the check and
                // again for the request.
                if (!TextUtils.isEmpty(VdsAgent.trackEditTextSilent(tradePwdEdit).toString())) {
                    verifyToken(VdsAgent.trackEditTextSilent(tradePwdEdit).toString());
                }
                break;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Example: a stamp of 1,000,500 ms and a current time of 1,012,200 ms give 1012 - 1000 =
        // 12 elapsed seconds, so the countdown restarts at 18.
        if (isCountingDown()) {
            startCountDown(30 - elapsedSeconds(System.currentTimeMillis(), getSavedMillis()));
        }
    }

    private void fillToken() {
        try {
            // If no passcode can be produced, the failure is only logged and the field is left
            // unchanged, though the countdown the caller already started keeps running.
            token = LinAuthenication.generateCurrentPasscode("OTP_SECRET_PLACEHOLDER");
            tradePwdEdit.setText(token);
        } catch (LinAuthenication.OtpSourceException e) {
            e.printStackTrace();
        }

    }

    private void verifyToken(String token) {
        showProgress();
        new ETokenPresenter(context).authenticateDynamicCode(token, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject data) {
                dismissProgress();
                UserManager.getInstance(context).fetchUserInfoByFlag(JFApplication.getApplication().getMyInfo().getUserId(), 446676566015L);
                CommonUtils.showToast(context, R.string.e_token_verify_success);
                if (verifySuccessListener != null)
                    verifySuccessListener.onSuccess();
                // A null body dismisses at once; otherwise a non-empty message from the server is
                // shown as a second toast before dismissing.
                if (data == null) {
                    dismiss();
                } else {
                    if (data.has("message") && !TextUtils.isEmpty(data.optString("message")))
                        CommonUtils.showToast(context, data.optString("message"));
                    dismiss();
                }
            }

            @Override
            public void onFailure(int code, String info, JSONObject data) {
                dismissProgress();
                if (!TextUtils.isEmpty(info))
                    CommonUtils.showToast(context, info);
                else
                    CommonUtils.showToast(context, R.string.e_token_verify_fail);
                // Clearing the countdown on failure lets the user generate a new passcode at once
                // instead of waiting out the 30 seconds.
                resetCountDown();
            }
        });

    }

    private void startCountDown(int time) {
        // Time is given in seconds and converted to milliseconds, with one tick per second; the
        // label uses integer division, so 17,600 ms left shows as 17S.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                counting = true;
                checkButton.setEnabled(false);
                checkButton.setText(millisUntilFinished / 1000 + "S");
            }

            @Override
            public void onFinish() {
                counting = false;
                checkButton.setEnabled(true);
                checkButton.setText(context.getResources().getString(R.string.get_dynamic_code));
            }
        };
        countDownTimer.start();
    }

    /**
     * Also writes -1 as the stamp so that the next onStart does not resume; with no live timer the
     * whole method is skipped, stamp included.
     */
    private void resetCountDown() {
        if (countDownTimer != null) {
            counting = false;
            countDownTimer.cancel();
            countDownTimer = null;
            saveCountDownMillis(-1);
            checkButton.setEnabled(true);
            checkButton.setText(context.getResources().getString(R.string.get_dynamic_code));
        }
    }

    private void saveCountDownMillis(long time) {
        context.getSharedPreferences("count_down_sp", Context.MODE_PRIVATE).edit().putLong("regist_millis", time).apply();
    }

    private long getSavedMillis() {
        return context.getSharedPreferences("count_down_sp", Context.MODE_PRIVATE).getLong
                ("regist_millis", -1);
    }

    /**
     * Each time is truncated to whole seconds before subtracting, so 1,999 ms and 2,000 ms differ
     * by one second while 2,000 ms and 2,999 ms differ by none.
     */
    private int elapsedSeconds(long current, long saved) {
        return (int) (current / 1000 - saved / 1000);
    }

    private boolean isCountingDown() {
        long current = System.currentTimeMillis();
        long saved = getSavedMillis();
        // -1 is both the default and the reset value and means no countdown; any other stamp
        // counts as running while fewer than 30 whole seconds have passed.
        return (saved != -1) && elapsedSeconds(current, saved) < 30;
    }

    public interface IEtokenVerifySuccess {
        void onSuccess();

        void onCancel();
    }

    public void setVerifySuccessListener(IEtokenVerifySuccess verifySuccessListener) {
        this.verifySuccessListener = verifySuccessListener;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (verifySuccessListener != null)
            verifySuccessListener.onCancel();
    }

    private void showProgress() {
        // A new progress dialog is requested only when none exists or the last one is hidden, so
        // repeated confirms during a pending request do not stack dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = DialogManager.showProgressDialog(context, progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void dismissProgress() {
        DialogManager.dismissDialog(progressDialog);
    }


}
