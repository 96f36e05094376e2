/*
 * Builds a fixed-width asset help dialog from a layout whose title, message and confirm text can
 * be overridden, and whose tip line is chosen by market type. Callers chain the Builder setters,
 * then call create or show. create inflates the layout, applies only the non-empty strings and
 * builds an appcompat AlertDialog with the dismiss listener and cancelable flag. It then narrows
 * that dialog's window and wires the confirm view, returning the appcompat dialog rather than an
 * AssetDialog.
 */
package com.valbetor.quolib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;

public class AssetDialog extends AlertDialog {

    protected AssetDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mMsg;
        private String mLeftText;
        private String mRightText;
        private DialogInterface.OnClickListener mListener;
        private DialogInterface.OnDismissListener mDismissListener;
        /**
         * Defaults to true, so the dialog can be cancelled unless setCancelable(false) is called.
         */
        private boolean mCancelable = true;
        /**
         * Market code that create passes to MarketUtils to pick the tip text.
         */
        private int stkType;

        public Builder(Context context,int stkType) {
            this.mContext = context;
            this.stkType = stkType;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        /**
         * The resource-id overloads resolve the string right away through the builder's context
         * and delegate to the String setters.
         */
        public Builder setTitle(int resid) {
            return setTitle(mContext.getResources().getString(resid));
        }

        public Builder setMessage(String msg) {
            this.mMsg = msg;
            return this;
        }

        public Builder setMessage(int resid) {
            return setMessage(mContext.getResources().getString(resid));
        }

        public Builder setLeftButton(String txt) {
            this.mLeftText = txt;
            return this;
        }

        public Builder setLeftButton(int resid) {
            return setLeftButton(mContext.getResources().getString(resid));
        }

        public Builder setRightButton(String txt) {
            this.mRightText = txt;
            return this;
        }

        public Builder setRightButton(int resid) {
            return setRightButton(mContext.getResources().getString(resid));
        }

        public Builder setListener(DialogInterface.OnClickListener listener) {
            this.mListener = listener;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener listener) {
            this.mDismissListener = listener;
            return this;
        }

        /**
         * Sets the window width to the screen width minus 60 dp of total margin and leaves the
         * height unchanged. E.g. if 60 dp converts to 180 px, a 1080 px screen gives a 900 px wide
         * dialog.
         */
        private void setDialogWidth(Context context, Window window) {
            int screenWidth = JFUtils.getScreenWidth(context);
            int margin = UIUtils.dip2px(context, 60.0f);
            int width = screenWidth - margin;
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            window.setAttributes(params);
        }

        public androidx.appcompat.app.AlertDialog create() {
            final View layout = LayoutInflater.from(mContext).inflate(R.layout.quo_asset_dialog, null);
            TextView titleView = layout.findViewById(R.id.title);
            TextView msgView = layout.findViewById(R.id.content);
            TextView rightView = layout.findViewById(R.id.confirm);
            TextView tip =layout.findViewById(R.id.asset_dialog_txt_1);
            // SH, SZ and US market types share one tip string; every other type gets the other.
            if (MarketUtils.isMarketSH(stkType) || MarketUtils.isMarketSZ( stkType) || MarketUtils.isMarketUs(stkType)) {
                tip.setText(R.string.quo_asset_help_txt_5);
            }else{
                tip.setText(R.string.quo_asset_help_txt_4);
            }

            // Null or empty strings leave the layout's own text in place.
            if (!TextUtils.isEmpty(mTitle)) {
                titleView.setText(mTitle);
            }

            if (!TextUtils.isEmpty(mMsg)) {
                msgView.setText(mMsg);
            }

            if (!TextUtils.isEmpty(mRightText)) {
                rightView.setText(mRightText);
            }

            final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(mContext)
                    .setView(layout)
                    .setOnDismissListener(mDismissListener)
                    .setCancelable(mCancelable)
                    .create();

            // The width goes onto the created dialog's window before the dialog is shown.
            setDialogWidth(mContext, dialog.getWindow());

            // The callback receives the dialog and BUTTON_POSITIVE before the dialog is dismissed.
            // Without a listener, the tap only dismisses.
            rightView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                dialog.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            return dialog;
        }

        /**
         * Runs create and then shows the result, returning the dialog that is now on screen.
         */
        public androidx.appcompat.app.AlertDialog show() {
            androidx.appcompat.app.AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
