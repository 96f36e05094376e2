package com.melnetec.plugin.certification.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melnetec.plugin.certification.views.UcfDialog;

import java.math.BigDecimal;

/**
 * Helpers the certification plug-in's screens share: text checks, amounts, bank icons, the
 * plug-in's dialogs and the results sent back to the caller.
 */
public class CommonUtils2 {

    /** The broadcast every plug-in screen (BaseActivity) finishes on. */
    public static final String ACTION_EXIT = "com.melnetec.plugin.EXIT";

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Formats an amount for display with two decimals. With unit 0 the amount is in fen (as the
     * pay server sends it) and is shown in yuan; otherwise it is shown as given.
     */
    public static String formatAmount(String amount, int unit) {
        if (isEmpty(amount)) {
            return "0.00";
        }
        try {
            BigDecimal value = new BigDecimal(amount.trim());
            if (unit == 0) {
                value = value.movePointLeft(2);
            }
            return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /** The icon of a bank (drawable vp_bank_CODE), or 0 when the plug-in has none for it. */
    public static int getBankIconId(Context context, String bankCode) {
        if (isEmpty(bankCode)) {
            return 0;
        }
        return ResourceHelper.getDrawableId(context, "vp_bank_" + bankCode.trim().toLowerCase());
    }

    public static int getBankIconRes(Context context, String bankCode) {
        return getBankIconId(context, bankCode);
    }

    public static int getBankLogoResId(Context context, String bankCode) {
        return getBankIconId(context, bankCode);
    }

    /** A one-button message; the button closes it and then runs listener. */
    public static UcfDialog showDialog(Context context, String message, final View.OnClickListener listener,
                                       boolean cancelable, String buttonText) {
        final UcfDialog dialog = new UcfDialog(context, ResourceHelper.getStyleId(context, "vp_dialog"), true);
        dialog.setTitleVisible(false);
        dialog.setContent(message);
        dialog.setConfirm(isEmpty(buttonText) ? ResourceHelper.getString(context, "vp_confirm") : buttonText,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                });
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public static UcfDialog showAlertDialog(Context context, String message, View.OnClickListener listener,
                                            boolean cancelable, String buttonText) {
        return showDialog(context, message, listener, cancelable, buttonText);
    }

    public static UcfDialog showAlertDialog(Context context, String message,
                                            final DialogInterface.OnClickListener listener,
                                            boolean cancelable, String buttonText) {
        final UcfDialog[] shown = new UcfDialog[1];
        shown[0] = showDialog(context, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(shown[0], DialogInterface.BUTTON_POSITIVE);
                }
            }
        }, cancelable, buttonText);
        return shown[0];
    }

    /** A two-button question; each button closes it and then runs its listener. */
    public static UcfDialog showConfirmDialog(Context context, String message, String confirmText, String cancelText,
                                              final View.OnClickListener confirmListener,
                                              final View.OnClickListener cancelListener) {
        final UcfDialog dialog = new UcfDialog(context, ResourceHelper.getStyleId(context, "vp_dialog"), false);
        dialog.setTitleVisible(false);
        dialog.setContent(message);
        dialog.setConfirm(isEmpty(confirmText) ? ResourceHelper.getString(context, "vp_confirm") : confirmText,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (confirmListener != null) {
                            confirmListener.onClick(v);
                        }
                    }
                });
        dialog.setCancel(isEmpty(cancelText) ? ResourceHelper.getString(context, "vp_cancel") : cancelText,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (cancelListener != null) {
                            cancelListener.onClick(v);
                        }
                    }
                });
        dialog.show();
        return dialog;
    }

    /** Tells the caller that the user gave up the payment (code -2). */
    public static void sendCancelResult(ResultReceiver callback, Context context) {
        if (callback != null) {
            Bundle resultData = new Bundle();
            resultData.putString("respMsg", ResourceHelper.getString(context, "vp_callback_user_giveup_pay"));
            callback.send(-2, resultData);
        } else {
            Logger2.log("certpay", "mCallback is  null");
        }
    }

    /** Closes every open screen of the plug-in. */
    public static void clearActivities(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_EXIT));
    }

    /** After a payment went through, the screens still open under the paying one are closed. */
    public static void onPaySuccess(Context context) {
        clearActivities(context);
    }
}
