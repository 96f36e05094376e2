/*
 * A dynamic-code dialog. The check button computes a one-time passcode locally with
 * LinAuthenication, fills it into the field and starts a 30-second resend countdown. The confirm
 * button posts the entered code to the dynamic_code_auth endpoint, and TokenVerifyCallback handles
 * the answer. The time of the last code request is kept in SharedPreferences
 * ("count_down_sp"/"regist_millis", with -1 meaning none), so reopening the dialog within 30
 * seconds resumes the countdown instead of starting over. Static helpers let ResendCountDownTimer
 * and TokenVerifyCallback reach the button, the activity, the countdown reset and the loading
 * hide.
 */
package app.dialog3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valbetor.common.R;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.dvcode.LinAuthenication;
import com.valbetor.http.callback.HttpResponseListener;

import app.user.UserSession;
import app.api.UrlBuilder;
import app.data.JsonRequestUtil;

import org.json.JSONObject;

/**
 * 动态验证码校验对话框
 */
public class TokenCheckDialog extends AlertDialog implements View.OnClickListener {
    public EditText codeEditText;
    public TextView checkButton;//获取验证码
    public TextView cancelButton;//取消
    public TextView confirmButton;//确认

    public CancelListener cancelListener;

    public Activity activity;//上下文


    /**
     * This field is null when no countdown runs. startCountdown replaces it, while onStop and
     * resetCountdown cancel it and set it back to null.
     */
    public CountDownTimer countDownTimer = null; // 倒计时
    public boolean counting = false;

    /**
     * Holds the last passcode from fillOtpCode, and stays null until a passcode has been
     * generated.
     */
    public String token;

    public TokenCheckDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        // Views are inflated in the constructor, so the buttons exist before show() is called.
        initViews();
    }

    public static void hideLoading(TokenCheckDialog dialog) {
        dialog.dismissLoading();
    }

    public static Activity getActivity(TokenCheckDialog dialog) {
        return dialog.activity;
    }

    public static void cancelCountdown(TokenCheckDialog dialog) {
        dialog.resetCountdown();
    }

    public static boolean setCounting(TokenCheckDialog dialog, boolean counting) {
        dialog.counting = counting;
        return counting;
    }

    public static TextView getCheckButton(TokenCheckDialog dialog) {
        return dialog.checkButton;
    }

    public final void requestVerify(String token) {
        showLoading();
        // The callback gets this dialog, so on an error it can hide loading and reset the
        // countdown.
        sendVerifyRequest(token, new TokenVerifyCallback(this));
    }

    public final void dismissLoading() {
    }

    public final void showLoading() {

    }

    /**
     * The body holds dynamicAuthCode, src "phone" and the current sessionId.
     * JsonRequestUtil.wrapParams wraps it, it is posted to the port-9000 service path, and the
     * response goes to the given listener.
     */
    public void sendVerifyRequest(String otpCode, HttpResponseListener httpResponseListener) {
        JSONObject params = new JSONObject();

        JsonRequestUtil.putString(params, "dynamicAuthCode", otpCode);
        JsonRequestUtil.putString(params, "src", "phone");
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(activity));

        JSONObject jsonObject = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(UrlBuilder.buildServiceHost9000Path("/user_api/dynamic_code_auth"),
                jsonObject, httpResponseListener);
    }

    public interface CancelListener {
        void onCancel();
    }

    /**
     * 计算秒数
     */
    public final int secondsBetween(long nowMillis, long prevMillis) {
        // Each time is floored to whole seconds before subtracting. For example, now=10,999 ms and
        // prev=9,001 ms give 10 − 9 = 1, although only 1,998 ms passed.
        return (int) (nowMillis / 1000 - prevMillis / 1000);
    }

    /**
     * If an OtpSourceException occurs, the stack trace is printed and both the field and token
     * keep their earlier values.
     */
    public final void fillOtpCode() {

        try {
            token = LinAuthenication.generateCurrentPasscode("QBPVSWZJG37GWE7XLUW");
            codeEditText.setText(token);

        } catch (LinAuthenication.OtpSourceException e) {
            e.printStackTrace();
        }
    }

    public final void initViews() {

        View v = LayoutInflater.from(activity).inflate(R.layout.tra_e_token_check_dlg_layout, null);
        codeEditText = v.findViewById(R.id.dlg_trade_pwd_et);

        checkButton = v.findViewById(R.id.dlg_trade_pwd_check_btn);
        cancelButton = v.findViewById(R.id.dlg_trade_pwd_cancel);
        confirmButton = v.findViewById(R.id.dlg_trade_pwd_confirm);

        checkButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        setView(v);
    }

    public final boolean isCountdownRunning() {
        long nowMillis = System.currentTimeMillis();
        long prevMillis = getRegistMillis();
        // Returns true only when a timestamp was saved (not -1) and fewer than 30 whole seconds
        // have passed since it. For example, a code saved 12 s ago gives true.
        return prevMillis != -1 && secondsBetween(nowMillis, prevMillis) < 30;
    }

    /**
     * 读SharedPreference里的请求验证码时的时间戳
     */
    public final long getRegistMillis() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("count_down_sp",
                Activity.MODE_PRIVATE);
        return sharedPreferences.getLong("regist_millis", -1);
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() cancels the dialog, and then the listener is told. The cancel
        // button tells the listener first and then dismisses.
        super.onBackPressed();
        if (this.cancelListener != null) {
            this.cancelListener.onCancel();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dlg_trade_pwd_check_btn) {
            // The timestamp is saved before the countdown starts, so a reopened dialog can work
            // out the wait that remains. The code is then generated on the device, not fetched.
            saveRegistMillis(System.currentTimeMillis());
            startCountdown(REGIST_TIME_INTERVALS);
            fillOtpCode();
        } else if (id == R.id.dlg_trade_pwd_cancel) {
            if (this.cancelListener != null) {
                this.cancelListener.onCancel();
            }
            this.dismiss();
        } else if (id == R.id.dlg_trade_pwd_confirm) {
            String code = codeEditText.getText().toString();
            // An empty field is ignored without feedback, and no request is sent.
            if (TextUtils.isEmpty(code)) {
                return;
            }
            requestVerify(code);
        }
    }

    /**
     * 验证码请求的间隔
     */
    private static final int REGIST_TIME_INTERVALS = 30;

    @Override
    public void onStart() {
        super.onStart();
        if (isCountdownRunning()) {
            long nowMillis = System.currentTimeMillis();
            long prevMillis = getRegistMillis();
            // For example, a timestamp 12 s old gives 30 − 12 = 18 seconds of countdown left.
            int restSeconds = REGIST_TIME_INTERVALS - secondsBetween(nowMillis, prevMillis);
            startCountdown(restSeconds);
        }
    }

    @Override
    public void onStop() {
        // Only the timer is dropped here, and the saved timestamp stays, so the next onStart can
        // resume the wait that remains.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onStop();
    }

    public final void startCountdown(int seconds) {
        // Any running timer is cancelled first, so only one timer drives the button. Ticks come
        // every 1,000 ms over seconds × 1,000 ms.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new ResendCountDownTimer(this, seconds * 1000, 1000);
        countDownTimer.start();
    }

    public final void resetCountdown() {
        // This method does nothing when no timer exists. Otherwise it also writes -1, so onStart
        // will not resume, and it restores the button's label and enabled state.
        if (countDownTimer != null) {
            counting = false;
            countDownTimer.cancel();
            countDownTimer = null;
            saveRegistMillis(-1);

            checkButton.setEnabled(true);
            checkButton.setText(activity.getResources().getString(R.string.tra_get_dynamic_code));
        }
    }

    public final void saveRegistMillis(long millis) {
        // apply() writes to disk asynchronously, but getRegistMillis sees the new value at once
        // through the same preferences object.
        activity.getSharedPreferences("count_down_sp", Context.MODE_PRIVATE).edit().putLong("regist_millis", millis).apply();
    }
}
