package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.widget.RelativeLayout;

import com.valbetor.android.softkeyboard.SoftKeyboardListenerAdapter;

class VerifyTradePasswordDialog$3 extends SoftKeyboardListenerAdapter {
    VerifyTradePasswordDialog dialog;

    @Override
    public void onVisibilityChanged(boolean visibility) {
        super.onVisibilityChanged(visibility);
        // Layout is adjusted only inside a RelativeLayout; with other parents, keyboard visibility
        // changes are ignored.
        if (dialog.contentView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialog.contentView.getLayoutParams();
            if (visibility) {
                // A value of 0 removes centering while the keyboard shows. The rule is restored
                // when the keyboard hides.
                params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            } else {
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
        }
    }

    @Override
    public boolean onKeyIntercepted(int keyCode) {
        // Codes 13 and 43 call a(), and 14 and 44 call b(). Any other code returns false, so the
        // keyboard handles it itself.
        boolean handled = true;
        switch (keyCode) {
            case 13:
                dialog.passwordView.a();
                break;
            case 14:
                dialog.passwordView.b();
                break;
            case 43:
                dialog.passwordView.a();
                break;
            case 44:
                dialog.passwordView.b();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
