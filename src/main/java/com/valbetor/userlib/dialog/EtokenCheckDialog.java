/*
 * Shows a dialog that fills in a one-time code from LinAuthenication, posts it to the user API's
 * dynamic-code check and reports the result to an IEtokenVerifySuccess listener. The get-code
 * button starts a DEFAULT_TIME-second countdown and stores its start time in the "count_down_sp"
 * preferences under "regist_millis". When a dialog is shown again inside that window, onStart
 * resumes the remaining time. Confirm sends the typed code through eTokenChecked and
 * eTokenVerification. A server reply dismisses the dialog, while a request error stops the
 * countdown and clears the stored time. The context must be a BaseActivity because its progress
 * dialog is shown during the request.
 */
package com.valbetor.userlib.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.dvcode.LinAuthenication;
import com.valbetor.common.utils.result.ResultDesc;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.R;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import org.json.JSONObject;

public class EtokenCheckDialog extends AlertDialog implements View.OnClickListener{
    private BaseActivity mContext;
    private EditText etCode;
    private TextView txtGet, txtCancel, txtConfirm;
    private IEtokenVerifySuccess listener;
    /**
     * Replaced on each startCountDown call; stopCountDown cancels it and sets it back to null.
     */
    private CountDownTimer mCountDownTimer = null;
    private boolean isStartCount = false;
    /**
     * 默认保持时间
     */
    private static final int DEFAULT_TIME = 30;
    private Dialog mDialog;
    private String mDynamicCode;

    public interface IEtokenVerifySuccess {
        /**
         * 确认验证成功
         */
        void onConfirm();

        /**
         * 取消
         */
        void onCancel();
    }

    /**
     * Each constructor builds the view through initView, so setView has run before the dialog is
     * first shown.
     */
    public EtokenCheckDialog(@NonNull BaseActivity context) {
        super(context);
        mContext = context;
        initView();
    }

    public EtokenCheckDialog(@NonNull BaseActivity context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }

    protected EtokenCheckDialog(@NonNull BaseActivity context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflated with a null parent because AlertDialog.setView attaches it later; the layout
        // reuses trade-password ids for the code field and the three buttons.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.tra_e_token_check_dlg_layout, null);
        etCode = (EditText) dialogView.findViewById(R.id.dlg_trade_pwd_et);
        txtGet = (TextView) dialogView.findViewById(R.id.dlg_trade_pwd_check_btn);
        txtCancel = (TextView) dialogView.findViewById(R.id.dlg_trade_pwd_cancel);
        txtConfirm = (TextView) dialogView.findViewById(R.id.dlg_trade_pwd_confirm);

        txtGet.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);

        setView(dialogView);

    }

    @Override
    protected void onStart() {
        super.onStart();
        if(isContinueCountDown()) {
            // Resumes a countdown begun less than DEFAULT_TIME seconds ago, e.g. a start at second
            // 100 and a reopen at second 112 give dif 12 and an 18-second countdown.
            long curMillis = System.currentTimeMillis();
            int dif = getDifSeccend(curMillis, readTime());
            startCountDown(DEFAULT_TIME - dif );
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dlg_trade_pwd_check_btn) {
            // The countdown starts and its start time is saved before the code is filled, so a
            // dialog reopened during the wait can resume it.
            startCountDown(DEFAULT_TIME);
            writeTime(System.currentTimeMillis());
            getEtoken();
        } else if (id == R.id.dlg_trade_pwd_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();

        } else if (id == R.id.dlg_trade_pwd_confirm) {
            // An empty code sends nothing; the click is tracked here because the return skips the
            // tracking call at the end.
            if (TextUtils.isEmpty(etCode.getText().toString())) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            eTokenChecked(etCode.getText().toString());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // The listener hears about the cancel after the default back handling has dismissed the
        // dialog.
        super.onBackPressed();
        if(listener != null) {
            listener.onCancel();
        }
    }

    /**
     * 判断是否继续进行倒计时的工作
     */
    private boolean isContinueCountDown() {
        long curMillis = System.currentTimeMillis();
        long startMillis = readTime();
        // -1 is the default readTime returns when nothing is stored, and also the value
        // stopCountDown writes to clear the start time.
        if (startMillis == -1) {
            return false;
        }
        int dif = getDifSeccend(curMillis, startMillis);
        if (dif < DEFAULT_TIME) {
            return true;
        }
        return false;
    }

    /**
     * 获得两者的时间差 秒
     */
    private int getDifSeccend(long curMillis, long startMillis) {
        // Each timestamp is cut to whole seconds before subtracting, so 1999 ms and 2001 ms differ
        // by 1 second even though they are 2 ms apart.
        long curMillis_2 = Long.valueOf(curMillis).longValue() / 1000;
        long startMillis_3 = Long.valueOf(startMillis).longValue() / 1000;
        int dif = (int) (curMillis_2 - startMillis_3);
        return dif;
    }

    /**
     * sp读取时间
     */
    private long readTime() {
        // The same preferences file and key are shared by every instance, which is what lets the
        // countdown outlive a single dialog.
        SharedPreferences speTime = mContext.getSharedPreferences("count_down_sp",
                Context.MODE_PRIVATE);
        return speTime.getLong("regist_millis", -1);
    }

    private void getEtoken() {
        try {
            // Computes the current one-time code locally and puts it in the input field; on
            // OtpSourceException the field is left as it was and only the stack trace is printed.
            mDynamicCode = LinAuthenication.getCurrentCode("YOUR_OTP_SECRET");
            etCode.setText(mDynamicCode);
        } catch (LinAuthenication.OtpSourceException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启倒计时
     */
    private void startCountDown(int time) {
        // Ticks every second and shows whole seconds left, e.g. 29999 ms remaining shows "29S";
        // the button stays disabled until onFinish restores its label.
        mCountDownTimer = new CountDownTimer(time * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                isStartCount = true;
                txtGet.setEnabled(false);
                txtGet.setText(millisUntilFinished / 1000 + "S");
            }

            public void onFinish() {
                isStartCount = false;
                txtGet.setEnabled(true);
                txtGet.setText(mContext.getResources().getString(R.string.tra_get_dynamic_code));
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 停止倒计时
     *
     */
    private void stopCountDown() {
        // Does nothing when no timer exists; otherwise it also clears the stored start time, so
        // onStart will not resume the countdown.
        if (mCountDownTimer != null) {
            isStartCount = false;
            mCountDownTimer.cancel();
            mCountDownTimer = null;
            writeTime(-1);
            txtGet.setEnabled(true);
            txtGet.setText(mContext.getResources().getString(R.string.tra_get_dynamic_code));
        }
    }

    private void writeTime(long time) {
        SharedPreferences speTime = mContext.getSharedPreferences("count_down_sp", Context.MODE_PRIVATE);
        speTime.edit().putLong("regist_millis", time).apply();
    }

    private void eTokenChecked(String dynamicCode) {
        // The activity's progress dialog stays up until one of the two callbacks below hides it.
        showWaitingDlg();

        eTokenVerification(dynamicCode, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                dimissDlg();
                ResultDesc desc = GsonManager.getInstance().fromJson(response, ResultDesc.class);
                // A code of 0 counts as verified. Any other code shows the server message, or a
                // fallback text when that message is empty. The dialog closes in both cases, and
                // onCancel is not called.
                if(desc.getCode() == 0) {
                    ToastUtil.showToast(mContext, R.string.tra_e_token_verify_success);
                    if(listener!=null) {
                        listener.onConfirm();
                    }
                } else {
                    if(!TextUtils.isEmpty(desc.getMessage())) {
                        ToastUtil.showToast(mContext, desc.getMessage());
                    } else {
                        ToastUtil.showToast(mContext, R.string.tra_e_token_verify_fail);
                    }
                }
                dismiss();
            }

            @Override
            public void onErrorCode(ApiException e) {
                // A request error keeps this dialog open and ends the countdown, so the user can
                // fetch another code at once.
                dimissDlg();
                if(!TextUtils.isEmpty(e.getMessage())) {
                    ToastUtil.showToast(mContext, e.getMessage());
                } else {
                    ToastUtil.showToast(mContext, R.string.tra_e_token_verify_fail);
                }
                stopCountDown();
            }
        });
    }

    public void eTokenVerification(String dynamicCode, HttpResponseListener listener) {
        // Sends the code with src "phone" and the current session id; ReqParamUtils.getReqParam
        // wraps these fields into the body posted to dynamic_code_auth.
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "dynamicAuthCode", dynamicCode);
        ReqParamUtils.putValue(param, "src", "phone");
        ReqParamUtils.putValue(param, "sessionId", UserInfoManager.getSessionId(mContext));
        JSONObject httpParam = ReqParamUtils.getReqParam(param);

        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/dynamic_code_auth"), httpParam, listener);
    }

    private void showWaitingDlg() {
        mContext.showProgressDialog();
    }

    private void dimissDlg() {
        mContext.cancelProgressDialog();
    }

    /**
     * Set this before the user can confirm; with no listener, results show only as toasts.
     */
    public void setListener(IEtokenVerifySuccess listener) {
        this.listener = listener;
    }
}
