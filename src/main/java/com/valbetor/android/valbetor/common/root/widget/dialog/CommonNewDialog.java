/*
 * Builds a dialog from one fixed layout: setters store title, message, confirm text and styling,
 * and build fills in only the non-empty texts, creates a new AlertDialog, narrows it, and makes
 * both buttons report BUTTON_NEGATIVE or BUTTON_POSITIVE to one listener before dismissing. show
 * adds a guard that returns null for a finishing activity. Colours here are raw colour ints, and a
 * button's background is cleared unless a drawable resource is given.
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
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.UIUtil;

public class CommonNewDialog extends AlertDialog {

    protected CommonNewDialog(Context context) {
        super(context);
    }

    public static class Builder{
        private Context context;

        public Builder(Context context){
            this.context = context;
        }

        private String titleText;
        /**
         * A CharSequence, so styled text with spans reaches the content view as is.
         */
        private CharSequence messageText;
        private DialogInterface.OnClickListener buttonClickListener;
        private DialogInterface.OnDismissListener dismissListener;
        private boolean contentLeftAligned;
        private String cancelText;
        private String confirmText;
        private boolean cancelable = true;
        private boolean cancelVisible = true;
        /**
         * -1 keeps the layout's colour; any other value is used directly as a colour int, so
         * opaque white, whose int value is also -1, counts as unset.
         */
        private int confirmColor = -1;
        private int cancelColor = -1;
        /**
         * -1 clears the button background in build; any other value is a drawable resource id.
         */
        private int confirmBackground = -1;
        private int cancelBackground = -1;

        public Builder setTitle(String title){
            titleText = title;
            return this;
        }

        public Builder setMessageText(CharSequence content){
            messageText = content;
            return this;
        }

        /**
         * Resolves the string now, through the context's resources.
         */
        public Builder setConfirmTextRes(int confirmId){
            return setConfirmText(context.getResources().getString(confirmId));
        }

        public Builder setConfirmBackground(int res){
            confirmBackground = res;
            return this;
        }

        public Builder setConfirmColor(int color){
            confirmColor = color;
            return this;
        }

        public Builder setConfirmText(String confirmText){
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelVisible(boolean cancelVisible){
            this.cancelVisible = cancelVisible;
            return this;
        }

        /**
         * Read at click time, so a listener set after build still hears the buttons.
         */
        public Builder setButtonClickListener(DialogInterface.OnClickListener listener){
            this.buttonClickListener = listener;
            return this;
        }

        private void adjustWidth(Context context, Window dialogWindow) {
            // Screen width minus 60 dp, as in CommonDialog's builder.
            int width = JFUtils.getScreenWidth(context) - UIUtil.dpToPx(60.0F);
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = width;
            dialogWindow.setAttributes(params);
        }

        public AlertDialog build(){
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = null;

            dialogView = inflater.inflate(R.layout.new_dialog_common, null);


            TextView title = (TextView) dialogView.findViewById(R.id.title);
            TextView content = (TextView) dialogView.findViewById(R.id.content);
            TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
            // All four ids must exist in new_dialog_common, as they are used without checks.
            TextView confirm = (TextView) dialogView.findViewById(R.id.confirm);

            // Colours go straight to setTextColor, unlike CommonDialog, where they are resource
            // ids.
            if(cancelColor != -1){
                cancel.setTextColor(cancelColor);
            }
            if(confirmColor != -1){
                confirm.setTextColor(confirmColor);
            }

            // Without a background resource the layout's background is removed, not kept.
            if(cancelBackground == -1){
                cancel.setBackground(null);
            }else{
                cancel.setBackgroundResource(cancelBackground);
            }

            if(confirmBackground == -1){
                confirm.setBackground(null);
            }else{
                confirm.setBackgroundResource(confirmBackground);
            }

            if(cancelVisible){
                cancel.setVisibility(View.VISIBLE);
            }else{
                cancel.setVisibility(View.GONE);
            }

            // Null or empty texts leave the layout's own text in place.
            if(!TextUtils.isEmpty(titleText)){
                title.setText(titleText);
            }
            if(!TextUtils.isEmpty(messageText)){
                content.setText(messageText);
            }
            if(!TextUtils.isEmpty(cancelText)){
                cancel.setText(cancelText);
            }
            if(!TextUtils.isEmpty(confirmText)){
                confirm.setText(confirmText);
            }
            // Only left alignment is ever applied; otherwise the layout's gravity stays.
            if(contentLeftAligned){
                content.setGravity(Gravity.LEFT);
            }

            // A new AlertDialog per build, carrying the cancelable flag and dismiss listener.
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(dialogView)
                    .setOnDismissListener(dismissListener)
                    .setCancelable(cancelable)
                    .create();

            // Set before show, so the first layout uses the narrowed width.
            adjustWidth(context, dialog.getWindow());

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(buttonClickListener != null){
                        buttonClickListener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
                    }
                    // Dismissed after the listener runs, for either button.
                    dialog.dismiss();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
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
            return dialog;
        }

        public AlertDialog show(){
            AlertDialog dialog;
            // Returns null without building for a finishing activity; callers must handle that.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return null;
            }
            dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
