/*
 * Static helpers for the live screens. They build a compact timestamp in the Asia/Shanghai zone
 * and a random Base64 nonce, and check that strings are all non-empty. They also build full-screen
 * progress dialogs, alert dialogs and confirm/cancel dialogs; when a progress or alert dialog is
 * not cancelable, the back key dismisses it and finishes the Activity. formatDuration fills a
 * duration template through a StringBuilder, a Formatter and an argument array that are shared
 * between calls. formatDate renders a millisecond time as a day in the device's locale and time
 * zone.
 */
package com.valbetor.android.valbetor.main.live.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {
    /**
     * The time zone is fixed whatever the device setting is. The month gets +1 because Calendar
     * months start at 0, and a time of 14:05:09 gives a string ending in 140509.
     */
    public static String currentTimestamp() {
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        Calendar now = Calendar.getInstance(timeZone);
        return String.format("%04d%02d%02d%02d%02d%02d", now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
    }

    /**
     * 16 random bytes encode to 24 Base64 characters; NO_WRAP keeps them on one line without a
     * line break.
     */
    public static String generateNonce() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }

    /**
     * Returns true when no arguments are passed, and false as soon as any argument is null or "".
     */
    public static boolean allNotEmpty(String... args) {
        for (String arg : args) {
            if (arg == null || arg.length() == 0) {
                return false;
            }
        }
        return true;
    }

    public static Dialog createProgressDialog(final Activity activity, CharSequence message, boolean canceledOnTouchOutside, boolean cancelable) {
        // The HUD layout is inflated with no parent, and the dialog then becomes its container.
        View spinner = LayoutInflater.from(activity).inflate(R.layout.progress_hud, null);
        Dialog dialog = createDialog(activity, spinner, canceledOnTouchOutside, cancelable);

        if (canceledOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(true);
        } else {
            dialog.setCanceledOnTouchOutside(false);
        }

        final ImageView progress = (ImageView) spinner.findViewById(R.id.spinnerImageView);
        // The spinner's background in the layout must be an AnimationDrawable, otherwise this cast
        // throws.
        final AnimationDrawable anim = (AnimationDrawable) progress.getBackground();
        anim.start();

        TextView textView = (TextView) spinner.findViewById(R.id.message);
        // A null or empty message hides the text line completely.
        if (TextUtils.isEmpty(message)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(message);
            textView.setVisibility(View.VISIBLE);
        }
        return dialog;
    }

    public static Dialog createDialog(final Activity activity, View view, boolean canceledOnTouchOutside, boolean cancelable) {
        // Each dialog uses the Dialog_FullScreen style and shows the given view as its whole
        // content.
        Dialog dialog = new Dialog(activity, R.style.Dialog_FullScreen);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        if (!cancelable) {
            // back key closes the dialog and finishes the activity
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The check acts only on key-up, so one back press runs it once. Returning
                    // false leaves the event unconsumed.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        activity.finish();
                    }
                    return false;
                }
            });
        }

        return dialog;
    }

    /**
     * Shows a single confirm button that runs the given listener.
     */
    public static Dialog createAlertDialog(final Activity activity, String message, boolean canceledOnTouchOutside, boolean cancelable, DialogInterface.OnClickListener listener) {
        Dialog dialog = new AlertDialog
                .Builder(activity)
                .setPositiveButton(R.string.confirm, listener)
                .setCancelable(cancelable)
                .setMessage(message)
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        // As in createDialog, a non-cancelable alert closes on back and finishes the Activity.
        if (!cancelable) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        activity.finish();
                    }
                    return false;
                }
            });
        }

        return dialog;
    }

    /**
     * Has no back-key handler, so when it is not cancelable the back key does not close it.
     */
    public static Dialog createConfirmCancelDialog(Activity activity, String message,
                                                   boolean canceledOnTouchOutside,
                                                   boolean cancelable, DialogInterface.OnClickListener listener,
                                                   DialogInterface.OnClickListener cancelListener) {
        Dialog dialog = new AlertDialog
                .Builder(activity)
                .setNegativeButton(R.string.cancel, cancelListener)
                .setPositiveButton(R.string.confirm, listener)
                .setCancelable(cancelable)
                .setMessage(message)
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        return dialog;
    }

    /**
     * The builder, formatter and argument array are shared by every formatDuration call, so calls
     * must not overlap across threads.
     */
    private static StringBuilder builder = new StringBuilder();
    private static Formatter formatter = new Formatter(builder, Locale.getDefault());
    private static final Object[] formatArgs = new Object[5];

    /**
     * Trace: with a span of 3,725,000 ms, seconds is 3725, which uses the long format with
     * arguments [1, 62, 2, 3725, 5]. With 125 s, the short format gets [0, 2, 2, 125, 5]. Each
     * template picks the arguments it needs.
     */
    public static String formatDuration(Context context, long startTime, long endTime) {
        String format;
        // The result is negative when endTime is before startTime, and a negative value always
        // selects the short format.
        long seconds = (endTime - startTime) / 1000;

        if (seconds < 3600) {
            format = context.getString(R.string.duration_format_short);
        } else {
            format = context.getString(R.string.duration_format_long);
        }

        // The shared builder still holds the previous result, so it is cleared before formatting.
        builder.setLength(0);
        formatArgs[0] = seconds / 3600;
        formatArgs[1] = seconds / 60;
        formatArgs[2] = (seconds / 60) % 60;
        formatArgs[3] = seconds;
        formatArgs[4] = seconds % 60;

        return formatter.format(format, formatArgs).toString();
    }

    @SuppressWarnings("unused")
    private static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    @SuppressWarnings("unused")
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * A new formatter is created on each call, using the default locale and the device's time
     * zone.
     */
    public static String formatDate(long dateLong) {
        Date date = new Date(dateLong);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(date);
    }
}
