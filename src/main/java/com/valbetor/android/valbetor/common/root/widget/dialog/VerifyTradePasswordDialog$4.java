package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class VerifyTradePasswordDialog$4 implements View.OnClickListener {
    VerifyTradePasswordDialog dialog;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Closes without calling onPasswordEntered, so the subclass gets no password.
        dialog.dismiss();
    }
}
