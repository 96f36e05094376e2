/*
 * Builds and shows a themed single-button error dialog. A Builder stores the title, message, icon,
 * cancelability and listeners. create3() inflates dialog_error, themes and fills its views, and
 * hands the confirm button to AlertButtonListener together with the builder and the dialog. show()
 * skips finishing Activities, shows the result and then sets the window width to the screen width
 * minus 60 dp.
 */
package com.valbetor.common.widget.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.UiUtils;
import app.dialog2.AlertButtonListener;
import app.lib.common.view.layout.size.SizeUtils;

public class ErrorDialog extends AlertDialog {

    protected ErrorDialog() {
        super((Context) null);
    }

    /**
     * Fields are public and setters chain by returning the builder. iconResId stays -1 to mean
     * that the title has no icon.
     */
    public static class Builder {
        public Context context;
        public String title;
        public CharSequence message;
        public String confirmText;
        public DialogInterface.OnClickListener confirmListener;
        public DialogInterface.OnDismissListener dismissListener;
        public boolean cancelable = true;
        public int iconResId = -1;


        public Builder(Context context) {
            this.context = context;
        }

        public static DialogInterface.OnClickListener getConfirmListener(Builder builder) {
            return builder.confirmListener;
        }

        public Builder setTitle(int resId) {
            String title = context.getResources().getString(resId);
            return setTitle(title);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int resId) {
            String message = context.getResources().getString(resId);
            return setMessage(message);
        }

        /**
         * Only Strings come through this setter. A SpannableStringBuilder message with tappable
         * links has to be assigned to the public message field directly.
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setOnConfirmListener(DialogInterface.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setCancelable3(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** As setCancelable3. */
        public Builder setCancelable(boolean cancelable) {
            return setCancelable3(cancelable);
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * Only the width changes. For example, a 1080 px screen where 60 dp comes to 180 px gives
         * a 900 px wide dialog.
         */
        public final void adjustWidth(Context context, Window window) {
            int pagerWidthSet = AppUtils.getScreenWidth(context) - UiUtils.dpToPx(context, 60);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = pagerWidthSet;
            window.setAttributes(layoutParams);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public AlertDialog create3() {
            // A null context makes this return null before anything is inflated.
            if (context == null) {
                return null;
            }
            LayoutInflater lu = LayoutInflater.from(context);
            View view = lu.inflate(R.layout.dialog_error, null);
            TextView titleTv = (TextView) view.findViewById(R.id.title);
            TextView contentTv = (TextView) view.findViewById(R.id.content);
            TextView confirmTv = (TextView) view.findViewById(R.id.confirm);
            LinearLayout rootView = (LinearLayout) view.findViewById(R.id.root_view);
            ThemeManager themeManager = ThemeManager.getInstance();
            rootView.setBackgroundDrawable(themeManager.getDrawable3(context, R.attr.dialog_bg, UiUtils.getThemeResIdFor(themeManager)));
            int txColor = themeManager.getColor(context, R.attr.text_color_main, UiUtils.getThemeResIdFor(themeManager));
            // The message area also gets its own background color, taken from the
            // com_protocol_content_bg theme attribute.
            int bgColor = themeManager.getColor(context, R.attr.com_protocol_content_bg, UiUtils.getThemeResIdFor(themeManager));
            titleTv.setTextColor(txColor);
            contentTv.setTextColor(txColor);
            contentTv.setBackgroundColor(bgColor);

            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }

            if (!TextUtils.isEmpty(message)) {
                // Only a SpannableStringBuilder gets LinkMovementMethod, so its ClickableSpans
                // respond to taps. Any other CharSequence is set without link tap handling.
                if (message instanceof SpannableStringBuilder) {
                    SpannableStringBuilder spannableMesage = (SpannableStringBuilder) message;
                    contentTv.setMovementMethod(LinkMovementMethod.getInstance());
                    contentTv.setText(spannableMesage);
                } else {
                    contentTv.setText(message);
                }
            }

            if (!TextUtils.isEmpty(confirmText)) {
                confirmTv.setText(confirmText);
            }

            // Any value other than -1 is loaded as a drawable and placed left of the title text,
            // at its intrinsic size, with 2 dp of padding.
            if (iconResId != -1) {
                Drawable risk = ContextCompat.getDrawable(context, iconResId);
                titleTv.setCompoundDrawablePadding(SizeUtils.dpToPx(2f, context.getResources()));
                titleTv.setCompoundDrawablesWithIntrinsicBounds(risk, null, null, null);
            }

            AlertDialog dialog = new AlertDialog.Builder(context, R.style.zeekCustomDialog)
                    .setView(view)
                    .setCancelable(cancelable)
                    .create();
            // Set after create() and only when non-null.
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            // The confirm button's whole action, including any use of confirmListener, is
            // delegated to AlertButtonListener, which receives this builder and the dialog.
            confirmTv.setOnClickListener(new AlertButtonListener(this, dialog));
            return dialog;
        }

        /**
         * Returns null for a finishing Activity. Otherwise it builds with create3(), shows the
         * dialog, and widens the window after show() so the width applies to the shown window.
         */
        public AlertDialog show() {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return null;
                }
            }
            AlertDialog dialog = create3();
            if (dialog != null) {
                dialog.show();
            }
            adjustWidth(context, dialog.getWindow());
            return dialog;
        }

    }
}
