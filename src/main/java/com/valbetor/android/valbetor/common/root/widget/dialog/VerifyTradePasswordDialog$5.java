package com.valbetor.android.valbetor.common.root.widget.dialog;

import com.jungly.gridpasswordview.GridPasswordView;

class VerifyTradePasswordDialog$5 implements GridPasswordView.OnPasswordChangedListener {
    VerifyTradePasswordDialog dialog;

    @Override
    public void a(String pwd) {

    }

    @Override
    public void b(String pwd) {
        // The subclass callback runs before dismiss(); a() does nothing.
        dialog.onPasswordEntered(pwd);
        dialog.dismiss();
    }
}
