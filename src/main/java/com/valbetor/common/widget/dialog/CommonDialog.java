/*
 * Builds and shows a themed two-button confirmation dialog. Callers configure a Builder through
 * chained setters and then call show(), which skips finishing Activities, builds the dialog with
 * create2(), shows it and widens its window with adjustWidth(). create2() inflates one of three
 * layouts chosen by layoutStyle, then themes and fills its views. It wires the confirm button to
 * run the confirm listener and then dismiss. The confirm and check box listeners are read from the
 * builder when the click happens, so each built dialog keeps its builder referenced.
 */
package com.valbetor.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.UiUtils;
import app.dialog2.CancelClickListener;

public class CommonDialog extends AlertDialog {

    protected CommonDialog() {
        super((Context) null);
    }

    /**
     * Every setting is a public field, and each setter returns the same builder so calls chain.
     * The int overloads resolve string resources through context at call time, so context must be
     * non-null before they are used.
     */
    public static class Builder {
        public Context context;
        public String title;
        public CharSequence message;
        public String confirmText;
        public String cancelText;
        public DialogInterface.OnClickListener confirmListener;
        public DialogInterface.OnDismissListener dismissListener;
        public boolean cancelableOnTouchOutside;
        public boolean cancelable = true;
        public boolean showTitle = true;
        public boolean showCancel = true;
        public boolean msgLeft = false;
        /**
         * Chooses the layout inflated in create2(): 1 gives comm_dialog_2, 2 gives comm_dialog_3,
         * and any other value gives comm_dialog. Only style 1 can show the check box.
         */
        public int layoutStyle = 1; //控制布局
        public boolean showCheckBox = false; //是否显示多选框
        public String checkBoxText; //多选框文字
        public CompoundButton.OnCheckedChangeListener checkedChangeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns whatever listener the given builder holds at call time, which may be null.
         */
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

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * stores whether the dialog can be canceled when touched outside; not applied when building
         */
        public Builder setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
            this.cancelableOnTouchOutside = cancelableOnTouchOutside;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setConfirmText(int confirmTextId) {
            String confirmText = context.getResources().getString(confirmTextId);
            return setConfirmText(confirmText);
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelText(int cancelTextId) {
            String cancelText = context.getResources().getString(cancelTextId);
            return setCancelText(cancelText);
        }

        public Builder setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
            return this;
        }

        /**
         * Handed to AlertDialog.Builder.setCancelable in create2(), where it decides whether the
         * back key can dismiss the dialog.
         */
        public Builder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** As setCancelable2. */
        public Builder setCancelable(boolean cancelable) {
            return setCancelable2(cancelable);
        }

        /** The left button is the cancel button: as setCancelText. */
        public Builder setLeftButton(int cancelTextId) {
            return setCancelText(cancelTextId);
        }

        public Builder setLeftButton(String cancelText) {
            return setCancelText(cancelText);
        }

        /** The right button is the confirm button: as setConfirmText. */
        public Builder setRightButton(int confirmTextId) {
            return setConfirmText(confirmTextId);
        }

        public Builder setRightButton(String confirmText) {
            return setConfirmText(confirmText);
        }

        /**
         * As setOnConfirmListener: the listener hears both buttons, BUTTON_POSITIVE for the right
         * one and BUTTON_NEGATIVE for the left one.
         */
        public Builder setListener(DialogInterface.OnClickListener listener) {
            return setOnConfirmListener(listener);
        }

        /** Aligns the message to the left instead of the layout's own gravity. */
        public Builder setMsgLeft(boolean msgLeft) {
            this.msgLeft = msgLeft;
            return this;
        }

        public Builder setOnConfirmListener(DialogInterface.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        /**
         * Handed to AlertDialog.Builder in create2(), so it runs on every dismissal, including the
         * one that follows the confirm button.
         */
        public Builder setOnDismissListener2(DialogInterface.OnDismissListener confirmListener) {
            this.dismissListener = confirmListener;
            return this;
        }

        //多选框文字
        public Builder setCheckBoxText(String checkBoxText) {
            this.checkBoxText = checkBoxText;
            return this;
        }

        //多选框文字
        public Builder setCheckBoxText(int checkBoxTextId) {
            String checkText = context.getResources().getString(checkBoxTextId);
            return setCheckBoxText(checkText);
        }

        //多选框是否可见
        public Builder setShowCheckBox(boolean isShowCheckBox) {
            this.showCheckBox = isShowCheckBox;
            return this;
        }

        //监听多选框的点击
        public Builder setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
            this.checkedChangeListener = checkedChangeListener;
            return this;
        }

        //监听多选框的点击
        private void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Forwards the change only when a listener has been set.
            if (checkedChangeListener != null) {
                // The field is read at click time, so a listener set after create2() still
                // receives changes from a dialog that is already built.
                checkedChangeListener.onCheckedChanged(compoundButton, b);
            }
        }

        public Builder setShowTitle(boolean isShowTitle) {
            this.showTitle = isShowTitle;
            return this;
        }

        /**
         * Only the width changes, set to the screen width minus 60 dp. For example, on a 1080 px
         * wide screen where 60 dp comes to 180 px, the dialog is 900 px wide.
         */
        public final void adjustWidth(Context context, Window window) {
            int pagerWidthSet = UiUtils.getScreenWidth(context) - UiUtils.dpToPx(context, 60);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = pagerWidthSet;
            window.setAttributes(layoutParams);
        }

        /**
         * Each call inflates a fresh view and builds a new AlertDialog. Settings other than the
         * confirm and check box listeners are copied into the views here, so changing them later
         * does not affect a dialog that is already built.
         */
        public AlertDialog create2() {
            LayoutInflater lu = LayoutInflater.from(context);
            View view;

            switch (layoutStyle) {
                case 1:
                    view = lu.inflate(R.layout.comm_dialog_2, null);
                    break;
                case 2:
                    view = lu.inflate(R.layout.comm_dialog_3, null);
                    break;
                default:
                    view = lu.inflate(R.layout.comm_dialog, null);
                    break;
            }

            TextView titleTv = view.findViewById(R.id.title);
            TextView contentTv = view.findViewById(R.id.content);
            TextView cancelTv = view.findViewById(R.id.cancel);
            TextView confirmTv = view.findViewById(R.id.confirm);
            LinearLayout rootView = view.findViewById(R.id.root_view);
            ThemeManager themeManager = ThemeManager.getInstance();
            // The background drawable and main text color are resolved through the ThemeManager
            // singleton for the current theme. Only the title and content get that color; the
            // buttons keep the colors from the layout.
            rootView.setBackgroundDrawable(themeManager.getDrawable3(context, R.attr.dialog_bg, UiUtils.getThemeResIdFor(themeManager)));
            int txColor = themeManager.getColor(context, R.attr.text_color_main, UiUtils.getThemeResIdFor(themeManager));
            titleTv.setTextColor(txColor);
            contentTv.setTextColor(txColor);

            //控制"取消"按钮显示
            if (showCancel) {
                cancelTv.setVisibility(View.VISIBLE);
            } else {
                cancelTv.setVisibility(View.GONE);
            }

            // A null or empty text leaves whatever the layout defines for that view. The same rule
            // holds for the message, cancel and confirm texts below.
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }

            if (!TextUtils.isEmpty(message)) {
                contentTv.setText(message);
                contentTv.setMovementMethod(LinkMovementMethod.getInstance());//可点击文字显示URL
            }

            // START follows layout direction, so in right-to-left locales the message aligns to
            // the right.
            if (msgLeft) {
                contentTv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            }

            if (!TextUtils.isEmpty(cancelText)) {
                cancelTv.setText(cancelText);
            }

            if (!TextUtils.isEmpty(confirmText)) {
                confirmTv.setText(confirmText);
            }

            // Runs after the title text is applied, so it replaces any title with a single space.
            // The title view itself stays visible.
            if (!showTitle) {
                titleTv.setText(" ");
            }

            // No AlertDialog buttons are added, because the custom view carries its own. All
            // button handling comes from the click listeners set below.
            AlertDialog dialog = new AlertDialog.Builder(context, R.style.zeekCustomDialog)
                    .setView(view)
                    .setOnDismissListener(dismissListener)
                    .setCancelable(cancelable)
                    .create();

            // The cancel button's action is delegated to CancelClickListener, which receives this
            // builder and the dialog being built.
            cancelTv.setOnClickListener(new CancelClickListener(this, dialog));

            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConfirmClicked(dialog, v);
                }
            });

            //仅在 style1 布局控制 checkBox显示以及点击
            if (layoutStyle == 1) {
                // In other styles, or when showCheckBox is false, the check box is never looked
                // up, so those layouts need no R.id.checkbox view. Its text is set even when
                // checkBoxText is null, which shows it empty.
                if (showCheckBox) {
                    CheckBox checkBox = view.findViewById(R.id.checkbox);
                    checkBox.setText(checkBoxText);
                    checkBox.setVisibility(View.VISIBLE);
                    if (checkBox.getVisibility() == View.VISIBLE) {
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                Builder.this.onCheckedChanged(compoundButton, b);
                            }
                        });
                    }
                }
            }

            return dialog;
        }

        /**
         * The listener runs before dismiss(), so it can still use the dialog. The dialog is
         * dismissed even when no listener is set, and that dismissal also fires the dismiss
         * listener.
         */
        private void onConfirmClicked(AlertDialog dialog, View v) {
            if (confirmListener != null) {
                confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
            dialog.dismiss();
        }

        /**
         * Returns null without building anything when the context is a finishing Activity, so
         * callers must handle a null result. A non-Activity context skips this check.
         */
        public AlertDialog show() {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return null;
                }
            }
            AlertDialog dialog = create2();
            if (dialog != null) dialog.show();
            // Runs after show(), once the dialog's window is set up, so the width applies to the
            // window being shown.
            adjustWidth(context, dialog.getWindow());
            return dialog;
        }

    }

}
