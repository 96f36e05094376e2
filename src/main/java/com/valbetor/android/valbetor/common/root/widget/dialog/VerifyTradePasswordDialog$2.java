package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class VerifyTradePasswordDialog$2 implements View.OnClickListener {
    VerifyTradePasswordDialog dialog;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Rebinds the custom soft keyboard to passwordView.a on every click, so key input goes
        // there.
        dialog.keyboardView.bindEditText(dialog.passwordView.a);
    }
}
