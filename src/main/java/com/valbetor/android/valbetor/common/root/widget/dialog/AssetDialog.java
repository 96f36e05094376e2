/*
 * AssetDialog adds nothing to AlertDialog itself; its nested Builder builds the real dialog. It
 * inflates the asset-help layout and picks one of two help texts by asset type. It then fills in
 * any non-empty title, content and confirm text and wraps the view in an AndroidX AlertDialog that
 * is 60 dp narrower than the screen. The confirm button calls confirmListener, if one is set, with
 * BUTTON_POSITIVE and then always dismisses the dialog.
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
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.UIUtil;

public class AssetDialog extends AlertDialog {

    protected AssetDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private Context context;

        /**
         * Passed to setCancelable; true lets the back key cancel the dialog.
         */
        private boolean cancelable = true;

        private String titleText;
        private String contentText;
        private String confirmText;

        private int assetType;

        /**
         * 点击确定的事件监听,默认为关闭对话框
         */
        private DialogInterface.OnClickListener confirmListener;

        /**
         * 点击后 的监听
         */
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context, int assetType) {
            this.context = context;
            this.assetType = assetType;
        }

        public Builder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        private void applyDialogWidth(Context context, Window dWindow) {
            // E.g. a 1080 px screen at density 3 gives 1080 - 180 = 900 px.
            int width = JFUtils.getScreenWidth(context) - UIUtil.dpToPx(60.0F);
            WindowManager.LayoutParams windowParams = dWindow.getAttributes();
            windowParams.width = width;
            dWindow.setAttributes(windowParams);
        }

        public androidx.appcompat.app.AlertDialog create2() {

            View dialogView = LayoutInflater.from(context).inflate(
                    R.layout.asset_dialog, null);
            TextView title = (TextView) dialogView.findViewById(R.id.title);
            TextView content = (TextView) dialogView.findViewById(R.id.content);
            TextView confirm = (TextView) dialogView.findViewById(R.id.confirm);
            // 资产帮助根据不同页面显示不同的文案
            TextView assetHelpTag = (TextView) dialogView.findViewById(R.id.asset_dialog_txt_1);
            // Asset types in any of the three QuotationUtils sets get help text 5; every other
            // type gets help text 4.
            if (QuotationUtils.isTypeSetO(assetType)
                || QuotationUtils.isTypeSetP(assetType)
                || QuotationUtils.isTypeSetN(assetType)) {
                assetHelpTag.setText(R.string.asset_help_txt_5);
            } else {
                assetHelpTag.setText(R.string.asset_help_txt_4);
            }

            // A null or empty string keeps the text already set in the layout; the same holds for
            // content and confirm.
            if (!TextUtils.isEmpty(titleText)) {
                title.setText(titleText);
            }
            if (!TextUtils.isEmpty(contentText)) {
                content.setText(contentText);
            }
            if (!TextUtils.isEmpty(confirmText)) {
                confirm.setText(confirmText);
            }

            final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(context)
                    .setView(dialogView).setOnDismissListener(dismissListener)
                    .setCancelable(cancelable).create();

            // Applied to the created dialog's window, so the width is already set when show is
            // called.
            applyDialogWidth(context, dialog.getWindow());

            confirm.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (confirmListener != null) {
                        // The listener runs before dismiss, so any dismissListener fires after it.
                        confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    dialog.dismiss();
                }
            });
            return dialog;
        }

        public androidx.appcompat.app.AlertDialog show() {
            // Each call builds a new dialog; the shown one is returned so the caller can dismiss
            // it.
            androidx.appcompat.app.AlertDialog dialog = create2();
            dialog.show();
            return dialog;
        }
    }

}
