/*
 * Asks for a password in a small dialog and hands the outcome to a subclass: the confirm button
 * passes the typed text to onPasswordInput, and cancelling the dialog calls onPasswordCancelled.
 * Confirm stays disabled while the input is empty. The Cancel button only dismisses, which in
 * Android does not fire the cancel listener, so onPasswordCancelled runs only when the dialog is
 * cancelled, for example by the back key. The public setters return the dialog so calls can be
 * chained.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.utils.UIUtil;

/**
 * 验证密码的对话框
 */
public abstract class VerifyPasswordDialog extends Dialog {
    private TextView titleView;
    private EditText inputView;
    private Button cancelButton;
    private Button confirmButton;
    private OnCancelListener onCancelListener;

    public VerifyPasswordDialog(Context context) {
        super(context, R.style.Dialog);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_verify_password, null);
        titleView = (TextView) view.findViewById(R.id.dialog_verify_password_title);
        inputView = (EditText) view.findViewById(R.id.dialog_verify_password_edit_msg);
        cancelButton = (Button) view.findViewById(R.id.dialog_verify_password_btn_cancel);
        confirmButton = (Button) view.findViewById(R.id.dialog_verify_password_btn_confirm);
        setContentView(view);
        // The base class's cancel listener is set once here; the overridden setOnCancelListener
        // below only stores a caller's listener, which this wrapper invokes after
        // onPasswordCancelled so the subclass hook always runs first.
        super.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onPasswordCancelled();
                if (onCancelListener != null) {
                    onCancelListener.onCancel(dialog);
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The confirm click does not dismiss; closing the dialog after a password is
                // entered is left to the subclass's onPasswordInput.
                onPasswordInput(VdsAgent.trackEditTextSilent(inputView).toString());
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        // Starts disabled because the field begins empty and afterTextChanged only fires on the
        // first edit.
        confirmButton.setEnabled(false);
        inputView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                confirmButton.setEnabled(!TextUtils.isEmpty(s));
            }
        });
        int windowsWidth = JFUtils.getScreenWidth(getContext());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Caps the width at 320dp: if the screen is 1080 px wide and 320dp converts to 960 px, the
        // dialog is 960 px wide; on a 720 px screen the screen width wins.
        params.width = Math.min(windowsWidth, UIUtil.dpToPx(320.0F));
        // Asks for the soft keyboard to be shown when the dialog's window gains focus, so typing
        // can start at once.
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
        getWindow().setAttributes(params);
    }

    protected abstract void onPasswordCancelled();

    protected abstract void onPasswordInput(String pwd);

    public VerifyPasswordDialog setTitleText(CharSequence text) {
        titleView.setText(text);
        return this;
    }

    public VerifyPasswordDialog setTitleRes(int resId) {
        return setTitleText(getContext().getString(resId));
    }

    public VerifyPasswordDialog setCancelButtonVisible(boolean visibile) {
        cancelButton.setVisibility(visibile ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Does not replace the base listener set in initView; it only records the listener that the
     * wrapper calls on cancel.
     */
    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
    }
}
