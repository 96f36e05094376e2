/*
 * Builds and shows a one-button error dialog. Callers chain Builder setters to record title,
 * content, confirm label, icon, listeners and cancelability. create() then inflates dialog_error,
 * copies only the values that were set onto its views, wraps that view in a plain androidx
 * AlertDialog, widens its window and wires the confirm view. show() calls create() and shows the
 * result unless the context is a finishing Activity.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.widget.rebound.ui.Util;
import com.valbetor.android.utils.UIUtil;

/*
 *
 * 错误提示对话框
 */
public class ErrorDialog extends AlertDialog {
    protected ErrorDialog(Context context) {
        super(context);
    }

    /**
     * Holds settings until create() runs; setters only store values, so their order does not
     * matter and a later call to the same setter overwrites the earlier one.
     */
    public static class Builder {
        private Context context;
        private CharSequence content;
        private String title;
        private String confirmText;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnClickListener confirmListener;
        /**
         * -1 means no icon; create() adds a title drawable only when this differs from -1.
         */
        private int iconResId = -1;
        /**
         * Passed to the AlertDialog builder; when false, the back key does not cancel the dialog,
         * leaving the confirm view to close it.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public ErrorDialog.Builder setTitle(int resId) {
            return setTitle(context.getResources().getString(resId));
        }

        public ErrorDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** @see #setContent(int) */
        public ErrorDialog.Builder setMessage(int resId) {
            return setContent(resId);
        }

        public ErrorDialog.Builder setContent(int resId) {
            return setContent(context.getResources().getString(resId));
        }

        public ErrorDialog.Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public ErrorDialog.Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public ErrorDialog.Builder setConfirmText(String text) {
            this.confirmText = text;
            return this;
        }

        public ErrorDialog.Builder setConfirmText(int resId) {
            return setConfirmText(context.getResources().getString(resId));
        }

        public ErrorDialog.Builder setIconResId(int resId) {
            this.iconResId = resId;
            return this;
        }

        public ErrorDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public ErrorDialog.Builder setOnConfirmListener(DialogInterface.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public ErrorDialog.Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** @see #setCancelable(boolean) */
        public ErrorDialog.Builder setCancelable4(boolean cancelable) {
            return setCancelable(cancelable);
        }

        private void applyDialogWidth(Context context, Window window) {
            // Width is the screen width minus UIUtil.dpToPx(60): on a 1080-pixel screen where that
            // conversion gives 180, the dialog is 900 pixels wide.
            int dialogWidth = JFUtils.getScreenWidth(context) - UIUtil.dpToPx(60.0F);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dialogWidth;
            window.setAttributes(lp);
        }

        /**
         * Returns the androidx AlertDialog built here, not an ErrorDialog instance.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public AlertDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            final View dialogView = inflater.inflate(R.layout.dialog_error, null);

            final TextView titleView = (TextView) dialogView.findViewById(R.id.title);
            TextView contentView = (TextView) dialogView.findViewById(R.id.content);
            final TextView confirmView = (TextView) dialogView.findViewById(R.id.confirm);

            // Title, content and confirm text each keep the layout's text when null or empty.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }

            if (!TextUtils.isEmpty(content)) {
                // Only a SpannableStringBuilder gets LinkMovementMethod, so clickable spans inside
                // it respond to taps; any other CharSequence is shown without it.
                if (content instanceof SpannableStringBuilder) {
                    SpannableStringBuilder ssbContent = (SpannableStringBuilder) content;
                    contentView.setMovementMethod(LinkMovementMethod.getInstance());
                    contentView.setText(ssbContent);
                } else {
                    contentView.setText(content);
                }
            }

            if (!TextUtils.isEmpty(confirmText)) {
                confirmView.setText(confirmText);
            }

            if (iconResId != -1) {
                Drawable drawable = ContextCompat.getDrawable(context, iconResId);
                // The icon sits left of the title at its intrinsic size, with padding from
                // Util.dpToPx(2.0F) between them.
                titleView.setCompoundDrawablePadding(Util.dpToPx(2.0F, context.getResources()));
                titleView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            }

            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(dialogView)
                    .setCancelable(cancelable)
                    .create();

            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            // The window exists once create() has returned, so its width can be set here before
            // the dialog is shown.
            applyDialogWidth(context, dialog.getWindow());

            // The layout's confirm view stands in for an AlertDialog button, so the positive
            // callback is made here: confirmListener gets this dialog and BUTTON_POSITIVE, then
            // dismiss() runs, which fires dismissListener after it.
            confirmView.setOnClickListener(new View.OnClickListener() {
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

        public AlertDialog show() {
            // Returns null without building anything when the context is an Activity that is
            // finishing, so callers must check the result; any other context proceeds.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return null;
            }
            AlertDialog alertDialog = create();
            alertDialog.show();
            return alertDialog;
        }
    }
}
