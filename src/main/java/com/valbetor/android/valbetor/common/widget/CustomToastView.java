/*
 * Shows one custom-laid-out toast near the bottom of the screen and reuses a single static Toast
 * across calls. showToast builds the Toast on first use, inflates a fresh layout holding the
 * message on each call, and shows it through VdsAgent.showToast. dismissToast cancels and drops
 * the Toast, so the next call builds a new one. The int overload looks up a string resource and
 * delegates.
 */
package com.valbetor.android.valbetor.common.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valbetor.android.utils.R;
import com.valbetor.android.utils.UIUtil;

public class CustomToastView {

    private static Toast toast = null;


    public static void dismissToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static void showToast(Context context, String msg, int duration) {
        // Empty messages and contexts that are not an Activity are ignored, because the layout
        // lookup below needs an Activity for findViewById.
        if (TextUtils.isEmpty(msg) || !(context instanceof Activity)) {
            return;
        }
        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, UIUtil.dpToPx(90.0F));
        }
        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        Activity act = (Activity) context;
        View v = inflater.inflate(R.layout.custom_toast, (ViewGroup) act.findViewById(R.id.toast_root));
        TextView textView = (TextView) v.findViewById(R.id.toast_msg);
        textView.setText(msg);
        toast.setDuration(duration);
        toast.setView(v);
        VdsAgent.showToast(toast);
    }

    public static void showToast(Context context, int msgId, int duration) {
        showToast(context, context.getString(msgId), duration);
    }

}
