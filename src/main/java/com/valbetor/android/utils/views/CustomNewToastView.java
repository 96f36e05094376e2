/*
 * Shows a toast built from a custom layout that holds a message and an optional image. One static
 * Toast is reused across calls, and each call replaces its view and duration. Nothing is shown
 * unless the text is non-empty and the context is an Activity; other contexts are silently
 * ignored. The resource-id overloads resolve the string first and then delegate.
 */
package com.valbetor.android.utils.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valbetor.android.utils.R;
import com.valbetor.android.utils.UIUtil;

public class CustomNewToastView {
    
    /**
     * Created on the first qualifying call with the application context and placed top-centre,
     * 150dp down; later calls change only its duration and view.
     */
    private static Toast currentToast = null;
	
	public static void showToast(Context context, String msg, int duration) {
		showToast(context, msg, duration, false);
	}
	
	public static void showToast(Context context, String msg, int duration, boolean hasImg) {
		if (!TextUtils.isEmpty(msg)) {
		    if (context instanceof Activity) {
		        if (currentToast == null) {
                    currentToast = new Toast(context.getApplicationContext());
                    currentToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, UIUtil.dpToPx(150.0F));
                }
		        
				LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
				// A fresh layout is inflated on every call, so the text and image visibility are
				// always set on new views.
				View layout = inflater.inflate(R.layout.custom_new_toast,
				        (ViewGroup)((Activity) context).findViewById(R.id.toast_root));
				TextView text = (TextView) layout.findViewById(R.id.msg);
				text.setText(msg);
				
				ImageView img = (ImageView) layout.findViewById(R.id.img);
				// The image stays visible unless hasImg is false.
				if (!hasImg) {
                    img.setVisibility(View.GONE);
                }
				currentToast.setDuration(duration);
				currentToast.setView(layout);
				Toast toast = currentToast;
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
			}
		}
	}
	
	public static void showToast(Context context, int msgRid, int duration) {
		showToast(context, context.getString(msgRid), duration);
	}
	
	public static void showToast(Context context, int msgRid, int duration, boolean hasImg) {
		showToast(context, context.getString(msgRid), duration, hasImg);
	}
}
