/*
 * Holds the state for a trade-password dialog that pairs a custom soft keyboard with a grid
 * password view, plus the listener types that act on it. The dialog itself only declares the three
 * views and the abstract onPasswordEntered hook; each static nested listener reaches the dialog,
 * or a context, through a package-visible field that has to be assigned before it fires.
 * PasswordListener forwards a password to onPasswordEntered and dismisses the dialog, while
 * KeyboardListener re-centres the content view and routes certain key codes into the password
 * view.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jungly.gridpasswordview.GridPasswordView;
import com.valbetor.android.softkeyboard.SoftKeyboardListenerAdapter;
import com.valbetor.android.softkeyboard.SoftKeyboardPwdView;
import com.valbetor.android.valbetor.R;

public  abstract class VerifyTradePasswordDialog extends Dialog {

    /**
     * Read by KeyboardListener, whose centring rule applies only when this view sits in a
     * RelativeLayout.
     */
    View contentView;
    SoftKeyboardPwdView keyboardView;
    GridPasswordView passwordView;

    protected VerifyTradePasswordDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called by PasswordListener with the password string just before the dialog is dismissed.
     */
    protected abstract void onPasswordEntered(String pwd);

    /**
     * Shows a notice dialog with fixed title and message text, no cancel button and a confirm
     * button in the main color; its context field must be set before a click arrives.
     */
    static class NoticeClickListener implements View.OnClickListener {
        Context context;

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int mainColor = ContextCompat.getColor(context, R.color.main_color);
            new CommonNewDialog.Builder(context)
                    .setTitle("\u6e29\u99a8\u63d0\u793a")
                    .setCancelVisible(false)
                    .setConfirmTextRes(R.string.has_known2)
                    .setMessageText("\u5fd8\u8bb0\u4ea4\u6613\u5bc6\u7801\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u91cd\u7f6e")
                    .setConfirmBackground(-1)
                    .setConfirmColor(mainColor)
                    .show();
        }
    }

    static class KeyboardBindClickListener implements View.OnClickListener {
        VerifyTradePasswordDialog dialog;

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            dialog.keyboardView.bindEditText(dialog.passwordView.a);
        }
    }

    static class KeyboardListener extends SoftKeyboardListenerAdapter {
        VerifyTradePasswordDialog dialog;

        @Override
        public void onVisibilityChanged(boolean visibility) {
            super.onVisibilityChanged(visibility);
            // Only RelativeLayout params carry the centring rule; any other layout params are left
            // untouched.
            if (dialog.contentView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialog.contentView.getLayoutParams();
                // Passing 0 as the subject removes CENTER_IN_PARENT, so while the keyboard is
                // visible the content view is no longer centred; once it hides, the rule is added
                // back.
                if (visibility) {
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                } else {
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                }
            }
        }

        @Override
        public boolean onKeyIntercepted(int keyCode) {
            // Returns true only for the four listed codes; any other code returns false, reporting
            // the key as not handled here.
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

    static class CloseClickListener implements View.OnClickListener {
        VerifyTradePasswordDialog dialog;

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            dialog.dismiss();
        }
    }

    static class PasswordListener implements GridPasswordView.OnPasswordChangedListener {
        VerifyTradePasswordDialog dialog;

        @Override
        public void a(String pwd) {

        }

        @Override
        public void b(String pwd) {
            // The hook runs before dismiss, so the subclass gets the password while the dialog is
            // still showing.
            dialog.onPasswordEntered(pwd);
            dialog.dismiss();
        }
    }
}
