/*
 * Builds text dialogs from stored settings. Setters record title, content, button texts, colours,
 * flags and listeners; build inflates one of three layouts chosen by style, copies in only the
 * non-empty texts, wraps the view in a new AlertDialog, and makes cancel and confirm report
 * BUTTON_NEGATIVE or BUTTON_POSITIVE to one shared listener before dismissing. The alias setters
 * further down each forward to a primary setter, so both names change the same field. show and
 * showDialog build and display; show returns null for a finishing activity. build returns a plain
 * AlertDialog, not a CommonDialog.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.UIUtil;

public class CommonDialog extends AlertDialog {

    /**
     * Not used by Builder, which creates plain AlertDialogs.
     */
    protected CommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * Used for inflation, string and colour lookup, the width and the new AlertDialog; show
         * also checks whether it is a finishing activity.
         */
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        private String titleText;
        private String contentText;
        /**
         * Single listener for both buttons, told which one by the which argument; it is read at
         * click time, so setting it after build still counts.
         */
        private DialogInterface.OnClickListener buttonClickListener;
        private DialogInterface.OnDismissListener dismissListener;
        private boolean contentLeftAligned;
        private boolean cancelable = true;
        private boolean cancelVisible = true;
        /**
         * 1 (default) inflates dialog_common_2, 2 inflates dialog_common_3 and any other value
         * dialog_common; only style 1 can show the checkbox.
         */
        private int style = 1;
        private boolean checkboxVisible = false; // 是否显示checkbox
        private String checkboxText;
        private CompoundButton.OnCheckedChangeListener checkedChangeListener; // checkbox选中变化监听
        /**
         * 0 keeps the layout's colour; any other value is a colour resource id, resolved in build.
         */
        private int cancelColor = 0;
        private int confirmColor = 0;
        private String cancelText;
        private String confirmText;
        private boolean canceledOnTouchOutside = true; // 点击外部是否可以消失
        private boolean titleHidden = false;
        /**
         * Counts addButton calls to decide which button each text goes to; it is never reset.
         */
        private int addedButtons = 0;

        /**
         * The string is resolved now through the context's resources, so the text is fixed at this
         * call.
         */
        public Builder setTitleRes(int titleId) {
            return setTitle(context.getResources().getString(titleId));
        }

        public Builder setTitle(String title) {
            titleText = title;
            return this;
        }

        public Builder setContentRes(int contentId) {
            return setContent(context.getResources().getString(contentId));
        }

        public Builder setContent(String content) {
            contentText = content;
            return this;
        }

        public Builder setCancelTextRes(int cancelId) {
            return setCancelText(context.getResources().getString(cancelId));
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmTextRes(int confirmId) {
            return setConfirmText(context.getResources().getString(confirmId));
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        /**
         * 内容是否左对齐
         *
         * @param leftAligned
         * @return
         */
        public Builder setContentLeftAligned(boolean leftAligned) {
            contentLeftAligned = leftAligned;
            return this;
        }

        public Builder setButtonClickListener(DialogInterface.OnClickListener listener) {
            buttonClickListener = listener;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * 是否能通过点击返回键取消对话框
         */
        public Builder setCancelable3(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelVisible(boolean cancelVisible) {
            this.cancelVisible = cancelVisible;
            return this;
        }

        public Builder setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
            this.checkedChangeListener = listener;
            return this;
        }

        public Builder setCheckboxVisible(boolean visible) {
            this.checkboxVisible = visible;
            return this;
        }

        public Builder setCheckboxText(String text) {
            this.checkboxText = text;
            return this;
        }

        public Builder setCheckboxTextRes(int resId) {
            return setCheckboxText(context.getResources().getString(resId));
        }

        /**
         * Width is screen width minus 60 dp; e.g. on a 1080 px screen where dpToPx(60) is 180 px
         * the dialog is 900 px wide.
         */
        private void adjustWidth(Context context, Window dialogWindow) {
            int width = JFUtils.getScreenWidth(context) - UIUtil.dpToPx(60.0F);
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = width;
            dialogWindow.setAttributes(params);
        }

        /**
         * This and setCanceledOnTouchOutside return nothing, unlike most setters here, so they end
         * a call chain.
         */
        public void setCancelColor(int color) {
            this.cancelColor = color;
        }

        public void setCanceledOnTouchOutside(boolean flag) {
            this.canceledOnTouchOutside = flag;
        }

        public Builder setTitleHidden(boolean hidden){
            this.titleHidden = hidden;
            return this;
        }

        // ---- the forms other screens call; each sets one of the fields above ----

        public Builder setMessage(int contentId) {
            return setContentRes(contentId);
        }

        public Builder setMessage(String content) {
            return setContent(content);
        }

        /**
         * The negative and positive forms below set only button text; they attach no listener.
         */
        public Builder setNegativeButton(int cancelId) {
            return setCancelTextRes(cancelId);
        }

        public Builder setNegativeText(int cancelId) {
            return setCancelTextRes(cancelId);
        }

        public Builder setNegativeText(String cancelText) {
            return setCancelText(cancelText);
        }

        public Builder setPositiveButton(int confirmId) {
            return setConfirmTextRes(confirmId);
        }

        public Builder setPositiveButtonText(int confirmId) {
            return setConfirmTextRes(confirmId);
        }

        public Builder setPositiveText(int confirmId) {
            return setConfirmTextRes(confirmId);
        }

        public Builder setPositiveText(String confirmText) {
            return setConfirmText(confirmText);
        }

        /** Whether the cancel button shows. */
        public Builder setShowNegative(boolean show) {
            return setCancelVisible(show);
        }

        /**
         * Same field as setCancelable3: it controls back-key cancelling and also gates
         * canceledOnTouchOutside in build.
         */
        public Builder setCancelable(boolean cancelable) {
            return setCancelable3(cancelable);
        }

        /**
         * The first button added is the confirm button, the next the cancel button.
         */
        public Builder addButton(int textId) {
            // Example: addButton(a) then addButton(b) sets confirm to a and cancel to b; a third
            // call overwrites the cancel text with its own.
            addedButtons++;
            return addedButtons == 1 ? setConfirmTextRes(textId) : setCancelTextRes(textId);
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            return setDismissListener(listener);
        }

        /**
         * Told only when the confirm button is pressed.
         */
        public Builder setPositiveListener(final DialogInterface.OnClickListener listener) {
            // Wraps the listener and stores the wrapper in the same field as
            // setButtonClickListener, so whichever is called last wins; cancel clicks reach the
            // wrapper and are dropped.
            return setButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == Dialog.BUTTON_POSITIVE && listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
        }

        /**
         * Builds the dialog with the stored style and shows it.
         */
        public AlertDialog showDialog() {
            // Unlike show, this builds and shows even when the context is a finishing activity.
            AlertDialog dialog = build();
            dialog.show();
            return dialog;
        }

        public AlertDialog buildWithStyle(int style) {
            // The style stays on the builder, so later build or show calls reuse it.
            this.style = style;
            return build();
        }

        public AlertDialog build() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = null;

            if (style == 1) {
                dialogView = inflater.inflate(R.layout.dialog_common_2, null);
            } else if (style == 2) {
                dialogView = inflater.inflate(R.layout.dialog_common_3, null);
            } else {
                dialogView = inflater.inflate(R.layout.dialog_common, null);
            }

            // Each of the three layouts must hold these four ids, as they are used directly.
            TextView title = (TextView) dialogView.findViewById(R.id.title);
            TextView content = (TextView) dialogView.findViewById(R.id.content);
            TextView cancelView = (TextView) dialogView.findViewById(R.id.cancel);
            TextView confirmView = (TextView) dialogView.findViewById(R.id.confirm);

            if (cancelColor != 0) { // 设置取消按钮的字体颜色
                // getColor here takes a resource id, so cancelColor must be one; a raw colour int
                // would fail the lookup.
                cancelView.setTextColor(context.getResources().getColor(cancelColor));
            }
            if (confirmColor != 0) { // 设置确定按钮的字体颜色
                confirmView.setTextColor(context.getResources().getColor(confirmColor));
            }

            if(cancelVisible){
                cancelView.setVisibility(View.VISIBLE);
            } else{
                cancelView.setVisibility(View.GONE);
            }

            // The title is hidden whatever titleText holds; the text is still set below.
            if(titleHidden){
                title.setVisibility(View.GONE);
            }else{
                title.setVisibility(View.VISIBLE);
            }
            // Empty or null texts keep whatever the layout defines, so an empty string cannot
            // blank a field.
            if(!TextUtils.isEmpty(titleText)){
                title.setText(titleText);
            }
            if (!TextUtils.isEmpty(contentText)) {
                content.setText(contentText);
            }
            if (!TextUtils.isEmpty(cancelText)) { // 设置新文字
                cancelView.setText(cancelText);
            }
            if (!TextUtils.isEmpty(confirmText)) { // 设置新文字
                confirmView.setText(confirmText);
            }

            // Content is left-aligned only on request; otherwise it is centred, overriding the
            // layout's gravity.
            if (contentLeftAligned) {
                content.setGravity(Gravity.LEFT);
            } else {
                content.setGravity(Gravity.CENTER);
            }

            // Each build creates a new AlertDialog, so one builder can make several dialogs that
            // share its listeners.
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(dialogView)
                    .setOnDismissListener(dismissListener)
                    .setCancelable(cancelable)
                    .create();

            // Set before show, so the first layout already uses the narrowed width.
            adjustWidth(context, dialog.getWindow());

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(buttonClickListener != null){
                        // The listener runs before dismiss, so it still sees the dialog open;
                        // dismissListener fires afterwards from dismiss.
                        buttonClickListener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
                    }
                    dialog.dismiss();
                }
            });
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(buttonClickListener != null){
                        buttonClickListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
                    }
                    dialog.dismiss();
                }
            });

            // The checkbox shows only with style 1 and checkboxVisible; its text is set even when
            // checkboxText is null.
            if (style == 1 && checkboxVisible) { // 样式1且显示多选框
                CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.checkbox);
                checkBox.setText(checkboxText);
                checkBox.setVisibility(View.VISIBLE);

                if (checkBox.getVisibility() == View.VISIBLE) {
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        @Instrumented
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // checkedChangeListener is read when the box changes, so a listener
                            // set after build still receives the event.
                            VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                            if (checkedChangeListener != null) {
                                checkedChangeListener.onCheckedChanged(buttonView, isChecked);
                            }
                        }
                    });
                }
            }

            // Dialog turns cancelable back on when this is true, so it is only passed through
            // while the dialog is cancelable.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside && cancelable);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog;
            // Returns null without building when the context is a finishing activity, so callers
            // must allow a null result; any other context always builds.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return null;
            }
            dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
