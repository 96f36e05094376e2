/*
 * Asks for a trade password on the system keyboard in a full-screen translucent dialog, passing
 * the entered password to the subclass's onPasswordEntered and then dismissing. View wiring
 * happens in the constructor and the keyboard mode in onCreate. Closing through the close area or
 * the back key notifies an optional ITradePwdDlgClose listener, but the dismissal after a password
 * is entered does not, so the listener fires only for closes that do not come from the password
 * callback. A forgot-password button opens a reset page in the app's web view activity, built from
 * the current session and trade account.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jungly.gridpasswordview.GridPasswordView;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;

/**
 * 验证交易密码的对话框
 */
public abstract class VerifyTradePasswordSysDialog extends Dialog {

    private View closeAreaView;

    private TextView titleView;

    private TextView hintView;

    public GridPasswordView passwordView;

    private View bottomMarginView;

    private View pwdInputView;

    /**
     * Public and also set through setCloseListener; null means no one is told about closes.
     */
    public ITradePwdDlgClose closeListener;

    private int statusCode= 0;


    public VerifyTradePasswordSysDialog(Context context) {
        super(context, R.style.dialog_fullscreen_translucent);
        initView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN shifts the window rather than resizing it when the keyboard appears, and
        // ALWAYS_VISIBLE asks for the keyboard whenever the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    protected abstract void onPasswordEntered(String pwd);

    private void initView(final Context context) {

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_verify_trade_system_keyboard_password, null);

        contentView.findViewById(R.id.btn_forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                JFApplication application = JFApplication.getApplication();
                // The URL is assembled by APIConfig from the session id, the trade account, the
                // numbers 7 and 3 and the route fragment; getMyInfo() is read at click time, so
                // the account comes from whatever user info is loaded then.
                String url = APIConfig.buildResetPasswordUrl(application.getSessionId(),
                        application.getMyInfo().getTrdAccount(), 7, 3, "#/passwordReset/");
                // The cast requires the dialog to be built with an Activity context; any other
                // context makes this click throw ClassCastException.
                JFNewWebViewActivity.start((Activity) context, url);
            }
        });

        titleView = (TextView) contentView.findViewById(R.id.dialog_verify_password_title);

        closeAreaView = contentView.findViewById(R.id.btn_close_area);

        hintView = (TextView) contentView.findViewById(R.id.hint);

        bottomMarginView = contentView.findViewById(R.id.margin_bottom_view);

        passwordView = (GridPasswordView) contentView.findViewById(R.id.set_trans_password_view);
        // Only reports the click to VdsAgent; it is attached to the password view and to its a
        // field so taps there are tracked without further action.
        View.OnClickListener sysKeyboardClickListener = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        };
        pwdInputView = contentView.findViewById(R.id.pwd_input_fl);
        passwordView.setOnClickListener(sysKeyboardClickListener);

        passwordView.a.setOnClickListener(sysKeyboardClickListener);
        setContentView(contentView);

        closeAreaView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener is told before dismiss, while the dialog is still showing.
                if (closeListener != null) {
                    closeListener.onClose();
                }

                dismiss();
            }
        });

        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void a(String pwd) {

            }
            @Override
            public void b(String pwd) {
                // Called before dismiss and without notifying closeListener, so a successful entry
                // is not reported as a close.
                onPasswordEntered(pwd);
                dismiss();
            }
        });
    }

    public VerifyTradePasswordSysDialog setTitleText(CharSequence text) {
        titleView.setText(text);
        return this;
    }

    public VerifyTradePasswordSysDialog setTitleRes(int resId) {
        return setTitleText(getContext().getString(resId));
    }

    public VerifyTradePasswordSysDialog setHintText(CharSequence text) {
        hintView.setText(text);
        return this;
    }


    public VerifyTradePasswordSysDialog setHintRes(int resId) {
        return setHintText(getContext().getString(resId));
    }

    @Override
    public void onBackPressed() {
        // The base call cancels the dialog when it is cancelable; the close listener is then told,
        // as for the close area.
        super.onBackPressed();
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public void setCloseListener(ITradePwdDlgClose listener) {
        this.closeListener = listener;
    }

    public interface ITradePwdDlgClose {
        void onClose();
    }
}
