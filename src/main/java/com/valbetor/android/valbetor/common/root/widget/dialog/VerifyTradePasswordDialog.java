package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.jungly.gridpasswordview.GridPasswordView;
import com.valbetor.android.softkeyboard.SoftKeyboardPwdView;

/**
 * Abstract base whose fields are read by the listener classes below. The subclass receives the
 * entered password through onPasswordEntered.
 */
public  abstract class VerifyTradePasswordDialog extends Dialog {

    View contentView;
    SoftKeyboardPwdView keyboardView;
    GridPasswordView passwordView;

    protected VerifyTradePasswordDialog() {
        super(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected abstract void onPasswordEntered(String pwd);
}
