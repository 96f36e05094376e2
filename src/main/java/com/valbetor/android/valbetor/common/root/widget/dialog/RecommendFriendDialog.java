/*
 * Builds a one-button notice dialog with a title, body text and a confirm button from a custom
 * layout. Builder.create() fills the layout's text views and wraps the layout in an androidx
 * AlertDialog rather than in this class. It then narrows the window and wires the confirm button
 * to call the listener and then dismiss. The caller shows the returned dialog.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.UIUtil;

public class RecommendFriendDialog extends AlertDialog {

    protected RecommendFriendDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;

        /**
         * Set to true in the constructor, so dialogs from this builder can be cancelled by
         * default.
         */
        private boolean cancelable;
        private DialogInterface.OnDismissListener onDismissListener;

        private String title;
        private String content;

        private String confirmText;
        private DialogInterface.OnClickListener confirmListener;

        public Builder(Context context) {
            this.context = context;
            this.cancelable = true;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Resolves the resource string immediately and delegates to the String overload.
         */
        public Builder setConfirmText(int resId) {
            return setConfirmText(context.getResources().getString(resId));
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setConfirmListener(DialogInterface.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        /**
         * Sets the window width to the screen width minus 60dp. create() applies it to the new
         * dialog's window before the dialog is returned and shown.
         */
        private void setWindowWidth(Context context, Window win) {
            int width = JFUtils.getScreenWidth(context) - UIUtil.dip2px(60);
            WindowManager.LayoutParams p = win.getAttributes();
            p.width = width;
            win.setAttributes(p);
        }

        public androidx.appcompat.app.AlertDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogContentView = inflater.inflate(R.layout.recommend_friend_dialog, null);

            TextView tvTitle = (TextView) dialogContentView.findViewById(R.id.title);
            TextView tvContent = (TextView) dialogContentView.findViewById(R.id.content);
            TextView tvCompleted = (TextView) dialogContentView.findViewById(R.id.confirm);
            // A null or empty value leaves whatever text the layout already holds in that view.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(content);
            }
            if (!TextUtils.isEmpty(confirmText)) {
                tvCompleted.setText(confirmText);
            }

            final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(context)
                    .setView(dialogContentView)
                    .setOnDismissListener(onDismissListener)
                    .setCancelable(cancelable)
                    .create();
            setWindowWidth(context, dialog.getWindow());
            // The confirm button is a plain view in the custom layout, so the listener is called
            // by hand with BUTTON_POSITIVE to follow the DialogInterface contract. The dialog
            // dismisses even when no listener was set.
            tvCompleted.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (confirmListener != null) {
                        confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    dialog.dismiss();
                }
            });
            return dialog;
        }

    }
}
